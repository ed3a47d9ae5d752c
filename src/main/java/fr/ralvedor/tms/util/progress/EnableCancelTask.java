/*
 * Event-thread task, posted by ProgressPanel.setWorker, that turns on the panel's cancel button
 * once a worker is registered.
 */
package fr.ralvedor.tms.util.progress;

final class EnableCancelTask
implements Runnable {
    private ProgressPanel panel;

    EnableCancelTask(ProgressPanel progressPanel) {
        this.panel = progressPanel;
    }

    @Override
    public final void run() {
        this.panel.cancelButton.setEnabled(true);
    }
}
