/*
 * Background job started by RefreshManager.start: it starts the progress panel when one exists,
 * then queues OpenNotifier on the Swing event thread. Any exception is reported through
 * HypervisorDao.showError.
 */
package fr.ralvedor.tms.gui.design;

import fr.ralvedor.database.HypervisorDao;

import javax.swing.SwingUtilities;

final class OpenTask
  implements Runnable
{
  final RefreshManager owner;
  
  OpenTask(RefreshManager task) { owner = task; }
  
  @Override
  public final void run()
  {
    try {
      if (owner.progress != null)
      {
        owner.progress.startTask(500L, true, 0, null);
      }
      


      SwingUtilities.invokeLater(new OpenNotifier(this));

    }
    catch (Exception ex)
    {

      HypervisorDao.showError(ex, owner.app);
    }
  }
}
