/*
 * Posted to the event thread to move the progress bar to the start of the current task's slot,
 * e.g. index 2 gives 200.
 */
package fr.ralvedor.tms.util;

final class ProgressUpdater implements Runnable {

    private TaskRunner runner;

    ProgressUpdater(TaskRunner taskRunner) {
	runner = taskRunner;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    public void run() {
	runner.dialog.progressBar.setValue(runner.currentIndex * 100);
    }
}
