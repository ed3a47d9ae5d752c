/*
 * Submits the idle task, reboots the displays, then waits for the panel to go disabled and back to
 * enabled, checking once a minute, so it can end up to a minute late. Busy is always cleared
 * afterwards.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class DisableAutomationTask implements Runnable {

	private DisplayPanel	automation;

	DisableAutomationTask(DisplayPanel automation) {
		this.automation = automation;
	}
	public final void run() {
		try {
			automation.scheduler.submit(automation.idleTask);
			DisplayPanel.rebootDisplays(automation);
			while (automation.enabled) {
				Thread.sleep(60000L);
			}
			while (!automation.enabled) {
				Thread.sleep(60000L);
			}
		}	catch (final Exception ex)
		{
			LogManager.logAutomationError(ex,null);
		} finally {
			DisplayPanel.clearBusy(automation, false);
		}
	}
}
