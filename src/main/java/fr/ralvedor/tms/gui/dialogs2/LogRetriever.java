/*
 * Loads server logs for either one given room or every room of the main window, one day at a time.
 * The range runs from the day after the room's last stored log up to yesterday, or covers a single
 * day for one room. Each non-empty playlist is stored through LogExporter and its name is written
 * to a per-day file under the logs folder. A full run then sends playlists and uploads subtitles
 * when the shared settings allow. Static flags shared by all instances stop a full run from
 * starting while another run is active, and stop a room from being loaded twice at once.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.SubtitleUploader;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.RetrieveLogsInfos;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Retrieves the logs of the screens' servers and saves them in the database and in the logs folder.
 */
public final class LogRetriever {


    /**
     * Retrieves the logs of all the screens.
     */
    public LogRetriever(MainTMS mainWindow, LogsPanel callback, ProgressPanel monitor,
            boolean silent) {
        this.mainWindow = mainWindow;
        this.callback = callback;
        this.progressMonitor = monitor;
        this.silent = silent;

        // The work runs synchronously, so the constructing thread is blocked until every room is
        // done.
        retrieveLogs();
    }

    /**
     * Prepares a retrieval starting at the given date, without starting it.
     */
    public LogRetriever(MainTMS mainWindow, LogsPanel callback, final Date date) {
        this.mainWindow = mainWindow;
        this.callback = callback;
        // Without a monitor this instance never prompts, so a room with no stored date uses this
        // date as its start. silent stays false, and the final callback reports failure because
        // there is no monitor.
        this.progressMonitor = null;
        this.chosenDate = date;
    }

    /**
     * Retrieves the logs of a single screen.
     */
    public LogRetriever(MainTMS mainWindow, LogsPanel callback, final Salle screen) {
        this.mainWindow = mainWindow;
        this.callback = callback;
        this.progressMonitor = null;
        this.screen = screen;
        // With no monitor and silent set, no dialog is shown, and the finally block only calls
        // setBusy on the callback.
        this.silent = true;

        retrieveLogs();
    }

    /**
     * Runs the prepared retrieval on its own thread, so the caller is not blocked; its progress
     * is read with getInfos.
     */
    public final void start() {
        // Meanwhile another thread can call getInfos to read the instance counters.
        new Thread(this::retrieveLogs, "retrieve-logs").start();
    }

