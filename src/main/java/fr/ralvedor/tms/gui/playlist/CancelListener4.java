/*
 * Cancel button handler that calls onToggle(false) on the owning PlaylistChooserDialog, which
 * hides it with its confirmed flag left unset.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener4 implements ActionListener {

    private PlaylistChooserDialog dialog;

    CancelListener4(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.onToggle(false);
    }

}
