/*
 * When run, marks the duplicate-session dialog as confirmed and then hides it, so the flag is
 * already set once the dialog is hidden.
 */
package fr.ralvedor.tms.gui.planning;

final class ConfirmCloseTask implements Runnable
{
    private DuplicateSessionDialog dialog;

    ConfirmCloseTask(DuplicateSessionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        this.dialog.confirmed = true;
        this.dialog.setVisible(false);
    }
}
