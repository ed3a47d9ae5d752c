package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.handleRelaySix, passing along the
 * panel given at construction.
 */
final class ActionRelaySix implements ActionListener {
	private AssistantActionPanel target;

	ActionRelaySix(AssistantActionPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AssistantActionPanel.handleRelaySix(this.target, e);
	}
}
