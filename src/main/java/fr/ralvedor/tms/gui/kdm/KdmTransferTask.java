package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;

import java.util.ArrayList;

/**
 * Une tâche de transfert de KDM en cours d'exécution.
 */
final class KdmTransferTask implements Runnable {

	private TransferProgress owner;

	KdmTransferTask(TransferProgress owner) {
		this.owner = owner;
	}

	/**
	 * Blocks, polling with sleeps, until the transfer started below reports it is no longer in
	 * progress.
	 */
	@Override
	public final void run() {
		try {
			// Construction de la liste des KDM à transférer
			ArrayList<KdmEntry> toExport = new ArrayList<KdmEntry>();
			// Column 6 of each selected row must hold a KdmEntry, otherwise the cast throws and
			// the error path runs.
			for (int rowIndex : owner.selectedRows) {
				toExport.add((KdmEntry) owner.table.getValueAt(rowIndex, 6));
			}
			String formattedMessage = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM",
					new Object[] { 1, owner.selectedRows.size() });
			// The range runs from 0 to the number of selected rows. The first message gets element
			// 1, e.g. {1, 3} for three rows.
			owner.progress.startTask(0, false, owner.selectedRows.size(), formattedMessage);
			// Lancement du transfert
			((TabletWebServiceClient) owner.mainTms.getModel()).startBackgroundTask(toExport);
			// Boucle d'attente et de mise à jour de la barre de progression
			boolean taskInProgress;
			// Sleeps before the first poll, so a pause always passes between starting the transfer
			// and reading progress.
			do {
				Thread.sleep(ConfigSettings.getRemoteQuerySleep());
				ProgressionInfos progression = ((TabletWebServiceClient) owner.mainTms.getModel()).getIngestProgress();
				taskInProgress = progression.isInProgress();
				formattedMessage = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM",
						new Object[] { progression.getCurrentElement(), owner.selectedRows.size() });
				owner.progress.setMessage(formattedMessage);
				owner.progress.setProgressValue(progression.getCurrentElement());
			} while (taskInProgress);
		} catch (Exception e) {
			HypervisorDao.showError(e, owner.mainTms);
		} finally {
			// Runs on success and on error, so the progress display always closes and the callback
			// always reloads its rows.
			owner.progress.resetTask();
			owner.log.loadRows(false);
		}
	}
}
