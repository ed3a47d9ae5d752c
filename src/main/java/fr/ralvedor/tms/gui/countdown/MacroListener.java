/*
 * Opens the control dialog through the panel's main application when the control button is
 * clicked, passing the panel's tab pane, its tab index and null.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur du bouton de pilotage.
 * 
 */
final class MacroListener implements ActionListener {
	private SupervisionPanel panel;

	MacroListener(SupervisionPanel _panel) {
		this.panel = _panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		panel.getMain().openPilotageDialog(panel.tabbedPane, panel.tabIndex, null);
	}
}
