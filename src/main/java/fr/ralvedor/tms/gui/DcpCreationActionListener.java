/*
 * ActionListener that hands each event unchanged, with the panel given at construction, to the
 * static MainMenuPanel.onDcpCreationAction; it keeps no other state.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur d'actions transmises au panel du menu principal.
 */
final class DcpCreationActionListener implements ActionListener {
	private MainMenuPanel mainPanel;

	DcpCreationActionListener(MainMenuPanel panel) {
		this.mainPanel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainMenuPanel.onDcpCreationAction(this.mainPanel, e);
	}
}
