package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class EnableAutomationTask implements Runnable {

	private DisplayPanel	automation;

	EnableAutomationTask(DisplayPanel automation) {
		this.automation = automation;
	}
	/**
	 * Blocks, checking once a minute, while the panel stays enabled. Afterwards it always clears
	 * busy and hides the warning.
	 */
	public final void run() {
		try {
			automation.scheduler.submit(automation.idleTask);
			DisplayPanel.shutdownDisplays(automation);
			while (automation.enabled) {
				Thread.sleep(60000L);
			}
		}	catch (final Exception ex)
		{
			LogManager.logAutomationError(ex,null);
		} finally {
			DisplayPanel.clearBusy(automation, false);
			automation.showWarning(false, "");
		}
	}
}
