package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event, unchanged, to its KdmFileDialog owner.
 */
final class ValidateListener2
  implements ActionListener
{
  private KdmFileDialog owner;
  
  ValidateListener2(KdmFileDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    KdmFileDialog.access$1200(owner, evt);
  }
}
