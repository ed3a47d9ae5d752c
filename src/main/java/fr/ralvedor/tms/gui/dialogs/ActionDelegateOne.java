package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to UserManagementPanel.remoteProfileComboBoxActionPerformed, passing the panel it was
 * built for.
 */
final class ActionDelegateOne implements ActionListener
{
  private UserManagementPanel owner;

  ActionDelegateOne(UserManagementPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    UserManagementPanel.remoteProfileComboBoxActionPerformed(this.owner, e);
  }
}
