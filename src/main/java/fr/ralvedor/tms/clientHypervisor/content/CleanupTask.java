/*
 * Timer task that, on every tick, calls runSchedule on the ScheduleProcessor given to its
 * constructor.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import java.util.TimerTask;

final class CleanupTask extends TimerTask {
	private ScheduleProcessor owner;

	CleanupTask(ScheduleProcessor o) {
		this.owner = o;
	}

	/**
	 * Method run
	 * 
	 */
	@Override
	public final void run() {
		owner.runSchedule();
	}
}
