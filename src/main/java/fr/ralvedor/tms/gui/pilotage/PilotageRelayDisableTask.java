/*
 * Closes the shutter and waits for the projector. After closeShutter it polls isWakeEnabled every
 * 5 s, showing the overlay on each pass, until that reads false or a cancel breaks out. Both exits
 * then record the shutter as closed and reset the overlay. userEdited stays true for the whole
 * run.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.util.LogManager;

final class PilotageRelayDisableTask implements Runnable {
  private ProjectorPanel owner;

  PilotageRelayDisableTask(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.userEdited = true;
      owner.projector.closeShutter();
      while(owner.projector.isWakeEnabled()) {
        if(owner.screenOverlay.isCancelRequested()) {
          break;
        }
        owner.screenOverlay.startTask(500L, true, 100, ProjectorBase.actionMessage);
        owner.screenOverlay.setWorker(null, true);
        Thread.sleep(5000L);
      }
      owner.projectorData.setShutterOpen(false);
      owner.screenOverlay.resetTask();
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
    finally {
      // Runs on every outcome and sets the shutter switch closed.
      owner.shutterSwitch.setOn(false);
      owner.userEdited = false;
    }
  }
}
