/*
 * Shows one room's schedule as seven day columns, each running from the configured start hour to
 * just before that hour on the next day. setCurrentDay must fill dayStarts and dayEnds before any
 * loading or layout, because both read them; onSelectionChanged and updateView later shift those
 * same Calendar objects by a week and reload. Loading puts the room's scheduled entries in
 * scheduledShows. It then builds unscheduledShows from the entries, or ticketing performances,
 * that no scheduled entry matches by signature or CPL and by adjusted date. Layout turns times
 * into pixels through findDayIndex, computeYOffset and pixelsPerHour, producing half-hour cells,
 * per-day session blocks and a current-time line on the top layer.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.util.PlanningCell;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Vue semaine du planning d'une salle (7 jours affichés côte à côte).
 */
public final class WeeklySchedulePanel extends ProgrammationPanelBase {

    /** Premier jour de la semaine utilisé comme offset pour la grille 7 jours. */
    private int firstDayOfWeek;

    /**
     * Blocks created by addSessionBlocks, one per day-column rectangle of a session; each call
     * appends to the list and nothing here clears it.
     */
    ArrayList<ScheduleBlock> sessionPanels;
    /**
     * Start of each of the seven displayed days, at the start hour. It is null until setCurrentDay
     * runs, and loading, navigation and layout all index into it.
     */
    ArrayList<Calendar> dayStarts;
    /**
     * End of each displayed day, one millisecond before the start hour of the following date, at
     * the same index as dayStarts.
     */
    ArrayList<Calendar> dayEnds;
    /**
     * Stays -1 until computeRowHeight first runs; after that, computeRowHeight keeps the scroll
     * bar's current value instead of jumping back to the first visible hour.
     */
    int scrollPosition = -1;
    /**
     * Links between session blocks: entry n lists the blocks linked to the block that sessionIndex
     * maps to n, and collectLinked walks these lists.
     */
    ArrayList<ArrayList<ScheduleBlock>> linkedSessions;
    HashMap<ScheduleBlock, Integer> sessionIndex;
    /**
     * Scheduled entries keyed by room; only this panel's room is ever put in. Null until a load
     * stores it, and both the unscheduled filtering and setScrollable read the entry for the room.
     */
    HashMap<Salle, Vector<ScheduleEntry2>> scheduledShows = null;
    /**
     * Height of one hour in pixels; computeYOffset and buildGridCells scale by it, so every
     * computed offset is 0 while it stays 0.0.
     */
    double pixelsPerHour = 0.0;
    HashMap<Salle, Vector<ScheduleEntry2>> unscheduledShows = new HashMap<>();
    Salle room;
    private ListDragListener mouseHandler;
    private ActionBinder currentTool;
    /**
     * Ticketing performances of the displayed week by room, replaced by each setScrollable call.
     */
    private HashMap<Salle, ArrayList<Performance>> performanceCache = new HashMap<>();
    private MainTMS mainApp;
    /**
     * Result of the latest server probe per room; canShowDay reads it.
     */
    private HashMap<Salle, Boolean> roomReadyFlags = new HashMap<>();
    private TimerTask refreshTask;
    private Timer refreshTimer;
    /**
     * Vertical pixel position of the current time inside its day column, set by buildGridCells and
     * read by drawCurrentTimeLine.
     */
    int gridHeight = 0;

    /**
     * @param app         fenêtre principale
     * @param layout      panel parent
     * @param progress    barre de progression
     * @param room        salle de référence
     * @param dayOfWeek   premier jour de la semaine (offset pour la grille 7 jours)
     * @param initialZoom valeur transmise à la classe de base
     */
    public WeeklySchedulePanel(MainTMS app, ProgrammationHebdoPanel layout, ProgressPanel progress, Salle room,
                               int dayOfWeek, int initialZoom) {
        super(app, layout, progress, initialZoom);
        this.room = room;
        firstDayOfWeek = dayOfWeek;
        mainApp = app;
        sessionPanels = new ArrayList<>();
        linkedSessions = new ArrayList<>();
        // The field is always null in the constructor, so the timer always starts here. Its first
        // run waits one period: the days it walks are set by setCurrentDay, after the
        // constructor. onInit cancels the task.
        if (refreshTask == null) {
            refreshTask = new RefreshTimerTask(this);
            refreshTimer = new Timer();
            // Rafraichit la grille toutes les minutes.
            refreshTimer.schedule(refreshTask, 60000L, 60000L);
        }
    }

    /**
     * Delegates without forcing, so when the force-refresh setting is on the load goes to a
     * ScheduleListLoader instead of running inline.
     */
    @Override
    public void setEditable(boolean isEditable) {
        setControlsEnabled(isEditable, false);
    }

