/*
 * Forwards each action event to the owning criteria dialog's static cancelButtonActionPerformed,
 * which does all the handling.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the owner's secondaryActionPerformed.
 */
final class SecondaryActionListener implements ActionListener {

    private PlaylistCriteriaDialog owner;

    SecondaryActionListener(PlaylistCriteriaDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // The handler is static, so the owner must be passed explicitly as its first argument.
        PlaylistCriteriaDialog.cancelButtonActionPerformed(this.owner, event);
    }
}
