/*
 * Sends every action event to MainMenuPanel's static deletion-tool handler, along with the menu
 * panel this listener was constructed with.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameThirdActionListener implements ActionListener {
	private MainMenuPanel owner;

	MainFrameThirdActionListener(MainMenuPanel t) {
		this.owner = t;
	}

	@Override
	final public void actionPerformed(ActionEvent actionEvent) {
		MainMenuPanel.onDeletionToolAction(this.owner, actionEvent);
	}
}
