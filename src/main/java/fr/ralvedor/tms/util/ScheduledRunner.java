/*
 * Runnable that asks the application's task scheduler to recompute its tasks each time it runs.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.MainTMS;

final class ScheduledRunner implements Runnable {
    
	private MainTMS tms;
	
	ScheduledRunner(MainTMS tms) {
		this.tms = tms;
	}
	
	@Override
	public final void run() {
		tms.getTaskScheduler().rescheduleTasks();
	}
    
}
