/*
 * Runs one timed KDM deletion cycle for KdmDeleter. After the client, version and active-Tms
 * checks, it asks the hypervisor for KDMs to delete, wraps each as a KdmEntry, and hands the list
 * to a KdmSuppressionJob while KdmDeleteMonitor reports progress on its own thread. KDMs the job
 * reports as failed are sent back to the hypervisor. KdmDeleter's deleting, initialDelay and
 * deleteDialog fields link this task to the monitor, and the finally block resets deleting and
 * initialDelay on every exit path.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.clientHypervisor.modele.TmsInventairekdm;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.kdm.KdmSuppressionJob;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * SUPPRESSION KDM
 */

 final class KdmDeleteTask extends TimerTask {
    private KdmDeleter deleter;
    KdmDeleteTask(KdmDeleter d) {
        deleter = d;
    }
     @Override
     public final void run() {
        KdmDeleter deletionScheduler = deleter;
        try {
            // The client is read fresh each run and stored on the deleter, where the monitor uses
            // it to send status.
            deletionScheduler.server = deletionScheduler.tms.getHypervisorClient();
            if (deletionScheduler.server == null) {
                return;
            }

            if (!MainTMS.isTmsVersionSupported(deletionScheduler.server)) {
                return;
            }
            // Only the first run waits 60 s. The finally block clears initialDelay on every exit,
            // including an early return above, so if the first run stops at the client or version
            // check, no later run waits.
            if (deletionScheduler.initialDelay) {
                try {
                    Thread.sleep(60000L);
                } catch (Exception e3) {
                    LogManager.logHypervisorKdmError(e3);
                }
            }
            Tms tms;
            if (((tms = deletionScheduler.tms.getHypervisorTms()) == null) || !tms.isActive()) {
                return;
            }

            /// UI DIALOG

            deletionScheduler.deleteDialog = new KdmSuppressionJob(deletionScheduler.tms);

            deletionScheduler.deleteDialog.setDebugMode(true);

            /// PROCESS
            deletionScheduler.deleting = true;

            // deleting is set to true before the monitor starts, and the monitor keeps reporting
            // only while it stays true.
            LogManager.logHypervisorKdm("START PROCESS DELETE KDM");

            ArrayList<TmsInventairekdm> kdms;
            kdms = deletionScheduler.server.recupererKdmScreenAndLocalASupprimer(
                    true);
            ArrayList<TmsInventairekdm> returnKdms = new ArrayList<TmsInventairekdm>();
            KdmEntry kdmEntry;
            if (!kdms.isEmpty()) {
                /// INIT KDMLIST TO DELETE
                ArrayList<KdmEntry> liste = new ArrayList<KdmEntry>();
                for (TmsInventairekdm k : kdms) {
                    Salle salle = null;
                    // A KDM with no room code gets an entry whose screen is null.
                    if (k.getCodesalle() != null) {
                        salle = deletionScheduler.tms.getSalle(k.getCodesalle());
                    }
                    kdmEntry = new KdmEntry(
                            new File(k.getCheminkdm()),
                            k.getKdmid(),
                            k.getCplid(),
                            k.getNomcpl(),
                            HypervisorDao.parseIsoDateTime(k.getDatedebut()),
                            HypervisorDao.parseIsoDateTime(k.getDatefin()),
                            k.getNumeroseriesalle(),
                            salle,
                            k.getLibrairieid());
                    kdmEntry.setNote(k.getCheminftp());
                    kdmEntry.setPresent(k.getKdminstallee());
                    LogManager.logHypervisorKdm("KDM DELETED: " + kdmEntry.getUuid() + " " + kdmEntry.getCplName());
                    liste.add(kdmEntry);
                }
                String deleteFolder = ConfigSettings.getKdmFolder();

                if (!liste.isEmpty()) {
                    /// LAUNCH MONITORING DELETION
                    Runnable monitor = new KdmDeleteMonitor(deletionScheduler);
                    // The monitor is started before suppressKdms so that progress is reported
                    // while deletion runs.
                    new Thread(monitor).start();

                    /// LAUNCH DELETION
                    deletionScheduler.deleteDialog.suppressKdms(liste, deleteFolder);

                    /// Erreurs remontees au  serveur cinéoffice

                    liste = deletionScheduler.deleteDialog.getFailedKdms();
                    // Failure records carry the cinema id of the first fetched KDM, while the
                    // monitor uses the configured hypervisor id.
                    for (KdmEntry kdm : liste) {
                        returnKdms.add(
                                new TmsInventairekdm(
                                        kdms.get(0).getCinemaid(),
                                        kdm.getOrigin() != null ? kdm.getOrigin().getName2() : null,
                                        kdm.getTag(),
                                        kdm));
                    }
                }
            }
            // The failure report is sent only when at least one KDM failed.
            if (!returnKdms.isEmpty()) {
                deletionScheduler.server.sendErrorDeleteKDM(true, returnKdms);
            }
        } catch (Exception e3) {
            LogManager.logHypervisorKdmError(e3);
        } finally {
            // Clearing deleting here also ends the monitor loop after its next report.
            deletionScheduler.deleting = false;
            deletionScheduler.initialDelay = false;
            deletionScheduler.tms.setBusy(false);
            LogManager.logHypervisorKdm("END PROCESS DELETE KDM");
        }
    }
}
