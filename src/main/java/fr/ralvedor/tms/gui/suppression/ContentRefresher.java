package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.AutoInventory;
import fr.ralvedor.tms.modele.ServerTarget;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Refresh button of the deletion tool outside tablet mode: inventories the selected rooms and
 * libraries (every compatible room when none is selected) on a new thread, with the panel's
 * progress panel, then reloads the panel's table on the event thread.
 */
final class ContentRefresher implements Runnable {
	private final SuppressionPanel panel;
	private final ArrayList<ServerTarget> targets;

	ContentRefresher(SuppressionPanel panel, ArrayList<ServerTarget> targets) {
		this.panel = panel;
		this.targets = targets == null || targets.isEmpty() ? null : targets;
	}

	/** Starts the inventory and returns at once. */
	void refresh() {
		new Thread(this, "suppression-refresh").start();
	}

	@Override
	public void run() {
		try {
			new AutoInventory(panel.tms, panel.statusPanel, panel.tms.getDatabase(), targets, panel.tms.getRooms());
		} catch (Exception e) {
			HypervisorDao.showError(e, panel);
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				panel.openImportDialog();
			}
		});
	}
}
