/*
 * Every eight hours, finds connected tablets that lack the macro-trigger substitution and reports
 * them to the user on the Swing event thread. EightHourScheduler owns the timer and the shared
 * state: its enabled flag starts true, so only the first run waits ten seconds and then clears it.
 * Each run reads the tablet list from mainTms and checks the tablets one by one. If any tablet
 * qualifies, the timer thread blocks in invokeAndWait until IncompleteCinemaMessage has run.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TabletWebServiceClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

final class ConditionalTriggerTask extends TimerTask {
    final EightHourScheduler scheduler;

    ConditionalTriggerTask(EightHourScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        // The first run waits briefly before checking
        if (this.scheduler.enabled) {
            try {
                // Only the first run pauses before its check; an interrupted or failed sleep is
                // reported, and the flag is still cleared.
                Thread.sleep(10000L);
            } catch (Exception e) {
                HypervisorDao.handleException(e, this.scheduler.mainTms, false, null);
            }

            this.scheduler.enabled = false;
        }

        ArrayList tablets = this.scheduler.mainTms.getTabletClients();
        ArrayList incompleteTablets = new ArrayList();

        try {
            Iterator iterator = tablets.iterator();

            while(iterator.hasNext()) {
                TabletWebServiceClient tablet;
                // Tablets that fail checkConnection are skipped, so offline tablets never appear
                // in the message.
                if ((tablet = (TabletWebServiceClient)iterator.next()).checkConnection() && !tablet.hasMacrosTriggersSubstitution()) {
                    incompleteTablets.add(tablet);
                }
            }

            if (!incompleteTablets.isEmpty()) {
                // Errors from the scan or the dialog go to the shared handler, and the timer keeps
                // running.
                SwingUtilities.invokeAndWait(new IncompleteCinemaMessage(this, incompleteTablets));
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, this.scheduler.mainTms, false, null);
        }
    }
}
