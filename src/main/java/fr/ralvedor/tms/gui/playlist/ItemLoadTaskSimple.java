/*
 * Background task that builds an AutoInventory for one server target, using the panel's
 * application, database and rooms, and returns that object as the task result.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.AutoInventory;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * Simple inventory.
 *
 *
 */
final class ItemLoadTaskSimple extends BackgroundTask
{
	private ServerTarget server;
	private PlaylistPanel pp;

	/**
	 * calls a simple inventory.
	 * 
	 * @param target inventory source
	 */
	ItemLoadTaskSimple(PlaylistPanel pp, ServerTarget target)
	{
		this.pp = pp;
		this.server = target;
	}

	@Override
	public final Object doInBackground()
	{
		return new AutoInventory(pp.tms, null, pp.tms.getDatabase(), server, null, pp.tms.getRooms());
	}
}
