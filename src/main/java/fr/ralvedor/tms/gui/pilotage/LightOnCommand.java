package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class LightOnCommand implements Runnable {
  private PilotageLightingPanel owner;

  LightOnCommand(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.logAutomationEvent("Switch On screen lights");
      // In active mode, screenOnValue is pulsed on the 1-based group at screenOnIndex; otherwise
      // switchOn runs on group screenOnIndex.
      if(owner.active) {
        owner.lightingGroups.get(owner.screenOnIndex - 1).pulse(owner.screenOnValue);
      }
      else {
        owner.lightingGroups.get(owner.screenOnIndex - 1).switchOn(owner.screenOnValue, true);
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
  }
}
