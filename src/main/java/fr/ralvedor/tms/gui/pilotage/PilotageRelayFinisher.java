/*
 * Acts only while lampCommandPending is set. It sets xenonSwitch from projector.isShutterOpen and
 * logs any error. In the finally it reopens the projector socket when a cancel was requested, and
 * it resets the overlay on every outcome.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class PilotageRelayFinisher implements Runnable {
  private ProjectorPanel owner;

  PilotageRelayFinisher(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if(!owner.lampCommandPending) {
      return;
    }
    try {
      // The lamp switch shows the lamp state read back from the projector.
      if(!owner.projector.isShutterOpen()) {
        owner.xenonSwitch.setOn(false);
      }
      else {
        owner.xenonSwitch.setOn(true);
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
    finally {
      // openSocket has its own catch, so a failure there is logged and resetTask still runs.
      if(owner.screenOverlay.isCancelRequested()) {
        try {
          owner.projector.openSocket();
        }
        catch(Exception exception) {
          LogManager.logAutomationError(exception, null);
        }
      }
      owner.screenOverlay.resetTask();
    }
  }
}
