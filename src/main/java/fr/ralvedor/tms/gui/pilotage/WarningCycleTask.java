/*
 * One pass of the warning rotation: each message is shown for 3 s and then cleared for 0.5 s, with
 * each change made on the Swing event thread.
 */
package fr.ralvedor.tms.gui.pilotage;

import javax.swing.SwingUtilities;

import fr.ralvedor.tms.util.LogManager;

final class WarningCycleTask implements Runnable {
    final PilotagePanel4 panel;

    WarningCycleTask(PilotagePanel4 panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        try {
            // The Room view cycles the root item's alerts as plain text; a Salle view cycles the
            // selected Salle's messages.
            if (panel.tabIndex <= 0) {
                if (panel.rootItem.getAlerts() != null) {
                    for (String alert : panel.rootItem.getAlerts()) {
                        // invokeAndWait blocks until the label is updated, so the sleeps time what
                        // is on screen.
                        SwingUtilities.invokeAndWait(new WarningShowTextRunnable(this, alert));
                        Thread.sleep(3000L);
                        SwingUtilities.invokeAndWait(new WarningHideTextRunnable(this));
                        Thread.sleep(500L);
                    }
                }
            } else if (panel.selectedItem.getMessages() != null) {
                for (String m : panel.selectedItem.getMessages()) {
                    SwingUtilities.invokeAndWait(new WarningShowTaskRunnable(this, m));
                    Thread.sleep(3000L);
                    SwingUtilities.invokeAndWait(new WarningHideTaskRunnable(this));
                    Thread.sleep(500L);
                }
            }
        } catch (Exception e) {
            // Catching here keeps the periodic schedule alive, because an exception escaping run
            // would stop later executions.
            LogManager.logAutomationError(e, null);
        }
    }
}
