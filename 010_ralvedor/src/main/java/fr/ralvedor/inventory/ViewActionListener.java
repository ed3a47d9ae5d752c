package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event to the owning InventoryPanel's handler.
 */
final class ViewActionListener implements ActionListener {
  private InventoryPanel owner;
  
  ViewActionListener(InventoryPanel paramInventoryPanel) {
    this.owner = paramInventoryPanel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    InventoryPanel.access$2000(this.owner, paramActionEvent);
  }
}
