package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.io.File;
import java.util.ArrayList;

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
    // A null KDM list shows the MSG_IMPOSSIBLE_JOINDRE_CINEMA dialog. Otherwise the table is
    // refreshed with empty strings and an empty file list.
    if (this.owner.request.kdms != null) {
      this.owner.request.manager.updateTable(this.owner.request.refresh, this.owner.request.kdms, "", "", new ArrayList<File>(), null, true);
    } else {
      GuiUtils.showMessageDialog(this.owner.request.window, Messages.getMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA"), this.owner.request.window.getTitle(), 0);
    }
  }
}
