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
      owner.logAutomationEvent("Switch Off screen lights");
      // In active mode, screenOffValue is pulsed on the 1-based group at screenOffIndex; otherwise
      // switchOff runs on group screenOnIndex.
      if(owner.active) {
        owner.lightingGroups.get(owner.screenOffIndex - 1).pulse(owner.screenOffValue);
      }
      else {
        owner.lightingGroups.get(owner.screenOnIndex - 1).switchOff(owner.screenOnValue, true);
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
  }
}
