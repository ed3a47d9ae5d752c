/*
 * Routes a button's action events to a static handler on AboutDialog, passing the dialog stored at
 * construction as the first argument.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to AboutDialog.handleSecondAction.
 */
final class DialogSecondActionListener implements ActionListener {
	private AboutDialog owner;

	DialogSecondActionListener(AboutDialog t) {
		this.owner = t;
	}

	@Override
	final public void actionPerformed(ActionEvent actionEvent) {
		AboutDialog.handleSecondAction(this.owner, actionEvent);
	}
}
