package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the panel's removeFormatButtonActionPerformed handler, nothing
 * else.
 */
final class MediathequeRefreshActionListener implements ActionListener {

    private MediathequeConfigPanel panel;

    MediathequeRefreshActionListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.removeFormatButtonActionPerformed(evt);
    }
}
