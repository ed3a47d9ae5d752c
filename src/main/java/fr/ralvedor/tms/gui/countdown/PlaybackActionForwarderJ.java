package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static stopButtonActionPerformed handler.
 */
final class PlaybackActionForwarderJ implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderJ(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.stopButtonActionPerformed(evt);
    }

}
