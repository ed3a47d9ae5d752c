package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;

import java.util.Calendar;

/**
 * Per-screen state for one duplication: the source and target periods plus the user's answer, used
 * by ScreenDuplicateTask on its own thread.
 */
public final class ScreenDuplicator {

    MainTMS tms;

    Salle screen;
    DuplicateScheduleManager manager;

    ProgrammationHebdoPanel model;

    Calendar targetStart;

    Calendar sourceStart;

    Calendar sourceEnd;

    Calendar targetEnd;

    /**
     * Written by ConfirmDuplicateDialogTask on the Swing thread and read by the worker after
     * invokeAndWait returns. A value of 1 skips this screen.
     */
    int choice;

    /**
     * The thread running this job.
     */

    private Thread thread;


    /**
     * Constructor.
     * 
     * @param tms TMS Frame
     * @param model weekly schedule panel
     * @param screen screen to duplicate
     * @param manager parent manager
     * @param sourceStart start of the source period
     * @param sourceEnd end of the source period
     * @param targetStart start of the target period
     * @param targetEnd end of the target period
     */
    @SuppressWarnings("unchecked")
    public ScreenDuplicator(
            MainTMS tms,
            ProgrammationHebdoPanel model,
            Salle screen,
            DuplicateScheduleManager manager,
            Calendar sourceStart,
            Calendar sourceEnd,
            Calendar targetStart,
            Calendar targetEnd
        ) {
        this.tms = tms;
        this.model = model;
        this.screen = screen;
        this.targetStart = targetStart;
        this.targetEnd = targetEnd;
        this.sourceStart = sourceStart;
        this.sourceEnd = sourceEnd;
        this.manager =
                manager;
    }

    /**
     * Starts the worker.
     */
    public final void start() {
        ScreenDuplicateTask script = new ScreenDuplicateTask(this);
        // run the task in a background thread
        thread = new Thread(script);
        thread.start();
    }

}
