/*
 * Forwards each list selection change event to the owning playlist dialog's itemListValueChanged
 * handler, keeping no state beyond that owner.
 */
package fr.ralvedor.tms.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangeRelay implements ListSelectionListener {
	private PlaylistSelectionDialog owner;
	
	SelectionChangeRelay(PlaylistSelectionDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void valueChanged(ListSelectionEvent evt) {
		owner.itemListValueChanged(evt);
	}
}
