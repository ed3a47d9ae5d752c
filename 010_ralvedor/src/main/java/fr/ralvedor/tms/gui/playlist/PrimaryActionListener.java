package fr.ralvedor.tms.gui.playlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event to the send dialog's setBitmapData.
 */
final class PrimaryActionListener implements ActionListener {

    private PlaylistSendDialog owner;

    PrimaryActionListener(PlaylistSendDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.setBitmapData(event);
    }
}
