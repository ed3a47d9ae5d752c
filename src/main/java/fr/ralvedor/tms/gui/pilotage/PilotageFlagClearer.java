/*
 * Clears valueDirty, letting PilotageStateRefresher copy the processor's state into the controls
 * again.
 */
package fr.ralvedor.tms.gui.pilotage;

final class PilotageFlagClearer implements Runnable {
  private AudioProcessorPanel owner;

  PilotageFlagClearer(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.valueDirty = false;
  }
}
