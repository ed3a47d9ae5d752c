package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Validates the send dialog: onToggle(true) keeps the confirmation and hides it.
 */
final class TertiaryActionListener implements ActionListener {

    private PlaylistSendDialog owner;

    TertiaryActionListener(PlaylistSendDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.onToggle(true);
    }
}
