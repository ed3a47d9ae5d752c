package fr.ralvedor.tms.gui.pilotage;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forwards every property change event unchanged to xenonSwitchValueChanged on the projector panel.
 */
final class ProjectorPropertyRelay implements PropertyChangeListener {
  private ProjectorPanel owner;

  ProjectorPropertyRelay(ProjectorPanel owner) {
    this.owner = owner;
  }

  @Override
  public final void propertyChange(PropertyChangeEvent event) {
    owner.xenonSwitchValueChanged(event);
  }
}
