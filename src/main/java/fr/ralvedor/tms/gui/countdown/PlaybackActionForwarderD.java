package fr.ralvedor.tms.gui.countdown;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event to the panel's static lockButtonActionPerformed handler.
 */
final class PlaybackActionForwarderD implements ActionListener {

    private PlaybackPanel panel;

    PlaybackActionForwarderD(PlaybackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.lockButtonActionPerformed(evt);
    }

}
