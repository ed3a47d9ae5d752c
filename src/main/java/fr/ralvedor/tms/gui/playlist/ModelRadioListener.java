/*
 * Action handler for the model radio button: each click asks the owning dialog to reload its
 * title, list and category through updateSelection.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModelRadioListener implements ActionListener {

    private PlaylistChooserDialog dialog;

    ModelRadioListener(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.updateSelection();
    }

}
