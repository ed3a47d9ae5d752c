package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AssistantSearchListener
	implements ActionListener {

	private Assistant assistant;

	AssistantSearchListener(Assistant assistant) {
		this.assistant = assistant;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Delegates to Assistant's static finish handler, passing the owning window explicitly.
		Assistant.finishActionPerformed(assistant, e);
	}

}
