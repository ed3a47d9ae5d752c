package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to TransfertPanel.sourceComboActionPerformed, where all handling of this action lives.
 */
final class SecondaryActionListener implements ActionListener {
	private TransfertPanel owner;

	SecondaryActionListener(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.sourceComboActionPerformed(e);
	}
}
