/*
 * Shows a warning dialog with a fixed message, titled after the given frame;
 * TicketingServiceClient queues it on the Swing thread when the database driver cannot be loaded.
 */
package fr.ralvedor.assistant;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;

final class ErrorMessageTask implements Runnable {

	private JFrame frame;
	private String message;

	ErrorMessageTask(TicketingServiceClient assistantDbConnectionTask, JFrame frame, String message) {
		this.frame = frame;
		this.message = message;
	}

	@Override
	public final void run() {
		GuiUtils.showMessageDialog(this.frame, this.message, this.frame.getTitle(), JOptionPane.WARNING_MESSAGE);
	}
}