    public void retrieveLogs() {
        // A full run asked for while any run is active does not start. It only reports success to
        // the callback, and only when there is a monitor that was not cancelled.
        if (running && screen == null) {
            if (progressMonitor != null && callback != null && !progressMonitor.isCancelRequested()) {
                callback.retrieveLogs(true, silent);
            }
            return;
        }

        // A room already being loaded by another instance is skipped silently, with no callback.
        if (screen != null && runningScreens.contains(screen)) {
            return;
        }


        // Flags are set before the try block, so the finally block always clears them, even after
        // an early return.
        running = true;

        if (screen != null) { // single screen
            runningScreens.add(screen);
        } else {
            fullRunning = true;
        }

        try {

            if (callback != null && screen == null) {
                // Paired with setBusy(true) in the finally block.
                callback.setBusy(false);
            }
            if (progressMonitor != null) {
                final String title = Messages.getMessage("MSG_RECUPERATION_DONNEES");
                progressMonitor.startTask(0, false, totalProgress, title);
                progressMonitor.setStatus(false, screenProgress, title);
                progressMonitor.setMessage(title);
                progressMonitor.showSubMessage(title);
            }

            // Creation du dossier de sauvegarde des logs.
            final File folder = new File(logPath);
            if (!folder.exists()) {
                folder.mkdir();
            }

            if (serverConfig == null) {
                // The result is static, so the first run's settings are reused by every later
                // instance.
                serverConfig = HypervisorDao.loadCinema(mainWindow.getDatabase());
            }

            // Getting screen to load
            ArrayList<Salle> screensToLoad = new ArrayList<Salle>();
            if (screen != null) {
                screensToLoad.add(screen);
            } else if (runningScreens.isEmpty()) {
                screensToLoad = mainWindow.getRooms();
            }

            // Chargement des logs
            totalProgress = 100;
            if (progressMonitor != null) {
                progressMonitor.setProgressMax(totalProgress);
            }

            for (int i = 0; i < screensToLoad.size(); i++) {

                try {

                    // Display the current items being processed
                    statusMessage = Messages.getFormattedAllocineMessage("MSG_TRAITEMENT_SALLE",
                            new Object[]{i + 1, screensToLoad.size()});
                    // Per-room counters restart here, and getInfos reports them. The sub-message
                    // shown next is still the previous room's last detail.
                    logProgress = 0;
                    screenProgress = 100;
                    if (progressMonitor != null) {
                        progressMonitor.setMessage(statusMessage);
                        progressMonitor.setSubProgressValue(logProgress);
                        progressMonitor.setSubProgressMax(screenProgress);
                        progressMonitor.showSubMessage(detailMessage);
                    }

                    final Salle salle = screensToLoad.get(i);

                    final boolean isDoremi = salle.getServer() instanceof fr.ralvedor.tms.serveurs.doremi.DoremiServer;
                    final boolean isGdc = salle.getServer() instanceof fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
                    final boolean isDolby = salle.getServer() instanceof DolbySmiServer;
                    final boolean isChristie = salle.getServer() instanceof ChristieServer;
                    final boolean isBarco = salle.getServer() instanceof fr.ralvedor.tms.serveurs.barco.ServeurBarco;
                    final boolean isSony = salle.getServer() instanceof fr.ralvedor.tms.serveurs.Sony.ServeurSony;

                    // --- On ignore les serveurs inconnus ---
                    if (!(isDoremi || isGdc || isDolby || isChristie || isBarco || isSony)) {
                        if (progressMonitor != null) {
                            // Jumps to the end of this room's share. With 4 rooms and i = 1, 100 /
                            // 4 + 25 gives 50. Integer division leaves gaps: with 3 rooms, the
                            // last room gives 66 + 33 = 99.
                            progressPercent = i * 100 / screensToLoad.size() + 100 / screensToLoad.size();
                            progressMonitor.setProgressValue(progressPercent);
                        }
                        continue;
                    }

                    // 2 : lecture en cours, on arrete la recuperation
                    if ((isGdc || isDolby || isChristie) && salle.getState() == 2) {
                        if (progressMonitor != null && !silent) {
                            GuiUtils.showMessageDialog(mainWindow, salle.getLabel()
                                    + " : Playback is in progress", mainWindow.getTitle(),
                                    JOptionPane.WARNING_MESSAGE);
                        }
                        hasErrors = true;
                        // This break leaves the room loop, so later rooms are skipped too. The
                        // finally block still runs and reports.
                        break;
                    }

                    if (isDolby) {
                        // callback is dereferenced here, so a Dolby room needs a non-null callback
                        // even when no monitor is given.
                        final ServerConfig lib = callback.getLibrary();
                        if (lib == null) {
                            final String message = Messages.getVersionLiteMessage("MSG_AUCUNE_LIBRAIRIE_LOGS_DOLBY");
                            if (progressMonitor != null && !silent) {
                                GuiUtils.showMessageDialog(mainWindow, message,
                                        mainWindow.getTitle(), JOptionPane.WARNING_MESSAGE);
                            }
                            hasErrors = true;
                            break;
                        }
                        ((DolbySmiServer) salle.getServer()).setLibrary(lib);

                    }

                    // A null result means this room has never been loaded.
                    currentDate = LogExporter.getLastLogDate(mainWindow.getDatabase(), salle);

                    final boolean isDateNeverInitialized = currentDate == null;

                    if (isDateNeverInitialized) {
                        // The date is picked in this order: the cinema start date, then the
                        // earliest unsent playlist date, then a prompt. chosenDate stays on the
                        // instance, so the next unloaded room reuses it without asking again.
                        if (silent) {
                            // On recupere la date depuis le cinema
                            chosenDate = serverConfig.getStartDateValue();

                            // On cherche le premier fichier pas encore envoyé
                            if (chosenDate == null) {
                                chosenDate = LogExporter.getMinUnsentPlaylistDate(mainWindow.getDatabase());
                                if (chosenDate == null) {
                                    if (progressMonitor != null) {
                                        progressMonitor.resetTask();
                                    }
                                    // Returning here ends the whole run, not just this room. The
                                    // finally block still resets flags and notifies the callback.
                                    return;
                                }
                            }

                        }
                        
						// On prompte l'utilisateur si on n'a pas déjà la date
                        if (chosenDate == null && progressMonitor != null) {

                            // Blocks this thread until the dialog has written chosenDate on the
                            // Swing thread. invokeAndWait refuses to run from that thread itself.
                            SwingUtilities.invokeAndWait(new LogRetrieverOwnerTask(this));

                            if (chosenDate == null) { // user cancels
                                if (progressMonitor != null) {
                                    progressMonitor.resetTask();
                                }
                                return;
                            }

                            this.currentDate = chosenDate;

                        } else {

                            // date du prochain log à rapatrier
                            if (chosenDate == null) {
                                if (progressMonitor != null) {
                                    progressMonitor.resetTask();
                                }
                                return;
                            } else {
                                this.currentDate = chosenDate;
                            }

                        }
                    }

                    final Calendar firstDate = Calendar.getInstance();
                    firstDate.setTime(currentDate);

                    // Si une date de dernier log existe, on repart du jour suivant
                    boolean firstTimeInsert = false;
                    if (!isDateNeverInitialized) {
                        // A Doremi room whose log date format is not yet marked reloads its stored
                        // day instead of skipping it. It is marked further down once something is
                        // stored.
                        if (isDoremi
                                && !RoomDao.isFormatLogsDate(mainWindow.getDatabase(), salle)) {
                            firstTimeInsert = true;
                        } else {
                            firstDate.add(Calendar.DATE, +1);
                        }
                    }
                    LogManager.logMainInfo("**** screen " + salle.getNumber() + " since  "
                            + firstDate.getTime().toString());
                    currentDate = firstDate.getTime();

                    final Calendar lastDate = Calendar.getInstance();
                    // The end is yesterday at 23:59:59, keeping the current milliseconds, so
                    // today's logs are left for a later run.
                    lastDate.add(Calendar.DATE, -1);
                    lastDate.set(Calendar.HOUR_OF_DAY, 23);
                    lastDate.set(Calendar.MINUTE, 59);
                    lastDate.set(Calendar.SECOND, 59);

                    // A single room covers one day, from firstDate to 23:59:59 of that day.
                    if (screen != null) { // single screen
                        final Calendar endDate = (Calendar) firstDate.clone();
                        endDate.set(Calendar.HOUR_OF_DAY, 23);
                        endDate.set(Calendar.MINUTE, 59);
                        endDate.set(Calendar.SECOND, 59);
                        endDate.set(Calendar.MILLISECOND, 0);

                        // If end date is the same as first date than endDate
                        // one +1
                        if (endDate.get(Calendar.DAY_OF_YEAR) == firstDate.get(Calendar.DAY_OF_YEAR)
                                && endDate.get(Calendar.HOUR_OF_DAY) == firstDate.get(Calendar.HOUR_OF_DAY)) {
                            // This holds only when firstDate already falls in hour 23. The end
                            // then moves to 23:59:59 of the next day.
                            endDate.add(Calendar.DAY_OF_YEAR, 1);
                        }

                        final Calendar today = Calendar.getInstance();
                        today.set(Calendar.HOUR_OF_DAY, 23);
                        today.set(Calendar.MINUTE, 59);
                        today.set(Calendar.SECOND, 59);
                        today.set(Calendar.MILLISECOND, 0);
                        if (endDate.after(today)) { // stop on a future date
                            // This holds only when the end falls on a day after today, so no
                            // future day is asked for.
                            break;
                        }

                        lastDate.setTimeInMillis(endDate.getTimeInMillis());

                    }

                    this.logProgress = 0;

                    double days = lastDate.getTimeInMillis()
                            - firstDate.getTimeInMillis();

                    // Milliseconds become fractional days, and the ceiling gives the count of days
                    // to fetch. From day 10 at 14:00 to day 12 at 23:59:59 is about 2.42 days, so
                    // 3 days are fetched: 10, 11 and 12. A start after the end gives a count of 0
                    // or less, so no day is fetched.
                    days = days / (3600 * 1000 * 24);

                    final int nblog = (int) Math.ceil(days);

                    this.screenProgress = nblog;

                    if (this.screenProgress == 0) {
                        // The value is clamped to 1, so the sub progress maximum is never zero.
                        this.screenProgress = 1;
                    }

                    if (progressMonitor != null) {
                        progressMonitor.setSubProgressValue(logProgress);
                        progressMonitor.setSubProgressMax(screenProgress);
                    }

                    int nbTraitedLogs = 0;

                    for (int j = 0; j < nblog; j++) {

                        detailMessage = Messages.getFormattedAllocineMessage("MSG_TRAITEMENT_LOG",
                                new Object[]{j, nblog});

                        if (progressMonitor != null) {
                            progressMonitor.showSubMessage(detailMessage);
                        }

                        final Calendar date = Calendar.getInstance();
                        date.setTime(currentDate);
                        // Day j is counted from currentDate, which already holds firstDate.
                        date.add(Calendar.DATE, j);

                        ArrayList<Playlist> logs = null;

                        // Periode de 00:00 a 23:59 pour le jour traite
                        final DateRange param = new DateRange();

                        final String dateServer = this.dateFormat.format(date.getTime());
                        // Formatting then parsing truncates to local midnight. The end adds
                        // 86,399,999 ms to give 23:59:59.999 of that day.
                        final Date dateServerStart = this.dateFormat.parse(dateServer);

                        final Date dateEnd = new Date(dateServerStart.getTime() + 24 * 3600 * 1000l - 1);

                        // GDC servers take the day itself. The others take the explicit start and
                        // end range.
                        if (isGdc) {
                            logs = ((ServeurGDC) salle.getServer()).listEventLogs(date.getTime());
                        } else {
                            param.setStart(dateServerStart);
                            param.setEnd(dateEnd);
                            logs = salle.getServer().listGroups(param);
                        }

                        // on recherche les log pour chaque date demandées
                        if (logs != null) {
                            Playlist log = null;
                            for (final Iterator iterator = logs.iterator(); iterator.hasNext();) {
                                log = (Playlist) iterator.next();
                                LogManager.logMainInfo("**** screen " + salle.getNumber() + " date  "
                                        + dateServer + " nblog "
                                        + ((log != null) ? log.getItems().size() : "error log"));
                                if (log != null && !log.getItems().isEmpty()) {
                                    nbTraitedLogs += log.getItems().size();
                                    // The name is the room name, an underscore, the epoch
                                    // milliseconds of the last item's date, and .xml.
                                    final String fileName = salle.getName() + "_"
                                            + log.getItems().get(
                                            log.getItems().size() - 1).getDate()
                                            .getTime() + ".xml";

                                    // A failed store ends the whole run, as does a failed file
                                    // write below.
                                    if (!LogExporter.insertLogs(
                                            mainWindow.getDatabase(), salle, log, fileName)) {
                                        LogManager.logMainInfo("**** screen " + salle.getNumber()
                                                + " error save log");
                                        hasErrors = true;
                                        if (progressMonitor != null) {
                                            progressMonitor.resetTask();
                                        }
                                        return;
                                    }

                                    if (!saveLogFile(null, log, fileName)) {
                                        LogManager.logMainInfo("**** screen " + salle.getNumber()
                                                + " error save log file");
                                        hasErrors = true;
                                        if (progressMonitor != null) {
                                            progressMonitor.resetTask();
                                        }
                                        return;
                                    }

                                } else {
                                    // For a single room, a day that came back empty still advances
                                    // the stored date to that day's end, so the day is not asked
                                    // for again. A full run does not do this.
                                    if (log != null && screen != null) {
                                        LogExporter.setLastLogDate(mainWindow.getDatabase(), salle, dateEnd);
                                    }
                                }
                            }

                            this.progressPercent = i * 100 / screensToLoad.size()
                                    + (j * (100 / screensToLoad.size())) / nblog;
                            this.logProgress++;
                            if (progressMonitor != null) {
                                progressMonitor.setProgressValue(progressPercent);
                                progressMonitor.hide();
                            }
                        }
                    }

                    // On memorise la date dans la base
                    if (nblog > 0 && nbTraitedLogs > 0) {
                        LogExporter.updateLastLogDate(mainWindow.getDatabase(), salle);
                        if (firstTimeInsert) {
                            RoomDao.markFormatLogsDate(mainWindow.getDatabase(), salle);
                        }
                    }

                } catch (Exception e) {
                    // An exception in one room is reported, and the loop goes on to the next room.
                    if (progressMonitor != null && !silent) {
                        GuiUtils.showMessageDialog(mainWindow, e.getMessage(),
                                mainWindow.getTitle(), JOptionPane.WARNING_MESSAGE);
                    }
                    HypervisorDao.showError(e, mainWindow);
                }
            }

            // Send playlist
            if (serverConfig.isLogToDb() && screen == null) {
                final PlaylistDao dao = new PlaylistDao(mainWindow, progressMonitor);
                dao.sendPlaylists();
            }


            // Upload subtitles
            if (serverConfig.isRecipientEnabled() && screen == null) {
                final SubtitleUploader dao = new SubtitleUploader(mainWindow, progressMonitor);
                dao.uploadSubtitles();
            }

        } catch (Exception e) {
            HypervisorDao.showError(e, mainWindow);
        } finally {
            if (screen != null) { // single screen
                runningScreens.remove(screen);
            } else {
                fullRunning = false;
            }
            // A full retrieval always clears the flag. A single one clears it only when no other
            // single screen and no full retrieval is still in progress.
            if (screen == null || (runningScreens.isEmpty() && !fullRunning)) {
                running = false;
            }
            if (progressMonitor != null) {
                progressMonitor.resetTask();
            }
            if (callback != null) {

                // Success depends only on having a monitor and no cancel request. hasErrors and
                // early returns do not change it.
                boolean success = true;
                if (progressMonitor == null) {
                    success = false;
                }
                if (progressMonitor != null && progressMonitor.isCancelRequested()) {
                    success = false;
                }
                if (screen == null) {
                    // Only full runs report to the callback. Every run with a callback sets it
                    // busy again.
                    callback.retrieveLogs(success, silent);
                }
                callback.setBusy(true);
            }
        }
    }

