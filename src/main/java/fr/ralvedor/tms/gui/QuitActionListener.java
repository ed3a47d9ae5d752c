/*
 * Records the quit choice on the owning power menu and hides it, which lets that modal dialog's
 * blocking constructor return.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QuitActionListener implements ActionListener {
	private PowerMenuDialog owner;
	
	QuitActionListener(PowerMenuDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.choice = PowerMenuDialog.CHOICE_QUIT;
		owner.setVisible(false);
	}
}
