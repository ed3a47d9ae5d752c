package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.Vector;

/** Cette classe gere le rafraichissement de la grille des evenements de TMS. */
public final class ScheduleLoader
{
    /** Thread sur lequel s'execute le ScheduleLoaderRunner instancie par cette classe */
    Thread thread;

    /** Reference sur l'appli TMS */
    MainTMS app;

    /** Panneau de progression associe a ce ScheduleLoader */
    ProgressPanel progress;

    /** Reference sur la grille des evenements */
    SchedulePanel2 context;

    /** schedules returned by the grid query */
    Vector<TimedEntry>schedules;

    /**
     * Cree un ScheduleLoader
     *
     * @param app Reference sur le TMS
     * @param context SchedulePanel2 pere
     * @param progress Panneau de progression dans lequel travailler
     */
    public ScheduleLoader(MainTMS app, SchedulePanel2 context, ProgressPanel progress)
    {
        this.app = app;
        this.context = context;
        this.progress = progress;
    }

    /** Cree un ScheduleLoaderRunner et le lance dans un nouveau Thread. */
    public final void start()
    {
        // A loader keeps its last schedules between calls, and each call starts another thread
        // that shares this object.
        ScheduleLoaderRunner runner = new ScheduleLoaderRunner(this);
        // The thread is stored before start() so the runner can hand it to the progress panel;
        // Thread.start makes this assignment visible to the new thread.
        this.thread = new Thread(runner);
        this.thread.start();
    }
}
