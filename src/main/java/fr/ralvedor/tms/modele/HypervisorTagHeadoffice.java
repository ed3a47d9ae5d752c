package fr.ralvedor.tms.modele;

/**
 * A head-office tag of the hypervisor (HypervisorDao.loadTagHeadoffices): its name, its English
 * name, the block it belongs to and the name it is displayed under. The tablet service sends it
 * as HypervisorTagHeadofficeWS.
 */
public class HypervisorTagHeadoffice {

	private final String id;
	private final String tagId;
	private final int headofficeId;
	private final String label;

	public HypervisorTagHeadoffice(String id, String tagId, int headofficeId, String label) {
		this.id = id;
		this.tagId = tagId;
		this.headofficeId = headofficeId;
		this.label = label;
	}

	/** The tag's name. */
	public String getId() {
		return id;
	}

	/** The tag's English name. */
	public String getTagId() {
		return tagId;
	}

	/** The block the tag belongs to. */
	public int getHeadofficeId() {
		return headofficeId;
	}

	/** The displayed name. */
	public String getLabel() {
		return label;
	}
}
