package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AssistantSaveListener
	implements ActionListener {

	private Assistant assistant;

	AssistantSaveListener(Assistant assistant) {
		this.assistant = assistant;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Delegates to Assistant's static cancel handler, passing the owning window explicitly.
		Assistant.cancelActionPerformed(assistant, e);
	}

}
