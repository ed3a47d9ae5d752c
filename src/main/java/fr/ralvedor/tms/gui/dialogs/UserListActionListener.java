/*
 * Forwards each action event, together with the panel it was built for, to the static
 * UserManagementPanel.mobileProfileComboBoxActionPerformed handler.
 */
package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserListActionListener implements ActionListener {
	
	
	private UserManagementPanel panel;
	
	
	UserListActionListener(final UserManagementPanel observer) {
		this.panel = observer;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		UserManagementPanel.mobileProfileComboBoxActionPerformed(this.panel, evt);
	}
}
