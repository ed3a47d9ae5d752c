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
		// Closes the dialog without saving, holding no state itself.
		owner.close(false);
	}
}
