/*
 * Event-thread task from setSubProgressValue that stores the value in subProgressValue, shows it
 * on the secondary bar with its string painted, then repaints the panel. It does not make the bar
 * visible.
 */
package fr.ralvedor.tms.util.progress;

final class SetSubProgressValueTask
implements Runnable {
    private int value;
    private ProgressPanel panel;

    SetSubProgressValueTask(ProgressPanel progressPanel, int n) {
        this.panel = progressPanel;
        this.value = n;
    }

    @Override
    public final void run() {
        this.panel.subProgressValue = this.value;
        this.panel.subProgressBar.setStringPainted(true);
        this.panel.subProgressBar.setValue(this.value);
        this.panel.repaint();
    }
}
