package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's addMediathequeButtonActionPerformed handler; holds no other state.
 */
final class MediathequeAddActionListener implements ActionListener {

    private MediathequeConfigPanel panel;

    MediathequeAddActionListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.addMediathequeButtonActionPerformed(evt);
    }
}
