/*
 * Powers the audio processor up and waits for it, keeping valueDirty true during the run. If
 * onRackIndex > 0 and onRack is set, onRack is pulsed. Then checkConnection is polled every 500 ms
 * before connect, and isAllume after it. The finally resets the overlay and sets powerSwitch from
 * the latest isAllume.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class PilotageStopWaiter implements Runnable {
  private AudioProcessorPanel owner;

  PilotageStopWaiter(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.valueDirty = true;
      if(owner.onRackIndex > 0 && owner.onRack != null)
        owner.onRack.pulse(owner.onRackIndex);
      while(!owner.processor.checkConnection()) {
        if(owner.levelMeter.isCancelRequested()) {
          break;
        }
        owner.levelMeter.setWorker(null, true);
        owner.levelMeter.startTask(500L, true, 100, Messages.getCreationDcpMessage("MSG_ACTION_EN_COURS"));
        Thread.sleep(500L);
      }
      // A cancel during the first wait still reaches connect.
      owner.processor.connect();
      while(!owner.processorData.isAllume()) {
        if(owner.levelMeter.isCancelRequested()) {
          break;
        }
        owner.levelMeter.setWorker(null, true);
        owner.levelMeter.startTask(500L, true, 100, Messages.getCreationDcpMessage("MSG_ACTION_EN_COURS"));
        Thread.sleep(500L);
      }
    }
    catch(Exception exception) {
      LogManager.logAutomationError(exception, Messages.getCreationDcpMessage("LBL_SALLE") + " " + owner.processorData.getCodeSalle() + ": " + owner.processorData.getModele() + " - "  + owner.processorData.getAdresseIP());
    }
    finally {
      owner.levelMeter.resetTask();
      owner.powerSwitch.setOn(owner.processorData.isAllume());
      owner.valueDirty = false;
    }
  }
}
