package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item event, selected or deselected, to the panel's languageComboBoxItemStateChanged handler.
 */
final class MediathequeSelectionListener implements ItemListener {

    private MediathequeConfigPanel panel;

    MediathequeSelectionListener(MediathequeConfigPanel panel) {
        this.panel = panel;
    }

    public void itemStateChanged(ItemEvent evt) {
        panel.languageComboBoxItemStateChanged(evt);
    }
}
