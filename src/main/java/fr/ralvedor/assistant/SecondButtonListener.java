package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener pour le deuxième bouton. */
final class SecondButtonListener implements ActionListener {
	/** Panneau sur lequel on écoute. */
	private ExportSettingsPanel form;
	
	//-----------------------------------------------------
	// CONSTRUCTEUR
	//-----------------------------------------------------
	/** Constructeur par défaut avec un argument. */
	SecondButtonListener(ExportSettingsPanel form) {
		this.form = form;
	}
	
	//-----------------------------------------------------
	// METHODES
	//-----------------------------------------------------
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Passes the event on unchanged. All second-button behaviour lives in
		// ExportSettingsPanel.mailTestButtonActionPerformed, and this listener keeps no state but the panel.
		ExportSettingsPanel.mailTestButtonActionPerformed(form, evt);
	} // actionPerformed
	
}
