/*
 * Cancel button handler for the movie selection dialog: onToggle(false) records that nothing was
 * confirmed and hides the dialog, which ends its modal wait.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {

    private MovieSelectDialog owner;

    CancelActionListener(MovieSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.onToggle(false);
    }
}
