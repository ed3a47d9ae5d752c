package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.util.TaskExecutor;

import java.util.TimerTask;

/**
 * Scheduled weekly task element driving the TaskExecutor for a playlist
 */
final class WeeklyTask extends TimerTask {

	/** Parent runnable object */
	private ScheduleTasksRunnable parent;
	
	/** Playlist to run */
	private TaskModel task;
	
	/**
	 * Row reported to the schedule through startTask. ScheduleTasksRunnable passes the same object
	 * as task.
	 */
	private TaskModel rootTask;
	
	/** Schedule to update with the running task */
	private ScheduleTableModel source;
	
	/**
	 * Constructor, schedule weekly task
	 * 
	 * @param parent source scheduler
	 * @param task playlist to run
	 * @param source schedule to update while the play is running on a session
	 * @param rootTask playlist to update while the play is running on a session
	 */
	WeeklyTask(ScheduleTasksRunnable parent, TaskModel task, ScheduleTableModel source, TaskModel rootTask) {
		super();
		
		this.parent = parent;
		this.task = task;
		this.source = source;
		this.rootTask = rootTask;
	}

	/**
	 * Play the playlist on the target session
	 */
	@Override
	public final void run() {
	    
	    // Runs once a week, and each run registers a new executor; runningTasks is emptied only by
	    // rescheduleTasks. Registering before execute() lets hasActiveSession see it, and
	    // startTask follows execute().
	    TaskExecutor executor = new TaskExecutor(task, parent.scheduler.session, parent.scheduler.app);
	    parent.scheduler.runningTasks.add(executor);
		executor.execute();
		source.startTask(rootTask, executor);
	}
}
