package fr.ralvedor.tms;

import fr.ralvedor.tms.gui.pilotage.ScheduleTableModel;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.util.TaskExecutor;

import java.util.TimerTask;

/**
 * Declenche l'execution d'une action programmee.
 */
final class ScheduledActionTask extends TimerTask {
	/**
	 * Action a realiser.
	 */
	private TaskModel action;
	/**
	 * Table a tenir au courant de l'execution de l'action.
	 */
	private ScheduleTableModel callback;
	/**
	 * Objet proprietaire de la tache.
	 */
	private PlaybackMonitor owner;

	/** 
	 * Cree une nouvelle tache d'execution d'une action programmee.
	 * 
	 * @param action L'action a executer.
	 * @param callback L'objet a tenir au courant du debut d'execution.
	 * @param owner L'objet proprietaire de cette tache.
	 */  
	ScheduledActionTask(PlaybackMonitor owner, TaskModel action, ScheduleTableModel callback) {
		super();
		this.owner = owner;
		this.action = action;
		this.callback = callback;
	}

	/** 
	 * Lance l'executeur d'action.
	 * 
	 */
	public final void run() {
		// Built when the timer fires, so it uses the server list current at that moment.
		TaskExecutor exe = new TaskExecutor(action, owner.mainTms.getCurrentRoom(), owner.mainTms);
		// startTask is called only after execute() returns. If execute() throws, the exception
		// escapes run(), which ends the java.util.Timer thread.
		exe.execute();
		// Signale le debut d'execution
		callback.startTask(action, exe);
	}
}
