/*
 * Run on the event thread, it hides the warning icon and empties the text after a Room alert.
 */
package fr.ralvedor.tms.gui.pilotage;

final class WarningHideTextRunnable implements Runnable {
    private WarningCycleTask owner;

    WarningHideTextRunnable(WarningCycleTask cycle) {
        owner = cycle;
    }

    @Override
    public final void run() {
        owner.panel.warningIcon.setVisible(false);
        owner.panel.warningText.setText("");
    }
}
