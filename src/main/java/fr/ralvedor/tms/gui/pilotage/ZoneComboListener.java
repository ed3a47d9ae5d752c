package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener for a zone change in the zone combo box */
final class ZoneComboListener implements ActionListener {

	private AudioPlayerPanel panel;
	
	ZoneComboListener(AudioPlayerPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Every combo action, including a selection made in code, marks the context as changed.
		panel.parent.getContext().enableValidate();
	}

}
