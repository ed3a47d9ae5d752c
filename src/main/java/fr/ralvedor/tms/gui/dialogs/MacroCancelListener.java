/*
 * Relays a click to its MacroSelectionDialog as onToggle(false), which marks the dialog
 * unconfirmed and hides it.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MacroCancelListener implements ActionListener {


	private MacroSelectionDialog dialog;


	MacroCancelListener(final MacroSelectionDialog observer) {
		this.dialog = observer;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt) {
		this.dialog.onToggle(false);
	}
}
