/*
 * Sends a library request through HypervisorDao.sendRequest while a progress dialog runs. It
 * records either success or the error text in package fields, then queues a LibraryResultNotifier
 * on the event thread. All of this work is done inside the constructor.
 */
package fr.ralvedor.assistant;

import javax.swing.SwingUtilities;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

public final class LibraryInterrogation {

	private ProgressModel progressDialog;
	boolean success = false;
	String errorMessage = "";

	public LibraryInterrogation(Assistant assistant, String millis, String host, String error) {
		try {
			String message = Messages.getMessage("MSG_PROGRES_VEUILLEZ_PATIENTER");
			progressDialog = TreeNodeProgress.createProgress(assistant, 100, true, 500, false);
			progressDialog.start(message);

			HypervisorDao.sendRequest(millis, host, error);
			success = true;
			progressDialog.update(message, 100);
		} catch (Exception e) {
			// Falls back to toString so a message-less exception still gives readable text.
			errorMessage = e.getMessage() != null ? e.getMessage() : e.toString();
			HypervisorDao.handleException(e, assistant, true, null);
		} finally {
			// On failure the progress has not reached its maximum, so it is pushed there to finish
			// the dialog.
			if (progressDialog.getValue() != progressDialog.getMax()) {
				progressDialog.update(null, progressDialog.getMax());
			}
		}

		SwingUtilities.invokeLater(new LibraryResultNotifier(this, assistant));
	}

}
