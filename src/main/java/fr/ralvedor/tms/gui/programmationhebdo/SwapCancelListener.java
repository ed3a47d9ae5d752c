/*
 * Sends the cancel button's click to the swap dialog as onToggle(false), which records choice 0
 * and hides it.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwapCancelListener implements ActionListener {

	private final SwapDialog dialog;

	SwapCancelListener(final SwapDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		this.dialog.onToggle(false);
	}

}
