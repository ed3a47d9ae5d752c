package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click of the management check box to the panel's handler.
 */
final class UserListOkListener implements ActionListener {
	
	
	private UserManagementPanel panel;
	
	
	UserListOkListener(final UserManagementPanel observer) {
		this.panel = observer;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		UserManagementPanel.managementCheckBoxActionPerformed(this.panel, evt);
	}
}
