package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static ejectButtonActionPerformed handler.
 */
final class PlaybackActionForwarderK implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderK(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.ejectButtonActionPerformed(evt);
    }

}
