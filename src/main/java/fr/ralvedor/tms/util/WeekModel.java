package fr.ralvedor.tms.util;

/**
 * Queued by PlayerPanel.updateLabels: sets the texts of the informative labels on the event
 * thread. Labels that are not shown are left alone.
 */
final class WeekModel implements Runnable {
	private PlayerPanel panel;
	private String subtitle;
	private String title;

	WeekModel(PlayerPanel panel, String subtitle, String title) {
		this.panel = panel;
		this.subtitle = subtitle;
		this.title = title;
	}

	@Override
	public final void run() {
		if (panel.titleLabel != null)
			panel.titleLabel.setText(title);
		if (panel.subtitleLabel != null)
			panel.subtitleLabel.setText(subtitle);
	}
}
