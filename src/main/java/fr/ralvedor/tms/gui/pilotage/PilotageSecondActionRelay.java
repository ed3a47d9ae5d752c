package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to volumeDownPressed on the owning panel, with no filtering or checks.
 */
final class PilotageSecondActionRelay implements ActionListener {
  private AudioProcessorPanel owner;

  PilotageSecondActionRelay(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    AudioProcessorPanel.volumeDownPressed(owner, event);
  }
}
