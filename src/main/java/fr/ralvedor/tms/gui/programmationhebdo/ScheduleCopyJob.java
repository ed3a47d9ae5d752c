package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.progress.ProgressPanel;

/**
 * Runs a session copy in a background thread.
 */
public final class ScheduleCopyJob {


    /**
     * The parent frame.
     */
    MainTMS tms;

    /**
     * The model of the calendar panel
     */
    ProgrammationHebdoPanel model;

    ProgrammationPanelBase window;
    /**
     * The progress bar panel.
     */
    ProgressPanel progress;

    /**
     * The source session.
     */
    ScheduleEntry2 sourceSeance;

    /**
     * The target session.
     */
    ScheduleEntry2 targetSeance;

    /**
     * The source screen.
     */
    Salle sourceScreen = null;

    /**
     * The target screen.
     */
    Salle targetScreen = null;

    /**
     * The thread running this job.
     */

    private Thread thread;



    /**
     * Constructor.
     * 
     * @param tms TMS Frame
     * @param model calendar panel
     * @param progress progress panel
     * @param window schedule panel
     * @param sourceSeance source session
     * @param targetSeance target session
     * @param sourceScreen source screen
     * @param targetScreen target screen
     */
    @SuppressWarnings("unchecked")
    public ScheduleCopyJob(MainTMS tms,
            ProgrammationHebdoPanel model,
            ProgressPanel progress,
            ProgrammationPanelBase window,
            ScheduleEntry2 sourceSeance,
            ScheduleEntry2 targetSeance,
            Salle sourceScreen,
            Salle targetScreen) {
        // Values are only stored. Nothing is checked here, so null screens or sessions reach the
        // task unchanged.
        this.tms = tms;
        this.sourceSeance = sourceSeance;
        this.targetSeance = targetSeance;
        this.model = model;
        this.window = window;
        this.progress = progress;
        this.sourceScreen = sourceScreen;
        this.targetScreen = targetScreen;
    }

    /**
     * Starts the worker.
     */
    public final void start() {
        // Each call starts a new thread with a fresh task on this job, so two calls run two copies
        // against the same fields.
        AddSeanceTask script =
                new AddSeanceTask(this);
       
        // run the task in a background thread
        thread = new Thread(script);
        thread.start();
    }
}
