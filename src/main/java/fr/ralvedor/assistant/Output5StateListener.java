package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.output5StateRadioActionPerformed, passing along the
 * panel given at construction.
 */
final class Output5StateListener implements ActionListener {
	private AssistantActionPanel target;

	Output5StateListener(AssistantActionPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AssistantActionPanel.output5StateRadioActionPerformed(this.target, e);
	}
}
