package fr.ralvedor.tms.gui.pilotage;

/**
 * Stretches contentPanel and overlay to the layered pane's bounds, then lays them out.
 */
final class LayoutRefresher implements Runnable {
	private DeviceInfoDialog panel;

	LayoutRefresher(DeviceInfoDialog panel) {
		this.panel = panel;
	}

	public final void run() {
		panel.layers.repaint();
		panel.contentPanel.setBounds(panel.layers.getBounds());
		panel.overlay.setBounds(panel.layers.getBounds());
		// Validate runs after setBounds so children are laid out at the new size.
		panel.contentPanel.validate();
		panel.overlay.validate();
	}
}
