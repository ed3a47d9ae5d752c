/*
 * Body of the background load thread. It opens a progress task and, unless cancelled, stores the
 * controller's buildRows, getSelectedKdms and getSelectedSchedules results on the ContentLoader.
 * The finally block resets the progress on every path. It then chooses the UI follow-up: nothing
 * on cancel, a blocking ServerErrorTask when updateUi is false, or otherwise an ApplyResultTask
 * queued with invokeLater.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.Messages;

import javax.swing.SwingUtilities;

final class LoadRunnable
  implements Runnable
{
  final ContentLoader owner;

  LoadRunnable(ContentLoader owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run() {
    try {
      String str = Messages.getUserManagementMessage("MSG_RECUPERATION_CONTENUS");
      this.owner.progress.startTask(500L, true, 0, str);
      this.owner.progress.setWorker(null, false);
      if ((!this.owner.progress.isCancelRequested()) && (!this.owner.progress.isCancelRequested())) {
        this.owner.rows = this.owner.controller.buildRows();
        this.owner.items = this.owner.controller.getSelectedKdms();
        this.owner.entries = this.owner.controller.getSelectedSchedules();
      }
    }
    catch (Exception ex) {
      HypervisorDao.showError(ex, this.owner.frame);
    } finally {
      this.owner.progress.resetTask();
    }

    try
    {
      if (this.owner.progress.isCancelRequested())
        return;
      if (!this.owner.updateUi) {
        SwingUtilities.invokeAndWait(new ServerErrorTask(this));
      } else if (this.owner.rows != null) {
        SwingUtilities.invokeLater(new ApplyResultTask(this.owner, this.owner.controller, this.owner.rows, this.owner.items, this.owner.entries));
      }
    }
    catch (Exception ex) {
      HypervisorDao.showError(ex, this.owner.frame);
    }
  }
}
