package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.util.TaskExecutor;

import java.util.TimerTask;

/**
 * Scheduled one-time task element driving the TaskExecutor for a playlist
 */
final class AfterSessionTask extends TimerTask {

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
	 * Constructor, schedule playlist after the session
	 * 
	 * @param parent source scheduler
	 * @param task playlist to run
	 * @param source schedule to update while the play is running on a session
	 * @param rootTask playlist to update while the play is running on a session
	 */
	AfterSessionTask(ScheduleTasksRunnable parent, TaskModel task, ScheduleTableModel source, TaskModel rootTask) {
		super();

		this.parent = parent;
		this.task = task;
		this.source = source;
		this.rootTask = rootTask;
	}

	/**
	 * Play the playlist on the target channel/session
	 */
	@Override
	public final void run() {
		
	    // Runs once. Registering before execute() lets hasActiveSession see the executor, and the
	    // schedule is told only after execute() returns.
	    TaskExecutor executor = new TaskExecutor(task, parent.scheduler.session, parent.scheduler.app);
	    parent.scheduler.runningTasks.add(executor);
		executor.execute();
		source.startTask(rootTask, executor);
	}
}
