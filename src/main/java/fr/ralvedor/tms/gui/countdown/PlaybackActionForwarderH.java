package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static pauseButtonActionPerformed handler.
 */
final class PlaybackActionForwarderH implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderH(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.pauseButtonActionPerformed(evt);
    }

}
