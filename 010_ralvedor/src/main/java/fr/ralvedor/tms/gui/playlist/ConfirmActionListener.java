package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the owner's confirmActionPerformed.
 */
final class ConfirmActionListener implements ActionListener {

    private CriteriaDialog owner;

    ConfirmActionListener(CriteriaDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.confirmActionPerformed(event);
    }
}
