/*
 * On a window-close request, first hides the media dialog and then disposes it, releasing its
 * native window resources.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowListener extends WindowAdapter {
	private MediaInfoDialog dialog;

	DialogWindowListener(MediaInfoDialog mediaDialog) {
		dialog = mediaDialog;
	}

	@Override
	public final void windowClosing(WindowEvent event) {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
