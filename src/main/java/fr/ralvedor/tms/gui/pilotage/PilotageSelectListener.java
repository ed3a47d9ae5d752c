package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to room100ButtonActionPerformed on the lighting panel, with no filtering or checks.
 */
final class PilotageSelectListener implements ActionListener {
  private PilotageLightingPanel owner;

  PilotageSelectListener(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    owner.room100ButtonActionPerformed(event);
  }
}
