/*
 * Replaces the XMLBeans-generated type ReelType of the Interop DCP composition playlist schema
 * (namespace http://www.digicine.com/PROTO-ASDCP-CPL-20040511#): one Reel and the main assets of
 * its AssetList. Only the accessors that its callers use are declared; they work over XMLBeans'
 * own store (see xmlbind.XmlBinding).
 */
package com.digicine.protoASDCPCPL20040511;

import org.apache.xmlbeans.XmlObject;

public interface ReelType extends XmlObject {

    AssetList getAssetList();

    interface AssetList extends XmlObject {

        TrackAsset getMainMarkers();

        TrackAsset getMainPicture();

        TrackAsset getMainSound();

        TrackAsset getMainSubtitle();
    }

    /** A main asset of a reel, known by its id. */
    interface TrackAsset extends XmlObject {

        String getId();
    }
}