    /**
     * When editable, reloads scheduled and unscheduled entries for the displayed week, either
     * inline or through a loader; when not editable, only rebuilds the grid from the data already
     * held.
     */
    @Override
    public void setControlsEnabled(boolean isEditable, boolean forceRefresh) {
        if (isEditable) {
            scheduledShows = new HashMap<>();
            unscheduledShows = new HashMap<>();
            // The load window runs from one day before the first displayed day to the end of the
            // last one. Example with start hour 9 and Monday as first day: Sunday 09:00 up to the
            // following Monday 08:59:59.999.
            Calendar prevDay = (Calendar) dayStarts.get(0).clone();
            prevDay.add(Calendar.DATE, -1);
            Calendar lastDayEnd = dayEnds.get(dayEnds.size() - 1);
            // Inline load runs when the force-refresh setting is off or the caller forces it;
            // otherwise the code after this block starts a loader instead.
            if (!ConfigSettings.isForceSchedulerRefresh() || forceRefresh) {
                try {
                    // Probes the room's server with 1500 as argument and records the answer for
                    // canShowDay; a failed probe is reported and loading goes on.
                    boolean reachable = room.getServer().hasSlot(1500);
                    roomReadyFlags.put(room, reachable);
                } catch (Exception ex) {
                    HypervisorDao.handleException(ex, getHebdoPanel(), false, null);
                }
                try {
                    Vector<ScheduleEntry2> allSchedules;
                    // Scheduled entries use flags (false, true) and unscheduled ones (true, false)
                    // on the same model call over the same window.
                    if ((allSchedules = mainApp.getModel().getSchedules(room, prevDay, lastDayEnd, false, true)) != null) {
                        scheduledShows.put(room, allSchedules);
                    }
                    Vector<ScheduleEntry2> unscheduled;
                    if ((unscheduled = mainApp.getModel()
                            .getSchedules(room, prevDay, lastDayEnd, true, false)) != null) {
                        // skip entries already matched by a scheduled show
                        HashMap<String, ArrayList<EncodedText>> allTicketing = getMainTMS().getModel()
                                .getAllCplTicketing();
                        // Caches for this pass only: lead times for subtractLeadTimeCached, and
                        // playlist content keyed by playlist id so each id's getSplContent is
                        // fetched once per pass.
                        HashMap leadTimeCache = new HashMap<>();
                        HashMap<BinaryValue, ShowInfo2> showInfoCache = new HashMap<>();
                        // Each unscheduled entry is removed through the iterator when some
                        // scheduled entry matches it; the first match ends the search for that
                        // entry.
                        Iterator<ScheduleEntry2> removeIt = unscheduled.iterator();
                        while (removeIt.hasNext()) {
                            boolean matched = false;
                            ScheduleEntry2 unscheduledEntry;
                            Date entryDate = (unscheduledEntry = removeIt.next()).getDate();
                            String signature = unscheduledEntry.getName();
                            ArrayList<EncodedText> cplPaths = allTicketing.get(signature);
                            // SPL-linked matching: a scheduled entry matches when the signature of
                            // its playlist (the parent from getSplParent if there is one,
                            // otherwise its own getRoom value) equals the unscheduled entry's
                            // name, and the adjusted unscheduled date equals the scheduled date.
                            if (ConfigSettings.isLinkTicketingWithSpl()) {
                                Date scheduledDate;
                                BinaryValue scheduledRoom;
                                String scheduledSignature;
                                for (Iterator<ScheduleEntry2> scheduledIt = scheduledShows.get(room)
                                        .iterator(); scheduledIt.hasNext(); ) {
                                    ScheduleEntry2 scheduledEntry;
                                    scheduledDate = (scheduledEntry = scheduledIt.next()).getDate();
                                    scheduledRoom = scheduledEntry.getRoom();
                                    BinaryValue playlistId = getMainTMS().getModel().getSplParent(scheduledRoom);
                                    ShowInfo2 cachedInfo = null;
                                    if (playlistId != null) {
                                        cachedInfo = showInfoCache.get(playlistId);
                                    } else {
                                        cachedInfo = showInfoCache.get(scheduledRoom);
                                    }
                                    // A cache hit is used first; on a miss the content is fetched
                                    // and stored under the same key the lookup used.
                                    if (cachedInfo != null) {
                                        scheduledSignature = cachedInfo.getSignature();
                                    } else if (playlistId != null) {
                                        ShowInfo2 newInfo;
                                        scheduledSignature = (newInfo = getMainTMS().getModel()
                                                .getSplContent(playlistId)).getSignature();
                                        showInfoCache.put(playlistId, newInfo);
                                    } else {
                                        ShowInfo2 newInfo;
                                        scheduledSignature = (newInfo = getMainTMS().getModel()
                                                .getSplContent(scheduledRoom)).getSignature();
                                        showInfoCache.put(scheduledRoom, newInfo);
                                    }
                                    if (scheduledSignature != null
                                            && scheduledSignature.equals(signature)) {
                                        Date trailerDate;
                                        // The unscheduled date, passed through
                                        // subtractLeadTimeCached for this playlist, must equal the
                                        // scheduled date exactly, because Date.equals compares
                                        // millisecond values.
                                        if ((trailerDate = HypervisorDao.subtractLeadTimeCached(mainApp,
                                                entryDate, scheduledRoom,
                                                leadTimeCache)).equals(scheduledDate)) {
                                            matched = true;
                                            break;
                                        }
                                    }
                                }
                            } else if (cplPaths != null && !cplPaths.isEmpty()) {
                                for (EncodedText cplPath : cplPaths) {
                                    Vector<ChannelItem> channels = getMainTMS().getModel()
                                            .getPlaylistsForCpl(cplPath);
                                    for (Iterator<ScheduleEntry2> scheduledIt = scheduledShows.get(room)
                                            .iterator(); scheduledIt.hasNext(); ) {
                                        ScheduleEntry2 scheduledEntry;
                                        Date scheduledDate = (scheduledEntry = scheduledIt.next()).getDate();
                                        BinaryValue scheduledRoom = scheduledEntry.getRoom();
                                        Date trailerDate;
                                        if ((trailerDate = HypervisorDao.subtractLeadTimeCached(mainApp, entryDate,
                                                scheduledRoom, leadTimeCache))
                                                .equals(scheduledDate)
                                                && channels.contains(new ChannelItem(scheduledRoom, ""))) {
                                            matched = true;
                                            break;
                                        }
                                    }
                                    // Stops scanning the remaining CPLs once one has matched.
                                    if (matched) {
                                        break;
                                    }
                                }
                            }
                            if (matched) {
                                removeIt.remove();
                            }
                        }
                        // Stored even when every entry was removed, so the room always maps to a
                        // vector after a successful load.
                        unscheduledShows.put(room, unscheduled);
                    }
                } catch (Exception ex) {
                    HypervisorDao.handleException(ex, getHebdoPanel(), false, null);
                }
                // The inline path ends here, with a grid rebuild queued on the event thread.
                refreshView();
                return;
            }
            // Path taken when the force-refresh setting is on and the call is not forced:
            // reachability is recorded, then a ScheduleListLoader is created and started instead
            // of loading here.
            boolean reachable = room.getServer().hasSlot(1500);
            roomReadyFlags.put(room, reachable);
            ScheduleListLoader loader = new ScheduleListLoader(mainApp, getHebdoPanel(), getPalette());
            loader.start();
        } else {
            // Not editable: only the view is rebuilt.
            refreshView();
        }
    }

    @Override
    public void onInit() {
        // Stops the one-minute refresh. Both fields are cleared, so any later call does nothing.
        if (refreshTask != null && refreshTimer != null) {
            refreshTask.cancel();
            refreshTimer.cancel();
            refreshTask = null;
            refreshTimer = null;
        }
    }

    @Override
    public void onLayoutChanged() {
        // Reloads through a new ScheduleListLoader whatever the force-refresh setting is.
        ScheduleListLoader loader = new ScheduleListLoader(getMainTMS(), getHebdoPanel(), getPalette());
        loader.start();
    }

