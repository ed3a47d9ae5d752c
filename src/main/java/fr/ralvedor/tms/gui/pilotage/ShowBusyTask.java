/*
 * Shows the panel's warning with the projector stop message, on the event thread, when the wait
 * starts.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.projector.ProjectorBase;

final class ShowBusyTask implements Runnable {
	
	private ProgressWaitTask waitTask;
	
	ShowBusyTask(ProgressWaitTask waitTask) {
		this.waitTask = waitTask;
	}

	@Override
	public final void run() {
		waitTask.panel.showWarning(true, ProjectorBase.stopMessage);
	}

}
