/*
 * Shows the warning icon and the text with the alert exactly as given, with no prefix.
 */
package fr.ralvedor.tms.gui.pilotage;

final class WarningShowTextRunnable implements Runnable {
    private String text;
    private WarningCycleTask owner;

    WarningShowTextRunnable(WarningCycleTask cycle, String text) {
        owner = cycle;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.panel.warningText.setVisible(true);
        owner.panel.warningIcon.setVisible(true);
        owner.panel.warningText.setText(text);
    }
}
