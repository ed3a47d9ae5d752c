/*
 * Action listener that hands each event, unchanged, to the owning panel's
 * deleteItemActionPerformed handler, holding only that panel.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to TransfertPanel.deleteItemActionPerformed, where all handling lives.
 */
final class ToolbarActionListener implements ActionListener {
	/**
	 * Set once in the constructor; a null owner would throw on the first action.
	 */
	private TransfertPanel owner;

	ToolbarActionListener(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.deleteItemActionPerformed(e);
	}
}
