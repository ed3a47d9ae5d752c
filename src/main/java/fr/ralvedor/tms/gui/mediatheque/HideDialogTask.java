/*
 * Runnable queued by onToggle. It sets the dialog's confirmed flag only when built with true, then
 * hides the dialog, which ends the modal wait.
 */
package fr.ralvedor.tms.gui.mediatheque;

final class HideDialogTask implements Runnable {

    private ContentSelectionDialog dialog;

    private boolean confirm;

    HideDialogTask(final ContentSelectionDialog dialog, final boolean confirm) {
        this.dialog = dialog;
        this.confirm = confirm;
    }

    @Override
    public final void run() {
        if (confirm) {
            dialog.confirmed = true;
        }
        dialog.setVisible(false);
    }

}
