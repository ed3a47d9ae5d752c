/*
 * Pulls playlists, tags and content packs from the head-office server and mirrors them into the
 * local TMS database and a library server. start() schedules a RefreshTask built around this
 * instance. refresh() takes that instance and runs in stages. First, head-office playlists are
 * converted into ShowInfo2 records and stored. Then tags are saved, and local head-office
 * playlists no longer listed remotely are deleted. Last, for content events missing locally, each
 * pack zip is downloaded over HTTPS, unzipped in contentDir, uploaded by FTP to the library and
 * imported by a library scan. While refresh() has the processing flag set, restart() does nothing.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPTransferType;

import fr.ralvedor.database.LibraryScanner;
import fr.ralvedor.common.Tools;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistElement;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcriteriamedia;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistcriteriascreen;
import fr.ralvedor.tms.gui.playlist.PlaylistGroupPanel;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.DownloadStatus;
import fr.ralvedor.tms.modele.EventLog;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.database.PlaylistGroupDao;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.PlaylistUtils;

import java.io.File;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringJoiner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * refresh() is static and works through the instance it is given: it reuses that instance's two
 * FTP clients across packs and sets that instance's processing flag, which restart() reads.
 */
public final class ContentSynchronizer {

    /**
     * main application
     */
    MainTMS mainTms;
    /**
     * polling period in milliseconds
     */
    private long pollPeriod =  ConfigSettings.getGetPackSleep() * 60 * 1000;
    /**
     * ftp clients used to push the contents to the library
     */
    FTPClient ftpClient = new FTPClient();
    /**
     * ftpClient serves the existence check, the remote deletion and the directory upload;
     * ftpClientAlt is only connected, logged in and quit around the upload step. Both are reused
     * across packs, so each use either begins by quitting a leftover connection or ends in a
     * finally that quits it.
     */
    FTPClient ftpClientAlt = new FTPClient();

    /**
     * directory used to store the zips
     */
    static final String contentDir = System.getProperty("java.io.tmpdir") + File.separator + "HypervisorContentClient";
    /**
     * true while a synchronization is running
     */
    boolean processing = false;
    /**
     * task
     */
    private TimerTask task;
    /**
     * timer
     */
    private Timer timer;

    /**
     * Only stores the application reference; nothing is scheduled until start() is called.
     */
    public ContentSynchronizer(final MainTMS mainTms) {
        this.mainTms = mainTms;
    }

    /**
     * Starts the polling timer
     */
    public final void start() {
        // A new task and timer are built on each call because a cancelled TimerTask or Timer
        // cannot be scheduled again; restart() relies on this by cancelling both and then calling
        // start(). Timer.schedule also rejects a period of zero or less, so the configured sleep
        // must give a positive product: a value of 5 gives 5 * 60 * 1000 = 300000 ms.
        task = new RefreshTask(this);      // create new task
        timer = new Timer();       // new timer
        timer.schedule(task, 0, pollPeriod);        //start now, repeat every pollPeriod
    }

    /**
     * Guards the pack id before it is used as a name under contentDir. Both paths are made
     * canonical, which resolves '..' and separators, and the id passes only when its canonical
     * parent is exactly the canonical contentDir: 'abc' passes, while '../abc' or 'a/b' resolve
     * elsewhere and fail. A null id returns false; getCanonicalFile may throw IOException, which
     * propagates to the caller.
     */
    private static boolean isPackNameInContentDir(String packId) throws IOException {
        if (packId == null) {
            return false;
        }
        File base = new File(contentDir).getCanonicalFile();
        File target = new File(base, packId).getCanonicalFile();
        return base.equals(target.getParentFile());
    }

    /**
     * Fetches one pack zip into destinationFile using HTTP basic auth with the configured login
     * and password. The HTTPS URL is made of the server address, /files/, the login, /upload/ and
     * the pack id plus .zip, so pack abc ends in /upload/abc.zip. Any exception is logged and
     * turned into false, so the caller only branches on the boolean and never sees the cause.
     */
    static boolean downloadContent(String idPack, String destinationFile) {
        try
        {
            File outputPackFile = new File(destinationFile);
            String urlToCall = "https://" + ConfigSettings.getHypervisorServerAddress() + "/files/" + ConfigSettings.getHypervisorServerLogin() + "/upload/" + idPack + ".zip";        
            HttpUtil.downloadFileWithBasicAuth(urlToCall, outputPackFile, ConfigSettings.getHypervisorServerLogin(), ConfigSettings.getHypervisorServerPassword());
            return true;
        }
        catch (Exception ex){
            LogManager.logHypervisorRetrievePack("CONTENT MISSING ERROR DOWNLOAD ");
            LogManager.logHypervisorRetrievePackError(ex);
            return false;
        }
    }

