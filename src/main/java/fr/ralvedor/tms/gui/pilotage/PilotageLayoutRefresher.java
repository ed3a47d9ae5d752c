/*
 * Repaints layeredPane, then gives processorPanel and levelMeter the pane's bounds and validates
 * both, so the two layers cover the same area.
 */
package fr.ralvedor.tms.gui.pilotage;

final class PilotageLayoutRefresher implements Runnable {
  private AudioProcessorPanel owner;

  PilotageLayoutRefresher(AudioProcessorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.layeredPane.repaint();
    owner.processorPanel.setBounds(owner.layeredPane.getBounds());
    owner.levelMeter.setBounds(owner.layeredPane.getBounds());

    owner.processorPanel.validate();
    owner.levelMeter.validate();
  }
}
