/*
 * A periodic timer task that waits while the model is a TabletWebServiceClient, checks the KDM
 * folder, and collects KDMs from the local folder or over FTP, with an optional mailbox import. It
 * then delivers active KDMs to their rooms and passes expired ones to the owner's processKdms. It
 * reads tms, baseDir and kdmList straight from the owning KdmDispatcher.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.LogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

final class DispatchTask extends TimerTask {
	private KdmDispatcher owner;
	DispatchTask(KdmDispatcher owner) { this.owner = owner; }
	@Override
	public final void run() {
		//Wait while the tablet client is the active KDM source
		if (owner.tms.getModel() instanceof TabletWebServiceClient) {
			// This loop blocks the Timer thread. Because the task is scheduled with a fixed delay,
			// later runs are pushed back until the model changes.
			do {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					HypervisorDao.handleException(e, owner.tms, false, null);
				}
			} while (owner.tms.getModel() instanceof TabletWebServiceClient);
		}
		//Check KDM folders
		File fx = new File(owner.baseDir);
		// In local mode the folder must already exist and is never created. In FTP mode only the
		// last level of the KDM folder under the log directory is created; if that fails, the
		// whole dispatch is skipped.
		boolean folderCreated = true;
		if (!ConfigSettings.isKdmFtpConfigured()	&& !fx.exists()) {
			folderCreated = false;
		} else if (ConfigSettings.isKdmFtpConfigured()) {
			File kdmFolder = new File(LogManager.getLogDirectory() + File.separator + "KDM");
			if (!kdmFolder.exists()) {
				if (!kdmFolder.mkdir()) {
					folderCreated = false;
				}
			}
		}
		//Dispatch KDM
		if (folderCreated) {
			MacroTriggerStore tmsParams = HypervisorDao.loadMailBoxAccount(owner.tms.getDatabase());
			// A null tmsParams skips the ImportTask and KdmDownloader steps below while still
			// allowing collection.
			if (ConfigSettings.isDisableKdmEmailRefresh()) {
				tmsParams = null;
			}
			Date lastQuery = HypervisorDao.loadLastInterrogationDate(owner.tms.getDatabase());
			if (lastQuery == null) {//On recherche les KDM envoyés sur une période de 15 jours au maximum
				// For example, a run at noon with no stored date searches from noon fifteen days
				// earlier.
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DAY_OF_YEAR, -15);
				lastQuery = c.getTime();
			}
			Calendar c = Calendar.getInstance();
			c.setTime(lastQuery);
			try {
				//Collecte
				if (!ConfigSettings.isKdmFtpConfigured()) {
						(new KdmCollector(owner.tms, null, owner.baseDir)).collect(false, owner.kdmList);
						if (tmsParams != null && tmsParams.hasIdAndName()) {
							(new ImportTask(owner.tms)).importFiles(owner.baseDir, c, tmsParams);
						}
				} else {
					(new KdmSync(owner.tms, null)).synchronize(false, ConfigSettings.getKdmFtpFolder(), owner.kdmList);
					if (tmsParams != null && tmsParams.hasIdAndName()) {
						(new KdmDownloader(owner.tms)).download(ConfigSettings.getKdmFtpFolder(), c, tmsParams);
					}
				}
				//Livraisons & archivage >>>
				ArrayList<KdmEntry> pendingKdm = ScheduleDao.listActiveKdms(owner.tms.getDatabase(), owner.tms);
				ArrayList<Salle> serversReported = new ArrayList<Salle>();
				// The first room whose server fails hasSlot is recorded once, and any later KDM
				// for that room skips delivery. A failure on one KDM is reported and the loop goes
				// on.
				for (KdmEntry kdm : pendingKdm) {
					try {
						Salle cur = kdm.getOrigin();
						if (cur == null) continue;
						if (!serversReported.contains(cur) && cur.getServer().hasSlot(3000)) {
							if (!ConfigSettings.isDisableAutomaticTransferKdm()) {
								fx = kdm.getFile();
								owner.deliverFile(cur, fx);
							}
						} else {
							if (!serversReported.contains(cur)) {
								serversReported.add(cur);
							}
						}
					} catch (Exception e) {
						HypervisorDao.handleException(e, owner.tms, false, null);
					}
				}
				// Rooms in serversReported make processKdms keep their present KDMs instead of
				// removing them.
				pendingKdm = ScheduleDao.listExpiredKdms(owner.tms.getDatabase(), owner.tms);
				owner.processKdms(pendingKdm, serversReported);
				//<<< Livraisons & archivage
				owner.tms.reloadKdmRows();
			} catch (Exception e) {
				// Any failure in collection or in the queries ends this run without reloading
				// rows. The timer keeps its schedule because nothing propagates.
				HypervisorDao.handleException(e, owner.tms, false, null);
			}
		}
	}
}
