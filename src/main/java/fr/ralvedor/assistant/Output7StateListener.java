package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.output7StateRadioActionPerformed, passing along the
 * panel given at construction.
 */
final class Output7StateListener implements ActionListener {
	private AssistantActionPanel target;

	Output7StateListener(AssistantActionPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AssistantActionPanel.output7StateRadioActionPerformed(this.target, e);
	}
}
