/*
 * Shows the owner's warning with the projector start message; PilotageWatcher posts it to the
 * event thread.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.projector.ProjectorBase;

final class ShowBusyTask2 implements Runnable {

	private PilotageWatcher	parent;

	ShowBusyTask2(PilotageWatcher parent) {
		this.parent = parent;
	}
	public final void run() {
		parent.owner.showWarning(true,ProjectorBase.startMessage);
	}
}
