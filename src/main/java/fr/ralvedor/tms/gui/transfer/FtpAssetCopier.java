/*
 * Copies a set of assets from a remote FTP server into a local folder and reports the copy's
 * progress. computeAssetSize reads the asset map and the named composition playlist, finds the
 * packing list that lists that playlist, and sums the sizes of the selected assets. Along the way
 * it stores that metadata and extra file names in fields, which downloadSelected later uses to
 * choose what to fetch. downloadTree and downloadSelected walk a remote directory recursively,
 * listing through the Commons Net client and fetching each file over a fresh edtFTPj connection.
 * startWorker runs the copy on its own thread, buildStatus compares the local folder's size with
 * totalSize, and cancelJob stops the thread and frees the mount point reserved in the static,
 * synchronized pools.
 */
package fr.ralvedor.tms.gui.transfer;

import com.digicine.protoASDCPAM20040311.AssetMapDocument;
import com.digicine.protoASDCPAM20040311.AssetMapType;
import com.digicine.protoASDCPAM20040311.ChunkType;
import com.digicine.protoASDCPCPL20040511.CompositionPlaylistDocument;
import com.enterprisedt.net.ftp.FTPControlSocket;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.christie.ServeurChristieSerie4;
import fr.ralvedor.tms.util.ContentFilter;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.MountInfo;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.database.HypervisorDao;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.xmlbeans.XmlOptions;
import org.smpteRa.schemas.x4298.x2007.pkl.AssetType;
import org.smpteRa.schemas.x4298.x2007.pkl.PackingListDocument;
import org.smpteRa.schemas.x4298.x2007.pkl.PackingListType;

public final class FtpAssetCopier {

   /**
    * Besides giving the label for status entries, getAltHost supplies the FTP host, and
    * getMountPath and getBasePath are passed as the login user and password on every connection.
    */
   ServerTarget device;

   String dcpName;

   MainTMS mainTms;

   /**
    * Percentage computed by buildStatus from folder sizes. cancelJob keeps the copied files when
    * it equals 100, and buildStatus lowers it to 99 until pending is set.
    */
   private int progress = 0;

   /**
    * Once set, both download loops skip every remaining entry, and buildStatus reports status 3
    * with errorMessage.
    */
   boolean failed = false;

   /**
    * Thread created by startWorker. Both download loops read its interrupt flag on each entry, so
    * it must exist before they run.
    */
   private Thread worker;

   /**
    * Expected byte count used as the denominator of the progress percentage in buildStatus.
    */
   double totalSize = 0d;

   private double copiedSize = 0d;

   Calendar startTime;

   /**
    * Set when a download loop reaches its first real entry. It gates the progress measurement in
    * buildStatus and the mount point release in cancelJob.
    */
   boolean transferring = false;

   /**
    * Subfolder of destDir whose size buildStatus measures as the bytes copied so far.
    */
   String folderName;

   /**
    * Commons Net client used for directory listings and metadata reads; the reconnect path in the
    * download methods logs it in again.
    */
   FTPClient ftpClient = new FTPClient();

   /**
    * edtFTPj client that is connected, logged in and quit again for every single file transfer.
    */
   private com.enterprisedt.net.ftp.FTPClient dataClient = new com.enterprisedt.net.ftp.FTPClient();

   /**
    * tempFile is the folder cancelJob empties and deletes when a copy stops before completion.
    */
   File tempFile, destDir;

   /**
    * Kept in a field so that cancelJob can close the file being written from another thread.
    */
   private FileOutputStream outStream;

   /**
    * Set when the download task gives up on an existing destination folder: cancelJob then leaves
    * that folder alone instead of pruning a partial copy.
    */
   boolean finished = false;

   /**
    * Message of the most recent exception from a file download, shown with status 3.
    */
   String errorMessage = "";

   boolean localOnly;

   final boolean silent;

   /**
    * Its text is copied into each status entry when non-null; the two-argument constructor leaves
    * it null.
    */
   private final EncodedText encodedText;

   String label;

   /**
    * Set by the download task once every file is copied and synced (status 2 in buildStatus).
    */
   boolean pending = false;

   /**
    * The packing list whose asset list contains the composition playlist's id, set by
    * loadRemoteMetadata.
    */
   PackingListDocument packingList = null;

   AssetMapDocument assetMap = null;

   CompositionPlaylistDocument compositionPlaylist = null;

   /**
    * Directory where the asset map was found: the asset directory, or its parent when the map had
    * to be read from there. Packing list chunks are fetched relative to it.
    */
   String remoteDir = null;

   /**
    * File names that downloadSelected copies wherever they appear. loadRemoteMetadata adds the
    * values returned by ContentFilter.readLoadFontUri.
    */
   ArrayList<String> assetFiles = new ArrayList<String>();

   /**
    * Asset ids passed to ContentFilter.collectCplAssetIds and checked by computeAssetSize to
    * decide which packing list sizes count.
    */
   ArrayList<String> selectedIds = new ArrayList<String>();

