/*
 * Hands each action event to MainMenuPanel's static supervision handler, together with the menu
 * panel captured when this listener was created.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameActionListener implements ActionListener {
	private MainMenuPanel owner;

	MainFrameActionListener(MainMenuPanel t) {
		this.owner = t;
	}

	@Override
	final public void actionPerformed(ActionEvent actionEvent) {
		MainMenuPanel.onSupervisionAction(this.owner, actionEvent);
	}
}
