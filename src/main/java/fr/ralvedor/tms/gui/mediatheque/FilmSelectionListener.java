/*
 * Re-evaluates the association dialog's validate button once a film-table selection change
 * settles; events sent while the selection is still adjusting are ignored.
 */
package fr.ralvedor.tms.gui.mediatheque;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class FilmSelectionListener implements ListSelectionListener {
	private CinemaAssociationDialog owner;

	FilmSelectionListener(CinemaAssociationDialog owner) {
		this.owner = owner;
	}

	public final void valueChanged(ListSelectionEvent event) {
		if (!event.getValueIsAdjusting()) {
			this.owner.updateValidateState();
		}

	}
}
