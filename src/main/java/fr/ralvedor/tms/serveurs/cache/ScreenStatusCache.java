package fr.ralvedor.tms.serveurs.cache;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.webservice.tablettes.modele.NextScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Cache du status des serveurs ET des prochaines projections, rafraichi par
 * un thread.
 */
public final class ScreenStatusCache {

    /**
     * The refresh thread replaces this whole list on each cycle. Readers iterate over a clone so
     * they never walk a list that is being changed.
     */
    Vector<ScreenStatus> screenStatuses = new Vector<>();
    List<NextScheduleInfos> nextSchedules = new ArrayList<>();
    TabletWebServiceClient server;
    MainTMS tmsApp;
    boolean stopped = false;
    /**
     * Records, for each screen, when its status was last fetched, either by the refresh thread or
     * by markUpdated.
     */
    HashMap<Salle, Calendar> lastUpdates = new HashMap<>();

    public ScreenStatusCache(MainTMS tmsApp, TabletWebServiceClient server) {
        this.server = server;        
        this.tmsApp = tmsApp;
    }

    public final void startRefreshing() {

        Runnable task = new RefreshTask(this);
        Thread etatServeurThread = new Thread(task);
        etatServeurThread.start();
    }

    /**
     * Matches a status whose string id equals the screen's getName2(). Returns null if the list is
     * null or nothing matches.
     */
    public final ScreenStatus getScreenStatus(Salle salle) {
        if (screenStatuses == null) {
            return null;
        }
        // on fait une copie défensive de screenStatus sinon on a une
        // ConcurrentModificationException dans la boucle
        Vector<ScreenStatus> copy = (Vector<ScreenStatus>) screenStatuses.clone();
        for (ScreenStatus ss : copy) {
            if (ss.getStrId().equals(salle.getName2())) {
                return ss;
            }
        }
        return null;
    }

    /**
     * Matches on getScreenId() against getName2(). Returns null if no schedule matches.
     */
    public final NextScheduleInfos getNextSchedule(Salle salle) {
        if (nextSchedules == null) {
            return null;
        }

        for (NextScheduleInfos ss : nextSchedules) {
            if (ss.getScreenId().equals(salle.getName2())) {
                return ss;
            }
        }

        return null;
    }

    /**
     * Only sets the flag. The refresh loop checks it after its sleep, so one more round may still
     * finish.
     */
    public final void stop() {
        this.stopped = true;
    }

    public final boolean isStopped() {
        return this.stopped;
    }

    /**
     * Remonte le status a jour de la salle et met a jour sa date de dernier
     * status.
     *
     * @param salle la salle a mettre a jour
     */
    public final void markUpdated(Salle salle) {
        List<ScreenStatus> freshStats = server.getScreenStatus2(salle);
        // A reply is applied only if it holds exactly one status. A null, empty or multi-entry
        // reply leaves the cache and the timestamp unchanged.
        if (freshStats != null && freshStats.size() == 1) {
            ScreenStatus freshScreenState = freshStats.get(0);
            if (screenStatuses == null) {
                screenStatuses = new Vector<>();
            }
            // Removing first replaces an equal older entry rather than adding a duplicate. The
            // fresh entry ends up last.
            screenStatuses.remove(freshScreenState);
            screenStatuses.add(freshScreenState);
            lastUpdates.put(salle, Calendar.getInstance());
        }
    }

}
