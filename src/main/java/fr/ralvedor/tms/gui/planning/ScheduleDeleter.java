package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.HashMap;
import java.util.Vector;

/** Cette classe lance un Thread qui prend en parametre des schedules du TMS et
 * interroge l'ordonnanceur pour savoir s'ils sont plannifies, auquel cas elle les
 * retire.
 * <p>Si son attribut confirm est vrai, un dialogue de confirmation est envoye a l'usager
 * pour qu'il controle effectivement la suppression. Sinon, les evenements sont supprimes
 * directement.</p> */
public final class ScheduleDeleter
{
    /** reference a l'appli TMS */
    MainTMS app;

    /** panneau de progression lie a cette tache */
    ProgressPanel progress;

    /** evenements a supprimer */
    Vector<TimedEntry> schedules;

    /** reference au SchedulePanel2 pere */
    SchedulePanel2 context;

    /** confirmation decision per schedule title */
    HashMap<String, Boolean>decisions = new HashMap<String, Boolean>();

    /** thread that will handle deletion */
    private Thread thread;

    /** enregistre la session a laquelle sont rattaches les evenements a supprimer */
    DisplayEntry session;

    /** demande la confirmation de suppression a l'usager */
    boolean confirm;

    /**
     * cree un nouveau ScheduleDeleter
     *
     * @param app reference sur l'appli TMS
     * @param context SchedulePanel2 pere
     * @param progress Panneau de progression sur lequel associer le ScheduleDeleter
     * @param schedules Evenements a supprimer
     * @param session Session a laquelle sont rattaches ces evenements
     * @param confirm Indique si l'usager insiste pour confirmer la suppression
     *          ou non
     */
    public ScheduleDeleter(MainTMS app, SchedulePanel2 context, ProgressPanel progress,
            Vector<TimedEntry> schedules, DisplayEntry session, boolean confirm)
    {
        this.app = app;
        this.progress = progress;
        // The runner appends weekly occurrences to this Vector, so the caller's Vector grows
        // during deletion.
        this.schedules = schedules;
        this.context = context;
        this.session = session;
        // When confirm is false, every weekly series linked to a schedule is deleted without
        // asking.
        this.confirm = confirm;
    }

    /** cree et lance un Thread executant un ScheduleDeleterRunner */
    public final void start()
    {
        // The decisions map lives on the deleter rather than the runner, so a second start()
        // reuses the answers already given for each title.
        ScheduleDeleterRunner runner = new ScheduleDeleterRunner(this);
        this.thread = new Thread(runner);
        this.thread.start();
    }
}
