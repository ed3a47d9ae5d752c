/*
 * Passes every item state change, unchanged, to the static BrowserPanel.onDisplayChanged together
 * with the panel given at construction.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * ItemListener that forwards item state changed events
 */
final class ItemForwarder4200 implements ItemListener {

	private BrowserPanel owner;

	ItemForwarder4200(BrowserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent evt) {
		BrowserPanel.onDisplayChanged(owner, evt);
	}
}
