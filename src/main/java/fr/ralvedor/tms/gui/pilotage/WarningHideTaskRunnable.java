/*
 * Run on the event thread, it hides the warning icon and empties the text after a Salle message.
 */
package fr.ralvedor.tms.gui.pilotage;

final class WarningHideTaskRunnable implements Runnable {
    private WarningCycleTask owner;

    WarningHideTaskRunnable(WarningCycleTask cycle) {
        owner = cycle;
    }

    @Override
    public final void run() {
        owner.panel.warningIcon.setVisible(false);
        owner.panel.warningText.setText("");
    }
}
