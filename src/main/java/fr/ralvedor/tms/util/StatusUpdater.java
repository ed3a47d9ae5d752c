/*
 * Sets the progress bar text on the event thread; a null message also turns string painting off,
 * so no text is shown.
 */
package fr.ralvedor.tms.util;

final class StatusUpdater implements Runnable {
    private String text;
    private TaskRunner runner;

    StatusUpdater(TaskRunner taskRunner, String message) {
	this.runner = taskRunner;
	this.text = message;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    public void run() {
	runner.dialog.progressBar.setString(text);
	runner.dialog.progressBar.setStringPainted(text != null);
    }
}
