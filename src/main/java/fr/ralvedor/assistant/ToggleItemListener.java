/*
 * Hands each item event, unchanged, to the static LibraryEditPanel.externalLibraryItemStateChanged
 * along with the panel given at construction.
 */
package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards each item event unchanged to the panel's toggleItemStateChanged.
 */
final class ToggleItemListener implements ItemListener {

    /**
     * Set once by the constructor and passed as the first argument on every event.
     */
    private LibraryEditPanel owner;

    ToggleItemListener(LibraryEditPanel panel) {
        owner = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        LibraryEditPanel.externalLibraryItemStateChanged(owner, event);
    }
}
