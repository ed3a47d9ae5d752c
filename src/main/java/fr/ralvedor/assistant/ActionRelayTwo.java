package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static ActionConfigPanel.browseButtonActionPerformed, passing along the
 * panel given at construction.
 */
final class ActionRelayTwo implements ActionListener {
	private ActionConfigPanel target;

	ActionRelayTwo(ActionConfigPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ActionConfigPanel.browseButtonActionPerformed(this.target, e);
	}
}
