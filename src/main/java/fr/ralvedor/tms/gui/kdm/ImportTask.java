/*
 * Imports KDM files in four steps. HypervisorDao downloads the attachments of a folder into a list
 * of files. Each file is parsed into a KdmEntry and marked invalid or ready for its room. The
 * stored schedule rows are then added and everything is grouped by server. The `files` list is
 * shared between the steps: processFiles removes each file it reads, so what is left afterwards is
 * what deleteRemainingFiles deletes.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public final class ImportTask
{
  private boolean              running   = false;
  private boolean              cancelled = false;
  /**
   * Holds the number of downloaded files during processing, then the number of files that were
   * read.
   */
  int                                 count;
  private boolean              showErrors = false;
  MainTMS    app;
  KdmManagerPanel    listener;
  ProgressPanel progress;
  /**
   * Downloaded files not yet read. After a run it holds only files that readKdm rejected or that
   * were skipped after a cancel.
   */
  ArrayList<File> files = new ArrayList<File>();

  /**
   * Builds a task with no panel or progress display; the caller runs importFiles itself.
   */
  public ImportTask (MainTMS app)
  {
    this.app      = app;
    this.listener = null;
    this.progress = null;
  }
  
  /**
   * Runs the whole import on the calling thread inside the constructor and discards its return
   * value.
   */
  public ImportTask (MainTMS app, KdmManagerPanel listener, ProgressPanel progress,
                     String folderName, Calendar threshold, MacroTriggerStore store)
  {
    this.app      = app;
    this.listener = listener;
    this.progress = progress;

    importFiles(folderName, threshold, store);
  }
  
  /**
   * Returns the number of files read. It returns -1 when the download gives null, when a cancel
   * arrives before processing, or when the Swing step is interrupted or fails.
   */
  public final int importFiles(String folderName, Calendar threshold, MacroTriggerStore store)
  {
    running = true;
    
    int result = -1;
  
    try
    {
      if (progress != null)  
      {
        // The progress display is reset in the finally block, on every exit path.
        progress.startTask(0, true, 0, null);
        progress.setWorker(null, false);
      }
      
      File lookout  = new File(folderName);    
      
      // Passes the current cancel flag to HypervisorDao before the download, so a cancel made
      // earlier also reaches it.
      HypervisorDao.setCancelled(cancelled);
      files  = HypervisorDao.downloadAttachments(app, progress, lookout, threshold, 
                                                store, showErrors); 
      
      if (files != null && !cancelled && (progress == null || !progress.isCancelRequested()))
      {
        this.count = files.size();
        
        // The loop runs over a copy because processFiles removes items from `files` while
        // iterating; iterating `files` itself would throw ConcurrentModificationException.
        ArrayList<File>    fileList    = new ArrayList<File>(files);
        HashMap<Salle, ArrayList<EncodedText>> serverFlags = new HashMap<Salle, ArrayList<EncodedText>>();
        ArrayList<KdmEntry> entries = new ArrayList<KdmEntry>();
        
        processFiles(fileList, serverFlags, entries);
        
        if (app != null) 
        {
          // Stored schedule rows join the freshly parsed entries before grouping; this is skipped
          // when there is no application.
          entries.addAll(ScheduleDao.loadAllRows(app.getDatabase(), app));
          KdmManagerPanel.groupByServer(app, entries);
        }
        
        // Read files were removed from `files`, so the difference is the number read. With 5
        // downloaded and 2 unreadable, count = 5 - 2 = 3.
        this.count = (fileList.size() - files.size());
        result = this.count;
        
        if ( (!cancelled) && ( (progress == null) || (!progress.isCancelRequested())))
        {
          // The report, the deletion of the unread files and the reload offer run on the Swing
          // event thread, and this call blocks until they finish. On cancel the files are kept.
          SwingUtilities.invokeAndWait(new fr.ralvedor.tms.gui.kdm.SearchFoundNotifier(this));
        }
      }     
    }
  
    catch (InterruptedException exc) 
    {
      result = -1;
      
      // With showErrors the failure is only logged; otherwise it is shown to the user.
      if (showErrors) LogManager.logHypervisorKdmError(exc);
      else HypervisorDao.showError(exc, app);
      
    }
  
    catch (InvocationTargetException exc) 
    {
      result = -1;
      
      if (showErrors) LogManager.logHypervisorKdmError(exc);
      else HypervisorDao.showError(exc, app);
    }
  
    finally
    {
      if (progress != null) progress.resetTask();
    }
    
    running = false;
    
    return result;
  }
  
  /**
   * Parses each file and sets the invalid and ready flags per room (the entry's origin). Lookups
   * are cached per room in serverFlags (CPL ids) and tmp (availability), so each room is queried
   * once per call. A file that throws anywhere is dropped silently and gets no entry. After a
   * cancel, the remaining files are skipped and stay in `files`.
   */
  private void processFiles(ArrayList<File> fileList, HashMap<Salle, ArrayList<EncodedText>> serverFlags, ArrayList<KdmEntry> entries)
  {
    KdmEntry entry;
    HashMap<Salle, Boolean>           tmp = new HashMap<Salle, Boolean>();
    ArrayList<EncodedText> nextList;
    
    for (File nextFile : fileList)
    { 
      if (!cancelled && (progress == null || !progress.isCancelRequested())) 
      {
        try
        {
          entry = HypervisorDao.readKdm(app, nextFile);
          // Removed right after a successful read, so a failure further down still counts the file
          // as read.
          files.remove(nextFile);
          
          if (entry.getOrigin() != null)
          { 
            if (serverFlags.containsKey(entry.getOrigin()))
            {
              nextList = serverFlags.get(entry.getOrigin());
            }
            
            else
            {
              nextList = CplDao.loadCplIdsBySalle(app.getDatabase(), entry.getOrigin());  
              
              serverFlags.put(entry.getOrigin(), nextList);
            }
            
            if (tmp.containsKey(entry.getOrigin()))
            {
              entry.setInvalid(!tmp.get(entry.getOrigin()));
            }
            
            else if (entry.getOrigin().getServer() != null)
            {
              Boolean isInactive;        

              // The database flag decides availability when known. When isSalleInactive returns
              // null, the server is asked with hasSlot(1500). A room with no server and no cached
              // value leaves the entry's invalid flag untouched.
              if ((isInactive = ScheduleDao.isSalleInactive(app.getDatabase(), entry.getOrigin())) == null)
              {
                tmp.put(entry.getOrigin(), entry.getOrigin().getServer().hasSlot(1500));
              }
              
              else
              {
                tmp.put(entry.getOrigin(), !isInactive);
              }
              
              entry.setInvalid(!tmp.get(entry.getOrigin()));
            }

            // Ready means the CPL UUID is among the CPL ids stored for the room.
            entry.setReady(nextList.contains(new EncodedText(entry.getCplUuid())));
          }  
          entries.add(entry);        
        }
        
        catch (Exception exc)
        {
        }
      }
    }
  }
  
  // Deletes the files that could not be read as KDMs
  void deleteRemainingFiles()
  {
    for (File file : files)
    {
      try
      {
        file.delete();
      }
      catch (Exception exc)
      {
        // A failed deletion is reported and the loop goes on with the next file.
        HypervisorDao.handleException(exc, app, false, null);
      }
    }
  }
  
  /**
   * Runs deleteRemainingFiles of the enclosing task when executed.
   */
  private class SearchFoundNotifier implements Runnable
  {        
    public SearchFoundNotifier(ImportTask task)
    {
        super();
    }
    
    public final void run()
    {
        deleteRemainingFiles();
    }
  }
  
  public final boolean isRunning () { return this.running; }
  
  /**
   * Sets the flag checked before each file and before the final Swing step, and sets the same flag
   * in HypervisorDao.
   */
  public final void cancel(boolean interrupt) 
  { 
    cancelled = true; 
    HypervisorDao.setCancelled(true);
  }
   
  public final void setShowErrors (boolean showErrors)
  {
    this.showErrors = true;
  }
}
