/*
 * Pulses room50Value on the 1-based group at room50Index, whatever the active mode is. The event
 * is logged before the try, so a failed pulse logs both the event and the error.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class AuditoriumLightHalfCommand implements Runnable {
  private PilotageLightingPanel owner;

  AuditoriumLightHalfCommand(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.logAutomationEvent("Switch On auditorium lights (50%)");
    try {
      owner.lightingGroups.get(owner.room50Index - 1).pulse(owner.room50Value);
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
  }
}
