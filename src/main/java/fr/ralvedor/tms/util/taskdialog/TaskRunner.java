/*
 * Runs the task's doInBackground and always clears the holder's thread afterwards, even when the
 * task throws. The callback is posted to the Swing thread only when the task returns normally.
 */
package fr.ralvedor.tms.util.taskdialog;

import javax.swing.SwingUtilities;

final class TaskRunner implements Runnable {

	private BackgroundTask task;

	private Runnable callback;

	TaskRunner(BackgroundTask task, Runnable callback) {
		this.task = task;
		this.callback = callback;
	}

	
	public final void run() {

		try {

			task.doInBackground();

		} finally {
			task.holder.clearThread();
		}

		SwingUtilities.invokeLater(callback);
	}
}