   /**
    * When true, buildStatus computes the status locally even if the model is a
    * TabletWebServiceClient.
    */
   private boolean localMode = false;

   /**
    * Shared by every instance. It is only touched inside the static synchronized methods, so
    * checking and adding a path cannot interleave between transfers.
    */
   private static ArrayList<String> usedMountPoints = new ArrayList<String>();

   private static ArrayList<String> usedHypervisorMountPoints = new ArrayList<String>();

   /**
    * Path reserved for this copy; cancelJob releases it into the pool chosen by hypervisorMount.
    */
   String mountPoint = null;

   /**
    * Makes cancelJob release the mount point at most once, even if it is called more than once.
    */
   boolean mountReleased = false;

   /**
    * Chooses which pool of reserved mount points this copy uses (reserveHypervisorMountPoint
    * rather than reserveMountPoint).
    */
   boolean hypervisorMount = false;

   public FtpAssetCopier(ServerTarget device2, File destDir, String dcp, String label,
           MainTMS mainTms, Calendar startTime, boolean localOnly, boolean silent,
           EncodedText encodedText, boolean localMode, boolean hypervisorMount) {
      this.device = device2;
      this.destDir = destDir;
      this.dcpName = dcp;
      this.mainTms = mainTms;
      this.startTime = startTime;
      this.localOnly = localOnly;
      this.silent = silent;
      this.encodedText = encodedText;
      this.label = label;
      this.localMode = localMode;
      this.hypervisorMount = hypervisorMount;

   }

   /**
    * Leaves destDir, startTime, label and the asset fields unset. As a result, buildStatus skips
    * the size measurement because destDir is null.
    */
   public FtpAssetCopier(ServerTarget device2, MainTMS mainTms) {
      this.device = device2;
      this.mainTms = mainTms;
      this.silent = false;
      this.encodedText = null;
   }

   /**
    * True only for a Salle whose getServerStatus equals "IMS3000" or whose server is a
    * ServeurChristieSerie4. Only the reconnect paths consult it, to switch ftpClient to local
    * passive mode.
    */
   final boolean needsPassiveMode() {
      if (this.device instanceof Salle
              && ("IMS3000".equals(((Salle) this.device).getServerStatus())
              || ((Salle) this.device).getServer() instanceof ServeurChristieSerie4)) {
         return true;
      }
      return false;
   }

   /**
    * Each call builds a new task and thread and overwrites worker, so cancelJob and the loops only
    * see the latest one.
    */
   public final void startWorker() {
      FtpDownloadTask ftpTask = new FtpDownloadTask(this);
      worker = new Thread(ftpTask);
      worker.start();
   }

   /**
    * Deletes every file and subfolder below directory, depth first, but leaves directory itself in
    * place. Results of delete are ignored, and a non-directory argument does nothing.
    */
   public final void clearDirectory(File directory) {
      // select all files in directory
      if (directory.isDirectory()) {
         File[] files = directory.listFiles();
         for (File file : files) {
            if (!file.isDirectory()) {
               file.delete();
            } else if (!".".equals(file.getName()) && !"..".equals(file.getName())) {
               clearDirectory(file);
               file.delete();
            }
         }
      }
   }

   /**
    * Recursively sums file lengths; a null listing counts as zero. For example, a 100-byte file
    * plus a subfolder holding a 50-byte file gives 150.
    */
   private long directorySize(File directory) {
      long size = 0;
      File[] files = directory.listFiles();
      if (files != null) {
         for (File file : files) {
            if (!file.isDirectory()) {
               size += file.length();
            } else if (!".".equals(file.getName()) && !"..".equals(file.getName())) {
               size += directorySize(file);
            }
         }
      }
      return size;
   }

   /**
    * Recursively sums remote file sizes, skipping the "." and ".." entries some servers list. If a
    * listing fails, the error is shown and the sum gathered so far at that level is returned.
    */
   public final long remoteSize(FTPClient ftp, String remoteDir) {
      long size = 0;
      try {
         FTPFile[] files = ftp.listFiles(remoteDir);
         for (FTPFile remoteFile : files) {
            if (!".".equals(remoteFile.getName()) && !"..".equals(remoteFile.getName())) {
               if (remoteFile.isFile()) {
                  size += remoteFile.getSize();
               } else if (remoteFile.isDirectory()) {
                  size += remoteSize(ftp, remoteDir + "/" + remoteFile.getName());
               }
            }
         }
         return size;
      } catch (Exception localException) {
         HypervisorDao.showError(localException, this.mainTms);
      }
      return size;
   }

