/*
 * Event-thread fallback that runs when updateUi is false. It prints the
 * MSG_COMMUNICATION_SERVEUR_ECHEC message to standard output and shows it as a warning titled like
 * the frame. It then empties the controller's table with an empty Vector and null lists before
 * calling reset.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.util.Vector;
import javax.swing.JOptionPane;

final class ServerErrorTask
  implements Runnable
{
  private LoadRunnable owner;

  ServerErrorTask(LoadRunnable owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run() {
    System.out.println("******************************** outilSuppression.ActualTaskChangementSalle " + Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"));
    GuiUtils.showMessageDialog(this.owner.owner.frame, Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"), this.owner.owner.frame.getTitle(), JOptionPane.WARNING_MESSAGE);
    this.owner.owner.controller.refreshTable(new Vector(), null, null);
    this.owner.owner.controller.reset();
  }
}
