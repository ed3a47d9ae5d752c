package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to screenOnButtonActionPerformed on the lighting panel, with no filtering or checks.
 */
final class PilotageRefreshListener2 implements ActionListener {
  private PilotageLightingPanel owner;

  PilotageRefreshListener2(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    owner.screenOnButtonActionPerformed(event);
  }
}
