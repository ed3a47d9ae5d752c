package fr.ralvedor.tms.gui.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event to UserManagementPanel.remoteScheduleButtonActionPerformed, passing the panel it was
 * built for.
 */
final class ActionDelegateThree implements ActionListener
{
  private UserManagementPanel owner;

  ActionDelegateThree(UserManagementPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    UserManagementPanel.remoteScheduleButtonActionPerformed(this.owner, e);
  }
}
