package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import javax.swing.JOptionPane;

final class CommunicationErrorTask
  implements Runnable
{
  private ScheduleListLoadTask owner;
  CommunicationErrorTask(ScheduleListLoadTask task) {
    this.owner = task;
  }
  
  @Override
  public final void run() {
    // Runs on the Swing thread. It logs to standard output, then shows the message as a warning.
    System.out.println(
        "******************************** " 
        + "programmationhebdo.ActualTaskGetScheduleList "
        + Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"));
    GuiUtils.showMessageDialog(this.owner.owner.tms, 
        Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"),
        this.owner.owner.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
  }
}
