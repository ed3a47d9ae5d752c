/*
 * Sends one batch to its TabletWebServiceClient, then polls ingest progress every 2 seconds and
 * passes to the shared TransferProgress only the gain since the last poll.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;

final class TransferBatchRunner implements Runnable
{
  private TransferBatch batch;

  TransferBatchRunner(TransferBatch tb)
  {
    this.batch = tb;
  }

  @Override
  public final void run()
  {
    // The last progress reading already passed on.
    int delta = 0;
    try
    {
      this.batch.server.startBackgroundTask(this.batch.kdms);

      boolean running = true;
      do
      {
        Thread.sleep(2000L);

        ProgressionInfos pi = this.batch.server.getIngestProgress();
        running = pi.isInProgress();
        int newvalue = pi.getCurrentElement();
        // Readings of 2 and then 5 give advance(2) and then advance(3), so the shared total counts
        // each entry once.
        this.batch.parent.advance(newvalue - delta);
        delta = newvalue;
      }
      while (running);
    }
    catch (Exception ex)
    {
      HypervisorDao.showError(ex, this.batch.mainTms);
      // A failed batch counts its KDMs not yet passed on as done, so the shared count still ends.
      this.batch.parent.advance(this.batch.kdms.size() - delta);
    }
  }
}