   /**
    * Returns -1 when the metadata cannot be loaded or anything throws. Otherwise it returns the
    * sum of packing list sizes for the assets in selectedIds plus the playlist's own entry; for
    * example, selected assets of 1000 and 500 bytes and a 20-byte playlist give 1520.
    */
   public final double computeAssetSize(FTPClient ftp, String directory, String cpl) {
      try {
         double result = 0d;
         // path management for the cpl
         String workingDir = directory;
         // A trailing slash is dropped so that the parent can be cut at the last slash:
         // "/dcp/movie/" becomes "/dcp/movie", and its parent becomes "/dcp". "/" is left as is,
         // and its parent becomes "".
         if (!"/".equals(directory)) {
            workingDir = workingDir.endsWith("/") ? workingDir.substring(0, workingDir.length() - 1)
                    : workingDir;
         }
         String mainRemoteDir = workingDir.substring(0, workingDir.lastIndexOf("/"));

         // The original directory, with any trailing slash, is passed as the base for file paths,
         // while the trimmed form is listed.
         if (!loadRemoteMetadata(ftp, workingDir, directory, cpl, mainRemoteDir)) {
            return -1d;
         }
         PackingListType.AssetList assetList = packingList.getPackingList().getAssetList();
         for (AssetType movie : assetList.getAssetArray()) {
            String assetId = movie.getId();
            if (selectedIds.contains(assetId)) {
               result += movie.getSize().doubleValue();
            } else {
               // The playlist is counted even when its id is absent from selectedIds.
               if (this.compositionPlaylist.getCompositionPlaylist() != null) {
                  if (this.compositionPlaylist.getCompositionPlaylist().getId().equals(assetId)) {
                     // cpl
                     result += movie.getSize().doubleValue();
                  }
               }
            }
         }

         return result;
      } catch (Exception localException1) {
         HypervisorDao.showError(localException1, this.mainTms);
      }
      return -1d;
   }

