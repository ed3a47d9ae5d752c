/*
 * Relays each action event to the criteria dialog's static okButtonActionPerformed handler,
 * passing the owner dialog given at construction.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the owner's confirmActionPerformed.
 */
final class ConfirmActionListener implements ActionListener {

    private PlaylistCriteriaDialog owner;

    ConfirmActionListener(PlaylistCriteriaDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The listener keeps no state beyond the owner reference.
        PlaylistCriteriaDialog.okButtonActionPerformed(this.owner, event);
    }
}
