/*
 * Repaints the layered pane, then sizes the content panel and overlay to its bounds and
 * revalidates both.
 */
package fr.ralvedor.tms.gui.pilotage;

final class LayoutRefresher implements Runnable {
	private DeviceInfoDialog dialog;

	LayoutRefresher(DeviceInfoDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		dialog.layers.repaint();
		dialog.contentPanel.setBounds(dialog.layers.getBounds());
		dialog.overlay.setBounds(dialog.layers.getBounds());
		dialog.contentPanel.validate();
		dialog.overlay.validate();
	}
}
