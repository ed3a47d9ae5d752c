/*
 * Hides the swap dialog when its window is asked to close, without calling onToggle, so getChoice
 * still returns -1.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class SwapDialogCloseListener extends WindowAdapter {

	private final SwapDialog dialog;

	SwapDialogCloseListener(final SwapDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(final WindowEvent e) {
		this.dialog.setVisible(false);
	}

}
