package fr.ralvedor.tms.gui.design;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Invokes handleDoubleClick on the host panel on
 * each occurence of a double click.
 */
final class DoubleClickListener extends MouseAdapter {

	private BrowserPanel owner;

	DoubleClickListener(BrowserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent evt) {
		// Single, triple and later clicks are ignored, and only a click count of exactly two acts.
		if (evt.getClickCount() != 2) {
			return;
		}
		BrowserPanel.handleDoubleClick(owner);
	}
}
