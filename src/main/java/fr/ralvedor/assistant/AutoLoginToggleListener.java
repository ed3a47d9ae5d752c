package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Met à jour les champs quand la case de connexion automatique change d'état. */
final class AutoLoginToggleListener implements ActionListener {
  private WebAccessPanel panel;

  AutoLoginToggleListener(WebAccessPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Runs on every click, so the fields become enabled or disabled as the box turns on or off.
    this.panel.updateFieldStates();
  }
}
