/*
 * Passes each mouse release to the static AudioProcessorPanel.powerSwitchMouseReleased with the
 * owner; other mouse events keep MouseAdapter's empty defaults.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PilotageMouseReleaseHandler extends MouseAdapter {
  private AudioProcessorPanel owner;

  PilotageMouseReleaseHandler(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void mouseReleased(MouseEvent event) {
    AudioProcessorPanel.powerSwitchMouseReleased(owner, event);
  }
}
