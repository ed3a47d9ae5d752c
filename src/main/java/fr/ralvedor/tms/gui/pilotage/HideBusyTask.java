/*
 * Clears the panel's warning with blank text on the event thread once the wait ends.
 */
package fr.ralvedor.tms.gui.pilotage;

final class HideBusyTask implements Runnable {
	
	private ProgressWaitTask waitTask;
	
	HideBusyTask(ProgressWaitTask waitTask) {
		this.waitTask = waitTask;
	}

	@Override
	public final void run() {
		waitTask.panel.showWarning(false, " ");
	}

}
