/*
 * Groups the selected table rows by the TabletWebServiceClient of each entry, logs a line per
 * entry, sets up the progress task, then starts one TransferBatchRunner thread for each group. It
 * runs on its own thread; all later counting happens in TransferProgress.advance, which the batch
 * threads call.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.database.HypervisorDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

final class TransferDispatcher implements Runnable
{
  private TransferProgress owner;

  TransferDispatcher(TransferProgress owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    try
    {
      HashMap batches = new HashMap();
      for (Iterator it = this.owner.selectedRows.iterator(); it.hasNext(); ) { int row = ((Integer)it.next()).intValue();
        // Column 6 of the table holds the KdmEntry itself.
        KdmEntry kdm = (KdmEntry)this.owner.table.getValueAt(row, 6);
        TabletWebServiceClient server = kdm.getCertificate();

        String msg4User = "Transfer KDM " + kdm.getCplName() + " (" + 
          kdm.getUuid() + ") to " + server.getName();
        // Log lines are written only when both panels are set, though the progress panel is used
        // below without a check.
        if ((this.owner.progress != null) && (this.owner.log != null)) {
          this.owner.log.logAction(msg4User);
        }

        // Entries with the same client, as the map's key equality decides, share one batch and so
        // one thread.
        if (batches.containsKey(server))
          ((ArrayList)batches.get(server)).add(kdm);
        else {
          ArrayList lst = new ArrayList();
          lst.add(kdm);
          batches.put(server, lst);
        }
      }

      String msg = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM", new Object[] { Integer.valueOf(1), Integer.valueOf(this.owner.selectedRows.size()) });

      // The maximum is the row count plus one, matching processed starting at 1.
      this.owner.progress.startTask(0L, false, this.owner.selectedRows.size() + 1, msg);

      // Set before any batch thread starts, so every advance adds onto this starting value.
      this.owner.processed = 1;
      for (TabletWebServiceClient server : (Set<TabletWebServiceClient>)batches.keySet()) {
        ArrayList kdms = (ArrayList)batches.get(server);
        TransferBatch tb = new TransferBatch(this.owner.mainTms, this.owner, kdms, server);
        TransferBatchRunner runner = new TransferBatchRunner(tb);
        Thread thread = new Thread(runner);
        thread.start();
      }
    } catch (Exception ex) {
      HypervisorDao.showError(ex, this.owner.mainTms);
    }
  }
}
