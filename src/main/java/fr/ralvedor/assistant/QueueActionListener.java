/*
 * Hands each action event, unchanged, to the static LibraryEditPanel.ingestTestActionPerformed
 * along with the panel given at construction.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the panel's queueActionPerformed.
 */
final class QueueActionListener implements ActionListener {

    /**
     * Set once by the constructor and passed as the first argument on every event.
     */
    private LibraryEditPanel owner;

    QueueActionListener(LibraryEditPanel panel) {
        owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        LibraryEditPanel.ingestTestActionPerformed(owner, event);
    }
}
