/*
 * Runnable for the Swing event thread that warns an automatic inventory is already running, using
 * the owner's frame as parent and its title.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class InventoryStartNotifier implements Runnable
{
   private AutoInventory owner;

   InventoryStartNotifier(AutoInventory owner)
   {
      this.owner = owner;
   }

   @Override
   public final void run()
   {
      GuiUtils.showMessageDialog(owner.frame, Messages.getMessage("MSG_INVENTAIRE_AUTOMATIQUE_EN_COURS"), owner.frame.getTitle(),
            JOptionPane.WARNING_MESSAGE);
   }
}
