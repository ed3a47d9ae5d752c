/*
 * Turns a button press into a negative answer for the owning send dialog by calling its onToggle
 * with false, ignoring the event.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels the send dialog: onToggle(false) hides it unconfirmed.
 */
final class PrimaryActionListener implements ActionListener {

    private PlaylistSendDialog owner;

    PrimaryActionListener(PlaylistSendDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.onToggle(false);
    }
}
