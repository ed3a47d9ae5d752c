package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static ActionConfigPanel.testButtonActionPerformed, passing along the
 * panel given at construction.
 */
final class ActionRelayThree implements ActionListener {
	private ActionConfigPanel target;

	ActionRelayThree(ActionConfigPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ActionConfigPanel.testButtonActionPerformed(this.target, e);
	}
}
