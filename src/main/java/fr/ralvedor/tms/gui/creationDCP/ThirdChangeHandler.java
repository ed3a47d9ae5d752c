package fr.ralvedor.tms.gui.creationDCP;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes each change event, with the panel given at construction, to
 * AudioSourcePanel.spnFadeINStateChanged.
 */
final class ThirdChangeHandler implements ChangeListener
{
    private AudioSourcePanel owner;
    
    ThirdChangeHandler(final AudioSourcePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void stateChanged(final ChangeEvent changeEvent) {
        this.owner.spnFadeINStateChanged(changeEvent);
    }
}
