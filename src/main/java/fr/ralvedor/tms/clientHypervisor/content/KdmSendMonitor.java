/*
 * Reports KDM transfer progress to the hypervisor. Each pass sends the job's total and its pending
 * KDMs as TmsInventairekdm records, then sleeps 5 s.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.tms.clientHypervisor.modele.TmsInventairekdm;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;

import java.util.ArrayList;

 final class KdmSendMonitor implements Runnable {
     private KdmSender sender;
     KdmSendMonitor(KdmSender s) {
         sender = s;
     }

    @Override
    public final void run() {
         boolean terminer = false;
         // Holds the last value read from the job. The loop goes on while either this or
         // sender.sending is true.
         boolean running = false;
         do {
             try {
                 if (sender.sendDialog != null)
                 { int total;
                     sender.sendDialog.getCompleted();
                     total = sender.sendDialog.getTotalTransfers();
                     running = sender.sendDialog.isRunning();

                     ArrayList<KdmEntry> entrees = sender.sendDialog.getPendingKdms();
                     ArrayList<TmsInventairekdm> results = new ArrayList<TmsInventairekdm>();
                     for (KdmEntry kdm : entrees) {
                         results.add(
                                 new TmsInventairekdm(
                                        ConfigSettings.getHypervisorCinemaId(),
                                         kdm.getOrigin() != null ? kdm.getOrigin().getName2() : null,
                                         kdm.getTag(),
                                         kdm));
                     }
                     sender.server.sendStatusSendKdm(
                             total,
                             results);
                 } else {
                     // With no job there is no report, and the loop ends after the sleep. For
                     // example, a monitor started while sendDialog is still null exits after one 5
                     // s wait.
                     terminer = true;
                 }
                 Thread.sleep(5000L);
             } catch (Exception e) {
                 // An exception skips the sleep, so a failing pass is retried at once while the
                 // loop condition holds.
                 LogManager.logHypervisorKdmError(e);
             }
         } while (!(!(sender.sending || running) || terminer));

     }
}
