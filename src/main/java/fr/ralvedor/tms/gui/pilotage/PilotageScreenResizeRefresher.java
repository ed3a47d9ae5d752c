/*
 * Repaints layers, then gives equipmentPanel and progressPanel the bounds of layers and validates
 * both, keeping the two stacked panels the same size as the container.
 */
package fr.ralvedor.tms.gui.pilotage;

final class PilotageScreenResizeRefresher implements Runnable {
  private PilotageLightingPanel owner;

  PilotageScreenResizeRefresher(PilotageLightingPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.layers.repaint();
    owner.equipmentPanel.setBounds(owner.layers.getBounds());
    owner.progressPanel.setBounds(owner.layers.getBounds());
    owner.equipmentPanel.validate();
    owner.progressPanel.validate();
  }
}
