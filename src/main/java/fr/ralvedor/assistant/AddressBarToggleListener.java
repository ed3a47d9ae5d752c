package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens to the address bar box. A click changes no other field.
 */
final class AddressBarToggleListener implements ActionListener {
  private WebAccessPanel panel;

  AddressBarToggleListener(WebAccessPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Aucun traitement immédiat : la valeur est lue à l'enregistrement
  }
}
