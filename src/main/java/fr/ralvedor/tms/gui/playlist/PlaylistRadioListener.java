/*
 * Action handler for the playlist radio button: each click makes the owning dialog reload its
 * title, list and category through updateSelection.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlaylistRadioListener implements ActionListener {

    private PlaylistChooserDialog dialog;

    PlaylistRadioListener(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.updateSelection();
    }

}
