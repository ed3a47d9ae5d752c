/*
 * Inventories DCP content on an FTP server and feeds the results into the local database and the
 * caller's lists. scanLibrary logs in, gathers folder paths with collectDirectories, then hands
 * each folder to processFolder, which changes into it, handles show playlists, log files and KDM
 * files, and follows the ASSETMAP to packing lists (parsePackingList, parseAssets), from there to
 * composition playlists (parseCompositionPlaylist), and from those to their subtitles
 * (loadSubtitle, resolveSubtitle). Relative FTP paths in the later steps depend on processFolder
 * having changed into the folder first, and parseCompositionPlaylist steps back out of any
 * subdirectory it enters. Directory listings are shared through the static dirListingCache, keyed
 * by working directory plus path and emptied when scanLibrary finishes.
 */
package fr.ralvedor.database;

import com.solvelia.showLOGREQUEST10.LogPlaylistDocument;
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPFile;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.publicinex.publicinexLogrequest.LogRequestDocument;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.ContentFilter;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.Asset;
import fr.ralvedor.webservice.tablettes.modele.CPLAssetSub;
import fr.ralvedor.webservice.tablettes.modele.Subtitle;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.Vector;

import javax.net.SocketFactory;

import org.apache.xmlbeans.XmlOptions;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.json.JSONObject;
import org.json.XML;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Keeps the FTP credentials for one host, plus progress counters and a status message that
 * scanLibrary updates as it goes.
 */
public final class LibraryScanner {
   /**
    * Default socket factory, used only by testConnection for its plain TCP probe.
    */
   private SocketFactory socketFactory;
   private Socket socket;
   private String host;
   private String username;
   private String password;
   private File cacheDir;
   /**
    * Number of folders queued by the current scan; -1 until scanLibrary has built its folder list,
    * and again after resetTotalFolders.
    */
   private int totalFolders;
   /**
    * Starts at -1 and grows by one after each processed folder, so after three processed folders
    * it reads 2; folders skipped after a cancel request do not count.
    */
   private int processedFolders;
   private String statusMessage;
   /**
    * Listing cache keyed by the FTP working directory joined to the listed path, so "/" plus
    * "/films" gives "//films". It is static, so every scanner instance shares it, and its entries
    * last only until the end of the next scanLibrary call.
    */
   private static HashMap<String, FTPFile[]> dirListingCache = new HashMap<>();

   /**
    * Only the host and credentials are kept. The FTP port is fixed at 21 by the methods that
    * connect, and both counters start at -1 to mean that no scan has begun.
    */
   public LibraryScanner(String host, String label, String comment, String username, String password) {
      this.socketFactory = SocketFactory.getDefault();
      this.totalFolders = -1;
      this.processedFolders = -1;
      this.host = host;
      this.username = username;
      this.password = password;
   }

   /**
    * Checks only that a TCP connection to port 21 opens: no FTP greeting is read and no login is
    * tried, so bad credentials still give true. Failures are logged and reported as false. Because
    * the method is synchronized, two callers never overlap on the shared socket field.
    */
   public final synchronized boolean testConnection() {
      try {
         this.socket = this.socketFactory.createSocket(this.host, 21);
         this.socket.close();
         return true;
      } catch (Exception e) {
         LogManager.logInventoryError(e);
         return false;
      }
   }

   public final int getProcessedFolders() {
      return this.processedFolders;
   }

   public final int getTotalFolders() {
      return this.totalFolders;
   }

   /**
    * Puts the counter back to -1, the value it has before any scan.
    */
   public final void resetProcessedFolders(int value) {
      this.processedFolders = -1;
   }

   public final void resetTotalFolders(int value) {
      this.totalFolders = -1;
   }

   public final String getStatusMessage() {
      return this.statusMessage;
   }

   public final void setStatusMessage(String statusMessage) {
      this.statusMessage = statusMessage;
   }

   /**
    * Runs one full scan and returns every composition found across the folders. With startFolder
    * null the whole tree is walked from "/"; otherwise only startFolder itself is processed, with
    * no recursion. A failure while connecting or listing is logged, the connection is closed and
    * the compositions gathered so far are returned, so the result can be partial but is never
    * null. The lenient and cinemaLib flags are passed down unchanged to processFolder.
    */
   public final Vector<Composition2> scanLibrary(MainTMS tms, ServerConfig serverConfig, boolean useDatabase, ProgressPanel progress, Database database, Vector<Composition2> channelItems, Vector<ChannelItem> playlists, Vector<Composition2> playlistCompositions, boolean lenient, String startFolder, boolean cinemaLib) {
      FTPClient client = null;
      ArrayList<String> folders = new ArrayList<>();
      Vector<Composition2> result = new Vector<>();

      try {
         (client = new FTPClient()).setRemoteHost(this.host);
         client.setParserLocale(java.util.Locale.ENGLISH);
         client.setRemotePort(21);
         // With this option on, file names on the control connection are sent and read as UTF-8,
         // so non-ASCII folder and file names match between the listing and the download.
         if (ConfigSettings.isFtpUtf8()) {
            client.setControlEncoding("UTF-8");
         }

         client.connect();
         client.login(this.username, this.password);
         // The status text is stored on the instance as well as shown, so getStatusMessage can
         // report it even when no progress panel is given.
         this.statusMessage = Messages.getCamerasIpMessage("MSG_ANALYSE_LIBRAIRIE");
         if (progress != null) {
            progress.setSubMessage(this.statusMessage);
            progress.setStatus(true, 0, null);
         }

         // "/" is appended after the recursive walk, so the root folder is processed last: a tree
         // "/a" containing "/a/b" yields the order "/a", "/a/b", "/".
         if (startFolder == null) {
            collectDirectories(progress, client, "/", folders, cinemaLib);
            folders.add("/");
         } else {
            folders.add(startFolder);
         }

         int folderIndex = 0;
         // totalFolders is set only once the list is complete, so a caller polling it sees -1
         // during the directory walk and the final count afterwards.
         this.totalFolders = folders.size();
         if (progress != null) {
            progress.setStatus(false, folders.size(), null);
         }

         // Loaded once per scan and passed to every parseShowPlaylist call. That method appends
         // each newly saved age, so the same age is not saved again in a later folder.
         Vector<String> ageMinimums = GenericPackDao.listAgeMinimums(database);

         for (String folder : folders) {
            // This uses continue rather than break: the loop runs to the end without processing
            // anything more, so the quit and cache clearing below still happen in the normal way.
            if (progress != null && progress.isCancelRequested()) {
               continue;
            }

            folderIndex++;
            this.statusMessage = Messages.getFormattedSalleMessage("MSG_TRAITEMENT_DOSSIER", new Object[]{folderIndex, folders.size()});
            if (progress != null) {
               progress.setSubMessage(this.statusMessage);
            }

            Vector<Composition2> found = null;

            // A failure inside one folder is logged and leaves found null, so the scan moves on to
            // the next folder instead of stopping.
            try {
               found = processFolder(tms, useDatabase, serverConfig, database, client, folder, channelItems, playlists, playlistCompositions, lenient, cinemaLib, ageMinimums);
            } catch (Exception e) {
               LogManager.logInventoryError(e);
            }

            if (found != null) {
               result.addAll(found);

               for (Composition2 composition : found) {
                  // A composition is saved only when database use is requested, the licence
                  // reports CDM servers and a database was given; it is added to the result in
                  // every case.
                  if (useDatabase && LicenceChecker.hasCdmServers() && database != null) {
                     CplDao.saveCpl(database, composition);
                  }

                  ArrayList<Asset> assets;
                  if ((assets = composition.getAssets()) != null) {
                     for (Asset asset : assets) {
                        // These calls run after the optional save, so the database receives the
                        // subtitle as it was loaded, while the objects returned to the caller are
                        // the ones these calls have changed.
                        if (asset.getSubtitle() != null) {
                           asset.getSubtitle().clearXml(null);
                           asset.getSubtitle().resetJson();
                        }
                     }
                  }
               }
            }

            if (progress != null) {
               progress.hide();
            }

            // Counted only for folders reached without a cancel request, whether or not
            // processFolder succeeded.
            this.processedFolders++;
         }

         // Normal logout. The catch below makes its own quit attempt only on the failure path and
         // ignores any error from it.
         client.quit();
      } catch (Exception e) {
         LogManager.logInventoryError(e);
         if (client != null) {
            try {
               client.quit();
            } catch (Exception ex) {
            }
         }
      } finally {
         if (progress != null) {
            // Runs on both the normal and the failure path, before the listing cache is emptied.
            progress.resetSubProgress();
         }
      }

      // Emptying the static cache here makes the next scan, by this or any other instance, list
      // the server again instead of reusing listings from this one.
      dirListingCache.clear();
      return result;
   }

   /**
    * Walks the tree depth first and appends each subdirectory path before descending into it, so a
    * parent always comes before its children in the list. A child path joins the parent and the
    * name with "/" unless the parent already ends with one: "/" and "films" give "/films", and
    * "/films" and "abc" give "/films/abc". No chdir is done here, so the working directory, and
    * with it the cache key prefix, stays fixed for the whole walk. An error in one directory is
    * logged and cuts short only that subtree.
    */
   private void collectDirectories(ProgressPanel progress, FTPClient client, String path, ArrayList<String> folders, boolean cinemaLib) {
      try {
         if (progress != null) {
            // The count shown is the number of folders found so far, refreshed on each directory
            // visited.
            progress.showSubMessage(Messages.getFormattedSalleMessage("MSG_ANALYSE_LIBRAIRIE_DOSSIER_TROUVES", new Object[]{folders.size()}));
         }

         String workingDir = client.pwd();
         FTPFile[] files;
         // A directory already listed in this scan under the same key is taken from the cache,
         // with no second dirDetails round trip.
         if (dirListingCache.containsKey(workingDir + path)) {
            files = dirListingCache.get(workingDir + path);
         } else {
            files = client.dirDetails(path);
            dirListingCache.put(workingDir + path, files);
         }

         int count = files.length;

         for (int index = 0; index < count; index++) {
            FTPFile file = files[index];
            // Once a cancel is requested, the remaining entries are skipped, which also stops
            // further recursion; the list keeps what was found up to then.
            if (progress == null || !progress.isCancelRequested()) {
               String name = file.getName();
               // Entries named ".", ".." and "/" are skipped so the walk never climbs up or loops
               // back onto the same directory.
               if (!"/".equals(name) && !".".equals(name) && !"..".equals(name) && file.isDir()) {
                  String subPath = path + (path.endsWith("/") ? "" : "/") + name;
                  // With cinemaLib on, subdirectories directly under a path ending in
                  // "cinemalib/packages" are neither listed nor entered; everywhere else every
                  // subdirectory is.
                  if (!cinemaLib || !path.endsWith("cinemalib/packages")) {
                     folders.add(subPath);
                     collectDirectories(progress, client, subPath, folders, cinemaLib);
                  }
               }
            }
         }
      } catch (Exception e) {
         LogManager.logInventoryError(e);
      }
   }

   /**
    * Reads composition playlists straight from the current working directory, so processFolder
    * must have changed into the folder first; every file whose name starts with "cpl_" is parsed.
    * mxfIds is passed as null, so parseCompositionPlaylist keeps all assets, and the included and
    * excluded lists are reset to empty before HypervisorDao.importCompositionPlaylist receives the
    * composition. A file that fails to parse is skipped, but an exception from the listing or from
    * the import ends the call and reaches the caller. The working directory is left unchanged.
    */
   private Vector<Composition2> loadCplFiles(MainTMS tms, boolean useDatabase, FTPClient client, String folder) throws Exception {
      Vector<Composition2> compositions = new Vector<>();
      Iterator<FTPFile> iterator = Arrays.asList(client.dirDetails(".")).iterator();

      while (iterator.hasNext()) {
         FTPFile file;
         Composition2 composition;
         if ((file = iterator.next()).getName().startsWith("cpl_")
            && (composition = parseCompositionPlaylist(tms, useDatabase, client, file.getName(), folder, null)) != null) {
            composition.setExcluded(new ArrayList<String>());
            composition.setIncluded(new ArrayList<String>());
            HypervisorDao.importCompositionPlaylist(client, folder, file.getName(), composition);
            compositions.add(composition);
         }
      }

      return compositions;
   }

