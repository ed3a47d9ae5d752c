/*
 * Turns the tri-state licence answer into one dialog on the event thread: null means the cinema
 * could not be reached, false means an invalid remote licence, and true shows a success message.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class LicenceResultNotifier implements Runnable {

	private Assistant parent;
	private Boolean state = null;

	LicenceResultNotifier(PerformanceScheduleLoader task,
			Boolean remoteAuthorisationResult, Assistant owner) {
		this.state = remoteAuthorisationResult;
		this.parent = owner;
	}

	@Override
	public final void run() {
		// Null must be tested first, since !state would unbox it and throw NullPointerException.
		if (this.state == null) {
			GuiUtils.showMessageDialog(parent,
					Messages.getMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA"),
					parent.getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		} else if (!state) {
			GuiUtils.showMessageDialog(parent,
					Messages.getMessage("MSG_LICENCE_DISTANTE_INVALIDE"),
					parent.getTitle(), JOptionPane.ERROR_MESSAGE);
			return;
		} else {
			GuiUtils.showMessageDialog(parent,
					Messages.getAssistantMessage("MSG_INTERROGATION_LIBRAIRIE_OK"),
					parent.getTitle(), JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
