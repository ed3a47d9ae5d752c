package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static ActionConfigPanel.actionTypeComboActionPerformed, passing along the
 * panel given at construction.
 */
final class ActionRelayFour implements ActionListener {
	private ActionConfigPanel target;

	ActionRelayFour(ActionConfigPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ActionConfigPanel.actionTypeComboActionPerformed(this.target, e);
	}
}
