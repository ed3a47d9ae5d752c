package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static handleActionI handler.
 */
final class PlaybackActionForwarderI implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderI(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        PlaybackPanel.handleActionI(panel, evt);
    }

}
