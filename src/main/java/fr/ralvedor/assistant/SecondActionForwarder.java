package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Transmet l'action d'un bouton de l'assistant à AssistantActionPanel
 */
final class SecondActionForwarder implements ActionListener {

    /** L'objet 'propriétaire' qui va traiter l'action de ce bouton. */
    private AssistantActionPanel owner;

    SecondActionForwarder(AssistantActionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // The handler is static, so the owner is passed explicitly; the event is forwarded
        // unchanged.
        AssistantActionPanel.output2StateRadioActionPerformed(owner, e);
    }
}
