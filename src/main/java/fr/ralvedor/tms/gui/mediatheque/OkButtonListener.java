/*
 * Forwards an OK-button click to the media info dialog as a positive choice, which marks it
 * confirmed and hides it.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener
implements ActionListener
{
    private MediaInfoDialog dialog;

    OkButtonListener(final MediaInfoDialog dlg)
    {
        this.dialog = dlg;
    }

    @Override
    public final void actionPerformed(final ActionEvent aev)
    {
        this.dialog.onToggle(true);
    }
}
