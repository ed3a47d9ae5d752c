/*
 * Relays a click to its NewProfileDialog as onToggle(true), which checks the name and, if it is
 * accepted, builds the profile.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewProfileOkListener implements ActionListener {
	
	
	private NewProfileDialog dialog;
	
	
	NewProfileOkListener(final NewProfileDialog observer) {
		this.dialog = observer;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		this.dialog.onToggle(true);
	}
}
