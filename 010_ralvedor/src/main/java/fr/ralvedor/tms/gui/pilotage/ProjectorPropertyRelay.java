package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change event unchanged to access$1100 on the projector panel.
 */
final class ProjectorPropertyRelay implements PropertyChangeListener {
  private ProjectorPanel owner;

  ProjectorPropertyRelay(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void propertyChange(PropertyChangeEvent event) {
    ProjectorPanel.access$1100(owner, event);
  }
}
