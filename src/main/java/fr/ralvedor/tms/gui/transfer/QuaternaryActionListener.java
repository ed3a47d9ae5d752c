package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards to TransfertPanel.sourceFilterButtonActionPerformed, where all handling of this action lives.
 */
final class QuaternaryActionListener implements ActionListener {
	private TransfertPanel owner;

	QuaternaryActionListener(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		owner.sourceFilterButtonActionPerformed(e);
	}
}
