package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static ActionConfigPanel.stopButtonActionPerformed, passing along the
 * panel given at construction.
 */
final class ActionRelayOne implements ActionListener {
	private ActionConfigPanel target;

	ActionRelayOne(ActionConfigPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The panel is passed explicitly because the handler is static.
		ActionConfigPanel.stopButtonActionPerformed(this.target, e);
	}
}
