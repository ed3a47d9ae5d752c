/*
 * Window listener that hides and disposes its MediaInfoDialog2 when a close is requested, reaching
 * the same end state as onToggle.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MediaInfoWindowListener extends WindowAdapter {
	private MediaInfoDialog2 dialog;

	MediaInfoWindowListener(MediaInfoDialog2 parent) {
		super();
		dialog = parent;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		dialog.setVisible(false);
		dialog.dispose();
	}
}
