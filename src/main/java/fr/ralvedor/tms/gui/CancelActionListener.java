/*
 * Records the cancel choice on the owning power menu and hides it, which lets that modal dialog's
 * blocking constructor return.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
	private PowerMenuDialog owner;
	
	CancelActionListener(PowerMenuDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.choice = PowerMenuDialog.CHOICE_CANCEL;
		owner.setVisible(false);
	}
}
