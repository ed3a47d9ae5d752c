package fr.ralvedor.tms.gui.creationDCP;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes each change event, with the panel given at construction, to
 * AudioSourcePanel.spnDureeStateChanged.
 */
final class FirstChangeHandler implements ChangeListener
{
    private AudioSourcePanel owner;
    
    FirstChangeHandler(final AudioSourcePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void stateChanged(final ChangeEvent changeEvent) {
        this.owner.spnDureeStateChanged(changeEvent);
    }
}
