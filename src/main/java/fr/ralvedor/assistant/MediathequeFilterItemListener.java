package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item event, selected or deselected, to the panel's formatComboBoxItemStateChanged handler.
 */
final class MediathequeFilterItemListener implements ItemListener {

    private MediathequeConfigPanel panel;

    MediathequeFilterItemListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent evt) {
        panel.formatComboBoxItemStateChanged(evt);
    }
}
