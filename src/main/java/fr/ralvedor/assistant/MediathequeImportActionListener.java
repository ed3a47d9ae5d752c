package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's layoutImportButtonActionPerformed handler, nothing else.
 */
final class MediathequeImportActionListener implements ActionListener {

    private MediathequeConfigPanel panel;

    MediathequeImportActionListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.layoutImportButtonActionPerformed(evt);
    }
}
