/*
 * Hands each action event, unchanged, to the static LibraryEditPanel.inventoryTestActionPerformed
 * along with the panel given at construction.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the panel's slotActionPerformed.
 */
final class SlotActionListener implements ActionListener {

    /**
     * Set once by the constructor and passed as the first argument on every event.
     */
    private LibraryEditPanel owner;

    SlotActionListener(LibraryEditPanel panel) {
        owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        LibraryEditPanel.inventoryTestActionPerformed(owner, event);
    }
}
