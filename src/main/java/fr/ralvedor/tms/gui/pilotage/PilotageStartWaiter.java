/*
 * Powers the audio processor down and waits for it, with valueDirty true so the state refresher
 * doesn't reset the controls meanwhile. It disconnects and polls isConnected every 1.5 s. Then, if
 * offRackIndex > 0 and offRack is set, it pulses offRack with offRackIndex and polls isAllume
 * until that is false. A cancel request ends either wait.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class PilotageStartWaiter implements Runnable {
  private AudioProcessorPanel owner;

  PilotageStartWaiter(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.valueDirty = true;
      owner.processor.disconnect();
      while(owner.processor.isConnected()) {
        if(owner.levelMeter.isCancelRequested()) {
          break;
        }
        owner.levelMeter.setWorker(null, true);
        owner.levelMeter.startTask(500L, true, 100, Messages.getCreationDcpMessage("MSG_ACTION_EN_COURS"));
        Thread.sleep(1500L);
      }
      if(owner.offRackIndex > 0 && owner.offRack != null) {
        owner.offRack.pulse(owner.offRackIndex);
        // owner.processorData is read again on each pass, so this loop sees the snapshot that
        // PilotageStateRefresher stores there on each of its runs.
        while(owner.processorData.isAllume()) {
          if(owner.levelMeter.isCancelRequested()) {
            break;
          }
          owner.levelMeter.setWorker(null, true);
          owner.levelMeter.startTask(500L, true, 100, Messages.getCreationDcpMessage("MSG_ACTION_EN_COURS"));
          Thread.sleep(1500L);
        }
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, Messages.getCreationDcpMessage("LBL_SALLE") + " " + owner.processorData.getCodeSalle() + ": " + owner.processorData.getModele() + " - "  + owner.processorData.getAdresseIP());
    }
    finally {
      owner.levelMeter.resetTask();
      owner.valueDirty = false;
    }
  }
}
