package fr.ralvedor.tms.gui.creationDCP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action event, with the panel given at construction, to
 * AudioSourcePanel.btnNouveauFichierAudioActionPerformed.
 */
final class FifthActionHandler implements ActionListener
{
    private AudioSourcePanel owner;
    
    FifthActionHandler(final AudioSourcePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.btnNouveauFichierAudioActionPerformed(actionEvent);
    }
}
