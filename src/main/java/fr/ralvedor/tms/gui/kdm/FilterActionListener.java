/*
 * Routes each action event unchanged to the owning KdmManagerPanel's
 * openFolderButtonActionPerformed method, so the handling itself stays inside the panel.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FilterActionListener
  implements ActionListener
{
  private KdmManagerPanel owner;
  
  FilterActionListener(KdmManagerPanel owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    owner.openFolderButtonActionPerformed(evt);
  }
}
