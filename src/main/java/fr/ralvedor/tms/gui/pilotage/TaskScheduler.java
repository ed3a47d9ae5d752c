package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TaskExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Automatic playlist scheduler
 */
public final class TaskScheduler {
	
	/** Main application */
	MainTMS app;
	
	/** Pilotage panel which has the scheduled playlists */
	PilotagePanel taskProvider;
	
	/** Timer tasks, 1 / scheduled playlist */
	ArrayList<NamedTimer> timers = new ArrayList<NamedTimer>();
	
    /**
     * Session on which every executor started by this scheduler's timer tasks runs.
     */
    Room session;
    
	/** Currently running playlists */
	ArrayList<TaskExecutor> runningTasks = new ArrayList<TaskExecutor>();
	
	/**
	 * Constructor
	 * 
	 * @param app main app
	 * @param session target channel
	 * @param taskProvider panel to get list of tasks from
	 */
	public TaskScheduler(MainTMS app, Room session, PilotagePanel taskProvider){
		
		this.app = app;
		this.taskProvider = taskProvider;
		this.session = session;
	}

    /** Re-plannings run one after the other on this thread, so that none keeps the timers of another. */
    private final ExecutorService scheduleExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>());

	/**
     * Cancels the pending timers, except offset ones which are still due, then schedules
     * the tasks of the current selection again in a separate thread.
     */
    public final void rescheduleTasks() {
        scheduleExecutor.submit(this::cancelAndScheduleTasks);
    }

    private void cancelAndScheduleTasks() {
        
        LogManager.logTaskAutomation("execution start - cancelling all tasks w/o offset");
        
        // cancel timers which are not offset
        Iterator cancelIterator = timers.iterator();
        // A running timer is one created by scheduleWithOffset. It is kept only when the latest
        // finish is not after its planned date: planned 21:00 with finish 20:30 keeps it, finish
        // 21:15 cancels it.
        while (cancelIterator.hasNext()) {
            NamedTimer timer = (NamedTimer) cancelIterator.next();
            boolean isToCancel = true;
            // an offset timer is only cancelled if the latest session finished after its planned date
            if(timer.isRunning()) {
                String channelLabel = timer.getLabel();
                Date scheduledOffsetDate = timer.getDate();
                Date lastSessionDate = TaskExecutor.findLatestFinish(app, channelLabel);
                // Without any session finish date, the offset timer is cancelled.
                if(lastSessionDate == null) {
                    isToCancel = true;
                }
                else {
                    isToCancel = lastSessionDate.after(scheduledOffsetDate);
                }
                
                if(isToCancel)
                    LogManager.logTaskAutomation("offset task " + timer.getName() + " cancelled : planned execution " + 
                            scheduledOffsetDate + " / last session " + lastSessionDate);
                else
                    LogManager.logTaskAutomation("offset task " + timer.getName() + " not cancelled : planned execution " + 
                            scheduledOffsetDate + " / last session " + lastSessionDate);
            }
            else {
                isToCancel = true;
                LogManager.logTaskAutomation("non-offset task " + timer.getName() + " cancelled");
            }
            
            if(isToCancel) {
                timer.cancel();
                // Removed through the iterator so the list can change while it is being walked.
                cancelIterator.remove();
            }
        }
        // remove running tasks, sessions now over
        runningTasks.clear();

        
        // Schedule the tasks (on the re-planning thread, so rescheduleTasks returns before the
        // new timers are added to the list)
        ScheduleTasksRunnable scheduleRunnable = new ScheduleTasksRunnable(this);
        scheduleRunnable.run();
        
               
    }

    /**
     * Schedules a new one-time copy of the given task, if the channel has a latest session finish date.
     * 
     * It runs at the current time plus the task duration in minutes (0 when negative for a task that is
     * neither enabled nor locked) plus the given <code>offsetSeconds</code>.
     *
     * @param task to schedule
     * @param offsetSeconds delay for the new playlist
     */
    public final void scheduleWithOffset(TaskModel task, long offsetSeconds) {

        NamedTimer offsetScheduleTimer = new NamedTimer(task.getName());
        // The current selection is captured now, and the OffsetTask later updates this schedule
        // object.
        ScheduleTableModel parentSchedule = taskProvider.getSelection();
        String channelName = task.getLabel();
        Date offsetDate = TaskExecutor.findLatestFinish(app, channelName);
        LogManager.logTaskAutomation("task " + task + " execution - offseting : last session date : " + offsetDate);
        if(offsetDate != null) {
            Calendar currentCalendar = Calendar.getInstance();
            long playlistDuration = task.getDuration();
            // A negative duration is kept for enabled or locked tasks, and then moves the date
            // earlier.
            if(playlistDuration < 0 && !task.isEnabled() && !task.isLocked()) {
                playlistDuration = 0;
            }            
            // For example, duration 90 and offset 30 give now + 5,400,000 + 30,000 ms, i.e. 90.5
            // minutes ahead. The latest finish date only decides whether to schedule.
            offsetDate = new Date(currentCalendar.getTime().getTime() + playlistDuration * 60000 + offsetSeconds * 1000);
            LogManager.logTaskAutomation("task " + task + " execution - offseting to date : " + offsetDate);
            // Next execution will be after currentTime + playlistDuration + offset seconds
            offsetScheduleTimer.schedule(new OffsetTask(this, task, parentSchedule), offsetDate);
            // Running flag, channel label and date mark this as an offset timer for
            // rescheduleTasks to check against the latest session finish.
            offsetScheduleTimer.setRunning(true);
            offsetScheduleTimer.setLabel(channelName);
            offsetScheduleTimer.setDate(offsetDate);
            timers.add(offsetScheduleTimer);
        }        
    }

    /**
     * Checks if this scheduler instance has 1 or more scheduled tasks
     * 
     * @return true if there is at least one scheduled timer
     */
    public final boolean hasScheduledTasks() {
        if(timers == null || timers.isEmpty())
            return false;
        else
            return true;
    }
    
    /**
     * The first running timer in list order decides the answer: true if its planned date is still
     * ahead of now.
     */
    public final boolean hasUpcomingOffset() {
        if(!hasScheduledTasks())
            return false;
        
        for (Iterator timersIterator = timers.iterator(); timersIterator.hasNext();) {
            NamedTimer scheduledTimer = (NamedTimer) timersIterator.next();
            if(scheduledTimer.isRunning())
                return scheduledTimer.getDate().after(Calendar.getInstance().getTime());
        }
        // no offset
        return false;
    }
    
    /**
     * Checks if this scheduler instance has one or more scheduled playlists running
     * 
     * @return true if this scheduler instance currently has one playlist which is still playing 
     */
    public final boolean hasActiveSession() {
        // Executors started by OffsetTask are never registered here, so they do not count.
        for (Iterator taskIterator = runningTasks.iterator(); taskIterator.hasNext();) {
            TaskExecutor currentExecutor= (TaskExecutor) taskIterator.next();
            if(currentExecutor.isRunning())
                return true;
        }
        
        return false;
    }
}
