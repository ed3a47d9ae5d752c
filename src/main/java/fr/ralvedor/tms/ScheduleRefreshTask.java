package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.pilotage.PilotagePanel;
import fr.ralvedor.tms.gui.pilotage.ScheduleTableModel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Verifie les programmations planifiees.
 * Si une programmation doit avoir lieu sans salle et qu'aucune salle n'est libre a temps, la declenche.
 * Si une programmation doit avoir lieu dans cette salle et que la salle est encore occupee au bout du temps imparti, la declenche.
 * 
 */
final class ScheduleRefreshTask implements Runnable {
	/**
	 * Objet proprietaire de la tache.
	 */
	private PlaybackMonitor owner;

	/** 
	 * Cree une nouvelle tache de verification des programmations planifiees.
	 * 
	 * @param owner L'objet proprietaire de cette tache.
	 */  
	ScheduleRefreshTask(PlaybackMonitor owner) {
		this.owner = owner;
	}

	/** 
	 * Lance la verification des programmations planifiees.
	 * 
	 */
	public final void run() {
		try {
			// Waits 30 s before the first check. An interruption is ignored and the check still
			// runs.
			Thread.sleep(30000); // pas de controle immediat !
		} catch (Exception ex) {
			// ne traite pas cette donnee
		}
		try {
			PilotagePanel p = owner.mainTms.getPilotagePanel();
			// Il n'y a rien a faire si le volet n'est pas affiche
			if (p == null) {
				return;
			}
			ScheduleTableModel sc = p.getSelection();
			ArrayList<TaskModel> rows = sc.getItems();
			for (TaskModel t : rows) {
				// Position 3 with no note means the task may run in any room. It is triggered only
				// when no room is free by the deadline.
				if (t.getPosition() == 3 && t.getNote() == null) {
					// cas du message programme sur la salle la plus appropriee
					ArrayList<Salle> as = owner.mainTms.getRooms();
					Calendar end = null;
					Calendar today = Calendar.getInstance();
					// Deadline = now + priority minutes, e.g. priority 15 gives now + 15 min.
					today.add(Calendar.MINUTE, t.getPriority()) ;
					boolean found = false;
					for (Salle s : as) {
						boolean busy = false;
						// Only rooms passing this filter are examined. Any other room leaves busy
						// false and counts as free.
						if ((s.getState() == 1 || s.getState() == 5) 
								&& (s.getOffset() == 0 || (s.getOffset() + 1) >= s.getStartTime())
								&& s.getServerMode() == 1) {
							ScheduleEntry2 scheduleEntry = owner.mainTms.getModel().getNextSchedule(s);
							Date scheduleDate = null;							
							if (scheduleEntry != null) {
								scheduleDate = scheduleEntry.getDate();
							}
							// An examined room with no schedule entry or no date counts as busy.
							if (scheduleDate == null) {
								busy = true;
							}
							else {
								Calendar scheduleCal = Calendar.getInstance();
								scheduleCal.setTime(scheduleDate);
								if (today.before(scheduleCal)) {
									busy = true;								
									// Keeps the earliest schedule date among busy rooms. That date
									// is passed to execute, or null if none was found.
									if (end == null || end.after(scheduleCal)) {
										end = scheduleCal;
									}
								}
							}
						}
						if (!busy) {
							found = true;
						}
					}
					// An empty room list also leads here, so the task is executed.
					if (!found) {
						// Aucune salle libre a temps
						PlaybackMonitor.scheduleTask(owner, t, end == null?null:end.getTime(), sc);
					}
				}
				else if (t.getPosition() == 3 && owner.session.getName2().equals(t.getNote())) {
					// Cas de la programmation planifie de cette salle
					Date scheduleDate = null;
					ScheduleEntry2 scheduleEntry = owner.mainTms.getModel().getNextSchedule(owner.session);						
					if (scheduleEntry != null) {
						scheduleDate = scheduleEntry.getDate();
					}
					if (scheduleDate == null) {
						// pas de programmation en cours : elle doit passer
						PlaybackMonitor.scheduleTask(owner, t, scheduleDate, sc);
					}
					else {
						Calendar scheduleCal = Calendar.getInstance();
						scheduleCal.setTime(scheduleDate);
						Calendar today = Calendar.getInstance();
						today.add(Calendar.MINUTE, t.getPriority()) ;
						// Runs only when this room's schedule date is still beyond now + priority
						// minutes.
						if (today.before(scheduleCal)) {
							// elle doit passer
							PlaybackMonitor.scheduleTask(owner, t, scheduleDate, sc);
						}
					}
				}
			}
		} catch (Exception e) {
			// ne rethrow pas
			HypervisorDao.handleException(e, null, false, null);
		}
	}
}
