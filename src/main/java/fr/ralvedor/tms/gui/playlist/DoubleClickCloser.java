/*
 * On a double click in the list, sets the owning dialog's confirmed flag directly and hides it,
 * which accepts the highlighted row without going through onToggle.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickCloser extends MouseAdapter {

    private PlaylistChooserDialog dialog;

    DoubleClickCloser(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            dialog.confirmed = true;
            dialog.setVisible(false);
        }
    }

}
