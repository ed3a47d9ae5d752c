/*
 * Hides the movie selection dialog when its window is closing, without calling onToggle, so
 * isConfirmed keeps whatever value it already had.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener2 extends WindowAdapter {

    private MovieSelectDialog owner;

    DialogCloseListener2(MovieSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        this.owner.setVisible(false);
    }
}
