/*
 * Shows the warning icon and the text, prefixing the message with the selected Salle's getLabel2
 * value and a dash.
 */
package fr.ralvedor.tms.gui.pilotage;

final class WarningShowTaskRunnable implements Runnable {
    private String text;
    private WarningCycleTask owner;

    WarningShowTaskRunnable(WarningCycleTask cycle, String text) {
        owner = cycle;
        this.text = text;
    }

    @Override
    public final void run() {
        owner.panel.warningText.setVisible(true);
        owner.panel.warningIcon.setVisible(true);
        owner.panel.warningText.setText(owner.panel.selectedItem.getLabel2() + " - " + text);
    }
}
