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
		// Saves the changes and closes the dialog; this class keeps no state of its own.
		owner.close(true);
	}
}
