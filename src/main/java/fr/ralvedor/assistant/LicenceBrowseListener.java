/*
 * Keeps the DatabaseSetupPanel given at construction and hands it every action event it receives.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the licence browse button's action to DatabaseSetupPanel.licenceButtonActionPerformed.
 */
final class LicenceBrowseListener implements ActionListener {

	private DatabaseSetupPanel panel;

	LicenceBrowseListener(DatabaseSetupPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The event is passed on unchanged, so the panel sees its original source and command.
		panel.licenceButtonActionPerformed(e);
	}
}
