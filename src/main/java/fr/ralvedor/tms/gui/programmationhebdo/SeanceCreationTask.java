/*
 * Runs in the background for one Salle. For each entry of that Salle's day whose name matches the
 * panel's selected name and whose date is in the future, it adds a schedule entry through the
 * panel for shows picked from the date-keyed map. If the add fails, it schedules the show straight
 * on the Salle's server. Afterwards it refreshes the scheduler and re-enables the view's controls.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerLink;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.TaskExecutor;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

final class SeanceCreationTask implements Runnable
{
	private ProgrammationHebdoPanel owner;
	private Salle jour;
	private HashMap seancesByDate;

	SeanceCreationTask(ProgrammationHebdoPanel owner, Salle val, HashMap map)
	{
		this.owner = owner;
		this.jour  = val;
		this.seancesByDate = map;
	}

	public final void run()
	{
		try
		{
			owner.progress.startTask(0, true, 100, null);
			
			//On verifie d'abord si la plage existe (pour un film):
			HashMap programmation = this.owner.getCurrentView().getSeancesByDay();
			Set jours = programmation.keySet();
			// A Salle missing from the map gives null here, so iterator() throws and the outer
			// catch reports it; the finally block still runs.
			Vector planning = (Vector) programmation.get(this.jour);
			Iterator jobIterator = planning.iterator();
			while (jobIterator.hasNext())
			{
				ScheduleEntry2 value = (ScheduleEntry2) jobIterator.next();
				String plagename = value.getName();

				Date plagedate = value.getDate();

				if (owner.selectedName.equals(plagename))
				{
					//On ne peut envoyer qu'un tableAp ultérieur à la date en cours
					if (plagedate.after(Calendar.getInstance().getTime()))
					{
						// The TreeMap copy walks the dates in ascending order and is only read.
						Map map = new TreeMap(this.seancesByDate);
						Set dates = map.keySet();
						Iterator sortedIterator = dates.iterator();
						int nmap = 1;
						while (sortedIterator.hasNext())
						{
							Date date = (Date) sortedIterator.next();
							// This accepts every date at or after the entry's date, a sole date,
							// or the last date. With dates 10:00, 14:00 and 18:00 and an entry at
							// 13:00, both 14:00 and 18:00 pass. With an entry at 20:00, only 18:00
							// passes, because nmap reaches 3.
							if ((plagedate.compareTo(date) <= 0) || (this.seancesByDate.size() == 1) || (this.seancesByDate.size() == nmap))
							{
								ServerLink sl = (ServerLink) map.get(date);
								ShowInfo2 show = sl.getServer();

								//On envoie un tableAp sans fichiers
								ScheduleEntry2 seance = new ScheduleEntry2(new BinaryValue(show.getTitle()), plagedate, show.getNote(), Long.valueOf(show.getDuration()), null);
								seance.setCode(this.jour.getHost());
								//On ajoute le tableAp sur la tablet
								boolean ok = this.owner.addSchedule(seance, this.jour, null);
								// When the panel's add fails, the show is scheduled straight on
								// the Salle's server at the entry date minus the show's lead time.
								if (!ok)
								{
									try
									{
										Date showdate = HypervisorDao.subtractLeadTimeOf(this.owner.tms, plagedate, show);
										this.jour.getServer().scheduleShow(this.owner.tms, new BinaryValue(show.getTitle()), showdate, true, show.getNote(), show.getDuration(), null, this.jour.getParentServer());

										Calendar cal = Calendar.getInstance();
										cal.setTime(value.getDate());
										// The window ends at the entry date plus the show
										// duration, counted in seconds.
										cal.add(Calendar.SECOND, (int)show.getDuration()); 
										TaskExecutor.notifyIfInWindow(this.owner.tms, value.getDate(), cal.getTime());
									}
									catch (Exception ex)
									{
										HypervisorDao.showError(ex, null);
									}
								}
							}
							nmap++;
						}
					}
				}
			}
			if (this.owner.tms.getModel() instanceof TabletWebServiceClient) ((TabletWebServiceClient)this.owner.tms.getModel()).refreshScheduler();
			this.owner.getCurrentView().setControlsEnabled(true, false);

			owner.progress.resetTask();
		}
		catch (Exception ex)
		{
			HypervisorDao.showError(ex, this.owner.tms);
		}
		finally
		{
			// The last running task hides the progress
			owner.activeTasks--;
			// Tasks share this counter, and only the task that brings it to zero or below clears
			// the running flag and the progress.
			if (owner.activeTasks <= 0)
			{
				owner.setTaskRunning(false);
				owner.progress.resetTask();
			}
		}
	}
}
