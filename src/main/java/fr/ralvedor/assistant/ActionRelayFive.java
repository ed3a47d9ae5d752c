package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.output4ModeRadioActionPerformed, passing along the
 * panel given at construction.
 */
final class ActionRelayFive implements ActionListener {
	private AssistantActionPanel target;

	ActionRelayFive(AssistantActionPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AssistantActionPanel.output4ModeRadioActionPerformed(this.target, e);
	}
}
