/*
 * Polls one screen's playback server in an endless loop and copies what the server reports into
 * the shared Salle model. It fires named room actions when the state or phase changes, and starts
 * side threads for pauses, eco mode, ambience music and schedule refreshes. run() has three kinds
 * of pass. A full poll calls getStatus2 and rewrites the model. An in-between pass only moves the
 * play position forward from the last poll. While the screen is in service, a poll instead waits
 * until the server status matches one pending target stored on the Salle, then clears it. The
 * fields keep what earlier passes saw, so each action fires on a change rather than on every poll.
 */
package fr.ralvedor.tms;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.pilotage.ScheduleTableModel;
import fr.ralvedor.tms.gui.pilotage.NamedTimer;
import fr.ralvedor.tms.gui.pilotage.AudioRefreshScheduler;
import fr.ralvedor.tms.gui.pilotage.ReloadLauncher;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.modele.persistence.CplDao;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.musiqueAmbianceService.PlaylistFiles;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleItem;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ServerException;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.cache.DefaultKey;
import fr.ralvedor.tms.serveurs.cache.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.dolby.GeneratedSerialValue;
import fr.ralvedor.tms.serveurs.doremi.CommandType;
import fr.ralvedor.tms.util.LogManager;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.xml.ws.WebServiceException;

/**
 * Moteur de supervision playback cyclique.
 */
public final class PlaybackMonitor implements Runnable {

    Salle session;
    private ServerLink server;
    MainTMS mainTms;
    private Thread worker;
    private boolean firstRun = true;
    /**
     * State of the last accepted transition. It starts at -1, so the first full poll always counts
     * as a change.
     */
    private byte lastState = -1;
    /**
     * Last normalized phase value, using the mapping in run(). It starts at 0.
     */
    private byte lastPhase;
    /**
     * Edge flag. It stays true while its condition holds, so the matching action fires only on the
     * false-to-true change; the two flags below work the same way.
     */
    private boolean generiqueActive = false;
    private boolean finFilm10MinActive = false;
    private boolean generiqueSoonActive = false;
    /**
     * Group of the status from the last poll that saved its use. A new save happens only when the
     * group text differs from this one.
     */
    private EncodedText lastDirective = null;
    /**
     * Per-action poll counts for throttleAction. Each value cycles from 0 up to 5.
     */
    private HashMap<String, Integer> actionCounters = new HashMap<>();
    /**
     * Volatile, so a stop() called from another thread is seen by the loop on its next check.
     */
    private volatile boolean stopped = false;
    /**
     * Server clock minus local clock, in milliseconds. It is refreshed on the first full poll and
     * then every 300 full polls.
     */
    private int remainingOffset = 0;
    private int tickCount = 0;
    /**
     * Loop period in milliseconds. For type 6 screens, run() replaces it at the start of each
     * pass.
     */
    private int sleepPeriod = ConfigSettings.getSleepPeriod();
    private final int baseSleep = ConfigSettings.getBaseSleep();
    /**
     * Snapshot taken at the last status write. Together with position and lastRemaining, it is the
     * base that the in-between passes extrapolate from.
     */
    private long lastTime;
    private long position;
    private long lastRemaining;
    /**
     * True when the next pass must do a full poll. It starts true, so the first pass polls.
     */
    private boolean fast = true;
    /**
     * Set by the first full poll. From then on, each pass sleeps baseSleep.
     */
    private boolean ticked = false;
    private ShowInfo2 ambiance;
    /**
     * File ids built by startAmbiance and handed by stopAmbiance to schedulePlaylist. It is null
     * until startAmbiance has built a list.
     */
    private LinkedList<String> ambianceIds;
    /**
     * Next schedule entry found by the last full poll whose server mode was nonzero; set to null
     * when the mode is 0.
     */
    private ScheduleEntry2 currentSlot;
    /**
     * Slot for which ambience was last started. Comparing it with the active slot is how run()
     * detects a new slot.
     */
    private ScheduleEntry2 lastSlot;
    /**
     * Index of the ambience that was last started, kept with lastAmbianceId so that a changed
     * playlist for the same slot restarts ambience.
     */
    private int lastDuration = 0;
    private String lastAmbianceId = null;
    /**
     * While true, and once lastTitle is known, the shown title is lastTitle plus the server title.
     * The feature match, the delay and the timestamp are then left unchanged.
     */
    private boolean overrideTitle = false;
    /**
     * Server URL that was current before the last title change on a screen with pre-ads.
     */
    private String lastTitle = null;
    /**
     * Fixed by the constructor and read by applyScheduled and run().
     */
    private boolean hasPreAds;
    /**
     * Reset to 0 on each full poll whose eco-mode-off conditions are not all met.
     */
    Integer counter = 0;
    /**
     * Set once phase 1 is seen and cleared by applyScheduled. While it is false, eco-mode-on may
     * still start regardless of lastCheck.
     */
    private boolean filmStarted;
    /**
     * Cleared by applyScheduled. While prerollDone is true, the eco-mode-on task is not started.
     */
    boolean prerollDone = false;
    /**
     * Cleared by applyScheduled. While it is true, the eco-mode-off task is not started.
     */
    boolean trailerDone = false;

    public PlaybackMonitor(Salle session, MainTMS mainTms) {
        this.session = session;
        this.mainTms = mainTms;
        // The server link is read once here; resetSession and every server call in this class use
        // this cached link.
        server = session.getServer();
        // True for types 4, 7 and 11, and for type 6 only when the screen number is 4, 7 or 11.
        // For example, type 6 with number 7 gives true, and type 6 with number 3 gives false.
        hasPreAds = session.getType() == 4 || session.getType() == 7 || session.getType() == 11
                || (session.getType() == 6 && (session.getScreenNumber() == 4
                || session.getScreenNumber() == 7
                || session.getScreenNumber() == 11));
    }

