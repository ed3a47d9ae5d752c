/*
 * Links a CPL id, an asset id and a subtitle id with the asset's reel order. All four are fixed at
 * construction and read through getters.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class CPLAssetSub {

	private String cplId;
	private String assetId;
	private String subtitleId;
	private int reelOrder;
	
	public CPLAssetSub(String cplId, String assetId, String subtitleId, int reelOrder) {
		super();
		this.cplId = cplId;
		this.assetId = assetId;
		this.subtitleId = subtitleId;
		this.reelOrder = reelOrder;
	}

	public final String getCplId() {
		return cplId;
	}

	public final String getAssetId() {
		return assetId;
	}

	public final String getSubtitleId() {
		return subtitleId;
	}

	public final int getReelOrder() {
		return reelOrder;
	}
	
}
