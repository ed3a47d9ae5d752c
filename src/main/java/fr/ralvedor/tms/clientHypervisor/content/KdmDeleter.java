/*
 * Owns the timer and the state shared by KdmDeleteTask and KdmDeleteMonitor, and starts or
 * restarts the periodic deletion run.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.gui.kdm.KdmSuppressionJob;
import fr.ralvedor.tms.modele.ConfigSettings;

import java.util.Timer;
import java.util.TimerTask;

public final class KdmDeleter {

    /**
     * The config value is in minutes. For example, 15 gives 15 × 60 × 1000 = 900000 ms between run
     * starts.
     */
    private long periodMs = ConfigSettings.getCheckDeletedContentSleep() * 60 * 1000;
    private TimerTask task;
    private Timer timer;


    boolean initialDelay;

    /// CLIENT
    HypervisorClient server;

    /// PRECESSUS DELETE RUNNING?
    boolean deleting;

    /// UI - EXECUTE DELETION
    KdmSuppressionJob deleteDialog;

    MainTMS tms;


    public KdmDeleter(MainTMS m) {
        deleting = false;  /// PROCESSUS DELETE RUNING?
        initialDelay = true;
        tms = m;
    }

    public final void start() {
        task = new KdmDeleteTask(this);
        timer = new Timer();
        timer.scheduleAtFixedRate(task, 0L, periodMs);
    }

    /**
     * Does nothing while a deletion is in progress or before start has been called. Otherwise the
     * old timer is cancelled, and a new one runs immediately.
     */
    public final void restart() {
        if (deleting) {
            return;
        }
        if (task == null) {
            return;
        }
        if (timer == null) {
            return;
        }
        task.cancel();
        timer.purge();
        timer.cancel();
        start();
    }
}
