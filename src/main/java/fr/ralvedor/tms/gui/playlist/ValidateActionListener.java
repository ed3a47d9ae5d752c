/*
 * Validate button handler for the movie selection dialog: onToggle(true) records the confirmation
 * and hides the dialog, which ends its modal wait.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidateActionListener implements ActionListener {

    private MovieSelectDialog owner;

    ValidateActionListener(MovieSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.onToggle(true);
    }
}
