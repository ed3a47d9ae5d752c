/*
 * Shows Swing warning dialogs naming the rooms and libraries the inventory could not reach, using
 * the owning AutoInventory's frame as parent and its title as the dialog title.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import javax.swing.JOptionPane;

final class InaccessibleNotifier2 implements Runnable
{
   private String salles;
   private String librairies;
   private AutoInventory owner;

   InaccessibleNotifier2(AutoInventory owner, String salles, String librairies) 
   {
      this.owner = owner;
      this.salles = salles;
      this.librairies = librairies;
   }

   @Override
   public final void run()
   {
      // An empty room list means no dialog. A comma means several room numbers were joined, so the
      // plural message is used.
      if (!"".equals(salles))
         if (salles.contains(","))
            GuiUtils.showMessageDialog(owner.frame, Messages.getFormattedSalleMessage("MSG_SALLES_INACCESSIBLES", new Object[] { salles }), owner.frame.getTitle(),
                  JOptionPane.WARNING_MESSAGE);
         else
            GuiUtils.showMessageDialog(owner.frame, Messages.getFormattedSalleMessage("MSG_SALLE_INACCESSIBLE", new Object[] { salles }), owner.frame.getTitle(),
                  JOptionPane.WARNING_MESSAGE);
      // Libraries follow the same rule, so at most two dialogs appear, rooms first.
      if (!"".equals(librairies))
         if (librairies.contains(","))
            GuiUtils.showMessageDialog(owner.frame, Messages.getFormattedSalleMessage("MSG_LIBRAIRIES_INACCESSIBLES", new Object[] { librairies }), owner.frame.getTitle(),
                  JOptionPane.WARNING_MESSAGE);
         else
            GuiUtils.showMessageDialog(owner.frame, Messages.getFormattedSalleMessage("MSG_LIBRAIRIE_INACCESSIBLE", new Object[] { librairies }), owner.frame.getTitle(),
                  JOptionPane.WARNING_MESSAGE);
   }
}
