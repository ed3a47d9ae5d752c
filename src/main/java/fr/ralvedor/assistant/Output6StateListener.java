package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to the static AssistantActionPanel.output6StateRadioActionPerformed, passing along the
 * panel given at construction.
 */
final class Output6StateListener implements ActionListener {
	private AssistantActionPanel target;

	Output6StateListener(AssistantActionPanel target) {
		this.target = target;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AssistantActionPanel.output6StateRadioActionPerformed(this.target, e);
	}
}
