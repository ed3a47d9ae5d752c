/*
 * Routes the cancel button's click to the duplication dialog as onToggle(false), which hides it
 * and leaves it unconfirmed.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DuplicationCancelListener implements ActionListener {

	private final DuplicationDialog dialog;

	DuplicationCancelListener(final DuplicationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.onToggle(false);
	}

}
