/*
 * Forwards a button press to the duplicate-session dialog as onToggle(true); CancelListener sends
 * false to the same method.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener implements ActionListener
{
    private DuplicateSessionDialog dialog;

    ValidateListener(DuplicateSessionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.onToggle(true);
    }
}
