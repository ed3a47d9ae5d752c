package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static seekForwardButtonActionPerformed handler.
 */
final class PlaybackActionForwarderL implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderL(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.seekForwardButtonActionPerformed(evt);
    }

}
