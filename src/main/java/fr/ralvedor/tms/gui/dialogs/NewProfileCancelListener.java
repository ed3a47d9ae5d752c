/*
 * Relays a click to its NewProfileDialog as onToggle(false), which clears any built profile and
 * hides the dialog.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewProfileCancelListener implements ActionListener {


	private NewProfileDialog dialog;


	NewProfileCancelListener(final NewProfileDialog observer) {
		this.dialog = observer;
	}


	@Override
	public final void actionPerformed(final ActionEvent evt) {
		this.dialog.onToggle(false);
	}
}
