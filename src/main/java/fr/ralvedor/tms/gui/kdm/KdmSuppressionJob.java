/*
 * Deletes a list of KDM entries one at a time. For each entry it archives the local file and
 * deletes it, hands a server-specific id built from the KDM uuid to the origin room's server
 * through register, and removes the entry from the model. When a ProgressPanel is given, progress
 * is shown there and log lines go to the KdmManagerPanel; without one, log lines collect in
 * messages, and the caller reads them with getMessages and getFailedKdms. The package constructor
 * runs the whole deletion at once on the calling thread, while the public one leaves suppressKdms
 * to be called later; setCancelled can stop a run between entries.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.dolby.SmiKdmId;
import fr.ralvedor.tms.serveurs.barco.BarcoTag;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.ber.BinaryReader;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.christie.CplKey;
import fr.ralvedor.tms.serveurs.doremi.BytesValue;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.serveurs.dolbysoap.StringValue;
import fr.ralvedor.tms.serveurs.gdc.GdcTextHolder;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public final class KdmSuppressionJob
{
  private ProgressPanel progress;
  private MainTMS mainTms;
  private KdmManagerPanel log;
  /**
   * True while suppressKdms runs; getProgress reports it.
   */
  private boolean running = false;
  /**
   * Checked only at the start of each entry, so the entry being handled always finishes.
   */
  private boolean cancelled = false;
  /**
   * One-based number of the entry being handled; it rises once per entry, including entries whose
   * archive step failed.
   */
  private int currentIndex = 0;
  private int total = 0;
  private ArrayList<String> messages;
  private ArrayList<KdmEntry> failedKdms = new ArrayList<KdmEntry>();
  /**
   * When true, errors are written to the log instead of being shown to the user.
   */
  private boolean debugMode = false;

  public KdmSuppressionJob(MainTMS mainTms)
  {
    this.mainTms = mainTms;
    this.progress = null;
    this.log = null;
  }

  /**
   * Runs the deletion at once on the calling thread, archiving into the log panel's folder, so log
   * must be non-null here.
   */
  KdmSuppressionJob(MainTMS mainTms, KdmManagerPanel log, ProgressPanel progress, ArrayList<KdmEntry> kdms)
  {
    this.progress = progress;
    this.mainTms = mainTms;
    this.log = log;
    suppressKdms(kdms, log.getFolderPath());
  }

  /**
   * Returns true in every case, because the finally block returns; callers learn of failures only
   * through getFailedKdms. Whatever happens, the main window's busy state is cleared at the end.
   */
  public final boolean suppressKdms(ArrayList<KdmEntry> kdms, String folderPath)
  {
    // Fresh lists on each call, so the results of an earlier run are replaced rather than added
    // to.
    this.failedKdms = new ArrayList<KdmEntry>();
    this.messages = new ArrayList<String>();
    this.running = true;
    try
    {
      this.currentIndex = 1;
      this.total = kdms.size();

      String actionName = Messages.getFormattedUserManagementMessage("MSG_SUPPRESSION_KDM", new Object[] { Integer.valueOf(this.currentIndex), Integer.valueOf(this.total) });

      if (this.progress != null) {
        this.progress.setWorker(null, false);
        this.progress.startTask(500L, false, this.total, actionName);
      }

      FileDownloader fd = new FileDownloader();

      // The rooms known now; the server step only runs for an entry whose origin is still in this
      // list.
      ArrayList serverListPrim = this.mainTms.getRooms();

      for (Iterator it = kdms.iterator(); it.hasNext(); ) { KdmEntry kdm = (KdmEntry)it.next();
        // once cancelled, the remaining entries are skipped
        if ((this.cancelled) || ((this.progress != null) && (this.progress.isCancelRequested())))
        {
          continue;
        }
        if (this.progress != null) {
          String msg = Messages.getFormattedUserManagementMessage("MSG_SUPPRESSION_KDM", new Object[] { Integer.valueOf(this.currentIndex), Integer.valueOf(this.total) });

          this.progress.setMessage(msg);
          // The bar lags one behind the message: handling entry 3 of 5 shows 2 steps done.
          this.progress.setProgressValue(this.currentIndex - 1);
        }

        File file = kdm.getFile();
        // The file step is skipped when the entry has no file or the file is gone; the server and
        // model steps still run.
        if ((file != null) && (file.exists())) {
          try {
            // An entry with a note is archived by KdmSync; otherwise the file is copied into an
            // Archive subfolder of folderPath.
            if (kdm.getNote() != null) {
              KdmSync.archiveKdm(kdm.getNote(), file);
            } else {
              String archivePath = folderPath + File.separator + "Archive";
              File archiveFolder = new File(archivePath);
              if (!archiveFolder.exists()) {
                // mkdir makes one level only, so folderPath itself must already exist.
                archiveFolder.mkdir();
              }

              File newFile = new File(archivePath + File.separator + file.getName());
              InputStream is = new FileInputStream(file);
              fd.copyStreamToFile(is, newFile);
              is.close();
            }
          } catch (Exception e) {
            this.failedKdms.add(kdm);
            if (this.debugMode) {
              LogManager.logHypervisorKdmError(e);
            } else {
              HypervisorDao.showError(e, this.mainTms);
            }
            // The index is advanced here because the continue below skips the usual increment; a
            // failed archive also skips deleting the file and the server and model steps.
            this.currentIndex += 1;
            continue;
          }

          // The file is deleted only after its archive copy succeeded; a failed delete marks the
          // entry as failed but still goes on to the server step.
          if (!file.delete()) {
            this.failedKdms.add(kdm);
          } else
          if (this.progress != null)
            this.log.logAction("Delete KDM file (" + kdm.getUuid() + ")" + 
              file.getAbsolutePath());
          else {
            this.messages.add("Delete KDM file (" + kdm.getUuid() + ")" + 
              file.getAbsolutePath());
          }
        }

        Salle origin = kdm.getOrigin();

        String kdmUuid = kdm.getUuid();

        // The server step needs an origin, that origin still being among the current rooms, and
        // the KDM being present on the server.
        if ((origin != null) && (serverListPrim.contains(origin)) && (kdm.isPresent())) {
          // Used only in the error print below.
          LabelValue v = new LabelValue(kdmUuid);
          try
          {
            if ((origin.getServer() instanceof ServeurDolbyIms))
            {
              StringValue id = new StringValue(kdmUuid);

              origin.getServer().register(id);
            } else if ((origin.getServer() instanceof DoremiServer))
            {
              // This server type takes the uuid as raw bytes converted by BinaryReader.
              BytesValue id = new BytesValue(BinaryReader.uuidStringToBytes(kdmUuid));
              origin.getServer().register(id);
            } else if ((origin.getServer() instanceof DolbySmiServer))
            {
              SmiKdmId id = new SmiKdmId(kdmUuid);
              origin.getServer().register(id);
            } else if ((origin.getServer() instanceof ServeurGDC))
            {
              GdcTextHolder id = new GdcTextHolder(kdmUuid);
              origin.getServer().register(id);
            } else if ((origin.getServer() instanceof ChristieServer))
            {
              CplKey id = new CplKey(kdmUuid);
              origin.getServer().register(id);
            } else if ((origin.getServer() instanceof ServeurBarco)) {
              BarcoTag id = new BarcoTag(kdmUuid);
              origin.getServer().register(id);
            }

            // Rooms of type 3 keep their model entry here; for other types the entry is removed
            // only after register succeeded.
            if (origin.getType() != 3)
              this.mainTms.getModel().deleteKdm(kdmUuid, origin);
            if (this.progress != null)
              this.log.logAction("Delete KDM (" + kdmUuid + ") on " + 
                origin.getLabel());
            else
              this.messages.add("Delete KDM (" + kdmUuid + ") on " + 
                origin.getLabel());
          }
          catch (Exception e)
          {
            this.failedKdms.add(kdm);

            if (this.debugMode) {
              LogManager.logHypervisorKdmError(e);
            } else {
              HypervisorDao.showError(e, this.mainTms);
            }

            // Prints the id, room label and host to standard output, next to the error already
            // reported.
            System.out.println("ID KDM : " + v.toString() + " / " + 
              origin.getLabel() + " / " + origin.getHost());
          }
        }

        // Normal advance to the next entry's number.
        this.currentIndex += 1;

        // The model entry is also removed when there is no origin, or when the KDM is not present
        // on the server; a present entry whose origin is missing from the rooms list keeps its
        // model entry.
        if (origin == null) {
          this.mainTms.getModel().deleteKdm(kdmUuid, origin);
        }
        else
          if (!kdm.isPresent())
            this.mainTms.getModel().deleteKdm(kdmUuid, origin); 

      }

      if (this.progress != null)
      {
        // Fills the bar, then clears the task; the finally block clears it a second time.
        this.progress.setProgressValue(100);
        this.progress.resetTask();
      }

      if (this.log != null)
      {
        // Reloads the table so deleted entries disappear from the panel.
        this.log.loadRows(false);
      }
    } catch (Exception e) {
      if (this.debugMode) {
        LogManager.logHypervisorKdmError(e);
      } else {
        HypervisorDao.showError(e, this.mainTms);
      }

      this.running = false;
    } finally {
      if (this.progress != null) {
        this.progress.resetTask();
      }

      this.mainTms.setBusy(false);

      this.running = false;

      return true;
    }
  }

  /**
   * Takes effect at the start of the next entry in a running suppressKdms.
   */
  public final void setCancelled(boolean cancelled)
  {
    this.cancelled = cancelled;
  }

  /**
   * Pairs the running flag with the current one-based index.
   */
  public final ProgressionInfos getProgress()
  {
    return new ProgressionInfos(this.running, this.currentIndex);
  }

  public final int getCurrentIndex()
  {
    return this.currentIndex;
  }

  public final int getTotal() {
    return this.total;
  }

  public final ArrayList<String> getMessages()
  {
    return this.messages;
  }

  public final ArrayList<KdmEntry> getFailedKdms()
  {
    return this.failedKdms;
  }

  public final void setDebugMode(boolean debugMode)
  {
    this.debugMode = debugMode;
  }
}