    /** Puts the input listeners on the planning panel / drag window. */
    @Override
    public void onDataChanged() {
        // Rebuilds the drag-and-drop wiring. A new ListDragListener carries a copy-mode
        // DropTargetListener, and move drops and layer drops get their own listeners on the hebdo
        // panel.
        getHebdoPanel().getChannelList().setAutoscrolls(false);
        mouseHandler = new ListDragListener(getHebdoPanel().getDragWindow(), "jxcalendrier", getHebdoPanel(), null);
        mouseHandler.removeListener(currentTool);
        currentTool = new DropTargetListener(getScrollPane(), getHebdoPanel(),
                DropTargetListener.MODE_COPY);
        getHebdoPanel().setMoveDropListener(new DropTargetListener(getScrollPane(), getHebdoPanel(), DropTargetListener.MODE_MOVE));
        getHebdoPanel().setLayerDropListener(new DropOnLayeredListener(getContentLayer(), getHebdoPanel()));
        mouseHandler.addListener(currentTool);
        MouseListener[] mouseListeners = getHebdoPanel().getChannelList().getMouseListeners();
        MouseMotionListener[] mouseMotionListeners = getHebdoPanel().getChannelList().getMouseMotionListeners();
        // Earlier ListDragListener and AutoScrollListener instances are removed from the channel
        // list before the new ones are added, so repeated calls leave one of each kind.
        for (int i = 0; i < mouseListeners.length; i++) {
            if (mouseListeners[i] instanceof ListDragListener) {
                getHebdoPanel().getChannelList().removeMouseListener(mouseListeners[i]);
            }
        }
        for (int i = 0; i < mouseMotionListeners.length; i++) {
            if (mouseMotionListeners[i] instanceof AutoScrollListener) {
                getHebdoPanel().getChannelList().removeMouseMotionListener(mouseMotionListeners[i]);
            }
        }
        getHebdoPanel().getChannelList().addMouseListener(mouseHandler);
        getHebdoPanel().getChannelList()
                .addMouseMotionListener(new AutoScrollListener(getHebdoPanel().getDragWindow(), getScrollPane(), getHebdoPanel()));
        getHebdoPanel().getChannelList().addMouseListener(new SeanceDragAdapter(this));
    }

    @Override
    public void refreshView() {
        // invokeLater queues GridRebuildTask on the Swing event thread and returns at once, so the
        // grid changes only after this method has returned.
        SwingUtilities.invokeLater(new GridRebuildTask(this));
    }

    @Override
    public HashMap<Salle, Vector<ScheduleEntry2>> getFilteredSeances() {
        // Same window as the editable load: one day before the first displayed day to the end of
        // the last. originalStartTime keeps that start because startTime may move below.
        Calendar startTime = (Calendar) dayStarts.get(0).clone();
        startTime.add(Calendar.DAY_OF_MONTH, -1);
        Calendar originalStartTime = (Calendar) startTime.clone();
        Calendar endTime = dayEnds.get(dayEnds.size() - 1);
        // Tablet web-service model: the schedule comes straight from the service for this room
        // alone. The probe runs here only when the force-refresh setting is on or no probe has
        // been recorded yet.
        if (getMainTMS().getModel() instanceof TabletWebServiceClient) {
            if (ConfigSettings.isForceSchedulerRefresh() || roomReadyFlags.isEmpty()) {
                try {
                    boolean reachable = room.getServer().hasSlot(1500);
                    roomReadyFlags.put(room, reachable);
                } catch (Exception ex) {
                    HypervisorDao.handleException(ex, getHebdoPanel(), false, null);
                }
            }
            ArrayList<Salle> rooms = new ArrayList<>();
            rooms.add(room);
            scheduledShows = ((TabletWebServiceClient) getMainTMS().getModel()).getSchedule(rooms,
                    startTime, endTime, false);
        } else {
            // Other models: the server is probed on each call. Only when it answers is its list
            // for the window copied into the database and read back; otherwise the current map is
            // returned unchanged.
            try {
                boolean reachable = room.getServer().hasSlot(1500);
                roomReadyFlags.put(room, reachable);
                if (reachable) {
                    // for rooms of type 5, the period never starts before today's start hour
                    if (room.getType() == 5) {
                        Calendar dayStart = Calendar.getInstance();
                        dayStart.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
                        dayStart.set(Calendar.MINUTE, 0);
                        dayStart.set(Calendar.SECOND, 0);
                        dayStart.set(Calendar.MILLISECOND, 0);
                        // Example with start hour 9: today's limit is 08:59:59. A window that
                        // began last Sunday now starts at that limit, and if the limit is past the
                        // window end the current map is returned as is.
                        dayStart.add(Calendar.SECOND, -1);
                        if (startTime.before(dayStart)) {
                            startTime = dayStart;
                        }
                        if (startTime.after(endTime)) {
                            return scheduledShows;
                        }
                    }
                    // Entries listed by the room's server for the window, with the room's parent
                    // server passed along.
                    Vector<ScheduleEntry2> playlist = room.getServer().listPeriod(startTime, endTime,
                            room.getParentServer());
                    if (!(mainApp.getModel() instanceof TabletWebServiceClient)) {
                        // The copy is what gets compared and inserted; for room type 2 it may be
                        // narrowed below, while playlist keeps the full server list.
                        Vector<ScheduleEntry2> filteredPlaylist = (Vector<ScheduleEntry2>) playlist.clone();
                        Vector<ScheduleEntry2> dbEntries = mainApp.getDatabase().loadPlanning(room, startTime,
                                endTime, false, false, false);
                        // for rooms of type 2, keep only shows starting 2 minutes after the room's end time
                        if (room.getType() == 2) {
                            Date setupEnd = room.getLastSent();
                            Calendar setupCal = Calendar.getInstance();
                            setupCal.setTime(setupEnd);
                            setupCal.add(Calendar.MINUTE, 2);
                            // Example: with getLastSent at 20:00 the cutoff is 20:02, and only
                            // entries strictly after 20:02 are kept. startTime itself moves to
                            // 20:02, which also narrows the range given to savePlanning.
                            if (startTime.getTime().before(setupCal.getTime())) {
                                startTime.setTime(setupCal.getTime());
                                filteredPlaylist.clear();
                                for (ScheduleEntry2 entry : playlist) {
                                    if (entry.getDate().compareTo(startTime.getTime()) > 0) {
                                        filteredPlaylist.add(entry);
                                    }
                                }
                            }
                        }

                        // The database copy counts as changed when the sizes differ or any stored
                        // entry is absent from the filtered list; contains relies on
                        // ScheduleEntry2.equals.
                        boolean dbChanged = false;
                        if (dbEntries.size() != filteredPlaylist.size()) {
                            dbChanged = true;
                        } else {
                            for (Iterator<ScheduleEntry2> it = dbEntries
                                    .iterator(); it.hasNext(); ) {
                                ScheduleEntry2 schedulesEntry = it.next();
                                if (!filteredPlaylist.contains(schedulesEntry)) {
                                    dbChanged = true;
                                    break;
                                }
                            }
                        }
                        // A change marks the schedule thread as not done through HypervisorDao.
                        if (dbChanged) {
                            HypervisorDao.setThreadScheduleDone(mainApp.getDatabase(), (Connection) null,
                                    false);
                        }
                        // The period is saved, the filtered entries are inserted, then the model
                        // is read back over the original, un-narrowed window and stored for the
                        // room.
                        mainApp.getDatabase().savePlanning(room, startTime, endTime, Boolean.FALSE);
                        ScheduleDao.insertSchedules(mainApp.getDatabase(), filteredPlaylist, room);
                        Vector<ScheduleEntry2> refreshed = mainApp.getModel().getSchedules(room,
                                originalStartTime, endTime, false, true);
                        if (scheduledShows == null) {
                            scheduledShows = new HashMap<>();
                        }
                        scheduledShows.put(room, refreshed);
                    }
                }
            } catch (Exception ex) {
                HypervisorDao.handleException(ex, getHebdoPanel(), false, null);
                // Any failure is reported and yields null. An unreachable server instead yields
                // the map as it was, which may still be null.
                return null;
            }
        }
        return scheduledShows;

    }