   /**
    * Fills assetMap, compositionPlaylist, packingList, remoteDir and assetFiles, and returns true
    * only when a packing list listing the playlist's id was found. It first looks for the asset
    * map in workingDir and falls back to mainRemoteDir. Every step that reads a file must finish
    * with completePendingCommand before the next command on the same connection.
    */
   private boolean loadRemoteMetadata(FTPClient ftp, String workingDir, String assetDir, String cpl,
           String mainRemoteDir) {
      // read cpl & assetmap
      try {
         FTPFile[] files = ftp.listFiles(workingDir);
         remoteDir = assetDir;
         for (FTPFile remoteFile : files) {
            // Any non-directory whose lower-cased name contains "assetmap" matches. If several
            // match, the last one parsed wins, because the loop does not stop.
            if (!remoteFile.isDirectory() && remoteFile.getName().toLowerCase().contains("assetmap")) {
               try {
                  InputStream inputStream = null;
                  String filePath = assetDir + "/" + remoteFile.getName();
                  inputStream = ftp.retrieveFileStream(filePath);
                  // Lines are joined without their line breaks before namespaces are stripped.
                  BufferedReader bin = new BufferedReader(new InputStreamReader(inputStream));
                  String buffer, fullFile = "";
                  while ((buffer = bin.readLine()) != null) {
                     fullFile += buffer;
                  }
                  fullFile = ContentFilter.stripNamespaces(fullFile);
                  bin.close();
                  if (inputStream != null) {
                     inputStream.close();
                     // Commons Net requires completePendingCommand after a retrieveFileStream
                     // download is closed. Without it, the transfer's closing reply stays unread
                     // and the next command on ftp gets out of step.
                     ftp.completePendingCommand();
                  }
                  XmlOptions xmlOptions = new XmlOptions();
                  Map namespaceMap = new HashMap();
                  namespaceMap.put("", "http://www.digicine.com/PROTO-ASDCP-AM-20040311#");
                  // Substituting the schema namespace for the empty namespace lets the generated
                  // XMLBeans factory accept the namespace-stripped text.
                  xmlOptions = xmlOptions.setLoadSubstituteNamespaces(namespaceMap);
                  this.assetMap = AssetMapDocument.Factory.parse(fullFile, xmlOptions);
               } catch (Exception localException) {
                  HypervisorDao.showError(localException, this.mainTms);
               }

            } else if (!remoteFile.isDirectory()
                    && remoteFile.getName().toLowerCase().equals(cpl.toLowerCase())) {
               // read cpl
               try {
                  InputStream inputStream = null;
                  String filePath = assetDir + "/" + remoteFile.getName();
                  inputStream = ftp.retrieveFileStream(filePath);
                  BufferedReader bin = new BufferedReader(new InputStreamReader(inputStream));
                  String buffer, fullFile = "";
                  while ((buffer = bin.readLine()) != null) {
                     fullFile += buffer;
                  }
                  fullFile = ContentFilter.stripNamespaces(fullFile);
                  bin.close();
                  if (inputStream != null) {
                     inputStream.close();
                     ftp.completePendingCommand();
                  }
                  XmlOptions xmlOptions = new XmlOptions();
                  Map namespaceMap = new HashMap();
                  namespaceMap.put("", "http://www.digicine.com/PROTO-ASDCP-CPL-20040511#");
                  xmlOptions = xmlOptions.setLoadSubstituteNamespaces(namespaceMap);
                  this.compositionPlaylist = CompositionPlaylistDocument.Factory.parse(fullFile,
                          xmlOptions);
               } catch (Exception localException2) {
                  HypervisorDao.showError(localException2, this.mainTms);
               }
            }
         }

         if (compositionPlaylist == null
                 || compositionPlaylist.getCompositionPlaylist() == null) {
            return false;
         }

         ArrayList<String> cplAssetIds = new ArrayList<String>();
         // A false result from ContentFilter.collectCplAssetIds ends the load with false before
         // any asset map search in the parent.
         if (!ContentFilter.collectCplAssetIds(compositionPlaylist, selectedIds, cplAssetIds)) {
            return false;
         }

         // assetmap from parent dir
         if (assetMap == null) {
            // Only the first matching file in the parent is read; the loop breaks even when
            // parsing it fails.
            files = ftp.listFiles(mainRemoteDir);
            remoteDir = mainRemoteDir;
            for (FTPFile remoteFile : files) {
               if (!remoteFile.isDirectory()
                       && remoteFile.getName().toLowerCase().contains("assetmap")) {
                  // read assetmap
                  try {
                     InputStream inputStream = null;
                     String filePath = mainRemoteDir + "/" + remoteFile.getName();
                     inputStream = ftp.retrieveFileStream(filePath);
                     BufferedReader bin = new BufferedReader(new InputStreamReader(inputStream));
                     String buffer, fullFile = "";
                     while ((buffer = bin.readLine()) != null) {
                        fullFile += buffer;
                     }
                     fullFile = ContentFilter.stripNamespaces(fullFile);
                     bin.close();
                     if (inputStream != null) {
                        inputStream.close();
                        ftp.completePendingCommand();
                     }
                     XmlOptions xmlOptions = new XmlOptions();
                     Map namespaceMap = new HashMap();
                     namespaceMap.put("", "http://www.digicine.com/PROTO-ASDCP-AM-20040311#");
                     xmlOptions = xmlOptions.setLoadSubstituteNamespaces(namespaceMap);
                     this.assetMap = AssetMapDocument.Factory.parse(fullFile, xmlOptions);
                     break;
                  } catch (Exception localException3) {
                     HypervisorDao.showError(localException3, this.mainTms);
                     break;
                  }
               }
            }
         }

         // parcour de l'asetmap
         if (assetMap == null || assetMap.getAssetMap() == null) {
            return false;
         }

         AssetMapType.AssetList assetList = assetMap.getAssetMap().getAssetList();

         for (com.digicine.protoASDCPAM20040311.AssetType asset : assetList.getAssetArray()) {

            // Assets whose PackingList flag is present and not "false", in any case, are treated
            // as packing lists. Every other asset is handled only if its id is among the
            // playlist's asset ids.
            if (asset.isSetPackingList() && asset.getPackingList() != null
                    && !"false".equals(asset.getPackingList().getStringValue()
                            .toLowerCase())) { // packingList
               com.digicine.protoASDCPAM20040311.AssetType.ChunkList chunkList = asset.getChunkList();
               ChunkType[] chunks = chunkList.getChunkArray();
               for (ChunkType chunk : chunks) {
                  // Only the chunk's file name is kept, so packing lists are always read directly
                  // from remoteDir.
                  File messageXML = new File(chunk.getPath());
                  InputStream inputStream = ftp.retrieveFileStream(remoteDir + "/" + messageXML
                          .getName());
                  BufferedReader bin = new BufferedReader(new InputStreamReader(inputStream));
                  String buffer, fullFile = "";
                  while ((buffer = bin.readLine()) != null) {
                     fullFile += buffer;
                  }
                  fullFile = ContentFilter.stripNamespaces(fullFile);
                  bin.close();
                  if (inputStream != null) {
                     inputStream.close();
                     ftp.completePendingCommand();
                  }

                  XmlOptions xmlOptions = new XmlOptions();
                  Map namespaceMap = new HashMap();
                  namespaceMap.put("", "http://www.smpte-ra.org/schemas/429-8/2007/PKL");
                  xmlOptions = xmlOptions.setLoadSubstituteNamespaces(namespaceMap);

                  try {
                     PackingListDocument packingListDoc = PackingListDocument.Factory.parse(
                             fullFile, xmlOptions);
                     PackingListType packingList = packingListDoc.getPackingList();
                     PackingListType.AssetList assetsList = packingList.getAssetList();
                     for (AssetType list : assetsList.getAssetArray()) {
                        // A packing list is kept only if one of its assets has the playlist's id;
                        // the first such list found is used.
                        if (list.getId().equals(compositionPlaylist.getCompositionPlaylist()
                                .getId())) {
                           this.packingList = packingListDoc;
                           break;
                        }
                     }
                  } catch (Exception localException4) {
                     HypervisorDao.showError(localException4, this.mainTms);
                  }
                  // This tests the field, not the local variable, so once any packing list has
                  // been stored, each later packing list asset stops after its first chunk.
                  if (packingList != null) {
                     break;
                  }
               }
            } else if (cplAssetIds.contains(asset.getId())) {
               // on liste les chemins, les id des assets dans la CPL

               com.digicine.protoASDCPAM20040311.AssetType.ChunkList chunkList = asset.getChunkList();
               ChunkType[] chunks = chunkList.getChunkArray();
               for (ChunkType chunk : chunks) {
                  String chunkPath = chunk.getPath();
                  String chunkSubDir = null;
                  // A chunk path "sub/a.xml" gives chunkSubDir "sub" and chunkPath "/a.xml". Its
                  // name "a.xml" is then fetched from remoteDir + "/sub/a.xml".
                  if (chunkPath.contains("/")) {
                     chunkSubDir = chunkPath.substring(0, chunkPath.lastIndexOf("/"));
                     chunkPath = chunkPath.substring(chunkPath.lastIndexOf("/"));
                  }
                  File messageXML = new File(chunkPath);
                  String currentRemoteDir = remoteDir;
                  if (chunkSubDir != null) {
                     currentRemoteDir = remoteDir + "/" + chunkSubDir;
                  }
                  InputStream inputStream = ftp.retrieveFileStream(currentRemoteDir + "/"
                          + messageXML.getName());
                  // A non-null result is added to assetFiles so that downloadSelected will copy
                  // that file by name.
                  String subtitleUrl = ContentFilter.readLoadFontUri(mainTms, null, inputStream);
                  if (subtitleUrl != null) {
                     assetFiles.add(subtitleUrl);
                  }
                  if (inputStream != null) {
                     inputStream.close();
                     ftp.completePendingCommand();
                  }
                  // The same file is downloaded a second time because the first stream has already
                  // been consumed and closed.
                  inputStream = ftp.retrieveFileStream(currentRemoteDir + "/" + messageXML
                          .getName());
                  ContentFilter.readSubtitleImageUris(mainTms, null, inputStream);
                  if (inputStream != null) {
                     inputStream.close();
                     ftp.completePendingCommand();
                  }
               }
            }
         }
         return (packingList == null || packingList.getPackingList() == null) ? false : true;
      } catch (Exception localException5) {
         HypervisorDao.showError(localException5, this.mainTms);
      }
      return false;
   }

