package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's addFormatButtonActionPerformed handler; holds no other state.
 */
final class MediathequeSaveActionListener implements ActionListener {

    private MediathequeConfigPanel panel;

    MediathequeSaveActionListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.addFormatButtonActionPerformed(evt);
    }
}
