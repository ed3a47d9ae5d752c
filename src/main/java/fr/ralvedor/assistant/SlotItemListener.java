/*
 * Forwards every item event, selected or deselected alike, to LibraryEditPanel's static
 * protocolItemStateChanged together with the owning panel.
 */
package fr.ralvedor.assistant;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SlotItemListener implements ItemListener {

    private LibraryEditPanel owner;

    SlotItemListener(LibraryEditPanel panel) {
        owner = panel;
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        LibraryEditPanel.protocolItemStateChanged(owner, event);
    }
}
