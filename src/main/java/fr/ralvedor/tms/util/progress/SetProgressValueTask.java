/*
 * Event-thread task from setProgressValue that sets the shared progressValue counter and the main
 * bar together. A later incrementProgress continues from that value: for example, 7 followed by an
 * increment shows 8.
 */
package fr.ralvedor.tms.util.progress;

final class SetProgressValueTask
implements Runnable {
    private int value;
    private ProgressPanel panel;

    SetProgressValueTask(ProgressPanel progressPanel, int n) {
        this.panel = progressPanel;
        this.value = n;
    }

    @Override
    public final void run() {
        this.panel.progressValue = this.value;
        this.panel.progressBar.setStringPainted(true);
        this.panel.progressBar.setValue(this.value);
        this.panel.repaint();
    }
}
