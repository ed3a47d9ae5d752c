package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * KDM join thread with cancellable progress
 *
 */
final class JoinWorker implements Runnable {
	final AsyncJoiner parent;
	JoinWorker(AsyncJoiner parent) {
		this.parent = parent;
	}
	@Override
	public final void run() {
		try {
			parent.controller.initLists();
			parent.progress.startTask(500,
					true, 0, null);
			ArrayList<TabletWebServiceClient> c = parent.tms.getTabletClients();
			parent.controller.getPlayerSelection();
			Map<TabletWebServiceClient, Boolean> results = new HashMap<TabletWebServiceClient, Boolean>();
			//cinemas un par un
			ArrayList<KdmEntry> joined = new ArrayList<KdmEntry>();
			// Tablet clients are queried one by one. Clients that fail the connection check are
			// skipped.
			for (TabletWebServiceClient selText : c) {
				if (!selText.checkConnection()) {
					results.put(selText, Boolean.FALSE);
					continue;
				} else {
					results.put(selText, Boolean.TRUE);
				}
				//Attente de la fin de la requête en cours, sauf annulation
				boolean running;
				// Sleeps at least once, then waits for a previous request to end. Cancelling ends
				// this wait and the loop over clients.
				do {
					Thread.sleep(ConfigSettings.getRemoteQuerySleep());
					running = selText.isKdmListRunning();
				} while (!parent.progress.isCancelRequested() && running);
				if (parent.progress.isCancelRequested()) {
					break;
				}
				selText.startKdmListThread();
				ArrayList<KdmEntry> cKdm;
				if ((cKdm = selText.getKdms(parent.tms)) != null) {
					joined.addAll(cKdm);
				}
			}
			if (!joined.isEmpty()) {
				KdmManagerPanel.groupByServer(parent.tms, joined);
			}
			// joined is never null here, so the table update always runs, on the Swing event
			// thread.
			JoinResultNotifier updater = new JoinResultNotifier(this, joined);
			SwingUtilities.invokeLater(updater);
		} catch (Exception e) {
			HypervisorDao.showError(e, parent.tms);
		} finally {
			// Runs on success and on failure, so the progress task is always reset.
			parent.progress.resetTask();
		}
	}
}
