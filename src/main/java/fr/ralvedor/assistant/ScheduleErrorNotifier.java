/*
 * Shows the generic check-failure warning on the event thread, titled after the owner frame, when
 * the connection check fails; only the owner is kept, not the task.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class ScheduleErrorNotifier implements Runnable {

	private Assistant parent;

	ScheduleErrorNotifier(PerformanceScheduleLoader task, Assistant owner) {
		this.parent = owner;
	}

	@Override
	public final void run() {
		GuiUtils.showMessageDialog(parent, Messages
				.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_ERREUR"),
				parent.getTitle(), JOptionPane.WARNING_MESSAGE);
	}
}
