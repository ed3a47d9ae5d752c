/*
 * Hides the owner's warning; PilotageWatcher posts it to the event thread.
 */
package fr.ralvedor.tms.gui.pilotage;

final class HideBusyTask2 implements Runnable {

	private PilotageWatcher	parent;

	HideBusyTask2(PilotageWatcher parent) {
		this.parent = parent;
	}
	public final void run() {
		parent.owner.showWarning(false,"");
	}
}
