/*
 * Hands item events to the owning panel, so one panel method handles every selection change.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards to TransfertPanel.sourceComboItemStateChanged, where all handling lives.
 */
final class ItemChangeListener implements ItemListener {
	private TransfertPanel owner;

	ItemChangeListener(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		// Selection and deselection events both pass through unfiltered, so the panel method must
		// tell them apart.
		owner.sourceComboItemStateChanged(e);
	}
}
