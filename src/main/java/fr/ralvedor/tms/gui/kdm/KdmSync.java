/*
 * Synchronizes KDMs between a configured FTP folder tree and the rooms' servers. synchronize walks
 * every remote folder except Archive and unpacks zip or zzz archives back onto the server. It then
 * downloads the XML files into a local KDM folder and parses each into an entry marked invalid,
 * present and ready for its room. Duplicates found in the root folder are moved to Archive. Each
 * server KDM with no matching file is exported as XML into a Collect folder. The sorted result
 * goes to the panel, whose collections, when a panel is given, replace the caches held in the
 * fields, so probes carry over between runs.
 */
package fr.ralvedor.tms.gui.kdm;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPControlSocket;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class KdmSync
{
  private ProgressPanel          progress;
  /**
   * Rooms already probed with hasSlot(1500) during processing.
   */
  private ArrayList<Salle> processedSites = new ArrayList<Salle>();
  /**
   * Probe result per room. Rooms mapped to false are unreachable: their entries are marked invalid
   * and checked only against the database.
   */
  private HashMap<Salle, Boolean>                                           fetchedFlags = new HashMap<Salle, Boolean>();
  /**
   * Channel list fetched once per reachable room; membership of a KDM UUID means present.
   */
  private HashMap<Salle, ArrayList<LabelValue>>                             serverLists  = new HashMap<Salle, ArrayList<LabelValue>>();
  /**
   * CPL ids per room from the database; membership of a CPL UUID means ready.
   */
  private HashMap<Salle, ArrayList<EncodedText>>                            serverFlags  = new HashMap<Salle, ArrayList<EncodedText>>();
  /**
   * Comma-joined numbers of unprobed rooms that gave no entries.
   */
  private String summary  = "";
  private String errorLog = "";
  /**
   * failedFiles and failedNames stay parallel: the local file and the remote path of each file
   * that could not be read.
   */
  private ArrayList<File>   failedFiles = new ArrayList<File>();
  private ArrayList<String> failedNames = new ArrayList<String>();
  private KdmManagerPanel   listener;
  private boolean showResult;
  /**
   * Passed to updateTable. It is distinct from synchronize's parameter of the same name, which
   * only controls the progress display.
   */
  private boolean interactive;
  private boolean        running  = false;
  private MainTMS               app;
  
  /**
   * Builds an interactive synchronizer with no progress display; synchronize must be called
   * separately.
   */
  public KdmSync(MainTMS app, KdmManagerPanel listener) 
  {
    this.listener= listener;
    showResult   = false;
    interactive  = true;
    this.app     = app;
  }
  
  /**
   * Runs synchronize immediately with the configured folder. The parameter true lets the progress
   * display start and reset, while the field stays false for updateTable.
   */
  KdmSync(MainTMS generator, KdmManagerPanel listener, ProgressPanel progress, boolean showResult, ArrayList<Salle> sites)
  {
    super();
    this.app                   = generator;
    this.progress              = progress;
    this.listener       = listener;
    this.showResult     = showResult;
    this.interactive    = false;

    synchronize(true, 
                ConfigSettings.getKdmFtpFolder(), 
                sites);
  }

  /**
   * List subdirectories of a directory on the server.
   * 
   * @param ftp the connected FTP client
   * @param parent the directory whose subdirectories must be listed
   * @param directories the list to append directories to
   */
  
  private void listSubdirectories(FTPClient ftp, String parent, ArrayList<String> directories)
  {
    // Depth-first walk that adds each directory before its children. For /kdm holding A/B, the
    // list grows /kdm/A, then /kdm/A/B. Archive folders are skipped so archived KDMs are not read
    // again. An error is shown and ends that branch; directories already added stay.
    try 
    {
      // list subdirectories
      FTPFile[] files= ftp.dirDetails(parent);
      
      for (FTPFile file: files) 
      {
        String name   = file.getName();
        
        if (!"/".equals(name)
        &&  !".".equals(name)
        &&  !"..".equals(name)
        &&  !"Archive".equals(name)
        &&  file.isDir()) 
        {
          // append separator if needed
          String extended= parent + (parent.endsWith("/") ? "" : "/") + name;
          
          // recurse
          directories.add(extended);
          listSubdirectories(ftp, extended, directories);
        }
      }
    }
    catch (Exception exc) 
    {
      HypervisorDao.showError(exc, null);
    }
  }
  
  /**
   * Returns base/name only when its canonical path lies below the canonical base, otherwise throws
   * IOException. Appending the separator stops a sibling such as KDM2 from matching KDM. A name
   * like ../x, which resolves beside the base, fails the check.
   */
  private static File resolveInside(File base, String name) throws IOException
  {
    File target = new File(base, name);
    String basePath = base.getCanonicalPath();
    
    if (!target.getCanonicalPath().startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator))
    {
      throw new IOException("Invalid file name: " + name);
    }
    
    return target;
  }
  
  /**
   * Two passes over one remote directory. First, archives are unpacked onto the server into that
   * same directory. Then the listing is read again, so the unpacked XML files are downloaded with
   * the others. Each XML file goes into kdmFiles and its remote path into kdmNames at the same
   * index, which synchronize relies on.
   */
  private static void downloadKdms(FTPClient ftp, String parent, ArrayList<File> kdmFiles, ArrayList<String> kdmNames)
    throws IOException, FTPException
  {
    try
    {
      ftp.chdir(parent);
    }
    catch (FTPException exc) 
    { 
      // Reply 550 is taken as a missing directory and skips it; other FTP errors propagate and end
      // the whole synchronize run.
      if (exc.getReplyCode() == 550) 
      {
        return; 
      }
      
      else
      {
        throw exc; 
      }
    } 
    for (String str : Arrays.asList(ftp.dir())) 
    {
      try
      {
        String lower = str.toLowerCase();
        
        // Case-insensitive suffix test, so names ending in ZIP also match.
        if (lower.endsWith("zip") || lower.endsWith("zzz"))
        {
          try
          {
            byte[]         nextByte    = ftp.get(str);  
            FileDownloader fd          = new FileDownloader();
            ByteArrayInputStream input = new ByteArrayInputStream(nextByte);
            // The archive is written locally first because ZipFile reads from a file.
            File           destination = resolveInside(new File(LogManager.getLogDirectory() + 
                                                           File.separator + "KDM"), str);
            fd.copyStreamToFile(input, destination);
            // A file that is not a valid zip stays on the server without any message.
            ZipFile        nextFile    = new ZipFile(destination);
            Enumeration    nextEntries = nextFile.entries();
            
            while (nextEntries.hasMoreElements()) 
            {
              try
              {
                ZipEntry entry = (ZipEntry) nextEntries.nextElement();                                 
                
                if (!entry.isDirectory())
                {  
                  // Only the base name of each entry is used, so folders inside the archive are
                  // flattened into the current remote directory. A failing entry is skipped
                  // silently.
                  ftp.put(nextFile.getInputStream(entry), new File(entry.getName()).getName());
                }
              } 
              catch (Exception exc) {}
            }
            
            nextFile.close();
            // The archive is moved to Archive on the server and deleted locally only after all its
            // entries were handled.
            KdmSync.archiveKdm(parent + "/" + str, destination);
            destination.delete();
          }
          catch (ZipException exc) {}
        }
      } 
      catch (Exception exc) 
      {
        HypervisorDao.showError(exc, null);
      }
    }
    //From the updated parent list
    for (String str : Arrays.asList(ftp.dir())) 
    {
      try 
      { 
        String lower = str.toLowerCase();
        
        if (lower.endsWith("xml"))
        {
          byte[] nextByte = ftp.get(str);           
          FileDownloader fd          = new FileDownloader();
          ByteArrayInputStream input = new ByteArrayInputStream(nextByte);
          // Kept under its remote folder's path, so same-named files of two folders stay apart.
          File destination = resolveInside(new File(LogManager.getLogDirectory() +
                                                    File.separator + "KDM"), parent + "/" + str);
          
          fd.copyStreamToFile(input, destination);
          kdmFiles.add(destination);
          kdmNames.add(parent + "/" + str);
        }
      } 
      catch (Exception exc) 
      {
        HypervisorDao.showError(exc, null);
      }
    }
  }

  /**
   * Changes to the remote folder and stores the XML as UTF-8. A 550 reply drops the upload
   * silently.
   */
  private static void uploadXml(FTPClient ftp, String remote, String name, String xml)
    throws IOException, FTPException
  {
    try
    {
      ftp.chdir(remote);
      ftp.put(xml.getBytes("UTF-8"), name);
    }
    
    catch (FTPException exc)
    {
      if (exc.getReplyCode() == 550) return;
      else throw exc;
    }
  }
  
  /**
   * Opens its own FTP connection from the settings and ensures <folder>/Archive exists; a mkdir
   * error, such as the folder existing, is ignored. It uploads the local file there under its own
   * name, then deletes the remote path. An empty folder setting gives /Archive, "kdm" gives
   * /kdm/Archive. Reply 550 ends quietly; other FTP errors propagate.
   */
  public static void archiveKdm(String path, File file) throws IOException, FTPException
  {
    try 
    {
      //Connection 
      FTPClient ftp= new FTPClient();
      ftp.setParserLocale(java.util.Locale.ENGLISH);
                
      ftp.setRemoteHost(ConfigSettings.getKdmFtpAddress());
      ftp.setRemotePort(FTPControlSocket.CONTROL_PORT);
      ftp.connect();
      ftp.login(ConfigSettings.getKdmFtpLogin(), ConfigSettings.getKdmFtpPassword());
      ftp.setType(FTPTransferType.BINARY);
      
      String remote  = ConfigSettings.getKdmFtpFolder();
      remote         = ("".equals(remote) ? "/" : "/" + remote);
      String archive = remote + "/Archive";
      
      try { ftp.mkdir(archive); }
      catch (Exception exc) {}
      
      ftp.chdir(archive);
      ftp.put(file.getPath(), file.getName());
      ftp.delete(path);

      ftp.quit();
    }
    
    catch (FTPException exc)
    {
      if (exc.getReplyCode() == 550) return;
      else throw exc;
    }
  }

  /**
   * Returns the sorted entries. It returns null when the local KDM folder cannot be made, and the
   * entries gathered so far when an error stops the run.
   */
  public final ArrayList<KdmEntry> synchronize(boolean interactive, String folder, ArrayList<Salle> sites)
  {
    running = true;
    // Cloned so appendDerivedItems extends a private copy rather than the caller's list.
    sites   = (ArrayList<Salle>) sites.clone();
    
    HypervisorDao.appendDerivedItems(sites);
    
    ArrayList<KdmEntry> entries= new ArrayList<KdmEntry>();
    
    if (listener != null) 
    {                       
      // With a listener, the panel's collections replace the fields and are filled in place, so
      // they persist across runs.
      listener.initLists();
      processedSites = listener.getServers     ();
      fetchedFlags = listener.getServerSelection();
      serverLists  = listener.getServerKdms    ();
      serverFlags  = listener.getServerTasks   ();
    }
    ArrayList<KdmEntry> loaded = new ArrayList<KdmEntry>();
 
    try
    {
      if (!app.isCentralModel())
      {
        // Previously stored KDMs, used only to copy the present flag onto entries of unreachable
        // rooms. A failure leaves the list empty.
        loaded = app.getModel().getKdms(this.app);
      }
      else
      {
        loaded = app.getModel().getKdms(this.app);
      }
    }
    catch (Exception exc)
    {
      HypervisorDao.handleException(exc, null, false, null);
    }
    
    try 
    {
      if (interactive && progress != null)
      { 
        progress.startTask(0, true, 0, null);
      }
      //Connection 
      FTPClient ftp= new FTPClient();
      ftp.setParserLocale(java.util.Locale.ENGLISH);
                
      ftp.setRemoteHost(ConfigSettings.getKdmFtpAddress());
      ftp.setRemotePort(FTPControlSocket.CONTROL_PORT);
      ftp.connect();
      ftp.login(ConfigSettings.getKdmFtpLogin(), ConfigSettings.getKdmFtpPassword());
      ftp.setType(FTPTransferType.BINARY);
      // list all subdirectories (recursively) 
      
      String remote  = folder;
      remote         = ("".equals(remote) ? "/" : "/" + remote);
      String dir     = (LogManager.getLogDirectory() + File.separator + "KDM");
      File tmp       = new File(dir);
      // Without a local folder nothing can be downloaded, so the run ends early with null.
      if (!tmp.exists() && !tmp.mkdir())
      {
        if (interactive && progress != null)
        {
          progress.resetTask();
        }
        
        running = false;
        
        return null;
      }
      
      ArrayList<String> tree    = new ArrayList<String>();
      ArrayList<File>   files   = new ArrayList<File  >();
      ArrayList<String> names   = new ArrayList<String>();

      listSubdirectories(ftp, remote, tree);
      // The root folder is added last, so its files follow those of all subfolders.
      tree.add(remote);
          
      for (String str : tree) 
      {
        downloadKdms(ftp, str, files, names);
      }
      
      // Receives XML exported from servers; a mkdir error, such as the folder existing, is
      // ignored.
      String collect = remote + "/Collect";
      try { ftp.mkdir(collect); }
      catch (Exception exc) {}
      
      String collectPath = tmp.getPath() + File.separator + "Collect";
      File collectFolder = new File(collectPath);
      
      if (!collectFolder.exists()) collectFolder.mkdir();
        
      // Caps the error log. Failures 1 to 10 are listed, the 11th adds one ellipsis and later ones
      // add nothing; every failure still goes to failedFiles.
      int count= 10;
      
      for (int i= 0; i < files.size(); i++) 
      {
        File file= files.get(i);
  
        try 
        {
         KdmEntry entry = HypervisorDao.readKdm(app, file);
         
         Salle origin = entry.getOrigin();
         
         if (origin != null && sites.contains(origin))
         {
           ServerLink server = origin.getServer();
  
           // Each room is probed once, or once overall when the panel's collections are shared.
           if (!processedSites.contains(origin))
           {
             fetchedFlags.put(origin, server.hasSlot(1500));
             processedSites.add(origin);
           }
           
           //Doesnt have access: check local dabase for Cpls   
           if (!fetchedFlags.get(origin))
           {
             // Unreachable room: presence is copied from an equal stored entry, and readiness
             // comes from the database.
             entry.setInvalid(true);  
             
             KdmEntry oldie;
             
             for (KdmEntry other : loaded)
             {
               oldie = other;
                 
               if (oldie.equals(entry))
               {   
                 entry.setPresent(oldie.isPresent());
             
                 break;
               }
             }
             
             if (!serverFlags.containsKey(origin)) 
             {
               ArrayList<EncodedText> result = CplDao.loadCplIdsBySalle(app.getDatabase(), origin);
       
               serverFlags.put(origin, result);
             }
             
             entry.setReady(serverFlags.get(origin).contains(new EncodedText(entry.getCplUuid())));
           }
           else 
           {
             if (!serverLists.containsKey (origin))
             {
               ArrayList<LabelValue> result = server.listChannels();
               serverLists.put(origin, result); 
             }
             
             // Reachable room: present when the room's channel list holds the KDM UUID.
             entry.setPresent(serverLists.get(origin).contains(new LabelValue(entry.getUuid())));
             
             if (!serverFlags.containsKey (origin))
             {
               ArrayList<EncodedText> result = CplDao.loadCplIdsBySalle(app.getDatabase(), origin); 
               serverFlags.put(origin, result);
             }
             
             entry.setReady(serverFlags.get(origin).contains(new EncodedText(entry.getCplUuid())));
           }
         }
    
         // The remote path serves as the note and later tells root-folder copies from subfolder
         // and Collect ones.
         entry.setNote(names.get(i));
         
         //If the KDM is duplicated
         
         if (entries.contains(entry))
         {
           // When two equal entries share a UUID, a copy whose remote file sits directly in the
           // root folder, outside Collect, is archived. Its local file is deleted and its entry
           // dropped, so the subfolder copy remains. If neither copy is in the root, both are
           // kept.
           try
           {
             KdmEntry other = entries.get(entries.indexOf(entry));
             
             if (other.getUuid().equals(entry.getUuid()) 
             &&  other != null)
             {
               String oldNote = other.getNote();
               File oldFile   = other.getFile();
               String oldPath = "";
               String dPath   = "";
               
               if (oldNote != null && oldNote.lastIndexOf("/") != -1)
               {
                 oldPath = oldNote.substring(0, oldNote.lastIndexOf("/"));
               }
               
               if (entry.getNote() != null && entry.getNote().lastIndexOf("/") != -1)
               {
                 dPath = entry.getNote().substring(0, entry.getNote().lastIndexOf("/"));
               }
               
               if (  oldFile != null   
               && !oldNote.startsWith(collect) 
               && oldPath.equals(remote))
               {
                 //Archive the dule file and keep the distant file instead
                 KdmSync.archiveKdm(oldNote, file);
                 oldFile.delete();
                 // Removes the first equal element, which is the earlier entry found by indexOf.
                 entries.remove(entry);
               }
               else if ( entry.getFile() != null                     &&
                        !entry.getNote().startsWith(collect) &&
                         dPath.equals(remote)) 
               {
                  KdmSync.archiveKdm(entry.getNote(), entry.getFile());
                  entry.getFile().delete();
                  // A null entry is skipped by the add below.
                  entry = null;
               }
             }
           } 
           
           catch(Exception exc)
           {
             HypervisorDao.handleException(exc, null, false, null);
           }
         }
         
         if (entry != null) entries.add(entry); 
        } 
        
        catch (Exception exc) 
        {
          HypervisorDao.handleException(exc, null, false, null);
          
          if (count > 0)
          {            
            errorLog = TextUtils.join("<br> - ", errorLog, file.getAbsolutePath());
          }
          
          else if (count == 0)
          {
            errorLog = errorLog + "<br>...";
          }
          
          count --;
          failedFiles.add(file);
          failedNames.add(names.get(i));
        }
      }

      // Make a sweep for unprocessed enabled servers
      for (Salle site : fetchedFlags.keySet())
      {
        // For each reachable probed room other than type 8, every channel UUID that matches no
        // gathered entry is exported. Its XML is uploaded to Collect, saved locally and parsed,
        // then marked present, with readiness from the room's CPL ids.
        if (fetchedFlags.get(site) && site.getType() != 8)
        {
          ArrayList<LabelValue> loadList  = serverLists.get(site);
          boolean exists;  
          
          for (LabelValue value : loadList)
          {
            exists = false;
            
            for (KdmEntry ent : entries)
            {
              if (ent.getUuid().equals(value.toString()))
              {
                exists = true;
                
                break;
              }
            }
            
            if (!exists)
            {
              try
              {               
                String xml = site.getServer().describeHandle(value);
                
                uploadXml(ftp, collect, value.toString() + ".xml", xml);
                
                File nextFile       = resolveInside(collectFolder, value.toString() + ".xml");
                FileWriter writer   = new FileWriter(nextFile);   
                
                writer.append(xml);
                writer.close();
                
                KdmEntry  nextEntry = HypervisorDao.readKdm(app, nextFile);
                                           
                nextEntry.setPresent(true);
                nextEntry.setReady  (serverFlags.get(site).contains(new EncodedText(nextEntry.getCplUuid())));  
                
                nextEntry.setNote(collect + "/" + value.toString() + ".xml");
                entries.add(nextEntry);            
              }
              
              catch (Exception exc)
              {
                HypervisorDao.showError(exc, app);
              }
            }
          }
        }
        
        else if (fetchedFlags.get(site) && site.getType() == 8)
        {
          // Type 8 rooms supply entries built from their device list, marked ready and present and
          // added only when no equal entry exists.
          ArrayList<ScheduleRequest> loadList  = site.getServer().listDevices();
          KdmEntry entry;
          
          for (ScheduleRequest request : loadList)
          {                   
            entry = new KdmEntry(null,
                                 request.getLabel().toString(), 
                                 request.getData().getText(),
                                 request.getCode(), 
                                 request.getStart(), 
                                 request.getEnd(), 
                                 site.getName(), 
                                 site);
            
            entry.setReady(true);
            entry.setPresent(true);
            if (!entries.contains(entry)) entries.add(entry);          
          }
        }
      }
      
      // Handles rooms not probed above. A reachable one exports all its channels to Collect
      // without checking for existing entries. Type 8 rooms give device entries without a probe.
      // The rest have their number added to summary.
      for (Salle site : sites)
      { 
        if (!fetchedFlags.containsKey(site))
        {          
          ServerLink server = site.getServer();
          
          if (server.hasSlot(1500) && site.getType() != 8)
          {
            ArrayList<LabelValue> loadList  = server.listChannels();
            ArrayList<EncodedText> validList = CplDao.loadCplIdsBySalle(app.getDatabase(), site);
                       
            for (LabelValue value : loadList)
            {
              try
              {
                String xml = server.describeHandle(value);

                uploadXml(ftp, collect, value.toString() + ".xml", xml);
                
                File nextFile       = resolveInside(collectFolder, value.toString() + ".xml");
                FileWriter writer   = new FileWriter(nextFile);   
                
                writer.append(xml);
                writer.close();
                
                KdmEntry  nextEntry = HypervisorDao.readKdm(app, nextFile);
                                           
                nextEntry.setPresent(true);
                nextEntry.setReady  (validList.contains(new EncodedText(nextEntry.getCplUuid())));  
                
                nextEntry.setNote(collect + "/" + value.toString() + ".xml");
                entries.add(nextEntry);
              }
              
              catch (Exception exc)
              {
                HypervisorDao.showError(exc, app);
              }
            }
          }
          
          else if (!fetchedFlags.containsKey(site) && site.getType() == 8)
          {
            ArrayList<ScheduleRequest> loadList  = server.listDevices();
            KdmEntry entry;
            
            for (ScheduleRequest request : loadList)
            {                   
              entry = new KdmEntry(null,
                                   request.getLabel().toString(), 
                                   request.getData().getText(),
                                   request.getCode(), 
                                   request.getStart(), 
                                   request.getEnd(), 
                                   site.getName(), 
                                   site);
              
              entry.setReady(true);
              entry.setPresent(true);
              if (!entries.contains(entry)) entries.add(entry);          
            }
          }
          
          else
          {
            summary = TextUtils.join(", ", summary, site.getNumber() + "");
          }
        }
      }
      
      ftp.quit();
      // Sorted by CPL name, then valid-from date, with nulls first.
      Collections.sort(entries, new EntryComparator());
      
      if (app != null)
      {
        KdmManagerPanel.groupByServer(this.app, entries);
      }
      
      if (listener != null)
      {  
        // The field interactive is passed here, not the parameter.
        listener       .updateTable(showResult, 
                                    entries,
                                    summary,
                                    errorLog,
                                    failedFiles,
                                    failedNames,
                                    this.interactive);
      }
    } 
    
    catch (Exception exc) 
    {
      // Any failure, including connection or login errors, ends the run here; the entries gathered
      // so far are still returned.
      HypervisorDao.handleException(exc, this.app, false, null);
    }
    
    finally
    {
      // Uses the parameter, matching the start of the progress display.
      if (interactive && progress != null)
      {
        progress.resetTask();
      }
    }
    
    running = false;
    return entries;  
  }
  
  /**
   * @return the running
   */
  public final boolean isRunning() 
  {
    return this.running;
  }

}
