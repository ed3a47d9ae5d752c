/*
 * Turns the lamp off, then polls isShutterOpen every 5 s, showing the overlay, until it reads
 * false or a cancel is requested. setLampOn(false) and resetTask follow either exit. userEdited
 * stays true from the command until the finally clears it, so PilotageRelayDelay can show its
 * overlay in the meantime.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;

final class PilotageRelayStopTask implements Runnable {
  private ProjectorPanel owner;

  PilotageRelayStopTask(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.userEdited = true;
      owner.projector.turnLampOff();
      while(owner.projector.isShutterOpen()) {
        if(owner.screenOverlay.isCancelRequested()) {
          break;
        }
        owner.screenOverlay.startTask(500L, true, 100, ProjectorBase.actionMessage);
        owner.screenOverlay.setWorker(null, true);
        Thread.sleep(5000L);
      }
      owner.projectorData.setLampOn(false);
      owner.screenOverlay.resetTask();
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
    finally {
      // Runs on every outcome, setting the lamp switch off and then reloading the data.
      owner.xenonSwitch.setOn(false);
      owner.userEdited = false;
      owner.refreshProjectorData();
    }
  }
}
