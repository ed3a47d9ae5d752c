package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.output6ModeRadioActionPerformed, passing along the
 * panel given at construction.
 */
final class Output6ModeListener implements ActionListener {
	private AssistantActionPanel target;

	Output6ModeListener(AssistantActionPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AssistantActionPanel.output6ModeRadioActionPerformed(this.target, e);
	}
}
