package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;

import java.util.Calendar;

import javax.swing.SwingUtilities;

/**
 * Thread instancie par PlanningLauncher pour gerer la creation d'evenements.
 * */
final class PlanningRunner implements Runnable
{
    /** parent PlanningLauncher */
    final PlanningLauncher owner;

    /**
     * Creates a new PlanningRunner
     *
     * @param launcher le PlanningLauncher qui pilote cette planification
     * */
    PlanningRunner(PlanningLauncher launcher)
    {
        this.owner = launcher;
    }

    /** Planifie et memorise l'ensemble des occurrences delegue par le PlanningLauncher. */
    public final void run()
    {
        try
        {
            if(this.owner.progress != null)
                this.owner.progress.startTask(0, true, 0, null);

            // planification de toutes les occurrences
            int i = 0;
            // The index i pairs each start date with the end date at the same position in
            // endDates.
            for(Calendar start: this.owner.startDates)
            {
                Calendar end = this.owner.endDates.get(i);
                // if the occurrence already ended and repeats weekly, shift it to the next week
                if (end.compareTo(Calendar.getInstance()) < 0 && this.owner.repeatWeekly)
                {
                    // The shift happens only once, so an occurrence that ended more than a week
                    // ago is still in the past when planned.
                    start.add(Calendar.DAY_OF_YEAR, 7);
                    end.add(Calendar.DAY_OF_YEAR, 7);
                }

                // planification future de la diffusion
                String scheduleId = this.owner.app.getModel().createSchedule(this.owner.title, this.owner.session, start, end, this.owner.resourceId);
                // A null id means the scheduler refused the occurrence. invokeAndWait blocks here
                // until the error dialog is dismissed, then planning continues with the next
                // occurrence.
                if(scheduleId == null) // erreur de planification
                    SwingUtilities.invokeAndWait(new PlanningErrorDialog(this));
                else if(this.owner.repeatWeekly) // gestion de la repetition hebdomadaire
                {
                   // Long.parseLong throws NumberFormatException on a non-numeric id; the catch
                   // below then ends the whole batch.
                   WeeklyRepeatJob job = new WeeklyRepeatJob(this.owner.app, this.owner.session, this.owner.title, start, end,
                           Long.parseLong(scheduleId), this.owner.resourceId, this.owner.firstDate);
                    job.launch();
                    this.owner.tasks.add(job);
                }
                i++;
            }

            // wait until every weekly repeat job has finished
            while(true)
            {
                // Every job is polled repeatedly, without any pause, until none reports running.
                // With no jobs, the loop exits on the first pass.
                boolean end = true;
                for(WeeklyRepeatJob task: this.owner.tasks)
                    if(task.isRunning())
                        end = false;
                if(end)
                    break;
            }
        }
        catch(Exception e)
        {
            HypervisorDao.handleException(e, this.owner.app);
        }
        finally
        {
            if(this.owner.progress != null)
                this.owner.progress.resetTask();
            // The grid is refreshed even when planning failed, so it reflects whatever was
            // actually planned.
            this.owner.context.getGrid().refresh(true);
        }
    }
}
