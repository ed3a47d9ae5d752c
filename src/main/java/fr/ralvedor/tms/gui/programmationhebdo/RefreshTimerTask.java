package fr.ralvedor.tms.gui.programmationhebdo;

import java.util.TimerTask;

/**
 * Timer task of the weekly schedule panel.<br>
 */
final class RefreshTimerTask extends TimerTask {
    private WeeklySchedulePanel panel;

    RefreshTimerTask(WeeklySchedulePanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void run() {
        // Each tick redraws the time line only when the current time lies in the shown week.
        boolean autoSave = panel.buildGridCells(false);

        if (autoSave) {
            panel.drawCurrentTimeLine();
        }
    }
}
