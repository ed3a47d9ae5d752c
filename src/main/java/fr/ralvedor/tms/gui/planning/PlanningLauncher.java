package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Cette classe lance un thread qui permet de planifier des evenements dans l'agenda
 * de manière asynchrone.
 * <p>Si l'ordonnanceur renvoie un ID evenement et que la repetition hebdomadaire est demandee,
 * un WeeklyRepeatJob est instancie et lance pour cet evenement.</p>
 * */
public final class PlanningLauncher
{
    /** reference to the TMS app */
    MainTMS app;

    /** a progress panel */
    ProgressPanel progress;

    /** start dates of planned occurrences. */
    ArrayList<Calendar> startDates;

    /** end dates of planned occurrences, matching the start dates by index. */
    ArrayList<Calendar> endDates;

    /** reference to the schedule grid */
    SchedulePanel2 context;

    /** date handed to the weekly repeat jobs */
    Calendar firstDate;

    /**
     * When true, an occurrence that has already ended is pushed one week ahead before planning,
     * and each successfully planned occurrence gets its own WeeklyRepeatJob.
     */
    boolean repeatWeekly;

    /** title of the occurrences */
    String title;

    /** selected session */
    DisplayEntry session;

    /** thread that will handle planning operation */
    private Thread thread;

    /** weekly repeat tasks to monitor when planning completed. */
    ArrayList<WeeklyRepeatJob>tasks = new ArrayList<WeeklyRepeatJob>();

    /** resource targeted by the schedule. */
    long resourceId;

    /**
     * Creates a new PlanningLauncher
     *
     * @param app A reference to the TMS app
     * @param session the session attached to planned schedules
     * @param progress a progress panel, may be null
     * @param context The SchedulePanel2 whose grid is refreshed when planning ends
     * @param title the title of the schedules
     * @param starts start dates of created schedules
     * @param ends end dates of created schedules
     * @param first the date handed to weekly repeat jobs
     * @param repeat whether to repeat weekly or not
     * @param resourceId resourceId targeted by the schedule. */
    public PlanningLauncher(MainTMS app, DisplayEntry session, ProgressPanel progress,
            SchedulePanel2 context, String title, ArrayList<Calendar> starts, ArrayList<Calendar> ends,
            Calendar first, boolean repeat, long resourceId)
    {
        this.app = app;
        this.progress = progress;
        // The list is stored by reference and the runner shifts its Calendar objects in place, so
        // the caller sees any one-week shift.
        this.startDates = starts;
        // It must hold at least as many entries as startDates, because the runner reads it by the
        // same index; a shorter list throws IndexOutOfBoundsException and stops planning.
        this.endDates = ends;
        this.context = context;
        this.firstDate = first;
        this.repeatWeekly = repeat;
        this.title = title;
        this.session = session;
        this.resourceId = resourceId;
    }

    /** Inits and launches a PlanningRunner. */
    public final void start()
    {
        // start() returns at once, before any schedule is planned; the grid refresh happens later
        // on the runner's thread.
        PlanningRunner runner = new PlanningRunner(this);
        this.thread = new Thread(runner);
        this.thread.start();
    }
}
