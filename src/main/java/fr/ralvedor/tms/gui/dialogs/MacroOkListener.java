/*
 * Relays a click to its MacroSelectionDialog as onToggle(true), which copies the list selection,
 * marks the dialog confirmed and hides it.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MacroOkListener implements ActionListener {
	
	
	private MacroSelectionDialog dialog;
	
	
	MacroOkListener(final MacroSelectionDialog observer) {
		this.dialog = observer;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		this.dialog.onToggle(true);
	}
}
