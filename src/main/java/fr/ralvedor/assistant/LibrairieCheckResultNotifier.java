/*
 * Shows the outcome of a LibrairieCheckTask on the event thread: an information dialog on success,
 * otherwise a warning titled after the owner frame.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

final class LibrairieCheckResultNotifier implements Runnable {

	private JFrame owner;
	private LibrairieCheckTask task;

	LibrairieCheckResultNotifier(LibrairieCheckTask task, JFrame owner) {
		this.task = task;
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (task.success) {
			// we report
			GuiUtils
					.showMessageDialog(
							this.owner,
							Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"),
							owner.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		} else {
			// The HTML wrapper lets the line break tag put the task's error message on its own
			// line. An empty message leaves only the generic line.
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
