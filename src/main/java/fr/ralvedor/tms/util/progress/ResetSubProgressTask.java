/*
 * Event-thread task that ProgressPanel.resetSubProgress posts when called off that thread; it
 * zeroes the secondary bar and turns its percentage string back on.
 */
package fr.ralvedor.tms.util.progress;

final class ResetSubProgressTask
implements Runnable {
    private ProgressPanel panel;

    ResetSubProgressTask(ProgressPanel progressPanel) {
        this.panel = progressPanel;
    }

    @Override
    public final void run() {
        this.panel.subProgressBar.setValue(0);
        this.panel.subProgressBar.setStringPainted(true);
    }
}