   /**
    * Reads remoteFile from the current remoteDir into one string with its line breaks dropped,
    * then applies ContentFilter.stripNamespaces. Exceptions reach the caller.
    */
   private String readRemoteFile(FTPClient ftp, FTPFile remoteFile) throws IOException {
      String fullFile = "";
      try {
         String filePath = remoteDir + "/" + remoteFile.getName();
         InputStream inputStream = ftp.retrieveFileStream(filePath);
         BufferedReader bin = new BufferedReader(new InputStreamReader(inputStream));
         String buffer;
         while ((buffer = bin.readLine()) != null) {
            fullFile += buffer;
         }
         fullFile = ContentFilter.stripNamespaces(fullFile);
         bin.close();
         if (inputStream != null) {
            inputStream.close();
            ftp.completePendingCommand();
         }
         return fullFile;
      } catch (Throwable localThrowable) {
         throw localThrowable;
      }
   }

   /**
    * Copies every entry under remoteDir into destDir/localDir, recreating subfolders. It returns
    * false only when the listing fails even after a reconnect; failures on single files set failed
    * and errorMessage but still return true, so callers must check failed.
    */
   public final boolean downloadTree(FTPClient ftp, String remoteDir, String destDir,
           String localDir) {
      try {
         FTPFile[] files;
         try {
            files = ftp.listFiles(remoteDir);
         } catch (Exception error) {
            System.out.println("********FTP ERROR RECONNECT*********");
            HypervisorDao.showError(error, this.mainTms);
            // Reconnects this.ftpClient with a 1 MiB buffer, binary type and passive mode if
            // needed, then retries the listing through the ftp argument.
            try {
               this.ftpClient
                       .setBufferSize(1048576);
               this.ftpClient.connect(device.getAltHost());
               this.ftpClient.login(device.getMountPath(), device
                       .getBasePath());
               this.ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
               // passive mode for the servers that require it
               if (needsPassiveMode()) {
                  this.ftpClient.enterLocalPassiveMode();
               }
               files = ftp.listFiles(remoteDir);
            } catch (Exception localException) {
               HypervisorDao.showError(localException, this.mainTms);
               System.out.println("********FTP ERROR*********");
               return false;
            }
         }

         // Interruption of worker or an earlier failure makes the loop skip all remaining entries
         // without leaving it early.
         for (FTPFile file : files) {
            if (!this.worker.isInterrupted() && !".".equals(file.getName())
                    && !"..".equals(file.getName()) && !this.failed) {
               transferring = true;

               // Folder names are sanitized for the local file system. The recursion writes into
               // the new folder directly with an empty localDir.
               if (file.isDirectory()) {
                  // sanitize dir name
                  String dirName = FileUtils.sanitizeFileName(file
                          .getName());
                  File newDir = new File(destDir + File.separator + localDir
                          + File.separator + dirName);
                  if (!newDir.exists()) {
                     newDir.mkdir();
                  }
                  // A false result from a subfolder, meaning its listing failed, marks the whole
                  // copy as failed.
                  if (!this.downloadTree(ftp, remoteDir + "/" + file.getName(), newDir
                          .getPath(), "")) {
                     this.failed = true;
                  }
               } else if (file.isFile()) {
                  try {
                     String localPath;
                     String localName = localFileName(file.getName());
                     // With an empty localDir the file goes straight into destDir.
                     if ("".equals(localDir)) {
                        localPath = destDir + "/" + localName;
                     } else {
                        localPath = destDir + File.separator + localDir
                                + File.separator + localName;
                     }
                     // The stream is stored in a field before the transfer, so cancelJob can close
                     // it while get is blocked.
                     this.outStream = new FileOutputStream(localPath);
                     this.dataClient.setRemoteHost(this.device.getAltHost());
                     // A fresh control connection on the standard FTP control port is opened for
                     // each file, with UTF-8 names when ConfigSettings.isFtpUtf8 is set.
                     this.dataClient.setRemotePort(FTPControlSocket.CONTROL_PORT);
                     if (ConfigSettings.isFtpUtf8()) {
                        this.dataClient.setControlEncoding("UTF-8");
                     }
                     this.dataClient.connect();
                     this.dataClient.login(this.device.getMountPath(), this.device
                             .getBasePath());
                     this.dataClient.setType(FTPTransferType.BINARY);
                     // simply GET the file
                     this.dataClient.get(this.outStream, remoteDir + "/"
                             + file.getName());
                     this.dataClient.quit();
                     this.outStream.close();
                  } catch (Exception localException1) {
                     // Cleanup errors are swallowed so that the original exception's message is
                     // the one recorded.
                     try {
                        this.outStream.close();
                     } catch (Exception closeError) {
                     }
                     try {
                        this.dataClient.quit();
                     } catch (Exception quitError) {
                     }
                     this.errorMessage = localException1.getMessage();
                     this.failed = true;
                     HypervisorDao.showError(localException1, this.mainTms);
                  }
               }
            }
         }
         return true;
      } catch (Exception localException2) {
         HypervisorDao.showError(localException2, this.mainTms);
      }
      return true;
   }

