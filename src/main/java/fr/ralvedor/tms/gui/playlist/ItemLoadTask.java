package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.DataSyncTask;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.util.taskdialog.BackgroundTask;

/**
 * This will go fetch the item on a server performing an inventory.
 *
 *
 */
final class ItemLoadTask extends BackgroundTask {
	private ServerTarget server;
	private PlaylistBuilder builder;
	private PlaylistPanel pp;

	/**
	 * Calls for a compared inventory.
	 */
	ItemLoadTask(PlaylistPanel pp, ServerTarget target, PlaylistBuilder builder) {
		this.pp = pp;
		this.server = target;
		this.builder = builder;
	}

	@Override
	public final Object doInBackground() {
		// Builds the compared inventory against the target server. The second argument is always
		// null, and the panel's own connection and this builder are passed in.
		return new DataSyncTask(pp.tms, null, pp.tms.getDatabase(), server, builder);
	}
}
