package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class ScreenLightOffCommand implements Runnable {
  private PilotageLightingPanel owner;

  ScreenLightOffCommand(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      PilotageLightingPanel.access$2100(owner, "Switch Off screen lights");
      // In active mode, screenOffValue is pulsed on the 1-based group at screenOffIndex; otherwise
      // switchOff runs on group access$2600.
      if(owner.active) {
        owner.lightingGroups.get(owner.screenOffIndex - 1).pulse(owner.screenOffValue);
      }
      else {
        owner.lightingGroups.get(PilotageLightingPanel.access$2600(owner) - 1).switchOff(PilotageLightingPanel.access$2500(owner), true);
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
  }
}