   /**
    * Works like downloadTree but copies a file only if its name is in assetFiles, its full remote
    * path is in selectedFiles, or its name contains "volindex". The top call may pass null
    * selectedFiles so that the list is built from assetMap, and it returns false only when a
    * listing fails after a reconnect.
    */
   public final boolean downloadSelected(FTPClient ftp, String remoteDir, String destDir,
           String localDir, boolean isTrailer, ArrayList<String> selectedFiles) {
      try {
         String cplName = "";
         // ContentFilter.collectChunkFiles fills the new list and returns the file name later used
         // for the packing list copy. When selectedFiles is supplied, cplName stays "".
         if (selectedFiles == null) {
            selectedFiles = new ArrayList<String>();
            cplName = ContentFilter.collectChunkFiles(this.assetMap, remoteDir, selectedFiles);
         }

         boolean deleteFolder = true;
         // For a trailer, the in-memory asset map and packing list are written as files with an
         // XML declaration prepended, instead of being fetched. Any failure there is shown and
         // rethrown to the outer catch.
         if (isTrailer) {
            try {
               FileDownloader fileDownloader = new FileDownloader();

               InputStream input = new ByteArrayInputStream(
                       ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + this.assetMap
                               .toString()).getBytes());
               fileDownloader.copyStreamToFile(input, new File(destDir
                       + File.separator + localDir + File.separator
                       + "/ASSETMAP"));
               input.close();
               input = new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + this.packingList
                       .toString()).getBytes());
               fileDownloader.copyStreamToFile(input, new File(destDir + File.separator
                       + localDir + File.separator + cplName));
               input.close();
               // Keeps the destination folder, since it now holds the two metadata files.
               deleteFolder = false;
            } catch (Exception localException) {
               HypervisorDao.showError(localException, this.mainTms);
               throw localException;
            }
         }

         FTPFile[] files;
         try {
            files = ftp.listFiles(remoteDir);
         } catch (Exception error) {
            System.out.println("********FTP ERROR RECONNECT*********");
            HypervisorDao.showError(error, this.mainTms);
            try {
               this.ftpClient
                       .setBufferSize(1048576);
               this.ftpClient.connect(device.getAltHost());
               this.ftpClient.login(device.getMountPath(), device
                       .getBasePath());
               this.ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
               // passive mode for the servers that require it
               if (needsPassiveMode()) {
                  this.ftpClient.enterLocalPassiveMode();
               }
               files = ftp.listFiles(remoteDir);
            } catch (Exception localException5) {
               HypervisorDao.showError(localException5, this.mainTms);
               System.out.println("********FTP ERROR*********");
               return false;
            }
         }

         for (FTPFile file : files) {
            if (!this.worker.isInterrupted() && !".".equals(file.getName())
                    && !"..".equals(file.getName()) && !this.failed) {
               transferring = true;
               String fullPath;
               // Joins paths without doubling slashes: "/a/" and "x" give "/a/x", "/a" gives
               // "/a/x", and "/" gives "/x".
               if (!"/".equals(remoteDir) && remoteDir.endsWith("/")) {
                  fullPath = remoteDir + file.getName();
               } else {
                  if (!"/".equals(remoteDir)) {
                     fullPath = remoteDir + "/" + file.getName();
                  } else {
                     fullPath = "/" + file.getName();
                  }
               }

               // Subfolders recurse with isTrailer false and the same selectedFiles list, so
               // metadata files are only written at the top level.
               if (file.isDirectory()) {
                  // sanitize dir name
                  String dirName = FileUtils.sanitizeFileName(file
                          .getName());
                  File newDir = new File(destDir + File.separator + localDir
                          + File.separator + dirName);
                  if (!newDir.exists()) {
                     newDir.mkdir();
                  }
                  if (!this.downloadSelected(ftp, fullPath, newDir.getPath(), "", false, selectedFiles)) {
                     this.failed = true;
                  }
               } else if (file.isFile()) {
                  // test filename in asset map
                  if (assetFiles.contains(file.getName())
                          || selectedFiles.contains(fullPath)
                          || file.getName().toLowerCase().contains("volindex")) {

                     // Reached only for files that pass the name or path filter above; all other
                     // files are skipped silently.
                     try {
                        String localPath;
                        String localName = localFileName(file.getName());
                        if ("".equals(localDir)) {
                           localPath = destDir + "/" + localName;
                        } else {
                           localPath = destDir + File.separator + localDir
                                   + File.separator + localName;
                        }
                        this.outStream = new FileOutputStream(localPath);
                        this.dataClient.setRemoteHost(this.device.getAltHost());
                        this.dataClient.setRemotePort(FTPControlSocket.CONTROL_PORT);
                        if (ConfigSettings.isFtpUtf8()) {
                           this.dataClient.setControlEncoding("UTF-8");
                        }
                        this.dataClient.connect();
                        this.dataClient.login(this.device.getMountPath(), this.device
                                .getBasePath());
                        this.dataClient.setType(FTPTransferType.BINARY);
                        // simply GET the file
                        this.dataClient.get(this.outStream, fullPath);
                        this.dataClient.quit();
                        this.outStream.close();
                     } catch (Exception localException6) {
                        try {
                           this.outStream.close();
                        } catch (Exception closeError) {
                        }
                        try {
                           this.dataClient.quit();
                        } catch (Exception quitError) {
                        }
                        this.errorMessage = localException6.getMessage();
                        this.failed = true;
                        HypervisorDao.showError(localException6, this.mainTms);
                     }
                  }
               }
            }
         }

         // File.delete removes a directory only when it is empty, so this only drops folders into
         // which nothing was copied.
         if (deleteFolder) {
            File localFolder = new File(destDir);
            localFolder.delete();
         }
      } catch (Exception localException7) {
         HypervisorDao.showError(localException7, this.mainTms);
      }
      return true;
   }

   /**
    * Keeps only the last path component, so "sub/a.mxf" becomes "a.mxf".
    */
   private static String localFileName(String remoteName) {
      return new File(remoteName).getName();
   }

   /**
    * Each close step has its own try, so a failure in one still lets the others run.
    */
   final void closeConnections() {
      try {
         this.ftpClient.abort();
      } catch (Exception localException) {
      }
      try {
         this.ftpClient.disconnect();
      } catch (Exception localException1) {
      }
      try {

         this.dataClient.cancelTransfer();
      } catch (Exception localException2) {
      }
      try {
         // edtFTPj 1.5 has no quitImmediately: a short control timeout keeps quit from blocking.
         this.dataClient.setTimeout(1000);
         this.dataClient.quit();
      } catch (Exception localException3) {
      }
   }

   /**
    * For a local model, it closes the connections and the open file, stops the worker, and prunes
    * tempFile unless the copy reached 100 or finished was set. Otherwise the cancel is sent to the
    * tablet service with the token.
    */
   public final void cancelJob(BaseValue token) {
      if (!(this.mainTms.getModel() instanceof TabletWebServiceClient)) {

         // Clear FTP connections
         try {
            closeConnections();
         } catch (Exception localException) {
         }     

         // Close local FileOutputStream
         try {
            this.outStream.close();
         } catch (Exception localException1) {
         }

         // Stop the DownloadThread
         try {
            // Stopping the thread comes before pruning, so the worker cannot write more files into
            // the folder being cleared.
            this.worker.stop();
            if (this.progress != 100 && !this.finished) {
               // prune destination folder
               clearDirectory(this.tempFile);
               this.tempFile.delete();
            }
         } catch (Exception error) {
            HypervisorDao.showError(error, this.mainTms);
         } finally {
            // Connections are closed again to cover any the worker opened between the first close
            // and its stop. The mount point is released only for a job that started, did not fail,
            // is not pending and was not released already.
            closeConnections();
            // free the reserved mount point once
            if (transferring && !failed && !pending && !mountReleased) {
               if (!hypervisorMount) {
                  releaseMountPoint(mountPoint);
               } else {
                  releaseHypervisorMountPoint(mountPoint);
               }
               mountReleased = true;
            }
         }

      } else {
         ((TabletWebServiceClient) this.mainTms.getModel()).cancelIngestFxp(null, token);
      }
   }

   /**
    * For a local model or localMode, it measures progress from folder sizes and builds a status
    * entry: 0 not started, 1 copying, 2 done and pending set, 3 failed. Otherwise the tablet
    * service's ingest info is returned, and null after an exception.
    */
   public final ScheduleEntry buildStatus(BaseValue token) {
      if (!(this.mainTms.getModel() instanceof TabletWebServiceClient) || localMode) {
         try {
            if (this.destDir != null) {
               if (transferring) {
                  // Folder size formula
                  copiedSize = directorySize(new File(destDir.getPath() + File.separator
                          + folderName));
                  // Rounds half up: 2.5 GB of 10 GB gives floor(25.0 + 0.5) = 25.
                  final int roundPc = (int) Math.floor(copiedSize / totalSize * 100.0D
                          + 0.5D);
                  // A tiny nonzero copy, such as 4 MB of 1000 GB (0.0004 percent), would round to
                  // 0, so it is shown as 1 to signal that data is arriving.
                  progress = roundPc == 0 && copiedSize != 0d ? 1 : roundPc;
               }
            }
            int hasFailed = 0;
            int status = 0;
            String errorMsg = "";
            if (failed) {
               status = 3;
               errorMsg = errorMessage;
               hasFailed = 1;
            } else {
               if (transferring) {
                  if (transferring && progress != 100) {
                     status = 1;
                  } else {
                     // Download is done
                     if (progress == 100) {
                        // Full size alone is not reported as done: without pending, the job stays
                        // at 99 percent with status 1.
                        if (pending) {
                           status = 2;
                        } else {
                           progress = 99;
                           status = 1;
                        }
                     }
                  }
               }
            }
            // The same progress value is given for both progress arguments, cast to byte.
            ScheduleEntry result = new ScheduleEntry(token, transferring, (byte) progress,
                    (byte) progress, "", hasFailed, 0, false, status, errorMsg);
            result.setExpiry(this.startTime.getTime());
            if (encodedText != null) {
               result.setPayloadText(encodedText.getText());
            }
            result.setDescription(device.getLabel());
            result.setCaption(label);
            return result;
         } catch (Exception error) {
            HypervisorDao.showError(error, this.mainTms);
         }
      } else {
         return ((TabletWebServiceClient) this.mainTms.getModel()).getIngestInfos(
                 device, token);
      }
      return null;
   }

   public final boolean isLocalMode() {
      return this.localMode;
   }

   /**
    * Find the mount point whose path is a prefix of the given destination directory.
    *
    * @param destDir    the destination directory
    * @param mountPoints list of parsed mount entries
    * @return the mount point path, or "/" if not found
    */
   static String findMountRoot(File destDir, List<MountInfo> mountPoints) {
      try {
         String destPath = destDir.getAbsolutePath();
         if (!destPath.endsWith(File.separator)) {
            destPath += File.separator;
         }
         for (MountInfo mount : mountPoints) {
            if (destPath.startsWith(mount.mountPointDecoded)) {
               return mount.mountPointDecoded;
            }
         }
         return "/";
      } catch (Exception error) {
         HypervisorDao.showError(error, null);
         return "/";
      }
   }

   /**
    * Reserve a mount point for this transfer.
    *
    * @param mountPoint the mount point path to reserve
    * @return true if reservation succeeded, false if already used by another transfer
    */
   static synchronized boolean reserveMountPoint(String mountPoint) {
      if (mountPoint == null) {
         return true;
      }
      if (usedMountPoints.contains(mountPoint)) {
         return false;
      } else {
         usedMountPoints.add(mountPoint);
         System.out.println("MOUNTPOINT USED "+mountPoint);
         return true;
      }
   }

   /**
    * Reserve a mount point for this hypervisor transfer.
    *
    * @param mountPoint the mount point path to reserve
    * @return true if reservation succeeded, false if already used by another transfer
    */
   static synchronized boolean reserveHypervisorMountPoint(String mountPoint) {
      if (mountPoint == null) {
         return true;
      }
      if (usedHypervisorMountPoints.contains(mountPoint)) {
         return false;
      } else {
         usedHypervisorMountPoints.add(mountPoint);
         System.out.println("MOUNTPOINT HYPERVISOR USED "+mountPoint);
         return true;
      }
   }
   /**
    * Release a mount point.
    *
    * @param mountPoint the mount point path to release
    */
   static synchronized void releaseMountPoint(String mountPoint) {
      if (mountPoint != null) {
         usedMountPoints.remove(mountPoint);
         System.out.println("MOUNTPOINT FREED "+mountPoint);
      }
   }
   
   /**
    * Release a hypervisor mount point.
    *
    * @param mountPoint the mount point path to release
    */
   static synchronized void releaseHypervisorMountPoint(String mountPoint) {
      if (mountPoint != null) {
         usedHypervisorMountPoints.remove(mountPoint);
         System.out.println("MOUNTPOINT HYPERVISOR FREED "+mountPoint);
      }
   }
}
