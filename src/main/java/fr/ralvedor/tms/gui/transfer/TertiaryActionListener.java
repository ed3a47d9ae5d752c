/*
 * Action listener that hands each event, unchanged, to the owning transfer panel's refresh handler
 * and keeps no other state.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to TransfertPanel.sourceRefreshButtonActionPerformed, where all handling lives.
 */
final class TertiaryActionListener implements ActionListener {
	private TransfertPanel owner;

	TertiaryActionListener(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The received event object is passed through as is.
		owner.sourceRefreshButtonActionPerformed(e);
	}
}