    @Override
    public ArrayList<Calendar> getDays() {
        // Returns the live list, not a copy; onSelectionChanged and updateView shift its Calendar
        // objects in place, and setCurrentDay replaces the list.
        return dayStarts;
    }

    /**
     * Depth-first walk from current over linkedSessions, sharing one visited list through the
     * recursion so each block is returned once; every block reached must be a key of sessionIndex.
     * Only the direct check excludes current, so current comes back when it is reached through
     * another block: with A and B linked both ways, starting from A returns [B, A].
     */
    private ArrayList<ScheduleBlock> collectLinked(ArrayList<ScheduleBlock> visited,
                                                   ScheduleBlock current) {
        if (visited == null) {
            visited = new ArrayList<>();
        }
        ArrayList<ScheduleBlock> newlyAdded = new ArrayList<>();
        ArrayList<ScheduleBlock> linked = linkedSessions
                .get(sessionIndex.get(current));
        Iterator<ScheduleBlock> iter = linked.iterator();
        while (iter.hasNext()) {
            ScheduleBlock neighbor;
            if (!visited.contains(neighbor = iter.next()) && neighbor != current) {
                visited.add(neighbor);
                newlyAdded.add(neighbor);
                newlyAdded.addAll(collectLinked(visited, neighbor));
            }
        }
        return newlyAdded;
    }

    @Override
    public boolean canShowDay(Salle day) {
        // False for a room that was never probed, as well as for one whose probe answered false.
        return roomReadyFlags.containsKey(day) ? roomReadyFlags.get(day) : false;
    }

    @Override
    public boolean isSlotFree(ScheduleEntry2 entry, Salle extraDay,
                              ScheduleEntry2 excludedBlock) {
        // A null extraDay falls back to this panel's room.
        Salle day = extraDay != null ? extraDay : room;
        Date newStart;
        // The interval starts at the date returned by subtractLeadTime and lasts getDuration
        // seconds, inside a search range widened by one day on each side. Example: an adjusted
        // start of 19:45 with 7200 s gives 19:45 to 21:45, searched from 19:45 the day before to
        // 21:45 the day after.
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(newStart = HypervisorDao.subtractLeadTime(mainApp,
                entry.getDate(), entry.getRoom()));
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(newStart);
        endTime.add(Calendar.SECOND, entry.getDuration().intValue());
        Calendar rangeStart = Calendar.getInstance();
        rangeStart.setTime(startTime.getTime());
        rangeStart.add(Calendar.DAY_OF_MONTH, -1);
        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.setTime(endTime.getTime());
        rangeEnd.add(Calendar.DAY_OF_MONTH, 1);
        // The result is exactly what hasConflict returns for this room, range, excluded block and
        // interval.
        return HypervisorDao.hasConflict(mainApp, day, rangeStart, rangeEnd, excludedBlock, entry, startTime,
                endTime);
    }

    @Override
    public ArrayList<Rectangle> computeBlocks(Calendar startTime, Calendar endTime, Salle roomTarget) {
        ArrayList<Rectangle> rects = new ArrayList<>();
        int nbDays;
        // A zero from daysOverlap gives at most one rectangle, and only when the whole period fits
        // in a single displayed day. Otherwise the loop makes nbDays + 1 slices: the first, the
        // last, and full display days in between.
        if ((nbDays = HypervisorDao.daysOverlap(startTime, endTime, getStartHour())) == 0) {
            if (findDayIndex(startTime, endTime) >= 0) {
                int[] yPos;
                int rectHeight;
                if ((rectHeight = (yPos = computeSpan(startTime, endTime))[2]
                        - yPos[1]) <= 0) {
                    // A period too short to span a pixel still gets a rectangle 1 pixel high.
                    rectHeight = 1;
                }
                // x and the vertical bounds come from computeSpan; the width is one seventh of the
                // top layer, integer-divided.
                rects.add(new Rectangle(yPos[0], yPos[1], getTopLayer().getWidth() / 7, rectHeight));
            }
        } else {
            Calendar sliceStart = (Calendar) startTime.clone();
            Calendar sliceEnd = (Calendar) startTime.clone();
            for (int i = 0; i <= nbDays; i++) {
                int dayIndex = 0;
                // First slice: from the period start to the end of the displayed day that holds
                // it.
                if (i == 0) {
                    dayIndex = findDayIndex(startTime, startTime);
                    // A negative index reads day 0, and the dayIndex check below then skips the
                    // rectangle, so slices outside the week produce nothing.
                    sliceEnd = dayEnds.get(dayIndex < 0 ? 0 : dayIndex);
                } else if (i == 0 || i == nbDays) {
                    // Last slice: from the start of the displayed day holding the period end to
                    // that end.
                    dayIndex = findDayIndex(endTime, endTime);
                    sliceStart = dayStarts.get(dayIndex < 0 ? 0 : dayIndex);
                    sliceEnd = endTime;
                } else {
                    // Middle slices are full display days. Take the start hour on the start date,
                    // move it back a day if the period starts before that hour, then add i days;
                    // the slice ends one millisecond before the next start hour. Example with
                    // start hour 9: from Monday 22:00, i = 1 gives Tuesday 09:00 to Wednesday
                    // 08:59:59.999. From Tuesday 03:00 the same slice results, because Tuesday
                    // 09:00 is first moved back to Monday.
                    sliceStart = (Calendar) startTime.clone();
                    sliceStart.set(Calendar.HOUR_OF_DAY, getStartHour());
                    sliceStart.set(Calendar.MINUTE, 0);
                    sliceStart.set(Calendar.SECOND, 0);
                    sliceStart.set(Calendar.MILLISECOND, 0);
                    if (sliceStart.after(startTime)) {
                        sliceStart.add(Calendar.DATE, -1);
                    }
                    sliceStart.add(Calendar.DATE, i);
                    sliceEnd = (Calendar) sliceStart.clone();
                    sliceEnd.add(Calendar.DATE, 1);
                    sliceEnd.add(Calendar.MILLISECOND, -1);
                    dayIndex = findDayIndex(sliceStart, sliceEnd);
                }
                if (dayIndex >= 0) {
                    int[] yPos;
                    int rectHeight;
                    if ((rectHeight = (yPos = computeSpan(sliceStart, sliceEnd))[2]
                            - yPos[1]) <= 0) {
                        rectHeight = 1;
                    }
                    rects.add(new Rectangle(yPos[0], yPos[1], getTopLayer().getWidth() / 7, rectHeight));
                }
            }
        }
        return rects;
    }

