/*
 * Forwards each mouse click on a thumbnail to the dialog, which selects the clicked tile from the
 * event source.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clic sur l'une des vidéos proposées
 */
final class ThumbnailClickListener extends MouseAdapter {

	private MediaChoiceDialog dialog;

	ThumbnailClickListener(final MediaChoiceDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void mouseClicked(MouseEvent evt) {
		dialog.selectThumbnail(evt.getSource());
	}
}
