/*
 * Removes the panel's session from its planner when the delete menu item fires, passing true to
 * removeSchedule and reporting any exception through HypervisorDao.showError.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteItemListener implements ActionListener {
	private SessionPanel panel;

	DeleteItemListener(SessionPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		try {
			this.panel.planner.removeSchedule(this.panel.model, this.panel.screening, true);
		} catch (Exception ex) {
			HypervisorDao.showError(ex, this.panel);
		}
	}
}
