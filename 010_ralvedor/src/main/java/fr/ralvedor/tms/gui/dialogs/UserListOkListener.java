package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the click to the panel's managementCheckBoxActionPerformed; the event is dropped.
 */
final class UserListOkListener implements ActionListener {
	
	
	private UserManagementPanel panel;
	
	
	UserListOkListener(final UserManagementPanel observer) {
		this.panel = observer;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent evt) {
		this.panel.managementCheckBoxActionPerformed();
	}
}
