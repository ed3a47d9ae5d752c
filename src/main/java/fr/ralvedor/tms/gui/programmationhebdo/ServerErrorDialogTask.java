package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import javax.swing.JOptionPane;

final class ServerErrorDialogTask
  implements Runnable
{
  private ScreenDuplicateTask task;
  ServerErrorDialogTask(ScreenDuplicateTask task) {
    this.task = task;
  }
  
  @Override
  public final void run() {
    // Reached when the screen server lock fails. The message is prefixed with the screen name.
    GuiUtils.showMessageDialog(this.task.context.tms,
        this.task.context.screen.toString() + " : "
            + Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"),
        this.task.context.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
  }
}
