/*
 * Relays action events from a validate control to the MediaEditDialog given at construction, so
 * all validation handling stays inside that dialog.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerValidateListener implements ActionListener {
	private MediaEditDialog owner;

	/**
	 * Each later click reaches only this one dialog.
	 */
	ControllerValidateListener(MediaEditDialog owner) {
		this.owner = owner;
	}

	/**
	 * Passes validate clicks, with the event, to MediaEditDialog.validateButtonActionPerformed unchanged.
	 */
	public final void actionPerformed(ActionEvent event) {
		this.owner.validateButtonActionPerformed(event);
	}
}
