/*
 * ActionListener for the about dialog's close button. Each event goes to AboutDialog.handleAction,
 * which disposes the dialog and so removes it from the list that closeAll walks.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to AboutDialog.handleAction.
 */
final class DialogActionListener implements ActionListener {
	private AboutDialog owner;

	DialogActionListener(AboutDialog t) {
		this.owner = t;
	}

	@Override
	final public void actionPerformed(ActionEvent actionEvent) {
		AboutDialog.handleAction(this.owner, actionEvent);
	}
}
