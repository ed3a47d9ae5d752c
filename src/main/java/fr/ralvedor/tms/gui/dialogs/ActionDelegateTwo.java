package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to UserManagementPanel.propertiesButtonActionPerformed, passing the panel it was
 * built for.
 */
final class ActionDelegateTwo implements ActionListener
{
  private UserManagementPanel owner;

  ActionDelegateTwo(UserManagementPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    UserManagementPanel.propertiesButtonActionPerformed(this.owner, e);
  }
}
