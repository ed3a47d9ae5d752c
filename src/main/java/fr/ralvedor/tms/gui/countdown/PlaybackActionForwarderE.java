package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static previousButtonActionPerformed handler.
 */
final class PlaybackActionForwarderE implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderE(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.previousButtonActionPerformed(evt);
    }

}
