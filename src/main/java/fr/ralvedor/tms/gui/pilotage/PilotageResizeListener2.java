package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards resize events only to formComponentResized; other component events keep the adapter's empty
 * default.
 */
final class PilotageResizeListener2 extends ComponentAdapter {
  private PilotageLightingPanel owner;

  PilotageResizeListener2(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void componentResized(ComponentEvent event) {
    owner.formComponentResized(event);
  }
}
