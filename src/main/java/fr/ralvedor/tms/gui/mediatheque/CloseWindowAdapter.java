/*
 * Hides the association dialog when its window is closed, without calling onToggle, so its
 * confirmed flag keeps its current value.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowAdapter extends WindowAdapter {
	private CinemaAssociationDialog owner;

	CloseWindowAdapter(CinemaAssociationDialog owner) {
		super();
		this.owner = owner;
	}

	public final void windowClosing(WindowEvent event) {
		this.owner.setVisible(false);
	}
}
