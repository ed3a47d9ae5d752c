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
      PilotageLightingPanel.access$2100(owner, "Switch On screen lights");
      // In active mode, screenOnValue is pulsed on the 1-based group at screenOnIndex; otherwise
      // switchOn runs on group access$2600.
      if(owner.active) {
        owner.lightingGroups.get(owner.screenOnIndex - 1).pulse(owner.screenOnValue);
      }
      else {
        owner.lightingGroups.get(PilotageLightingPanel.access$2600(owner) - 1).switchOn(PilotageLightingPanel.access$2500(owner), true);
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
  }
}
