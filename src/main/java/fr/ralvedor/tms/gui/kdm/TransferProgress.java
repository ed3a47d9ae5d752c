/*
 * Shared counter that the batch threads of one transfer report into. processed starts at 1, set by
 * TransferDispatcher, and each advance adds the entries a batch has newly finished; the transfer
 * is over when processed equals the number of selected rows plus one, at which point the busy
 * state, the progress panel and the table are reset.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.util.ArrayList;

/**
 * Comptage des transferts en cours (lancé depuis un thread dédié).
 */
public final class TransferProgress
{
  MainTMS mainTms;
  KdmManagerPanel log;
  ProgressPanel progress;
  KdmTableModel table;
  /**
   * Starts at 1; the end value is selectedRows.size() + 1.
   */
  int processed;
  ArrayList<Integer> selectedRows;

  public TransferProgress(MainTMS mainTms, KdmManagerPanel log, ProgressPanel pb, KdmTableModel table, ArrayList<Integer> selectedRows)
  {
    this.mainTms = mainTms;
    this.log = log;
    this.progress = pb;
    this.table = table;
    this.selectedRows = selectedRows;
  }

  /**
   * Synchronized because several batch threads call it. With 4 rows: processed 1, advance(2) gives
   * 3 and the message shows 3 of 5, then advance(2) gives 5, which equals 4 + 1, and the transfer
   * ends.
   */
  public final synchronized void advance(int value)
  {
    try
    {
      this.processed += value;

      // The message is updated only while processed is at most the row count, so the final step
      // shows no new message.
      if (this.processed <= this.selectedRows.size()) {
        String msg = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM", new Object[] { Integer.valueOf(this.processed), Integer.valueOf(this.selectedRows.size() + 1) });

        if (this.progress != null) {
          this.progress.setMessage(msg);
        }
      }

      if (this.processed == this.selectedRows.size() + 1)
      {
        if (this.mainTms != null) {
          this.mainTms.setBusy(false);
        }

        if (this.progress != null) {
          this.progress.resetTask();
        }
        if (this.log != null)
        {
          this.log.loadRows(false);
        }
      }
    } catch (Exception e) {
      // On error only the panel is cleared; the busy state and the table stay as they were.
      if (this.progress != null)
        this.progress.resetTask();
    }
  }
}
