package fr.ralvedor.tms.gui.pilotage;

final class PilotageRelayFlagClearer implements Runnable {
  private ProjectorPanel owner;

  PilotageRelayFlagClearer(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Ends the user command, so a later PilotageRelayDelay returns without waiting.
    owner.userEdited = false;
  }
}
