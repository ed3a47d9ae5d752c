/*
 * Passes each action event to its KeywordFilterDialog owner as onToggle(true), ignoring the event
 * itself; the owner is set once, in the constructor.
 */
package fr.ralvedor.tms.gui.kdm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirms the room choice of its KeywordFilterDialog owner.
 */
final class ConfirmListener
  implements ActionListener
{
  private KeywordFilterDialog owner;
  
  ConfirmListener(KeywordFilterDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    owner.onToggle(true);
  }
}
