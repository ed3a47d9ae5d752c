/*
 * Background body of PerformanceScheduler, which refreshes one room's stored planning from its
 * server and then merges ticketing performances into it. The window ends one second before the
 * configured start hour, 21 days ahead. The server part runs only when the server reports slot
 * 1500, and it cleans old shows, refreshes the cached capacity, then reloads the period. The
 * server reload and the ticketing merge each catch and report their own errors, so a failure in
 * one does not skip the other. running is cleared in finally whatever happens.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.webservice.WebServiceTMS;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

final class ScheduleRefreshTask implements Runnable {
	private PerformanceScheduler scheduler;

	ScheduleRefreshTask(PerformanceScheduler t) {
		this.scheduler = t;
	}

	@Override
	final public void run() {
		this.scheduler.running = true;
		try {
			Calendar calFrom = Calendar.getInstance();
			// Cloned before calFrom is moved, so calTo's date comes from now, not from the type 2
			// start.
			Calendar calTo = (Calendar) calFrom.clone();
			// Non-type-2 example with start hour 8: calFrom is today 07:59:59 and calTo is
			// 07:59:59.999 twenty-one days later. With start hour 0, calFrom is yesterday 23:59:59
			// and calTo is 23:59:59.999 on day 21.
			int scheduleStartHour = ConfigSettings.getStartHour();
			// For type 2 the window starts 2 minutes after the last schedule, or 2 minutes after
			// now when there is none.
			if (this.scheduler.room.getType() == 2) {
				Date lastSchedule = this.scheduler.room.getLastSent();
				Calendar calLastSchedule = Calendar.getInstance();
				if (lastSchedule != null) {
					calLastSchedule.setTime(lastSchedule);
				}
				calLastSchedule.add(Calendar.MINUTE, 2);
				calFrom.setTime(calLastSchedule.getTime());
			} else {
				calFrom.set(Calendar.HOUR_OF_DAY, scheduleStartHour);
				calFrom.set(Calendar.MINUTE, 0);
				calFrom.set(Calendar.SECOND, 0);
				calFrom.set(Calendar.MILLISECOND, 0);
				calFrom.add(Calendar.SECOND, -1);
			}
			calTo.set(Calendar.HOUR_OF_DAY, scheduleStartHour == 0 ? 23 : scheduleStartHour - 1);
			calTo.set(Calendar.MINUTE, 59);
			calTo.set(Calendar.SECOND, 59);
			calTo.set(Calendar.MILLISECOND, 999);
			calTo.add(Calendar.DAY_OF_MONTH, 21);
			if (this.scheduler.room.getServer().hasSlot(1500)) {
				Calendar removeTo = (Calendar) calFrom.clone();
				// For type 2 rooms and Christie servers, each past schedule older than the
				// configured days before calFrom is passed to sendTo, and a failed send is
				// reported while the loop goes on. Other servers instead have stored schedules
				// older than seven days before calFrom deleted.
				if (this.scheduler.room.getType() == 2 || this.scheduler.room.getServer() instanceof ChristieServer) {
					Vector<ScheduleEntry2> pastSchedules;
					removeTo.add(Calendar.DAY_OF_YEAR, -ConfigSettings.getRemoveShowsOlderThanDays());
					for (ScheduleEntry2 schedule : pastSchedules = ScheduleDao
							.listPastSchedules(this.scheduler.tms.getDatabase(), this.scheduler.room, removeTo)) {
						try {
							this.scheduler.room.getServer().sendTo(schedule, this.scheduler.tms);
						} catch (Exception ex) {
							HypervisorDao.handleException(ex, this.scheduler.tms, false, null);
						}
					}
				} else {
					removeTo.add(Calendar.DAY_OF_YEAR, -7);
					ScheduleDao.deleteSchedulesBefore(this.scheduler.tms.getDatabase(), this.scheduler.room, removeTo);
				}
				int capacity;
				// A positive cached value in the shared WebServiceTMS.salleIndexes map is used as
				// is; otherwise getCapacity's result, even -1, replaces the cache entry, and a
				// failure yields -1 without touching the cache.
				if (WebServiceTMS.salleIndexes.containsKey(this.scheduler.room)
						&& WebServiceTMS.salleIndexes.get(this.scheduler.room) > 0) {
					capacity = WebServiceTMS.salleIndexes.get(this.scheduler.room);
				} else {
					try {
						capacity = this.scheduler.getCapacity();
						if (WebServiceTMS.salleIndexes.containsKey(this.scheduler.room)) {
							WebServiceTMS.salleIndexes.remove(this.scheduler.room);
						}
						WebServiceTMS.salleIndexes.put(this.scheduler.room, capacity);
					} catch (Exception ex) {
						capacity = -1;
						HypervisorDao.handleException(ex, this.scheduler.tms, false, null);
					}
				}
				// Database and in-memory room are written only when the capacity changed.
				if (this.scheduler.room.getCapacity() != capacity) {
					RoomDao.setRoomCapacity(this.scheduler.tms.getDatabase(), this.scheduler.room, capacity);
					this.scheduler.room.setCapacity(capacity);
				}
				try {
					Vector schedules = this.scheduler.room.getServer().listPeriod(calFrom, calTo,
							this.scheduler.room.getParentServer());
					// A null period list leaves the stored planning untouched; otherwise the
					// period is saved with FALSE and the listed schedules inserted.
					if (schedules != null) {
						this.scheduler.tms.getDatabase().savePlanning(this.scheduler.room, calFrom, calTo,
								Boolean.FALSE);
						ScheduleDao.insertSchedules(this.scheduler.tms.getDatabase(), schedules,
								this.scheduler.room);
					}
				} catch (Exception ex) {
					HypervisorDao.handleException(ex, this.scheduler.tms, false, null);
				}
			}
			try {
				// The ticketing pass always starts at today's start hour minus one second, even
				// for type 2 rooms, and reuses calTo.
				calFrom = Calendar.getInstance();
				calFrom.set(Calendar.HOUR_OF_DAY, scheduleStartHour);
				calFrom.set(Calendar.MINUTE, 0);
				calFrom.set(Calendar.SECOND, 0);
				calFrom.set(Calendar.MILLISECOND, 0);
				calFrom.add(Calendar.SECOND, -1);
				Vector performances = this.scheduler.getPerformances(calFrom, calTo);
				Vector<ScheduleEntry2> planning = this.scheduler.tms.getDatabase().loadPlanning(this.scheduler.room, calFrom,
						calTo, true, false, false);
				boolean send = false;
				// Nothing is saved when there are no performances. A resend is flagged when counts
				// differ, or when a stored entry is not contained in the performances by
				// ScheduleEntry2 equality. Either way the performances are then saved and inserted
				// with the true flag.
				if (!performances.isEmpty()) {
					if (planning.size() != performances.size()) {
						send = true;
					} else {
						for (ScheduleEntry2 scheduleEntry2 : planning) {
							if (performances.contains(scheduleEntry2))
								continue;
							send = true;
						}
					}
					if (send) {
						HypervisorDao.setThreadScheduleDone(this.scheduler.tms.getDatabase(), null, false);
					}
					this.scheduler.tms.getDatabase().savePlanning(this.scheduler.room, calFrom, calTo, Boolean.TRUE);
					ScheduleDao.insertSchedules(this.scheduler.tms.getDatabase(), performances, this.scheduler.room, true);
				}
			} catch (Exception ex) {
				HypervisorDao.handleException(ex, this.scheduler.tms, false, null);
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, this.scheduler.tms, false, null);
		} finally {
			this.scheduler.running = false;
		}
	}
}
