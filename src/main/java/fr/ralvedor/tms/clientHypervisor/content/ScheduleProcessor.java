/*
 * Turns pending schedule entries into stored playlists built from a template playlist, and books
 * them on each room's server. Whenever a step fails, it records a typed error against the entry.
 * start() hands a task built on this instance to a new Timer with no delay and the configured
 * period, and restart() replaces that Timer between runs. runSchedule passes a series of gates and
 * refreshes several hypervisor link tables into the database. Then, for each entry, it resolves
 * the content, fills the template, stores the playlist when it is new or changed, generates
 * transfers, checks collisions and schedules the show. It ends by deleting generic playlists that
 * no schedule uses any more, through deleteUnscheduledPlaylist, while firstRun, restartRequested,
 * running and serverList carry state from one run to the next.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.HypervisorRow;
import fr.ralvedor.tms.modele.NamedContributionList;
import fr.ralvedor.tms.modele.PosScheduleError;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.SingleValue;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.tms.util.TransferHelper;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.Vector;
import java.util.stream.Collectors;

/**
 * One instance holds the timer and the state kept between runs; every run reads and updates the
 * same fields.
 */
public final class ScheduleProcessor {
    private MainTMS mainTms;
    /**
     * Period handed to Timer.schedule; it is fixed at construction, so a changed setting only
     * applies to a new instance.
     */
    private long scheduleIntervalMillis;
    /**
     * True until a run gets past the gates and the link-table refresh. While it stays true, each
     * run first sleeps a minute and the no-modification skip test is bypassed.
     */
    private boolean firstRun;
    /**
     * Taken from MainTMS once in the constructor; when it is null every run stops at the first
     * gate.
     */
    private HypervisorClient hypervisor;
    /**
     * Macro bindings loaded lazily on the first marked template row and then kept for the life of
     * this instance; only used to find the selected default macro.
     */
    private Vector<MacroBinding> serverList;
    /**
     * True while a run is in progress; restart() does nothing while it is set, and the finally
     * block of runSchedule clears it.
     */
    private boolean running;
    /**
     * Replaced on each start(); restart() cancels the old one before a new one is made.
     */
    private TimerTask scheduleTask;
    private Timer timer;
    /**
     * Set by restart() so that the immediate run it triggers ignores the no-modification skip
     * test; every run clears it on the way out.
     */
    private boolean restartRequested;

    // Constructor: reads config for interval in minutes
    public ScheduleProcessor(MainTMS mainTms, ArrayList<Salle> salles) {
        // A setting of 5 minutes gives 5 * 60 * 1000 = 300000 ms. A setting of 0 gives a period of
        // 0, which Timer.schedule rejects with IllegalArgumentException when start() is called.
        this.scheduleIntervalMillis = ConfigSettings.getScheduleSleep() * 60 * 1000;
        this.serverList = null;
        this.running = false;
        // Starting true means the first run waits a minute and cannot be skipped as unmodified.
        this.firstRun = true;
        this.mainTms = mainTms;
        // The client is read only here, so a client set on MainTMS later is not seen by this
        // instance.
        this.hypervisor = mainTms.getHypervisorClient();
    }

    // Start the schedule task
    public final void start() {
        // Create a new task and timer
        this.scheduleTask = new CleanupTask(this);
        // Each call creates a fresh Timer, and with it a fresh background thread. The task then
        // runs at once and repeats with a fixed delay on that single thread, so two runs of one
        // Timer never overlap.
        this.timer = new Timer();

        // Schedule the task to run periodically
        this.timer.schedule(this.scheduleTask, 0L, this.scheduleIntervalMillis);
    }

