package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leaves its KeywordFilterDialog owner without changing the room choice.
 */
final class ValidateListener2
  implements ActionListener
{
  private KeywordFilterDialog owner;
  
  ValidateListener2(KeywordFilterDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    owner.onToggle(false);
  }
}
