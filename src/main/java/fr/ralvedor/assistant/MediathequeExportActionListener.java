package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's addAgeButtonActionPerformed handler, nothing else.
 */
final class MediathequeExportActionListener implements ActionListener {

    private MediathequeConfigPanel panel;

    MediathequeExportActionListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.addAgeButtonActionPerformed(evt);
    }
}
