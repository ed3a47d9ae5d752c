package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to the owning panel's destination refresh handler.
 */
final class PrimaryActionRelay implements ActionListener {
	private TransfertPanel owner;

	PrimaryActionRelay(TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.destinationRefreshButtonActionPerformed(event);
	}
}
