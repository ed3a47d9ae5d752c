package fr.ralvedor.tms.gui.transfer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks on the status table go to the panel's statusTableMouseClicked.
 */
final class ClickAdapter extends MouseAdapter {
	private TransfertPanel owner;

	ClickAdapter(final TransfertPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mouseClicked(final MouseEvent e) {
		owner.statusTableMouseClicked(e);
	}
}
