package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to room50ButtonActionPerformed on the lighting panel, with no filtering or checks.
 */
final class PilotageSyncListener implements ActionListener {
  private PilotageLightingPanel owner;

  PilotageSyncListener(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    owner.room50ButtonActionPerformed(event);
  }
}
