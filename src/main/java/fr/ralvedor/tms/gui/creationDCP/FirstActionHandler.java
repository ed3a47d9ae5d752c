package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event, with the panel given at construction, to
 * AudioSourcePanel.btnSourceSecondaireActionPerformed.
 */
final class FirstActionHandler implements ActionListener
{
    private AudioSourcePanel owner;
    
    FirstActionHandler(final AudioSourcePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.btnSourceSecondaireActionPerformed(actionEvent);
    }
}
