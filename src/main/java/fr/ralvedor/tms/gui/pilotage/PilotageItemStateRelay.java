package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Forwards every item state change, selection and deselection alike, to channelItemChanged on the panel.
 */
final class PilotageItemStateRelay implements ItemListener {
  private AudioProcessorPanel owner;

  PilotageItemStateRelay(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void itemStateChanged(ItemEvent event) {
    AudioProcessorPanel.channelItemChanged(owner, event);
  }
}
