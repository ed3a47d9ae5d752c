/*
 * Holds the state it shares with ScheduledSyncTask: the map of channel items to playlist entries
 * and the first-run flag. start schedules that task on a new Timer to run at once and then every
 * intervalMillis (60000 ms).
 */
package fr.ralvedor.tms;

import fr.ralvedor.tms.modele.PlaylistEntry;
import fr.ralvedor.tms.serveurs.ChannelItem;

import java.util.HashMap;
import java.util.Timer;

public final class PeriodicScheduler {
    
    MainTMS tms;
    private long intervalMillis = 60000;

    HashMap<ChannelItem, PlaylistEntry> serverPrograms = new HashMap();
    /**
     * Stays true until the first task run, which sleeps one minute and then clears it.
     */
    boolean running = true;

    public PeriodicScheduler(MainTMS tms) {
        this.tms = tms;
    }

    public final void start() {
        Timer timer = new Timer();
        // Each call creates its own Timer, so calling start twice runs the sync twice per period.
        timer.scheduleAtFixedRate(new ScheduledSyncTask(this), 0, this.intervalMillis);
    }
}
