/*
 * Builds XML playout log reports from the database for each target, playlist and room, and
 * delivers each one by FTP or through a site client. The work happens in sendLogs. A static
 * running flag lets only one run proceed at a time across all instances. The constructor that
 * takes a progress panel runs it at once on the caller's thread, while start runs it on a new
 * thread. For each room whose logs cover a playlist's period and that has not yet been reported,
 * it picks one of three report layouts from the target type name, writes the file to the temporary
 * directory, uploads it, deletes it and records the playlist as sent. changeToDirectory creates
 * any missing FTP directories on the way to the upload folder.
 */
package fr.ralvedor.tms.gui.dialogs2;

import com.solvelia.showLOGREQUEST10.EventType;
import com.solvelia.showLOGREQUEST10.LogPlaylistType;
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.globecast.cinema.api.business.SiteFile;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.database.HypervisorDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public final class LogReportSender {
  private ProgressPanel worker;
  
  private MainTMS app;
  
  private HashMap<ItemDetails, Vector<LogPlaylistType>> playlistsByTarget;
  
  /**
   * Shared by every instance: sendLogs sets it under the class lock and clears it in its finally
   * block, so a failed run does not leave it set.
   */
  private static volatile boolean running = false;
  
  /**
   * Checked before each room's report and again before its upload, alongside the progress panel's
   * own cancel request.
   */
  private boolean cancelled = false;
  
  public LogReportSender(MainTMS app, HashMap<ItemDetails, Vector<LogPlaylistType>> playlistsByTarget) {
    this.app = app;
    this.playlistsByTarget = playlistsByTarget;
  }
  
  /**
   * sendLogs runs to completion before this constructor returns, so the calling thread is blocked
   * for the whole run.
   */
  public LogReportSender(MainTMS app, ProgressPanel worker, HashMap<ItemDetails, Vector<LogPlaylistType>> playlistsByTarget) {
    this.worker = worker;
    this.app = app;
    this.playlistsByTarget = playlistsByTarget;
    sendLogs();
  }
  
  /**
   * Sends the reports on its own thread, so the caller is not blocked.
   */
  public final void start() {
    new Thread(this::sendLogs, "send-logs").start();
  }

  /**
   * A cancelled sender uploads no further report; the report being written is still written.
   */
  public final void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  public final void sendLogs() {
    // The test and the set happen together under the class lock, so of two concurrent calls only
    // one proceeds; the other returns at once without sending anything.
    synchronized (LogReportSender.class) {
      if (running)
        return; 
      running = true;
    }
    try {
      if (this.worker != null) {
        this.worker.setWorker(null, false);
        this.worker.startTask(500L, true, 0, null);
      } 
      for (ItemDetails target : this.playlistsByTarget.keySet()) {
        Vector<LogPlaylistType> playlists = this.playlistsByTarget.get(target);
        // The type name picks the layout: "Médiavision" gives a namespaced LogEventList,
        // "Publicinex" gives a LogReport with a CompositionList, and any other name gives a plain
        // LogEventList.
        boolean mediavision = "M\u00e9diavision".equals(target.getType().getName());
        boolean publicinex = "Publicinex".equals(target.getType().getName());
        boolean standard = "Standard".equals(target.getType().getName());
        // "Standard" targets load no server config and take their upload directory from the
        // comment field; other targets load a ServerConfig keyed by their index as a string and
        // use their name as the directory.
        int configIndex = standard ? -1 : target.getIndex();
        ServerConfig mediaVisionServer = (configIndex == -1) ? null : this.app.getDatabase().loadCpl(String.valueOf(configIndex));
        String directory = (configIndex == -1) ? target.getComment() : target.getName();
        ArrayList<Salle> rooms = this.app.getRooms();
        Database database = this.app.getDatabase();
        // Only enabled targets connect the site client here; a connection failure is reported and
        // the run goes on with the same client.
        SiteClient client = HypervisorDao.getGlobecastSettings(database);
        if (target.isEnabled() && client != null)
          try {
            client.connect();
          } catch (Exception ex) {
            HypervisorDao.reportError(ex, this.app);
          }  
        for (LogPlaylistType playlist : playlists) {
          for (Salle room : rooms) {
            if (!this.cancelled && (this.worker == null || !this.worker.isCancelRequested())) {
              Database database1 = this.app.getDatabase();
              // A room with no last log date is skipped; otherwise the playlist is reported only
              // when its end falls on or before that date.
              Date lastLogDate = LogExporter.getLastLogDate(database1, room);
              Calendar now = Calendar.getInstance();
              if (lastLogDate != null)
                now.setTime(lastLogDate); 
              // Only report once the room's logs cover the whole playlist period
              if (lastLogDate == null || playlist.getShowPlaylistNotValidAfter().after(now))
                continue; 
              Database database3 = this.app.getDatabase();
              String typeName = target.getType().getName();
              // Rooms already recorded as sent for this playlist and type name are skipped, so
              // repeated runs do not upload the same report twice.
              if (LogExporter.isPlaylistSent(database3, playlist, room, typeName))
                continue; 
              // Only Mediavision reports carry a namespace; addTextElement copies the parent's
              // namespace onto every child.
              Namespace namespace = mediavision ? Namespace.getNamespace("http://www.Mediavision.fr/SHOW-LOG-1.0") : null;
              String report = publicinex ? "LogReport" : "LogEventList";
              Element logevents = new Element(report, namespace);
              if (mediavision)
                logevents.addNamespaceDeclaration(Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance")); 
              Document document = new Document(logevents);
              addTextElement(logevents, "Issuer", Messages.getMessage("TITRE_APPLI_TMS") + " " + "3.1.27");
              if (!publicinex)
                addTextElement(logevents, "IssueDate", HypervisorDao.formatIsoDateTime(Calendar.getInstance().getTime())); 
              // For Publicinex the playlist's theater string holds "requestId/label": "R42/Cinema"
              // gives the label "Cinema" here and the request id "R42" below. A string without a
              // slash throws at index 1, and the outer catch then ends the whole run.
              String cinemaLabel = publicinex ? playlist.getTheater().split("/")[1] : HypervisorDao.loadCinema(this.app.getDatabase()).getLabel();
              addTextElement(logevents, "Theater", cinemaLabel);
              if (publicinex) {
                addTextElement(logevents, "LogRequestId", playlist.getTheater().split("/")[0]);
                addTextElement(logevents, "Id", "urn:uuid:" + UUID.randomUUID().toString());
              } 
              addTextElement(logevents, "Screen", String.valueOf(room.getNumber()));
              if (!publicinex)
                addTextElement(logevents, "ScreenAuthorizationNumber", room.getSecondaryLabel()); 
              addTextElement(logevents, publicinex ? "ValidityStartDate" : "LogNotValidBefore", HypervisorDao.formatIsoDateTime(playlist.getShowPlaylistNotValidBefore().getTime()));
              addTextElement(logevents, publicinex ? "ValidityEndDate" : "LogNotValidAfter", HypervisorDao.formatIsoDateTime(playlist.getShowPlaylistNotValidAfter().getTime()));
              Element compositionlist = new Element("CompositionList", namespace);
              EventType[] list = playlist.getEventList().getEventArray();
              int count = list.length;
              for (int index = 0; index < count; index++) {
                EventType item = list[index];
                String cplId = item.getElementList().getMainElement().getComposition().getCompositionPlaylistId();
                // A composition with no room id in the cache is left out of the report altogether.
                String cplRoomId = this.app.getDatabase().getCplSalleIdCached(new EncodedText(cplId), false);
                if (cplRoomId != null) {
                  Element composition = new Element(publicinex ? "Composition" : "ClipLogList", namespace);
                  addTextElement(composition, publicinex ? "AnnotationText" : "Title", cplRoomId);
                  addTextElement(composition, publicinex ? "CompositionPlaylistId" : "Id", "urn:uuid:" + cplId);
                  Element events = new Element(publicinex ? "PlayoutList" : "EventList", namespace);
                  // Log rows are positional: index 1 is the start, 2 the end (null gives an empty
                  // End), 6 the completion flag, 7 the title and 11 the movie id.
                  Vector<Vector> logs = this.app.getDatabase().loadLogs(cplId, playlist.getShowPlaylistNotValidBefore().getTime(), playlist.getShowPlaylistNotValidAfter().getTime(), room.getName2());
                  for (Vector<Object> line : logs) {
                    String eventStart = HypervisorDao.formatIsoDateTime((Timestamp)line.get(1));
                    Timestamp eventEndTmp = (Timestamp)line.get(2);
                    String eventEnd = "";
                    if (eventEndTmp != null)
                      eventEnd = HypervisorDao.formatIsoDateTime(eventEndTmp); 
                    boolean completed = ((Boolean)line.get(6)).booleanValue();
                    String movieid = (line.get(11) == null || "".equals(line.get(11))) ? "" : ("urn:uuid:" + line.get(11));
                    String movieTitle = (line.get(7) == null) ? "" : new StringBuilder().append(line.get(7)).toString();
                    Element event = new Element(publicinex ? "Playout" : "Event", namespace);
                    addTextElement(event, "Start", eventStart);
                    addTextElement(event, "End", eventEnd);
                    // Publicinex expects "true"/"false", while the other layouts expect
                    // "YES"/"NO".
                    addTextElement(event, "PlayoutComplete", publicinex ? (completed ? "true" : "false") : (completed ? "YES" : "NO"));
                    addTextElement(event, "MovieId", movieid);
                    addTextElement(event, "MovieTitle", movieTitle);
                    if (!publicinex)
                      addTextElement(event, "ShowStart", eventStart); 
                    events.addContent(event);
                  } 
                  composition.addContent(events);
                  // Publicinex gathers compositions into the CompositionList, which is appended
                  // after the loop; the other layouts put each ClipLogList straight under the
                  // root.
                  if (publicinex) {
                    compositionlist.addContent(composition);
                    continue;
                  } 
                  logevents.addContent(composition);
                } 
              } 
              if (publicinex)
                logevents.addContent(compositionlist); 
              XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat());
              // Apart from Publicinex, the file name's end date is one day (86400000 ms) before
              // NotValidAfter, so an end at the start of a day names the previous day.
              Date yesterday = playlist.getShowPlaylistNotValidAfter().getTime();
              if (!publicinex)
                yesterday = new Date(yesterday.getTime() - 86400000L); 
              SimpleDateFormat format1 = new SimpleDateFormat("ddMMyyyy");
              SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
              // Room 3 gives Salle_3_ddMMyyyy_ddMMyyyy.xml for Mediavision,
              // LOGREPORT_<label>_yyyy-MM-dd_yyyy-MM-dd_3.xml for Publicinex, and LR_<padded
              // number>_yyyyMMdd_yyyyMMdd.xml otherwise.
              String filename = mediavision ? ("Salle_" + room.getNumber() + "_" + format1.format(playlist.getShowPlaylistNotValidBefore().getTime()) + "_" + format1.format(yesterday) + ".xml") : (publicinex ? ("LOGREPORT_" + cinemaLabel + "_" + (
                  new SimpleDateFormat("yyyy-MM-dd")).format(playlist.getShowPlaylistNotValidBefore().getTime()) + "_" + (
                  new SimpleDateFormat("yyyy-MM-dd")).format(yesterday) + "_" + room.getNumber() + ".xml") : ("LR_" + room.getPaddedNumber() + 
                  "_" + format2.format(playlist.getShowPlaylistNotValidBefore().getTime()) + "_" + format2.format(yesterday) + ".xml"));
              String filepath = System.getProperty("java.io.tmpdir") + File.separator + filename;
              File logFile = new File(filepath);
              // If writing fails, the file is closed and deleted and the exception propagates,
              // which ends the whole run through the outer catch.
              OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(logFile), "UTF-8");
              try {
                xmlOutputter.output(document, writer);
              } catch (IOException e) {
                try {
                  writer.close();
                } finally {
                  logFile.delete();
                }
                throw e;
              }
              writer.close();
              // Cancellation is checked again after writing; a cancelled report is still deleted
              // below but never uploaded or marked as sent.
              if (!this.cancelled && (this.worker == null || !this.worker.isCancelRequested())) {
                try {
                  if (mediavision) {
                    // The agency code comes from the first room, not the current one, and is never
                    // out of range here because the loop is iterating over rooms. A null or empty
                    // code skips the agency upload.
                    String mdvPubCode = rooms.get(0).getSecondaryLabel();
                    if (mdvPubCode != null && !"".equals(mdvPubCode)) {
                      LogManager.logAdvertising("Connecting to ftp.mdvpub.fr");
                      FTPClient mdvpub = new FTPClient();
                      // The agency server is ftp.mdvpub.fr on port 21 unless the settings name another.
                      mdvpub.setRemoteHost(ConfigSettings.getProperty("agencyFtpHost") != null ? ConfigSettings.getProperty("agencyFtpHost") : "ftp.mdvpub.fr");
                      mdvpub.setRemotePort(ConfigSettings.getProperty("agencyFtpPort") != null ? Integer.parseInt(ConfigSettings.getProperty("agencyFtpPort").trim()) : 21);
                      mdvpub.connect();
                      try {
                        LogManager.logAdvertising("Connected to ftp.mdvpub.fr");
                        mdvpub.login(ConfigSettings.getProperty("agencyFtpUser"), ConfigSettings.getProperty("agencyFtpPassword"));
                        LogManager.logAdvertising("Logged in to ftp.mdvpub.fr");
                        changeToDirectory(mdvpub, "log_de_diffusion/" + mdvPubCode);
                        LogManager.logAdvertising("Changed dir to log_de_diffusion/" + mdvPubCode);
                        mdvpub.put(filepath, filename);
                        LogManager.logAdvertising("Sent file " + filepath + " to " + filename);
                      } finally {
                        mdvpub.quit();
                      }
                      LogManager.logAdvertising("Disconnected from ftp.mdvpub.fr");
                    } 
                  } 
                } catch (Exception ex) {
                  // Agency upload failures are only reported, so the target upload below still
                  // happens.
                  HypervisorDao.reportError(ex, this.app);
                } 
                // Targets that are not enabled receive the file by FTP on their own server;
                // enabled targets receive it through the site client, if one was obtained.
                if (!target.isEnabled()) {
                  FTPClient ftpclient = new FTPClient();
                  if (mediavision) {
                    ftpclient.setRemoteHost(mediaVisionServer.getHost());
                  } else {
                    ftpclient.setRemoteHost(target.getPath());
                  } 
                  // The target server's port also comes from the agencyFtpPort setting and
                  // defaults to 21.
                  ftpclient.setRemotePort(ConfigSettings.getProperty("agencyFtpPort") != null ? Integer.parseInt(ConfigSettings.getProperty("agencyFtpPort").trim()) : 21);
                  ftpclient.connect();
                  try {
                    if (mediavision) {
                      ftpclient.login(mediaVisionServer.getUsername(), mediaVisionServer.getPassword());
                    } else {
                      // For non-Mediavision targets the extension and label fields serve as the
                      // FTP user name and password.
                      ftpclient.login(target.getExtension(), target.getLabel());
                    } 
                    changeToDirectory(ftpclient, directory);
                    ftpclient.put(System.getProperty("java.io.tmpdir") + File.separator + filename, filename);
                  } finally {
                    ftpclient.quit();
                  }
                } else if (client != null) {
                  // The report is read into memory and saved as an unzipped SiteFile with a random
                  // id and the current time as its creation date.
                  FileDownloader fd = new FileDownloader();
                  ByteArrayOutputStream output = new ByteArrayOutputStream();
                  FileInputStream is = new FileInputStream(logFile);
                  fd.copyStream(is, output, true);
                  byte[] content = output.toByteArray();
                  GregorianCalendar gregorianCalendar = new GregorianCalendar();
                  gregorianCalendar.setTime(Calendar.getInstance().getTime());
                  XMLGregorianCalendar gcDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
                  SiteFile sf = new SiteFile();
                  sf.setContent(content);
                  sf.setZipped(false);
                  sf.setCreateDate(gcDate);
                  sf.setName(filename);
                  sf.setId(UUID.randomUUID().toString());
                  client.saveSiteFile(sf);
                } 
              } 
              logFile.delete();
            } 
            // The mark is written only when the run is not cancelled and a delivery path existed:
            // FTP for targets that are not enabled, the site client for enabled ones.
            if (!this.cancelled && (this.worker == null || !this.worker.isCancelRequested()) && (!target.isEnabled() || client != null)) {
              Database database4 = this.app.getDatabase();
              String sentTypeName = target.getType().getName();
              LogExporter.markPlaylistSent(database4, playlist, room, sentTypeName);
            } 
          } 
        } 
        // The last query date is saved only for a target that finished without being cancelled.
        if (this.cancelled || (this.worker != null && this.worker.isCancelRequested()))
          continue; 
        Database database5 = this.app.getDatabase();
        Date date = Calendar.getInstance().getTime();
        HypervisorDao.saveLastQueryLogDate(database5, date);
      } 
    } catch (Exception ex) {
      // Any exception escaping the loops stops the remaining targets; the finally block then
      // clears the running flag and resets the progress panel.
      HypervisorDao.reportError(ex, this.app);
    } finally {
      running = false;
      if (this.worker != null)
        this.worker.resetTask(); 
    } 
  }
  
  /**
   * The child takes the parent's namespace, so Mediavision children stay in the Mediavision
   * namespace and the others have none.
   */
  private static void addTextElement(Element parent, String tag, String text) {
    parent.addContent((new Element(tag, parent.getNamespace())).setText(text));
  }
  
  public static boolean isRunning() {
    return running;
  }
  
  /**
   * Has the same effect as setCancelled(true) whatever the argument.
   */
  public final void cancel(boolean direct) {
    this.cancelled = true;
  }
  
  /**
   * Whether the directory can be entered from the current one; the current directory is kept.
   */
  private static boolean existsDirectory(FTPClient ftpclient, String dir) throws IOException, FTPException {
    // Tests by actually entering the directory and then returning to the saved path. An
    // FTPException means it does not exist; other I/O errors propagate.
    String current = ftpclient.pwd();
    try {
      ftpclient.chdir(dir);
    } catch (FTPException e) {
      return false;
    }
    ftpclient.chdir(current);
    return true;
  }

  /**
   * Afterwards the client is inside dir, while a null or empty dir leaves it where it was. A
   * missing "a/b" is built one segment at a time from the current directory: "a" is created if
   * absent, then "b" inside it. Empty segments from doubled or leading slashes are skipped, and
   * the client returns to the start before entering the full path.
   */
  public static void changeToDirectory(FTPClient ftpclient, String dir) throws IOException, FTPException {
    if (dir == null || "".equals(dir))
      return; 
    if (!existsDirectory(ftpclient, dir))
      if (dir.contains("/")) {
        String startdir = ftpclient.pwd();
        String[] parts = dir.split("/");
        for (int i = 0; i < parts.length; i++) {
          String part = parts[i];
          if (!"".equals(part)) {
            if (!existsDirectory(ftpclient, part))
              ftpclient.mkdir(part); 
            ftpclient.chdir(part);
          } 
        } 
        ftpclient.chdir(startdir);
      } else {
        ftpclient.mkdir(dir);
      }  
    ftpclient.chdir(dir);
  }
}