   /**
    * Handles one folder and returns its compositions. It returns null when the folder does not
    * exist, was removed as empty, has no ASSETMAP, or has an ASSETMAP that fails a check in strict
    * (non-lenient) mode. Show playlists, log files and KDM files are handled before the ASSETMAP
    * test, so they are processed even in folders that yield null, and they fill the playlists and
    * playlistCompositions vectors as a side effect. On a normal return, and on a strict-mode
    * ASSETMAP failure, the method steps back up one level with cdup.
    */
   private Vector<Composition2> processFolder(
      MainTMS tms,
      boolean useDatabase,
      ServerConfig serverConfig,
      Database database,
      FTPClient client,
      String folder,
      Vector<Composition2> channelItems,
      Vector<ChannelItem> playlists,
      Vector<Composition2> playlistCompositions,
      boolean lenient,
      boolean cinemaLib,
      Vector<String> ageMinimums
   ) throws Exception {
      Vector<Composition2> compositions = new Vector<>();

      try {
         client.chdir(folder);
      } catch (FTPException e) {
         // FTP reply 550 means the folder cannot be entered, for example because it was removed
         // after the walk; this is treated as nothing to scan. Any other FTP error reaches
         // scanLibrary, which logs it and goes on with the next folder.
         if (e.getReplyCode() == 550) {
            return null;
         }

         throw e;
      }

      // A cinemaLib composition folder is not read through an ASSETMAP; its "cpl_" files are read
      // directly instead.
      if (cinemaLib && folder.endsWith("cinemalib/compositions")) {
         return loadCplFiles(tms, useDatabase, client, folder);
      } else {
         // Listed directly rather than through the cache, since the working directory has just
         // changed.
         FTPFile[] files = client.dirDetails(".");
         List<String> names = new ArrayList<>();
         int count = files.length;

         for (int index = 0; index < count; index++) {
            names.add(files[index].getName());
         }

         // A nearly empty folder holding only VOLINDEX files is removed, unless it is a configured folder
         if (tms != null && (names.isEmpty() || names.size() <= 3)) {
            // Folders with up to three entries are checked for removal. Such a folder is kept when
            // its lower-cased path contains the KDM folder, the cinema name, or one of the three
            // configured folder names. Each of these names first gets a leading "/" and is dropped
            // if it is only "/" or empty. For example, a configured FTP folder "ingest" becomes
            // "/ingest" and protects both "/ingest" and "/ingest/old".
            try {
               TmsModelFacade model = tms.getModel();
               ItemDetails details = tms.getWeischerDetails();
               String detailsFolder = null;
               if (details != null) {
                  if ((detailsFolder = details.getName()) != null && !detailsFolder.startsWith("/")) {
                     detailsFolder = "/" + detailsFolder;
                  }

                  if (detailsFolder != null && (detailsFolder.equals("/") || detailsFolder.isEmpty())) {
                     detailsFolder = null;
                  }
               }

               String descriptionFolder;
               if ((descriptionFolder = tms.getModel().getDescription()) != null && !descriptionFolder.startsWith("/")) {
                  descriptionFolder = "/" + descriptionFolder;
               }

               if (descriptionFolder != null && (descriptionFolder.equals("/") || descriptionFolder.isEmpty())) {
                  descriptionFolder = null;
               }

               String alternateFolder;
               if ((alternateFolder = tms.getModel().getFtpFolder()) != null && !alternateFolder.startsWith("/")) {
                  alternateFolder = "/" + alternateFolder;
               }

               if (alternateFolder != null && (alternateFolder.equals("/") || alternateFolder.isEmpty())) {
                  alternateFolder = null;
               }

               if (model != null && (ConfigSettings.getKdmFtpFolder().isEmpty() || !folder.toLowerCase().contains(ConfigSettings.getKdmFtpFolder()))) {
                  if (model.getCinemaName() == null || !folder.toLowerCase().contains(model.getCinemaName().toLowerCase())) {
                     if (detailsFolder == null || !folder.toLowerCase().contains(detailsFolder.toLowerCase())) {
                        if (descriptionFolder == null || !folder.toLowerCase().contains(descriptionFolder.toLowerCase())) {
                           if (alternateFolder == null || !folder.toLowerCase().contains(alternateFolder.toLowerCase())) {
                              // A folder counts as empty when every entry is "." or ".." or a
                              // VOLINDEX file in any letter case; an empty listing qualifies too.
                              // For example, ["VOLINDEX.xml"] is removed, while ["VOLINDEX",
                              // "reel1.mxf"] is kept.
                              boolean onlyVolIndex = true;

                              for (String name : names) {
                                 if (!"volindex".equals(name.toLowerCase()) && !"volindex.xml".equals(name.toLowerCase()) && !".".equals(name) && !"..".equals(name)) {
                                    onlyVolIndex = false;
                                 }
                              }

                              if (onlyVolIndex) {
                                 // Each VOLINDEX file is deleted separately, so one failed delete
                                 // is logged and the others are still tried before rmdir.
                                 for (String name : names) {
                                    try {
                                       if ("volindex".equals(name.toLowerCase()) || "volindex.xml".equals(name.toLowerCase())) {
                                          client.delete(name);
                                       }
                                    } catch (Exception e) {
                                       LogManager.logInventoryError(e);
                                    }
                                 }

                                 try {
                                    // When rmdir succeeds, nothing else in the folder is read.
                                    // When it fails, the error is logged and the folder goes
                                    // through normal processing below.
                                    client.rmdir(folder);
                                    return null;
                                 } catch (Exception e) {
                                    LogManager.logInventoryError(e);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            } catch (Exception e) {
               LogManager.logInventoryError(e);
            }
         }

         byte[] content = null;

         // A name can match several of the tests below; it is then downloaded once for each match,
         // and every test reuses the content variable.
         for (String name : names) {
            // Show playlist files fill the caller's playlists and playlistCompositions vectors.
            if (TextUtils.isCompositionXml(name)) {
               content = client.get(name);
               parseShowPlaylist(database, folder, content, playlists, playlistCompositions, name, ageMinimums);
            }

            if (TextUtils.isLogFile(name)) {
               content = client.get(name);
               // The server's modification time is passed on as the date of the log entry.
               Date modified = client.modtime(name);
               processLogFile(database, folder, name, modified, content);
            }

            // KDM files are handled only when a server configuration is given; otherwise they are
            // left untouched on the server.
            if (TextUtils.isKdmFile(name) && serverConfig != null) {
               content = client.get(name);

               try {
                  // The local KDM folder is resolved once per scanner instance and created if
                  // missing; if it cannot be created, this KDM is skipped.
                  if (this.cacheDir == null) {
                     this.cacheDir = new File(ConfigSettings.getKdmFolder());
                     if (!this.cacheDir.exists() && !this.cacheDir.mkdir()) {
                        continue;
                     }
                  }

                  File kdmFile = new File(this.cacheDir.getPath() + File.separator + name);
                  // A name whose canonical path falls outside the KDM folder, such as one
                  // containing "..", is skipped and nothing is written.
                  if (!isInsideFolder(this.cacheDir, kdmFile)) {
                     continue;
                  }

                  // The local copy is written in full, or left empty when content is null, and it
                  // is closed before readKdm opens it.
                  FileOutputStream output = new FileOutputStream(kdmFile);
                  if (content != null) {
                     output.write(content);
                  }

                  output.close();
                  KdmEntry kdm = null;

                  try {
                     kdm = HypervisorDao.readKdm(null, kdmFile);
                  } catch (Exception e) {
                     LogManager.logInventoryError(e);
                  }

                  // The four cases give these outcomes. Verbose and parsed: the KDM record is
                  // saved and the local file is kept. Not verbose and parsed: the local file is
                  // deleted, then the record is saved. Not verbose and unparsed: the file is only
                  // deleted. Verbose and unparsed: the case falls to the last branch and the file
                  // is deleted. Each saved record points at the remote path, folder + "/" + name.
                  if (kdm != null || !serverConfig.isVerbose()) {
                     if (kdm != null && serverConfig.isVerbose()) {
                        database.saveKdm(
                           serverConfig,
                           kdm.getCplUuid(),
                           kdm.getUuid(),
                           kdm.getValidFrom(),
                           kdm.getExpiration(),
                           kdm.getCplName(),
                           folder + "/" + name,
                           kdm.getIssuer(),
                           false
                        );
                     } else if (kdm != null && !serverConfig.isVerbose()) {
                        kdmFile.delete();
                        database.saveKdm(
                           serverConfig,
                           kdm.getCplUuid(),
                           kdm.getUuid(),
                           kdm.getValidFrom(),
                           kdm.getExpiration(),
                           kdm.getCplName(),
                           folder + "/" + name,
                           kdm.getIssuer(),
                           false
                        );
                     } else if (kdm == null && !serverConfig.isVerbose()) {
                        kdmFile.delete();
                     }
                  } else {
                     kdmFile.delete();
                  }
               } catch (Exception e) {
                  LogManager.logInventoryError(e);
               }
            }
         }

         // Matches "ASSETMAP" or "ASSETMAP.xml" in any letter case. If several names match, the
         // last one listed wins, and an empty name means none was found.
         String assetMapName = "";

         for (String name : names) {
            String upperName;
            if ("ASSETMAP".equals(upperName = name.toUpperCase()) || "ASSETMAP.XML".equals(upperName)) {
               assetMapName = name;
            }
         }

         new HashMap<>();
         // Without an ASSETMAP the folder yields null, although the playlist, log and KDM steps
         // above have already run.
         if ("".equals(assetMapName)) {
            return null;
         } else if (lenient && names.isEmpty()) {
            return null;
         } else {
            byte[] assetMapContent;
            if (!"".equals(assetMapName)) {
               assetMapContent = client.get(assetMapName);
            } else {
               assetMapContent = new byte[0];
            }

            ByteArrayInputStream input = new ByteArrayInputStream(assetMapContent);
            SAXBuilder builder = createSecureBuilder();
            Document document = null;

            // In strict mode, a malformed ASSETMAP ends the folder after stepping back up. In
            // lenient mode the method goes on with no document, and the later checks log their
            // failures but continue.
            try {
               document = builder.build(input);
            } catch (Exception e) {
               LogManager.logInventoryError(e);
               if (!lenient) {
                  client.cdup();
                  return null;
               }
            }

            Element root = null;
            if (document != null) {
               root = document.getRootElement();
            }

            // The root element must be named AssetMap. In lenient mode, a missing or wrong root
            // still lets the method reach the placeholder step further down.
            if (root == null || !"AssetMap".equals(root.getName())) {
               LogManager.logInventoryError(new Exception("Balise AssetMap non trouv\u00e9e : " + folder));
               if (!lenient) {
                  client.cdup();
                  return null;
               }
            }

            String assetMapId = null;
            Namespace namespace = null;
            Element assetList = null;
            if (root != null) {
               namespace = root.getNamespace();
               assetList = root.getChild("AssetList", namespace);

               try {
                  // The ASSETMAP Id, without its "urn:uuid:" prefix, becomes the identifier of the
                  // lenient placeholder composition when no CPL is found.
                  if ((assetMapId = root.getChildText("Id", namespace)) != null) {
                     assetMapId = assetMapId.replace("urn:uuid:", "");
                  }
               } catch (Exception e) {
                  LogManager.logInventoryError(new Exception("Balise id assetmap non trouv\u00e9e : " + folder));
               }
            }

            if (assetList == null) {
               LogManager.logInventoryError(new Exception("Balise AssetList non trouv\u00e9e : " + folder));
               if (!lenient) {
                  client.cdup();
                  return null;
               }
            }

            List assets = null;
            if (assetList != null) {
               assets = assetList.getChildren();
            }

            // Both helpers read the same asset list. assetIds gets every asset Id, and assetPaths
            // maps each Id to its file path; parseAssets prefers that path over a PKL
            // OriginalFileName.
            ArrayList<String> assetIds = extractAssetIds(assets, namespace);
            HashMap<String, String> assetPaths = buildAssetPathMap(folder, assets, namespace);
            // compositions is still empty here, so countBefore is 0, and the comparison below asks
            // whether any packing list produced a composition.
            int countBefore = compositions.size();
            if (assets != null) {
               for (Object item : assets) {
                  Element asset;
                  if ("Asset".equals((asset = (Element)item).getName())) {
                     Element child;
                     if ((child = asset.getChild("PackingList", namespace)) != null && !"false".equals(child.getTextNormalize())) {
                        if ((child = asset.getChild("ChunkList", namespace)) == null) {
                           LogManager.logInventoryError(new Exception("Balise ChunkList non trouv\u00e9e : " + client.pwd()));
                        } else if ((child = child.getChild("Chunk", namespace)) == null) {
                           LogManager.logInventoryError(new Exception("Balise Chunk non trouv\u00e9e : " + client.pwd()));
                        } else if ((child = child.getChild("Path", namespace)) == null) {
                           LogManager.logInventoryError(new Exception("Balise Path non trouv\u00e9e : " + client.pwd()));
                        } else {
                           String packingListPath;
                           if ((packingListPath = child.getTextNormalize()).startsWith("file:///")) {
                              packingListPath = packingListPath.replaceFirst("file:///", "");
                           } else if (packingListPath.startsWith("file://")) {
                              packingListPath = packingListPath.replaceFirst("file://", "");
                           }

                           parsePackingList(tms, useDatabase, client, packingListPath, compositions, folder, assetPaths);
                        }
                     }
                  }
               }
            }

            int countAfter = compositions.size();
            // When no packing list yielded a composition, the failure is logged in both modes. In
            // lenient mode, outside "/", a placeholder composition is also added. Its title is the
            // folder without its first "/", so "/films/abc" becomes "films/abc". Its identifier is
            // the ASSETMAP Id or, failing that, a fresh random UUID, with rate 24.0 and length
            // zero.
            if (countBefore == countAfter) {
               if (lenient && !"/".equals(folder)) {
                  folder = folder.replaceFirst("/", "");
                  if (assetMapId == null || assetMapId.isEmpty()) {
                     assetMapId = UUID.randomUUID().toString();
                  }

                  EncodedText compositionId;
                  compositions.add(
                     new Composition2(
                        compositionId = new EncodedText(assetMapId),
                        new ProgramLine(compositionId, folder, 0L, (byte)0, 24.0, (byte)0, 0, 0, "", (byte)0, (byte)0, (byte)0, null, false)
                     )
                  );
               }

               LogManager.logInventoryError(new Exception("PKL echec " + folder + " (verifier presence ;asdcpKind=CPL)"));
            } else if (!ConfigSettings.isEnableTransferByCpl()) {
               Composition2 last = compositions.get(countAfter - 1);
               last.setExcluded(assetIds);
            }

            if (cinemaLib && folder.endsWith("cinemalib/compositions")) {
               return loadCplFiles(tms, useDatabase, client, folder);
            } else {
               // Returns to the parent after a successful pass; scanLibrary's next folder is
               // entered by its own full path.
               client.cdup();
               return compositions;
            }
         }
      }
   }

   /**
    * Stores one log file in the database, chosen by its root element. The document is first parsed
    * with JDOM only to read the root name and the Issuer; the bytes are then parsed again with the
    * matching XmlBeans type. setLoadSubstituteNamespaces maps the empty namespace to the given
    * URI, so files written without a namespace still bind to the generated types. Any failure,
    * including a file that is not XML, is logged with the folder and file name, and nothing is
    * saved.
    */
   public static void processLogFile(Database database, String folder, String fileName, Date date, byte[] content) {
      try {
         ByteArrayInputStream input = new ByteArrayInputStream(content);
         SAXBuilder builder = createSecureBuilder();
         Document document = builder.build(input);
         Element root;
         if ((root = document.getRootElement()) != null && "LogRequest".equals(root.getName())) {
            XmlOptions options = new XmlOptions();
            HashMap<String, String> namespaces = new HashMap<String, String>();
            namespaces.put("", "http://www.publicinex.com/publicinex-logrequest");
            LogRequestDocument requestDocument = LogRequestDocument.Factory.parse(new ByteArrayInputStream(content), options.setLoadSubstituteNamespaces(namespaces));
            database.saveLogRequest(requestDocument.getLogRequest(), date);
         } else if (root != null && "LogPlaylist".equals(root.getName())) {
            String issuer;
            // The Issuer text selects which of the two generated LogPlaylist types is used. The
            // two saveLogPlaylist calls pass the result in different argument positions, with a
            // flag that tells them apart.
            if ((issuer = root.getChildTextNormalize("Issuer", root.getNamespace())) != null && "Mediavision".equals(issuer)) {
               XmlOptions options = new XmlOptions();
               HashMap<String, String> namespaces = new HashMap<String, String>();
               namespaces.put("", "http://www.Mediavision.fr/SHOW-LOG-REQUEST-1.0");
               fr.mediavision.showLOGREQUEST10.LogPlaylistDocument playlistDocument = fr.mediavision.showLOGREQUEST10.LogPlaylistDocument.Factory.parse(
                  new ByteArrayInputStream(content), options.setLoadSubstituteNamespaces(namespaces)
               );
               database.saveLogPlaylist(playlistDocument.getLogPlaylist(), null, date, true);
            } else {
               XmlOptions options = new XmlOptions();
               HashMap<String, String> namespaces = new HashMap<String, String>();
               namespaces.put("", "http://www.showlog.example/SHOW-LOG-REQUEST-1.0");
               LogPlaylistDocument playlistDocument = LogPlaylistDocument.Factory.parse(new ByteArrayInputStream(content), options.setLoadSubstituteNamespaces(namespaces));
               database.saveLogPlaylist(null, playlistDocument.getLogPlaylist(), date, false);
            }
         } else {
            LogManager.logInventoryError(new Exception("Balise LogPlaylist ou LogRequest non trouv\u00e9e : " + folder));
         }
      } catch (Exception e) {
         LogManager.logInventoryErrorWithMessage(e, folder + "/" + fileName);
      }
   }

   /**
    * Turns one show playlist file into a ChannelItem added to playlists, stores it in the
    * database, and adds one composition per scheduled entry to compositions, skipping ones already
    * present. The display title is built in steps: ShowTitleText, then the validity dates, then a
    * possible replacement by the CPX or ACA layout, then the screen and TitleText. For files not
    * named "PLAYLIST_…", a TicketData context chosen from the creator, the file name or the
    * annotation is attached to the parsed ShowInfo2. Any exception is logged with the file path;
    * whatever was added before it stays.
    */
   private static void parseShowPlaylist(Database database, String folder, byte[] content, Vector<ChannelItem> playlists, Vector<Composition2> compositions, String fileName, Vector<String> ageMinimums) {
      // The "PLAYLIST_" prefix decides whether a ticketing context is attached, and also sets the
      // kind byte stored with the playlist: 0 for these files, 1 for the rest.
      boolean isPlaylistFile = fileName.startsWith("PLAYLIST_");
      ByteArrayInputStream input = new ByteArrayInputStream(content);
      SAXBuilder builder = createSecureBuilder();

      try {
         Document document;
         Element root;
         // Id and ShowTitleText are required; if either is missing, the file is logged and nothing
         // is added.
         if ((root = (document = builder.build(input)).getRootElement()) == null || !"ShowPlaylist".equals(root.getName())) {
            LogManager.logInventoryError(new Exception("Balise ShowPlaylist non trouv\u00e9e : " + folder + "/" + fileName));
            return;
         }

         Namespace namespace = root.getNamespace();
         Element idElement;
         if ((idElement = root.getChild("Id", namespace)) == null) {
            LogManager.logInventoryError(new Exception("Balise Id de ShowPlaylist non trouv\u00e9e : " + folder + "/" + fileName));
            return;
         }

         Element titleElement;
         if ((titleElement = root.getChild("ShowTitleText", namespace)) == null) {
            LogManager.logInventoryError(new Exception("Balise ShowTitleText de ShowPlaylist non trouv\u00e9e : " + folder + "/" + fileName));
            return;
         }

         String idText = idElement.getTextNormalize();
         String playlistId = idText.replaceFirst("urn:uuid:", "");
         String title = titleElement.getTextNormalize();
         String creator = null;
         String annotation = null;

         try {
            // Creator falls back to Issuer. An error while reading leaves creator and annotation
            // null, which later turns off the context step.
            if ((creator = root.getChildTextNormalize("Creator", namespace)) == null) {
               creator = root.getChildTextNormalize("Issuer", namespace);
            }

            annotation = root.getChildTextNormalize("AnnotationText", namespace);
         } catch (Exception e) {
         }

         String notValidBefore = root.getChildTextNormalize("ShowPlaylistNotValidBefore", namespace);
         String notValidAfter = root.getChildTextNormalize("ShowPlaylistNotValidAfter", namespace);
         // Dates are appended only when both bounds exist. For a creator containing the tag tested
         // here, they go through formatDateFr. For other creators they are read as ISO date-times,
         // or failing that with the zone-less "yyyy-MM-dd'T'HH:mm:ss" pattern, and written back as
         // "yyyy-MM-dd". If both parses fail, the original strings are appended unchanged.
         if (notValidBefore != null && notValidAfter != null) {
            if (creator != null && creator.toUpperCase().contains("MEDIAVISION")) {
               notValidBefore = HypervisorDao.formatDateFr(notValidBefore);
               notValidAfter = HypervisorDao.formatDateFr(notValidAfter);
            } else {
               try {
                  SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

                  try {
                     notValidBefore = dayFormat.format(HypervisorDao.parseIsoDateTime(notValidBefore));
                     notValidAfter = dayFormat.format(HypervisorDao.parseIsoDateTime(notValidAfter));
                  } catch (Exception e) {
                     SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                     notValidBefore = dayFormat.format(dateTimeFormat.parse(notValidBefore));
                     notValidAfter = dayFormat.format(dateTimeFormat.parse(notValidAfter));
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            // A title "Show" with bounds S and E becomes "Show S-E".
            title = title + " " + notValidBefore + "-" + notValidAfter;
         }

         // For creator "CPX" the title is rebuilt from scratch. It starts with a fixed prefix and
         // the PlaylistKind, where "ST" and "RT" get readable labels and other values such as "P1"
         // stay as they are. Then come the parts before "T" of ValidityStartDate and
         // ValidityEndDate. A missing validity date throws, and the outer catch then skips the
         // whole file.
         if ("CPX".equals(creator)) {
            String prefix = "Publicinex ";
            String playlistKind;
            if ("ST".equals(playlistKind = root.getChildTextNormalize("PlaylistKind", namespace))) {
               playlistKind = "Starter";
            } else if ("RT".equals(playlistKind)) {
               playlistKind = "Rideau Toile";
            }

            prefix = prefix + playlistKind + " ";
            prefix = prefix + root.getChildTextNormalize("ValidityStartDate", namespace).split("T")[0];
            title = prefix + " " + root.getChildTextNormalize("ValidityEndDate", namespace).split("T")[0];
         }

         // A recognised ACA file name also replaces the title. The new title is the first code
         // found in the name, checked in the order ACA1, ACA3, ACD1, ACD3, ACP, followed by the
         // two bounds computed above.
         if (TextUtils.isAcaFileName(fileName)) {
            String prefix = "Access dynamic ";
            if (fileName.contains("ACA1")) {
               prefix = prefix + "ACA1";
            } else if (fileName.contains("ACA3")) {
               prefix = prefix + "ACA3";
            } else if (fileName.contains("ACD1")) {
               prefix = prefix + "ACD1";
            } else if (fileName.contains("ACD3")) {
               prefix = prefix + "ACD3";
            } else if (fileName.contains("ACP")) {
               prefix = prefix + "ACP";
            }

            title = prefix + " " + notValidBefore + "-" + notValidAfter;
         }

         String screen;
         // For the tagged creator, the Screen value goes through RoomDao.getRoomNumberByCncNumber.
         // When a room number is found, the title gets the localised room word plus that number,
         // and screen takes the room number. Otherwise the raw value is appended and screen
         // becomes null, so no screen number is derived from it later. Other creators get the room
         // word and the value as given.
         if ((screen = root.getChildTextNormalize("Screen", namespace)) != null && !"".equals(screen)) {
            if (creator != null && creator.toUpperCase().contains("MEDIAVISION")) {
               String roomNumber;
               if ((roomNumber = RoomDao.getRoomNumberByCncNumber(database, screen)) != null && !"".equals(roomNumber)) {
                  title = title + " " + Messages.getMessage("MOT_SALLE") + " " + roomNumber;
                  screen = roomNumber;
               } else {
                  title = title + " " + screen;
                  screen = null;
               }
            } else {
               title = title + " " + Messages.getMessage("MOT_SALLE") + " " + screen;
            }
         }

         String titleText;
         if ((titleText = root.getChildTextNormalize("TitleText", namespace)) != null && !"".equals(titleText)) {
            title = title + " " + titleText;
         }

         String film;
         String filmId;
         // Film counts only when it carries the "urn:uuid:" prefix; its bare Id goes into the
         // ticket context, and otherwise filmId is null.
         if ((film = root.getChildTextNormalize("Film", namespace)) != null && film.startsWith("urn:uuid:")) {
            filmId = film.replaceFirst("urn:uuid:", "");
         } else {
            filmId = null;
         }

         String cinemediaIds = root.getChildTextNormalize("CinemediaIds", namespace);
         // The playlist Id without its prefix becomes the owner value of the ChannelItem, and the
         // built title becomes its name.
         ChannelItem playlist = new ChannelItem(new BinaryValue(playlistId), title);
         XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
         StringWriter writer = new StringWriter();
         // The whole document is written back out pretty-printed. That text is both parsed into a
         // ShowInfo2 and stored in the database with the playlist.
         outputter.output(document, writer);
         String xml = writer.toString();
         ShowInfo2 showInfo = HypervisorDao.parseCompositionPlaylist(xml, database, null, false);
         // The context step needs a creator and is skipped for "PLAYLIST_" files; inside it
         // creator is not null, which the later creator.toUpperCase calls rely on.
         if (creator != null && !isPlaylistFile) {
            Date start = null;
            Date end = null;
            boolean threeD = false;
            int screenNumber = 0;
            int minimumAge = -1;

            // Everything in this try is best effort. The first failure stops the remaining reads,
            // and the empty catch keeps whatever values were set so far; a non-numeric screen
            // name, for instance, leaves the age at -1.
            try {
               String validBefore = root.getChildTextNormalize("ShowPlaylistNotValidBefore", namespace);
               String validAfter;
               // With both NotValid bounds present, full timestamps are read. A creator carrying
               // the tag, or an ACA file, uses date-only bounds instead.
               if ((validAfter = root.getChildTextNormalize("ShowPlaylistNotValidAfter", namespace)) != null && validBefore != null) {
                  if (!creator.toUpperCase().contains("MEDIAVISION") && !TextUtils.isAcaFileName(fileName)) {
                     try {
                        start = HypervisorDao.parseIsoDateTime(validBefore);
                        end = HypervisorDao.parseIsoDateTime(validAfter);
                     } catch (Exception e) {
                        SimpleDateFormat dateTimeFormat;
                        start = (dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).parse(validBefore);
                        end = dateTimeFormat.parse(validAfter);
                     }
                  } else {
                     // Date-only bounds are read at GMT midnight, then widened to the whole day,
                     // from 00:00:00 to 23:59:59.
                     Calendar calendar = Calendar.getInstance();
                     SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                     dayFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                     start = dayFormat.parse(validBefore);
                     calendar.setTime(start);
                     calendar.set(Calendar.HOUR, 0);
                     calendar.set(Calendar.MINUTE, 0);
                     calendar.set(Calendar.SECOND, 0);
                     start = calendar.getTime();
                     end = dayFormat.parse(validAfter);
                     calendar.setTime(end);
                     calendar.set(Calendar.HOUR, 23);
                     calendar.set(Calendar.MINUTE, 59);
                     calendar.set(Calendar.SECOND, 59);
                     end = calendar.getTime();
                  }
               } else {
                  // Without NotValid bounds, "CPX" files use the Validity dates. Any other creator
                  // uses the two compact "yyyyMMdd" dates, and only when both are present;
                  // otherwise start and end stay null.
                  if ("CPX".equals(creator)) {
                     start = HypervisorDao.parseLocalDateTime(root.getChildTextNormalize("ValidityStartDate", namespace));
                     end = HypervisorDao.parseLocalDateTime(root.getChildTextNormalize("ValidityEndDate", namespace));
                  } else {
                     String validityStart = root.getChildTextNormalize("SVFdatevaliditedebut", namespace);
                     String validityEnd = root.getChildTextNormalize("SVFdatevaliditefin", namespace);
                     SimpleDateFormat compactFormat = new SimpleDateFormat("yyyyMMdd");
                     compactFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                     if (validityStart != null && validityEnd != null) {
                        Calendar calendar = Calendar.getInstance();
                        Date parsed = compactFormat.parse(validityStart);
                        calendar.setTime(parsed);
                        calendar.set(Calendar.HOUR, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        start = calendar.getTime();
                        parsed = compactFormat.parse(validityEnd);
                        calendar.setTime(parsed);
                        calendar.set(Calendar.HOUR, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        end = calendar.getTime();
                     }
                  }
               }

               String value;
               // Any one of three flags turns 3D on: either of the two "oui" flags, in any letter
               // case, or ThreeD equal to exactly "true".
               if ((value = root.getChildTextNormalize("SVFsfindic3d", namespace)) != null && value.toLowerCase().equals("oui")) {
                  threeD = true;
               }

               if ((value = root.getChildTextNormalize("SVFindic3dnecessaire", namespace)) != null && value.toLowerCase().equals("oui")) {
                  threeD = true;
               }

               if ((value = root.getChildTextNormalize("ThreeD", namespace)) != null && "true".equals(value)) {
                  threeD = true;
               }

               // The digits after the first six characters of SVFnomsalle are parsed, so "SALLE 3"
               // gives 3. Without that field, the screen value from above is used. Non-numeric
               // text throws and ends the block.
               if ((value = root.getChildTextNormalize("SVFnomsalle", namespace)) != null) {
                  screenNumber = Integer.parseInt(value.substring(6));
               } else if (screen != null) {
                  screenNumber = Integer.parseInt(screen);
               }

               // The kids' age field takes priority over MinimumAge; an unparsable value keeps -1.
               if ((value = root.getChildTextNormalize("SVFageminifilmkids", namespace)) == null) {
                  value = root.getChildTextNormalize("MinimumAge", namespace);
               }

               try {
                  if (value != null) {
                     minimumAge = Integer.parseInt(value);
                  }
               } catch (Exception e) {
               }
            } catch (Exception e) {
            }

            // Each positive age not yet known is saved once and recorded in the shared list for
            // the rest of the scan.
            if (minimumAge > 0 && !ageMinimums.contains("" + minimumAge)) {
               GenericPackDao.saveAgeMinimum(database, "" + minimumAge);
               ageMinimums.add("" + minimumAge);
            }

            // An empty annotation keeps the prefix tests below from dereferencing null; with it,
            // all those tests fail.
            if (annotation == null) {
               annotation = "";
            }

            // Both collections come from MainTMS statics, so categories added here are visible to
            // every later call in the scan.
            ArrayList categories = MainTMS.getTitles();
            Vector contentCodes = MainTMS.getContentCodes();
            // For the tagged creator, if any of its category codes is missing from the list, all
            // four are added and selected in the database. The code itself is then chosen from the
            // file name.
            if (creator.toUpperCase().contains("MEDIAVISION")) {
               if (!categories.contains(ContentCode.mediaVisionAlmCode)
                  || !categories.contains(ContentCode.mediaVisionMdvCode)
                  || !categories.contains(ContentCode.mediaVisionMdvCode)
                  || !categories.contains(ContentCode.mediaVisionHbdCode)
                  || !categories.contains(ContentCode.mediaVisionHbfCode)) {
                  categories.add(ContentCode.mediaVisionAlmCode);
                  GenericPackDao.selectCategory(database, ContentCode.mediaVisionAlmCode);
                  categories.add(ContentCode.mediaVisionMdvCode);
                  GenericPackDao.selectCategory(database, ContentCode.mediaVisionMdvCode);
                  categories.add(ContentCode.mediaVisionHbdCode);
                  GenericPackDao.selectCategory(database, ContentCode.mediaVisionHbdCode);
                  categories.add(ContentCode.mediaVisionHbfCode);
                  GenericPackDao.selectCategory(database, ContentCode.mediaVisionHbfCode);
               }

               String upperName;
               // The file-name tests run in this order. A name holding both "SFM" and "GOLD", or
               // holding "ALM" or "GOL", gets the Alm code. Otherwise "SFM" or "MDV" gives Mdv,
               // then "HBD" and "HBF" give their own codes, and anything else falls back to Mdv.
               // For example "X_SFM_GOLD.xml" gets Alm, and "X_SFM.xml" gets Mdv.
               if (
                  ((upperName = fileName.toUpperCase()).contains("SFM") && upperName.contains("GOLD"))
                     || upperName.contains("ALM")
                     || upperName.contains("GOL")
               ) {
                  showInfo.setContext(new TicketData(ContentCode.mediaVisionAlmCode, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
               } else if (upperName.contains("SFM") || upperName.contains("MDV")) {
                  showInfo.setContext(new TicketData(ContentCode.mediaVisionMdvCode, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
               } else if (upperName.contains("HBD")) {
                  showInfo.setContext(new TicketData(ContentCode.mediaVisionHbdCode, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
               } else if (upperName.contains("HBF")) {
                  showInfo.setContext(new TicketData(ContentCode.mediaVisionHbfCode, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
               } else {
                  showInfo.setContext(new TicketData(ContentCode.mediaVisionMdvCode, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
               }
            } else if ("CPX".equals(creator)) {
               if (
                  !categories.contains(ContentCode.publicinexP1Code)
                     || !categories.contains(ContentCode.publicinexP2Code)
                     || !categories.contains(ContentCode.publicinexStCode)
               ) {
                  categories.add(ContentCode.publicinexP1Code);
                  GenericPackDao.selectCategory(database, ContentCode.publicinexP1Code);
                  categories.add(ContentCode.publicinexP2Code);
                  GenericPackDao.selectCategory(database, ContentCode.publicinexP2Code);
                  categories.add(ContentCode.publicinexStCode);
                  GenericPackDao.selectCategory(database, ContentCode.publicinexStCode);
               }

               if (!categories.contains(ContentCode.publicinexRtCode)) {
                  categories.add(ContentCode.publicinexRtCode);
                  GenericPackDao.selectCategory(database, ContentCode.publicinexRtCode);
               }

               String playlistKind = root.getChildTextNormalize("PlaylistKind", namespace);
               String code = "P1".equals(playlistKind)
                  ? ContentCode.publicinexP1Code
                  : (
                     "P2".equals(playlistKind)
                        ? ContentCode.publicinexP2Code
                        : ("ST".equals(playlistKind) ? ContentCode.publicinexStCode : ContentCode.publicinexRtCode)
                  );
               showInfo.setContext(new TicketData(code, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
            } else if (annotation.toLowerCase().startsWith("svf")) {
               if (!categories.contains(ContentCode.screenVisionFranceCode)) {
                  categories.add(ContentCode.screenVisionFranceCode);
                  GenericPackDao.selectCategory(database, ContentCode.screenVisionFranceCode);
               }

               showInfo.setContext(new TicketData(ContentCode.screenVisionFranceCode, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
            } else if (annotation.toLowerCase().startsWith("svb")) {
               if (!categories.contains(ContentCode.screenVisionBelgiqueCode)) {
                  categories.add(ContentCode.screenVisionBelgiqueCode);
                  GenericPackDao.selectCategory(database, ContentCode.screenVisionBelgiqueCode);
               }

               showInfo.setContext(new TicketData(ContentCode.screenVisionBelgiqueCode, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
            } else if (annotation.toLowerCase().startsWith("sep")) {
               if (!categories.contains(ContentCode.sepCode)) {
                  categories.add(ContentCode.sepCode);
                  GenericPackDao.selectCategory(database, ContentCode.sepCode);
               }

               showInfo.setContext(new TicketData(ContentCode.sepCode, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
            } else if (annotation.toLowerCase().contains("aca1")) {
               if (!categories.contains(ContentCode.accessAca1Code)) {
                  categories.add(ContentCode.accessAca1Code);
                  GenericPackDao.selectCategory(database, ContentCode.accessAca1Code);
               }

               showInfo.setContext(new TicketData(ContentCode.accessAca1Code, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
            } else if (annotation.toLowerCase().contains("aca3")) {
               if (!categories.contains(ContentCode.accessAca3Code)) {
                  categories.add(ContentCode.accessAca3Code);
                  GenericPackDao.selectCategory(database, ContentCode.accessAca3Code);
               }

               showInfo.setContext(new TicketData(ContentCode.accessAca3Code, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
            } else if (annotation.toLowerCase().contains("acd1")) {
               if (!categories.contains(ContentCode.accessAcd1Code)) {
                  categories.add(ContentCode.accessAcd1Code);
                  GenericPackDao.selectCategory(database, ContentCode.accessAcd1Code);
               }

               showInfo.setContext(new TicketData(ContentCode.accessAcd1Code, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
            } else if (annotation.toLowerCase().contains("acd3")) {
               if (!categories.contains(ContentCode.accessAcd3Code)) {
                  categories.add(ContentCode.accessAcd3Code);
                  GenericPackDao.selectCategory(database, ContentCode.accessAcd3Code);
               }

               showInfo.setContext(new TicketData(ContentCode.accessAcd3Code, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
            } else if (annotation.toLowerCase().contains("acp")) {
               if (!categories.contains(ContentCode.accessAcpCode)) {
                  categories.add(ContentCode.accessAcpCode);
                  GenericPackDao.selectCategory(database, ContentCode.accessAcpCode);
               }

               showInfo.setContext(new TicketData(ContentCode.accessAcpCode, screenNumber, threeD, filmId, start, end, minimumAge, null, null, null, null, -1, null, null, false, null, null));
            } else {
               // Otherwise the creator is matched exactly against the configured content code
               // names. If several match, the last one sets the context; with no match, none is
               // set. Only this path passes CinemediaIds on.
               for (Object item : contentCodes) {
                  ContentCode contentCode = (ContentCode)item;
                  if (creator.equals(contentCode.getName())) {
                     showInfo.setContext(new TicketData(contentCode.getCode(), screenNumber, threeD, filmId, start, end, minimumAge, cinemediaIds, null, null, null, -1, null, null, false, null, null));
                  }
               }
            }
         }

         int playlistKind = isPlaylistFile ? 0 : 1;
         BinaryValue owner = playlist.getOwner();
         boolean exists;
         ShowInfo2 existing;
         // When the Id is not stored yet but a playlist with the same name is, and that playlist
         // has a title, the owner is replaced by that title before insertion. Insertion happens
         // when the original Id was not found, and always for creator "CPX".
         if (!(exists = PlaylistDao.playlistExists(database, owner)) && (existing = database.loadPlaylist(playlist.getName())) != null && existing.getTitle() != null) {
            playlist.setOwner(new BinaryValue(existing.getTitle()));
         }

         if (!exists || "CPX".equals(creator)) {
            database.insertPlaylist(playlist.getOwner().toString(), playlist.getName(), showInfo, xml, (byte)playlistKind, true);
         }

         // The description records the remote path of the source file.
         playlist.setDescription(folder + "/" + fileName);
         playlists.add(playlist);

         // Each schedule row with a payload becomes a composition whose length is the row duration
         // times its rank, truncated: 100 and 24.0 give 2400. Rows without a payload are skipped,
         // and a composition that the vector's contains test already finds is not added twice.
         for (Object item : showInfo.getEntries()) {
            ScheduleRow row = (ScheduleRow)item;
            EncodedText payload;
            if ((payload = row.getPayload()) != null) {
               String rowTitle = row.getTitle();
               double rate = row.getRank();
               long frames = row.getDuration();
               ProgramLine line = new ProgramLine(payload, rowTitle, (long)(frames * rate), (byte)0, rate, (byte)0, 0, 0, null, (byte)0, (byte)0, (byte)0, null, false);
               Composition2 composition = new Composition2(payload, line);
               if (!compositions.contains(composition)) {
                  compositions.add(composition);
               }
            }
         }
      } catch (Exception e) {
         // The file path is printed to standard output, and the exception goes to the inventory
         // log.
         System.out.println(folder + "/" + fileName);
         LogManager.logInventoryError(e);
      }
   }

   /**
    * Collects the Id of every child of AssetList, with the prefix removed, in document order. A
    * child without an Id throws; the error is logged and the Ids gathered before it are returned.
    * A null list gives an empty one.
    */
   private static ArrayList<String> extractAssetIds(List assets, Namespace namespace) {
      ArrayList<String> ids = new ArrayList<>();
      if (assets != null) {
         try {
            for (Object item : assets) {
               Element asset;
               String idText = (asset = (Element)item).getChildTextNormalize("Id", namespace);
               String id = idText.replaceFirst("urn:uuid:", "");
               ids.add(id);
            }
         } catch (Exception e) {
            LogManager.logInventoryError(e);
         }
      }

      return ids;
   }

   public static HashMap<String, String> buildAssetPathMap(String folder, List assets, Namespace namespace) {
      HashMap<String, String> paths = new HashMap<>();

      try {
         for (Object item : assets) {
            Element asset;
            String idText = (asset = (Element)item).getChildTextNormalize("Id", namespace);
            String id = idText.replaceFirst("urn:uuid:", "");
            Element child;
            if ((child = asset.getChild("ChunkList", namespace)) == null) {
               LogManager.logInventoryError(new Exception("Balise ChunkList non trouv\u00e9e : " + folder));
               return paths;
            }

            if ((child = child.getChild("Chunk", namespace)) == null) {
               LogManager.logInventoryError(new Exception("Balise Chunk non trouv\u00e9e : " + folder));
               return paths;
            }

            if ((child = child.getChild("Path", namespace)) == null) {
               LogManager.logInventoryError(new Exception("Balise Path non trouv\u00e9e : " + folder));
               return paths;
            }

            String path;
            if ((path = child.getTextNormalize()).startsWith("file:///")) {
               path = path.replaceFirst("file:///", "");
            } else if (path.startsWith("file://")) {
               path = path.replaceFirst("file://", "");
            }

            paths.put(id, path);
         }

         return paths;
      } catch (Exception e) {
         LogManager.logInventoryError(e);
         return paths;
      }
   }

   /**
    * Downloads and reads one CPL and builds a Composition2 from it. The composition holds the
    * summed duration, the content kind code, the last reel's edit rate and aspect ratio, the
    * encryption and stereoscopic flags, the assets with their subtitles, per-reel asset rows and
    * the marker offsets. A missing required element or any exception is logged and gives null.
    * When transfer by CPL is enabled and mxfIds is given, only the assets that the packing list
    * lists as MXF are kept, plus all subtitles.
    */
   private static Composition2 parseCompositionPlaylist(MainTMS tms, boolean useDatabase, FTPClient client, String path, String folder, ArrayList<String> mxfIds) {
      try {
         byte[] content;
         // A relative path with directories is walked with one chdir per part, and the finally
         // block runs one cdup per successful chdir, so the working directory ends where it
         // started even on failure. For "sub/dir/cpl.xml" the steps are chdir "sub", chdir "dir",
         // get "cpl.xml", then two cdups; if entering "dir" fails, only one cdup runs.
         if (path.contains("/")) {
            String[] parts = path.split("/");

            int entered = 0;

            try {
               for (int index = 0; index < parts.length - 1; index++) {
                  client.chdir(parts[index]);
                  entered++;
               }

               content = client.get(parts[parts.length - 1]);
            } finally {
               for (int index = 0; index < entered; index++) {
                  client.cdup();
               }
            }
         } else {
            content = client.get(path);
         }

         ByteArrayInputStream input = new ByteArrayInputStream(content);
         SAXBuilder builder = createSecureBuilder();
         Document document = null;

         try {
            document = builder.build(input);
         } catch (Exception e) {
            LogManager.logInventoryError(e);
            return null;
         }

         Element root = document.getRootElement();
         // The root, Id, ContentTitleText, ContentKind and ReelList are required in that order;
         // the first one missing is logged with the working directory and null is returned.
         if (root == null || !"CompositionPlaylist".equals(root.getName())) {
            LogManager.logInventoryError(new Exception("Balise CompositionPlaylist non trouv\u00e9e : " + client.pwd()));
            return null;
         }

         Namespace namespace = root.getNamespace();
         String idText;
         if ((idText = root.getChildText("Id", namespace)) == null) {
            LogManager.logInventoryError(new Exception("Balise Id non trouv\u00e9e : " + client.pwd()));
            return null;
         }

         // Marker offsets default to 0. For a label present in several reels, the last reel's
         // offset is kept.
         int ffoc = 0;
         int lfoc = 0;
         int fftc = 0;
         int lftc = 0;
         int ffoi = 0;
         int lfoi = 0;
         int ffec = 0;
         int lfec = 0;
         int ffob = 0;
         int lfob = 0;
         int ffmc = 0;
         int lfmc = 0;
         String cplId = idText.replaceAll("urn:uuid:", "");
         String contentTitle;
         if ((contentTitle = root.getChildText("ContentTitleText", namespace)) == null) {
            LogManager.logInventoryError(new Exception("Balise ContentTitleText non trouv\u00e9e : " + client.pwd()));
            return null;
         }

         String contentKind = null;
         if ((contentKind = root.getChildText("ContentKind", namespace)) == null) {
            LogManager.logInventoryError(new Exception("Balise ContentKind non trouv\u00e9e : " + client.pwd()));
            return null;
         }

         // ContentKind is matched in lower case: feature gives 1 and so on up to policy at 10,
         // live gives -128, and any other value stays 0.
         byte kindCode = 0;
         if ("feature".equals(contentKind = contentKind.toLowerCase())) {
            kindCode = 1;
         } else if ("trailer".equals(contentKind)) {
            kindCode = 2;
         } else if ("test".equals(contentKind)) {
            kindCode = 3;
         } else if ("teaser".equals(contentKind)) {
            kindCode = 4;
         } else if ("rating".equals(contentKind)) {
            kindCode = 5;
         } else if ("advertisement".equals(contentKind)) {
            kindCode = 6;
         } else if ("short".equals(contentKind)) {
            kindCode = 7;
         } else if ("transitional".equals(contentKind)) {
            kindCode = 8;
         } else if ("psa".equals(contentKind)) {
            kindCode = 9;
         } else if ("policy".equals(contentKind)) {
            kindCode = 10;
         } else if ("live".equals(contentKind)) {
            kindCode = -128;
         }

         Element reelList;
         if ((reelList = root.getChild("ReelList", namespace)) == null) {
            LogManager.logInventoryError(new Exception("Balise ReelList non trouv\u00e9e : " + client.pwd()));
            return null;
         }

         ArrayList<String> assetIds = new ArrayList<>();
         ArrayList<Asset> assets = new ArrayList<>();
         ArrayList<CPLAssetSub> cplAssets = new ArrayList<>();
         boolean hasSubtitles = false;
         long duration = 0L;
         int editRate = 0;
         String aspectRatio = null;
         boolean encrypted = false;
         List reels = reelList.getChildren();
         boolean stereoscopic = false;

         // Pre-scans every reel for a MainSubtitle; the result is used later to give subtitle-less
         // reels a placeholder subtitle asset. A reel without an AssetList throws here, and the
         // outer catch returns null before the explicit check below is reached.
         for (Object item : reels) {
            Element reel;
            if ((reel = (Element)item).getChild("AssetList", namespace).getChild("MainSubtitle", namespace) != null) {
               hasSubtitles = true;
               break;
            }
         }

         for (Object item : reels) {
            String soundId = "";
            boolean reelHasSubtitle = false;
            Element reelAssets;
            if ((reelAssets = ((Element)item).getChild("AssetList", namespace)) == null) {
               LogManager.logInventoryError(new Exception("Balise ReelList.AssetList non trouv\u00e9e : " + client.pwd()));
               return null;
            }

            // A marker error, such as a non-numeric Offset or a MainMarkers without a MarkerList,
            // is logged and leaves the offsets read so far; the reel is still processed.
            try {
               Element mainMarkers;
               if ((mainMarkers = reelAssets.getChild("MainMarkers", namespace)) != null) {
                  Element markerList;
                  List markers = (markerList = mainMarkers.getChild("MarkerList", namespace)).getChildren("Marker", namespace);

                  for (Object markerItem : markers) {
                     Element marker;
                     String label = (marker = (Element)markerItem).getChildTextNormalize("Label", namespace);
                     String offsetText;
                     if ((offsetText = marker.getChildTextNormalize("Offset", namespace)) != null && label != null) {
                        int offset = Integer.parseInt(offsetText);
                        switch (label) {
                           case "FFOC":
                              ffoc = offset;
                              break;
                           case "LFOC":
                              lfoc = offset;
                              break;
                           case "FFTC":
                              fftc = offset;
                              break;
                           case "LFTC":
                              lftc = offset;
                              break;
                           case "FFOI":
                              ffoi = offset;
                              break;
                           case "LFOI":
                              lfoi = offset;
                              break;
                           case "FFEC":
                              ffec = offset;
                              break;
                           case "LFEC":
                              lfec = offset;
                              break;
                           case "FFOB":
                              ffob = offset;
                              break;
                           case "LFOB":
                              lfob = offset;
                              break;
                           case "FFMC":
                              ffmc = offset;
                              break;
                           case "LFMC":
                              lfmc = offset;
                        }
                     }
                  }
               }
            } catch (Exception e) {
               LogManager.logInventoryError(e);
            }

            Element picture = reelAssets.getChild("MainPicture", namespace);
            String pictureType = "MainPicture";
            // Without a MainPicture, the first child whose local name is MainStereoscopicPicture
            // is taken, in whatever namespace it is declared. Once any reel has one, the
            // composition is marked stereoscopic. A reel with neither throws below, and the CPL
            // then yields null.
            if (picture == null) {
               for (Object child : reelAssets.getChildren()) {
                  Element element;
                  if ("MainStereoscopicPicture".equals((element = (Element)child).getName())) {
                     picture = element;
                     stereoscopic = true;
                     pictureType = "MainStereoscopicPicture";
                     break;
                  }
               }
            }

            String pictureIdText = picture.getChildTextNormalize("Id", namespace);
            Namespace pictureNamespace = namespace;
            // Some pictures declare their children in their own namespace
            if (pictureIdText == null) {
               pictureNamespace = picture.getNamespace();
               pictureIdText = picture.getChildTextNormalize("Id", pictureNamespace);
            }

            // Each reel adds its picture Id to assetIds, followed by its sound Id and subtitle Id
            // when present; assetIds becomes the composition's included list.
            String pictureId = pictureIdText.replaceFirst("urn:uuid:", "");
            assetIds.add(pictureId);
            Asset pictureAsset = new Asset(pictureId, pictureType, false);
            // Sound is optional. Without it, soundId stays "" and no sound asset or reel row is
            // added for it.
            Element sound = reelAssets.getChild("MainSound", namespace);
            Asset soundAsset = null;
            if (sound != null) {
               soundId = sound.getChildTextNormalize("Id", namespace).replaceFirst("urn:uuid:", "");
               assetIds.add(soundId);
               soundAsset = new Asset(soundId, "MainSound", false);
            }

            Element subtitle;
            // MainSubtitle is looked up in the CPL namespace; failing that, a child with the local
            // name MainCaption is used in the same way.
            if ((subtitle = reelAssets.getChild("MainSubtitle", namespace)) == null) {
               Element caption = null;

               for (Object child : reelAssets.getChildren()) {
                  Element element;
                  if ("MainCaption".equals((element = (Element)child).getName())) {
                     caption = element;
                     break;
                  }
               }

               subtitle = caption;
            }

            // "-1" is the subtitle Id written into this reel's rows when the reel has no subtitle.
            String subtitleId = "-1";
            if (subtitle != null) {
               reelHasSubtitle = true;
               String subtitleIdText = subtitle.getChildTextNormalize("Id", namespace);
               String foundSubtitleId = subtitleIdText.replaceFirst("urn:uuid:", "");
               String subtitleDuration = subtitle.getChildTextNormalize("Duration", namespace);
               subtitleId = foundSubtitleId;
               assetIds.add(foundSubtitleId);
               Asset subtitleAsset = new Asset(foundSubtitleId, "MainSubtitle", true);
               // The subtitle's Duration is required: a missing or non-numeric value throws, and
               // the whole CPL yields null. The subtitle XML is read from the folder named after
               // the subtitle Id.
               subtitleAsset.setSubtitle(
                  loadSubtitle(tms, useDatabase, client, foundSubtitleId, Long.valueOf(Long.valueOf(subtitleDuration).longValue()), folder, true)
               );
               assets.add(subtitleAsset);
            }

            if (!pictureId.equals("")) {
               // Reel numbers in the rows are 1-based positions in ReelList.
               cplAssets.add(new CPLAssetSub(cplId, pictureId, subtitleId, reels.indexOf(item) + 1));
               pictureAsset.setHasSubtitle(reelHasSubtitle);
               assets.add(pictureAsset);
            }

            if (!soundId.equals("")) {
               cplAssets.add(new CPLAssetSub(cplId, soundId, subtitleId, reels.indexOf(item) + 1));
               soundAsset.setHasSubtitle(reelHasSubtitle);
               assets.add(soundAsset);
            }

            // When another reel has subtitles but this one has none, an extra MainPicture asset is
            // added. Its placeholder subtitle is built without any download, and it brings picture
            // and sound rows whose subtitle Id is their own asset Id.
            if (subtitle == null && hasSubtitles) {
               Asset extraAsset = new Asset(pictureId, "MainPicture", false);
               extraAsset.setSubtitle(
                  loadSubtitle(
                     tms,
                     useDatabase,
                     client,
                     pictureId,
                     Long.valueOf(Long.valueOf(picture.getChildTextNormalize("Duration", namespace)).longValue()),
                     folder,
                     false
                  )
               );
               assets.add(extraAsset);
               cplAssets.add(new CPLAssetSub(cplId, pictureId, pictureId, reels.indexOf(item) + 1));
               cplAssets.add(new CPLAssetSub(cplId, soundId, soundId, reels.indexOf(item) + 1));
            }

            String reelDuration;
            // Duration, EditRate and the optional ScreenAspectRatio and KeyId are read in the
            // picture namespace found above.
            if ((reelDuration = picture.getChildTextNormalize("Duration", pictureNamespace)) == null) {
               LogManager.logInventoryError(new Exception("Balise Duration non trouv\u00e9e : " + client.pwd()));
               return null;
            }

            // The CPL duration is the sum of the picture Durations: reels of 1000 and 2000 give
            // 3000, in the units the CPL uses.
            duration += new Long(reelDuration);
            String rate;
            if ((rate = picture.getChildTextNormalize("EditRate", pictureNamespace)) == null) {
               LogManager.logInventoryError(new Exception("Balise EditRate non trouv\u00e9e : " + client.pwd()));
               return null;
            }

            // EditRate is cut at the first space and then at the first dot, so "24 1" gives 24 and
            // "23.976 1" gives 23. Each reel overwrites editRate and aspectRatio, so the last
            // reel's values are the ones kept.
            if (rate.indexOf(" ") != -1) {
               rate = rate.substring(0, rate.indexOf(" "));
            }

            if (rate.indexOf(".") != -1) {
               rate = rate.substring(0, rate.indexOf("."));
            }

            editRate = Integer.parseInt(rate);
            aspectRatio = picture.getChildTextNormalize("ScreenAspectRatio", pictureNamespace);
            // Once any reel's picture has a KeyId, the composition stays marked encrypted.
            if (!encrypted) {
               encrypted = picture.getChild("KeyId", pictureNamespace) != null;
            }
         }

         EncodedText compositionId = new EncodedText(cplId);
         ProgramLine line;
         (line = new ProgramLine(compositionId, contentTitle, duration, kindCode, editRate, (byte)0, 0, 0, aspectRatio, (byte)0, (byte)0, (byte)0, null, encrypted))
            .setWatched(stereoscopic);
         Composition2 composition = new Composition2(compositionId, line);
         composition.setIncluded(assetIds);
         // The PKL Ids in mxfIds keep their "urn:uuid:" prefix, hence the prefixed comparison: an
         // asset "abc" is kept when "urn:uuid:abc" is listed. The kept Ids go into the excluded
         // list, and every asset Id goes into the included list.
         if (ConfigSettings.isEnableTransferByCpl() && mxfIds != null) {
            ArrayList<Asset> selectedAssets = new ArrayList<>();
            ArrayList<String> selectedIds = new ArrayList<>();

            for (Asset asset : assets) {
               if (asset.getType().equals("MainSubtitle")) {
                  selectedIds.add(asset.getId());
                  selectedAssets.add(asset);
               } else if ((asset.getType().equals("MainStereoscopicPicture") || asset.getType().equals("MainSound") || asset.getType().equals("MainPicture"))
                  && mxfIds.contains("urn:uuid:" + asset.getId())) {
                  selectedAssets.add(asset);
                  selectedIds.add(asset.getId());
               }
            }

            composition.setAssets(selectedAssets);
            composition.setExcluded(selectedIds);
            ArrayList<String> allIds = new ArrayList<>();

            for (Asset asset : assets) {
               allIds.add(asset.getId());
            }

            composition.setIncluded(allIds);
         } else {
            composition.setAssets(assets);
         }

         // Each marker offset goes to the counter setter paired with it here, FFEC to
         // setSkippedCount and so on; markers that were never found give 0.
         composition.setCplAssets(cplAssets);
         composition.setSkippedCount(ffec);
         composition.setDoneCount(ffmc);
         composition.setRetryCount(ffob);
         composition.setTotalCount(ffoc);
         composition.setMissingCount(ffoi);
         composition.setErrorCount(fftc);
         composition.setCheckedCount(lfec);
         composition.setFailedCount(lfmc);
         composition.setPendingCount(lfob);
         composition.setReadyCount(lfoc);
         composition.setDuplicateCount(lfoi);
         composition.setWarningCount(lftc);
         return composition;
      } catch (Exception e) {
         LogManager.logInventoryError(e);
         return null;
      }
   }

   /**
    * Reads the subtitle from the raw bytes when given, otherwise from xml, and looks at the root's
    * Font child. When that Font holds both nested Font elements and Subtitle elements, a copy is
    * rebuilt in which every Subtitle gets its own Font wrapper and every other child is copied in
    * place, in order; the pretty-printed copy is returned. In every other case, including errors
    * such as a root without a Font, the input string is returned as it was. Example: Font[Font,
    * Subtitle] becomes Font[Font, Font[Subtitle]].
    */
   private static String mergeFontElements(String xml, byte[] content) {
      String result = xml;

      try {
         SAXBuilder builder = createSecureBuilder();
         Document document;
         if (content != null) {
            document = builder.build(new ByteArrayInputStream(content));
         } else {
            document = builder.build(new StringReader(xml));
         }

         Element root;
         Element font;
         List fonts = (font = (root = document.getRootElement()).getChild("Font")).getChildren("Font");
         List subtitles = font.getChildren("Subtitle");
         // Subtitles mixed with nested fonts are each wrapped in their own Font element
         if (fonts.size() > 0 && subtitles.size() > 0) {
            Document copy = (Document)document.clone();
            Element copyFont = copy.getRootElement().getChild("Font");
            // The cloned Font is emptied so that its children can be added back in their original
            // order, with the wrapping applied.
            copyFont.removeContent();

            for (Object child : font.getChildren()) {
               Element element;
               if ("Subtitle".equals((element = (Element)child).getName())) {
                  Element wrapper = new Element("Font");
                  wrapper.addContent((Content)element.clone());
                  copyFont.addContent(wrapper);
               } else {
                  copyFont.addContent((Content)element.clone());
               }
            }

            XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
            StringWriter writer = new StringWriter();
            outputter.output(copy, writer);
            result = writer.toString();
         }
      } catch (Exception e) {
         LogManager.logInventoryError(e);
      }

      return result;
   }

   /**
    * Builds the Subtitle for one asset Id. With fromFtp set, it looks in folder/id/ for files
    * whose name contains "xml" in any letter case and keeps the last one listed. That file is
    * turned into JSON through mergeFontElements, formatSubtitleXml and XML.toJSONObject, and the
    * language is read from DCSubtitle/Language. Any failure on that path hands over to
    * resolveSubtitle. Without fromFtp, or when no such file exists, a placeholder JSON holding
    * only DCSubtitle.SubtitleID is returned, with empty language and XML.
    */
   private static Subtitle loadSubtitle(MainTMS tms, boolean useDatabase, FTPClient client, String id, Long duration, String folder, boolean fromFtp) {
      String language = "";
      byte[] content = null;
      String xml = "";
      JSONObject json = null;
      String jsonText = "";
      if (fromFtp) {
         try {
            String directory = folder + "/" + id + "/";
            String workingDir = client.pwd();
            FTPFile[] files;
            // Cached like the directory walk, keyed by the working directory plus the folder/id/
            // directory path.
            if (dirListingCache.containsKey(workingDir + directory)) {
               files = dirListingCache.get(workingDir + directory);
            } else {
               files = client.dirDetails(directory);
               dirListingCache.put(workingDir + directory, files);
            }

            int count = files.length;

            for (int index = 0; index < count; index++) {
               FTPFile file;
               String name;
               if (!(file = files[index]).isDir()
                  && (name = file.getName()) != null
                  && name.toLowerCase().contains("xml")) {
                  // Each match overwrites content, so when there are several XML files the last
                  // one listed is kept.
                  content = client.get(folder + "/" + id + "/" + file.getName());
               }
            }

            if (content != null) {
               String raw = new String(content);
               String merged = mergeFontElements(raw, content);
               json = XML.toJSONObject(formatSubtitleXml(merged));
               // A root other than DCSubtitle, or a missing Language, throws here and switches to
               // resolveSubtitle.
               language = json.getJSONObject("DCSubtitle").get("Language").toString();
               jsonText = toJsonString(json);
               // The raw downloaded text is stored as the XML, while the JSON comes from the
               // merged and cleaned form.
               xml = raw;
            }
         } catch (Exception e) {
            LogManager.logInventoryError(e);
            return resolveSubtitle(tms, useDatabase, id, duration);
         }
      }

      if (json == null) {
         JSONObject placeholder = new JSONObject();
         placeholder.put("DCSubtitle", new JSONObject().put("SubtitleID", id));
         jsonText = placeholder.toString();
      }

      return new Subtitle(id, duration, language, xml, jsonText);
   }

   /**
    * Fallback used when the FTP copy cannot be read. Without a TMS, the CDM licence or database
    * use, it returns the placeholder at once. Otherwise a stored subtitle with non-empty XML is
    * returned. Failing that, each room of type 1 or 10 with status 1 and a server is asked over
    * HTTP for the subtitle's main.xml, at a URL built from the server label and the Id. The first
    * room that yields a Font with Subtitle children gives the result. Per-room errors are logged
    * and the next room is tried; if every room fails, the placeholder is returned.
    */
   private static Subtitle resolveSubtitle(MainTMS tms, boolean useDatabase, String id, Long duration) {
      try {
         if (tms == null || !LicenceChecker.hasCdmServers()) {
            JSONObject placeholder = new JSONObject();
            placeholder.put("DCSubtitle", new JSONObject().put("SubtitleID", id));
            return new Subtitle(id, duration, "", "", placeholder.toString());
         }

         if (!useDatabase) {
            JSONObject placeholder = new JSONObject();
            placeholder.put("DCSubtitle", new JSONObject().put("SubtitleID", id));
            return new Subtitle(id, duration, "", "", placeholder.toString());
         }

         Database database = tms.getDatabase();
         Subtitle stored;
         if ((stored = CplDao.loadSubtitle(database, id)) != null && stored.getXml() != null && !stored.getXml().isEmpty()) {
            return stored;
         }

         ArrayList salles = tms.getRooms();

         for (Object item : salles) {
            Salle salle = (Salle)item;
            ServerLink server;
            if ((server = salle.getServer()) != null && (salle.getType() == 1 || salle.getType() == 10) && salle.getStatus() == 1) {
               URL url = new URL("http://" + server.getLabel() + "/repository/secondary/" + id + "/main.xml");

               try {
                  InputStream input = new BufferedInputStream(url.openStream());
                  ByteArrayOutputStream output = new ByteArrayOutputStream();
                  (new FileDownloader()).copyStream(input, output, true);
                  input.close();
                  byte[] bytes = output.toByteArray();
                  // Namespaces are stripped first, so the element lookups below match by plain
                  // name.
                  String cleaned = ContentFilter.stripNamespaces(new String(bytes));
                  Document result = new Document();
                  result.setRootElement(new Element("DCSubtitle"));
                  Element font = new Element("Font");
                  SAXBuilder builder = createSecureBuilder();
                  Document source = builder.build(new StringReader(cleaned));
                  Element sourceRoot = source.getRootElement();
                  // The new DCSubtitle document receives a copy of Language and, inside a new
                  // Font, copies of every child of the source SubtitleList/Font, so
                  // XML.toJSONObject sees the same shape as for an FTP subtitle. A missing
                  // Language or SubtitleList throws, and the loop moves on to the next room.
                  Element language = (Element)sourceRoot.getChild("Language", sourceRoot.getNamespace()).clone();
                  language.detach();
                  result.getRootElement().addContent(language);
                  Element subtitleList = sourceRoot.getChild("SubtitleList", sourceRoot.getNamespace());
                  Element sourceFont;
                  List subtitles;
                  // A Font without Subtitle children does not count as found, and the loop moves
                  // on to the next room.
                  if ((subtitles = (sourceFont = subtitleList.getChild("Font", sourceRoot.getNamespace())).getChildren("Subtitle", sourceRoot.getNamespace())).size() > 0) {
                     for (Object child : sourceFont.getChildren()) {
                        Element copy = (Element)((Element)child).clone();
                        copy.detach();
                        font.addContent(copy);
                     }

                     result.getRootElement().addContent(font);
                     XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
                     StringWriter writer = new StringWriter();
                     outputter.output(result, writer);
                     JSONObject json;
                     String languageText = (json = XML.toJSONObject(formatSubtitleXml(writer.toString())))
                        .getJSONObject("DCSubtitle")
                        .get("Language")
                        .toString();
                     String jsonText = toJsonString(json);
                     // The namespace-stripped source text is stored as the XML, while language and
                     // JSON come from the rebuilt document.
                     return new Subtitle(id, duration, languageText, cleaned, jsonText);
                  }
               } catch (Exception e) {
                  LogManager.logInventoryError(e);
               }
            }
         }
      } catch (Exception e) {
         LogManager.logInventoryError(e);
      }

      JSONObject placeholder = new JSONObject();
      placeholder.put("DCSubtitle", new JSONObject().put("SubtitleID", id));
      return new Subtitle(id, duration, "", "", placeholder.toString());
   }

   /**
    * The org.json output is parsed again with Gson so the "content" fields can be normalised. It
    * is then written with HTML escaping off, which keeps characters such as '<', '>' and '&'
    * literal in the stored JSON.
    */
   private static String toJsonString(JSONObject json) {
      String text = json.toString();
      Gson gson = new GsonBuilder().disableHtmlEscaping().create();
      JsonElement element = new JsonParser().parse(text);
      normalizeJsonContent(element);
      return gson.toJson(element);
   }

   /**
    * Recursively visits every object and array. The value under each "content" key is made a
    * string and not descended into. org.json's XML.toJSONObject puts mixed text under "content"
    * and can turn numeric text into numbers, so {"content":12} becomes {"content":"12"}. A value
    * with no single string form, such as an object or a multi-element array, throws; the trace is
    * printed and the value is left as it was.
    */
   private static void normalizeJsonContent(JsonElement element) {
      if (element.isJsonObject()) {
         JsonObject object = element.getAsJsonObject();

         for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            // "content" values are turned into plain strings
            if (entry.getKey().equals("content")) {
               if (value.isJsonPrimitive() && ((JsonPrimitive)value).isString()) {
                  continue;
               }

               try {
                  object.addProperty(entry.getKey(), value.getAsString());
               } catch (Exception e) {
                  e.printStackTrace();
               }

               continue;
            }

            normalizeJsonContent(value);
         }
      } else if (element.isJsonArray()) {
         JsonArray array = element.getAsJsonArray();

         for (JsonElement child : array) {
            normalizeJsonContent(child);
         }
      }
   }

   /**
    * Parses the subtitle XML, flattens its Text elements in place with cleanSubtitleText, and
    * returns the document pretty-printed for XML.toJSONObject.
    */
   private static String formatSubtitleXml(String xml) throws Exception {
      StringReader reader = new StringReader(xml);
      SAXBuilder builder = createSecureBuilder();
      Document document;
      cleanSubtitleText((document = builder.build(reader)).getRootElement());
      XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
      StringWriter writer = new StringWriter();
      outputter.output(document, writer);
      return writer.toString();
   }

   /**
    * Walks the whole tree. Under each Subtitle, a Text with more than one Font, or with a Font
    * next to other content, is replaced by its plain text. A Text whose only content is one Font
    * keeps that Font, with the Font's inner markup flattened to text. Because whitespace text
    * nodes count as content, "<Text>\n<Font>a</Font>\n</Text>" becomes the plain text "a" with its
    * surrounding whitespace, while "<Text><Font>a<Font>b</Font></Font></Text>" keeps the outer
    * Font holding "ab".
    */
   private static void cleanSubtitleText(Element element) {
      if (element.getName().equals("Subtitle")) {
         List texts = element.getChildren("Text");

         for (Object item : texts) {
            Element text;
            if ((text = (Element)item) != null) {
               if (text.getChildren("Font").size() > 1) {
                  text.setText(text.getValue());
               } else if (!text.getChildren("Font").isEmpty() && text.getChildren("Font").size() < text.getContent().size()) {
                  text.setText(text.getValue());
               } else {
                  Element font;
                  if ((font = text.getChild("Font")) != null) {
                     font.setText(font.getValue());
                  }
               }
            }
         }
      }

      // The recursion runs after the changes, so the children of flattened Text elements are
      // already gone and are not visited.
      for (Object child : element.getChildren()) {
         cleanSubtitleText((Element)child);
      }
   }

   /**
    * Reads one packing list, with the path relative to the current folder, and appends every
    * composition it references to compositions. With transfer by CPL enabled, the raw Ids of
    * assets whose Type contains "mxf" are passed on to filter the CPL assets. Each composition
    * found gets the size total from parseAssets through setDuration, the PKL path through
    * setSubtitle, and the PKL Id through setSummary. Nothing is added when parseAssets returns 0,
    * which is what it returns when a required field is missing.
    */
   private void parsePackingList(
      MainTMS tms, boolean useDatabase, FTPClient client, String path, Vector<Composition2> compositions, String folder, HashMap<String, String> assetPaths
   ) {
      try {
         byte[] content = client.get(path);
         ByteArrayInputStream input = new ByteArrayInputStream(content);
         SAXBuilder builder = createSecureBuilder();
         Document document = null;

         try {
            document = builder.build(input);
         } catch (Exception e) {
            LogManager.logInventoryError(e);
            return;
         }

         Element root = document.getRootElement();
         if (root != null && "PackingList".equals(root.getName())) {
            Namespace namespace = root.getNamespace();
            Element assetList = root.getChild("AssetList", namespace);
            String packingListId = null;
            // The stored PKL path joins the folder, "/" and the ASSETMAP path: "/films/abc" and
            // "PKL_1.xml" give "/films/abc/PKL_1.xml".
            String packingListPath = folder + "/" + path;

            try {
               if (root.getChild("Id", namespace) != null) {
                  packingListId = root.getChild("Id", namespace).getValue();
               }

               if (packingListId != null) {
                  packingListId = packingListId.replace("urn:uuid:", "");
               }
            } catch (Exception e) {
               LogManager.logInventoryError(e);
            }

            if (assetList == null) {
               LogManager.logInventoryError(new Exception("Balise AssetList non trouv\u00e9e : " + client.pwd()));
            } else {
               ArrayList<Composition2> found = new ArrayList<>();
               List assets = assetList.getChildren();
               ArrayList<String> mxfIds = new ArrayList<>();
               if (ConfigSettings.isEnableTransferByCpl()) {
                  try {
                     for (Object item : assets) {
                        // Only element children are read. An asset without a Type throws, and the
                        // Ids gathered before it are still used.
                        if (item instanceof Element) {
                           Element asset;
                           String type = (asset = (Element)item).getChildTextNormalize("Type", namespace);
                           String assetId = asset.getChildTextNormalize("Id", namespace);
                           if (type.contains("mxf")) {
                              mxfIds.add(assetId);
                           }
                        }
                     }
                  } catch (Exception e) {
                     LogManager.logInventoryError(e);
                  }
               }

               long totalSize;
               if ((totalSize = parseAssets(tms, useDatabase, client, assets, namespace, folder, found, assetPaths, false, mxfIds)) != 0L) {
                  // Without a CPL found by name or type, XML assets are opened to find one
                  if (found.isEmpty()) {
                     // The second pass appends to found, and its return value is ignored, so the
                     // size total from the first pass is the one applied.
                     parseAssets(tms, useDatabase, client, assets, namespace, folder, found, assetPaths, true, mxfIds);
                  }

                  for (Composition2 composition : found) {
                     compositions.add(composition);
                     composition.setDuration(totalSize);
                     composition.setSubtitle(packingListPath);
                     composition.setSummary(packingListId);
                  }
               }
            }
         } else {
            LogManager.logInventoryError(new Exception("Balise PackingList non trouv\u00e9e : " + client.pwd()));
         }
      } catch (Exception e) {
         LogManager.logInventoryError(e);
      }
   }

   /**
    * Finds a file's size from the listing of its directory, relative to the working directory.
    * "sub/a.mxf" lists "./sub" and looks for "a.mxf", while a plain name lists ".". The result is
    * -1 when the name is absent from the listing or an error occurs. The cache key joins the
    * working directory with that relative form, so "/films/abc" and "./sub" give
    * "/films/abc./sub".
    */
   private static long getRemoteFileSize(FTPClient client, String path) {
      long size = -1L;

      try {
         String directory = ".";
         String name = path;
         if (path.contains("/")) {
            String[] parts = path.split("/");

            for (int index = 0; index < parts.length - 1; index++) {
               directory = directory + "/" + parts[index];
            }

            name = parts[parts.length - 1];
         }

         String workingDir = client.pwd();
         FTPFile[] files;
         if (dirListingCache.containsKey(workingDir + directory)) {
            files = dirListingCache.get(workingDir + directory);
         } else {
            files = client.dirDetails(directory);
            dirListingCache.put(workingDir + directory, files);
         }

         for (FTPFile file : files) {
            if (file.getName().equals(name)) {
               return file.size();
            }
         }

         return size;
      } catch (Exception e) {
         LogManager.logInventoryError(e);
      }

      return size;
   }

   /**
    * Goes through each Asset of a packing list, adds up the sizes found on the server, and
    * collects the CPLs it can parse. Each asset must have a Type, a file name (the ASSETMAP path
    * first, then OriginalFileName) and a Size; the first one missing makes the call return 0 at
    * once. An asset is taken as a CPL when its Type contains "asdcpKind=CPL", when its file name
    * contains "cpl" and ends in ".xml", or, with inspectXml set, when an ".xml" file has a
    * CompositionPlaylist root. Each composition found gets its folder-qualified file name as
    * title, and a selected flag that is true only when every declared size matched.
    */
   private long parseAssets(MainTMS tms, boolean useDatabase, FTPClient client, List assets, Namespace namespace, String folder, ArrayList<Composition2> found, HashMap<String, String> assetPaths, boolean inspectXml, ArrayList<String> mxfIds) {
      long totalSize = 0L;
      boolean sizesMatch = true;

      try {
         for (Object item : assets) {
            Element asset;
            if ("Asset".equals((asset = (Element)item).getName())) {
               String idText = asset.getChildTextNormalize("Id", namespace);
               String assetId = idText.replaceFirst("urn:uuid:", "");
               String type = null;
               if ((type = asset.getChildTextNormalize("Type", namespace)) == null) {
                  LogManager.logInventoryError(new Exception("Balise Type non trouv\u00e9e : " + client.pwd()));
                  return 0L;
               }

               String fileName;
               if ((fileName = assetPaths.get(assetId)) == null && (fileName = asset.getChildTextNormalize("OriginalFileName", namespace)) == null) {
                  LogManager.logInventoryError(new Exception("Balise OriginalFileName non trouv\u00e9e, path non trouv\u00e9 dans ASSETMAP : " + client.pwd()));
                  return 0L;
               }

               String sizeText = null;
               if ((sizeText = asset.getChildTextNormalize("Size", namespace)) == null) {
                  LogManager.logInventoryError(new Exception("Balise Size non trouv\u00e9e : " + client.pwd()));
                  return 0L;
               }

               // A non-numeric Size throws; the catch below logs it and returns the total so far
               // without setting the selected flags.
               long expectedSize = new Long(sizeText);
               // A file missing from the listing reports -1, which counts as a mismatch and is
               // added to the total as -1.
               long actualSize = getRemoteFileSize(client, fileName);
               if (expectedSize != actualSize) {
                  LogManager.logInventoryError(new Exception("Tailles non correspondantes (" + expectedSize + " / " + actualSize + ") : " + client.pwd()));
                  sizesMatch = false;
               }

               totalSize += actualSize;
               Composition2 composition;
               // The loop continues to the next asset when none of the three CPL tests holds, or
               // when the CPL parse gives null; parseCompositionPlaylist runs only for candidates.
               if (!type.contains("asdcpKind=CPL")
                  && (
                     !fileName.toLowerCase().contains("cpl")
                        || !fileName.toLowerCase().endsWith(".xml")
                  )
                  && (
                     !inspectXml
                        || !fileName.toLowerCase().endsWith(".xml")
                        || !isCompositionPlaylist(client, folder + "/" + fileName)
                  )
                  || (composition = parseCompositionPlaylist(tms, useDatabase, client, fileName, folder, mxfIds)) == null) {
                  continue;
               }

               // Title example: folder "/films/abc" and file "CPL_1.xml" give
               // "/films/abc/CPL_1.xml".
               composition.setTitle(folder + "/" + fileName);
               found.add(composition);
            }
         }

         // Runs only after all assets have been seen, so one mismatching asset anywhere unselects
         // every CPL of this packing list.
         for (Composition2 composition : found) {
            composition.setSelected(sizesMatch);
         }

         return totalSize;
      } catch (Exception e) {
         LogManager.logInventoryError(e);
      }

      return totalSize;
   }

   /**
    * Downloads the file at the given path and reports whether its root element is
    * CompositionPlaylist; unreadable or malformed files are logged and give false.
    */
   private static boolean isCompositionPlaylist(FTPClient client, String path) {
      try {
         byte[] content = client.get(path);
         ByteArrayInputStream input = new ByteArrayInputStream(content);
         SAXBuilder builder = createSecureBuilder();
         Document document = null;

         try {
            document = builder.build(input);
         } catch (Exception e) {
            LogManager.logInventoryError(e);
            return false;
         }

         Element root;
         return (root = document.getRootElement()) != null && "CompositionPlaylist".equals(root.getName());
      } catch (Exception e) {
         LogManager.logInventoryError(e);
         return false;
      }
   }

   /**
    * Compares canonical paths, which resolve ".." and, where the platform does so, symbolic links.
    * The base gets a trailing separator, so with base "/kdm" the file "/kdm2/x.xml" is outside
    * while "/kdm/x.xml" is inside.
    */
   private static boolean isInsideFolder(File folder, File file) throws IOException {
      String base = folder.getCanonicalPath();
      String target = file.getCanonicalPath();
      return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
   }

   // External entities and DTDs referenced by remote files resolve to empty content
   private static SAXBuilder createSecureBuilder() {
      // Every XML parse in this class gets a fresh builder from here, so each one uses the same
      // entity handling.
      SAXBuilder builder = new SAXBuilder();
      builder.setEntityResolver(new EntityResolver() {
         public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
         }
      });
      return builder;
   }
}
