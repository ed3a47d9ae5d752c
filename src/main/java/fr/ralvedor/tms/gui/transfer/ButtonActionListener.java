/*
 * Connects an action source to the transfer panel's destination-filter handler, so each event
 * reaches the panel given at construction unchanged and on the same thread.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to TransfertPanel.destinationFilterButtonActionPerformed, where all handling lives.
 */
final class ButtonActionListener implements ActionListener {
	private TransfertPanel owner;

	ButtonActionListener(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.destinationFilterButtonActionPerformed(e);
	}
}
