package fr.ralvedor.tms.util.taskdialog;

/**
 * Callback vide exécuté dans le thread Swing après la fin
 * de la tache de fond.
 */
final class EmptyRunnable implements Runnable {

	private BackgroundTask task;

	EmptyRunnable(BackgroundTask task) {
		this.task = task;
	}

	
	public final void run() {
	}	
}
