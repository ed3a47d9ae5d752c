package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static intermissionButtonActionPerformed handler.
 */
final class PlaybackActionForwarderI implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderI(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.intermissionButtonActionPerformed(evt);
    }

}
