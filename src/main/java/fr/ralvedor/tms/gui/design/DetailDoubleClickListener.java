/*
 * Turns a double click into a call to onToggle(true) on the dialog given at construction, the same
 * call ActionForwarder1100 makes.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Invokes onToggle(true) for each occurence of a double click.
 */
final class DetailDoubleClickListener extends MouseAdapter {

	private ModelSelectionDialog owner;

	DetailDoubleClickListener(ModelSelectionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		// Single, triple and higher click counts are ignored.
		if (evt.getClickCount() != 2) {
			return;
		}
		owner.onToggle(true);
	}
}
