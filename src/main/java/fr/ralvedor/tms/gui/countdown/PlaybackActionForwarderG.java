package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static playButtonActionPerformed handler.
 */
final class PlaybackActionForwarderG implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderG(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.playButtonActionPerformed(evt);
    }

}
