package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's removeLanguageButtonActionPerformed handler, nothing else.
 */
final class MediathequeCancelActionListener implements ActionListener {

    private MediathequeConfigPanel panel;

    MediathequeCancelActionListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.removeLanguageButtonActionPerformed(evt);
    }
}
