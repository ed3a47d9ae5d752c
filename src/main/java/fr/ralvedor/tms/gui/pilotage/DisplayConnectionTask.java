/*
 * Tries to connect each display zone of the panel, flags any zone left unconnected, then records
 * whether any zone is active.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.util.LogManager;

final class DisplayConnectionTask implements Runnable {
	
	private DisplayPanel panel;
	
	DisplayConnectionTask(DisplayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		
		for (DisplayZone disp : panel.items) {
			
			try {
				disp.connect();
			} catch (Exception e) {
				LogManager.logAutomationError(e, "Test connection Afficheur HS");
			}
			// Runs even after a failed connect, so a zone whose connect threw is still flagged by
			// its state.
			disp.updateAlert(!disp.isConnected());
		}
		
		panel.enabled = DisplayPanel.anyActive(panel.items);
		
	}

}