    // The actual schedule logic, run by the timer task
    final void runSchedule() {
        // Becomes true once a show has been sent to a server; in the finally block it decides
        // whether the KDM manager panel reloads its rows.
        boolean scheduled = false;
        // Every return below still passes through the finally block. That block clears running,
        // restartRequested and the database's schedule-running flag, ends the syncing state and
        // refreshes the view.
        try {
            running = true;
            // Ensure we have a valid hypervisor and the TMS is active
            if (hypervisor == null) {
                return;
            }
            // Runs against an unsupported TMS version end here without any log line.
            if (!MainTMS.isTmsVersionSupported(hypervisor)) {
                return;
            }
            // Sleep on first run
            if (firstRun) {
                // Only a run with firstRun set sleeps, for one minute, on the thread executing the
                // run. The sleep repeats on every run until firstRun is cleared, which happens
                // only after the gates and the link-table refresh below.
                try {
                    Thread.sleep(60000L);
                } catch (Exception e) {
                    LogManager.logError(e, null);
                }
            }

            // Activity is checked only after the first-run sleep, so on a first run it reflects
            // the state a minute later.
            LogManager.logMainInfo("START SCHEDULE");

            // Stop here if the hypervisor or the TMS is not active
            if (!this.mainTms.isActive()) {
                LogManager.logMainInfo("HYPERVISOR INACTIVE");
                return;
            }
            // A missing or inactive TMS record stops the run the same way as an inactive
            // hypervisor, only with a different log line.
            Tms tms = mainTms.getHypervisorTms();
            if (tms == null || !tms.isActive()) {
                LogManager.logMainInfo("TMS DISABLED");
                return;
            }
            running = true;

            // Marks the run in the database; the finally block sets it back to false on every exit
            // path.
            mainTms.getDatabase().setScheduleRunning(true);
            // Decides further down whether a changed playlist replaces the stored copy or the
            // stored copy is kept as it is.
            boolean canOverwrite = tms.isOverwritePlaylist();
            // Holds the up-to-date flag and the last modification time used by the skip test
            // below.
            HypervisorRow hypervisorRow = mainTms.getDatabase().getHypervisorState();
            Date timestamp = hypervisorRow.getLastModified();
            Calendar now = Calendar.getInstance();
            Calendar calendarStart = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();
            // Hours of the day between which runs may proceed; -1 for either one turns the window
            // off entirely.
            int beginCD = ConfigSettings.getScheduleStartHour();
            int endCD = ConfigSettings.getScheduleEndHour();
            if (beginCD != -1 && endCD != -1) {
                // Both bounds fall on the whole hour today.
                calendarStart.set(Calendar.HOUR_OF_DAY, beginCD);
                calendarStart.set(Calendar.MINUTE, 0);
                calendarStart.set(Calendar.SECOND, 0);
                calendarStart.set(Calendar.MILLISECOND, 0);
                calendarEnd.set(Calendar.HOUR_OF_DAY, endCD);
                calendarEnd.set(Calendar.MINUTE, 0);
                calendarEnd.set(Calendar.SECOND, 0);
                calendarEnd.set(Calendar.MILLISECOND, 0);
                // With 22 and 6, a run before 06:00 uses yesterday's 22:00 start; otherwise the
                // end becomes 06:00 tomorrow. With equal hours no moment is inside the
                // window.
                if (beginCD > endCD) {
                    if (now.before(calendarEnd)) {
                        calendarStart.add(Calendar.DAY_OF_YEAR, -1);
                    } else {
                        calendarEnd.add(Calendar.DAY_OF_YEAR, 1);
                    }
                }

                // Both ends are strict: with 8 and 23, a run at exactly 08:00:00.000 is outside,
                // one at 12:00 is inside, and one at 23:00 or later is outside. The state resets
                // here are also done again by the finally block.
                if (!now.after(calendarStart) || !now.before(calendarEnd)) {
                    LogManager.logMainInfo("NOT IN THE VALID TIME RANGE");
                    running = false;
                    restartRequested = false;
                    mainTms.getDatabase().setScheduleRunning(false);
                    return;
                }
            }

            // now is moved eight hours back. The skip test and the same-day test below both use this
            // shifted value.
            now.add(Calendar.HOUR, -8);
            // Left null when the day limit is 0; otherwise it is the current time moved forward by
            // the limit, e.g. 3 from Monday 10:00 gives Thursday 10:00. It is the upper bound
            // handed to findSchedules.
            Calendar rangeEnd = null;
            if (tms.getMaxScheduleDays() != 0) {
                rangeEnd = Calendar.getInstance();
                rangeEnd.add(Calendar.DAY_OF_YEAR, tms.getMaxScheduleDays());
            }

            // The run is skipped only when it is not the first, no restart asked for it, the
            // hypervisor row says up to date, and the last modification is later than the current
            // time minus eight hours. A run at 15:00 with a last modification at 09:00 stops,
            // since 09:00 is after 07:00; with a modification at 05:00 it goes on.
            if (!firstRun && !restartRequested && hypervisorRow.isUpToDate() && timestamp.after(now.getTime())) {
                LogManager.logMainInfo("NO MODIFICATION IN SCHEDULE OR PLAYLIST");
                Date time = Calendar.getInstance().getTime();
                // Even a skipped run records its time as the latest schedule update.
                mainTms.getDatabase().updateScheduleTimestamp((Connection) null, time);
                running = false;
                restartRequested = false;
                mainTms.getDatabase().setScheduleRunning(false);
                return;
            }

            LogManager.logMainInfo("RETRIEVE LINK MEDIA CPL");
            // Each of the four fetches below works the same way: a null result is logged as NOK
            // and the database keeps the data from an earlier run, while any other result is
            // saved.
            ArrayList linkMediaCPLList = hypervisor.recupererAssociationMediaCpl(true);
            LogManager.logMainInfo("RETRIEVE LINK MEDIA CPL " + (linkMediaCPLList == null ? "NOK" : "OK"));
            if (linkMediaCPLList != null) {
                mainTms.getDatabase().saveLinkMediaCpl(linkMediaCPLList);
            }

            LogManager.logMainInfo("RETRIEVE LINK MEDIA TAG PACK");
            ArrayList mediaTagPackList = hypervisor.recupererAssociationMediaBalisePackGenerique(true);
            LogManager.logMainInfo("RETRIEVE LINK MEDIA TAG PACK " + (mediaTagPackList == null ? "NOK" : "OK"));
            if (mediaTagPackList != null) {
                HypervisorDao.saveLinkMediaTagPack(mainTms.getDatabase(), mediaTagPackList);
            }

            LogManager.logMainInfo("RETRIEVE LINK MEDIA CPL PACK");
            ArrayList mediaCplPackList = hypervisor.recupererPackCpl(true);
            LogManager.logMainInfo("RETRIEVE LINK MEDIA CPL PACK " + (mediaCplPackList == null ? "NOK" : "OK"));
            if (mediaCplPackList != null) {
                HypervisorDao.saveLinkMediaCplPack(mainTms.getDatabase(), mediaCplPackList);
            }

            LogManager.logMainInfo("RETRIEVE MACRO VOLUME VALUE");
            ArrayList macroTriggerList = hypervisor.recupererListeMacro(true);
            LogManager.logMainInfo("RETRIEVE MACRO VOLUME VALUE " + (macroTriggerList == null ? "NOK" : "OK"));
            if (macroTriggerList != null) {
                MacroTriggerStore.saveMacroVolumeValues(mainTms.getDatabase(), macroTriggerList);
            }

            // Syncing is switched on only after all four fetches; the finally block switches it
            // off again.
            mainTms.setSyncing(true);
            // From here on, later runs no longer wait a minute and no longer bypass the skip test.
            firstRun = false;

            ArrayList posCPLList;
            // Unlike the four fetches above, a null result here is not logged.
            if ((posCPLList = hypervisor.getAllHypervisorposschedulecpl(true)) != null) {
                HypervisorDao.savePosCpl(mainTms.getDatabase(), posCPLList);
            }

            // The lower bound is the real current time plus 30 minutes, not the shifted now. A run
            // at 14:00 passes 14:30 as the lower bound, with rangeEnd as the upper one.
            Calendar windowStart = Calendar.getInstance();
            windowStart.add(Calendar.MINUTE, 30);
            ArrayList<ScheduleEntry2> scheduleList = ScheduleDao.findSchedules(mainTms.getDatabase(), mainTms, windowStart, rangeEnd);
            // Rooms found offline during this run; later entries for those rooms are skipped
            // without asking the server again.
            ArrayList<Salle> screenProcessed = new ArrayList<>();
            // Set once a screen was reached (or nothing had to be scheduled) to refresh the timestamp
            boolean updateTimestamp = false;
            // With no entries, the timestamp is still refreshed and the schedule reloaded at the
            // end of the run.
            if (scheduleList.isEmpty()) {
                updateTimestamp = true;
                LogManager.logMainInfo("PROCESSING: NO SCHEDULE");
            }

            // These four maps are caches for one run only: stored playlists by transfer key,
            // compositions by id, contribution lists by region and occupancy limits by source.
            // Each lookup reaches the database once per run, except compositions that are not
            // found, which are looked up again each time.
            HashMap<BinaryValue, ShowInfo2> showInfoList = new HashMap<>();
            HashMap<EncodedText, Composition2> cplList = new HashMap<>();
            HashMap<String, NamedContributionList> limitCountList = new HashMap<>();
            HashMap<String, Integer> limitCount = new HashMap<>();

            // Entries are handled one by one. Most of the work on an entry sits in an inner try
            // that logs what is thrown, so a failing entry does not stop the rest, and each
            // continue moves straight to the next entry.
            for (ScheduleEntry2 schedule : scheduleList) {
                // Only one of these two neighbours is looked up, chosen by the usePreviousSchedule
                // setting; the other stays null, and both are handed to generateTransfers.
                ScheduleEntry2 secondSchedule = null;
                ScheduleEntry2 firstSchedule = null;

                try {
                    // A 200 ms pause per entry, so 50 entries add ten seconds to the run.
                    Thread.sleep(200L);
                } catch (Exception e) {
                    LogManager.logError(e, null);
                }

                String screenName = schedule.getCode();
                // The entry's code is used as the room address for the lookup.
                Salle salle = mainTms.findRoomByAddress(screenName);
                Date queryTimestamp = schedule.getDate();
                Calendar lookupDate = Calendar.getInstance();
                lookupDate.setTime(queryTimestamp);
                // Neighbours are searched from ten minutes after the entry's start: an entry at
                // 20:00 uses 20:10.
                lookupDate.add(Calendar.MINUTE, 10);
                if (ConfigSettings.usePreviousSchedule()) {
                    firstSchedule = ScheduleDao.findPreviousSchedule(mainTms.getDatabase(), salle, lookupDate.getTime());
                } else {
                    secondSchedule = ScheduleDao.findNextSchedule(mainTms.getDatabase(), salle, lookupDate.getTime());
                }

                LogManager.logMainInfo("PROCESSING " + schedule.getDate().toString() + " " + schedule.getTitle() + " SCREEN " + salle.getName());
                if (secondSchedule != null) {
                    LogManager.logMainInfo("NEXT SCHEDULE " + secondSchedule.getDate().toString() + " " + secondSchedule.getTitle() + " SCREEN " + salle.getName());
                }

                if (firstSchedule != null) {
                    LogManager.logMainInfo("PREVIOUS SCHEDULE " + firstSchedule.getDate().toString() + " " + firstSchedule.getTitle() + " SCREEN " + salle.getName());
                }

                try {
                    Calendar scheduleDate = Calendar.getInstance();
                    scheduleDate.setTime(schedule.getDate());
                    // generateTransfers takes a list of dates; here it always holds just this
                    // entry's start.
                    ArrayList<Calendar> scheduleDates = new ArrayList<>();
                    scheduleDates.add(scheduleDate);

                    // A room already recorded as offline is skipped at once, with the same offline
                    // log line.
                    if (screenProcessed.contains(salle)) {
                        LogManager.logMainInfo("SCREEN OFFLINE");
                        continue;
                    }
                    // A server failing hasSlot(2000) puts its room on the offline list, so the
                    // room's remaining entries are skipped too.
                    if (!salle.getServer().hasSlot(2000)) {
                        screenProcessed.add(salle);
                        LogManager.logMainInfo("SCREEN OFFLINE");
                        continue;
                    }
                    // Any reachable room makes the run refresh the schedule timestamp at the end,
                    // even if this entry then fails.
                    updateTimestamp = true;
                    LogManager.logMainInfo("SCREEN ONLINE");
                    // A source value takes precedence: when it is set, a single composition is
                    // used and region is ignored. Region is consulted only when source is null.
                    String case_ = schedule.getSource();
                    String region = schedule.getRegion();
                    Composition2 loadedShow = null;
                    String contributionName = null;
                    ArrayList<Composition2> listCpls = null;
                    // -1 means no occupancy limit. Any other value later trims the scheduled
                    // playlist through removeMatchingItems and forces its duration to be
                    // recomputed.
                    int limitOccupied = -1;
                    if (case_ != null) {
                        // The limit for a source is read from the database once per run and reused
                        // by later entries with the same source.
                        if (limitCount.containsKey(case_)) {
                            limitOccupied = limitCount.get(case_);
                        } else {
                            limitOccupied = mainTms.getDatabase().getLimitOccupied(case_);
                            limitCount.put(case_, limitOccupied);
                        }

                        EncodedText encodedText = new EncodedText(case_);
                        // Found compositions are cached; a missing one is not, so it is looked up
                        // again for every entry that names it.
                        if (cplList.containsKey(encodedText)) {
                            loadedShow = cplList.get(encodedText);
                        } else if ((loadedShow = mainTms.getDatabase().getComposition(encodedText)) != null) {
                            cplList.put(encodedText, loadedShow);
                        }
                    } else if (region != null) {
                        NamedContributionList contributionList;
                        if (limitCountList.containsKey(region)) {
                            contributionList = limitCountList.get(region);
                        } else {
                            // A contribution list is cached per region, whatever the lookup
                            // returns.
                            contributionList = HypervisorDao.findContributionList(mainTms.getDatabase(), region);
                            limitCountList.put(region, contributionList);
                        }

                        // The list's name later takes the place of the composition name when the
                        // playlist title is built.
                        contributionName = contributionList.getName();
                        listCpls = new ArrayList<>();

                        // Each item is turned into a composition through the same cache. Items
                        // with no stored composition are dropped, so the list can end up empty
                        // without being null.
                        for (SingleValue title : contributionList.getItems()) {
                            EncodedText encodedText = new EncodedText(title.getValue());
                            Composition2 show;
                            if (cplList.containsKey(encodedText)) {
                                show = cplList.get(encodedText);
                            } else if ((show = mainTms.getDatabase().getComposition(encodedText)) != null) {
                                cplList.put(encodedText, show);
                            }

                            if (show != null) {
                                listCpls.add(show);
                            }
                        }

                        // The list's own limit replaces the default -1.
                        limitOccupied = contributionList.getLimit();
                    }

                    // Neither a composition nor a list was resolved, so the entry is flagged and a
                    // bad-CPL error is stored.
                    if (loadedShow == null && listCpls == null) {
                        mainTms.getDatabase().markScheduleError(schedule.getSession(), true);
                        mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), "ERROR_TYPE_BAD_CPL", HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), true);
                        continue;
                    }
                    // The entry must name a template playlist through its subtitle file field;
                    // without it, the entry fails with the no-model error.
                    if (schedule.getSubtitleFile() == null) {
                        mainTms.getDatabase().markScheduleError(schedule.getSession(), true);
                        mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), "ERROR_TYPE_NO_MODEL_SPL", HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), true);
                        continue;
                    }
                    String modelTitle;
                    // The template's title is looked up from the id held in the subtitle file
                    // field.
                    if ((modelTitle = mainTms.getDatabase().getPlaylistTitle(new BinaryValue(schedule.getSubtitleFile()))) == null) {
                        mainTms.getDatabase().markScheduleError(schedule.getSession(), true);
                        mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), "ERROR_TYPE_NO_MODEL_SPL", HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), true);
                    }

                    ShowInfo2 spl;
                    // Only a template that loads and has rows is processed further. Otherwise the
                    // entry ends here without an error and without being marked processed.
                    if ((spl = mainTms.getDatabase().loadPlaylist(modelTitle)) != null && spl.getEntries() != null) {
                        // totalTime starts at the template's own duration, and each inserted
                        // composition adds its computed duration.
                        long totalTime = spl.getDuration();
                        boolean errorAdditinalTC = false;
                        // width and height come from the entry's width and bitrate and feed the
                        // kind 7 rows below.
                        int width = schedule.getWidth();
                        int height = schedule.getBitrate();

                        // Iterates over a clone because rows are removed from and inserted into
                        // the live list inside the loop; positions are always taken from the live
                        // list with indexOf.
                        for (ScheduleRow row : (Vector<ScheduleRow>) spl.getEntries().clone()) {
                            // A marked row is a placeholder, replaced by the resolved content, an
                            // optional volume macro and the default macro.
                            if (row.isMarked()) {
                                // Pick the volume macro with the highest threshold not above the schedule volume
                                double volume = schedule.getRating();
                                MacroBinding volumeMacro = null;
                                // Weights 2.0, 5.0 and 8.0 with a volume of 6.5 pick 5.0. A volume
                                // of -1.0 or the feature switched off leaves no volume macro, and
                                // a binding of weight -1.0 is never picked.
                                if (volume != -1.0 && tms.isActivateMovieMacroVolume()) {
                                    List<MacroBinding> sortedBindings = mainTms.getDatabase().getMacroBindings().stream()
                                            .sorted(Comparator.comparingDouble(binding -> binding.getWeight()))
                                            .collect(Collectors.toList());
                                    for (MacroBinding binding : sortedBindings) {
                                        if (binding.getWeight() != -1.0 && binding.getWeight() <= volume) {
                                            volumeMacro = binding;
                                        }
                                    }
                                }

                                // The placeholder is removed but its position is kept, so the new
                                // rows take its place in order.
                                int indexOf = spl.getEntries().indexOf(row);
                                spl.getEntries().remove(indexOf);
                                long duration = 0L;
                                if (loadedShow != null) {
                                    duration = loadedShow.getDuration();
                                    double frameRate;
                                    // A ratio of 48 or more flags the playlist.
                                    if ((frameRate = loadedShow.getRatio()) >= 48.0) {
                                        spl.setFlagged(true);
                                    }
                                    // A 4K composition that is not valid sets the format 2D(4K),
                                    // and a valid one sets 3D; otherwise the template's format
                                    // stays.
                                    if (loadedShow.getDetails().is4K() && !loadedShow.isValid()) {
                                        spl.setFormat("2D(4K)");
                                    } else if (loadedShow.isValid()) {
                                        spl.setFormat("3D");
                                    }
                                    // The stored duration is divided by the ratio, e.g. 172800
                                    // with a ratio of 24.0 gives 7200; a ratio of 0 leaves it
                                    // unchanged.
                                    if (frameRate != 0.0) {
                                        duration = (long) (duration / frameRate);
                                    }
                                    totalTime += duration;
                                    // The new kind 2 row takes the composition's title and owner
                                    // but keeps the placeholder's holder, key, hidden state, stamp
                                    // and flag. The ratio is truncated to an int.
                                    ScheduleRow content = new ScheduleRow(row.getHolder(), loadedShow.getTitle(), (byte) 2, loadedShow.getOwner(),
                                            row.getKey(), duration, (int) frameRate, row.isHidden(), row.getStamp(),
                                            row.isFlagged());
                                    content.setCode(loadedShow.getKind());
                                    spl.getEntries().add(indexOf, content);
                                    // The volume macro is a kind 1 row placed right after the
                                    // content, and indexOf moves with it so the default macro
                                    // lands after both.
                                    if (volumeMacro != null) {
                                        ScheduleRow macro = new ScheduleRow(null, volumeMacro.getMacro().getKey(), (byte) 1, null,
                                                null, 0L, 0, true, 0L, true);
                                        macro.setSubtitle(volumeMacro.getMacro().getValue());
                                        spl.getEntries().add(indexOf + 1, macro);
                                        indexOf++;
                                    }
                                } else if (listCpls != null) {
                                    // Each composition goes in at indexOf, in list order, with
                                    // indexOf advancing past it; the volume macro follows only the
                                    // first composition.
                                    boolean first = true;
                                    for (Composition2 cpl : listCpls) {
                                        duration = cpl.getDuration();
                                        double frameRate;
                                        if ((frameRate = cpl.getRatio()) != 0.0) {
                                            duration = (long) (duration / frameRate);
                                        }
                                        totalTime += duration;
                                        ScheduleRow content = new ScheduleRow(row.getHolder(), cpl.getTitle(), (byte) 2,
                                                cpl.getOwner(), row.getKey(), duration, (int) frameRate, row.isHidden(),
                                                row.getStamp(), row.isFlagged());
                                        content.setCode(cpl.getKind());
                                        spl.getEntries().add(indexOf, content);
                                        indexOf++;
                                        if (first && volumeMacro != null) {
                                            ScheduleRow macro = new ScheduleRow(null, volumeMacro.getMacro().getKey(), (byte) 1, null,
                                                    null, 0L, 0, true, 0L, true);
                                            macro.setSubtitle(volumeMacro.getMacro().getValue());
                                            spl.getEntries().add(indexOf, macro);
                                            indexOf++;
                                        }
                                        first = false;
                                    }
                                    // Steps back so that indexOf points at the last row inserted
                                    // and the default macro goes right after it. With the
                                    // placeholder at 4, compositions A and B and a volume macro: A
                                    // goes to 4, the macro to 5, B to 6, indexOf ends at 6 and the
                                    // default macro goes to 7. An empty list leaves indexOf at 3,
                                    // so the default macro takes position 4.
                                    indexOf--;
                                }

                                // Loaded on first need and reused by every later entry and every
                                // later run of this instance.
                                if (this.serverList == null) {
                                    this.serverList = mainTms.getDatabase().getMacroBindings();
                                }
                                MacroBinding defaultMacro = null;
                                // When several bindings are selected, the last one in the list
                                // wins.
                                for (MacroBinding binding : this.serverList) {
                                    if (binding.isSelected()) {
                                        defaultMacro = binding;
                                    }
                                }
                                if (defaultMacro != null) {
                                    String macroValue = "";
                                    // The value is the configured macro volume times ten,
                                    // truncated, so 7.5 gives 75, but only when some enabled room
                                    // has type 3; otherwise it stays empty.
                                    for (Salle screen : mainTms.getRooms()) {
                                        if (screen.isEnabled() && screen.getType() == 3) {
                                            macroValue = String.valueOf((int) (ConfigSettings.getMacroVolume() * 10));
                                        }
                                    }
                                    long macroDuration = ConfigSettings.getMacroDuration();
                                    boolean customDuration = false;
                                    // A positive channel count on the entry replaces the
                                    // configured duration and marks the duration as custom.
                                    if (schedule.getChannels() > 0) {
                                        macroDuration = schedule.getChannels();
                                        customDuration = true;
                                    }
                                    // A duration of zero or less adds no default macro, and a
                                    // longer one is cut to the content's: 600 against 300 gives
                                    // 300. In the list case duration holds only the last
                                    // composition's value. With an empty list that value is 0, so
                                    // the macro is added with duration 0.
                                    if (macroDuration > 0L) {
                                        if (macroDuration > duration) {
                                            macroDuration = duration;
                                        }
                                        ScheduleRow macro = new ScheduleRow(null, defaultMacro.getMacro().getKey(), (byte) 1, null,
                                                null, 0L, 0, true, macroDuration, customDuration);
                                        macro.setSubtitle(macroValue);
                                        spl.getEntries().add(indexOf + 1, macro);
                                    }
                                }
                                continue;
                            }
                            // A kind 7 row takes width as its limit and height as its bound, or
                            // width again when height is 0 or less: width 300 with height 0 gives
                            // 300 and 300. A width of 0 or less stores an offset error instead,
                            // once for each such row.
                            if (row.getKind() == 7) {
                                if (width > 0) {
                                    int indexOf = spl.getEntries().indexOf(row);
                                    spl.getEntries().get(indexOf).setLimit(width);
                                    spl.getEntries().get(indexOf).setBound(height > 0 ? (long) height : width);
                                    continue;
                                }
                                errorAdditinalTC = true;
                                mainTms.getDatabase().markScheduleError(schedule.getSession(), true);
                                mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), "ERROR_TYPE_OFFSET_ENTRACTE", HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), true);
                            }
                        }
                        // After any kind 7 error the entry is abandoned, but only once the loop
                        // has ended, so every row has been checked.
                        if (errorAdditinalTC) {
                            continue;
                        }

                        // The base of the title is the composition name, or the contribution list
                        // name when a list was used.
                        screenName = loadedShow != null ? loadedShow.getName() : contributionName;
                        // The name is split into fields on underscores:
                        // "MOVIE_FTR-2_F_EN-FR_51_2K_ABC_FR" builds "MOVIE V2 F EN FR 51 2K ABC
                        // FR".
                        String[] cutListName = screenName.split("_");
                        String name = cutListName[0];
                        if (cutListName.length > 1) {
                            // The second field adds only the part after its first dash, as a
                            // version, so FTR-2 becomes V2; with no dash it adds nothing.
                            String[] versionList = cutListName[1].split("-");
                            if (versionList.length > 1) {
                                name = name + " V" + versionList[1];
                            }
                        }

                        // Fields three to seven are appended with dashes turned into spaces, so
                        // EN-FR becomes EN FR.
                        if (cutListName.length > 2) {
                            name = name + " " + cutListName[2].replaceAll("-", " ");
                        }

                        if (cutListName.length > 3) {
                            name = name + " " + cutListName[3].replaceAll("-", " ");
                        }

                        if (cutListName.length > 4) {
                            name = name + " " + cutListName[4].replaceAll("-", " ");
                        }

                        if (cutListName.length > 5) {
                            name = name + " " + cutListName[5].replaceAll("-", " ");
                        }

                        if (cutListName.length > 6) {
                            name = name + " " + cutListName[6].replaceAll("-", " ");
                        }

                        // The eighth field is appended only when it is exactly two characters
                        // long; fields after it are always dropped.
                        if (cutListName.length > 7 && cutListName[7].length() == 2) {
                            name = name + " " + cutListName[7].replaceAll("-", " ");
                        }

                        // The UUID is derived from the name and the template title, so it stays the
                        // same across runs.
                        spl.setTitle(UUID.nameUUIDFromBytes((name + "-HO-" + spl.getTitle()).getBytes(StandardCharsets.UTF_8)).toString());
                        // Reads the title set just above, so the final title is the built name,
                        // then -HO-, then that UUID text, e.g. "MOVIE V2-HO-" followed by the
                        // UUID.
                        spl.setTitle(name + "-HO-" + spl.getTitle());
                        // A new playlist starts not ready, with the summed duration and the
                        // entry's height.
                        spl.setReady(false);
                        spl.setDuration(totalTime);
                        spl.setHeight(schedule.getHeight());
                        // Looks for a copy stored by an earlier run under the same title.
                        ShowInfo2 existingShowInfo = mainTms.getDatabase().loadPlaylist(spl.getTitle());
                        // Despite its name, this list holds the rows of the playlist just built,
                        // not those of the stored one.
                        Vector<ScheduleRow> existingShowInfoList = spl.getEntries();

                        // Kind 5 rows whose code is still unresolved are dropped from the new rows
                        // before comparing; a clone is walked so that removal is possible.
                        for (ScheduleRow entry : (Vector<ScheduleRow>) existingShowInfoList.clone()) {
                            if (entry.getKind() == 5 && ContentCode.isUnresolved(entry.getCode())) {
                                existingShowInfoList.remove(entry);
                            }
                        }

                        boolean containsType5 = false;
                        boolean sameSPL = true;
                        // With a stored copy, its title, height, format, flag, ready state, issue
                        // date, annotation and content kind win, so only the rows and the duration
                        // come from this run.
                        if (existingShowInfo != null) {
                            spl.setTitle(existingShowInfo.getTitle());
                            spl.setHeight(existingShowInfo.getHeight());
                            spl.setFormat(existingShowInfo.getFormat());
                            spl.setFlagged(existingShowInfo.isFlagged());
                            spl.setReady(existingShowInfo.isReady());
                            spl.setIssueDate(existingShowInfo.getIssueDate());
                            spl.setAnnotation(existingShowInfo.getAnnotation());
                            spl.setContentKind(existingShowInfo.getContentKind());
                            int i = 0;
                            Vector<ScheduleRow> scheduleRowOP = existingShowInfo.getEntries();
                            // The row counts must match. Then each kind 2 row must match the new
                            // row at the same position by payload, and each kind 1 row by stamp,
                            // while other kinds are not compared.
                            if (existingShowInfoList.size() != scheduleRowOP.size()) {
                                sameSPL = false;
                            } else {
                                for (ScheduleRow row : scheduleRowOP) {
                                    if (row.getKind() == 2) {
                                        if (existingShowInfoList.size() < i + 1 || !row.getPayload().equals(existingShowInfoList.get(i).getPayload())) {
                                            sameSPL = false;
                                            break;
                                        }
                                    } else if (row.getKind() == 1) {
                                        if (existingShowInfoList.size() < i + 1 || row.getStamp() != existingShowInfoList.get(i).getStamp()) {
                                            sameSPL = false;
                                            break;
                                        }
                                    } else if (row.getKind() == 5) {
                                        containsType5 = true;
                                    }
                                    i++;
                                }
                            }

                            // Any kind 5 row in the stored copy counts as a change.
                            if (containsType5) {
                                sameSPL = false;
                            }

                            // A changed playlist without overwrite permission is replaced by the
                            // stored copy, which is then normalized and archived below but not
                            // written back.
                            if (!sameSPL && !canOverwrite) {
                                spl = existingShowInfo;
                            }
                        }

                        Vector<ScheduleRow> scheduleRowClearOP = spl.getEntries();
                        // Entries are normalized and the playlist flagged archived before any
                        // write. That flag later lets a colliding playlist made this way be
                        // removed.
                        HypervisorDao.normalizeEntries(scheduleRowClearOP);
                        spl.setEntries(scheduleRowClearOP);
                        spl.setArchived(true);
                        // Written only when nothing was stored, or when the content changed and
                        // overwrite is allowed; an unchanged copy is left as it is.
                        if (existingShowInfo == null || !sameSPL && canOverwrite) {
                            mainTms.getDatabase().insertPlaylist(spl.getTitle(), spl.getTitle(), spl, null, (byte) 0, true);
                        }

                        ArrayList<Salle> salleList = new ArrayList<>();
                        salleList.add(salle);
                        // The channel item carries the playlist title both as its id and as its
                        // name.
                        ChannelItem channelItem = new ChannelItem(new BinaryValue(spl.getTitle()), spl.getTitle());
                        ScheduleOptions scheduleOptions = new ScheduleOptions();
                        // The options are a scheduled time of now, dirty and enabled.
                        scheduleOptions.setScheduledTime(Calendar.getInstance());
                        scheduleOptions.setDirty(Boolean.TRUE);
                        scheduleOptions.setEnabled(true);
                        boolean sameDay = false;
                        // now was moved eight hours back above.
                        int nowYear = now.get(Calendar.YEAR);
                        int nowDay = now.get(Calendar.DAY_OF_YEAR);
                        int scheduleYear = scheduleDate.get(Calendar.YEAR);
                        int scheduleDay = scheduleDate.get(Calendar.DAY_OF_YEAR);
                        // Both sides are compared as year and day of year. For a run at 03:00 on
                        // the 11th, the shifted now is 19:00 on the 10th, so an entry on the 10th
                        // counts as the same day and one on the 11th does not.
                        if (nowYear == scheduleYear && nowDay == scheduleDay) {
                            sameDay = true;
                        }
                        // Returns, for each room, a map from a key to a status code. This call
                        // asks for one room only, with the occupancy limit and the neighbour entry
                        // found earlier.
                        HashMap<Salle, HashMap<BinaryValue, Integer>> transferHelperResult = TransferHelper.generateTransfers(mainTms, null, null, mainTms.getDatabase(), salleList,
                                channelItem, true, null, scheduleDates, false, null, sameDay, false, false,
                                null, true, scheduleOptions, true, true, true, limitOccupied, secondSchedule, firstSchedule);
                        HashMap<BinaryValue, Integer> snap = transferHelperResult.get(salle);
                        // Exactly one key is expected for the room; any other count is stored as a
                        // create-SPL error.
                        if (snap.size() != 1) {
                            case_ = "ERROR_TYPE_CREATE_SPL";
                            LogManager.logMainInfo("ERROR " + case_);
                            mainTms.getDatabase().markScheduleError(schedule.getSession(), true);
                            mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), case_, HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), true);
                            LogManager.logMainInfo("END RECORD ERROR ");
                            continue;
                        }
                        int status;
                        // Status 1 is success. Every other status is mapped to an error code and
                        // stored, followed by each message gathered in TransferHelper.getErrors
                        // with false as the last flag. Any status not listed, such as 5 or 7,
                        // gives the unknown code.
                        if ((status = ((Integer) snap.values().toArray()[0]).intValue()) != 1) {
                            switch (status) {
                                case 2:
                                    case_ = "ERROR_TYPE_NO_PACK";
                                    break;
                                case 3:
                                    case_ = "ERROR_TYPE_NO_MACRO_CORRESPONDANCE";
                                    break;
                                case 4:
                                    case_ = "ERROR_TYPE_NO_TRIGGER_CORRESPONDANCE";
                                    break;
                                case 6:
                                    case_ = "ERROR_TYPE_STORE_SPL";
                                    break;
                                case 8:
                                    case_ = "ERROR_TYPE_NO_SOURCE";
                                    break;
                                case 9:
                                    case_ = "ERROR_TYPE_SOURCE_UNREACHABLE";
                                    break;
                                default:
                                    case_ = "ERROR_TYPE_UNKNOW";
                                    break;
                            }
                            LogManager.logMainInfo("ERROR " + case_);
                            mainTms.getDatabase().markScheduleError(schedule.getSession(), true);
                            mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), case_, HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), true);
                            for (String errorNoPack : TransferHelper.getErrors()) {
                                mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), errorNoPack, HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), false);
                            }
                            LogManager.logMainInfo("END RECORD ERROR ");
                            continue;
                        }

                        BinaryValue cplUID = null;
                        // Takes the only key of the map, the id the playlist was sent under.
                        for (BinaryValue cplUID_ : snap.keySet()) {
                            cplUID = cplUID_;
                        }

                        ShowInfo2 scheduledSpl;
                        // The stored playlist is loaded once per id per run, and later entries
                        // with the same id reuse that object.
                        if (showInfoList.containsKey(cplUID)) {
                            scheduledSpl = showInfoList.get(cplUID);
                        } else {
                            String playlistTitle = mainTms.getDatabase().getPlaylistTitle(cplUID);
                            scheduledSpl = mainTms.getDatabase().loadPlaylist(playlistTitle);
                            showInfoList.put(cplUID, scheduledSpl);
                        }

                        long durationSPL = scheduledSpl.getDuration();
                        // With a limit, matching items are removed and the duration is recomputed
                        // from kind 2 and kind 0 rows only: rows of 5400 and 600 plus a kind 1 row
                        // of 0 give 6000.
                        if (limitOccupied != -1) {
                            TransferHelper.removeMatchingItems(mainTms, limitOccupied, scheduledSpl);
                            Vector<ScheduleRow> scheduleRowList = scheduledSpl.getEntries();
                            durationSPL = 0L;

                            for (ScheduleRow row : scheduleRowList) {
                                if (row.getKind() != 2 && row.getKind() != 0) {
                                    continue;
                                }
                                durationSPL += row.getDuration();
                            }
                        }

                        String playlistUID = scheduledSpl.getTitle();
                        // The result entry pairs the id with the entry's start, the playlist title
                        // and the recomputed duration; its code is the room's host.
                        ScheduleEntry2 scheduleEntryResult = new ScheduleEntry2(cplUID, schedule.getDate(), playlistUID, Long.valueOf(durationSPL), null);
                        scheduleEntryResult.setCode(salle.getHost());
                        LogManager.logMainInfo("PLAYLIST " + playlistUID + " OK ");
                        // atkin is the computed playlist start and also the start of the span
                        // tested for collisions.
                        Date atkin = HypervisorDao.computePlaylistStart(mainTms, scheduleEntryResult.getDate(), scheduleEntryResult.getRoom());
                        // An entry already booked at the same room and time, if any, is the
                        // candidate collision.
                        ScheduleEntry2 entryCollision = mainTms.getDatabase().findScheduleAt(mainTms, salle.getName2(), schedule.getDate());
                        boolean changeDate = false;
                        boolean conflictTitle = false;
                        boolean removeScheduleCollision = false;
                        if (entryCollision != null) {
                            String collisionTitle = entryCollision.getTitle();
                            ShowInfo2 splCollision = mainTms.getDatabase().loadPlaylist(collisionTitle);
                            // The collision can be removed only when its playlist is stored and
                            // archived.
                            removeScheduleCollision = splCollision != null && splCollision.isArchived();
                            Date dateCollison = entryCollision.getDate();
                            // It is the same playlist when the collision's room value equals the
                            // new title or the scheduled title starts with the collision's title;
                            // only then is changeDate left false.
                            if (entryCollision.getTitle() != null && (entryCollision.getRoom() != null
                                    && entryCollision.getRoom().toString().equals(spl.getTitle())
                                    || scheduledSpl.getTitle().startsWith(entryCollision.getTitle()))) {
                                changeDate = false;
                            } else {
                                changeDate = true;
                            }
                            // conflictTitle is set when the colliding entry starts at a time other
                            // than the computed start.
                            conflictTitle = dateCollison.compareTo(atkin) != 0;
                        }

                        LogManager.logMainInfo("detecterCollision " + playlistUID + " date " + atkin.toString() + " duree " + durationSPL);
                        Calendar collisionStart = Calendar.getInstance();
                        collisionStart.setTime(atkin);
                        Calendar collisionEnd = Calendar.getInstance();
                        collisionEnd.setTime(atkin);
                        // Start 20:00 with 7200 s gives a test span of 20:00 to 22:00. The search
                        // window is widened by a day on each side.
                        collisionEnd.add(Calendar.SECOND, scheduleEntryResult.getDuration().intValue());
                        // detectCollision gets both the widened search range and the exact span of
                        // the new show.
                        Calendar searchStart = Calendar.getInstance();
                        searchStart.setTime(collisionStart.getTime());
                        searchStart.add(Calendar.DATE, -1);
                        Calendar searchEnd = Calendar.getInstance();
                        searchEnd.setTime(collisionEnd.getTime());
                        searchEnd.add(Calendar.DATE, 1);
                        int result;
                        // result is 0 for no collision, and 1 and values above 1 are treated
                        // differently below. When a clash is reported and no entry sits at the
                        // same time, it is treated as a clash with another playlist.
                        if ((result = HypervisorDao.detectCollision(mainTms, salle, searchStart, searchEnd, null,
                                scheduleEntryResult, collisionStart, collisionEnd)) != 0 && entryCollision == null) {
                            changeDate = true;
                        }

                        // A single collision with another playlist that is archived and booked at
                        // the same time is passed to the server's sendTo. The new show is then
                        // scheduled as if there were no conflict.
                        if (result == 1 && changeDate && removeScheduleCollision && entryCollision != null) {
                            salle.getServer().sendTo(entryCollision, mainTms);
                            LogManager.logMainInfo("PLAYLIST " + playlistUID + " date " + scheduleEntryResult.getDate().toString() + " CONFLICT WITH PLAYLIST HYPERVISOR, SCHEDULE DELETE ");
                            changeDate = false;
                            result = 0;
                        }

                        // With no conflict, the start is recomputed with computeShowStart, the
                        // show is sent to the server, and the entry is linked and marked
                        // processed. Any exception stores an unknown error for this entry only.
                        if (result == 0) {
                            LogManager.logMainInfo("PLAYLIST " + playlistUID + " date " + scheduleEntryResult.getDate().toString() + " NO CONFLICT ");

                            try {
                                scheduled = true;
                                atkin = HypervisorDao.computeShowStart(mainTms, scheduleEntryResult.getDate(), scheduledSpl);
                                salle.getServer().scheduleShow(mainTms, cplUID, atkin, true, playlistUID, durationSPL, null, salle.getParentServer());
                                LogManager.logMainInfo("PLAYLIST " + playlistUID + " date " + scheduleEntryResult.getDate().toString() + " SCHEDULE OK ");
                                // Linking uses the playlist id when the setting asks for it, else
                                // the single composition's owner, else the owner of the last
                                // composition in the list.
                                if (ConfigSettings.isLinkByPlaylist()) {
                                    mainTms.getDatabase().linkItem(schedule.getName(), cplUID);
                                } else if (loadedShow != null) {
                                    mainTms.getDatabase().linkComposition(schedule.getName(), loadedShow.getOwner());
                                } else if (listCpls != null && !listCpls.isEmpty()) {
                                    mainTms.getDatabase().linkComposition(schedule.getName(), listCpls.get(listCpls.size() - 1).getOwner());
                                }

                                mainTms.getDatabase().markScheduleProcessed(schedule.getFullKey());
                            } catch (Exception e) {
                                LogManager.logMainInfo("PLAYLIST " + playlistUID + " date " + scheduleEntryResult.getDate().toString() + " SCHEDULE ERROR ");
                                mainTms.getDatabase().markScheduleError(schedule.getSession(), true);
                                mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), "ERROR_TYPE_UNKNOW", HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), true);
                                LogManager.logError(e, null);
                                continue;
                            }
                        }
                        // A clash with another playlist gives the entry a conflict error.
                        if (result > 0 && changeDate) {
                            LogManager.logMainInfo("PLAYLIST " + playlistUID + " date " + scheduleEntryResult.getDate().toString() + "  CONFLICT WITH BAD SCHEDULE ");
                            mainTms.getDatabase().markScheduleError(schedule.getSession(), true);
                            mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), "ERROR_TYPE_CONFLICT_SCHEDULE", HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), true);
                            continue;
                        }
                        // Here the clash is with the same playlist. With one collision at a
                        // different time, it is passed to sendTo and the show is rebooked at the
                        // recomputed start. With more than one at a different time it is a
                        // conflict error, and at the same time the entry is simply marked
                        // processed.
                        if (result > 0) {
                            if (conflictTitle && result == 1) {
                                scheduled = true;
                                if (entryCollision != null) {
                                    salle.getServer().sendTo(entryCollision, mainTms);
                                }

                                atkin = HypervisorDao.computeShowStart(mainTms, scheduleEntryResult.getDate(), scheduledSpl);
                                salle.getServer().scheduleShow(mainTms, cplUID, atkin, true, playlistUID, durationSPL, null, salle.getParentServer());
                                if (ConfigSettings.isLinkByPlaylist()) {
                                    mainTms.getDatabase().linkItem(schedule.getName(), cplUID);
                                } else if (loadedShow != null) {
                                    mainTms.getDatabase().linkComposition(schedule.getName(), loadedShow.getOwner());
                                } else if (listCpls != null && !listCpls.isEmpty()) {
                                    mainTms.getDatabase().linkComposition(schedule.getName(), listCpls.get(listCpls.size() - 1).getOwner());
                                }

                                mainTms.getDatabase().markScheduleProcessed(schedule.getFullKey());
                                LogManager.logMainInfo("PLAYLIST " + playlistUID + " date " + scheduleEntryResult.getDate().toString() + " NO CONFLICT / PLAYLIST ALREADY SCHEDULE / SCHEDULE REMOVE AND SCHEDULE FOR FIRST PART");
                                continue;
                            }

                            if (conflictTitle && result > 1) {
                                LogManager.logMainInfo("PLAYLIST " + playlistUID + " date " + scheduleEntryResult.getDate().toString() + "  CONFLICT WITH BAD SCHEDULE ");
                                mainTms.getDatabase().markScheduleError(schedule.getSession(), true);
                                mainTms.getDatabase().addScheduleError(new PosScheduleError(schedule.getFullKey(), "ERROR_TYPE_CONFLICT_SCHEDULE", HypervisorDao.formatDate(Calendar.getInstance().getTime()), salle.getName2()), true);
                                continue;
                            }

                            LogManager.logMainInfo("PLAYLIST " + playlistUID + " date " + scheduleEntryResult.getDate().toString() + " NO CONFLICT / PLAYLIST ALREADY SCHEDULE");
                            mainTms.getDatabase().markScheduleProcessed(schedule.getFullKey());
                        }
                    }
                } catch (Exception e) {
                    // Anything thrown while handling this entry is logged, and the loop moves on
                    // to the next entry.
                    LogManager.logError(e, null);
                }
            }

            // Refreshes the timestamp and reloads the schedule only when some room was reached or
            // there was nothing to schedule.
            if (updateTimestamp) {
                Date time = Calendar.getInstance().getTime();
                mainTms.getDatabase().updateScheduleTimestamp((Connection) null, time);
                mainTms.reloadSchedule();
            }

            // After old schedules are cleaned, each generic playlist that is no longer scheduled
            // is checked, and its linked playlists are deleted before it.
            mainTms.getDatabase().cleanSchedules(null, true);
            Vector<ChannelItem> atkins = PlaylistDao.listUnscheduledGeneric(mainTms.getDatabase());
            if (!atkins.isEmpty()) {
                LogManager.logMainInfo("CHECK UNSCHEDULE PLAYLIST");

                for (ChannelItem chI : atkins) {
                    LogManager.logMainInfo("CHECK PLAYLIST " + chI.getName());
                    boolean allDeleted = true;
                    ArrayList<BinaryValue> playlistUIDList = mainTms.getDatabase().getLinkedPackages(chI.getOwner());
                    // A linked id with no title triggers a purge of orphan playlists and is
                    // skipped without blocking the parent. Any linked playlist that cannot be
                    // deleted keeps the parent.
                    if (!playlistUIDList.isEmpty()) {
                        for (BinaryValue playlistUID : playlistUIDList) {
                            String playlistTitle;
                            if ((playlistTitle = mainTms.getDatabase().getPlaylistTitle(playlistUID)) == null) {
                                mainTms.getDatabase().purgeOrphanPlaylists();
                                continue;
                            }
                            if (!this.deleteUnscheduledPlaylist(playlistUID, playlistTitle, true)) {
                                allDeleted = false;
                            }
                        }
                    }

                    // The generic playlist is deleted only when every linked playlist went, or
                    // when it had none; with onlyLocal false, its room inventory is not deleted.
                    if (allDeleted) {
                        this.deleteUnscheduledPlaylist(chI.getOwner(), chI.getName(), false);
                    }
                }
            }
        } catch (Exception e) {
            // Any other exception ends the run here; it is logged and the finally block still
            // runs.
            LogManager.logError(e, null);
        } finally {
            // Runs on every exit, including the early returns at the gates.
            LogManager.logMainInfo("END SCHEDULE");
            running = false;
            restartRequested = false;
            mainTms.getDatabase().setScheduleRunning(false);
            mainTms.setSyncing(false);
            mainTms.refreshView();
            try {
                TaskExecutor.notifyListener(mainTms);
                // Listener notification and the panel reload are guarded, so their failures are
                // only logged.
                if (mainTms.getKdmManagerPanel() != null && scheduled) {
                    mainTms.getKdmManagerPanel().loadRows(false);
                }
            } catch (Exception e) {
                LogManager.logError(e, null);
            }
        }
    }

    /**
     * Returns true when the playlist was removed from every room holding it, or was already
     * missing from a room's server. Returns false when a schedule still uses it, a server still
     * lists it, or a step failed. The playlist record is cascade-deleted only when every room was
     * handled, and at once when no room holds it.
     */
    private boolean deleteUnscheduledPlaylist(BinaryValue playlistUID, String playlist, boolean onlyLocal) {
        boolean success = true;
        Vector<ScheduleEntry2> entry;
        // A playlist still used by any schedule is left untouched and reported as not deleted.
        if ((entry = ScheduleDao.findSchedulesForPlaylist(mainTms.getDatabase(), mainTms, playlistUID)).isEmpty()) {
            LogManager.logMainInfo("DELETE UNSCHEDULED PLAYLIST " + playlist);

            ArrayList<Salle> salles = mainTms.getDatabase().getSallesForPackage(playlistUID);
            boolean allDeleted = true;

            for (Salle salle : salles) {
                try {
                    // Any exception from these steps is handled by checking the server's own list
                    // of playlists.
                    salle.addEntry(playlistUID);
                    PlaylistDao.removeRoomFromPlaylist(mainTms.getDatabase(), (Connection) null, playlistUID, salle);
                    LogManager.logMainInfo("DELETE UNSCHEDULED PLAYLIST " + playlist + " OK");
                    if (onlyLocal) {
                        PlaylistDao.deleteGenericInventory(mainTms.getDatabase(), playlistUID, salle);
                    }
                } catch (Exception removeError) {
                    boolean playlistFound = false;

                    try {
                        // If the server still lists the playlist, the delete failed and the room
                        // is kept. If not, the room link is removed locally anyway, as on the
                        // success path.
                        Vector<ChannelItem> items = salle.getServer().listEntries();

                        for (ChannelItem item : items) {
                            if (playlistUID.equals(item.getOwner())) {
                                playlistFound = true;
                                success = false;
                                LogManager.logMainInfo("DELETE PLAYLIST " + playlist + " FAILED");
                            }
                        }

                        if (playlistFound) {
                            allDeleted = false;
                            continue;
                        }
                        // A playlist missing from the server still counts as success.
                        LogManager.logMainInfo("DELETE UNSCHEDULED PLAYLIST " + playlist + " PLAYLIST MISSING ON SERVER");
                        PlaylistDao.removeRoomFromPlaylist(mainTms.getDatabase(), (Connection) null, playlistUID, salle);
                        if (onlyLocal) {
                            PlaylistDao.deleteGenericInventory(mainTms.getDatabase(), playlistUID, salle);
                        }
                    } catch (Exception e) {
                        LogManager.logError(e, null);
                        // A failure here sets success and allDeleted to false, so the playlist
                        // record below is kept.
                        success = false;
                        allDeleted = false;
                    }
                }
            }

            if (allDeleted) {
                PlaylistDao.deletePlaylistCascade(mainTms.getDatabase(), null, playlistUID);
            }
        } else {
            success = false;
        }

        return success;
    }

    // Method to restart the schedule
    public final void restart() {
        // Ignored while a run is in progress or before start() was called. The task and its Timer
        // are cancelled and a new Timer is made by start().
        if (!this.running && this.scheduleTask != null && this.timer != null) {
            // The timer is purged and cancelled before restartRequested is set and a new Timer
            // started, so the immediate run on the new Timer bypasses the skip test. firstRun is
            // not reset, so once cleared the one-minute wait does not come back.
            this.scheduleTask.cancel();
            this.timer.purge();
            this.timer.cancel();
            restartRequested = true;
            this.start();
        }

    }
}
