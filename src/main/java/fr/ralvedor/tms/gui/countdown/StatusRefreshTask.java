/*
 * Carries a panel and a state byte so that, once queued on the Swing event thread, running it
 * passes that byte to the panel's updateDisplay.
 */
package fr.ralvedor.tms.gui.countdown;

final class StatusRefreshTask implements Runnable {

    private ProjectorStatusPanel panel;
    private byte state;

    StatusRefreshTask(ProjectorStatusPanel panel, byte state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public final void run() {
        panel.updateDisplay(state);
    }
}
