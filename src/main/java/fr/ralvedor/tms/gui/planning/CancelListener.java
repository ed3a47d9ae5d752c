/*
 * Forwards a button press to the duplicate-session dialog as onToggle(false); ValidateListener
 * sends true to the same method.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{
    private DuplicateSessionDialog dialog;

    CancelListener(DuplicateSessionDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        this.dialog.onToggle(false);
    }
}
