/*
 * Drives the auditorium lights to full: in active mode it pulses room100Value on the group at
 * room100Index, otherwise it calls switchOn there with true. Any exception, such as an index
 * outside 1..size, is only logged.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class AuditoriumLightFullCommand implements Runnable {
  private PilotageLightingPanel owner;

  AuditoriumLightFullCommand(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.logAutomationEvent("Switch On auditorium lights (100%)");
      if(owner.active) {
        owner.lightingGroups.get(owner.room100Index - 1).pulse(owner.room100Value);
      }
      else {
        owner.lightingGroups.get(owner.room100Index - 1).switchOn(owner.room100Value, true);
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
  }
}
