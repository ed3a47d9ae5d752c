package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.util.TaskExecutor;

import java.util.TimerTask;

/**
 * Scheduled one-time task element driving the TaskExecutor for a playlist, delayed by an offset
 */
final class OffsetTask extends TimerTask {

    /** Parent scheduler */
    private TaskScheduler scheduler;
    
	/** Playlist to run */
	private TaskModel task;
	/** Schedule to update with the running task */
	private ScheduleTableModel source;
	
	/**
	 * Constructor, schedule offset playlist
	 * 
	 * @param scheduler parent scheduler
	 * @param task playlist to run
	 * @param source schedule to update while the play is running on a session
	 */
	OffsetTask(TaskScheduler scheduler,  TaskModel task, ScheduleTableModel source) {
		super();

        this.scheduler = scheduler;
		this.task = task;
		this.source = source;
	}

	/**
	 * Play the playlist on the target channel/session, update schedule after
	 */
	@Override
	public final void run() {
	    
		// Unlike the other timer tasks, the executor is not added to runningTasks, so
		// hasActiveSession ignores it. The same task is given to startTask as the row.
		TaskExecutor executor = new TaskExecutor(task, scheduler.session, scheduler.app);
		executor.execute();
		source.startTask(task, executor);
	}
}
