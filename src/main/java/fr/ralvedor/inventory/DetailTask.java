/*
 * Background task whose work builds an AutoInventory from the panel's frame, progress callback and
 * database, with two null arguments.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class DetailTask extends BackgroundTask {
	DetailTask(InventoryPanel panel) {
		this.target = panel;
	}

	@Override
	public final Object doInBackground() {
		return new AutoInventory(target.ownerFrame, this.target.callback, this.target.dataSource, null, null);
	}

	private InventoryPanel target;
}
