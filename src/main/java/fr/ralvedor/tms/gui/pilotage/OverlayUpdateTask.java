/*
 * Creates the panel's progress overlay on the first run, then stretches both the content and the
 * overlay to the bounds of the layered area.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.progress.ProgressPanel;

final class OverlayUpdateTask implements Runnable {

	private DisplayPanel panel;
	
	OverlayUpdateTask(DisplayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		// Creating it lazily keeps repeated runs from stacking a second overlay in the layers.
		if (panel.zoneView == null) {
			panel.zoneView = new ProgressPanel(panel.owner.getTms(), panel.layers, panel.content);
			panel.layers.add(panel.zoneView);
		}

		panel.layers.repaint();
		panel.content.setBounds(panel.layers.getBounds());
		panel.zoneView.setBounds(panel.layers.getBounds());
		panel.content.validate();
		panel.zoneView.validate();
	}

}
