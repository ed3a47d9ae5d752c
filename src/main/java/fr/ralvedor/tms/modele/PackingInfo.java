package fr.ralvedor.tms.modele;

import com.digicine.protoASDCPAM20040311.AssetMapDocument;
import org.smpteRa.schemas.x4298.x2007.pkl.PackingListDocument;

/**
 * Ce qu'il faut telecharger d'un DCP filtre : sa packing list, son assetmap et sa taille totale.
 */
public class PackingInfo {

    private PackingListDocument packingList;
    private AssetMapDocument assetMap;
    private long size;

    public PackingInfo(PackingListDocument packingList, AssetMapDocument assetMap, long size) {
        this.packingList = packingList;
        this.assetMap = assetMap;
        this.size = size;
    }

    public final AssetMapDocument getAssetMap() {
        return assetMap;
    }

    public final PackingListDocument getPackingList() {
        return packingList;
    }

    public final long getSize() {
        return size;
    }

}
