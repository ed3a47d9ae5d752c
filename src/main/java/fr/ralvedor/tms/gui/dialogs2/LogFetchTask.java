/*
 * Runs on the fetcher's own thread: asks each server in turn for its logs, merges them into one
 * vector, wraps that in a table model and hands the model to the Swing event thread through
 * ModelUpdateTask.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LicenceChecker;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

final class LogFetchTask implements Runnable {
	final LogFetcher owner;

	LogFetchTask(LogFetcher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Interrogation de chaque serveur de la liste
        try {
            owner.progress.resetTask();
            owner.progress.setWorker(owner.thread, false);
            owner.progress.startTask(0L, true, 0, null);

            Vector logs = new Vector();

            for (EncodedText server : owner.servers) {
                Vector temporaryLogs;
                // Since && binds tighter than ||, the pool is used when logs are centralized, or
                // when TMS is centralized and the model is not remote; otherwise the model's own
                // getLogs is called.
                if (LicenceChecker.isCentralizedLogs() || LicenceChecker.isCentralizedTms()
                        && !owner.tms.isRemoteModel()) {
                    temporaryLogs = owner.tms.getConnectionPool().loadCplPlayouts(owner.tms.getModel(), server, null, null, null);
                } else {
                    temporaryLogs = owner.tms.getModel().getLogs(server.getText(), null, null, null);
                }
                // Rows are appended in server order; an exception from any server aborts the whole
                // fetch, so no model is posted.
                logs.addAll(temporaryLogs);
            }

            AbstractTableModel model = LogFetcher.createTableModel(logs);
            SwingUtilities.invokeLater(new ModelUpdateTask(this, model));
        } catch (Exception ex) {
            HypervisorDao.showError(ex, owner.tms);
        } finally {
            // Runs on success or failure, and can run before the queued ModelUpdateTask does.
            owner.progress.resetTask();
        }
    }
}
