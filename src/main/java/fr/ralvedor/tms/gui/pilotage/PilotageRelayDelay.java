/*
 * Shows the working overlay and sleeps 4 s, but only while userEdited is true, which the relay
 * tasks set during their run; otherwise it returns at once. An interrupt is logged.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

final class PilotageRelayDelay implements Runnable {
  private ProjectorPanel owner;

  PilotageRelayDelay(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    if(!owner.userEdited) {
      return;
    }
    try {
      owner.screenOverlay.startTask(500L, true, 100, Messages.getCreationDcpMessage("MSG_ACTION_EN_COURS"));
      Thread.sleep(4000L);
    }
    catch(InterruptedException exception) {
      LogManager.logAutomationError(exception, null);
    }
  }
}
