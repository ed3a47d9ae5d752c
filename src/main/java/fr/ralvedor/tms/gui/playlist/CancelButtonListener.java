/*
 * Turns a click on the media dialog's cancel button into onToggle(false), which hides and then
 * disposes that dialog.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
	private MediaInfoDialog dialog;

	CancelButtonListener(MediaInfoDialog mediaDialog) {
		dialog = mediaDialog;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		dialog.onToggle(false);
	}
}
