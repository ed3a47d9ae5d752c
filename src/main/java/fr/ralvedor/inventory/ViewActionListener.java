package fr.ralvedor.inventory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event (the edit button) to the owning InventoryPanel's editSelected.
 */
final class ViewActionListener implements ActionListener {
  private InventoryPanel owner;
  
  ViewActionListener(InventoryPanel owner) {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event) {
    this.owner.editSelected();
  }
}
