package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's removeMediathequeButtonActionPerformed handler; holds no other state.
 */
final class MediathequeDeleteActionListener implements ActionListener {

    private MediathequeConfigPanel panel;

    MediathequeDeleteActionListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.removeMediathequeButtonActionPerformed(evt);
    }
}