    /**
     * Returns {x, top y, bottom y} for a period inside one displayed day, with both y values
     * measured from that day's start; all three are 0 when no displayed day holds the whole
     * period.
     */
    private int[] computeSpan(Calendar start, Calendar end) {
        int[] result = new int[3];
        int index;
        if ((index = findDayIndex(start, end)) != -1) {
            result[0] = index * (getTopLayer().getWidth() / 7);
            result[1] = computeYOffset(start, dayStarts.get(index));
            result[2] = computeYOffset(end, dayStarts.get(index));
        } else {
            result[0] = 0;
            result[1] = 0;
            result[2] = 0;
        }
        return result;
    }

    /** Index of the displayed day containing the whole period, or -1. */
    private int findDayIndex(Calendar start, Calendar end) {
        // Both bounds are inclusive, so a period equal to a day's start and end matches. Days are
        // scanned in order and the first match wins; a null bound gives -1.
        int i = 0;
        boolean found = false;
        if (start != null && end != null) {
            while (!found && i < dayStarts.size()) {
                if (((0 == start.compareTo(dayStarts.get(i)))
                        || (start.after(dayStarts.get(i))))
                        && ((0 == end.compareTo(dayEnds.get(i)))
                        || (end.before(dayEnds.get(i))))) {
                    found = true;
                } else {
                    i++;
                }
            }
        }
        if (!found) {
            i = -1;
        }
        return i;
    }

    /**
     * Measures time from dayStart after moving both into January 1980. This keeps each one's day
     * of month and clock time, so the result does not depend on real month lengths. The month and
     * year deltas are then added back to the time copy only.
     */
    private int computeYOffset(Calendar time, Calendar dayStart) {
        Calendar start = (Calendar) time.clone();
        start.set(Calendar.YEAR, 1980);
        start.set(Calendar.MONTH, 0);
        Calendar base = (Calendar) dayStart.clone();
        base.set(Calendar.YEAR, 1980);
        base.set(Calendar.MONTH, 0);
        int deltaMonth = time.get(Calendar.MONTH) - dayStart.get(Calendar.MONTH);
        int deltaYear = time.get(Calendar.YEAR) - dayStart.get(Calendar.YEAR);
        start.add(Calendar.MONTH, deltaMonth);
        start.add(Calendar.YEAR, deltaYear);
        // When time falls in the month after dayStart, as for a display day that crosses a month
        // end, the base day is set to 31 so that 1 February follows it. Example: 30 April 09:00
        // and 1 May 02:00 become 31 January 09:00 and 1 February 02:00, which are 17 hours apart.
        // December to January gives deltas of -11 and +1, which also lands on 1 February.
        if (deltaMonth == 1 && base.get(Calendar.DAY_OF_MONTH) != 31) {
            base.set(Calendar.DAY_OF_MONTH, 31);
        }
        double pixelsPerSecond = pixelsPerHour / 3600.0;
        if (0 == start.compareTo(base)) {
            return 0;
        }
        // Milliseconds are cut to whole seconds before scaling, and the cast then truncates.
        // Example: 17 hours at 60 pixels per hour gives 61200 s × 60/3600 = 1020 px.
        return (int) ((start.getTimeInMillis() - base.getTimeInMillis()) / 1000L
                * pixelsPerSecond);
    }

    @Override
    public void setCurrentDay(Calendar startOfWeek) {
        dayStarts = new ArrayList<>();
        dayEnds = new ArrayList<>();
        // Each day is built from the week that holds startOfWeek, moved to firstDayOfWeek, then i
        // days on. It runs from the start hour to one millisecond before that hour on the next
        // date. Example with start hour 9: Monday 09:00:00.000 to Tuesday 08:59:59.999. With start
        // hour 0: Monday 00:00 to Monday 23:59:59.999.
        for (int i = 0; i < 7; i++) {
            Calendar dayStart = (Calendar) startOfWeek.clone();
            dayStart.set(Calendar.HOUR_OF_DAY, getStartHour());
            dayStart.set(Calendar.MINUTE, 0);
            dayStart.set(Calendar.SECOND, 0);
            dayStart.set(Calendar.MILLISECOND, 0);
            dayStart.setFirstDayOfWeek(firstDayOfWeek);
            dayStart.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
            dayStart.add(Calendar.DAY_OF_MONTH, i);
            dayStarts.add(dayStart);
            Calendar dayEnd = (Calendar) startOfWeek.clone();
            dayEnd.set(Calendar.HOUR_OF_DAY,
                    getStartHour() == 0 ? 23 : getStartHour() - 1);
            dayEnd.set(Calendar.MINUTE, 59);
            dayEnd.set(Calendar.SECOND, 59);
            dayEnd.set(Calendar.MILLISECOND,999);
            dayEnd.setFirstDayOfWeek(firstDayOfWeek);
            dayEnd.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
            dayEnd.add(Calendar.DAY_OF_MONTH, getStartHour() == 0 ? i : i + 1);
            dayEnds.add(dayEnd);
        }
    }

