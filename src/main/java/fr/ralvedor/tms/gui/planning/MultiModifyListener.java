/*
 * Forwards the modify popup item's action to MultiSessionPanel.editSessions, which edits all the
 * sessions the panel groups.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MultiModifyListener implements ActionListener {
	private MultiSessionPanel panel;

	MultiModifyListener(MultiSessionPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		this.panel.editSessions();
	}
}
