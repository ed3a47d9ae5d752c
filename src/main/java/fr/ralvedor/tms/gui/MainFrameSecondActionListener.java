/*
 * Passes each action event, with the menu panel given at construction, to MainMenuPanel's static
 * playlist handler; it keeps no other state.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MainFrameSecondActionListener implements ActionListener {
	private MainMenuPanel owner;

	MainFrameSecondActionListener(MainMenuPanel t) {
		this.owner = t;
	}

	@Override
	final public void actionPerformed(ActionEvent actionEvent) {
		MainMenuPanel.onPlaylistAction(this.owner, actionEvent);
	}
}