    @Override
    public void resetLayout() {
        try {
            // The dialog is disposed right after its selection is read; a null selection leaves
            // the schedule and the view unchanged.
            WeeklyDeleteDialog deleteDlg = new WeeklyDeleteDialog(getMainTMS(), true,
                    dayStarts.get(0));
            ArrayList<Calendar> dates = deleteDlg.getSelectedDates();
            deleteDlg.dispose();
            if (dates != null) {
                Iterator<Calendar> dayIt = dates.iterator();
                while (dayIt.hasNext()) {
                    Calendar day = dayIt.next();
                    // Each selected Calendar is changed in place. Example: a selected Tuesday
                    // 00:00 searches from Monday 23:59:59 to Tuesday 23:59:59.
                    day.add(Calendar.SECOND, -1);
                    Calendar dayEnd = (Calendar) day.clone();
                    dayEnd.add(Calendar.HOUR, 24);
                    Vector<ScheduleEntry2> scheduledEntries;
                    if (!(scheduledEntries = mainApp.getModel().getSchedules(room, day, dayEnd,
                            false, true)).isEmpty()) {
                        for (ScheduleEntry2 entry : scheduledEntries) {
                            ScheduleEntry2 entryRef;
                            // Dubbed entries are deleted through the schedule model. The others
                            // are deleted on the room's server.
                            if ((entryRef = entry).isDubbed()) {
                                getHebdoPanel().getMainApp().getModel().deleteSchedule(room, entryRef);
                            } else {
                                room.getServer().sendTo(entryRef, mainApp);
                            }
                        }
                    }
                }
                // After all deletions, listeners are notified, a tablet model refreshes its
                // scheduler, and the week is reloaded without forcing.
                TaskExecutor.notifyListener(mainApp);
                if (mainApp.getModel() instanceof TabletWebServiceClient) {
                    ((TabletWebServiceClient) mainApp.getModel()).refreshScheduler();
                }
                setControlsEnabled(true, false);
            }
        } catch (Exception ex) {
            // Any failure, including one raised by the dialog, is shown to the user and stops the
            // remaining deletions.
            HypervisorDao.showError(ex, this);
        }
    }

    /**
     * Change the planned room.
     *
     * @param newRoom the room.
     */
    public void setRoom(Salle newRoom) {
        // Only the field changes: nothing is reloaded, and maps keyed by the old room keep their
        // entries.
        room = newRoom;
    }

    @Override
    public Calendar getFirstDay() {
        // Returns a copy, so callers cannot shift the displayed days through it.
        return (Calendar) dayStarts.get(0).clone();
    }

    @Override
    public Calendar getLastDay() {
        // Returns the start of the last displayed day, not its end, as a copy.
        return (Calendar) dayStarts.get(dayStarts.size() - 1).clone();
    }

    @Override
    public void onSelectionChanged() {
        // Moves the week forward by shifting the existing Calendar objects in place, so lists
        // already handed out by getDays move too. Unscheduled entries are dropped before the
        // reload.
        for (int i = 0; i < dayStarts.size(); i++) {
            dayStarts.get(i).add(Calendar.DAY_OF_MONTH, 7);
            dayEnds.get(i).add(Calendar.DAY_OF_MONTH, 7);
        }
        unscheduledShows.clear();
        setControlsEnabled(true, false);
    }

    @Override
    public void updateView() {
        // Same as onSelectionChanged, but seven days back.
        for (int i = 0; i < dayStarts.size(); i++) {
            dayStarts.get(i).add(Calendar.DAY_OF_MONTH, -7);
            dayEnds.get(i).add(Calendar.DAY_OF_MONTH, -7);
        }
        unscheduledShows.clear();
        setControlsEnabled(true, false);
    }

