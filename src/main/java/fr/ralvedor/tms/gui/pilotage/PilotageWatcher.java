/*
 * Shows the owner's start warning on the event thread, polls every five seconds until the owner is
 * enabled, then hides the warning in finally, so interruption also hides it.
 */
package fr.ralvedor.tms.gui.pilotage;

import javax.swing.SwingUtilities;

import fr.ralvedor.tms.util.LogManager;

final class PilotageWatcher implements Runnable {
	
	final DisplayPanel		owner;
	
	PilotageWatcher(DisplayPanel parent) {
		owner=parent;
	}
	@Override
	public final void run() {
		try {
			SwingUtilities.invokeLater(new ShowBusyTask2(this));
			while (!owner.enabled) {
				Thread.sleep(5000L);
			}
		}	catch (final Exception ex)
		{
			LogManager.logAutomationError(ex,null);
		} finally {
			 SwingUtilities.invokeLater(new HideBusyTask2(this));
		}
	}

}
