package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button events to the owning panel's move-right handler.
 */
final class SecondaryActionRelay implements ActionListener {
	private TransfertPanel owner;

	SecondaryActionRelay(TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		this.owner.moveRightButtonActionPerformed(event);
	}
}
