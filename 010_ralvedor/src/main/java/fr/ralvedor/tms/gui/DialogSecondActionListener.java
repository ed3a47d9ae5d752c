package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to DialogWindow.handleSecondAction.
 */
final class DialogSecondActionListener implements ActionListener {
	private DialogWindow owner;

	DialogSecondActionListener(DialogWindow t) {
		this.owner = t;
	}

	@Override
	final public void actionPerformed(ActionEvent actionEvent) {
		DialogWindow.handleSecondAction(this.owner, actionEvent);
	}
}
