/*
 * Submits the retry task, switches on and wakes the displays, then polls every five seconds while
 * the panel is busy; busy is cleared in finally.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class PollAutomationTask implements Runnable {

	private DisplayPanel	automation;

	PollAutomationTask(DisplayPanel automation) {
		this.automation = automation;
	}
	public final void run() {
		automation.scheduler.submit(automation.retryTask);
		DisplayPanel.switchOnDisplays(automation);
		try {
			DisplayPanel.wakeDisplays(automation);
			while (automation.busy) {
				Thread.sleep(5000L);
			}
		}	catch (final Exception ex)
		{
			LogManager.logAutomationError(ex,null);
		} finally {
			DisplayPanel.clearBusy(automation, false);
		}
	}
}
