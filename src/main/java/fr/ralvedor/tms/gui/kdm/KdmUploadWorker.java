/*
 * Uploads one room's batch of KDM files on its own thread. Each file is read into memory and sent
 * to the room's server; then, after a fixed pause, its details are read from the file through
 * HypervisorDao and saved to the database for that room. Failed entries go into the list passed in
 * by the job, and each entry, failed or not, ends with a call to the job's onTransferDone, which
 * is how the job counts completion.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.database.HypervisorDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Cette classe permet le transfert des KDM vers les écran du cinéma (lancé depuis un thread dédié).
 */
public final class KdmUploadWorker
{
  private Thread thread;
  private KdmTransferJob transferJob;
  private ArrayList<KdmEntry> kdms;
  private Salle server;
  private MainTMS mainTms;
  private ProgressPanel progress;
  /**
   * Holds the job's shared list once the constructor runs, so failures show up in the job's
   * getPendingKdms.
   */
  private ArrayList<KdmEntry> failedKdms = new ArrayList<KdmEntry>();
  private boolean debugMode;

  public KdmUploadWorker(MainTMS mainTms, KdmTransferJob transferJob, ProgressPanel progress, Salle server, ArrayList<KdmEntry> kdms, ArrayList<KdmEntry> failedKdms, boolean debugMode)
  {
    this.progress = progress;
    this.transferJob = transferJob;
    this.kdms = kdms;
    this.mainTms = mainTms;
    this.server = server;
    this.failedKdms = failedKdms;
    this.debugMode = debugMode;
  }

  public final void start()
  {
    KdmUploadRunner runner = new KdmUploadRunner(this);
    this.thread = new Thread(runner);
    this.thread.start();
  }

  /**
   * Returns false if any entry in the batch failed.
   */
  public final boolean uploadKdms()
  {
    boolean ok = true;
    FileDownloader fd = new FileDownloader();
    for (KdmEntry kdm : this.kdms)
      try {
        // Despite its name, this local is the KDM's file, not the room.
        File server = kdm.getFile();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        fd.copyFileToStream(server, bos, true);
        byte[] bytes = bos.toByteArray();
        this.server.getServer().upload(bytes);
        // A fixed 10-second pause per entry, so a batch of n entries takes at least 10n seconds.
        Thread.sleep(10000L);
        KdmEntry dbkdm = HypervisorDao.readKdm(this.mainTms, server);
        this.mainTms.getDatabase().saveKdm(this.server, dbkdm.getCplUuid(), dbkdm.getUuid(), dbkdm.getValidFrom(), dbkdm.getExpiration(), dbkdm.getCplName(), server.getPath(), dbkdm.getIssuer(), true);
      } catch (Exception e) {
        if (this.debugMode)
          LogManager.logHypervisorKdmError(e);
        else {
          HypervisorDao.showError(e, this.mainTms);
        }

        ok = false;

        this.failedKdms.add(kdm);
      } finally {
        if (this.progress != null) {
          this.progress.show();
        }
        // Called in finally so the job's counter moves once per entry even when an upload fails;
        // without this the job would never reach its end.
        this.transferJob.onTransferDone();
      }

    return ok;
  }
}
