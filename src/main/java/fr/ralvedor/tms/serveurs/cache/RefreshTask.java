package fr.ralvedor.tms.serveurs.cache;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

/**
 * Refreshes the owner's statuses and next schedules, then sleeps
 * ConfigSettings.getRemoteQuerySleep() before the next round.
 */
final class RefreshTask implements Runnable {

    /**
     * The owning cache.
     */
    private ScreenStatusCache owner;

    /**
     * Creates a new task.
     *
     * @param owner the parent cache
     */
    RefreshTask(ScreenStatusCache owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Reset on start so that a stopped cache can be refreshed again.
        owner.stopped = false;
        do {
            // Each step has its own try block, so one failing fetch does not block the others or
            // end the loop.
            try {
                // on remplace l'ancienne table par la nouvelle ..
                owner.screenStatuses = new Vector<>(owner.server.getScreensStatus());
                // mise a jour de la date de dernier status pour TOUS les serveurs                
                ArrayList<Salle> allScreen = owner.tmsApp.getRooms();
                // Timestamps for every screen are updated only after the full status fetch
                // succeeds.
                for(Salle s : allScreen) {
                     owner.lastUpdates.put(s, Calendar.getInstance());
                }
            } catch (Exception e) {
                HypervisorDao.showError(e, owner.tmsApp);
            }
            try {
                owner.nextSchedules = owner.server.getNextSchedules();
            } catch (Exception e) {
                HypervisorDao.showError(e, owner.tmsApp);
            }
            try {
                Thread.sleep(ConfigSettings.getRemoteQuerySleep());
            } catch (Exception e) {
                HypervisorDao.showError(e, owner.tmsApp);
            }
        } while (!owner.stopped);
    }
   
}
