package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to screenOffButtonActionPerformed on the lighting panel, with no filtering or checks.
 */
final class PilotageToggleListener implements ActionListener {
  private PilotageLightingPanel owner;

  PilotageToggleListener(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    owner.screenOffButtonActionPerformed(event);
  }
}
