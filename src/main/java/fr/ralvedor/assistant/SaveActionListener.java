/*
 * Forwards each click of the button it is registered on to the owning ProcessorPanel's
 * saveButtonActionPerformed, passing the event unchanged.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Écouteur du bouton Sauver.
 */
final class SaveActionListener implements ActionListener {

    SaveActionListener(ProcessorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        panel.saveButtonActionPerformed(evt);
    }

    private ProcessorPanel panel;
}
