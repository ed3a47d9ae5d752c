package fr.ralvedor.tms.gui.creationDCP;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes each change event, with its panel, to AudioSourcePanel.spnDureeStateChanged, the same target
 * FirstChangeHandler uses.
 */
final class SecondChangeHandler implements ChangeListener
{
    private AudioSourcePanel owner;
    
    SecondChangeHandler(final AudioSourcePanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void stateChanged(final ChangeEvent changeEvent) {
        this.owner.spnDureeStateChanged(changeEvent);
    }
}
