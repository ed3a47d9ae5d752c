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
      ServeurStatusRefresher.refresh(owner.processor, owner.owner.getMainTMS());
      // a command just sent skips one refresh
      if(owner.ready)
        owner.ready = false;
      else
        AudioProcessorPanel.refreshStatus(owner);
    }
    catch(Exception exception) {
      // A failed poll clears processorOn, then logs the room, name and address of the
      // processor.
      AudioProcessorPanel.clearProcessorOn(owner, false);
      LogManager.logAutomationError(exception, Messages.getCreationDcpMessage("LBL_SALLE") + " " + owner.processorData.getCodeSalle() + ": " + owner.processorData.getModele() + " - "  + owner.processorData.getAdresseIP());
    }
  }
}
