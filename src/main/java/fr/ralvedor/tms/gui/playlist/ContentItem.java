package fr.ralvedor.tms.gui.playlist;

import javax.swing.ImageIcon;

/**
 * One entry of a location list: a room, a server or a site holding a content, with its KDM icon
 * and text. An entry of a running ingest job is shown grayed with the job state icon.
 */
public final class ContentItem {

	private String label;
	private ImageIcon icon;
	private String tooltip;
	private boolean valid;
	private boolean complete;
	private boolean currentJob;
	private ImageIcon jobStateIcon;

	/**
	 * An entry shown by its label only.
	 */
	public ContentItem(String label, ImageIcon icon) {
		this(label, icon, null, true, true, false, null);
	}

	/**
	 * @param valid false when the content is excluded from this location
	 * @param complete false when the location is listed among the content's missing places
	 * @param currentJob true for a location that an ingest job is still filling
	 */
	public ContentItem(String label, ImageIcon icon, String tooltip, boolean valid, boolean complete,
			boolean currentJob, ImageIcon jobStateIcon) {
		this.label = label;
		this.icon = icon;
		this.tooltip = tooltip;
		this.valid = valid;
		this.complete = complete;
		this.currentJob = currentJob;
		this.jobStateIcon = jobStateIcon;
	}

	public final String getLabel() {
		return label;
	}

	public final ImageIcon getIcon() {
		return icon;
	}

	public final String getTooltip() {
		return tooltip;
	}

	public final boolean isValid() {
		return valid;
	}

	public final boolean isComplete() {
		return complete;
	}

	public final boolean isCurrentJob() {
		return currentJob;
	}

	public final ImageIcon getJobStateIcon() {
		return jobStateIcon;
	}

	@Override
	public final String toString() {
		return label;
	}
}
