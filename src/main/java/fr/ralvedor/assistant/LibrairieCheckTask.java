/*
 * Runs an SFTP folder-creation check synchronously under a progress dialog and records the outcome
 * in success and errorMessage. It then posts LibrairieCheckResultNotifier, which reads those
 * fields on the event thread.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.SftpTransfer;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

final class LibrairieCheckTask {

	private ProgressModel progressMonitor;

	boolean success = false;
	String errorMessage = "";

	/**
	 * tests the connection to the server by checking that a folder can be
	 * created on it
	 */
	LibrairieCheckTask(JFrame owner, String server, String user, String pwd,
			String zdpBasePath, String krumping) {
		try {
			String progressMsg = Messages
					.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE");
			this.progressMonitor = TreeNodeProgress.createProgress(owner, 100,
					true, 500, false);
			progressMonitor.start(progressMsg);

			// A false answer with no exception leaves success false and errorMessage empty, so the
			// warning shows no detail line.
			boolean test2 = SftpTransfer.canCreateFolder(server, user, pwd,
					zdpBasePath, krumping);
			if (test2) {
				this.success = true;
			}
			progressMonitor.update(progressMsg, 100);
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, owner, true, null);
			this.errorMessage = ex.getMessage();
		} finally {
			if (progressMonitor.getValue() != progressMonitor.getMax()) {
				progressMonitor.update(null, progressMonitor.getMax());
			}
		}
		// Posted only after both fields are set, so the notifier sees the final result.
		SwingUtilities.invokeLater(new LibrairieCheckResultNotifier(this, owner));
	}
}
