/*
 * Validate button handler calling onToggle(true) on the owning dialog, which confirms the
 * selection unless the lite-mode pack check intervenes, then hides it.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateListener3 implements ActionListener {

    private PlaylistChooserDialog dialog;

    ValidateListener3(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.onToggle(true);
    }

}
