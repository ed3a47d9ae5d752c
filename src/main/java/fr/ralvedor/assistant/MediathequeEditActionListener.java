package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's addLanguageButtonActionPerformed handler; holds no other state.
 */
final class MediathequeEditActionListener implements ActionListener {

    private MediathequeConfigPanel panel;

    MediathequeEditActionListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.addLanguageButtonActionPerformed(evt);
    }
}
