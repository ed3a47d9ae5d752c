/*
 * Polls a TaskExecutor once a second on its own thread, copies its progress into one row of a
 * ScheduleTableModel and repaints that row's progress column.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.TaskExecutor;

/** Poller to update ongoing task progress */
final class ProgressPoller implements Runnable {
	
	private ScheduleTableModel model;
	
	private TaskExecutor task;
	
	private int row;
	
	ProgressPoller(ScheduleTableModel model, TaskExecutor task, int row) {
		this.model = model;
		this.task = task;
		this.row = row;
	}
	
	@Override
	public final void run() {
		try {
			while (true) {
				Thread.sleep(1000);
				int p = task.getProgress();
				model.progress.set(row, (long)p);
				model.fireTableCellUpdated(row, 3);
				if (p == 100) break;
			}
			// Clearing the slot lets startTask accept a new executor for this row; the loop only
			// ends when progress is exactly 100.
			model.runningTasks.set(row, null);
		}
		catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		}
	}

}
