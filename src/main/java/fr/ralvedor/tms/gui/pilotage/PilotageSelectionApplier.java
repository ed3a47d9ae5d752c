/*
 * Applies the channel chosen in channelCombo to the processor. valueDirty stays true meanwhile, so
 * the state refresher leaves the controls alone. Success sets ready, so the status poller skips
 * its next refresh.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class PilotageSelectionApplier implements Runnable {
  private AudioProcessorPanel owner;

  PilotageSelectionApplier(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      owner.valueDirty = true;
      // Combo indices are 0-based and channels are 1-based: combo index 2 selects channel 3.
      owner.activeChannel = owner.channelCombo.getSelectedIndex() + 1;
      owner.processor.setChannel(owner.activeChannel);
      owner.ready = true;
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
