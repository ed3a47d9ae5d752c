package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event, unchanged, to its KdmFileDialog owner.
 */
final class ConfirmListener
  implements ActionListener
{
  private KdmFileDialog owner;
  
  ConfirmListener(KdmFileDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    KdmFileDialog.access$1100(owner, evt);
  }
}
