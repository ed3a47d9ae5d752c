/*
 * Carries a ChangeEvent into TaskRunner.stateChanged on the event thread when the notification
 * first arrived on another thread.
 */
package fr.ralvedor.tms.util;

import javax.swing.event.ChangeEvent;

final class StateChangeNotifier implements Runnable {
    private ChangeEvent event;
    private TaskRunner runner;

    StateChangeNotifier(TaskRunner taskRunner, ChangeEvent event) {
	this.runner = taskRunner;
	this.event = event;
    }

    /*
     * @see java.lang.Runnable#run()
     */
    public void run() {
	runner.stateChanged(event);
    }
}
