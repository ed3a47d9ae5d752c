/*
 * Forwards a cancel-button click to the media info dialog as a negative choice, which hides it
 * without marking it confirmed.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener3
implements ActionListener
{
    private MediaInfoDialog dialog;

    CancelButtonListener3(final MediaInfoDialog dlg)
    {
        this.dialog = dlg;
    }

    @Override
    public final void actionPerformed(final ActionEvent aev)
    {
        this.dialog.onToggle(false);
    }
}
