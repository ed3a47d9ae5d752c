/*
 * Carries a change event so that ProgressDialog.stateChanged can be rerun on the Swing event
 * thread through invokeLater.
 */
package fr.ralvedor.tms.util.taskdialog;

import javax.swing.event.ChangeEvent;

final class StateChangeRunnable implements Runnable {

	private ChangeEvent event;

	private ProgressDialog dialog;

	StateChangeRunnable(ProgressDialog dialog, ChangeEvent event) {
		this.dialog = dialog;
		this.event = event;
	}

	public final void run() {
		dialog.stateChanged(event);
	}

}
