/*
 * Relays each click on the automatic-rotation checkbox to the panel, turning timed page rotation
 * on or off to match the checkbox's new selected state.
 */
package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ecouteur de la checkBox "automatique".
 * 
 */
final class AutoToggleListener implements ActionListener {
	private SupervisionPanel panel;

	AutoToggleListener(SupervisionPanel _panel) {
		this.panel = _panel;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		panel.setAutoSlide(panel.autoCheckBox.isSelected());
	}
}
