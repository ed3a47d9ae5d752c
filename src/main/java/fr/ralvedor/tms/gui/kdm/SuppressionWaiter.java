/*
 * Runs a deletion on the model as a TabletWebServiceClient and waits for it: it starts the
 * progress task, calls startDeletions, then every 500 ms reads getDeleteProgress until it reports
 * no deletion in progress. A cancel request on the panel calls cancelDeletion, and polling stops
 * only if that call returns true. Whatever happens, the panel is reset and the log panel's receive
 * is called with false.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;
import fr.ralvedor.database.HypervisorDao;

final class SuppressionWaiter implements Runnable
{
  private SuppressionStarter owner;

  SuppressionWaiter(SuppressionStarter owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    try
    {
      boolean running = true;

      String actionName = Messages.getFormattedUserManagementMessage("MSG_SUPPRESSION_KDM", new Object[] { Integer.valueOf(1), Integer.valueOf(this.owner.kdms.size()) });

      this.owner.progress.startTask(0L, false, this.owner.kdms.size(), actionName);

      this.owner.progress.setWorker(null, false);
      ((TabletWebServiceClient)this.owner.mainTms.getModel()).startDeletions(this.owner.kdms);
      // Polling starts with a sleep, so the first progress read comes 500 ms after startDeletions.
      do
      {
        Thread.sleep(500L);

        ProgressionInfos pi = ((TabletWebServiceClient)this.owner.mainTms.getModel()).getDeleteProgress();

        running = pi.isInProgress();

        if ((running) && 
          (this.owner.progress.isCancelRequested()))
          running = !((TabletWebServiceClient)this.owner.mainTms.getModel()).cancelDeletion();
      }
      while (running);
    }
    catch (Exception ex)
    {
      HypervisorDao.showError(ex, this.owner.mainTms);
    } finally {
      this.owner.progress.resetTask();
      this.owner.log.receive(false);
    }
  }
}