    /**
     * Writes the playlist name into a file under a folder named after the first item's date as
     * yyyy-MM-dd. It needs at least one item and returns false on any failure. The mkdir call
     * makes only the last folder level, so the logs folder must already exist.
     */
    private boolean saveLogFile(EncodedText logFile, Playlist log, String fileName) {
        try {
            final Date firstLogDate = log.getItems().get(0).getDate();

            // Creation du dossier jour.
            final File dossierJour = new File(logPath + File.separator
                    + dateFormat.format(firstLogDate));
            if (!dossierJour.exists()) {
                if (!dossierJour.mkdir()) {
                    return false;
                }
            }
            final File fichierLog = new File(dossierJour.getAbsolutePath() + File.separator
                    + fileName);
            final FileWriter fos = new FileWriter(fichierLog);
            fos.write(log.getName());
            fos.close();
            return true;
        } catch (Exception e) {
            HypervisorDao.handleException(e, mainWindow, true, null);
            return false;
        }
    }

    public static boolean isRunning() {
        // Shared by all instances. It is true while any full or single-room run holds it.
        return running;
    }
    private String logPath = ConfigSettings.getLogsFolder();
    MainTMS mainWindow = null;
    /**
     * Used both to name the day folders and to truncate dates to midnight.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private boolean hasErrors = false;
    private static boolean running = false;
    /**
     * True while a full retrieval is in progress, so a single one ending meanwhile keeps running set.
     */
    private static boolean fullRunning = false;
    private String statusMessage = Messages.getMessage("MSG_RECUPERATION_DONNEES");
    private String detailMessage = Messages.getMessage("MSG_RECUPERATION_DONNEES");

    /**
     * These counters are written during a run and copied by getInfos for other threads to read.
     */
    private int totalProgress = 100;
    private int screenProgress = 100;
    private int logProgress = 0;
    private int progressPercent = 0;
    private LogsPanel callback = null;
    private ProgressPanel progressMonitor = null;
    private Date currentDate;
    /**
     * Package-private so that LogRetrieverOwnerTask can set it from the Swing thread. It stays
     * null if the dialog is cancelled.
     */
    Date chosenDate = null;

    /**
     * Chargé une seule fois et partagé par toutes les instances.
     */
    private static TmsModelFacade serverConfig;
    private boolean silent;
    private Salle screen = null;
    /**
     * Membership uses the rooms' equals. Single-room runs add their room on entry and remove it in
     * the finally block.
     */
    private static ArrayList<Salle> runningScreens = new ArrayList<Salle>();

    public final RetrieveLogsInfos getInfos() {
        // Builds a new snapshot on each call. running is the static flag, so it also reflects
        // other instances.
        return new RetrieveLogsInfos(running, statusMessage, detailMessage, totalProgress, screenProgress, logProgress, progressPercent, hasErrors);
    }
}
