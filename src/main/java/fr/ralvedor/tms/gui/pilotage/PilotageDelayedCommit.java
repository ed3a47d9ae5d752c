/*
 * Sends a pending volume after a wait. It counts refreshCounter down by one on each 500 ms pass,
 * then calls setVolume with owner.volume. Success sets ready, and failure restores initialVolume.
 * On every outcome the counter is reset with 3, initialVolume takes the final volume and
 * taskExecutor is shut down.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class PilotageDelayedCommit implements Runnable {
  private AudioProcessorPanel owner;

  PilotageDelayedCommit(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.scheduleRetry();
    // The field is read again on each pass, so a change made to it during the wait moves the end;
    // starting from 3 the wait is 3 × 500 ms = 1.5 s.
    while(owner.refreshCounter != 0) {
      try {
        owner.refreshCounter = owner.refreshCounter - 1;
        Thread.sleep(500L);
      }
      catch(InterruptedException exception) {
        LogManager.logAutomationError(exception, Messages.getCreationDcpMessage("LBL_SALLE") + " " + owner.processorData.getCodeSalle() + ": " + owner.processorData.getModele() + " - "  + owner.processorData.getAdresseIP());
      }
    }
    try {
      owner.processor.setVolume(owner.volume);
      // ready makes PilotageStatusPoller skip its next refresh, so a poll doesn't overwrite the
      // volume just sent.
      owner.ready = true;
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, Messages.getCreationDcpMessage("LBL_SALLE") + " " + owner.processorData.getCodeSalle() + ": " + owner.processorData.getModele() + " - "  + owner.processorData.getAdresseIP());
      owner.volume = owner.initialVolume;
      owner.taskExecutor.shutdown();
    }
    finally {
      AudioProcessorPanel.resetRefreshCounter(owner, 3);
      owner.initialVolume = owner.volume;
      owner.taskExecutor.shutdown();
    }
  }
}
