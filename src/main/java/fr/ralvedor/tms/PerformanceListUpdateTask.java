package fr.ralvedor.tms;

import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.database.HypervisorDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimerTask;

/**
 * Tâche répétitive qui met à jour la liste des séances de chaque salle.
 */
final class PerformanceListUpdateTask extends TimerTask {

    private MinuteScheduler scheduler;

    /**
     * Constructeur.
     * 
     * @param s le planificateur qui lance la mise à jour
     */
    PerformanceListUpdateTask(MinuteScheduler s) {
        super();
        this.scheduler = s;
    }

    @Override
    public final void run() {
        // The catch is outside the loop, so an exception on one screen leaves the remaining
        // screens un-updated for this run.
        try {
            ArrayList<Salle> screens = scheduler.mainTms.getRooms();
// Calculer l'intervalle de temps entre aujourd'hui et demain
            Calendar calendar = Calendar.getInstance();
            // The window runs from now to the same time tomorrow (24 h), not whole calendar days.
            // Both instants are taken once, so every screen gets the same window.
            Calendar nextDate = Calendar.getInstance();
            nextDate.add(Calendar.DAY_OF_YEAR, 1);
// Parcourir les salles et charger les séances de l'intervalle
            for (Salle s : screens) {
                // A server failing supportsVersion(1500) gets an empty list instead of keeping its
                // previous performances.
                if (!s.getServer().hasSlot(1500)) {
                    s.setPerformances(new ArrayList<Performance>());
                    continue;
                }
                Date today = calendar.getTime();
                Date tomorrow = nextDate.getTime();
                s.setPerformances(MainTMS.getPerformances(scheduler.settings, today, tomorrow, s));
            }
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, scheduler.mainTms);
        }
    }
}
