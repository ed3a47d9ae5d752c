/*
 * Hands every item event, selection and deselection alike, unchanged to its panel, with no
 * filtering of its own.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards to TransfertPanel.destinationComboItemStateChanged, where all handling lives.
 */
final class ItemChangeListener2 implements ItemListener {
	/**
	 * Set only by the constructor; if it is null, each event throws NullPointerException.
	 */
	private TransfertPanel owner;

	ItemChangeListener2(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(final ItemEvent e) {
		owner.destinationComboItemStateChanged(e);
	}
}