    @Override
    public void setScrollable(boolean forceSave) {
        // Runs only when the model imports ticketing. It rebuilds the unscheduled map from the
        // week's ticketing performances and, for non-tablet models, records them in the planning.
        // It reads scheduledShows for this room, so a scheduled load must have stored that entry
        // first.
        if (getMainTMS().getModel().isTicketingImport()) {
            HashMap<String, ArrayList<EncodedText>> ticketingEntries;
            ticketingEntries = getMainTMS().getModel().getAllCplTicketing();
            unscheduledShows.clear();
            ArrayList<Performance> showEntries = new ArrayList<>();
            Vector<ScheduleEntry2> dbSchedule = null;
            // Tablet model: performances come from the service, from one day before the first day
            // to the last day's end. Otherwise the database planning covers the displayed days,
            // and performances run from the first day's start to the last day's start.
            if (getMainTMS().getModel() instanceof TabletWebServiceClient) {
                Calendar adjustedStart = (Calendar) dayStarts.get(0).clone();
                adjustedStart.add(Calendar.DAY_OF_MONTH, -1);
                Calendar weekEnd = dayEnds.get(dayEnds.size() - 1);
                performanceCache = ((TabletWebServiceClient) getMainTMS().getModel()).getTicketingSchedules(room, adjustedStart, weekEnd, false);
                showEntries = performanceCache.get(room);
            } else {
                dbSchedule = mainApp.getDatabase().loadPlanning(room, dayStarts.get(0),
                        dayEnds.get(6), true, false, false);
                showEntries = MainTMS.getPerformances(getModele(), dayStarts.get(0).getTime(),
                        dayStarts.get(6).getTime(), room);
                performanceCache.clear();
                performanceCache.put(room, showEntries);
            }
            Vector<ScheduleEntry2> unscheduledList = new Vector<>();
            Vector<ScheduleEntry2> dbScheduleEntries = new Vector<>();
            boolean allScheduled = true;
            HashMap leadTimeCache = new HashMap<>();
            HashMap<BinaryValue, ShowInfo2> showInfoCache = new HashMap<>();
            // Each performance is matched against scheduled entries as in setControlsEnabled.
            // linkedEntry records the CPL that matched, and stays null after SPL matching or when
            // nothing matched.
            Iterator<Performance> perfIter = showEntries.iterator();

            while (perfIter.hasNext()) {
                boolean alreadyScheduled = false;
                Performance perfEntry;
                Date startDate = (perfEntry = perfIter.next()).getShowStart();
                String filmScheduleId = perfEntry.getFilmScheduleId();
                ArrayList<EncodedText> linkedCpls = ticketingEntries.get(filmScheduleId);
                EncodedText linkedEntry = null;
                if (ConfigSettings.isLinkTicketingWithSpl()) {
                    Date secondStartDate;
                    Date newStartDate;
                    String secondPlaylistSignature;
                    for (Iterator<ScheduleEntry2> secondEntryIndex = scheduledShows
                            .get(room)
                            .iterator(); secondEntryIndex.hasNext(); ) {
                        ScheduleEntry2 secondEntry;
                        secondStartDate = (secondEntry = secondEntryIndex.next()).getDate();
                        BinaryValue playlistId = secondEntry.getRoom();
                        BinaryValue realPlaylistId = getMainTMS().getModel().getSplParent(playlistId);
                        ShowInfo2 playlistInfo;
                        if (realPlaylistId != null) {
                            playlistInfo = showInfoCache.get(realPlaylistId);
                        } else {
                            playlistInfo = showInfoCache.get(playlistId);
                        }
                        if (playlistInfo != null) {
                            secondPlaylistSignature = playlistInfo.getSignature();
                        } else if (realPlaylistId != null) {
                            ShowInfo2 showInfo;
                            secondPlaylistSignature = (showInfo = getMainTMS().getModel()
                                    .getSplContent(realPlaylistId)).getSignature();
                            showInfoCache.put(realPlaylistId, showInfo);
                        } else {
                            ShowInfo2 showInfo;
                            secondPlaylistSignature = (showInfo = getMainTMS().getModel()
                                    .getSplContent(playlistId)).getSignature();
                            showInfoCache.put(playlistId, showInfo);
                        }
                        if (secondPlaylistSignature != null
                                && secondPlaylistSignature.equals(filmScheduleId)
                                && ((newStartDate = HypervisorDao.subtractLeadTimeCached(mainApp,
                                startDate, playlistId, leadTimeCache)).equals(secondStartDate))) {
                            alreadyScheduled = true;
                            break;
                        }
                    }
                } else if (linkedCpls != null && !linkedCpls.isEmpty()) {
                    for (EncodedText encodedEntry : linkedCpls) {
                        Vector<ChannelItem> playlistIdList = getMainTMS().getModel().getPlaylistsForCpl(encodedEntry);
                        for (Iterator<ScheduleEntry2> scheduledIt = scheduledShows.get(room)
                                .iterator(); scheduledIt
                                .hasNext(); ) {
                            ScheduleEntry2 scheduledEntry;
                            Date scheduledStartDate = (scheduledEntry = scheduledIt.next()).getDate();
                            BinaryValue scheduledPlaylistId = scheduledEntry.getRoom();
                            Date calculatedStartDate;
                            if ((calculatedStartDate = HypervisorDao.subtractLeadTimeCached(mainApp, startDate,
                                    scheduledPlaylistId, leadTimeCache)).equals(scheduledStartDate)
                                    && playlistIdList.contains(new ChannelItem(scheduledPlaylistId, ""))) {
                                alreadyScheduled = true;
                                linkedEntry = encodedEntry;
                                break;
                            }
                        }
                        if (alreadyScheduled) {
                            break;
                        }
                    }
                }
                ValidationIssue validation = new ValidationIssue((short) 0, null, "",
                        "");
                // Each performance becomes a ready entry with a null getRoom value, dated at the
                // show start, lasting the show length in whole seconds. Example: 20:00 to 22:10
                // gives 7800.
                ScheduleEntry2 scheduleEntry;
                (scheduleEntry = new ScheduleEntry2((BinaryValue) null, perfEntry.getShowStart(),
                        perfEntry.getTitreSchedule(),
                        Long.valueOf((perfEntry.getShowEnd().getTime() - perfEntry.getShowStart().getTime())
                                / 1000L), validation)).setReady(true);
                scheduleEntry.setExtra(linkedEntry);
                scheduleEntry.setName(perfEntry.getFilmScheduleId());
                scheduleEntry.setType(perfEntry.getFilmDepth());
                scheduleEntry.setLabel(perfEntry.getFilmVersion());
                scheduleEntry.setCode(room.getHost());
                scheduleEntry.setVersion(perfEntry.getFilmTitle());
                scheduleEntry.setTags(perfEntry.getFilmAudio());
                scheduleEntry.setWarnings(perfEntry.getFilmFormat());
                scheduleEntry.setErrors(perfEntry.getFilmPicture());
                scheduleEntry.setNotes(perfEntry.getFilmSubtitle());
                // With a database planning, the entry counts as known when a stored entry has the
                // same name and date, and it takes that entry's booked flag, the last such match
                // winning. With a tablet model every entry counts as known.
                boolean foundInDb = false;
                if (dbSchedule != null) {
                    for (Iterator<ScheduleEntry2> iter = dbSchedule.iterator(); iter
                            .hasNext(); ) {
                        ScheduleEntry2 planning = iter.next();
                        if (planning.getName().equals(scheduleEntry.getName())
                                && planning.getDate().compareTo(scheduleEntry.getDate()) == 0) {
                            foundInDb = true;
                            scheduleEntry.setBooked(planning.isBooked());
                        }
                    }
                } else {
                    foundInDb = true;
                }
                // A single unknown performance is enough for the schedule thread to be marked not
                // done below.
                if (!foundInDb) {
                    allScheduled = false;
                }
                // Only unmatched performances are listed as unscheduled, but every performance is
                // collected for saving.
                if (!alreadyScheduled) {
                    unscheduledList.add(scheduleEntry);
                }
                dbScheduleEntries.add(scheduleEntry);
            }
            unscheduledShows.put(room, unscheduledList);
            // The saved period ends one day after the last day's start.
            Calendar weekEnd = (Calendar) dayStarts.get(6).clone();
            weekEnd.add(Calendar.DAY_OF_YEAR, 1);
            // Saving happens only for non-tablet models, and only when the week has at least one
            // performance.
            if (!(getMainTMS().getModel() instanceof TabletWebServiceClient)
                    && !dbScheduleEntries.isEmpty()) {
                mainApp.getDatabase().savePlanning(room, dayStarts.get(0), weekEnd, (Boolean) true);
                mainApp.getDatabase().saveDeliveriesFlag(dbScheduleEntries, room, true);
                if (!allScheduled) {
                    HypervisorDao.setThreadScheduleDone(mainApp.getDatabase(), (Connection) null,
                            false);
                }
            }
        }
    }

    @Override
    public HashMap<Salle, Vector<ScheduleEntry2>> getSeancesByDay() {
        // Returns the unscheduled map built by setControlsEnabled or setScrollable, as is.
        return unscheduledShows;
    }

    @Override
    public ArrayList<Salle> getVisibleDays() {
        // This view always covers the single current room.
        ArrayList<Salle> result = new ArrayList<>();
        result.add(room);
        return result;
    }

