/*
 * Runs a WeeklyEventTask on a new timer at once and then every 24 hours, handing it this
 * scheduler.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.tms.MainTMS;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public final class DailyScheduler 
{
    MainTMS mainWindow;
    /**
     * Versions of weekly schedules already extended; the task adds to this list and skips those
     * versions on later runs.
     */
    ArrayList<Long> processedIds = new ArrayList<Long>();

    public DailyScheduler(MainTMS mainWindow) {
        this.mainWindow = mainWindow;
    }

    public final void start() 
    {
        Timer timer = new Timer();
        TimerTask task = new WeeklyEventTask(this);
        // Runs immediately, then once a day
        timer.scheduleAtFixedRate(task, 0L, 86400000L);
    }
}
