package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static handleActionF handler.
 */
final class PlaybackActionForwarderF implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderF(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        PlaybackPanel.handleActionF(panel, evt);
    }

}
