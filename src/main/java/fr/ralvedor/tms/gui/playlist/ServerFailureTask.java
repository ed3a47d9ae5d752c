/*
 * Reports a failed exchange with the server for a PlaylistLoadTask. It prints the failure message
 * to standard output, then shows it as a warning dialog over sendTask.frame, titled with that
 * frame's title. Finally it hands the context's updateTable an empty row vector with two nulls and
 * calls attachListeners.
 */
package fr.ralvedor.tms.gui.playlist;

import java.util.Vector;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import javax.swing.JOptionPane;

final class ServerFailureTask
  implements Runnable
{
  private PlaylistLoadTask taskChangementSalle;
  
  ServerFailureTask(final PlaylistLoadTask taskChangementSalle) {
    this.taskChangementSalle = taskChangementSalle;
  }
  
  @Override
  public void run() {
    System.out.println("******************************** playlists.ActualTaskChangementSalle " + Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"));
    GuiUtils.showMessageDialog(this.taskChangementSalle.sendTask.frame, Messages.getMessage("MSG_COMMUNICATION_SERVEUR_ECHEC"), this.taskChangementSalle.sendTask.frame.getTitle(), JOptionPane.WARNING_MESSAGE);
    this.taskChangementSalle.sendTask.context.updateTable(new Vector<Vector>(), null, null);
    this.taskChangementSalle.sendTask.context.attachListeners();
  }
}
