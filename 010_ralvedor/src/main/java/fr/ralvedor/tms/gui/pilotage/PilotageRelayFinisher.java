package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;

final class PilotageRelayFinisher implements Runnable {
  private ProjectorPanel owner;

  PilotageRelayFinisher(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Returns at once unless a lamp command is pending.
    if(!owner.lampCommandPending) {
      return;
    }
    try {
      // A result of zero from access$4500 passes false to access$4600; any other value passes
      // true.
      if(ProjectorPanel.access$4500(owner) == 0) {
        ProjectorPanel.access$4600(owner, false);
      }
      else {
        ProjectorPanel.access$4600(owner, true);
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, null);
    }
    finally {
      // After a cancelled wait, the projector socket is reopened before the overlay is hidden.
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
