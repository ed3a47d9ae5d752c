/*
 * Background step of SuppressionLoader2: it builds a ContentFilter from the owner's table,
 * schedules, panel selections, rooms and servers, runs it, and stores its three result lists back
 * on the owner. The finally block resets progress and always queues SuppressionShowTask on the
 * event thread, even after an error, so the panel receives whatever lists the owner holds at that
 * point.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.ContentFilter;

import javax.swing.SwingUtilities;

final class SuppressionCollectTask implements Runnable {
	final SuppressionLoader2 owner;

	SuppressionCollectTask(SuppressionLoader2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			owner.progress.startTask(500L, true, 0, null);
			ContentFilter filter = new ContentFilter(owner.mainFrame, owner.table,
					owner.lines, owner.source.getSelectedKdms(), owner.rowTable,
					owner.source.getSelectedPlaylists(), owner.source.getSelectedContents(),
					owner.playlists, owner.items);
			filter.applyFilters();
			owner.servers = filter.getSelectedFilms();
			owner.groups = filter.getSelectedPackages();
			owner.devices = filter.getSelectedSessions();
		} catch (Exception e) {
			HypervisorDao.showError(e, owner.mainFrame);
		} finally {
			owner.progress.resetTask();
			SwingUtilities.invokeLater(new SuppressionShowTask(this));
		}
	}

}
