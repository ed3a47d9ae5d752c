/*
 * Reloads the panel's display zones for its zone from the current room and recomputes its enabled
 * flag. Unless the panel is busy, it then queues a refresh on the event thread.
 */
package fr.ralvedor.tms.gui.pilotage;

import javax.swing.SwingUtilities;

final class DisplayLoadTask implements Runnable {
	
	final DisplayPanel panel;
	
	DisplayLoadTask(DisplayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		
		panel.items = panel.owner.getTms().getCurrentRoom().getAfficheursInZone(panel.zone);
		panel.enabled = DisplayPanel.anyActive(panel.items);
		
		if (! panel.busy)
			SwingUtilities.invokeLater(new DisplayStateUpdateTask(this));
	}

}
