/*
 * Mouse listener on the pack list: a double-click sets the dialog's validated flag directly and
 * hides it, ending the modal wait.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PackChooserDoubleClickListener extends MouseAdapter {
	private PackChooserDialog dialog;

	PackChooserDoubleClickListener(PackChooserDialog pDialog) {
		super();
		dialog = pDialog;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			dialog.validated = true;
			dialog.setVisible(false);
		}
	}
}
