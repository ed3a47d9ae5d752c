package fr.ralvedor.assistant;

import com.enterprisedt.net.ftp.FTPClient;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.taskdialog.ProgressModel;
import fr.ralvedor.tms.util.taskdialog.TreeNodeProgress;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Testing a connection to an FTP server
 */
final class FtpConnectionTest {

	// progress monitor for ftp test
	private ProgressModel progressMonitor;

	/** flag succes */
	boolean success = false;
	/** test error message */
	String errorMessage = "";

	/**
	 * connects to server and tries creating and delete a folder
	 */
	FtpConnectionTest(JFrame owner, String server, String user, String pwd,
			boolean testWriteable, String remoteFolderPath) {
		// Runs the test on the calling thread, then posts the result dialog to the event thread.
		try {
			String progressMsg = Messages
					.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE");
			this.progressMonitor = TreeNodeProgress.createProgress(owner, 100,
					true, 500, false);
			progressMonitor.start(progressMsg);
			// init ftp client
			FTPClient ftp = new FTPClient();
			ftp.setRemoteHost(server);
			// The port is always 21.
			ftp.setRemotePort(21);
			ftp.connect();
			try {
				ftp.login(user, pwd);
				// Writability is tested by creating and removing "cdmtest" in remoteFolderPath, or in
				// the login folder if the path is null or empty. An existing folder of that name makes
				// the test fail.
				if (testWriteable) {
					if (remoteFolderPath != null && !"".equals(remoteFolderPath)) {
						ftp.chdir(remoteFolderPath);
					}
					ftp.mkdir("cdmtest");
					ftp.rmdir("cdmtest");
				}
			} catch (Exception e) {
				try {
					ftp.quit();
				} catch (Exception ignored) {
					// the original exception is reported below
				}
				throw e;
			}
			ftp.quit();
			// Set only after every step has succeeded.
			this.success = true;
			progressMonitor.update(progressMsg, 100);
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, owner, true, null);
			this.errorMessage = ex.getMessage();
		} finally {
			if (progressMonitor.getValue() != progressMonitor.getMax()) {
				progressMonitor.update(null, progressMonitor.getMax());
			}
		}
		// Posted after success and errorMessage are final, so the notifier reads settled values.
		SwingUtilities.invokeLater(new FtpResultNotifier(this, owner));
	}
}
