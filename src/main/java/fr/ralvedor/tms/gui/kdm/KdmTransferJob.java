/*
 * Uploads KDM entries to the servers of their origin rooms. transferKdms groups the eligible
 * entries by room, logs each one, then starts one KdmUploadWorker thread per room. Each worker
 * calls onTransferDone once for each of its entries, and the job counts these calls to know when
 * every upload is over. The completed counter starts at 1, so the last call lifts it to
 * totalTransfers + 1, and that is when the busy state, the progress panel and the table are reset.
 * start runs transferKdms on a new thread, and isRunning, getProgress and getCompleted can be
 * polled in the meantime.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.webservice.tablettes.Resources.BaseResource;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class KdmTransferJob
{
  /**
   * Entries queued for upload; its value becomes totalTransfers.
   */
  private int transferCount = 0;
  private int totalTransfers;
  /**
   * Starts at 1, so it reaches totalTransfers + 1 when every upload has reported back.
   */
  private int completed;
  private ProgressPanel progress;
  private MainTMS mainTms;
  private KdmManagerPanel log;
  private ArrayList<KdmEntry> kdms;
  private boolean running = false;
  private String userLabel;
  /**
   * With userLabel, used to log user actions when there is no panel to log to.
   */
  private BaseResource resource;
  /**
   * Handed to every worker, which adds the entries that failed to upload.
   */
  private ArrayList<KdmEntry> pendingKdms = new ArrayList<KdmEntry>();
  private boolean debugMode = false;

  public KdmTransferJob(MainTMS mainTms, KdmManagerPanel log, ProgressPanel progress, ArrayList<KdmEntry> kdms)
  {
    this.mainTms = mainTms;
    this.log = log;
    this.kdms = kdms;
    this.progress = progress;
  }

  public final void start()
  {
    KdmTransferRunner runner = new KdmTransferRunner(this);
    Thread thread = new Thread(runner);
    thread.start();
  }

  public final void transferKdms()
  {
    try
    {
      this.running = true;
      this.totalTransfers = 0;
      this.completed = 1;

      int kdmCount = this.kdms.size();

      HashMap batches = new HashMap();

      // An empty list is made in advance for each room and each parent screen, so entries whose
      // origin is one of these can be added without a check.
      for (Salle server : this.mainTms.getRooms()) {
        batches.put(server, new ArrayList<KdmEntry>());
        if (server.hasParentScreen())
          batches.put(server.getParent(), new ArrayList<KdmEntry>());
      }

      String msg = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM", new Object[] { Integer.valueOf(1), Integer.valueOf(kdmCount) });

      if (this.progress != null) {
        this.progress.startTask(0L, false, 1, msg);
      }

      for (KdmEntry kdm : this.kdms)
      {
        // Only entries with status 0, or with status 4 that are not present on the server, are
        // queued; status 4 with isPresent true is skipped.
        if ((kdm.getStatus() != 0) && ((kdm.getStatus() != 4) || (kdm.isPresent()))) {
          continue;
        }
        Salle server = kdm.getOrigin();
        if (server == null)
        {
          continue;
        }
        boolean isChristie = server.getServer() instanceof ChristieServer;

        // Christie rooms in state 2 are left out.
        if ((isChristie) && (server.getState() == 2)) {
          continue;
        }
        ((ArrayList)batches.get(server)).add(kdm);

        this.transferCount += 1;

        String msg4User = "Transfer KDM " + kdm.getCplName() + " (" + 
          kdm.getUuid() + ") to " + server.getLabel();
        if ((this.progress != null) && (this.log != null)) {
          this.log.logAction(msg4User);
        }
        else if (this.resource != null)
          this.resource.logUserAction(this.userLabel, "KDM", msg4User);
      }

      if (this.progress != null) {
        // The bar's maximum becomes the number of queued entries.
        this.progress.setProgressMax(this.transferCount);
      }
      this.totalTransfers = this.transferCount;

      // A worker is started for each room, including rooms with no entries, which make no
      // onTransferDone call.
      for (Salle server : (Set<Salle>)batches.keySet()) {

        ArrayList kdmsForServer = (ArrayList)batches.get(server);
        KdmUploadWorker batch = new KdmUploadWorker(this.mainTms, this, this.progress, server, kdmsForServer, this.pendingKdms, this.debugMode);

        batch.start();
      }

      // With nothing queued, completed drops to 0 and the single call below lifts it to 1, which
      // equals totalTransfers + 1, so the finish path runs.
      if (this.totalTransfers == 0) {
        this.completed = 0;
        onTransferDone();
      }
    }
    catch (Exception ex)
    {
      if (this.debugMode)
        LogManager.logHypervisorKdmError(ex);
      else {
        HypervisorDao.showError(ex, this.mainTms);
      }

      this.running = false;
    }
  }

  /**
   * Synchronized because workers call it from their own threads. With 3 transfers, completed goes
   * 1, 2, 3, 4: messages show 2 of 3 and 3 of 3, and 4 equals 3 + 1, which ends the job.
   */
  public final synchronized void onTransferDone()
  {
    try
    {
      this.completed += 1;

      if (this.completed <= this.totalTransfers) {
        String msg = Messages.getFormattedUserManagementMessage("MSG_TRANSFERT_KDM", new Object[] { Integer.valueOf(this.completed), Integer.valueOf(this.totalTransfers) });

        if (this.progress != null) {
          this.progress.setMessage(msg);
        }
      }

      if (this.completed == this.totalTransfers + 1)
      {
        this.running = false;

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
      // On error only the panel is cleared; running and the busy state stay as they were.
      if (this.progress != null)
        this.progress.resetTask();
    }
  }

  public final boolean isRunning()
  {
    return this.running;
  }

  public final ProgressionInfos getProgress()
  {
    return new ProgressionInfos(this.running, this.completed);
  }

  /**
   * Lets transfers started without a panel log to the given resource under this user label.
   */
  public final void setUserContext(String userLabel, BaseResource parent)
  {
    this.userLabel = userLabel;
    this.resource = parent;
  }

  public final int getTotalTransfers()
  {
    return this.totalTransfers;
  }

  public final int getCompleted() {
    return this.completed;
  }

  public final ArrayList<KdmEntry> getPendingKdms() {
    return this.pendingKdms;
  }

  public final void setDebugMode(boolean debugMode)
  {
    this.debugMode = debugMode;
  }
}
