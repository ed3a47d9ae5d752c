package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.TimedEntry;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Cette classe est instanciee par ScheduleDeleter
 * et execute la suppression des evenements et evenements planifies associes.
 * <p>Si l'attribut confirm vaut <i>true</i>, l'usager sera invite a confirmer chaque
 * evenement hebdomadaire individuellement. Sinon, toutes les occurrences seront supprimees</p>
 */
final class ScheduleDeleterRunner implements Runnable
{
    /** reference au ScheduleDeleter pere */
    final ScheduleDeleter owner;

    /**
     * Creates a new ScheduleDeleterRunner
     *
     * @param owner le ScheduleDeleter pere */
    ScheduleDeleterRunner(ScheduleDeleter owner)
    {
        this.owner = owner;
    }

    /** Supprime les evenements du TMS et les evenements planifies qui s'y rattachent dans l'ordonnanceur */
    public final void run()
    {
        // suppression des evenements
        try
        {
            if(this.owner.progress != null)
                this.owner.progress.startTask(500, true, 0, null);

            // on commence par ajouter les evenements hebdomadaires qui leur sont associes
            for (@SuppressWarnings("unchecked") Iterator<TimedEntry> iterator = ((Vector<TimedEntry>)this.owner.schedules.clone()).iterator(); iterator.hasNext();)
            {
                // The loop walks a clone because addAll below grows owner.schedules, and Vector's
                // fail-fast iterator would otherwise throw. Weekly entries added here are never
                // expanded in turn.
                TimedEntry entry = iterator.next();

                // Entries the scheduler does not find, or whose weekly id is -1, are deleted alone
                // with no series lookup.
                TimedEntry scheduledEntry = this.owner.app.getModel().getScheduleInfo(entry.getId());
                if(scheduledEntry != null && scheduledEntry.getVersion() != -1)
                {
                    Vector<TimedEntry> weeklies = this.owner.app.getModel().getChildSchedules(scheduledEntry.getVersion(), this.owner.session);
                    // An empty series asks nothing and adds nothing.
                    if(!weeklies.isEmpty())
                    {
                        // if confirmation needed, ask for it (in AWT-EventQueue)
                        if(!this.owner.decisions.containsKey(scheduledEntry.getTitle()))
                        {
                            // Decisions are keyed by title, so the user is asked once per title
                            // and series sharing a title share one answer. invokeAndWait returns
                            // only after DeleteConfirmation has stored its answer, so the get
                            // below finds the key.
                            if(this.owner.confirm)
                                SwingUtilities.invokeAndWait(new DeleteConfirmation(this, scheduledEntry));
                            else    // else, store auto confirmation
                                this.owner.decisions.put(scheduledEntry.getTitle(), true);
                        }
                        // get confirmation.
                        if(this.owner.decisions.get(scheduledEntry.getTitle()))
                            this.owner.schedules.addAll(weeklies);
                    }
                }
            }

            // puis on supprime les evenements memorises dans schedules
            for(TimedEntry entry: this.owner.schedules)
            {
                // Only entries the scheduler still reports as scheduled are deleted and logged;
                // all others are skipped silently.
                if(this.owner.app.getModel().getScheduleInfo(entry.getId()) != null)
                {
                    this.owner.app.getModel().removeSession(entry);
                    this.owner.context.logAction("Delete schedule " + entry.getTitle() +
                            " (" + entry.getId() + ")");
                }
            }
        }
        catch(Exception e)
        {
            // An exception stops the remaining deletions, and deletions already made stay in
            // effect.
            HypervisorDao.handleException(e, this.owner.app);
        }
        finally
        {
            if(this.owner.progress != null)
                this.owner.progress.resetTask();
            // The grid is refreshed in every case, so partial deletions are shown.
            this.owner.context.getGrid().refresh(true);
        }
    }
}
