package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to mutePressed on the owning panel, with no filtering or checks.
 */
final class PilotageThirdActionRelay implements ActionListener {
  private AudioProcessorPanel owner;

  PilotageThirdActionRelay(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    AudioProcessorPanel.mutePressed(owner, event);
  }
}
