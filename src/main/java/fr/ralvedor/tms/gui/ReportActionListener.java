/*
 * ActionListener that hands each event unchanged, with the panel given at construction, to the
 * static MainMenuPanel.onReportAction; it keeps no other state.
 */
package fr.ralvedor.tms.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur d'actions transmises au panel du menu principal.
 */
final class ReportActionListener implements ActionListener {
	private MainMenuPanel mainPanel;

	ReportActionListener(MainMenuPanel panel) {
		this.mainPanel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		MainMenuPanel.onReportAction(this.mainPanel, e);
	}
}
