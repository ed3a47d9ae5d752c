package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to volumeUpPressed on the owning panel, with no filtering or checks.
 */
final class PilotageActionRelay implements ActionListener {
  private AudioProcessorPanel owner;

  PilotageActionRelay(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    AudioProcessorPanel.volumeUpPressed(owner, event);
  }
}