    /**
     * Applique le statut courant du serveur sur le modèle écran.
     */
    private void applyStatus(ScheduleItem processId, boolean notifyAmbiance) throws CommandType, SocketException, UnknownHostException {
        session.setState(processId.getType());
        session.setOffset(processId.getEndTime());
        session.setLastCheck(processId.getSize());
        // The profile is the connection of the row now playing. The advert scan and the type 3
        // duration lookup below both use it to find that row with findRow.
        SerialValue conn = processId.getProfile();
        session.setServerConnection(conn);
        // This snapshot must follow the offset and lastCheck writes above. Otherwise the next
        // in-between pass would extrapolate from stale values.
        lastTime = System.currentTimeMillis();
        position = session.getOffset();
        lastRemaining = session.getLastCheck();
        ShowInfo2 sync;
        // Walks the media block rows to sum the advert block. duration adds every positive
        // duration from the first kind 7 row on. fetch adds durations before the block, and inside
        // the block only while position is nonzero and the current row is forced. Example: A (kind
        // 0, 300), then B (kind 7, limit 100). fetch becomes 300 at A, then 300 - (300 - 100) =
        // 100 at B.
        if ((sync = session.getMediaBlock()) != null && sync.getEntries() != null) {
            long fetch = 0;
            boolean advertsPlaying = false;
            long duration = 0;
            ScheduleRow previous = null;
            for (ScheduleRow plannedAdvert : sync.getEntries()) {
                if (plannedAdvert.getKind() == 7) {
                    advertsPlaying = true;
                    if (previous != null) {
                        // A kind 7 row after another row takes back the part of the previous row's
                        // duration beyond this row's limit.
                        fetch -= previous.getDuration() - plannedAdvert.getLimit();
                    }
                } else if (advertsPlaying && !plannedAdvert.isForced()) {
                    // The first non-forced row after the block has started ends the scan. Later
                    // rows never count.
                    break;
                }
                if (plannedAdvert.getDuration() > 0 && (!advertsPlaying || position != 0L
                        && session.findRow(conn) != null
                        && session.findRow(conn).isForced())) {
                    fetch += plannedAdvert.getDuration();
                }
                if (advertsPlaying && plannedAdvert.getDuration() > 0) {
                    duration += plannedAdvert.getDuration();
                }
                previous = plannedAdvert;
            }
            // When no kind 7 row was found, only the flag is cleared. The fetch values set by an
            // earlier call stay as they were.
            if (advertsPlaying) {
                session.setFetchDelay(duration);
                session.setFetchTime(fetch);
            }
            session.setFlagged(advertsPlaying);
        } else {
            session.setFlagged(false);
            session.setFetchDelay(0);
            session.setFetchTime(0);
        }
        // With the override, the title joins lastTitle and the status title, and the server URL
        // keeps lastTitle.
        if (overrideTitle && lastTitle != null) {
            session.setScreenTitle(lastTitle + " - " + processId.getTitle());
            session.setServerUrl(lastTitle);
        } else {
            session.setScreenTitle(processId.getTitle());
            session.setServerUrl(processId.getTitle());
        }
        session.setStartTime(processId.getStartTime());
        session.setServerKind(processId.getGroup());
        session.setServerVersion(processId.getIdentifier());
        // Type 3 screens take the duration of the row that matches the current connection. All
        // other types take the length reported in the status.
        if (session.getType() == 3 && session.findRow(conn) != null) {
            session.setLastUpdate(session.findRow(conn).getDuration());
        } else {
            session.setLastUpdate(processId.getLength());
        }
        session.setUnknownFlag(processId.getStatus());
        // State 1 always deselects, whatever notifyAmbiance is.
        if (processId.getType() == 1) {
            session.setSelected(false);
        }
        // Code 2 tells listeners that the playlist was also reapplied; code 1 means a status-only
        // refresh.
        if (notifyAmbiance) {
            session.setSelected(false);
            applyScheduled(processId);
            session.notifyChange((byte) 2);
        } else {
            session.notifyChange((byte) 1);
        }
    }

