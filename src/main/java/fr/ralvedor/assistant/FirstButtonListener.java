package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Listener pour le premier bouton. */
final class FirstButtonListener implements ActionListener {
	/** Panneau sur lequel on écoute. */
	private ExportSettingsPanel form;
	
	//-----------------------------------------------------
	// CONSTRUCTEUR
	//-----------------------------------------------------
	/** Constructeur par défaut avec un argument. */
	FirstButtonListener(ExportSettingsPanel form) {
		this.form = form;
	}

	//-----------------------------------------------------
	// METHODES
	//-----------------------------------------------------	
	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Passes the event on unchanged. All first-button behaviour lives in
		// ExportSettingsPanel.recipientCheckBoxActionPerformed, and this listener keeps no state but the panel.
		ExportSettingsPanel.recipientCheckBoxActionPerformed(form, evt);
	} // actionPerformed
	
}
