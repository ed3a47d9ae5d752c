/*
 * Clears busy, then sets enabled, which ends loops polling for the panel to become enabled.
 */
package fr.ralvedor.tms.gui.pilotage;

final class ResetRunningTask implements Runnable {

	private DisplayPanel	automation;

	ResetRunningTask(DisplayPanel automation) {
		this.automation = automation;
	}
	public final void run() {
				DisplayPanel.clearBusy(automation, false);
				automation.enabled=true;
	}
}
