package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.output7ModeRadioActionPerformed, passing along the
 * panel given at construction.
 */
final class Output7ModeListener implements ActionListener {
	private AssistantActionPanel target;

	Output7ModeListener(AssistantActionPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AssistantActionPanel.output7ModeRadioActionPerformed(this.target, e);
	}
}
