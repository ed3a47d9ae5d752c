/*
 * Forwards each click of the button it is registered on to the owning ProcessorPanel's
 * validateButtonActionPerformed, passing the event unchanged.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Écouteur du bouton Valider.
 */
final class ValidateActionListener implements ActionListener {

    ValidateActionListener(ProcessorPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.validateButtonActionPerformed(evt);
    }

    private ProcessorPanel panel;
}
