package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class PilotageStatusPoller implements Runnable {
  private AudioProcessorPanel owner;

  PilotageStatusPoller(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      // An exception here skips the ready check, so the ready flag survives until the next
      // successful poll.
      ServeurStatusRefresher.refresh(owner.processor, owner.owner.getStatusPanel());
      // a command just sent skips one refresh
      if(owner.ready)
        owner.ready = false;
      else
        AudioProcessorPanel.access$1700(owner);
    }
    catch(Exception exception) {
      // A failed poll calls access$1800 with false, then logs the room, name and address of the
      // processor.
      AudioProcessorPanel.access$1800(owner, false);
      LogManager.logAutomationError(exception, Messages.getCreationDcpMessage("LBL_SALLE") + " " + owner.processorData.getRoom() + ": " + owner.processorData.getName() + " - "  + owner.processorData.getAddress());
    }
  }
}
