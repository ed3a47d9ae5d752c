/*
 * Runs one pass of sending CPL packages to the hypervisor server, in three phases that run in
 * order. First it removes the CPLs that head office asks to delete from each matching library and
 * reports back the ones that fail. Then, for each CPL waiting to be transferred, it copies the CPL
 * into a local folder, zips it, uploads it with DcpSender and checks the MD5 against the server.
 * Last, it deletes server zips that match no CPL in that list. The DcpSender supplies the shared
 * enabled flag, the tms access and the upload, and HypervisorDao's in-progress flag is set at the
 * start and cleared in the finally block on every exit.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.clientHypervisor.modele.ServerContent;
import fr.ralvedor.tms.clientHypervisor.modele.TmsCplheadoffice;
import fr.ralvedor.tms.gui.transfer.FtpAssetCopier;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContentEvent;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.SftpTransfer;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.commons.vfs2.FileObject;

final class ProcessTask
  extends TimerTask
{
  ProcessTask(DcpSender sender)
  {
    dcpSender = sender;
  }
  private DcpSender dcpSender;
  
  @Override
  public final void run()
  {
    try
    {

      // When the sender's enabled flag is set, the run first waits 60000 ms (1000*60). The flag is
      // then cleared below, so later runs start at once until something sets it again. An
      // interrupted sleep is only logged, and the run goes on.
      if(dcpSender.enabled){
          try {
            Thread.sleep(1000*60);
          } catch (Exception e) {
            LogManager.logHypervisorDataError(e);
          }
      }
        
      
      dcpSender.enabled = false;
      
      LogManager.logHypervisorSendDcp("START PROCESS");

      // These early returns happen before the in-progress flag is set, but they still pass through
      // the finally block, which clears that flag and logs END PROCESS.
      HypervisorClient client = dcpSender.tms.getHypervisorClient();
      if (client == null) {
        return;
      }else if(!MainTMS.isTmsVersionSupported(client)){
          return;
      }
      
      HypervisorDao.setSendDcpInProgress(dcpSender.tms.getDatabase(), true);
      
      LogManager.logHypervisorSendDcp("RETRIEVE CPL TO BE DELETED");

      ArrayList<TmsCplheadoffice> deleteData = client.recupererCplHeadofficeASupprimer(true);
      // Holds the CPLs whose removal failed. A CPL is added once for each library where it fails,
      // so it can appear more than once.
      ArrayList<TmsCplheadoffice> deletedData = new ArrayList();
      if(!deleteData.isEmpty()){
      
          LogManager.logHypervisorSendDcp(deleteData.size()+" CPL TO BE DELETED");
            
          for (TmsCplheadoffice cpl : deleteData){
            LogManager.logHypervisorSendDcp(cpl.getTitre()+" IN PROGRESS");
              
            EncodedText id = new EncodedText(cpl.getTmsCplheadofficePK().getCplId());
              
            ArrayList<ServerConfig> libs =  dcpSender.tms.getDatabase().loadCplsByCpl(id);

            for(ServerConfig lib : libs){
              // Only libraries whose isDisabled() is true are processed here. Every other library
              // holding the CPL is left untouched.
              if(lib.isDisabled()){

                try {

                    String path = dcpSender.tms.getModel().getInventoryValue(lib, id);

                    // Cuts the file name off the inventory path, for example "/lib/A/cpl.xml"
                    // gives "/lib/A". A path with no "/" makes substring throw, and the catch
                    // below records that as a failed removal.
                    String correctedPath = path.substring(0, path.lastIndexOf("/"));
                    
                    // Libraries that allow playback get uploadCplAndAssetMaps. The others have the
                    // whole CPL directory purged, and the inventory entries of every CPL stored in
                    // that directory on this library are removed.
                    if(lib.isAllowPlayback()){
                        
                        HypervisorDao.uploadCplAndAssetMaps(lib , path,id, dcpSender.tms.getDatabase());
                        
                    }else{
                        
                        lib.purgeAssets(correctedPath);
                        
                        ArrayList<ServerConfig> libs2 = new ArrayList<>();
                        
                        libs2.add(lib);
                        
                        Vector<EncodedText> cplIds = CplDao.loadCplIdsByLibrairiesAndPath(dcpSender.tms.getDatabase(),
                        correctedPath,
                        libs2 , id);

                        for(EncodedText cplId : cplIds){

                          // Inventory is removed only for CPLs that have a schedule path on this
                          // library.
                          String scheduledPath = ScheduleDao.findCplPath(dcpSender.tms.getDatabase(), lib, cplId);

                          if (scheduledPath != null)
                          {
                              PlaylistDao.removeInventory(dcpSender.tms.getDatabase(), cplId, lib, scheduledPath);
                          }
                        }
                    }
                      
                  LogManager.logHypervisorSendDcp(cpl.getTitre()+" REMOVE IN INVENTORY "+lib.getDisplayLabel());

                  // Runs after either branch, so the CPL is taken out of the library in both
                  // cases.
                  dcpSender.tms.getModel().deleteCplFromLibrary(id, lib, path);
                  
                } catch (Exception e) {
                    
                  // A failure in one library is logged and stored as a head-office error event
                  // keyed by CPL id, and the loop moves on to the next library.
                  LogManager.logHypervisorSendDcp(e.getMessage());
                  deletedData.add(cpl);
                  
                  LogManager.logHypervisorSendDcp(cpl.getTitre()+" REMOVE FAILED "+lib.getDisplayLabel());
      
                  ContentEvent e1 = new ContentEvent(cpl.getTmsCplheadofficePK().getCplId(), 
                    "FAILED_DELETE_CPL "+cpl.getTitre()+" "+e.getMessage(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()));
                    
                    HypervisorDao.replaceHeadofficeError(dcpSender.tms.getDatabase(), e1);
                }
              }
            }
              
          // Logged even when some libraries failed; those failures are reported through
          // deletedData instead.
          LogManager.logHypervisorSendDcp(cpl.getTitre()+" DELETED");
        }
          
        LogManager.logHypervisorSendDcp("END DELETE");
      }else{
          LogManager.logHypervisorSendDcp("0 CPL TO BE DELETED");
      }

      if(!deletedData.isEmpty()){
        client.sendErrorDeleteCplHeadoffice(true, deletedData);
      }
        
      // Without hypervisor configuration, the run records its done date and ends after the delete
      // phase.
      if (!ConfigSettings.isHypervisorConfigured())
      {
          LogManager.logHypervisorSendDcp("CONFIGURATION NOT OK");
          HypervisorDao.setThreadSendDcpDoneLastDate(dcpSender.tms.getDatabase(), null,Calendar.getInstance().getTime());
          HypervisorDao.setSendDcpInProgress(dcpSender.tms.getDatabase(), false);
          return;
      }
      
      File dir = new File(DcpSender.contentDir);
          
      if(!dir.exists()) {
          dir.mkdir();
      }
        
      // Loads the CPLs whose transfer status is tracked for the hypervisor. The same list is used
      // later to decide which server zips to keep.
      Vector<Composition2> hypervisorCpl = CplDao.loadCplsTransferredToHypervisor(dcpSender.tms.getDatabase(), false);

      ArrayList<ContentList2> servers = CplDao.loadHypervisorLibrairieInventory(dcpSender.tms.getDatabase());
      
      // Sets the retry cutoff to now minus 6 hours. For a run at 14:00 the cutoff is 08:00: a CPL
      // whose error date is 10:00 is skipped, and one dated 07:00 is retried.
      Calendar currentDate = Calendar.getInstance();
      currentDate.add(Calendar.HOUR_OF_DAY, - 6);
      for (Composition2 cpl : hypervisorCpl)
      {
        try{
        LogManager.logHypervisorSendDcp("START CPL "+cpl.getName()+" ID "+cpl.getOwner());
          
        // Marked CPLs are skipped. A successful MD5 check marks a CPL and clears its date.
        if (cpl.isMarked()) {
            
          LogManager.logHypervisorSendDcp("END CPL "+cpl.getName() +" ID "+cpl.getOwner());
            
          continue;
        }
           
        // A non-null date means an earlier attempt failed; the failure branches below set it to
        // the time of failure.
        if ((cpl.getDate() != null) && (cpl.getDate().after(currentDate.getTime()))) {
            
          LogManager.logHypervisorSendDcp("CPL IN ERROR "+cpl.getName()+" RETRY BEFORE 6 HOUR ");
          LogManager.logHypervisorSendDcp("END CPL "+cpl.getName()+" ID "+cpl.getOwner());
            
          continue;
        }
          
            if ((cpl.getDate() != null)) {
            
          LogManager.logHypervisorSendDcp("CPL IN ERROR "+cpl.getName()+" RETRY AFTER 6 HOUR ");
            
        }
        
        ServerConfig server = null;

        LogManager.logHypervisorSendDcp("CPL "+cpl.getName()+" SEARCH LIBRARY");
        // The break leaves only the inner loop. If several libraries hold the CPL, the last one in
        // the list sets the server.
        for (ContentList2 cs : servers)
        {
          for (Composition2 c : cs.getCompositions())
          {
            if (c.equals(cpl))
            {
              server = dcpSender.tms.findServerConfig(cs.getLibrairieId());
              break;
            }
          }
        }
          
        // Probes the library on port 21 (FTP) with a 2000 timeout argument. A CPL with no
        // reachable source keeps its status and no date, so the next run tries again.
        if ((server == null) || (!server.testConnection(21, 2000)))
        {
          if(server == null){
               LogManager.logHypervisorSendDcp("CPL "+cpl.getName()+" NO SOURCE FOUND ");
          }else{
              LogManager.logHypervisorSendDcp("CPL "+cpl.getName()+" LIBRARY "+server.getDisplayLabel()+" UNREACHABLE ");
          }

          continue;
        }else{
            LogManager.logHypervisorSendDcp("CPL "+cpl.getName()+" LIBRARY "+server.getDisplayLabel());
        }
          
        Calendar playlistDate = Calendar.getInstance(); 

        String path = ScheduleDao.findCplPath(dcpSender.tms.getDatabase(), server, cpl.getOwner());

        LogManager.logHypervisorSendDcp("CPL "+cpl.getName()+" PATH "+path);
          
        // The copier fetches the CPL from the library into the local content directory, and
        // startWorker begins the copy.
        FtpAssetCopier p = new FtpAssetCopier(server, dir, path, cpl.getName(), dcpSender.tms, playlistDate, false, true, cpl.getOwner(),dcpSender.tms.isRemoteModel(), true);
      
        p.startWorker();

        LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" START INGEST LOCAL ");
        ScheduleEntry se;
        // Polls every 30 s and waits until buildStatus returns a status whose rank is neither 0
        // nor 1.
        while (true)
        {
          Thread.sleep(30000L);

          dcpSender.tms.getDatabase();

          se = p.buildStatus(new BaseValue(Integer.valueOf(1)));
          if ((se == null) || (se.getDetails().getRank() == 0) || (se.getDetails().getRank() == 1)) {
            continue;
          }
          break;
        }
          
        LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" END INGEST LOCAL ");

        // Rank 3 records a head-office error but leaves the transfer status unchanged, so the CPL
        // is tried again on the next run with no 6-hour wait.
        if (se.getDetails().getRank() == 3)
        {
          LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" INGEST LOCAL ERROR");
          ContentEvent e = new ContentEvent(cpl.getOwner().getText(), "SEND_DCP_INGEST_LOCAL_ERROR", HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()));
         
          HypervisorDao.replaceHeadofficeError(dcpSender.tms.getDatabase(), e);
        }else{
          // The folder and the zip are both named after the CPL, under the system temp directory.
          File cplDir = new File(System.getProperty("java.io.tmpdir") + File.separator + "HypervisorContent" + File.separator + cpl.getName());
          File zipFile = new File(System.getProperty("java.io.tmpdir") + File.separator + "HypervisorContent" + File.separator + cpl.getName() + ".zip");
          
          LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" CREATE ZIP ");
          try
          {
            // The MD5 of the zip is saved as the CPL note and written to the database before the
            // upload, and it is compared with the server's value later.
            FileUtils.zipDirectory(cplDir, zipFile, true);

            String md5 = FileUtils.computeMd5(zipFile.getAbsolutePath());
              
            cpl.setNote(md5);
              
            CplDao.updateZipMd5(dcpSender.tms.getDatabase(), cpl);
              
            LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" MD5: "+md5);
          }catch (Exception e){
            LogManager.logHypervisorSendDcpError(e);
            // A zip failure sets priority 2, an error date of now and unmarked, so the CPL is
            // retried after 6 hours.
            cpl.setPriority(2);
            cpl.setDate(Calendar.getInstance().getTime());
            cpl.setMarked(false);
            CplDao.updateTransferStatus(dcpSender.tms.getDatabase(), cpl);
            
            ContentEvent e1 = new ContentEvent(cpl.getOwner().getText(), "SEND_DCP_ZIP_CREATION_ERROR "+e.getMessage(), HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()));

            HypervisorDao.replaceHeadofficeError(dcpSender.tms.getDatabase(), e1);
            continue;
          }
          
          LogManager.logHypervisorSendDcp("LISTING SFTP "+cpl.getName());
             
          ArrayList<FileObject> serverObjects = SftpTransfer.listFiles(ConfigSettings.getHypervisorSftpHost(), ConfigSettings.getHypervisorServerLogin(), ConfigSettings.getHypervisorServerPassword(), ConfigSettings.getHypervisorServerPort(), "/upload");
         
          LogManager.logHypervisorSendDcp("END LISTING SFTP "+cpl.getName());
          
          boolean exist = false;
          String md5OnServer = null;

          // An exact name match means the zip is already on the server. A name starting with
          // "<cpl>-", such as "Film-<md5>", is taken as its MD5 file, and the last match wins.
          for(FileObject o : serverObjects){
              if(zipFile.getName().equals(o.getName().getBaseName())) {
                  exist = true;
              }else if (o.getName().getBaseName().startsWith(cpl.getName()+"-")){
                  md5OnServer = o.getName().getBaseName();
              }
          }
            
          if(exist){
              
                LogManager.logHypervisorSendDcp("DIRECTORY "+cpl.getName()+" ALREADY EXIST ON SERVER");
                SftpTransfer.deleteRemoteFile(ConfigSettings.getHypervisorSftpHost(), ConfigSettings.getHypervisorServerLogin(), ConfigSettings.getHypervisorServerPassword(), ConfigSettings.getHypervisorServerPort(), "upload/"+zipFile.getName());
                
                // The MD5 file is deleted only when the zip itself was found.
                if(md5OnServer != null && !md5OnServer.isEmpty()){
                    LogManager.logHypervisorSendDcp("DELETE MD5 "+md5OnServer);
                    SftpTransfer.deleteRemoteFile(ConfigSettings.getHypervisorSftpHost(), ConfigSettings.getHypervisorServerLogin(), ConfigSettings.getHypervisorServerPassword(), ConfigSettings.getHypervisorServerPort(), "upload/"+md5OnServer);
                }
            }
          
            // Stores priority 0 and unmarked before uploading, so the database shows the CPL as
            // being sent during the upload.
            cpl.setPriority(0);
            cpl.setMarked(false);
            CplDao.updateTransferStatus(dcpSender.tms.getDatabase(), cpl);
            
            LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" UPLOAD ");
              
            boolean uploadOk = dcpSender.uploadArchive(zipFile, cpl);
            
            LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" UPLOAD RESULT "+uploadOk);
            
            // Makes at most two upload attempts before treating the upload as failed.
            if(!uploadOk){
                uploadOk = dcpSender.uploadArchive(zipFile, cpl);
                
                LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" UPLOAD SECOND TRY RESULT "+uploadOk);
            }
            
            if(uploadOk){
            
                String md5FromDatabase = cpl.getNote();

                LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" MD5 check ");
                
                // Asks the server for the MD5 of the uploaded zip, passing the locally computed
                // value. The reply is compared as plain text.
                String md5FromServer = HttpUtil.fetchText(new URL("https://" + ConfigSettings.getHypervisorServerAddress() + "/share/md5?path="
                        + URLEncoder.encode(ConfigSettings.getHypervisorServerLogin() + "/upload/" + cpl.getName() + ".zip", "UTF-8")+"&md5="+md5FromDatabase), 180000);
            
                LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" MD5 check END");
                
                // On a mismatch it uploads once more without checking the result, then fetches the
                // MD5 again through the /share/md5/ path form.
                if(!md5FromServer.equals(md5FromDatabase)){
                    LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" MD5 NO MATCHING, UPLOAD");
                    
                      dcpSender.uploadArchive(zipFile, cpl);
                   
                      md5FromServer = HttpUtil.fetchText(new URL("https://" + ConfigSettings.getHypervisorServerAddress() + "/share/md5/"
                          + URLEncoder.encode(ConfigSettings.getHypervisorServerLogin() + "/upload/" + cpl.getName() + ".zip", "UTF-8")), 180000);
                   
                    LogManager.logHypervisorSendDcp("CPL "+cpl.getName() +" MD5 NO MATCHING, NEW MD5 "+md5FromServer);
                }
        
                // A mismatch sets priority 2 and a date of now, so the CPL is retried after 6
                // hours. A match sets priority 1, marked and a null date, so later runs skip it.
                if(!md5FromServer.equals(md5FromDatabase)){
                    cpl.setPriority(2);
                    cpl.setDate(Calendar.getInstance().getTime());
                    cpl.setMarked(false);
                    CplDao.updateTransferStatus(dcpSender.tms.getDatabase(), cpl);

                    ContentEvent e1 = new ContentEvent(cpl.getOwner().getText(), "SEND_DCP_MD5_MISSMATCH_BETWEEN_LOCAL_AND_SERVER", HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()));

                    HypervisorDao.replaceHeadofficeError(dcpSender.tms.getDatabase(), e1);
                }else{
                    cpl.setPriority(1);
                    cpl.setMarked(true);
                    cpl.setDate(null);

                    CplDao.updateTransferStatus(dcpSender.tms.getDatabase(), cpl);

                }
            
                // The local zip is deleted after the MD5 check whatever the result. After a failed
                // upload it stays on disk.
                zipFile.delete();
            }else{
                      
                cpl.setPriority(2);
                cpl.setDate(Calendar.getInstance().getTime());
                cpl.setMarked(false);

                ContentEvent e1 = new ContentEvent(cpl.getOwner().getText(), "SEND_DCP_UPLOAD_ERROR", HypervisorDao.formatIsoWithColon(Calendar.getInstance().getTime()));

                HypervisorDao.replaceHeadofficeError(dcpSender.tms.getDatabase(), e1);
                    
                CplDao.updateTransferStatus(dcpSender.tms.getDatabase(), cpl);
            }
        }
        }catch(Exception | Error e){
            LogManager.logHypervisorSendDcp(e.getMessage());
        }
      }
        
    //DELETE OLD CPL
        
    LogManager.logHypervisorSendDcp("GET SERVER CONTENT LIST");
    
    // Gets the server's listing of the user's upload folder as JSON for the cleanup phase.
    String contentList = HttpUtil.fetchText(new URL("https://" + ConfigSettings.getHypervisorServerAddress() + "/share/getContentList?path=" 
            + URLEncoder.encode(ConfigSettings.getHypervisorServerLogin() + "/upload", "UTF-8")), 60000);
            
    // The token gives Gson the element type, so the JSON is read into ServerContent objects and
    // not generic maps.
    Type type = new ServerContentTypeToken(this).getType();

    ArrayList<ServerContent> serverContents = new Gson().fromJson(contentList, type);
    
    LogManager.logHypervisorSendDcp("TOTAL CONTENT SERVER "+serverContents.size());
    
    // A server zip is kept only if its name without ".zip" equals the name of a CPL from the list
    // loaded above. That list includes marked CPLs, so uploaded ones are kept.
    for(ServerContent sc : serverContents){
        
        LogManager.logHypervisorSendDcp("CONTENT IN SERVER "+sc.getFileName());
        
        try {
            
            boolean exist = false;
            
            String cplName = sc.getFileName();
            String cplNameWithoutZip = sc.getFileName().replace(".zip", "");
            
            // Files not ending in ".zip", such as the "<cpl>-<md5>" files, are never deleted by
            // this loop; they go only together with their zip.
            if(cplName.endsWith(".zip")){

                for(Composition2 c : hypervisorCpl){
                    if(c.getName().equals(cplNameWithoutZip)){
                        exist = true;
                        break;
                    }
                }
                
                if(!exist){
                    
                    LogManager.logHypervisorSendDcp("CONTENT NOT IN INVENTORY, DELETE "+sc.getFileName());
                    
                    SftpTransfer.deleteRemoteFile(ConfigSettings.getHypervisorSftpHost(), ConfigSettings.getHypervisorServerLogin(), ConfigSettings.getHypervisorServerPassword(), ConfigSettings.getHypervisorServerPort(), "upload/"+cplName);
                    
                    LogManager.logHypervisorSendDcp("CONTENT NOT IN INVENTORY, DELETE ZIP OK");
                    
                    if(sc.getMd5() != null){
                        SftpTransfer.deleteRemoteFile(ConfigSettings.getHypervisorSftpHost(), ConfigSettings.getHypervisorServerLogin(), ConfigSettings.getHypervisorServerPassword(), ConfigSettings.getHypervisorServerPort(), "upload/"+cplName.replace(".zip", "")+"-"+sc.getMd5());
                        LogManager.logHypervisorSendDcp("CONTENT NOT IN INVENTORY, DELETE MD5 OK "+sc.getMd5());
                    }
                }
            }
        } catch (Exception | Error e) {
            LogManager.logHypervisorSendDcp("DELETE ERROR");
            LogManager.logHypervisorSendDcp(e.getMessage());
        }
    }
    
       // The done date is written only when the run reaches this point; an exception caught below
       // skips it.
       HypervisorDao.setThreadSendDcpDoneLastDate(dcpSender.tms.getDatabase(), null,Calendar.getInstance().getTime());

      }
      catch (Exception ex)
      {
        LogManager.logHypervisorSendDcpError(ex);
      } finally{
            // Clears the in-progress flag on every path, including the early returns and
            // exceptions.
            HypervisorDao.setSendDcpInProgress(dcpSender.tms.getDatabase(), false);
            LogManager.logHypervisorSendDcp("END PROCESS");
        }
  }
}
