/*
 * Queued by IdleTimerLoop on the Swing event thread when monitoring starts, to enable the menu
 * panel's combo.
 */
package fr.ralvedor.tms.gui;

final class ActivateMonitorTask implements Runnable {
	private IdleTimerLoop monitor;

	ActivateMonitorTask(IdleTimerLoop monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void run() {
		monitor.owner.tms.getMenuPanel().setComboEnabled(true);
	}
}
