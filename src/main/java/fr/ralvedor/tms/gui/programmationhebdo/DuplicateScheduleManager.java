package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Coordinates duplication over several screens: one ScreenDuplicator per screen, with completion
 * tracked in finished.
 */
public final class DuplicateScheduleManager {


    MainTMS tms;

    ProgrammationHebdoPanel panel;

    ProgressPanel progress;

    ArrayList<Salle> screens;

    int days;

    /**
     * The thread running this job.
     */

    private Thread thread;

    /**
     * A value is false while its screen runs and true once that screen has called markFinished.
     */
    HashMap<ScreenDuplicator, Boolean> finished = new HashMap<>();


    /**
     * Constructor.
     * 
     * @param tms TMS Frame
     * @param panel weekly schedule panel
     * @param progress progress panel
     * @param screens screens to duplicate
     * @param days span in days
     */
    public DuplicateScheduleManager(
            MainTMS tms,
            ProgrammationHebdoPanel panel,
            ProgressPanel progress,
            ArrayList<Salle> screens,
            int days) {

        this.tms = tms;
        this.progress = progress;
        this.panel = panel;

        this.screens = screens;
        this.days = days;
    }

    /**
     * Starts the worker.
     */
    public final void start() {
        DuplicateScheduleDispatcher script =
                new DuplicateScheduleDispatcher(this);
        // run the task in a background thread
        thread = new Thread(script);
        thread.start();
    }

    /**
     * Synchronized because every screen worker thread calls this. Repeat calls for the same screen
     * only set true again.
     */
    public final synchronized void  markFinished(ScreenDuplicator screenDup) {
        finished.remove(screenDup);
        finished.put(screenDup, Boolean.TRUE);

        boolean allDone = true;
        for (ScreenDuplicator screenKey : finished.keySet()) {
            if (!finished.get(screenKey)) {
                allDone = false;
                break;
            }
        }
        // TODO Move to main thread ?
        if (allDone) {
                progress.resetTask();
                panel.getCurrentView().setEditable(true);
                if (tms.getModel() instanceof TabletWebServiceClient) {
                    ((TabletWebServiceClient) tms.getModel())
                            .refreshScheduler();
                }
            
        }
    }

}