    /**
     * Builds the half-hour cells of the 7 days and computes the vertical position of the current time.
     *
     * @param addCells whether the cells are added to the top layer
     * @return true when the current time lies in the displayed week
     */
    boolean buildGridCells(boolean addCells) {
        boolean found = false;
        for (int i = 0; i < dayStarts.size(); i++) {
            Calendar slot = (Calendar) dayStarts.get(i).clone();
            int hour = getStartHour();
            if (!found) {
                // gridHeight restarts for each day until the current time is found. It therefore
                // ends as the offset inside the day column that holds it, or as the last day's
                // full height when no column does.
                gridHeight = 0;
            }
            // Even rows set the hour and odd rows set half past, giving 48 cells from the start
            // hour. The hour keeps counting past 23, which a lenient Calendar carries into the
            // next date.
            for (int halfHour = 0; halfHour < 48; halfHour++) {
                PlanningCell cell = new PlanningCell(halfHour % 2 == 0, room, false);
                cell.setParent(getHebdoPanel());
                cell.setHeight(pixelsPerHour);
                if (0 != halfHour % 2) {
                    slot.set(Calendar.MINUTE, 30);
                } else {
                    slot.set(Calendar.MINUTE, 0);
                    slot.set(Calendar.HOUR_OF_DAY, hour);
                    hour++;
                }
                cell.setPeriod((Calendar) slot.clone(), (Calendar) dayStarts.get(0).clone());
                // Example at 60 pixels per hour: row 17 is placed at y 510 with height 30, and
                // column i starts at i times one seventh of the layer width.
                cell.setBounds(i * (getTopLayer().getWidth() / 7), (int) (halfHour * (pixelsPerHour / 2.0)),
                        getTopLayer().getWidth() / 7, (int) pixelsPerHour / 2);
                if (!found) {
                    int offset;
                    // Whole cell heights are summed until a cell returns something other than -1
                    // from getPixelHeight. That value is added, and the search stops for the
                    // remaining cells and days.
                    if ((offset = cell.getPixelHeight()) == -1 && !found) {
                        gridHeight += cell.getHeight();
                    } else {
                        gridHeight += offset;
                        found = true;
                    }
                }
                if (addCells) {
                    // Index 1 leaves index 0 for the time line, which Swing paints above children
                    // that come later in the list.
                    getTopLayer().add(cell, 1);
                }
            }
        }
        return found;
    }

    /** Replaces the current-time line drawn on the top layer. */
    void drawCurrentTimeLine() {
        // Removes every JPanel child that is neither a PlanningCell nor a ScheduleBlock, so
        // repeated calls leave only the panel added here among such children.
        Component[] components = getTopLayer().getComponents();
        for (int i = 0; i < components.length; i++) {
            Component component;
            if (!((component = components[i]) instanceof PlanningCell)
                    && !(component instanceof ScheduleBlock) && component instanceof JPanel) {
                getTopLayer().remove(component);
            }
        }
        JPanel panel = new GreenLinePanel(this);
        // Spans the full layer width, 1 pixel high, at gridHeight; buildGridCells must run first
        // for the position to be current.
        panel.setBounds(0, gridHeight, getTopLayer().getWidth(), 1);
        panel.setOpaque(false);
        getTopLayer().add(panel, 0);
        getTopLayer().repaint();
        getTopLayer().revalidate();
    }

    /** Computes the height of one hour and schedules the vertical scroll position. */
    int computeRowHeight() {
        Calendar viewStart = Calendar.getInstance();
        Calendar viewEnd = Calendar.getInstance();
        Calendar dayStart = Calendar.getInstance();
        // All three times share a fixed January 1980 date, so only their hours count. The end
        // moves to the next day when getEndHour is before the configured day start hour.
        viewStart.set(1980, 0, 10, 10, 0, 0);
        viewStart.set(Calendar.MILLISECOND, 0);
        viewStart.set(Calendar.HOUR_OF_DAY, ConfigSettings.getDayStartHour());
        dayStart.set(1980, 0, 10, 10, 0, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        dayStart.set(Calendar.HOUR_OF_DAY, getStartHour());
        viewEnd.set(1980, 0, 10, 10, 0, 0);
        if (getEndHour() < ConfigSettings.getDayStartHour()) {
            viewEnd.add(Calendar.DAY_OF_MONTH, 1);
        }
        viewEnd.set(Calendar.MILLISECOND, 0);
        viewEnd.set(Calendar.HOUR_OF_DAY, getEndHour());
        double visibleHours = HypervisorDao.hoursBetween(viewStart, viewEnd);
        // Example: day start hour 10 and end hour 2 give 16 visible hours. An 800-pixel pane at
        // zoom 1 then gives 50 pixels per hour, and a grid start hour of 6 sets the first scroll
        // to 4 × 50 = 200.
        double rowHeight = getScrollPane().getHeight() / visibleHours * getZoom();
        int hiddenHours = HypervisorDao.hoursBetween(dayStart, viewStart);
        // Only the first call scrolls to the first visible hour; later calls keep the scroll bar's
        // value. Either way the value is applied later on the event thread.
        int scroll = scrollPosition != -1 ? getScrollPane().getVerticalScrollBar().getValue()
                : (int) (hiddenHours * rowHeight);
        scrollPosition = scroll;
        SwingUtilities.invokeLater(new ScrollValueTask(this, scroll));
        // Truncated to whole pixels.
        return (int) rowHeight;
    }

    /** Creates the blocks showing one scheduled entry. */
    void addSessionBlocks(ScheduleEntry2 entry) {
        Calendar start = Calendar.getInstance();
        start.setTime(entry.getDate());
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.SECOND, entry.getDuration().intValue());
        // Dubbed entries end one second earlier. Example: 22:00 with 1800 s ends at 22:30:00, or
        // at 22:29:59 when dubbed.
        if (entry.isDubbed()) {
            end.add(Calendar.SECOND, -1);
        }
        // One block per rectangle from computeBlocks, so a session crossing the start hour gets a
        // block in each day column it touches. The blocks are only collected here, not added to
        // any layer.
        for (Rectangle rectangle : computeBlocks(start, end, null)) {
            ScheduleBlock block = new ScheduleBlock(getHebdoPanel(), entry, room);
            block.setBounds(rectangle);
            sessionPanels.add(block);
        }
    }

    ArrayList<ScheduleBlock> linkedBlocks(ScheduleBlock block) {
        // Starts with a fresh visited list on each call.
        return collectLinked(null, block);
    }
}
