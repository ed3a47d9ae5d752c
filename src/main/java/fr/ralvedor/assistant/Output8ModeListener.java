package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.output8ModeRadioActionPerformed, passing along the
 * panel given at construction.
 */
final class Output8ModeListener implements ActionListener {
	private AssistantActionPanel target;

	Output8ModeListener(AssistantActionPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AssistantActionPanel.output8ModeRadioActionPerformed(this.target, e);
	}
}
