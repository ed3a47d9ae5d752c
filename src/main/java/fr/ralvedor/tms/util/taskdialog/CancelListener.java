/*
 * Handles the Cancel button: it stops the worker thread stored in the model by setThread, then
 * closes the progress dialog.
 */
package fr.ralvedor.tms.util.taskdialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

	private ProgressDialog dialog;

	CancelListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	 public final void actionPerformed(ActionEvent e) {
		 dialog.model.thread.stop();
		dialog.dispose();
	}

}
