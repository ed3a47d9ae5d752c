/*
 * Window listener that keeps a reference to its owning criteria dialog and acts on it when the
 * window is closed.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the criteria dialog's window hides it with setVisible(false).
 */
final class EditorCloseListener extends WindowAdapter {

    private PlaylistCriteriaDialog owner;

    EditorCloseListener(PlaylistCriteriaDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        // Other window events keep WindowAdapter's empty default handlers.
        this.owner.setVisible(false);
    }
}
