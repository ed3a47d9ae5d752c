/*
 * Action listener for the cell's create menu item: it starts session creation on its cell with no
 * preselected item, link, repetition, date keeping or schedule entry.
 */
package fr.ralvedor.tms.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CreateButtonListener implements ActionListener {
	
	private PlanningCell peer;

	CreateButtonListener(final PlanningCell cellule) {
		peer = cellule;
	}

	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		peer.createSessions(null, null, false, false, null);
	}
}