    /**
     * Reschedules polling so the next run starts at once, with delay 0. It does nothing before
     * start() has been called, since task and timer are still null, and nothing while refresh()
     * holds the processing flag, in which case the existing schedule continues.
     */
    public final void restart() {
        if (!processing) {        //Restart the task only when no synchronization is running
            if ((task != null) && (timer != null)) {
                task.cancel();
                timer.cancel();
                start();     //Start over
            }
        }
    }

    /**
     * Synchronizes the head office playlists and tags, then downloads the missing contents and pushes them to the library.
     */
    static void refresh(ContentSynchronizer synchronizer) {
        MainTMS mainTms = synchronizer.mainTms;
        // Every early return below still passes through the finally block, so even a skipped run
        // logs END PROCESS, stores the current time as the hypervisor date and clears both
        // processing flags.
        try {
            HypervisorClient client = mainTms.getHypervisorClient();
            if (client == null) {
                return;
            }
            if (!MainTMS.isTmsVersionSupported(client)) {
                return;
            }
            // The fetched TMS is stored on the application before the activity check, so a null or
            // inactive result still replaces the previous one.
            Tms tms = client.recupererTms(true);
            mainTms.setHypervisorTms(tms);
            if (tms == null || !tms.isActive()) {
                return;
            }
            // Processing is flagged both in memory, where restart() reads it, and in the database
            // through Tools; both are cleared in the finally block.
            synchronizer.processing = true;
            Tools.setHypervisorProcessing(mainTms.getDatabase(), true);
            LogManager.logHypervisorRetrievePack("START PROCESS");

            // The version is checked again here; the tag, deletion and download stages after this
            // block run whatever this check returns.
            if (MainTMS.isTmsVersionSupported(client)) {
                LogManager.logHypervisorRetrievePack("RETRIEVE HEADOFFICE PLAYLIST START");
                // The last-update value read through PlaylistDao is sent with the request. A null
                // result is logged as NOK and skips the whole playlist stage, while an empty list
                // runs the loop zero times and skips setSchedule.
                ArrayList playlists = client.recupererPacks(true, PlaylistDao.getLastUpdate(mainTms.getDatabase()));
                LogManager.logHypervisorRetrievePack("RETRIEVE HEADOFFICE PLAYLIST " + (playlists == null ? "NOK" : "OK"));
                Vector<String> groupIds = PlaylistGroupDao.getGroupIds(mainTms.getDatabase());
                LogManager.logHypervisorRetrievePack("RETRIEVE LINK MEDIA CPL");
                ArrayList linkMediaCpl = client.recupererAssociationMediaCpl(true);
                LogManager.logHypervisorRetrievePack("RETRIEVE LINK MEDIA CPL " + (linkMediaCpl == null ? "NOK" : "OK"));
                // The media-to-CPL links are stored independently of the playlist result, and only
                // when the call returned a list.
                if (linkMediaCpl != null) {
                    mainTms.getDatabase().saveLinkMediaCpl(linkMediaCpl);
                }
                if (playlists != null) {
                    LogManager.logHypervisorRetrievePack("RETRIEVE HEADOFFICE PLAYLIST NUMBER " + playlists.size());
                    if (!playlists.isEmpty()) {
                        // the default groups are created when the feature is not activated
                        boolean featureFound = false;
                        // getTitles() is scanned for PlaylistGroupPanel.FEATURE_KEY; this check
                        // and the default-group insertion run only when at least one playlist
                        // arrived in this run.
                        for (String option : (ArrayList<String>) MainTMS.getTitles()) {
                            if (PlaylistGroupPanel.FEATURE_KEY.equals(option)) {
                                featureFound = true;
                                break;
                            }
                        }
                        if (!featureFound) {
                            for (String group : PlaylistGroupPanel.DEFAULT_GROUPS) {
                                PlaylistGroupDao.insertGroup(mainTms.getDatabase(), group);
                            }
                        }
                    }
                    // Each head-office playlist is rebuilt as a ShowInfo2 with one ScheduleRow per
                    // element, keyed by its splid wrapped in a BinaryValue, and then replaces any
                    // local playlist with the same owner. A null element list gives a playlist
                    // with no events.
                    for (TmsPlaylist playlist : (ArrayList<TmsPlaylist>) playlists) {
                        LogManager.logHypervisorRetrievePack("RETRIEVE HEADOFFICE PLAYLIST " + playlist.getNom());
                        ChannelItem playlistRef = new ChannelItem(new BinaryValue(playlist.getTmsPlaylistPK().getSplid()), playlist.getNom());
                        Vector<ScheduleRow> events = new Vector<>();
                        Vector elements = playlist.getTmsPlaylistElementList();
                        if (elements != null) {
                            for (TmsPlaylistElement element : (Vector<TmsPlaylistElement>) elements) {
                                SerialValue elementId = null;
                                // An element id is wrapped only when present and non-empty; the
                                // content id and sub-playlist id only need to be non-null, so each
                                // of the three may stay null in the ScheduleRow.
                                if (element.getIdentifiant() != null && !"".equals(element.getIdentifiant())) {
                                    elementId = new SerialValue(element.getIdentifiant());
                                }
                                EncodedText contentId = null;
                                if (element.getIdentifiantCPL() != null) {
                                    contentId = new EncodedText(element.getIdentifiantCPL());
                                }
                                BinaryValue subPlaylistId = null;
                                if (element.getIdentifiantSPL() != null) {
                                    subPlaylistId = new BinaryValue(element.getIdentifiantSPL());
                                }
                                ScheduleRow event = new ScheduleRow(elementId, element.getTexte(), element.getTypeElement(), contentId, subPlaylistId,
                                        element.getDuree(), element.getEditRate(), element.isChild(), element.getOffsetMacro(),
                                        element.getMacroOffsetKindStart());
                                // These setters store the head-office element fields one to one
                                // under generic names, and later code must read them by those
                                // names: setPinned keeps getNotHeadofficeContent(), and isPinned()
                                // is what the download stage checks to skip content.
                                event.setTag(element.getTypeCPL());
                                event.setLabel(element.getPackGeneriqueId());
                                event.setSelected(element.getAbsentInventaire());
                                event.setLastTime(element.getMomentExecutionMacroGenerique());
                                event.setStartTime(element.getMomentDebutElement());
                                event.setSubtitle(element.getParametreMacro());
                                event.setMarked(element.getEmplacementFilm());
                                event.setLimit(element.getOffsetPackEntracte());
                                event.setBound(element.getDecalageRepriseContenuPackEntracte());
                                event.setExpanded(element.getPackEntracteOffsetKindStart());
                                event.setVisible(element.getEnregistrerElement());
                                event.setForced(element.getContenuPackEntracte());
                                event.setLocked(element.getEmplacementDebutSeance());
                                event.setPinned(element.getNotHeadofficeContent());
                                event.setChecked(element.getOptionnal());
                                events.add(event);
                            }
                        }
                        // ShowInfo2 receives the built events with the splid, display mode and
                        // total duration; the playlist name also goes into its note.
                        ShowInfo2 serverPlaylist = new ShowInfo2(events, playlist.getTmsPlaylistPK().getSplid(), playlist.getModeaffichage(),
                                playlist.getDuree());
                        serverPlaylist.setNote(playlist.getNom());
                        serverPlaylist.setPrimaryLevel((int) playlist.getDureeavantfilm());
                        serverPlaylist.setSecondaryLevel((int) playlist.getDureeavantcourtmetrage());
                        serverPlaylist.setTertiaryLevel((int) playlist.getDureeavantbalisedepartseance());
                        serverPlaylist.setExported(true);
                        // One try covers every parse below. If any date, time or day value fails,
                        // the remaining steps, setContext and setDate included, are skipped and
                        // the error is logged, but the playlist is still stored without them.
                        try {
                            // The week bounds use seconds with a zone offset (X), the modification
                            // date adds milliseconds, and the time slots hold only a time of day
                            // with an offset. SimpleDateFormat is not thread-safe, so fresh
                            // instances are made per playlist.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
                            SimpleDateFormat dateFormatMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
                            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ssX");
                            Date startDate = null;
                            Date endDate = null;
                            Time startTime = null;
                            Time endTime = null;
                            // Dates and times are set only in pairs: if either bound of a pair is
                            // null, both stay null in the ticket context.
                            if (playlist.getSemainedebut() != null && playlist.getSemainefin() != null) {
                                startDate = dateFormat.parse(playlist.getSemainedebut());
                                endDate = dateFormat.parse(playlist.getSemainefin());
                            }
                            if (playlist.getStarttimeslot() != null && playlist.getEndtimeslot() != null) {
                                startTime = new Time(timeFormat.parse(playlist.getStarttimeslot()).getTime());
                                endTime = new Time(timeFormat.parse(playlist.getEndtimeslot()).getTime());
                            }
                            // A ticket context is attached only when the playlist has a non-empty
                            // generic pack id; otherwise the stored playlist has no context at
                            // all.
                            if (playlist.getPackgeneriqueid() != null && !playlist.getPackgeneriqueid().isEmpty()) {
                                // screens of this TMS targeted by the playlist
                                StringJoiner screens = new StringJoiner(",");
                                for (TmsPlaylistcriteriascreen criteriaScreen : (ArrayList<TmsPlaylistcriteriascreen>) playlist.getTmsPlaylistcriteriascreenCollection()) {
                                    if (criteriaScreen.getTmsSalle() != null
                                            && ConfigSettings.getHypervisorCinemaId().equals(criteriaScreen.getTmsSalle().getTmsSallePK().getCinemaid())) {
                                        int screenNumber = criteriaScreen.getTmsSalle().getNumerosalle();
                                        screens.add(String.valueOf(screenNumber));
                                    }
                                }
                                String screenList = screens.toString();
                                String mediaList = null;
                                StringJoiner medias = new StringJoiner(",");
                                ArrayList criteriaMedias = playlist.getTmsPlaylistcriteriamediaCollection();
                                if (criteriaMedias != null && !criteriaMedias.isEmpty()) {
                                    for (TmsPlaylistcriteriamedia criteriaMedia : (ArrayList<TmsPlaylistcriteriamedia>) criteriaMedias) {
                                        // Each criteria media contributes its media id, so ids 4
                                        // and 9 give "4,9".
                                        Integer mediaId = criteriaMedia.getMediaid().getId();
                                        medias.add(String.valueOf(mediaId));
                                    }
                                    mediaList = medias.toString();
                                }
                                // the days are shifted by one
                                StringJoiner days = new StringJoiner(",");
                                String dayValues = playlist.getCriteriaselectedday();
                                String dayList = null;
                                // Day numbers are parsed as integers and incremented before
                                // joining: "0,2,6" becomes "1,3,7". A non-numeric entry throws
                                // NumberFormatException, which the surrounding catch logs, and the
                                // context is left unset.
                                if (dayValues != null && !dayValues.isEmpty()) {
                                    String[] parts = dayValues.split(",");
                                    for (int index = 0; index < parts.length; index++) {
                                        Integer day = Integer.valueOf(parts[index]) + 1;
                                        days.add(String.valueOf(day));
                                    }
                                    dayList = days.toString();
                                }
                                // The generic pack id is stored with a leading minus: "12" becomes
                                // "-12", and "-12" is kept as is. A missing criteria media is
                                // passed as id -1 with a null title.
                                serverPlaylist.setContext(new TicketData((playlist.getPackgeneriqueid().startsWith("-") ? "" : "-")
                                        + playlist.getPackgeneriqueid(), playlist.getSalle(), playlist.getFilm3d(),
                                        playlist.getFilmid(), startDate, endDate, playlist.getAgeminimum(), null,
                                        startTime, endTime, screenList,
                                        playlist.getCriteriamediaid() == null ? -1 : playlist.getCriteriamediaid().getId().intValue(),
                                        playlist.getCriteriamediaid() == null ? null : playlist.getCriteriamediaid().getTitle(), mediaList,
                                        playlist.getPlaylistcriteriamediaexcluded(),
                                        playlist.getMediacategoryid() != null ? playlist.getMediacategoryid().getLabel() : null, dayList));
                            }
                            // The modification date must match the millisecond pattern; a null or
                            // differently shaped value makes parse throw, which is logged and
                            // leaves the date unset.
                            serverPlaylist.setDate(dateFormatMillis.parse(playlist.getModificationdate()));
                        } catch (Exception ex) {
                            LogManager.logHypervisorRetrievePackError(ex);
                        }
                        // Replacement is delete-then-insert: an existing playlist with the same
                        // owner is removed along with its cascade before the new copy is inserted.
                        if (PlaylistDao.playlistExists(mainTms.getDatabase(), playlistRef.getOwner())) {
                            PlaylistDao.deletePlaylistCascade(mainTms.getDatabase(), null, playlistRef.getOwner());
                        }
                        // The owner's string form is the stored id, which is what the deletion
                        // stage below compares against the ids returned by recupererIdPacks().
                        mainTms.getDatabase().insertPlaylist(playlistRef.getOwner().toString(), playlistRef.getName(), serverPlaylist, "", (byte) 1, true);
                        LogManager.logHypervisorRetrievePack("RETRIEVE HEADOFFICE PLAYLIST RECORD " + playlist.getNom());
                    }
                    // The schedule is recomputed through HypervisorDao.setSchedule once per batch,
                    // and only when at least one playlist was written.
                    if (!playlists.isEmpty()) {
                        HypervisorDao.setSchedule(mainTms.getDatabase(), null, false);
                    }
                }
            }

            LogManager.logHypervisorRetrievePack("RETRIEVE TAG HEADOFFICE");
            // Tags are saved only when the call succeeded, but updateTags is fed from the database
            // either way, so after a failed fetch the application gets the tags stored earlier.
            ArrayList tags = client.recupererBalisesSiege(true);
            LogManager.logHypervisorRetrievePack("RETRIEVE TAG HEADOFFICE " + (tags == null ? "NOK" : "OK"));
            if (tags != null) {
                Tools.saveTags(mainTms.getDatabase(), tags);
            }
            mainTms.updateTags(HypervisorDao.loadTagHeadoffices(mainTms.getDatabase()));

            // playlists removed from the head office are deleted locally
            Vector<ChannelItem> headofficePlaylists = PlaylistDao.getHeadofficePlaylists(mainTms.getDatabase());
            // Only a successful id listing triggers deletions; when it is null, no local playlist
            // is removed.
            ArrayList playlistUuids = client.recupererIdPacks(true);
            if (playlistUuids != null) {
                // The loop walks a clone because the body removes entries from
                // headofficePlaylists, and removing from a Vector while iterating it directly
                // makes its iterator throw ConcurrentModificationException. Pruning the vector
                // here also keeps deleted playlists out of the download stage.
                for (ChannelItem playlistRef : (Vector<ChannelItem>) headofficePlaylists.clone()) {
                    if (!playlistUuids.contains(playlistRef.getOwner().toString())) {
                        // Before the deletion, each playlist linked to this one has its link
                        // removed, with the linked playlist's title wrapped in a BinaryValue as
                        // the key.
                        ArrayList<String> linkedPlaylists = PlaylistDao.getLinkedPlaylists(mainTms.getDatabase(), playlistRef.getOwner());
                        for (String linkedName : linkedPlaylists) {
                            ShowInfo2 linkedPlaylist = mainTms.getDatabase().loadPlaylist(linkedName);
                            PlaylistDao.removeLink(mainTms.getDatabase(), new BinaryValue(linkedPlaylist.getTitle()), playlistRef.getOwner());
                        }
                        mainTms.getDatabase().deletePlaylist(playlistRef.getName());
                        headofficePlaylists.remove(playlistRef);
                        LogManager.logHypervisorRetrievePack("DELETE HEADOFFICE PLAYLIST  " + playlistRef.getName());
                    }
                }
            }

            ServerConfig library = null;
            // The library is the first server config whose isDisabled() returns true. When none
            // matches, the download stage is skipped.
            for (ServerConfig server : (ArrayList<ServerConfig>) mainTms.getServerConfigs()) {
                if (server.isDisabled()) {
                    library = server;
                    break;
                }
            }
            if (library != null && !ConfigSettings.isContentDownloadDisabled()) {
                // Sets the JVM-wide https.protocols property, read by the JDK's HTTPS client, to
                // TLS 1.0 through 1.2 before any pack is downloaded.
                System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");
                ArrayList<ScheduleRow> missingEvents = new ArrayList<>();
                ArrayList<DownloadStatus> statuses = new ArrayList<>();
                // One calendar time is taken here and reused for every status of this run, so all
                // statuses share one timestamp; only the event logs take a fresh time.
                Calendar calendar = Calendar.getInstance();
                for (ChannelItem playlistRef : headofficePlaylists) {
                    LogManager.logHypervisorRetrievePack("CHECK PLAYLIST " + playlistRef.getName());
                    ShowInfo2 serverPlaylist = mainTms.getDatabase().loadPlaylist(playlistRef.getName());
                    if (serverPlaylist != null) {
                        for (ScheduleRow event : (Vector<ScheduleRow>) serverPlaylist.getEntries()) {
                            // content events whose content is missing from the TMS libraries
                            if (event.getKind() == 2 && (mainTms.getDatabase().getComposition(event.getPayload()) == null
                                    || mainTms.getDatabase().loadCplsByCpl(event.getPayload()).isEmpty())) {
                                // An event counts as missing when its kind is 2 and either
                                // getComposition returns null or loadCplsByCpl returns an empty
                                // list. Pinned events are logged and skipped, and no download
                                // status is written for them.
                                if (event.isPinned()) {
                                    LogManager.logHypervisorRetrievePack("CONTENT NOT HEADOFFICE : " + event.getPayload().getText() + " MISSING ");
                                    continue;
                                }
                                // An event appearing in several playlists is queued once per
                                // appearance. Each queued entry first gets status 0, and those
                                // statuses are written as one batch after the scan.
                                missingEvents.add(event);
                                statuses.add(new DownloadStatus(event.getPayload().getText(), 0, "", calendar.getTime()));
                            }
                        }
                    }
                }
                Tools.saveDownloadStatuses(mainTms.getDatabase(), statuses);
                // Each pack runs in its own try, so a failure marks only that pack and the loop
                // moves on. Statuses are written in step order: 1 when its turn starts, 2 after
                // import, 3 on a failure.
                for (ScheduleRow event : missingEvents) {
                    try {
                        DownloadStatus status = new DownloadStatus(event.getPayload().getText(), 1, "", calendar.getTime());
                        Tools.saveDownloadStatus(mainTms.getDatabase(), status);
                        // The pack id becomes both a local file name and a remote directory name,
                        // so it is checked before any connection is made; a rejected id ends in
                        // the outer catch with RECEIVE_DCP_ERROR.
                        if (!isPackNameInContentDir(event.getPayload().getText())) {
                            throw new IOException("Invalid pack id " + event.getPayload().getText());
                        }
                        try {
                            // ftpClient may still be connected from an earlier pack, for example
                            // after a failed download continued without reaching the inner
                            // finally, so it is quit first and any error from that is ignored.
                            if (synchronizer.ftpClient.connected()) {
                                synchronizer.ftpClient.quit();
                            }
                        } catch (Exception ex) {
                        }
                        // This session is opened before the download so that the later existence
                        // check, deletion and upload run on it; binary mode keeps the pack bytes
                        // unaltered in transfer.
                        synchronizer.ftpClient.setRemoteHost(library.getHost());
                        synchronizer.ftpClient.connect();
                        synchronizer.ftpClient.login(library.getUsername(), library.getPassword());
                        synchronizer.ftpClient.setType(FTPTransferType.BINARY);
                        File directory = new File(contentDir);
                        if (!directory.exists()) {
                            directory.mkdir();
                        }
                        String zipName = event.getPayload().getText() + ".zip";
                        LogManager.logHypervisorRetrievePack("DOWNLOAD " + zipName);
                        boolean downloaded = downloadContent(event.getPayload().getText(), contentDir + File.separator + event.getPayload().getText() + ".zip");
                        LogManager.logHypervisorRetrievePack("END DOWNLOAD " + zipName);
                        // A failed download records an event log and status 3 with
                        // RECEIVE_DCP_END_DOWNLOAD_WITH_ERROR, then moves on without touching the
                        // library; ftpClient is left connected, and any later pack quits it before
                        // reconnecting.
                        if (!downloaded) {
                            LogManager.logHypervisorRetrievePack("END DOWNLOAD : ERROR " + zipName);
                            EventLog eventLog = new EventLog(event.getPayload().getText(),
                                    "RECEIVE_DCP_END_DOWNLOAD_WITH_ERROR",
                                    HypervisorDao.formatDate(Calendar.getInstance().getTime()));
                            Tools.saveEvent(mainTms.getDatabase(), eventLog);
                            DownloadStatus errorStatus = new DownloadStatus(event.getPayload().getText(), 3,
                                    "RECEIVE_DCP_END_DOWNLOAD_WITH_ERROR", calendar.getTime());
                            Tools.saveDownloadStatus(mainTms.getDatabase(), errorStatus);
                            continue;
                        }
                        String packId = event.getPayload().getText();
                        String packDir = contentDir + File.separator + packId;
                        File packFile = new File(packDir);
                        if (zipName.endsWith(".zip")) {
                            // The zip is extracted into a directory named after the pack id inside
                            // contentDir, and the zip is deleted right after, so only the
                            // extracted tree remains on disk.
                            new PlaylistUtils(contentDir, zipName, packDir).extractZip();
                            new File(contentDir + File.separator + zipName).delete();
                        }
                        // checks whether the pack already exists on the library
                        boolean remoteExists = false;
                        // Existence is probed by navigation: a successful chdir into the pack
                        // directory, followed by cdup, means it exists and leaves the session in
                        // the home path. Any exception, a failed home-path chdir included, is only
                        // logged and leaves remoteExists false.
                        try {
                            if (library.getHomePath() != null && !library.getHomePath().isEmpty()) {
                                synchronizer.ftpClient.chdir(library.getHomePath());
                            }
                            synchronizer.ftpClient.chdir(packId);
                            synchronizer.ftpClient.cdup();
                            remoteExists = true;
                        } catch (Exception ex) {
                            LogManager.logHypervisorRetrievePack("CHECK " + ex.getMessage());
                            LogManager.logHypervisorRetrievePackError(ex);
                        }
                        if (remoteExists) {
                            // An existing remote copy is removed first, so the pack is uploaded
                            // into a freshly created directory.
                            HypervisorDao.deleteRemoteDirectory(synchronizer.ftpClient, packId, library);
                        }
                        try {
                            // Nothing below runs unless the destination directory is created; when
                            // this returns false, the pack keeps status 1 and no event is logged.
                            if (HypervisorDao.createDestinationDirectory(library, library.getHomePath(), packId)) {
                                synchronizer.ftpClientAlt.setRemoteHost(library.getHost());
                                synchronizer.ftpClientAlt.connect();
                                synchronizer.ftpClientAlt.login(library.getUsername(), library.getPassword());
                                // java.io.File.getTotalSpace() returns the size of the partition
                                // holding the path, or 0 when the path names none, such as a path
                                // that does not exist. The upload therefore needs the extracted
                                // directory to be present.
                                long totalSpace = packFile.getTotalSpace();
                                String remoteDir = library.getHomePath();
                                // The home path is normalized into the scan path, with null, a
                                // single slash or a single backslash meaning the server root. With
                                // home path dcp, pack abc and separator "/", remotePath becomes
                                // dcp/abc and later /dcp/abc; a root home path gives abc, then
                                // /abc.
                                if (remoteDir == null || remoteDir.equals("/") || remoteDir.equals("\\")) {
                                    remoteDir = "";
                                }
                                String remotePath;
                                if (remoteDir.isEmpty()) {
                                    remotePath = packId;
                                } else {
                                    remotePath = remoteDir + File.separator + packId;
                                }
                                if (totalSpace != 0L) {
                                    // The upload goes through ftpClient with the same home path
                                    // and pack id that were used to create the destination
                                    // directory.
                                    HypervisorDao.uploadDirectoryTree(synchronizer.ftpClient, new File(packDir),
                                            library, library.getHomePath(), packId, (byte) 0);
                                }
                                // Both sessions are closed before the library scan, which is given
                                // the library host and credentials itself; errors on quit are
                                // ignored.
                                try {
                                    synchronizer.ftpClientAlt.quit();
                                    synchronizer.ftpClient.quit();
                                } catch (Exception ex) {
                                }
                                LibraryScanner scanner = new LibraryScanner(library.getHost(),
                                        library.getLabel(), null, library.getUsername(), library.getPassword());
                                // A leading slash is added so the scan path starts at the server
                                // root.
                                if (!remotePath.startsWith("/")) {
                                    remotePath = "/" + remotePath;
                                }
                                // scans the uploaded pack and imports its contents
                                Vector contents = mainTms.getDatabase().listPlaylists(false, true);
                                Vector newContents = new Vector<>();
                                Vector updatedContents = new Vector<>();
                                Vector foundContents = scanner.scanLibrary(null, null, false, null,
                                        mainTms.getDatabase(), contents, newContents, updatedContents, false, remotePath,
                                        false);
                                ArrayList<ContentList2> imports = new ArrayList<>();
                                ArrayList foundList = new ArrayList<>(foundContents);
                                imports.add(new ContentList2(foundList, null, library.getName2()));
                                mainTms.getDatabase().saveSchedules(foundList, imports, true);
                                // The extracted tree is deleted only on this success path; after a
                                // failure it stays in contentDir.
                                File extractedDir = new File(packDir);
                                if (extractedDir.exists()) {
                                    HypervisorDao.deleteRecursively(extractedDir, (byte) 1);
                                }
                                // Status 2 is written last, so it appears only when upload, scan
                                // and save have all completed.
                                DownloadStatus doneStatus = new DownloadStatus(event.getPayload().getText(), 2, "", calendar.getTime());
                                Tools.saveDownloadStatus(mainTms.getDatabase(), doneStatus);
                            }
                        } catch (Exception ex) {
                            // Failures from directory creation onward record status 3 with
                            // RECEIVE_DCP_ERROR_DOWNLOAD, plus an event log that carries the
                            // exception message.
                            DownloadStatus errorStatus = new DownloadStatus(event.getPayload().getText(), 3, "RECEIVE_DCP_ERROR_DOWNLOAD",
                                    calendar.getTime());
                            Tools.saveDownloadStatus(mainTms.getDatabase(), errorStatus);
                            LogManager.logHypervisorRetrievePack("ERROR DOWNLOAD " + ex.getMessage());
                            EventLog eventLog = new EventLog(event.getPayload().getText(),
                                    "RECEIVE_DCP_ERROR_DOWNLOAD " + ex.getMessage(),
                                    HypervisorDao.formatDate(Calendar.getInstance().getTime()));
                            Tools.saveEvent(mainTms.getDatabase(), eventLog);
                            LogManager.logHypervisorRetrievePackError(ex);
                        } finally {
                            // This finally closes both sessions whatever happened, checking
                            // connected() first and swallowing errors from quit so that the
                            // outcome recorded above stands.
                            try {
                                if (synchronizer.ftpClientAlt.connected()) {
                                    synchronizer.ftpClientAlt.quit();
                                }
                            } catch (Exception ex) {
                            }
                            try {
                                if (synchronizer.ftpClient.connected()) {
                                    synchronizer.ftpClient.quit();
                                }
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception ex) {
                        // Errors before directory creation end here with status 3 and
                        // RECEIVE_DCP_ERROR and no event log: a rejected pack id, an FTP connect
                        // or login failure, or a failed extraction.
                        DownloadStatus errorStatus = new DownloadStatus(event.getPayload().getText(), 3, "RECEIVE_DCP_ERROR",
                                calendar.getTime());
                        Tools.saveDownloadStatus(mainTms.getDatabase(), errorStatus);
                        LogManager.logHypervisorRetrievePackError(ex);
                    }
                }
            } else if (!headofficePlaylists.isEmpty()) {
                // Reached both when no library was found and when content download is disabled in
                // the settings; the line is written only if head-office playlists remain after the
                // deletion stage.
                LogManager.logHypervisorRetrievePack("CONTENT MISSING : LIBRARY NOT CONFIGURED ");
            }
        } catch (Exception ex) {
            // Any exception outside the per-pack handling ends the remaining stages of this run;
            // it is only logged, and refresh() returns normally.
            LogManager.logHypervisorRetrievePackError(ex);
        } finally {
            LogManager.logHypervisorRetrievePack("END PROCESS");
            Date now = Calendar.getInstance().getTime();
            HypervisorDao.setHypervisorDate(mainTms.getDatabase(), null, now);
            Tools.setHypervisorProcessing(mainTms.getDatabase(), false);
            // processing is cleared last, after the database writes, so restart() keeps deferring
            // until the run has fully finished.
            synchronizer.processing = false;
        }
    }
}
