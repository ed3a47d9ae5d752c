/*
 * When the window system asks to close the content dialog, disposes it so its native window
 * resources are released.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {
	private ContentInfoDialog owner;

	DialogCloseListener(ContentInfoDialog contentDialog) {
		owner = contentDialog;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		owner.dispose();
	}
}
