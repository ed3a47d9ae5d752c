/*
 * Hides the duplication dialog when its window is asked to close, ending the modal wait with
 * confirmed still false, so getAllServersSelected gives null.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DuplicationDialogCloseListener extends WindowAdapter {

	private final DuplicationDialog dialog;

	DuplicationDialogCloseListener(final DuplicationDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(final WindowEvent e) {
		this.dialog.setVisible(false);
	}

}
