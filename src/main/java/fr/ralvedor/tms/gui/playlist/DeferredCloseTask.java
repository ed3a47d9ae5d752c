/*
 * Runnable that passes true to MacroDialog.markConfirmed for its dialog and then hides that
 * dialog, in that order.
 */
package fr.ralvedor.tms.gui.playlist;

final class DeferredCloseTask implements Runnable {

    private MacroDialog timeDialog;

    DeferredCloseTask(MacroDialog timeDialogObj) {
        this.timeDialog = timeDialogObj;
    }

    @Override
    public final void run() {
        MacroDialog.markConfirmed(this.timeDialog, true);
        this.timeDialog.setVisible(false);
    }
}
