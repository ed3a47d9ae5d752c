package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AssistantCommandListener
	implements ActionListener {

	private Assistant assistant;

	AssistantCommandListener(Assistant assistant) {
		this.assistant = assistant;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Delegates to Assistant's static previous handler, passing the owning window explicitly.
		Assistant.previousActionPerformed(assistant, e);
	}

}
