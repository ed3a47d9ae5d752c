/*
 * Shows an information dialog with a localized success message, titled after the frame;
 * TicketingServiceClient queues it once the test connection opened and closed without error.
 */
package fr.ralvedor.assistant;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

final class SuccessMessageTask implements Runnable {

	private JFrame frame;

	SuccessMessageTask(TicketingServiceClient assistantDbConnectionTask, JFrame frame) {
		this.frame = frame;
	}

	@Override
	public final void run() {
		GuiUtils.showMessageDialog(this.frame, Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"), this.frame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
	}
}
