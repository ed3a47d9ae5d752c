/*
 * Shows a caught exception's message in a warning dialog titled after the frame;
 * TicketingServiceClient queues it on the Swing thread when opening the test connection fails.
 */
package fr.ralvedor.assistant;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;

final class ExceptionMessageTask implements Runnable {

	private JFrame frame;
	private Exception exception;

	ExceptionMessageTask(TicketingServiceClient assistantDbConnectionTask, JFrame frame, Exception exception) {
		this.frame = frame;
		this.exception = exception;
	}

	@Override
	public final void run() {
		GuiUtils.showMessageDialog(this.frame, this.exception.getMessage(), this.frame.getTitle(), JOptionPane.WARNING_MESSAGE);
	}
}
