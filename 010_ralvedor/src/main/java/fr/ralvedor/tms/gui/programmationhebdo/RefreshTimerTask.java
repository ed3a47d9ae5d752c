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
        // Each tick saves only when getAutoSave(false) returns true.
        boolean autoSave = panel.getAutoSave(false);

        if (autoSave) {
            panel.save();
        }
    }
}
