/*
 * Registered by the deletion dialog on itself; a close request only hides it, leaving
 * selectedOption unchanged and ending the blocking modal show.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseAdapter extends WindowAdapter {
    private TransferDeleteDialog dialog;

    DialogCloseAdapter(final TransferDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(final WindowEvent e) {
        this.dialog.setVisible(false);
    }
}
