/*
 * Hides the duplicate-session dialog when its window is being closed, leaving the confirmed flag
 * untouched; ConfirmCloseTask is what sets that flag.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter
{
    private DuplicateSessionDialog dialog;

    DialogCloseListener(DuplicateSessionDialog dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent evt)
    {
        this.dialog.setVisible(false);
    }
}
