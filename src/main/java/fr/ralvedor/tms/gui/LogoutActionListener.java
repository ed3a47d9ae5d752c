/*
 * Records the logout choice on the owning power menu and hides it, which lets that modal dialog's
 * blocking constructor return.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LogoutActionListener implements ActionListener {
	private PowerMenuDialog owner;
	
	LogoutActionListener(PowerMenuDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.choice = PowerMenuDialog.CHOICE_LOGOUT;
		owner.setVisible(false);
	}
}
