/*
 * Relays action events from a cancel control to the MediaEditDialog given at construction, so all
 * cancel handling stays inside that dialog.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerCancelListener implements ActionListener {
	private MediaEditDialog owner;

	/**
	 * Each later click reaches only this one dialog.
	 */
	ControllerCancelListener(MediaEditDialog owner) {
		this.owner = owner;
	}

	/**
	 * Passes cancel clicks, with the event, to MediaEditDialog.cancelButtonActionPerformed unchanged.
	 */
	public final void actionPerformed(ActionEvent event) {
		this.owner.cancelButtonActionPerformed(event);
	}
}
