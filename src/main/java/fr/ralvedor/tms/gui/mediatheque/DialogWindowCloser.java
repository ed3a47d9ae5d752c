/*
 * Window listener that hides the media info dialog as soon as a close is requested, which also
 * ends the dialog's modal wait.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogWindowCloser
extends WindowAdapter
{
    private MediaInfoDialog dialog;

    DialogWindowCloser(final MediaInfoDialog dlg)
    {
        super();
        this.dialog = dlg;
    }

    @Override
    public final void windowClosing(final WindowEvent wev)
    {
        this.dialog.setVisible(false);
    }
}