    /**
     * Appliquer le contenu planifié.
     */
    @SuppressWarnings("unchecked")
    private void applyScheduled(ScheduleItem processId) throws CommandType, SocketException, UnknownHostException {
        // A status with no owner means nothing is loaded, so the whole session model is cleared.
        if (processId.getOwner() != null) {
            if (session.getType() != 6) {
                // Type 6 screens never record playlist use. All other types save the current time
                // against this owner.
                PlaylistDao.saveLastUsed(mainTms.getDatabase(), Calendar.getInstance().getTime(),
                        processId.getOwner(), session);
            }
            session.setServerSettings(processId.getOwner());
            ShowInfo2 show = server.findEntry(processId.getOwner());
            boolean hasFlagged = false;
            // A new playlist restarts film tracking and re-enables both eco-mode tasks.
            filmStarted = false;
            prerollDone = false;
            trailerDone = false;
            session.setShowInfo(show);
            if (server instanceof ServeurBarco) {
                ((ServeurBarco) server).setCurrentPlaylist(show);
            }
            if (show != null) {
                Vector<ScheduleRow> validEntries = show.getEntries();
                // On pre-ad screens, the override flag is taken from the playlist named by the
                // show note, and rows not marked visible are dropped.
                if (hasPreAds) {
                    ShowInfo2 playlist;
                    if ((playlist = mainTms.getModel().findPlaylist(show.getNote())) != null) {
                        overrideTitle = playlist.isEnabled();
                    }
                    if (overrideTitle && lastTitle != null) {
                        session.setScreenTitle(lastTitle + " - " + processId.getTitle());
                        session.setServerUrl(lastTitle);
                    }
                    // The loop walks a clone because rows are removed from the vector being read.
                    for (ScheduleRow validEntrie : (Vector<ScheduleRow>) validEntries.clone()) {
                        if (!validEntrie.isVisible()) {
                            validEntries.remove(validEntrie);
                        }
                    }
                }
                // The loop iterates a clone so that inserting advert rows into validEntries does
                // not disturb the iteration. indexOf finds where each kind 7 row now sits after
                // earlier insertions.
                for (ScheduleRow entry : (Vector<ScheduleRow>) validEntries.clone()) {
                    if (entry.getKind() == 7) {
                        hasFlagged = true;
                        int index = validEntries.indexOf(entry);
                        BinaryValue conn = entry.getKey();
                        try {
                            ShowInfo2 ad = server.findEntry(conn);
                            if (ad != null) {
                                validEntries.get(index).setTitle(ad.getNote());
                            }
                            if (ad != null && ad.getEntries() != null) {
                                // Only screens without pre-ads expand an advert row in place. Its
                                // playlist rows are inserted right after it, in order, marked
                                // hidden and forced.
                                if (!hasPreAds) {
                                    for (ScheduleRow advertRow : ad.getEntries()) {
                                        advertRow.setHidden(true);
                                        advertRow.setForced(true);
                                        validEntries.add(++index, advertRow);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            HypervisorDao.handleException(ex, mainTms, false, null);
                        }
                    }
                    // The last row with a nonzero end time wins, so the credits timestamp comes
                    // from the latest such row.
                    if (entry.getEndTime() != 0 && !overrideTitle) {
                        session.setTimestamp(entry.getEndTime());
                    }
                }
                // Dolby playlists with adverts get generated ids on kind 0 and 2 rows. The counter
                // replaces the tail of the template, so row 0 keeps the template unchanged and row
                // 12 ends in "12". A kind 7 row sets the preceding row's duration to its limit.
                // The next non-forced kind 0 or 2 row is then shortened by that limit. Example: T
                // (kind 2, 120), A (kind 7, limit 30), F (kind 0, 6000) gives T = 30 and F = 5970.
                if (hasFlagged && server instanceof DolbySmiServer) {
                    int added = 0;
                    long delay = 0;
                    ScheduleRow lastEntry = null;
                    ScheduleRow removedEntry = null;
                    for (ScheduleRow entry : validEntries) {
                        if (entry.getKind() == 2 || entry.getKind() == 0) {
                            lastEntry = entry;
                            String tmpId = "10000000-0000-0000-0000-000000000000";
                            String idInc = "" + (added++);
                            String id = tmpId.substring(0, tmpId.length() - idInc.length()) + idInc;
                            entry.setHolder(new GeneratedSerialValue(id));
                            if (delay != 0L && !entry.isForced()) {
                                entry.setDuration(entry.getDuration() - delay);
                                delay = 0L;
                            }
                        } else if (entry.getKind() == 7) {
                            removedEntry = entry;
                            delay = entry.getLimit();
                            lastEntry.setDuration(delay);
                        }
                    }
                    // Only the last kind 7 row seen is removed. Any earlier kind 7 rows stay in
                    // the list.
                    validEntries.remove(removedEntry);
                }
                session.setChannels(validEntries);
                // While the title is overridden, the feature CPL and delay keep their previous
                // values.
                if (!overrideTitle) {
                    session.setServerCredentials(server.findMatch(validEntries));
                    session.setDelay(show.getExtra());
                }
            }
        } else {
            resetSession();
        }
    }

    /**
     * Builds the ambience music file list for the screen.
     */
    public final void startAmbiance() {
        // Tablet web-service servers and setups with no audio player are skipped. The list is
        // built only when the last loaded ambience has a non-empty language and the screen has a
        // player.
        if (!(session.getServer() instanceof TabletWebServiceClient) && mainTms.isAudioPlayer()) {
            AudioPlayer player = session.getScreenModel();
            if (ambiance != null
                    && null != ambiance.getLanguage()
                    && !ambiance.getLanguage().isEmpty()
                    && player != null) {
                Choice list = HypervisorDao.loadPlaylist(
                        mainTms.getDatabase(), ambiance.getLanguage(), -1);
                // The pending schedule is cancelled before the file list is rebuilt from the
                // player's address and credentials.
                PlaylistFiles.cancelSchedule(session);
                ambianceIds = PlaylistFiles.buildFileList(list, player.getAddress(), player.getUsername(), player.getPassword());
            }
        }
    }

    /**
     * Schedules the ambience music playlist.
     */
    public final void stopAmbiance() {
        if (!(session.getServer() instanceof TabletWebServiceClient) && mainTms.isAudioPlayer()) {
            if (ambiance != null && null != ambiance.getLanguage() && !ambiance.getLanguage().isEmpty()) {
                // Uses the ids from the last startAmbiance call together with the ambience loaded
                // by run().
                PlaylistFiles.schedulePlaylist(ambianceIds, session, ambiance);
            }
        }
    }

    /**
     * Tourne dans un Threat pour contrôler les serveurs à intervalles réguliers.
     */
    @Override
    public final void run() {
        if (server == null) {
            if (server != null && server.hasSlot(1000)) {
                session.setStatusCode(1);
            } else {
                session.setStatusCode(2);
                resetSession();
            }
        }
        // Each pass does one of three things. In service, it checks the pending target. When fast,
        // it does a full poll. Otherwise, it does an in-between update. It then sleeps as computed
        // at the end of the pass.
        while (!stopped) {
            if (session.getType() == 6) {
                sleepPeriod = (int) ConfigSettings.getLinkedScreenSleepPeriod();
            }
            long start = System.currentTimeMillis();
            try {
                // In service, the pending targets are checked in this order: channel, ping target,
                // last ping, backup status byte, expected state. Each one is cleared once the
                // status matches it or 30 seconds have passed since getInServiceSince.
                if (session.isInService()) {
                    if (mainTms.getModel() instanceof fr.ralvedor.tms.modele.TabletWebServiceClient) {
                        ((fr.ralvedor.tms.modele.TabletWebServiceClient) mainTms.getModel()).notifyScreen(session);
                    }
                    ScheduleItem processId = server.getStatus2();
                    session.setCalibrationDate(Calendar.getInstance().getTime());
                    byte stateid = processId.getType();
                    if (session.getCurrentChannel() != null) {
                        boolean playadverts = processId.isFlagged();
                        if (session.getType() == 4
                                || session.getType() == 7
                                || session.getType() == 11) {
                            // Types 4, 7 and 11 ignore a status whose size is 0 while waiting for
                            // a channel.
                            if (processId.getSize() > 0L) {
                                applyStatus(processId, false);
                            }
                        } else {
                            applyStatus(processId, false);
                        }
                        // The wait ends when the reported connection equals the pending channel
                        // and no adverts are flagged, or on the 30-second timeout.
                        if (session.getCurrentChannel().equals(processId.getProfile()) && !playadverts
                                || System.currentTimeMillis() - session.getInServiceSince() > 1000L * 30) {
                            session.setCurrentChannel(null);
                            session.setInService(false);
                        }
                    } else if (session.getPingTarget() != null) {
                        if (session.getType() == 4
                                || session.getType() == 7
                                || session.getType() == 11) {
                            // Types 4, 7 and 11 reapply only once the server reports a nonzero end
                            // time.
                            if (processId.getEndTime() > 0L) {
                                applyStatus(processId, true);
                            }
                        } else {
                            applyStatus(processId, true);
                        }
                        // The owner must equal the target. The type must be 1, 9, 12, 5 or 10, or
                        // the status must carry a group. The 30-second timeout also ends the wait.
                        if (session.getPingTarget().equals(processId.getOwner()) && (session.getType() == 1
                                || session.getType() == 9
                                || session.getType() == 12
                                || session.getType() == 5
                                || session.getType() == 10
                                || processId.getGroup() != null)
                                || System.currentTimeMillis() - session.getInServiceSince() > 1000L * 30) {
                            session.setPingTarget(null);
                            // Without a group, the wait moves on to a channel: the first row that
                            // is not kind 3 becomes the pending channel, and the screen stays in
                            // service. With no such row, service ends.
                            if (processId.getGroup() == null) {
                                boolean loaded = false;
                                for (ScheduleRow entry : session.getChannels() != null
                                        ? session.getChannels() : new Vector<ScheduleRow>()) {
                                    if (entry.getKind() == 3) {
                                        continue;
                                    }
                                    session.setCurrentChannel(entry.getHolder());
                                    loaded = true;
                                    break;
                                }
                                if (!loaded) {
                                    session.setInService(false);
                                }
                            } else {
                                session.setInService(false);
                            }
                        }
                    } else if (session.getLastPing() != -1L) {
                        long lastPing = session.getLastPing();
                        long pingSize = processId.getSize();
                        // The size must come within 3 of the requested value; for example, a
                        // request of 100 accepts 97 to 103.
                        if (Math.abs(lastPing - pingSize) <= 3
                                || System.currentTimeMillis() - session.getInServiceSince() > 1000L * 30) {
                            applyStatus(processId, false);
                            session.setLastPing(-1L);
                            session.setInService(false);
                        }
                    } else if (session.getServerBackup() != -1) {
                        byte currentState;
                        // This branch has no timeout. It waits until the status byte equals the
                        // stored backup value, and only type 2 screens reapply the playlist.
                        if ((currentState = server.readStatusByte()) == session.getServerBackup()) {
                            if (session.getType() == 2) {
                                applyStatus(processId, true);
                            } else {
                                applyStatus(processId, false);
                            }
                            session.setServerBackup((byte) -1);
                            session.setInService(false);
                        }
                    } else {
                        byte expectedState = session.getServerPriority();
                        byte receivedState = stateid;
                        // An expected 3 also accepts a received 5. Any other expected value needs
                        // an exact match.
                        if ((expectedState == 3
                                && receivedState == 5 ? true : expectedState == receivedState)
                                || System.currentTimeMillis() - session.getInServiceSince() > 1000L * 30) {
                            long phase = processId.getEndTime();
                            // In state 2, the status is applied only once the server end time is
                            // past the model offset. Any other state applies it at once.
                            if (stateid != 2 || phase > session.getOffset()) {
                                phase = processId.getStartTime();
                                applyStatus(processId, false);
                                session.setInService(false);
                            }
                        }
                    }
                } else if (fast) {
                    lastTime = System.currentTimeMillis();
                    int phase = 1;
                    if (mainTms.getModel() instanceof fr.ralvedor.tms.modele.TabletWebServiceClient) {
                        ((fr.ralvedor.tms.modele.TabletWebServiceClient) mainTms.getModel()).notifyScreen(session);
                    }
                    ScheduleItem step = server.getStatus2();
                    session.setCalibrationDate(Calendar.getInstance().getTime());
                    byte state;
                    // States other than 2, 3 and 5 only matter when a playlist was set but the
                    // server no longer reports an owner. Then the model is cleared, and listeners
                    // get code 2.
                    if ((state = step.getType()) != 3
                            && state != 2 && state != 5) {
                        if (session.getServerSettings() != null
                                && step.getOwner() == null) {
                            session.setServerSettings(null);
                            resetSession();
                            session.setServerCredentials(null);
                            phase = 2;
                        }
                    } else {
                        long timestamp = step.getEndTime();
                        long stepStartTime = step.getStartTime();
                        // State 3 becomes 4 when the end time is nonzero and differs from the
                        // start time.
                        if (state == 3 && timestamp != 0L && timestamp != stepStartTime) {
                            state = 4;
                        }
                        // Types 4, 7 and 11 report state 2 with a zero end time while nothing runs
                        // yet, and this is treated as state 3.
                        if ((session.getType() == 4 || session.getType() == 7
                                || session.getType() == 11) && state == 2 && timestamp == 0L) {
                            state = 3;
                        }
                        SerialValue playablePress = step.getProfile();
                        if (hasPreAds) {
                            // On pre-ad screens, a new server title records the previous URL as
                            // lastTitle and refreshes the override flag from the playlist with
                            // that title.
                            if (step.getTitle() != null && !step.getTitle().equals(session.getServerUrl())) {
                                lastTitle = session.getServerUrl();
                                ShowInfo2 playlist;
                                if ((playlist = mainTms.getModel().findPlaylist(step.getTitle())) != null) {
                                    overrideTitle = playlist.isEnabled();
                                }
                            }
                        }
                        if (overrideTitle && lastTitle != null) {
                            session.setScreenTitle(lastTitle + " - " + step.getTitle());
                            session.setServerUrl(lastTitle);
                        } else {
                            session.setScreenTitle(step.getTitle());
                            session.setServerUrl(step.getTitle());
                        }
                        session.setStartTime(stepStartTime);
                        session.setOffset(timestamp);
                        session.setServerKind(step.getGroup());
                        session.setServerVersion(step.getIdentifier());
                        if (session.getType() == 3 && session.findRow(playablePress) != null) {
                            session.setLastUpdate(session.findRow(playablePress).getDuration());
                        } else {
                            session.setLastUpdate(step.getLength());
                        }
                        session.setUnknownFlag(step.getStatus());
                        session.setLastCheck(step.getSize());
                        session.setServerConnection(playablePress);
                        // Types 4, 7 and 11 at offset 0 show the first channel as current and zero
                        // the lastCheck value.
                        if ((session.getType() == 4
                                || session.getType() == 7
                                || session.getType() == 11) && session.getOffset() == 0L) {
                            session.setLastCheck(0L);
                            try {
                                if (session.getChannels() != null && !session.getChannels().isEmpty()) {
                                    session.setServerConnection(session.getChannels().get(0).getHolder());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // A group whose text changes is saved once, with the current time (except
                        // on type 6), and then remembered.
                        if (step != null && step.getGroup() != null
                                && (lastDirective == null
                                || !lastDirective.getText().equals(step.getGroup().getText()))) {
                            if (session.getType() != 6) {
                                CplDao.saveLastUsed(mainTms.getDatabase(), Calendar.getInstance().getTime(),
                                        step.getGroup(), session);
                            }
                            lastDirective = step.getGroup();
                        }
                        // A different owner means the server loaded another playlist. It is
                        // applied, and listeners get code 2.
                        if (step.getOwner() != null
                                && !step.getOwner().equals(session.getServerSettings())) {
                            applyScheduled(step);
                            phase = 2;
                        }
                        // A PauseTask thread starts when the counter is active, the current row is
                        // kind 0, and the offset has reached the counter end.
                        if (session.getCounter().isActive() && hasPrimaryEntry(session)
                                && session.getOffset() >= session.getCounter().getEnd()) {
                            worker = new Thread(new PauseTask(this));
                            worker.start();
                        } else if (worker != null && session.getCounter().isIdle()) {
                            stopWorker();
                        } else if (worker != null && !session.getCounter().isIdle() && state == 2
                                && session.getOffset() >= session.getCounter().getEnd()
                                + (sleepPeriod / 1000 << 1)) {
                            stopWorker();
                        }
                    }
                    // tickCount starts at 0, so the clock offset is measured on the first full
                    // poll. The end date is then the local time shifted by that offset.
                    if (tickCount % 300 == 0 && server.getLastUpdate() != null) {
                        remainingOffset = (int) (server.getLastUpdate().getTime()
                                - Calendar.getInstance().getTime().getTime());
                    }
                    session.setEndDate(new Date(Calendar.getInstance().getTime().getTime() + remainingOffset));
                    ++tickCount;
                    byte mode = server.readStatusByte();
                    session.setServerMode(mode);
                    // A nonzero server mode looks up the next entry. Tablet web-service and Sony
                    // servers are asked directly; the others go through the database.
                    if (mode != 0) {
                        try {
                            if (!(session.getServer() instanceof TabletWebServiceClient)
                                    && !(session.getServer() instanceof ServeurSony)) {
                                currentSlot = mainTms.getDatabase().getNextScheduleEntry(session, false);
                            } else {
                                currentSlot = server.createSession(false, null);
                            }
                            session.setSerial(currentSlot == null ? null : currentSlot.getTitle());
                            session.setStartDate(currentSlot == null ? null : currentSlot.getDate());
                            session.setMainServer(currentSlot == null ? null : currentSlot.getRoom());
                            // The backup server is the feature match found in the entries of the
                            // next slot's room.
                            if (currentSlot != null && !(server instanceof TabletWebServiceClient)) {
                                Vector<ScheduleRow> channels = server.findEntry(currentSlot.getRoom()).getEntries();
                                session.setBackupServer(server.findMatch(channels));
                            }
                        } catch (Exception ex) {
                            HypervisorDao.handleException(ex, mainTms, false, null);
                        }
                    } else {
                        currentSlot = null;
                        session.setSerial(null);
                        session.setStartDate(null);
                        session.setBackupServer(null);
                        session.setMainServer(null);
                    }
                    try {
                        // Both timers are created and started on every full poll.
                        ReloadLauncher reloadTimer = new ReloadLauncher(session, mainTms);
                        reloadTimer.start();
                        AudioRefreshScheduler ambianceTimer = new AudioRefreshScheduler(mainTms);
                        ambianceTimer.start();
                    } catch (Exception ex) {
                        HypervisorDao.handleException(ex, mainTms, false, null);
                    }
                    session.setState(state);
                    session.setStatusCode(1);
                    // Type 6 screens never update the stored playback time.
                    if (session.getType() != 6) {
                        mainTms.updatePlaybackTime(session);
                    }
                    session.notifyChange((byte) phase);
                    lastTime = System.currentTimeMillis();
                    ticked = true;
                    position = session.getOffset();
                    lastRemaining = session.getLastCheck();
                    byte phase3 = session.getUnknownFlag();
                    // The showing from the database takes priority over currentSlot. Ambience
                    // restarts when the slot disappears, and starts when a slot or its playlist
                    // changed and the current time lies inside the window.
                    if (!(session.getServer() instanceof TabletWebServiceClient) && mainTms.isAudioPlayer()) {
                        ScheduleEntry2 plannedSlot;
                        ScheduleEntry2 activeSlot;
                        if ((plannedSlot = mainTms.getDatabase().loadShowing(session, false, false)) != null) {
                            activeSlot = plannedSlot;
                        } else {
                            activeSlot = currentSlot;
                        }
                        if (mode == 0 && lastSlot != null && activeSlot == null) {
                            lastSlot = null;
                            PlaylistFiles.restartPlayback(session, true);
                        } else if (activeSlot == null && lastSlot != null) {
                            lastSlot = activeSlot;
                            PlaylistFiles.restartPlayback(session, true);
                        } else if (activeSlot != null) {
                            String playlistId = activeSlot.getTitle();
                            ambiance = mainTms.getDatabase().loadPlaylist(playlistId);
                            if (ambiance != null) {
                                String key = ambiance.getLanguage();
                                int control = ambiance.getIndex();
                                Date value = activeSlot.getDate();
                                Calendar currentEnding = Calendar.getInstance();
                                currentEnding.setTime(value);
                                // The window opens index minutes before the slot date and closes
                                // duration seconds after it. For example, 20:00 with index 15 and
                                // duration 7200 gives 19:45 to 22:00.
                                currentEnding.add(Calendar.MINUTE, -control);
                                if (lastSlot == null
                                        || lastDuration != control
                                        || key == null
                                        || !key.equals(lastAmbianceId)
                                        || !activeSlot.equals(lastSlot)) {
                                    lastDuration = control;
                                    lastAmbianceId = key;
                                    Calendar lastEnding = Calendar.getInstance();
                                    lastEnding.setTime(activeSlot.getDate());
                                    lastEnding.add(Calendar.SECOND, activeSlot.getDuration().intValue());
                                    if (key != null && Calendar.getInstance().before(lastEnding)
                                            && Calendar.getInstance().after(currentEnding)) {
                                        WeischerSyncStarter threadLauncher = new WeischerSyncStarter(mainTms, this);
                                        threadLauncher.start();
                                        lastSlot = activeSlot;
                                    } else if (lastSlot != null) {
                                        PlaylistFiles.restartPlayback(session, true);
                                        lastSlot = null;
                                    }
                                }
                            } else if (lastSlot != null) {
                                PlaylistFiles.restartPlayback(session, true);
                                lastSlot = null;
                            }
                        }
                    }
                    // lastState moves only when playadverts is true. A throttled action is retried
                    // on each later full poll until its fifth call fires it. On the first run or
                    // for type 6 screens, throttleAction returns true without acting, so the state
                    // is adopted silently.
                    if (state != lastState) {
                        boolean playadverts = true;
                        // State 2 within the first 30 seconds counts as the start of the show. The
                        // ambience starter runs only if the screen has a player address and the
                        // type is not 6.
                        if (state == 2 && session.getOffset() < 30L) {
                            notifyAction("ACTION_DEBUT_SEANCE", firstRun);
                            AudioPlayer screenPlayer;
                            if ((screenPlayer = session.getScreenModel()) != null && screenPlayer.getAddress() != null
                                    && session.getType() != 6) {
                                WeischerSyncStarter threadLauncher = new WeischerSyncStarter(mainTms, this);
                                threadLauncher.start();
                            }
                        } else if (state == 3 || state == 4 || state == 5) {
                            if (session.getOffset() != 0L) {
                                playadverts = throttleAction("ACTION_ENTRACTE", firstRun);
                            }
                        } else if ((lastState != -1 && state == 1) || state == 5) {
                            session.setSelected(false);
                            // The film counts as finished at offset 0, or when the offset is
                            // within 1 of the total stored as start time. Only then is the action
                            // throttled.
                            if (session.getOffset() == 0L || session.getOffset() + 1L >= session.getStartTime()) {
                                playadverts = throttleAction("ACTION_FILM_TERMINE", firstRun);
                                // After the action fires, and only when the server mode is 1, the
                                // schedule is refreshed on a separate thread.
                                if (playadverts && session.getServerMode() == 1) {
                                    ScheduleRefreshTask receiveTask = new ScheduleRefreshTask(this);
                                    new Thread(receiveTask).start();
                                }
                            }
                        }
                        if (playadverts) {
                            lastState = state;
                        }
                    }
                    // Every full poll in state 2 sets all throttle counts back to zero.
                    if (state == 2) {
                        clearActionCounters();
                    }
                    // Phase values are grouped: 2, 4 and 8 become 2, and 6 and 9 become 6. Any
                    // other value passes unchanged.
                    if (phase3 == 2 || phase3 == 4 || phase3 == 8) {
                        phase3 = 2;
                    } else if (phase3 == 6 || phase3 == 9) {
                        phase3 = 6;
                    }
                    if (phase3 != lastPhase) {
                        if (phase3 == 2) {
                            notifyAction("ACTION_FIMS_ANNONCES", firstRun);
                        } else if (phase3 == 6) {
                            notifyAction("ACTION_PUBS", firstRun);
                        } else if (phase3 == 1) {
                            notifyAction("ACTION_DEBUT_FILM", firstRun);
                        }
                        lastPhase = phase3;
                    }
                    if (phase3 == 1) {
                        filmStarted = true;
                    }
                    // Credits start once the offset reaches the timestamp set by applyScheduled. A
                    // zero timestamp disables them.
                    boolean generiqueNow = phase3 == 1 && session.getTimestamp() != 0L
                            && session.getOffset() >= session.getTimestamp();
                    if (generiqueActive != generiqueNow) {
                        if (generiqueNow) {
                            notifyAction("ACTION_GENERIQUE", firstRun);
                        }
                        generiqueActive = generiqueNow;
                    }
                    // True during the 600 seconds before the credits. For example, with a
                    // timestamp of 6000, it covers offsets 5400 to 5999.
                    boolean generique10Min = phase3 == 1 && session.getTimestamp() != 0L
                            && session.getOffset() + 600 >= session.getTimestamp()
                            && session.getOffset() < session.getTimestamp();
                    if (generiqueSoonActive != generique10Min) {
                        if (generique10Min) {
                            notifyAction("ACTION_GENERIQUE_DANS_10_MIN", firstRun);
                        }
                        generiqueSoonActive = generique10Min;
                    }
                    // True from 600 seconds before the total stored as start time onward.
                    boolean fin10Min = phase3 == 1
                            && session.getOffset() + 600 >= session.getStartTime();
                    if (finFilm10MinActive != fin10Min) {
                        if (fin10Min) {
                            notifyAction("ACTION_FIN_FILM_DANS_10_MIN", firstRun);
                        }
                        finFilm10MinActive = fin10Min;
                    }
                    // Eco-mode-off needs all of these: phase 1, state 2, lastCheck between the
                    // configured delay in seconds and 3509, a nonzero mode, trailerDone not set,
                    // and a type other than 6.
                    if (session.getType() != 6 && mainTms.isEcoModeEnabled() && phase3 == 1
                            && session.getLastCheck() >= ConfigSettings.getEcoModeDelayMinutes() * 60
                            && state == 2
                            && session.getLastCheck() <= 3509L && !trailerDone
                            && session.getServerMode() != 0) {
                        long offset = session.getOffset();
                        long startTime = session.getStartTime();
                        if (mainTms.isEcoModeEnabled()
                                && ConfigSettings.getEcoModeOffCommands() != null
                                && !ConfigSettings.getEcoModeOffCommands().isEmpty()) {
                            try {
                                EcoModeOffTask task = new EcoModeOffTask(this, offset, startTime);
                                new Thread(task).start();
                            } catch (Exception ex) {
                                HypervisorDao.handleException(ex, this.mainTms, false, null);
                            }
                        }
                    } else {
                        counter = 0;
                    }
                    // Eco-mode-on runs in state 2, either before phase 1 was ever seen or in phase
                    // 1 while lastCheck is under the configured delay. It also needs a total over
                    // 600 seconds and a list of on-commands.
                    if (session.getType() != 6 && mainTms.isEcoModeEnabled()
                            && state == 2
                            && (phase3 == 1 && session.getLastCheck() < ConfigSettings.getEcoModeDelayMinutes() * 60
                            || !filmStarted) && !prerollDone
                            && session.getServerMode() != 0) {
                        long offset = session.getOffset();
                        long startTime = session.getStartTime();
                        if (mainTms.isEcoModeEnabled()
                                && ConfigSettings.getEcoModeOnCommands() != null
                                && !ConfigSettings.getEcoModeOnCommands().isEmpty()
                                && startTime > 600) {
                            try {
                                EcoModeOnTask task
                                        = new EcoModeOnTask(this, offset, startTime);
                                new Thread(task).start();
                            } catch (Exception ex) {
                                HypervisorDao.handleException(ex, this.mainTms, false, null);
                            }
                        }
                    }
                } else if (!session.isInService()) {
                    switch (session.getState()) {
                        case 2:
                            long delay = System.currentTimeMillis() - lastTime;
                            long total = session.getStartTime();
                            long remaining = session.getLastUpdate();
                            // Both values advance by whole elapsed seconds. Any overshoot of the
                            // lastCheck value past the lastUpdate cap is taken back from the
                            // position. For example, position 100, lastCheck 40, 3500 ms elapsed
                            // and cap 42 give 102 and 42.
                            long position2 = position + delay / 1000;
                            long remaining2 = lastRemaining + delay / 1000;
                            if (remaining2 > remaining) {
                                position2 -= remaining2 - remaining;
                                remaining2 = remaining;
                            }
                            // The position never goes past the total stored as start time.
                            if (position2 > total) {
                                position2 = total;
                            }
                            session.setOffset(position2);
                            session.setLastCheck(remaining2);
                            session.setCalibrationDate(Calendar.getInstance().getTime());
                            session.notifyChange((byte) 1);
                            break;
                        default:
                            if (session.getCounter().isPaused()) {
                                session.notifyChange((byte) 1);
                            }
                            break;
                    }
                }
            } catch (ConnectException ex1) {
                session.setStatusCode(2);
                resetSession();
            } catch (DefaultKey ex2) {
                HypervisorDao.handleException(ex2, null, false, null);
                session.setStatusCode(2);
                resetSession();
            } catch (IOException ex3) {
                HypervisorDao.handleException(ex3, null, false, null);
                session.setStatusCode(2);
                resetSession();
            } catch (ServerException ex4) {
                HypervisorDao.handleException(ex4, null, false, null);
                session.setStatusCode(2);
                resetSession();
            } catch (WebServiceException ex5) {
                HypervisorDao.handleException(ex5, null, false, null);
                session.setStatusCode(2);
                resetSession();
            } catch (Exception ex) {
                HypervisorDao.handleException(ex, mainTms, false, null);
            }
            // Only the first pass suppresses actions, whether it polled or not.
            firstRun = false;
            long step = System.currentTimeMillis();
            long sinceLast = step - lastTime;
            // The next pass polls when nearly a full period has passed since lastTime. For
            // example, with a 5000 ms period and a 1000 ms base, that means 4000 ms.
            fast = sinceLast >= sleepPeriod - baseSleep;
            if (ticked) {
                pause(baseSleep);
            } else if (!fast) {
                // Before the first full poll, a not-fast pass sleeps the base minus the time this
                // pass took, but never past the next poll time.
                long delay = baseSleep - (step - start);
                if (delay > sleepPeriod - sinceLast) {
                    delay = sleepPeriod - sinceLast;
                }
                pause(delay);
            } else {
                // A pass that will poll next sleeps whatever is left of the period. pause() raises
                // a negative value to 15 ms.
                pause(sleepPeriod - sinceLast);
            }
        }
    }

    /**
     * Réinitialise les propriétés du bien.
     */
    private void resetSession() {
        // State -1 and cleared fields leave the screen with no loaded playlist. The next status
        // with an owner then counts as a change in run().
        session.setShowInfo(null);
        session.setChannels(new Vector<ScheduleRow>());
        if (server != null && server instanceof ServeurBarco) {
            ((ServeurBarco) server).setCurrentPlaylist(null);
        }
        session.setState((byte) -1);
        session.setServerVersion(null);
        session.setServerUrl(null);
        session.setLastCheck(0);
        session.setOffset(0);
        session.setFetchTime(0);
        session.setDelay(0);
        session.setServerKind(null);
        session.setServerSettings(null);
        session.setStartTime(0);
        session.setTimestamp(0);
        session.setLastUpdate(0);
        session.setServerConnection(null);
        session.setServerCredentials(null);
    }

    /**
     * Notifie une action.
     */
    void notifyAction(String command, boolean roomId) {
        // Type 6 screens never act. The boolean argument, which every caller in this class passes
        // as firstRun, suppresses the action when it is true.
        if (session.getType() != 6 && !roomId) {
            LogManager.logMainInfo(session.getDisplayLabel() + " : " + command);
            mainTms.executeAction(session.getName2(), command);
        }
    }

    /**
     * Notifie une action toutes les cinq occurrences.
     */
    private boolean throttleAction(String id, boolean message) {
        // The fifth call for an id fires the action, resets its count to 0 and returns true. Calls
        // one to four only count and return false. Type 6 screens and a true flag return true
        // without counting.
        if (session.getType() != 6 && !message) {
            Integer value;
            if ((value = actionCounters.get(id)) == null) {
                value = 0;
            }
            Integer value1;
            if ((value1 = value + 1) == 5) {
                LogManager.logMainInfo(session.getDisplayLabel() + " : " + id);
                mainTms.executeAction(session.getName2(), id);
                value1 = 0;
            }
            actionCounters.put(id, value1);
            if (value1 == 0) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Remet à zéro tous les compteurs d'actions.
     */
    private void clearActionCounters() {
        // Only values are replaced, so iterating the key set while writing is allowed. The keys
        // stay in the map.
        for (String key : actionCounters.keySet()) {
            actionCounters.put(key, 0);
        }
    }

    /**
     * Pause une certaine durée.
     */
    private void pause(long value) {
        try {
            // Short or negative delays are raised to 15 ms. An interrupt is reported and the pass
            // simply continues.
            if (value < 15) {
                value = 15;
            }
            Thread.sleep(value);
        } catch (InterruptedException ex) {
            HypervisorDao.handleException(ex, mainTms, false, null);
        }
    }

    /**
     * @return true si l'entrée correspondant à la connexion courante de la salle est de type 0
     */
    private static boolean hasPrimaryEntry(Salle session) {
        if (session.getChannels() != null) {
            // Stops at the first row whose holder equals the current connection. It returns true
            // only if that row is kind 0. Every row's holder must be non-null.
            for (ScheduleRow entry : session.getChannels()) {
                if (entry.getHolder().equals(session.getServerConnection())) {
                    if (entry.getKind() == 0) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The caller must check that worker is non-null. The PauseTask thread gets an interrupt, and
     * the reference is dropped so that a later pass can start a new one.
     */
    private void stopWorker() {
        worker.interrupt();
        worker = null;
    }

    /**
     * The loop sees the flag only at its next check, after the current pass and its sleep.
     */
    public final void stop() {
        this.stopped = true;
    }

    /**
     * Programme l'action avant la date donnée, ou après son délai à partir de maintenant.
     */
    static void scheduleTask(PlaybackMonitor monitor, TaskModel action, Date date, ScheduleTableModel target) {
        Date time;
        // Relative actions (intersession "before": recurring flag) run the given number of minutes
        // (intersession delta: repeat count) before the date, for example 20:00 minus 10 gives
        // 19:50. Without a date, the delay counts from now.
        if (action.isRecurring() && date != null) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(Calendar.MINUTE, -action.getRepeatCount());
            time = instance.getTime();
        } else {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.MINUTE, action.getRepeatCount());
            time = instance.getTime();
        }
        // A new timer named after the action runs a ScheduledActionTask for this monitor and
        // target at the computed time.
        new NamedTimer(action.getName()).schedule(new ScheduledActionTask(monitor, action, target), time);
        LogManager.logMainInfo(new StringBuilder("task ").append(action).append(" : scheduled at date : ").append(time).toString());
    }
}
