/*
 * Action listener that keeps a reference to its dialog and hands every action event, together with
 * that dialog, to a static handler on the dialog's class.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionForwarder implements ActionListener {
	private MediaInfoDialog2 parent;

	CancelActionForwarder(MediaInfoDialog2 dialog) {
		parent = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// Passes the event unchanged to MediaInfoDialog2.cancelActionPerformed.
		MediaInfoDialog2.cancelActionPerformed(parent, event);
	}
}
