/*
 * Runs on the worker's request: when the request has items it refreshes the KDM table through the
 * request's controller, passing empty strings, an empty file list, null and true; otherwise it
 * shows an error dialog titled with the tms frame's title.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.util.ArrayList;
import javax.swing.JOptionPane;

final class JoinCinemaTask implements Runnable
{
  private ReportWorker owner;

  JoinCinemaTask(ReportWorker owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    if (this.owner.request.items != null) {
      this.owner.request.controller.updateTable(this.owner.request.confirm, this.owner.request.items, "", "", new ArrayList<File>(), null, true);
    } else {
      GuiUtils.showMessageDialog(this.owner.request.tms, Messages.getMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA"), this.owner.request.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
    }
  }
}
