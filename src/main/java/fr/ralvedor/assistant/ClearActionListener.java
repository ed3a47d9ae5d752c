/*
 * Adapts a LibraryEditPanel to an ActionListener, passing each event and the stored panel to the
 * static LibraryEditPanel.christieFormatActionPerformed.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the panel's clearActionPerformed.
 */
final class ClearActionListener implements ActionListener {

    private LibraryEditPanel owner;

    ClearActionListener(LibraryEditPanel panel) {
        owner = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        LibraryEditPanel.christieFormatActionPerformed(owner, event);
    }
}
