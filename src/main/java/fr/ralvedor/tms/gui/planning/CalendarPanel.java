package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.DropTargetListener;
import fr.ralvedor.tms.gui.programmationhebdo.WeeklyDeleteDialog;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.dnd.ActionBinder;

import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Week view of seven day columns, with hours running down each column. dayStarts and dayEnds hold
 * one Calendar per column, in column order, and are rebuilt by setWeek.
 */
public final class CalendarPanel extends JPanel {
    double zoomFactor = 1.0d;

    private int firstDayOfWeek;
    /** Contient toutes les cellules du calendrier. */
    ArrayList<SessionPanel> cells;
    ArrayList<MultiSessionPanel> summaries;
    ArrayList<Calendar> dayStarts, dayEnds;
    /**
     * -1 until computePixelsPerHour has run once. After that it keeps whatever scroll position the
     * user has reached.
     */
    int scrollValue = -1;
    ArrayList<ArrayList<SessionPanel>> groups;
    /**
     * Maps a SessionPanel to its Integer index in groups. collectLinked unboxes this value without
     * a check, so every panel passed there must be a key.
     */
    HashMap indexMap;
    Vector<TimedEntry> events = null;
    /**
     * Stays 0 until set, and while it is 0 pixelOffset returns 0 for every date.
     */
    double pixelsPerHour = 0.0D;
    DisplayEntry model;
    private ColumnDragHandler leftSelector, rightSelector;
    private ActionBinder leftTarget, rightTarget, rightSource;
    SchedulePanel2 context;
    private MainTMS mainApp;
    /** Lettre représentant une semaine. */
    public final String weekLetter = Messages.getInventoryMessage("LETTRE_SEMAINE");
    private ActionBinder leftSource;

    int startHour, endHour, dayStartHour;

    /**
     * One row panel per day, in the same order as dayStarts, because placeEvent reads it by day
     * index.
     */
    ArrayList<SchedulePanel> rowPanels = new ArrayList<SchedulePanel>();

    public CalendarPanel(MainTMS parent, SchedulePanel2 context,
            DisplayEntry model, int firstDayOfWeek, int dayStartHour) {
        this.mainApp = parent;
        this.model = model;
        this.firstDayOfWeek = firstDayOfWeek;
        this.cells = new ArrayList<SessionPanel>();
        this.summaries = new ArrayList<MultiSessionPanel>();
        this.groups = new ArrayList<ArrayList<SessionPanel>>();
        this.startHour = ConfigSettings.getStartHour();
        this.endHour = ConfigSettings.getEveningInterval();
        this.dayStartHour = dayStartHour;

        this.context = context;
    }

    /** Recharge les entrées, soit via un chargeur, soit plus tard dans le thread Swing. */
    public final void refresh(boolean synchronous) {

        if (synchronous) {
            ScheduleLoader loader = new ScheduleLoader(mainApp, context,
                    context.getTimeline());
            loader.start();
        } else
            refreshLater();
    }

    /** Installe les listeners permettant de créer une sélection à la souris. */
    public final void installListeners() {
        context.getListScroll().setAutoscrolls(false);
        leftSelector = new ColumnDragHandler(context.getSettings(), "jxcalendrier",
                context, model);
        rightSelector = new ColumnDragHandler(context.getSettings(), "jxcalendrier",
                context, model);
        // These calls run before leftTarget is reassigned, so they release the handler from an
        // earlier call, which is null on the first call. Both selectors release leftTarget.
        leftSelector.removeListener(leftTarget);
        rightSelector.removeListener(leftTarget);

        leftTarget = new DropTargetHandler(context.getGridScroll(), context,
                DropTargetListener.MODE_COPY);
        rightTarget = new DropTargetHandler(context.getHeaderScroll(), context,
                DropTargetListener.MODE_COPY);
        leftSource = new DropTargetHandler(context.getGridScroll(), context,
                DropTargetListener.MODE_MOVE);
        rightSource = new DropTargetHandler(context.getHeaderScroll(), context,
                DropTargetListener.MODE_MOVE);

        leftSelector.addListener(leftTarget);
        rightSelector.addListener(rightTarget);

        // Removes the drag handlers and auto-scroll listeners left by an earlier call, so calling
        // this again does not stack them.
        MouseListener[] mls = context.getScheduleList().getMouseListeners();
        MouseMotionListener[] mmls = context.getScheduleList().getMouseMotionListeners();
        for (int i = 0; i < mls.length; i++)
            if (mls[i] instanceof ColumnDragHandler || mls[i] instanceof DragEnableListener)
                context.getScheduleList().removeMouseListener(mls[i]);

        for (int i = 0; i < mmls.length; i++)
            if (mmls[i] instanceof DragAutoScrollListener)
                context.getScheduleList().removeMouseMotionListener(mmls[i]);

        context.getScheduleList().addMouseListener(leftSelector);
        context.getScheduleList().addMouseListener(rightSelector);
        context.getScheduleList().addMouseMotionListener(
                new DragAutoScrollListener(context.getSettings(), context.getGridScroll(), context));
        context.getScheduleList().addMouseListener(new DragEnableListener(this));
    }

