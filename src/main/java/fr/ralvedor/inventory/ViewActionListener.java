package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event (the edit button) to the owning InventoryPanel's editSelected.
 */
final class ViewActionListener implements ActionListener {
  private InventoryPanel owner;
  
  ViewActionListener(InventoryPanel paramInventoryPanel) {
    this.owner = paramInventoryPanel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent paramActionEvent) {
    this.owner.editSelected();
  }
}
