package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Treats closing the window as a cancel.
 */
final class WindowClosingListener extends WindowAdapter {

    private PlaylistChooserDialog dialog;

    WindowClosingListener(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent evt) {
        // confirmed is left unchanged, so the getters return null unless a selection was already
        // validated.
        dialog.setVisible(false); // All we have to do is set
        // Visible to false to
        // close the dialog.
    }

}
