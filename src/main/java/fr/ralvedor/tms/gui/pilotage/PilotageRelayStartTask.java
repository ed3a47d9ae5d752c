/*
 * Turns the lamp on and waits: after turnLampOn it polls isShutterOpen every 5 s with the overlay
 * shown. userEdited is true for the run, and the finally refreshes the projector data after
 * setting the switch.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;

final class PilotageRelayStartTask implements Runnable {
  private ProjectorPanel owner;

  PilotageRelayStartTask(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.userEdited = true;
      owner.projector.turnLampOn();
      // A cancel only breaks this loop, so setLampOn(true) and resetTask still run; only an
      // exception skips them.
      while(!owner.projector.isShutterOpen()) {
        if(owner.screenOverlay.isCancelRequested()) {
          break;
        }
        owner.screenOverlay.startTask(500L, true, 100, ProjectorBase.actionMessage);
        owner.screenOverlay.setWorker(null, true);
        Thread.sleep(5000L);
      }
      owner.projectorData.setLampOn(true);
      owner.screenOverlay.resetTask();
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
    finally {
      // Runs after success, failure or cancel alike, setting the lamp switch on and then
      // reloading the projector data.
      owner.xenonSwitch.setOn(true);
      owner.userEdited = false;
      owner.refreshProjectorData();
    }
  }
}
