/*
 * Immutable holder for a tag's name, English name (name_en, read through getNameEn), block id and
 * display name, all fixed by the constructor.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class HypervisorTagHeadofficeWS {
	private String name;
	private String name_en;
	private int blockid;
	private String displayname;
	

	public HypervisorTagHeadofficeWS(String name, String name_en, int blockid, String displayname) {
		this.name = name;
		this.name_en = name_en;
		this.blockid = blockid;
		this.displayname = displayname;
	}

	public final String getName() {
		return name;
	}
	
	public final String getNameEn() {
		return name_en;
	}
	
	public final int getBlockId() {
		return blockid;
	}
	
	public final String getDisplayName() {
		return displayname;
	}

}
