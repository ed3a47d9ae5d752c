package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static seekBackButtonActionPerformed handler.
 */
final class PlaybackActionForwarderF implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderF(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.seekBackButtonActionPerformed(evt);
    }

}
