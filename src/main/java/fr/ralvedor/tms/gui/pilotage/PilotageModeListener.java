package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to room0ButtonActionPerformed on the lighting panel, with no filtering or checks.
 */
final class PilotageModeListener implements ActionListener {
  private PilotageLightingPanel owner;

  PilotageModeListener(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    owner.room0ButtonActionPerformed(event);
  }
}
