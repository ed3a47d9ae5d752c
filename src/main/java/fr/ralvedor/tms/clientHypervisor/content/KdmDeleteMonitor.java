/*
 * While KDM deletion runs, polls every 5 s and sends a status report to the hypervisor. Each
 * report holds the job's total, the failed KDMs as TmsInventairekdm records under the configured
 * cinema id, and the deleting flag.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.tms.clientHypervisor.modele.TmsInventairekdm;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.LogManager;

import java.util.ArrayList;

final class KdmDeleteMonitor implements Runnable {

    private KdmDeleter deleter;

    KdmDeleteMonitor(KdmDeleter d) {
        deleter = d;
    }

    @Override
    public final void run() {
        boolean terminer = false;
        do {
            try {
                // The sleep comes first, so the first report arrives 5 s after start. The report
                // made just after deleting turns false carries false, and then the loop ends.
                Thread.sleep(5000L);
                if (deleter.deleteDialog != null) {
                    deleter.deleteDialog.getCurrentIndex();
                    int total = deleter.deleteDialog.getTotal();
                    boolean running = deleter.deleting;
                    ArrayList<KdmEntry> entrees = deleter.deleteDialog.getFailedKdms();
                    ArrayList<TmsInventairekdm> results = new ArrayList<TmsInventairekdm>();
                    for (KdmEntry kdm : entrees) {
                        results.add(
                                new TmsInventairekdm(
                                        ConfigSettings.getHypervisorCinemaId(),
                                        kdm.getOrigin() != null ? kdm.getOrigin().getName2() : null,
                                        kdm.getTag(),
                                        kdm));
                    }
                    deleter.server.sendStatusDeleteKdm(total, results, deleter.deleting);
                } else {
                    // With no job, one empty status with total 0 and false is sent, and the loop
                    // stops.
                    terminer = true;
                    deleter.server.sendStatusDeleteKdm(0, new ArrayList<TmsInventairekdm>(), false);
                }
            } catch (Exception e1) {
                // Exceptions are logged, and polling goes on while deleting stays true.
                LogManager.logHypervisorKdmError(e1);
            }
        } while (!(!deleter.deleting || terminer));
    }
}
