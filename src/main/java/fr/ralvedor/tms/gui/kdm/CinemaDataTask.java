/*
 * Builds, inside a background task, an AutoInventory for one cinema server from the owning panel's
 * application, progress panel, database and rooms, and returns that object as the task's result.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.inventory.AutoInventory;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

final class CinemaDataTask extends BackgroundTask {

	private ServerTarget cinema;

	private KdmManagerPanel owner;

	CinemaDataTask(KdmManagerPanel kp, ServerTarget cinema) {
		this.owner = kp;
		this.cinema = cinema;
	}

	@Override
	public final Object doInBackground() {
		Object ret = new AutoInventory(owner.tms, owner.progressPanel,
				this.owner.tms.getDatabase(), this.cinema, null, this.owner.tms.getRooms(), null);
		return ret;
	}
}
