/*
 * Guards the worker thread reference with synchronized accessors, so a clear made by the worker is
 * seen by start callers.
 */
package fr.ralvedor.tms.util.taskdialog;

final class ThreadHolder {

	ThreadHolder(Thread thread) {
		this.thread = thread;
	}

	private Thread thread;

	
	final synchronized Thread getThread() {
		return thread;
	}

	
	final synchronized void clearThread() {
		thread = null;
	}

}
