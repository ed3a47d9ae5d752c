package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.output4StateRadioActionPerformed, passing along the
 * panel given at construction.
 */
final class ActionRelaySix implements ActionListener {
	private AssistantActionPanel target;

	ActionRelaySix(AssistantActionPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AssistantActionPanel.output4StateRadioActionPerformed(this.target, e);
	}
}
