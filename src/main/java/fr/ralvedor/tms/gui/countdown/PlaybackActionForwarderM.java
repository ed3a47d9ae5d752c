package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static nextButtonActionPerformed handler.
 */
final class PlaybackActionForwarderM implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderM(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.nextButtonActionPerformed(evt);
    }

}
