/*
 * Lets ProjectorCountPanel react to its count spinner; it is attached only after the initial slots
 * are built, so setup fires nothing.
 */
package fr.ralvedor.assistant;

/**
 * Forwards every spinner change to the panel.
 */
final class SpinnerChangeListener implements javax.swing.event.ChangeListener {

  private ProjectorCountPanel owner;

  SpinnerChangeListener(ProjectorCountPanel panel) {
    owner = panel;
  }

  @Override
  public final void stateChanged(javax.swing.event.ChangeEvent e) {
    owner.onSpinnerChanged();
  }

}
