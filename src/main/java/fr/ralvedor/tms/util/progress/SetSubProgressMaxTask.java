/*
 * Event-thread task from setSubProgressMax that sets the secondary bar's maximum, leaving its
 * value and visibility untouched.
 */
package fr.ralvedor.tms.util.progress;

final class SetSubProgressMaxTask
implements Runnable {
    private int value;
    private ProgressPanel panel;

    SetSubProgressMaxTask(ProgressPanel progressPanel, int n) {
        this.panel = progressPanel;
        this.value = n;
    }

    @Override
    public final void run() {
        this.panel.subProgressBar.setMaximum(this.value);
    }
}
