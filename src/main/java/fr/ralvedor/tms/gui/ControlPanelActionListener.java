/*
 * Forwards each action event, together with the LicenseExpiredDialog given at construction, to the
 * static LicenseExpiredDialog.access$1200 method.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlPanelActionListener implements ActionListener {
	private LicenseExpiredDialog owner;

	ControlPanelActionListener(LicenseExpiredDialog t) {
		this.owner = t;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		LicenseExpiredDialog.access$1200(this.owner, e);
	}
}
