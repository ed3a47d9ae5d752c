/*
 * Background task that builds an AutoInventory from the owning panel's tms, transfer helper,
 * database and rooms plus the given server settings, and returns it as the task result.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.inventory.AutoInventory;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class JobTask extends BackgroundTask {
	private ServerTarget settings;
	private TransfertPanel owner;

	JobTask(final TransfertPanel owner, final ServerTarget settings) {
		this.owner = owner;
		this.settings = settings;
	}

	@Override
	public final Object doInBackground() {
		return new AutoInventory(owner.tms, owner.transfertHelper, owner.tms.getDatabase(), settings, null,
				owner.tms.getRooms());
	}
}
