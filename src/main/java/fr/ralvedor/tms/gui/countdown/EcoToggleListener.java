/*
 * Handles a click on the energy-saving button: flips eco mode on the main application, then reads
 * the mode back so the button icon shows the resulting state.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import fr.ralvedor.tms.util.IconToggleButton;

/**
 * Ecouteur du bouton "économie d'énergie".
 * 
 */
final class EcoToggleListener implements ActionListener {
	private SupervisionPanel panel;

	EcoToggleListener(SupervisionPanel _panel) {
		this.panel = _panel;
	}

	public final void actionPerformed(ActionEvent evt) {
		panel.main.toggleEcoMode();
		if (panel.main.isEcoModeActive()) {
			((IconToggleButton) panel.ecoButton).setOn();
		} else {
			((IconToggleButton) panel.ecoButton).setOff();
		}
	}
}
