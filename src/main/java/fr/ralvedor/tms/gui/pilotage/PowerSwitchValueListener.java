/*
 * Forwards every property change of the power switch to
 * AudioProcessorPanel.powerSwitchValueChanged, which acts only on the value property and schedules
 * power-on or power-off.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PowerSwitchValueListener implements PropertyChangeListener {

    private AudioProcessorPanel owner;

    PowerSwitchValueListener(AudioProcessorPanel _owner) {
        owner = _owner;
    }

    @Override
    public final void propertyChange(final PropertyChangeEvent evt) {
        AudioProcessorPanel.powerSwitchValueChanged(owner, evt);
    }
}
