package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ItemActionListener implements ActionListener {
	private ContentInfoDialog owner;

	ItemActionListener(ContentInfoDialog contentDialog) {
		owner = contentDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Hands the event to ContentInfoDialog through access$1300, holding no state itself.
		ContentInfoDialog.access$1300(owner, event);
	}
}
