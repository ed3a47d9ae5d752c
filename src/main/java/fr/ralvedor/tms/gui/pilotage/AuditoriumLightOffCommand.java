package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class AuditoriumLightOffCommand implements Runnable {
  private PilotageLightingPanel owner;

  AuditoriumLightOffCommand(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.logAutomationEvent("Switch Off auditorium lights");
      // In active mode, room0Value is pulsed on the 1-based group at room0Index; otherwise
      // switchOff runs on group room100Index.
      if(owner.active) {
        owner.lightingGroups.get(owner.room0Index - 1).pulse(owner.room0Value);
      }
      else {
        owner.lightingGroups.get(owner.room100Index - 1).switchOff(owner.room100Value, true);
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
  }
}
