package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItemActionForwarder implements ActionListener {
	private ContentInfoDialog owner;

	ItemActionForwarder(ContentInfoDialog contentDialog) {
		owner = contentDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Hands the event to ContentInfoDialog through access$1200; this class keeps no state of
		// its own.
		ContentInfoDialog.access$1200(owner, event);
	}
}
