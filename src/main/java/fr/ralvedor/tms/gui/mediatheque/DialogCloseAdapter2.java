/*
 * Window-closing handler that only hides the dialog, leaving confirmed false, so closing the
 * window acts like cancel.
 */
package fr.ralvedor.tms.gui.mediatheque;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseAdapter2 extends WindowAdapter {

    private ContentSelectionDialog dialog;

    DialogCloseAdapter2(final ContentSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        dialog.setVisible(false);
    }

}
