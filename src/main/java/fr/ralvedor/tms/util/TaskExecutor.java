/*
 * Schedules room automation tasks and runs them one item at a time. The static helpers look
 * through each room's schedules within windows built on the configured start hour and return the
 * earliest start or latest finish; they reset and then fill the static fields foundStart and
 * foundFinish, which every call shares. Other static helpers ask the task scheduler to recompute
 * its tasks, either once or every hour. An instance runs one TaskModel through execute, which
 * first decides whether to postpone or cancel the task and then works through its items.
 * getProgress, isRunning and isOffsetting report that run's state.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationPanel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.action.ActionItem;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	private boolean offsetting = false;
	private boolean running = false;
	private TaskModel task;
	private MainTMS tms;
	private long totalDuration;
	private long elapsedSeconds;
	private Room programIndex;
	private ArrayList<Salle> screens;
	
	/**
	 * Holds the result of findEarliestStart and findEarliestBegin; each call sets it to null
	 * first.
	 */
	private static Date foundStart;
	private static Date foundFinish;
	
	/**
	 * Returns the earliest schedule entry dated after its room's start date, or null if there is
	 * none. A null ecranProgramme scans every room; otherwise it scans only rooms whose getName2
	 * equals it.
	 */
	public static Date findEarliestStart(MainTMS tms, String ecranProgramme) {
		
		foundStart = null;
		
		Calendar start = Calendar.getInstance();
		// The window opens tomorrow, two hours before the start hour. Minutes and seconds are left
		// at the current time, so with start hour 8 at 14:37 it opens tomorrow at 06:37.
		start.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour() - 2);
		start.add(Calendar.DATE, 1);
		
		Calendar end = windowEnd();
		
		ArrayList<Salle> l;
		if (tms.isCentralModel()) l = tms.getRooms(); else l = tms.getRooms();
		
		for (Salle s : l) {
			try {
				if (ecranProgramme == null) {
					Date computedStartDate = s.getStartDate();
					Vector<ScheduleEntry2> list = tms.getModel().getSchedules(s, start, end, tms.isCentralModel(), false);
					for (ScheduleEntry2 entry : list) {
						Date d = entry.getDate();
						// Keeps the smallest date that is strictly after the room's start date.
						// Entries on or before that date are ignored even when they are earlier.
						if ((foundStart == null || foundStart.after(d))
								&& d.after(computedStartDate)) {
							foundStart = d;
						}
					}
				} else {
					if (s.getName2().equals(ecranProgramme)) {
						Date computedStartDate = s.getStartDate();
						Vector<ScheduleEntry2> list = tms.getModel().getSchedules(s, start, end, tms.isCentralModel(), false);
						for (ScheduleEntry2 entry : list) {
							Date d = entry.getDate();
							if ((foundStart == null || foundStart.after(d))
									&& d.after(computedStartDate)) {
								foundStart = d;
							}
						}
					}
				}
			} catch (Exception e) {
				// A failure in one room is logged and the scan moves on to the next room.
				LogManager.logAutomationError(e, null);
			}
		}
		
		return foundStart;
		
	}
	
	/**
	 * Like findEarliestStart, but the window opens today at the start hour. There is no room
	 * start-date filter, and entries that are both dubbed and expired are skipped.
	 */
	public static Date findEarliestBegin(MainTMS tms, String ecranProgramme) {
		
		foundStart = null;
		
		Calendar start = todayAtHour();
		
		Calendar end = windowEnd();
		
		ArrayList<Salle> l;
		if (tms.isCentralModel()) l = tms.getRooms(); else l = tms.getRooms();
		
		for (Salle s : l) {
			try {
				if (ecranProgramme == null) {
					Vector<ScheduleEntry2> list = tms.getModel().getSchedules(s, start, end, tms.isCentralModel(), true);
					for (ScheduleEntry2 entry : list) {
						if (entry.isDubbed() && entry.isExpired()) continue;
						Date d = entry.getDate();
						if ((foundStart == null || foundStart.after(d))) {
							foundStart = d;
						}
					}
				} else {
					if (s.getName2().equals(ecranProgramme)) {
						Vector<ScheduleEntry2> list = tms.getModel().getSchedules(s, start, end, tms.isCentralModel(), true);
						for (ScheduleEntry2 entry : list) {
							if (entry.isDubbed() && entry.isExpired()) continue;
							Date d = entry.getDate();
							if ((foundStart == null || foundStart.after(d))) {
								foundStart = d;
							}
						}
					}
				}
			} catch (Exception e) {
				LogManager.logAutomationError(e, null);
			}
		}
		
		return foundStart;
		
	}
	
	/**
	 * Returns the latest end time, meaning entry date plus duration in seconds, that falls before
	 * the close of the current operating day.
	 */
	public static Date findLatestFinish(MainTMS tms, String ecranProgramme) {

		foundFinish = null;
		
		// The operating day runs from one start hour to the next. With start hour 8, at 03:00 it
		// runs from yesterday 08:xx to today 08:xx, and at 10:00 it runs from today 08:xx to
		// tomorrow 08:xx.
		Calendar start = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < ConfigSettings.getStartHour()) start.add(Calendar.DATE, -1);
		
		Calendar end = Calendar.getInstance();
		end.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= ConfigSettings.getStartHour()) end.add(Calendar.DATE, 1);
		
		ArrayList<Salle> l;
		if (tms.isCentralModel()) l = tms.getRooms(); else l = tms.getRooms();
		
		for (Salle s : l) {
			try {
				if (ecranProgramme == null) {
					Vector<ScheduleEntry2> list = tms.getModel().getSchedules(s, start, end, tms.isCentralModel(), true);
					for (ScheduleEntry2 entry : list) {
						if (entry.isDubbed() && entry.isExpired()) continue;
						// Duration is multiplied by 1000 to convert it to milliseconds, so an
						// entry at 20:00 lasting 7200 gives 22:00.
						Date d = new Date(entry.getDate().getTime() + (entry.getDuration().longValue() * 1000L));
						// A session that ends after the close of the operating day is not counted,
						// even when it began inside it.
						if ((foundFinish == null || foundFinish.before(d))
								&& d.before(end.getTime())) {
							foundFinish = d;
						}
					}
				} else {
					if (s.getName2().equals(ecranProgramme)) {
						Vector<ScheduleEntry2> list = tms.getModel().getSchedules(s, start, end, tms.isCentralModel(), true);
						for (ScheduleEntry2 entry : list) {
							if (entry.isDubbed() && entry.isExpired()) continue;
							Date d = new Date(entry.getDate().getTime() + (entry.getDuration().longValue() * 1000L));
							if ((foundFinish == null || foundFinish.before(d))
									&& d.before(end.getTime())) {
								foundFinish = d;
							}
						}
					}
				}
			} catch (Exception e) {
				LogManager.logAutomationError(e, null);
			}
		}
		
		return foundFinish;
		
	}
	
	/**
	 * The first reschedule runs 5 minutes after this call and then every 60 minutes. Each call
	 * creates its own executor thread, so calling it twice doubles the runs.
	 */
	public static void schedulePeriodic(MainTMS tms) {
		ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(new ScheduledRunner(tms), 5, 60, TimeUnit.MINUTES);
	}
	
	/**
	 * Today at the start hour, with minutes and seconds left at the current time.
	 */
	private static Calendar todayAtHour() {
		Calendar start = Calendar.getInstance();
		start.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
		return start;
	}
	
	/**
	 * Two days after today, at the start hour, which is the close of the window used by the begin,
	 * notify and isInWindow checks.
	 */
	private static Calendar windowEnd() {
		Calendar end = Calendar.getInstance();
		end.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
		end.add(Calendar.DATE, 2);
		return end;
	}
	
	/**
	 * Asks for a reschedule only when the whole period lies strictly inside the window from
	 * today's start hour to windowEnd. A period that only overlaps the window does nothing.
	 */
	public static void notifyIfInWindow(MainTMS tms, Date from, Date to) {
		Calendar start = todayAtHour();
		
		Calendar end = windowEnd();
		
		// Both comparisons are strict, so a bound exactly equal to a window edge fails.
		if (from.after(start.getTime()) && to.before(end.getTime())) {
			if (tms.getTaskScheduler() != null) tms.getTaskScheduler().rescheduleTasks();
		}
	}
	
	public static void notifyListener(MainTMS tms) {
		if (tms.getTaskScheduler() != null) tms.getTaskScheduler().rescheduleTasks();
	}
	
	
	/**
	 * True only if d lies strictly between today's start hour and windowEnd.
	 */
	public static boolean isInWindow(Date d) {
		
		Calendar start = todayAtHour();
		
		Calendar end = windowEnd();
		
		if (d.after(start.getTime()) && d.before(end.getTime())) return true;
		
		return false;
		
	}
	
	/**
	 * Total duration is computed once here, so getProgress measures against the items present when
	 * the object was built.
	 */
	public TaskExecutor(TaskModel task, Room programIndex, MainTMS tms) {
		this.task = task;
		this.tms = tms;
		this.programIndex = programIndex;
		screens = tms.getRooms();
		if (screens.isEmpty()) screens = tms.getRooms();
		computeTotalDuration();
	}
	
	/**
	 * Runs the task on the calling thread and blocks it for the sum of the item delays in seconds.
	 * Any exception ends the run with running set to false and is logged.
	 */
	public void execute() {
		
		LogManager.logTaskAutomation("task " + task + " execution");
		
		try {
			
			long offset = 0;
			// A busy application, position 2 or a locked task all mean the offset stays 0, so the
			// task runs without checking for sessions.
			if (!tms.isBusy() && task.getPosition() != 2) {
				if (!task.isLocked()) offset = computeOffset();
			}
			
			LogManager.logTaskAutomation("task " + task + " execution - offset : " + offset);
			
			// Only positions 1 and 3 react to a session in progress. For other positions the
			// offset is ignored and the task runs.
			if (offset > 0 && (task.getPosition() == 1 || task.getPosition() == 3)
					&& !task.isLocked()) {
				offsetting = true;
				
				// Position 3 does not wait. The run is dropped and the task is set active again,
				// and offsetting stays true.
				if (task.getPosition() == 3) {
					LogManager.logTaskAutomation("task " + task + " canceled (session in progress)");
					running = false;
					task.setActive(true);
					return;
				}
				
				LogManager.logTaskAutomation("task " + task + " offseting " + offset);
				// Position 1 is handed back to the scheduler to run again after the offset, and
				// the task is set inactive.
				tms.getTaskScheduler().scheduleWithOffset(task, offset);
				task.setActive(false);
				
				return;
			}
			
			boolean skip = false;
			
			// Hidden tasks are cancelled while any unfinished transfer or DCP job involves their
			// room. A null title matches every room.
			if (task.isHidden()) {
				
				TransfertPanel panel = tms.getTransfertPanel();
				if (panel != null) {
					ArrayList<ScheduledJob> list = panel.getPendingTransfers();
					for (ScheduledJob s : list) {
						if (!s.isDone() && !s.isAborted()) {
							// Transfers are checked on both target and source. DCP jobs below are
							// checked on the target only, and aborted DCP jobs still count.
							if (s.resolveTarget() instanceof Salle) {
								Salle t = (Salle) s.resolveTarget();
								if (task.getTitle() == null || task.getTitle().equals(t.getName2())) {
									logIngest(s);
									skip = true;
								}
							}
							if (s.getSource() instanceof Salle) {
								Salle t = (Salle) s.getSource();
								if (task.getTitle() == null || task.getTitle().equals(t.getName2())) {
									logIngest(s);
									skip = true;
								}
							}
						}
					}
				}
				
				DcpCreationPanel dcpPanel = tms.getDcpCreationPanel();
				if (dcpPanel != null) {
					ArrayList<ScheduledJob> list = dcpPanel.getDcpList();
					for (ScheduledJob s : list) {
						if (!s.isDone()) {
							if (s.resolveTarget() instanceof Salle) {
								Salle t = (Salle) s.resolveTarget();
								if (task.getTitle() == null || task.getTitle().equals(t.getName2())) {
									logIngest(s);
									skip = true;
								}
							}
						}
					}
				}
				
			}

			// Cancelling sets the task active again, so it is not consumed by this attempt.
			if (skip) {
				LogManager.logTaskAutomation("task " + task + " canceled (ingests)");
				running = false;
				task.setActive(true);
				return;
			}
			
			task.setActive(false);
			offsetting = false;
			
			LogManager.logTaskAutomation("task " + task + " execution now");
			
			// With no items the task is already marked inactive, and running never becomes true.
			if (task.getItems() == null) return;
			
			elapsedSeconds = 0;
			running = true;
			
			// each item waits its delay second by second before being processed
			for (Frame2 item : task.getItems()) {
				if (item.getElement().getDevice() instanceof DisplayZone) {
					int port = item.getElement().getDevice().getPort();
					long duration = item.getTimestamp();
					long previousElapsed = elapsedSeconds;
					// elapsedSeconds rises by one each second during the delay, so getProgress
					// moves while the thread waits.
					for (long k = 0; k < duration; k = k + 1) {
						Thread.sleep(1000);
						elapsedSeconds += 1;
					}
					// Every element, on every display in the program index's zone for this port,
					// whose name matches the item's element is processed.
					for (int i = 0; i < programIndex.getAfficheursInZone(port).size(); i++) {
						for (int j = 0; j < programIndex.getAfficheursInZone(port).get(i).getElements().size(); j++) {
							Item zoneElement = programIndex.getAfficheursInZone(port).get(i).getElements().get(j);
							if (zoneElement.getName().equals(item.getElement().getName())) {
								FileUtils fs = new FileUtils(programIndex.getAfficheursInZone(port).get(i).getElements().get(j), tms);
								fs.process();
							}
						}
					}
					// Sets elapsed back to the exact expected total after processing, so each item
					// adds its full duration.
					elapsedSeconds = previousElapsed + duration;
				} else if (item.getElement().getDevice() instanceof AudioPlayer) {
					long duration = item.getTimestamp();
					long previousElapsed = elapsedSeconds;
					for (long j = 0; j < duration; j = j + 1) {
						Thread.sleep(1000);
						elapsedSeconds += 1;
					}
					ArrayList<AudioPlayer> l = new ArrayList<AudioPlayer>();
					int port = item.getElement().getDevice().getPort();
					// Port -1 addresses this single player. Any other port loads every audio
					// player of that zone from the database.
					if (port == -1) {
						l.add((AudioPlayer) item.getElement().getDevice());
					} else {
						l.addAll(HypervisorDao.loadAudioPlayersByZone(tms.getDatabase(), String.valueOf(port)));
					}
					for (AudioPlayer ap : l) {
						Frame2 frame = new Frame2(0, 0, -1, null);
						frame.setElement(new ActionItem(-1, ap, item.getLabel()));
						// Each generated action is named after the player's room name. If that is
						// null, it falls back to the original element's name.
						frame.setLabel(ap.getRoomName());
						if (frame.getLabel() != null) frame.getElement().setName(frame.getLabel());
						if (frame.getElement().getName() == null) frame.getElement().setName(item.getElement().getName());
						FileUtils fs = new FileUtils(frame.getElement(), tms);
						fs.process();
					}
					elapsedSeconds = previousElapsed + duration;
				} else {
					long duration = item.getTimestamp();
					long previousElapsed = elapsedSeconds;
					for (long k = 0; k < duration; k = k + 1) {
						Thread.sleep(1000);
						elapsedSeconds += 1;
					}
					// The item label, when present, overwrites the element's name before
					// processing.
					if (item.getLabel() != null) item.getElement().setName(item.getLabel());
					FileUtils fs = new FileUtils(item.getElement(), tms);
					fs.process();
					elapsedSeconds = previousElapsed + duration;
				}
			}
			running = false;
			
		} catch (Exception e) {
			running = false;
			LogManager.logAutomationError(e, null);
			LogManager.logTaskAutomation("task " + task + " error : " + e.getMessage());
			for (StackTraceElement ste : e.getStackTrace()) {
				LogManager.logTaskAutomation("\tat " + ste.toString());
			}
		}
		
	}
	
	private void logIngest(ScheduledJob s) {
		LogManager.logTaskAutomation("task " + task + " execution - ingest : " + s.getKey() + " -> " + s.getDisplayName() + " (" + s.getLabel() + ") : " + s.getPercent() + "% (" + s.getDate() + ")");
	}
	
	public int getProgress() {
		// Avoids dividing by zero. A task with no delays reports complete.
		if (totalDuration == 0) return 100; // nothing to wait for
		// Rounds down, so 45 elapsed seconds out of 120 gives 37.
		return (int)Math.floor(((double)elapsedSeconds / (double)totalDuration) * 100);
	}

	private void computeTotalDuration() {
		totalDuration = 0;
		if (task.getItems() == null) return;
		for (Frame2 item : task.getItems()) {
			totalDuration += item.getTimestamp();
		}
	}

	public boolean isOffsetting() {
		return offsetting;
	}
	
	/**
	 * Returns the largest session wait across the relevant screens, or 0 when nothing blocks.
	 */
	private long computeOffset() {
		long val = 0;
		
		// The target room comes from the label, or from the note for position 3. Null means every
		// screen is checked and the maximum wait is kept.
		String room = task.getLabel();
		
		if (task.getPosition() == 3) {
			room = task.getNote();
		}
		
		if (room == null) {
			for (Salle screen : screens) {
				long offset = checkSessionOffset(screen);
				if (offset > val) val = offset;
			}
		} else {
			
			// The room must parse as an integer. Otherwise the exception ends execute through its
			// catch. Screens are matched by their getName2 parsed the same way.
			int n = Integer.valueOf(room);
			Salle s = null;
			
			for (int i = 0; i < screens.size(); i++) {
				if (Integer.valueOf(screens.get(i).getName2()) == n) {
					s = screens.get(i);
					break;
				}
			}
			
			if (s != null) val = checkSessionOffset(s);
			
		}
		
		// A wait of exactly 1 is treated as no wait.
		if (val == 1) return 0;
		
		return val;
	}

	/**
	 * Asks the screen's server for its current status and turns it into a wait.
	 */
	private long checkSessionOffset(Salle screen) {
		long val = 0;
		try {
			
			LogManager.logTaskAutomation("task " + task + " check session in progress - screen #" + screen.getNumber() + " start");
			ScheduleItem item = screen.getServer().getStatus2();
			LogManager.logTaskAutomation("task " + task + " check session in progress - screen #" + screen.getNumber() + " end");
			
			// types 3 and 4 are pauses, type 2 is a running session
			if ((item.getType() == 3
					|| item.getType() == 4) 
					&& item.getStartTime() - item.getEndTime() > 1) {
				// A pause whose remaining span is above 1 gives a fixed 900, which is 15 minutes
				// in seconds.
				val = 15 * 60;
				LogManager.logTaskAutomation("task " + task + " check session in progress : true (pause) - screen #" + screen.getNumber() + " result: " + item.getTitle() + " / " + item.getStartTime() + " / " + item.getEndTime() + " => 15 minutes wait");
			} else if (item.getType() == 2) {
				// A running session waits for the difference between the start and end time values
				// reported by the server.
				val = (item.getStartTime() - item.getEndTime());
				LogManager.logTaskAutomation("task " + task + " check session in progress : true - screen #" + screen.getNumber() + " result: " + item.getTitle() + " / " + item.getStartTime() + " / " + item.getEndTime());
			} else {
				val = 0;
				LogManager.logTaskAutomation("task " + task + " check session in progress : false (" + item.getType() + ") - screen #" + screen.getNumber() + " result: " + item.getTitle() + " / " + item.getStartTime() + " / " + item.getEndTime());
			}

		} catch (Exception e) {
			
			// A server error counts as no session, so the task is not delayed by a screen that
			// cannot be reached.
			LogManager.logTaskAutomation("task " + task + " error : " + e.getMessage());
			for (StackTraceElement ste : e.getStackTrace()) {
				LogManager.logTaskAutomation("\tat " + ste.toString());
			}
			
			LogManager.logTaskAutomation("task " + task + " check session in progress (database data) - server communication error => no session - screen #" + screen.getNumber() + " " + screen.getServerUrl() + " / " + screen.getStartTime() + " / " + screen.getOffset());
			
			// no session if server not available
			val = 0;

		}
		return val;
	}

	public boolean isRunning() {
		return running;
	}
	
}
