package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change event unchanged to powerSwitchValueChanged on the owning audio processor
 * panel.
 */
final class PilotagePropertyRelay implements PropertyChangeListener {
  private AudioProcessorPanel owner;

  PilotagePropertyRelay(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void propertyChange(PropertyChangeEvent event) {
    // Holds no state of its own, so the owner alone decides what the event changes.
    AudioProcessorPanel.powerSwitchValueChanged(owner, event);
  }
}
