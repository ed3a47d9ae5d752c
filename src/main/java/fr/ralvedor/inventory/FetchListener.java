/*
 * Action listener for the fetch button. Each press builds and starts a new DetailTask for the
 * panel, and any exception while starting it is reported through HypervisorDao.handleException
 * against the panel.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.database.HypervisorDao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FetchListener implements ActionListener {
	FetchListener(InventoryPanel panel) {
		this.target = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		InventoryPanel thisPanel = this.target;
		try {
			DetailTask inventory = new DetailTask(this.target);
			inventory.start();
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, thisPanel, true, null);
		}
	}

	private InventoryPanel target;
}
