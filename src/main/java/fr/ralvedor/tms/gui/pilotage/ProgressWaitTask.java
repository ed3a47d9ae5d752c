/*
 * Shows the panel's busy warning, then polls every five seconds until the panel's enabled flag
 * turns false.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

import javax.swing.SwingUtilities;

final class ProgressWaitTask implements Runnable {
	
	final DisplayPanel panel;
	
	ProgressWaitTask(DisplayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		try {
			
			SwingUtilities.invokeLater(new ShowBusyTask(this));
			while (panel.enabled)
				Thread.sleep(5000);
			
		} catch (Exception e) {
			LogManager.logAutomationError(e, null);
		} finally {
			// Placed in finally so the warning is cleared even if the sleep is interrupted.
			SwingUtilities.invokeLater(new HideBusyTask(this));
		}
		
	}

}
