/*
 * Starts each JvwsScheduleLoader in the list one after another, with a one-second pause before
 * each start, including the first.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.programmationhebdo.jvwsclient.JvwsScheduleLoader;

import java.util.ArrayList;
import java.util.Iterator;

final class PendingItemsRunner implements
		Runnable {
	private ArrayList pending;

	PendingItemsRunner(MainTMS mainTMS, ArrayList pending) {
		this.pending = pending;
	}

	@Override
	public final void run() {
		// The raw list is read as JvwsScheduleLoader, so an element of any other type fails with
		// ClassCastException at next().
		Iterator<JvwsScheduleLoader> it = pending.iterator();

		while (it.hasNext()) {
			JvwsScheduleLoader loader = it.next();
			try {
				// An interrupt is reported through HypervisorDao and the loader is still started.
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				HypervisorDao.handleException(e, null, false, null);
			}
			loader.start();
		}
	}

}
