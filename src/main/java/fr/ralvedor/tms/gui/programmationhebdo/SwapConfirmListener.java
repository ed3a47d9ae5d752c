/*
 * Sends the confirm button's click to the swap dialog as onToggle(true), which records choice 1 or
 * 2 by radio and hides it.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwapConfirmListener implements ActionListener {

	private final SwapDialog dialog;

	SwapConfirmListener(final SwapDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.onToggle(true);
	}

}
