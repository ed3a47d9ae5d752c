package fr.ralvedor.tms.gui.creationDCP;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes each change event, with the panel given at construction, to
 * AudioSourcePanel.spnFadeOUTStateChanged.
 */
final class FourthChangeHandler implements ChangeListener
{
    private AudioSourcePanel owner;
    
    FourthChangeHandler(final AudioSourcePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void stateChanged(final ChangeEvent changeEvent) {
        this.owner.spnFadeOUTStateChanged(changeEvent);
    }
}
