/*
 * Routes the confirm button's click to the duplication dialog as onToggle(true), which marks it
 * confirmed before hiding it.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DuplicationConfirmListener implements ActionListener {

	private final DuplicationDialog dialog;

	DuplicationConfirmListener(final DuplicationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.onToggle(true);
	}

}
