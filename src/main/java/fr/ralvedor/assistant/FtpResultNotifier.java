package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Broadcast a message after a test of ftp connection
 */
final class FtpResultNotifier implements Runnable {

	// owner frame of test dialog
	private JFrame owner;
	// task to test ftp as creation a remote folder
	private FtpConnectionTest task;

	/**
	 * creates and broadcast a message
	 */
	FtpResultNotifier(FtpConnectionTest task, JFrame owner) {
		// Shows the result of an FtpConnectionTest. It is meant to run on the event thread.
		this.task = task;
		this.owner = owner;
	}

	/**
	 * broadcasting a message according to the test result
	 */
	@Override
	public final void run() {
		// Success shows the OK message. Failure shows HTML with the error text on a second line; a
		// null error message appears as "null".
		if (task.success) {
			GuiUtils
					.showMessageDialog(
							this.owner,
							Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"),
							owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		} else {
			GuiUtils
					.showMessageDialog(
							this.owner,
							"<html><body>"
									+ Messages
											.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_ERREUR")
									+ "<br>" + task.errorMessage
									+ "</body></html>", owner.getTitle(),
							JOptionPane.WARNING_MESSAGE);
		}
	}
}
