package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AssistantRefreshListener
	implements ActionListener {

	private Assistant assistant;

	AssistantRefreshListener(Assistant assistant) {
		this.assistant = assistant;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Delegates to Assistant's static next handler, passing the owning window explicitly.
		Assistant.nextActionPerformed(assistant, e);
	}

}
