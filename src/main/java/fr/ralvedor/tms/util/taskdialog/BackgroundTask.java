/*
 * Subclasses supply doInBackground, which runs on a thread built in the constructor and wrapped in
 * a TaskRunner. start launches that thread only while the ThreadHolder still holds it.
 */
package fr.ralvedor.tms.util.taskdialog;

public abstract class BackgroundTask {

	ThreadHolder holder;

	public abstract Object doInBackground();


	public BackgroundTask() {
		Runnable r = new EmptyRunnable(this);
		Runnable r2 = new TaskRunner(this, r);
		Thread thread = new Thread(r2);
		holder = new ThreadHolder(thread);
	}


	public final void start() {
		Thread thread = holder.getThread();
		if (thread != null) {
			thread.start();
		}
	}

}
