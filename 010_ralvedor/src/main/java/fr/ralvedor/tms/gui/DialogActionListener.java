package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to DialogWindow.handleAction.
 */
final class DialogActionListener implements ActionListener {
	private DialogWindow owner;

	DialogActionListener(DialogWindow t) {
		this.owner = t;
	}

	@Override
	final public void actionPerformed(ActionEvent actionEvent) {
		DialogWindow.handleAction(this.owner, actionEvent);
	}
}
