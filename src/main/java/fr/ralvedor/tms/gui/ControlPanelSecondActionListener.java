/*
 * Same shape as ControlPanelActionListener, but forwards each action event and its owning
 * LicenseExpiredDialog to LicenseExpiredDialog.access$1300 instead.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlPanelSecondActionListener implements ActionListener {
	private LicenseExpiredDialog owner;

	ControlPanelSecondActionListener(LicenseExpiredDialog t) {
		this.owner = t;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		LicenseExpiredDialog.access$1300(this.owner, e);
	}
}
