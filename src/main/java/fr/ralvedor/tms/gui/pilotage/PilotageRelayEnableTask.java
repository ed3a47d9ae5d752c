/*
 * Opens the shutter and waits for the projector. After openShutter it polls isWakeEnabled every 5
 * s with the overlay shown, until that reads true or a cancel is requested. It then stores
 * shutterOpen as true and resets the overlay; an exception skips those two steps, but the finally
 * still runs.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;

final class PilotageRelayEnableTask implements Runnable {
  private ProjectorPanel owner;

  PilotageRelayEnableTask(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.userEdited = true;
      owner.projector.openShutter();
      while(!owner.projector.isWakeEnabled()) {
        if(owner.screenOverlay.isCancelRequested())
          break;
        owner.screenOverlay.startTask(500L, true, 100, ProjectorBase.actionMessage);
        owner.screenOverlay.setWorker(null, true);
        Thread.sleep(5000L);
      }
      owner.projectorData.setShutterOpen(true);
      owner.screenOverlay.resetTask();
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
    finally {
      // Runs on every outcome and sets the shutter switch open.
      owner.shutterSwitch.setOn(true);
      owner.userEdited = false;
    }
  }
}
