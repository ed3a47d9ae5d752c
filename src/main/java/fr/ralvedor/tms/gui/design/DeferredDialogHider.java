/*
 * Runnable queued by onToggle(true): it sets the confirmed flag before hiding the dialog, so both
 * result getters see the choice once the modal dialog returns.
 */
package fr.ralvedor.tms.gui.design;

final class DeferredDialogHider implements Runnable {
    private MacroChoiceDialog dialog;

    DeferredDialogHider(MacroChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.confirmed = true;
        this.dialog.setVisible(false);
    }
}
