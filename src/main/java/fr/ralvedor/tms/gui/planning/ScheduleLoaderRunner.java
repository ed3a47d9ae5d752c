package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;

/**
 * Thread instancie par ScheduleLoader pour gerer le chargement des evenements
 * sans bloquer l'interface pendant la recuperation des donnees.
 */
final class ScheduleLoaderRunner implements Runnable
{
    /** instance du ScheduleLoader pere */
    private ScheduleLoader owner;

    /**
     * Creates a new ScheduleLoaderRunner.
     *
     * @param owner le ScheduleLoader pere
     */
    ScheduleLoaderRunner(ScheduleLoader owner)
    {
        this.owner = owner;
    }

    /** Recupere les evenements de la grille puis les affiche si le chargement n'a pas ete annule. */
    public final void run()
    {
        try
        {
            if(this.owner.progress != null)
            {
                // The thread handed over here is the one set in ScheduleLoader.start, which is the
                // thread currently running this code.
                this.owner.progress.setWorker(this.owner.thread, false);
                this.owner.progress.startTask(0, true, 0, null);
            }
            // The query runs on this background thread so the interface stays responsive while it
            // waits.
            this.owner.schedules = this.owner.context.getGrid().loadEvents();
        }
        catch(Exception e)
        {
            this.owner.schedules = null;
            HypervisorDao.handleException(e, this.owner.app);
        }
        finally
        {
            // The progress is reset before deciding whether to display, so the panel clears even
            // when nothing is shown.
            if(this.owner.progress != null)
                this.owner.progress.resetTask();
            // Schedules are displayed only if the load produced a result and no cancel was
            // requested. Without a progress panel there is no way to cancel, so a successful load
            // is always displayed.
            if(this.owner.schedules != null
                    && (this.owner.progress == null || !this.owner.progress.isCancelRequested()))
            {
                // loading succeeded and was not cancelled, we can display schedules now
                this.owner.context.getGrid().refreshLater();
            }
        }
    }
}