    public final ActionBinder getLeftSource() {
        return leftSource;
    }

    public final ActionBinder getRightSource() {
        return rightSource;
    }

    public final void refreshLater() {
        SwingUtilities.invokeLater(new WeekViewRefresher(this));
    }

    /** Retourne les entrées actuellement comprises dans la vue. */
    public final Vector<TimedEntry> loadEvents() {
        try {
            // The window begins one second after the first day start and ends at the last day end.
            // The result is also kept in events, which eventsAt and placeEvent read.
            Calendar start = (Calendar) dayStarts.get(0).clone();
            start.add(Calendar.SECOND, 1);
            Calendar end = dayEnds.get(dayEnds.size() - 1);

            events = mainApp.getModel().getPlanning(start, end, this.model);
            mainApp.getModel().saveSchedules(events);

            return events;
        } catch (Exception e) {
            HypervisorDao.handleException(e, context, false, null);
            return null;
        }

    }

    /**
     * Parcourt les entrées du jour contenant <code>time</code> et retourne la plus grande durée
     * trouvée, plus un.
     * 
     * @param time
     *            l'heure servant à déterminer le jour
     * @param id
     *            l'ID d'une entrée à ignorer, ou -1
     * @return la plus grande durée plus un (1 si aucune entrée), ou -1 en cas d'erreur
     */
    public final long findNextSlot(Calendar time, long id) {
        try {

            // on détermine sur quel jour on est
            Calendar c = null;

            // Keeps the latest day start that is not after time. A time before the whole week
            // falls back to the first day.
            for (Calendar dayStart : dayStarts) {
                if (time.compareTo(dayStart) < 0)
                    break;
                c = (Calendar) dayStart.clone();
            }

            if (c == null) {
                c = (Calendar) dayStarts.get(0).clone();
            }

            // on prend tout le jour
            c.add(Calendar.SECOND, 1);
            Calendar start = (Calendar) c.clone();
            // Searches from day start plus one second to one second before the next day start.
            // With startHour 6 that is 06:00:01 to 05:59:59 the next day.
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.DAY_OF_YEAR, 1);
            end.add(Calendar.SECOND, -2);
            Vector entries = mainApp.getModel().getPlanning(start, end, model);
            long maxFreeSpaceInFuture = 1;

            // Returns the longest duration plus one. Durations 30 and 90 give 91, and a day with
            // no entries gives 1.
            for (Object item : entries) {
                TimedEntry e = (TimedEntry) item;
                // on ignore l'entrée d'ID id,
                // et les entrées plus courtes que le maximum courant
                if ((id != -1 && e.getId() == id)
                        || maxFreeSpaceInFuture > e.getDuration())
                    continue;

                maxFreeSpaceInFuture = e.getDuration() + 1;
            }

            return maxFreeSpaceInFuture;
        } catch (Exception e) {
            HypervisorDao.handleException(e, context, false, null);
            return -1;
        }
    }

    /**
     * @return the dayStarts
     */
    public final ArrayList<Calendar> getDayStarts() {
        return dayStarts;
    }

    /**
     * Walks groups depth-first and returns every panel reachable from sp. sp itself is included
     * once a neighbour links back to it, so linked panels get equal lists (WeekViewRefresher groups
     * on that). The shared cache stops a panel from being visited twice.
     */
    private ArrayList<SessionPanel> collectLinked(ArrayList<SessionPanel> cache, SessionPanel sp) {
        if (cache == null)
            cache = new ArrayList<SessionPanel>();

        ArrayList<SessionPanel> sps = new ArrayList<SessionPanel>();
        ArrayList<SessionPanel> linked = groups.get(((Integer) indexMap.get(sp)).intValue());

        for (SessionPanel s : linked) {
            if (cache.contains(s) || s == sp)
                continue;

            cache.add(s);
            sps.add(s);

            sps.addAll(collectLinked(cache, s));
        }

        return sps;
    }

    /**
     * @return the dayEnds
     */
    public final ArrayList<Calendar> getDayEnds() {
        return dayEnds;
    }

    final void layoutEvent(TimedEntry se, Date start, Date end,
            Vector<TimedEntry> events, boolean instantEvent) {

        Calendar artificialStartTime = Calendar.getInstance();
        artificialStartTime.setTime(start);

        Calendar artificialEndTime = Calendar.getInstance();
        artificialEndTime.setTime(end);

        // Clamps the span to the displayed week: a start at or before the first day start moves to
        // one second after it, and an end past the last day end becomes that end.
        if (artificialStartTime.compareTo(dayStarts.get(0)) <= 0) {
            artificialStartTime = (Calendar) dayStarts.get(0).clone();
            artificialStartTime.add(Calendar.SECOND, 1);
        }

        Calendar endOfLastDay = dayEnds.get(dayEnds.size() - 1);
        if (artificialEndTime.compareTo(endOfLastDay) >= 0)
            artificialEndTime = dayEnds.get(dayEnds.size() - 1);

        boolean redrawn = false;
        boolean placeAsInstant = false;

        // Entries that end before the week starts draw nothing.
        if (se.getEndDate().before(dayStarts.get(0).getTime()))
            return;

        // une entrée est instantanée si elle commence et finit
        // à la même heure, celle du début de journée, minute 0
        boolean instant = false;
        Calendar c1 = Calendar.getInstance();
        c1.setTime(se.getStartDate());
        Calendar c2 = Calendar.getInstance();
        c2.setTime(se.getEndDate());

        // Only the hour and minute are compared, not the date, so 06:00 one day to 06:00 a later
        // day counts as instant when startHour is 6.
        if (c2.get(Calendar.HOUR_OF_DAY) == c1.get(Calendar.HOUR_OF_DAY)) {
            if (c2.get(Calendar.HOUR_OF_DAY) == startHour
                    && c2.get(Calendar.MINUTE) == c1.get(Calendar.MINUTE)
                    && c2.get(Calendar.MINUTE) == 0)
                instant = true;
        }

        // When instantEvent is true, the entry always takes the regular path. This is how
        // placeEvent's recursive calls avoid being treated as instant again.
        if (!instantEvent && instant) {
            placeAsInstant = true;
        } else {
            // on raccourcit le créneau aux chevauchements avec les autres entrées
            for (TimedEntry event : events) {
                // Each overlapping entry cuts the span's end to that entry's start or end. The
                // loop does not break, so later entries are compared against the span already cut.
                if (artificialEndTime.getTime()
                        .compareTo(event.getStartDate()) > 0
                        && artificialStartTime.getTime().compareTo(event.getStartDate()) < 0
                        && event.getId() != se.getId()) {
                    redrawn = true;

                    artificialEndTime = Calendar.getInstance();
                    artificialEndTime.setTime(event.getStartDate());
                } else if (artificialStartTime
                        .getTime()
                        .compareTo(event.getEndDate()) < 0
                        && artificialEndTime.getTime().compareTo(
                                event.getEndDate()) > 0
                        && event.getId() != se.getId()) {
                    redrawn = true;

                    artificialEndTime = Calendar.getInstance();
                    artificialEndTime.setTime(event.getEndDate());
                }
            }
        }

        // on peut alors dessiner
        TimedEntry event;
        // Draws the entry manager's copy when it has one with this id.
        if ((event = context.getMainWindow().getModel().getScheduleInfo(se.getId())) != null)
            placeEvent(artificialStartTime, artificialEndTime, event, placeAsInstant);
        else
            placeEvent(artificialStartTime, artificialEndTime, se, placeAsInstant);

        // After a cut, the rest of the span, from the cut point to the original end, is laid out
        // by recursion.
        if (!redrawn)
            return;

        // on re-cherche la cellule juste après pour
        // continuer le dessin
        if ((event = context.getMainWindow().getModel().getScheduleInfo(se.getId())) != null)
            layoutEvent(event, artificialEndTime.getTime(), end, events,
                    instantEvent);
        else
            layoutEvent(se, artificialEndTime.getTime(), end, events,
                    instantEvent);
    }

    /**
     * Retourne toutes les entrées du jour contenant une date donnée.
     * 
     * @param c
     *            la date
     * @return des copies des entrées en cours au début de ce jour ou commençant pendant ce jour
     */
    public final Vector<TimedEntry> eventsAt(Calendar c) {
        Vector<TimedEntry> events = new Vector<TimedEntry>();
        try {

            Calendar dateDebutCalculee = null, dateFinCalculee;
            int indexDay = -1;

            // retrouver la cellule corespondante et son index
            for (Calendar dayStart : dayStarts) {
                // Same day search as findNextSlot. indexDay counts the days passed and is clamped
                // to a valid index below.
                if (c.compareTo(dayStart) < 0)
                    break;
                dateDebutCalculee = (Calendar) dayStart.clone();
                indexDay++;
            }

            if (dateDebutCalculee == null) {
                dateDebutCalculee = ((Calendar) dayStarts.get(0).clone());
            }

            dateDebutCalculee.add(Calendar.SECOND, 1);

            if (indexDay >= dayEnds.size())
                indexDay = dayEnds.size() - 1;
            if (indexDay == -1)
                indexDay = 0;

            dateFinCalculee = (Calendar) (dayEnds.get(indexDay)).clone();
            dateFinCalculee.add(Calendar.SECOND, -1);

            // Keeps entries that are running at day start plus one second, or that start between
            // that moment and one second before the day end. Any exception, including events not
            // yet loaded, returns whatever was collected so far.
            for (TimedEntry e : this.events) {
                if ((e.getStartDate().compareTo(dateDebutCalculee.getTime()) > 0 || e
                        .getEndDate().compareTo(dateDebutCalculee.getTime()) < 0)
                        && (e.getStartDate().compareTo(dateDebutCalculee.getTime()) < 0 || e
                                .getStartDate().compareTo(dateFinCalculee.getTime()) > 0))
                    continue;

                // on renvoie l'entrée "dynamique" si elle existe
                TimedEntry dynamic;
                if ((dynamic = context.getMainWindow().getModel().getScheduleInfo(e.getId())) != null)
                    events.add((TimedEntry) dynamic.clone());
                else
                    events.add((TimedEntry) e.clone());
            }

            return events;
        } catch (Exception ex) {
            HypervisorDao.handleException(ex, context, false, null);
        }

        return events;
    }

    private void placeEvent(Calendar artificialStartTime,
            Calendar artificialEndTime, TimedEntry se, boolean instantEvent) {
        // One second is taken off the end, so a span ending exactly on a day boundary stays in the
        // earlier column.
        Calendar artificialLastCell = (Calendar) artificialEndTime.clone();
        artificialLastCell.add(Calendar.SECOND, -1);

        if (!instantEvent) {
            ArrayList<Rectangle> rects = computeRects(artificialStartTime,
                    artificialLastCell);

            for (Rectangle r : rects) {
                SessionPanel sp = new SessionPanel(context, se, model, eventsAt(artificialStartTime));

                artificialStartTime.getTime();
                artificialLastCell.getTime();
                sp.setBounds(r);
                cells.add(sp);
            }
        } else {
            // on cherche les jours qui ont des cells pour
            // créer un panel-ligne par jour
            int index = 0;
            // For each day the entry starts in, lays out that first part up to the day end. The
            // next day start then becomes the start of the range used for the row panels.
            for (Calendar c : dayStarts) {
                // si l'entrée commence dans ce jour, on la dessine
                // jusqu'à la fin du jour
                if (se.getStartDate().after(c.getTime())
                        && se.getStartDate().before(
                                dayEnds.get(index).getTime())) {
                    layoutEvent(se, se.getStartDate(),
                            dayEnds.get(index).getTime(),
                            events, true);

                    if (index < dayStarts.size() - 1)
                        artificialStartTime = dayStarts.get(index + 1);
                    else {
                        artificialStartTime = (Calendar) dayStarts.get(index).clone();
                        artificialStartTime.add(Calendar.DAY_OF_YEAR, 1);
                    }
                }
                index++;
            }

            // si l'entrée finit avant la fin de ce jour, on la dessine
            // depuis le début du jour
            index = 0;
            // The first day end after the entry's end gives the last part, drawn from that day's
            // start.
            for (Calendar c : dayEnds) {
                if (se.getEndDate().before(c.getTime())) {
                    layoutEvent(se, dayStarts.get(index).getTime(),
                            se.getEndDate(), events, true);

                    if (index > 0)
                        artificialEndTime = dayEnds.get(index - 1);
                    else {
                        artificialEndTime = (Calendar) dayEnds.get(index).clone();
                        artificialEndTime.add(Calendar.DAY_OF_YEAR, -1);
                    }

                    break;
                }
                index++;
            }

            index = 0;
            // Adds the entry to the row panel of the start day and of each day strictly between
            // start and end. The comparison uses YEAR and DAY_OF_YEAR.
            for (Calendar c : dayStarts) {
                if (dayKey(c) == dayKey(artificialStartTime)
                        || (dayKey(c) > dayKey(artificialStartTime)
                                && dayKey(c) < dayKey(artificialEndTime))) {
                    SchedulePanel sp = rowPanels.get(index);
                    sp.addEntry(se);
                }

                index++;
            }
        }
    }

    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    public final void collapseGroups() {
        for (ArrayList<SessionPanel> list : groups) {
            // Groups of more than three panels are hidden and replaced by a single summary. It
            // takes the bounds of the last panel and holds the entries of the first entry's day.
            if (list.size() > 3) {
                Vector<TimedEntry> events = new Vector<TimedEntry>();

                Rectangle bounds = null;
                for (SessionPanel s : list) {
                    events.add(s.getSession());
                    bounds = s.getBounds();

                    s.setVisible(false);
                }
                Calendar start = Calendar.getInstance();
                start.setTime(events.get(0).getStartDate());
                Calendar end = Calendar.getInstance();
                end.setTime(events.get(0).getEndDate());
                MultiSessionPanel su = new MultiSessionPanel(context, eventsAt(start), model);

                su.setBounds(bounds);
                summaries.add(su);
            }
        }
    }

    /**
     * Retourne les bâtons à dessiner pour représenter une entrée entre des dates données.
     * <p>
     * Un calendarpanel est divisé en 7 colonnes pour les jours de la semaine, en commençant par
     * le premier jour paramétré ; les heures de la journée sont verticales.
     * </p>
     */
    public final ArrayList<Rectangle> computeRects(Calendar d1, Calendar d2) {
        int[] bounds = null;
        ArrayList<Rectangle> bars = new ArrayList<Rectangle>();

        // une seule colonne (journée) impactée
        int days = HypervisorDao.daysOverlap(d1, d2, startHour);
        // Bars are one seventh of the slot layer wide, and at least 1 pixel high.
        if (days == 0) {
            int cell = findDayIndex(d1, d2);
            // on ne dessine que si l'intervalle tient dans un jour affiché
            if (cell >= 0) {
                bounds = computeBounds(d1, d2);
                int length = bounds[2] - bounds[1];
                bars.add(new Rectangle(bounds[0], bounds[1], this.context.getSlotLayer().getWidth() / 7,
                        length > 0 ? length : 1));
            }
            return bars;
        }

        // plusieurs colonnes (jours)
        Calendar sc = (Calendar) d1.clone();
        Calendar ec = (Calendar) d1.clone();
        int currentCell = 0;
        // With days equal to 2 this gives three bars: first day from d1 to its end, one full
        // middle day, last day from its start to d2.
        for (int i = 0; i <= days; i++) {
            // première cellule : du début demandé à la fin du jour
            if (i == 0) {
                currentCell = findDayIndex(d1, d1);

                ec = dayEnds.get(currentCell < 0 ? 0 : currentCell);
            }
            // dernière cellule : du début du jour à la fin qui a été demandée
            else if (i == days) {
                currentCell = findDayIndex(d2, d2);

                sc = dayStarts.get(currentCell < 0 ? 0 : currentCell);
                ec = d2;
            }
            // cellules intermédiaires : toute la journée suivante,
            // toujours dessinées
            else {
                // A middle bar is always added, even if its day is not found. In that case
                // computeBounds returns zeros.
                sc = dayStarts.get(currentCell + 1 < 0 ? 0 : currentCell + 1);
                currentCell = findDayIndex(sc, sc);

                bounds = computeBounds(sc, dayEnds.get(currentCell < 0 ? 0 : currentCell));
                int length = bounds[2] - bounds[1];
                bars.add(new Rectangle(bounds[0], bounds[1], this.context.getSlotLayer().getWidth() / 7,
                        length > 0 ? length : 1));
                continue;
            }

            if (currentCell >= 0) {
                bounds = computeBounds(sc, ec);
                int length = bounds[2] - bounds[1];
                bars.add(new Rectangle(bounds[0], bounds[1], this.context.getSlotLayer().getWidth() / 7,
                        length > 0 ? length : 1));
            }

        }

        return bars;
    }

    /**
     * Retourne la position (x : horizontal, y et y2 : vertical) d'un bâton.
     * 
     * @param start2
     *            date de début
     * @param end2
     *            date de fin
     * @return un tableau : [0] - x [1] - y [2] - y2
     */
    private int[] computeBounds(Calendar start2, Calendar end2) {
        int[] bounds = new int[3];
        // on récupère le jour concerné
        int index;

        // The column width uses integer division: a width of 700 gives 100 pixels per column, so
        // column 3 starts at x 300. An unknown day gives all zeros.
        if ((index = findDayIndex(start2, end2)) != -1) {
            // x
            bounds[0] = index * (context.getSlotLayer().getWidth() / 7);
            // y
            bounds[1] = pixelOffset(start2, dayStarts.get(index));
            // y2
            bounds[2] = pixelOffset(end2, dayStarts.get(index));
        } else {
            bounds[0] = 0;
            bounds[1] = 0;
            bounds[2] = 0;
        }

        return bounds;
    }

    /** Trouve et renvoie l'index de la première cellule contenant un créneau, ou -1. */
    private int findDayIndex(Calendar start2, Calendar end2) {
        int index = 0;
        boolean indexFound = false;
        if (start2 != null && end2 != null) {
            while (!indexFound && index < dayStarts.size()) {
                // Matches the first day where start is at or after the day start and end is at or
                // before the day end, so both ends must fall in the same column.
                if ((0 == start2.compareTo(dayStarts.get(index)) || start2.after(dayStarts.get(index)))
                        && (0 == end2.compareTo(dayEnds.get(index)) || end2.before(dayEnds.get(index))))
                    indexFound = true;
                else
                    index++;
            }
        }

        if (!indexFound)
            index = -1;

        return index;
    }

    /**
     * Retourne le décalage vertical, en pixels, d'une date par rapport au début de son jour.
     * 
     * @param start
     *            l'heure
     * @param day
     *            le début du jour
     */
    private int pixelOffset(Calendar start, Calendar day) {
        Calendar start2 = (Calendar) start.clone();
        Calendar day2 = (Calendar) day.clone();

        // Both dates are moved into January 1980, and the month and year difference is then added
        // back to the time. This lets the difference be taken across a month change.
        start2.set(Calendar.YEAR, 1980);
        start2.set(Calendar.MONTH, 0);
        day2.set(Calendar.YEAR, 1980);
        day2.set(Calendar.MONTH, 0);

        int monthOffset = start.get(Calendar.MONTH) - day.get(Calendar.MONTH);
        int dayOffset = start.get(Calendar.YEAR) - day.get(Calendar.YEAR);

        start2.add(Calendar.MONTH, monthOffset);
        start2.add(Calendar.YEAR, dayOffset);

        // When the time is in the next month, the day start is moved to 31 January so 1 February
        // directly follows it. For a day starting 30 April 06:00, a time of 1 May 02:00 becomes 31
        // Jan 06:00 to 1 Feb 02:00, which is 20 hours.
        if (monthOffset == 1 && day2.get(Calendar.DAY_OF_MONTH) != 31) {
            day2.set(Calendar.DAY_OF_MONTH, 31);
        }

        double pixelsPerSecond = pixelsPerHour / 3600D;

        // Milliseconds are dropped and the pixel value is truncated. At 60 pixels per hour, 2h30
        // gives 150.
        return 0 == start2.compareTo(day2) ? 0 :
        // en secondes entre les deux dates
        (int) ((start2.getTimeInMillis() - day2
                .getTimeInMillis()) / 1000 * pixelsPerSecond);
    }

    /**
     * Change les jours de la semaine, spécifie le jour de la semaine qui ouvre le jeu de cellules.
     * <i>E.g.</i> : si le mardi est le premier jour, le jeu de cellule sera : mardi - mercredi -
     * jeudi - vendredi - samedi - dimanche - lundi.
     * 
     * @param startDay
     *            le premier jour
     */
    public final void setWeek(Calendar startDay) {
        dayStarts = new ArrayList<Calendar>();
        dayEnds = new ArrayList<Calendar>();

        // Each day runs from startHour to one millisecond before startHour the next day. With
        // startHour 6 that is 06:00:00.000 to 05:59:59.999, and with 0 it is 00:00 to 23:59:59.999
        // on the same date.
        for (int i = 0; i < 7; i++) {
            Calendar startDate = (Calendar) startDay.clone();
            startDate.set(Calendar.HOUR_OF_DAY, startHour);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);
            startDate.setFirstDayOfWeek(firstDayOfWeek);
            startDate.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
            startDate.add(Calendar.DAY_OF_MONTH, i);

            dayStarts.add(startDate);

            Calendar endDate = (Calendar) startDay.clone();
            endDate.set(Calendar.HOUR_OF_DAY, startHour == 0 ? 23
                    : startHour - 1);
            endDate.set(Calendar.MINUTE, 59);
            endDate.set(Calendar.SECOND, 59);
            endDate.set(Calendar.MILLISECOND, 999);
            endDate.setFirstDayOfWeek(firstDayOfWeek);
            endDate.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
            endDate.add(Calendar.DAY_OF_MONTH, startHour == 0 ? i
                    : i + 1);

            dayEnds.add(endDate);
        }
    }

    public final void showSelectionDialog() {
        try {
            WeeklyDeleteDialog dialog = new WeeklyDeleteDialog(mainApp, true,
                    dayStarts.get(0));
            ArrayList<Calendar> dates = dialog.getSelectedDates();
            dialog.dispose();

            if (dates != null) {
                Vector<TimedEntry> events = new Vector<TimedEntry>();
                for (Calendar c : dates) {
                    // Each selected date is changed in place. For 10:00 the search runs from
                    // 10:00:01 to 09:59:59 the next day.
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);

                    Calendar end = (Calendar) c.clone();
                    end.add(Calendar.SECOND, -1);
                    end.add(Calendar.HOUR, 24);

                    c.add(Calendar.SECOND, 1);

                    events.addAll(mainApp.getModel().getPlanning(c, end, model));
                }

                ScheduleDeleter da = new ScheduleDeleter(mainApp, context, context.getTimeline(), events,
                        model, true);
                da.start();
            }

        } catch (Exception e) {
            HypervisorDao.showError(e, this);
        }
    }

    public final Calendar getWeekStart() {
        return dayStarts.get(0);
    }

    public final Calendar getWeekEnd() {
        // Returns the start of the last day, not its end.
        return dayStarts.get(dayStarts.size() - 1);
    }

    public final void nextWeek() {
        for (int i = 0; i < dayStarts.size(); i++) {
            // The day calendars are shifted in place, so calendars already returned by
            // getWeekStart, getDayStarts or getDayEnds move too.
            dayStarts.get(i).add(Calendar.DAY_OF_MONTH, 7);
            dayEnds.get(i).add(Calendar.DAY_OF_MONTH, 7);
        }

        refresh(true);
    }

    public final void previousWeek() {
        for (int i = 0; i < dayStarts.size(); i++) {
            dayStarts.get(i).add(Calendar.DAY_OF_MONTH, -7);
            dayEnds.get(i).add(Calendar.DAY_OF_MONTH, -7);
        }

        refresh(true);
    }

    public final void zoomOut() {
        // Subtracts 0.5 while above 1.5, otherwise 0.1, and does nothing once at 0.3 or below. For
        // example 2.0 becomes 1.5, then 1.4.
        if (this.zoomFactor > 0.3d) {
            if (zoomFactor > 1.5d)
                zoomFactor -= 0.5d;
            else if (zoomFactor >= 5.0d)
                zoomFactor -= 1.0d;
            else
                zoomFactor -= 0.1d;
        }

    }

    public final void zoomIn() {
        // Adds 0.1 below 1, 1 above 4, otherwise 0.5, and does nothing from 30 up. For example 4.0
        // becomes 4.5, then 5.5.
        if (zoomFactor < 30.0d)
            if (zoomFactor < 1.0d)
                zoomFactor += 0.1d;
            else if (zoomFactor > 4.0d)
                zoomFactor += 1.0d;
            else if (zoomFactor > 10.0d)
                zoomFactor += 3.0d;
            else if (zoomFactor > 18.0d)
                zoomFactor += 4.0d;
            else
                zoomFactor += 0.5d;
    }

    public final void reload() {
        refresh(true);
    }

    public final void setModel(DisplayEntry model) {
        this.model = model;
    }

    /**
     * Calcule la hauteur d'une heure en pixels selon la plage horaire visible et le zoom, puis
     * planifie le défilement vertical.
     */
    static int computePixelsPerHour(CalendarPanel panel) {
        Calendar visibleStart = Calendar.getInstance();
        Calendar visibleEnd = Calendar.getInstance();
        Calendar dayStart = Calendar.getInstance();
        visibleStart.set(1980, 0, 10, 10, 0, 0);
        visibleStart.set(Calendar.MILLISECOND, 0);
        visibleStart.set(Calendar.HOUR_OF_DAY, panel.dayStartHour);
        dayStart.set(1980, 0, 10, 10, 0, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        dayStart.set(Calendar.HOUR_OF_DAY, panel.startHour);
        visibleEnd.set(1980, 0, 10, 10, 0, 0);
        // The visible range runs from dayStartHour to endHour, continuing into the next day when
        // endHour is earlier. For 8 to 2 that is 18 hours, so a 900-pixel viewport gives 50 pixels
        // per hour at zoom 1.
        if (panel.endHour < panel.dayStartHour)
            visibleEnd.add(Calendar.DAY_OF_MONTH, 1);
        visibleEnd.set(Calendar.MILLISECOND, 0);
        visibleEnd.set(Calendar.HOUR_OF_DAY, panel.endHour);

        double hours = HypervisorDao.hoursBetween(visibleStart, visibleEnd);
        double unzoomed = panel.context.getGridScroll().getHeight() / hours;
        double pixelsPerHour = unzoomed * panel.zoomFactor;
        int offset = HypervisorDao.hoursBetween(dayStart, visibleStart);
        // The first time, scrolls to dayStartHour's offset from startHour. After that, keeps the
        // current scrollbar value.
        int scroll = panel.scrollValue != -1
                ? panel.context.getGridScroll().getVerticalScrollBar().getValue()
                : (int) (offset * pixelsPerHour);
        panel.scrollValue = scroll;
        SwingUtilities.invokeLater(new ScrollToValue(panel, scroll));
        return (int) pixelsPerHour;
    }

    /** Dispose une entrée sans la traiter comme instantanée. */
    static void layoutRegularEvent(CalendarPanel panel, TimedEntry se, Date start, Date end,
            Vector events, boolean instantEvent) {
        // Ignores the instantEvent argument and always passes false.
        panel.layoutEvent(se, start, end, events, false);
    }

    /** Retourne les cellules liées, directement ou non, à une cellule donnée. */
    static ArrayList linkedPanels(CalendarPanel panel, ArrayList list, SessionPanel sp) {
        // The list argument is not used, and the walk starts with an empty cache.
        return panel.collectLinked(null, sp);
    }
}
