/*
 * Rebuilds a CalendarPanel's week view from scratch whenever it runs. It empties the owner's
 * layers and collections and recomputes the pixels-per-hour scale. It then writes the week title,
 * creates one header and one schedule row per day, 48 half-hour slots per day and 24 hour labels.
 * When there are events, it lays each one out, sizes the schedule rows to the busiest day and
 * splits overlapping sessions side by side. Last, it sizes the grid, repaints and revalidates the
 * layers and reinstalls the owner's listeners.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.TimeLabelPanel;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds no state besides its owner; every collection and component it changes belongs to the
 * owning CalendarPanel and its context.
 */
final class WeekViewRefresher implements Runnable
{
    private CalendarPanel owner;

    WeekViewRefresher(CalendarPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // Every layer and owner collection is emptied first so each run starts from nothing;
        // otherwise a second refresh would stack new components on top of the old ones.
        this.owner.context.getHoursLayer().removeAll();
        this.owner.context.getSlotLayer().removeAll();
        this.owner.context.getHeaderLayer().removeAll();
        this.owner.context.getTimeRulerLayer().removeAll();
        // Removing a list's own contents from itself empties it, the same as clear().
        this.owner.cells.removeAll(this.owner.cells);
        this.owner.summaries.clear();
        this.owner.rowPanels.clear();
        this.owner.groups.removeAll(this.owner.groups);
        this.owner.indexMap = new HashMap<SessionPanel, Integer>();
        // Recomputed before any geometry below, because slot heights, hour label positions and the
        // grid height all scale with it.
        this.owner.pixelsPerHour = CalendarPanel.computePixelsPerHour(this.owner);

        String titleBuilder;

        SimpleDateFormat sdfFrom = new SimpleDateFormat("dd");
        String firstDayOfWeek = sdfFrom.format(this.owner.dayStarts.get(0).getTime());
        // The last day is read from dayStarts at index dayEnds.size() - 1, so the two lists must
        // have the same length and at least one element.
        String lastDayOfWeek = sdfFrom.format(this.owner.dayStarts.get(this.owner.dayEnds.size() - 1).getTime());

        // Five or more M letters give the full month name.
        sdfFrom = new SimpleDateFormat("MMMMM");
        String firstMonthOfWeek = sdfFrom.format(this.owner.dayStarts.get(0).getTime());
        String lastMonthOfWeek = sdfFrom.format(this.owner.dayStarts.get(this.owner.dayEnds.size() - 1).getTime());

        sdfFrom = new SimpleDateFormat("yyyy");
        String firstYearOfWeek = sdfFrom.format(this.owner.dayStarts.get(0).getTime());
        String lastYearOfWeek = sdfFrom.format(this.owner.dayStarts.get(this.owner.dayEnds.size() - 1).getTime());

        // "w" is the week of the year, taken from the default calendar's week rules.
        sdfFrom = new SimpleDateFormat("w");
        String firstWeekNumber = sdfFrom.format(this.owner.dayStarts.get(0).getTime());
        String lastWeekNumber = sdfFrom.format(this.owner.dayStarts.get(this.owner.dayEnds.size() - 1).getTime());

        // The first month and year appear only when they differ from the last ones, and the second
        // week number only when the week spans two. A week from the 3rd to the 9th of one month
        // gives "3 - 9 <month> <year> (<weekLetter> n)". A week from the 29th to the 4th gives "29
        // <month1> - 4 <month2> <year> (<weekLetter> n / <weekLetter> n+1)".
        titleBuilder = firstDayOfWeek + (firstMonthOfWeek.equals(lastMonthOfWeek) ? "" : new StringBuilder(" ").append(firstMonthOfWeek).toString()) + (firstYearOfWeek.equals(lastYearOfWeek) ? "" : new StringBuilder(" ").append(firstYearOfWeek).toString()) + " - " + lastDayOfWeek + " " + lastMonthOfWeek + " " + lastYearOfWeek + " (" + owner.weekLetter + " " + firstWeekNumber + (firstWeekNumber.equals(lastWeekNumber) ? "" : new StringBuilder(" / ").append(this.owner.weekLetter).append(" ").append(lastWeekNumber).toString()) + ")";
        this.owner.context.setDateLabelText(titleBuilder);

        // Full weekday name, shown in each day's header.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");

        int colIndex = 0;

        for (Calendar date : this.owner.dayStarts)
        {
            // Every column gets the week's first day as its reference, while the header below gets
            // that column's own date.
            DayColumnPanel dayCol = new DayColumnPanel(this.owner.context, this.owner.model, this.owner.dayStarts.get(0));
            dayCol.setHeader(date.get(Calendar.DAY_OF_MONTH), sdf.format(date.getTime()), date);
            // Columns are a seventh of the slot layer width, using integer division, whatever the
            // number of days. With a width of 700, each column is 100 px wide at x = colIndex *
            // 100, and headers are 60 px high.
            dayCol.setBounds(colIndex * (this.owner.context.getSlotLayer().getWidth() / 7), 0, this.owner.context.getSlotLayer().getWidth() / 7, 60);
            this.owner.context.getHeaderLayer().add(dayCol);

            // The date is cloned so that the row panel never shares a Calendar instance with
            // dayStarts.
            SchedulePanel rowPanel = new SchedulePanel(this.owner.context, this.owner.model, (Calendar) date.clone(), this.owner.dayStarts.get(0));
            // Rows start at height 0 and get their real height once the events have been laid out.
            rowPanel.setBounds(colIndex * (this.owner.context.getSlotLayer().getWidth() / 7), 1, this.owner.context.getSlotLayer().getWidth() / 7, 0);
            this.owner.context.getTimeRulerLayer().add(rowPanel);

            this.owner.rowPanels.add(rowPanel);

            colIndex++;
        }

        // One slot per half hour, 48 per day column
        for (int col = 0; col < this.owner.dayStarts.size(); col++)
        {
            // A clone is needed because the hour and minute are changed below and must not alter
            // the day's start in dayStarts.
            Calendar referenceDay = (Calendar) this.owner.dayStarts.get(col).clone();

            int hour = this.owner.startHour;

            // Even counts are on the hour and odd counts on the half hour. With startHour 8: count
            // 0 is 8:00, count 1 is 8:30 and count 2 is 9:00. The first SlotPanel argument is true
            // only for the on-the-hour slots.
            for (int count = 0; count < 48; count++)
            {
                SlotPanel column = new SlotPanel(count % 2 == 0, this.owner.model);
                column.setPlanner(this.owner.context);
                column.setRatio(this.owner.pixelsPerHour);

                if (0 != count % 2)
                {
                    // Odd slots keep the previous
                    // slot's hour with minute 30.
                    referenceDay.set(Calendar.MINUTE, 30);
                } else
                {
                    referenceDay.set(Calendar.MINUTE, 0);
                    // Hours go from startHour to startHour + 23. A lenient Calendar, the default,
                    // turns 24 and above into hours of the next day, so a column always covers 24
                    // hours from startHour.
                    referenceDay.set(Calendar.HOUR_OF_DAY, hour);
                    hour++;
                }
                // Both calendars are cloned again so that the slot keeps values that later
                // iterations will not change.
                column.setRange((Calendar) referenceDay.clone(), (Calendar) this.owner.dayStarts.get(0).clone());
                // With pixelsPerHour 40, each slot is 20 px high and count 3 sits at y 60. The
                // height casts pixelsPerHour to int before halving it, so 41.5 gives 41 / 2 = 20.
                column.setBounds(col * (this.owner.context.getSlotLayer().getWidth() / 7), (int) (count * (this.owner.pixelsPerHour / 2.0D)), this.owner.context.getSlotLayer().getWidth() / 7, (int) this.owner.pixelsPerHour / 2);
                // Slots go on layer 1, so the sessions added later on layer 2 draw above them.
                this.owner.context.getSlotLayer().add(column, Integer.valueOf(1));
            }

        }

        int startHour = this.owner.startHour;

        // Labels wrap from 23 back to 0. With startHour 20 they read 20H00 to 23H00, then 0H00 to
        // 19H00, each pixelsPerHour high and 60 px wide.
        for (int rowIndex = 0; rowIndex < 24; rowIndex++)
        {
            if (startHour == 24)
            {
                startHour = 0;
            }
            TimeLabelPanel hourLabel = new TimeLabelPanel();

            hourLabel.setTime(startHour + "H00");
            hourLabel.setBounds(0, (int) (rowIndex * this.owner.pixelsPerHour), 60, (int) this.owner.pixelsPerHour);
            startHour++;

            this.owner.context.getHoursLayer().add(hourLabel);
        }

        // With no model or no events, the header keeps only the 60 px of day headers and every
        // schedule row collapses to height 0.
        if ((this.owner.model == null) || (this.owner.events == null) || (this.owner.events.isEmpty()))
        {
            this.owner.context.getHeaderScroll().setPreferredSize(new Dimension(this.owner.context.getHeaderScroll().getWidth(), 60));
            this.owner.context.getHeaderScroll().setMinimumSize(new Dimension(this.owner.context.getHeaderScroll().getWidth(), 60));
            this.owner.context.getHeaderPanel().setPreferredSize(new Dimension(this.owner.context.getHeaderPanel().getWidth(), 60));
            this.owner.context.getTimeRulerLayer().setPreferredSize(new Dimension(this.owner.context.getTimeRulerLayer().getWidth(), 0));

            for (Iterator<SchedulePanel> rowIterator = this.owner.rowPanels.iterator(); rowIterator.hasNext();)
            {
                SchedulePanel rowPanel = rowIterator.next();
                rowPanel.setPreferredSize(new Dimension(rowPanel.getWidth(), 0));
                rowPanel.setSize(rowPanel.getWidth(), 0);
                rowPanel.rebuildLabels();
            }
        } else
        {
            for (TimedEntry event : this.owner.events)
            {
                this.owner.layoutEvent(event, event.getStartDate(), event.getEndDate(), this.owner.events, false);
            }

            HashMap<Calendar,ArrayList<TimedEntry>> serviceEntries = new HashMap<Calendar,ArrayList<TimedEntry>>();

            for (Iterator<Calendar> i = this.owner.dayStarts.iterator(); i.hasNext();)
            {
                Calendar serviceDate = i.next();
                ArrayList<TimedEntry> content = new ArrayList<TimedEntry>();
                serviceEntries.put(serviceDate, content);
            }

            // maxLevels is the largest number of entries in any one day's schedule row. Every row
            // is later given room for that many entries so that the days line up.
            int maxLevels = 0;
            for (Iterator<SchedulePanel> it = this.owner.rowPanels.iterator(); it.hasNext();)
            {
                SchedulePanel entry = it.next();
                int total = entry.getEntries().size();
                if (maxLevels < total)
                {
                    maxLevels = total;
                }
            }

            int maxHeight = 60 + maxLevels * SchedulePanel.ROW_HEIGHT;
            // Only the minimum size is capped. If ROW_HEIGHT were 25, four entries would give a
            // preferred header height of 160 but a minimum of 150.
            if (maxHeight > 150)
            {
                maxHeight = 150;
            }

            this.owner.context.getHeaderScroll().setPreferredSize(new Dimension(this.owner.context.getHeaderScroll().getWidth(), 60 + maxLevels * SchedulePanel.ROW_HEIGHT));
            this.owner.context.getHeaderScroll().setMinimumSize(new Dimension(this.owner.context.getHeaderScroll().getWidth(), maxHeight));
            this.owner.context.getHeaderPanel().setPreferredSize(new Dimension(this.owner.context.getHeaderPanel().getWidth(), 60 + maxLevels * SchedulePanel.ROW_HEIGHT));
            this.owner.context.getTimeRulerLayer().setPreferredSize(new Dimension(this.owner.context.getTimeRulerLayer().getWidth(), maxLevels * SchedulePanel.ROW_HEIGHT));

            for (Iterator<SchedulePanel> rowIterator = this.owner.rowPanels.iterator(); rowIterator.hasNext();)
            {
                SchedulePanel rowPanel = rowIterator.next();
                // All rows get the same height before their labels are rebuilt, even on days with
                // fewer entries.
                rowPanel.setPreferredSize(new Dimension(rowPanel.getWidth(), maxLevels * SchedulePanel.ROW_HEIGHT));
                rowPanel.setSize(rowPanel.getWidth(), maxLevels * SchedulePanel.ROW_HEIGHT);
                rowPanel.rebuildLabels();
            }

            // For each session, collect the other sessions whose bounds intersect it
            for (int cellIndex = 0; cellIndex < this.owner.cells.size(); cellIndex++)
            {
                this.owner.groups.add(new ArrayList());
                this.owner.indexMap.put(this.owner.cells.get(cellIndex), Integer.valueOf(cellIndex));

                for (int possibleNeighbor = 0; possibleNeighbor < this.owner.cells.size(); possibleNeighbor++)
                {
                    if ((this.owner.cells.get(cellIndex).getBounds().intersects(this.owner.cells.get(possibleNeighbor).getBounds())) && (this.owner.cells.get(cellIndex) != this.owner.cells.get(possibleNeighbor)))
                    {
                        ((ArrayList) this.owner.groups.get(cellIndex)).add(this.owner.cells.get(possibleNeighbor));
                    }

                }

            }

            // One entry per cell is built in the same order as cells, so the positions stored in
            // indexMap still point at the right entry once groups is replaced below.
            ArrayList<ArrayList<SessionPanel>> overlaps = new ArrayList<ArrayList<SessionPanel>>();

            int levelIndex = 0;
            for (SessionPanel panel : this.owner.cells)
            {
                overlaps.add(levelIndex, CalendarPanel.linkedPanels(this.owner, null, panel));
                levelIndex++;
            }

            this.owner.groups = overlaps;
            this.owner.collapseGroups();

            // Sessions sharing the same overlap set end up side by side in one group
            ArrayList<ArrayList<SessionPanel>> transitive = new ArrayList<ArrayList<SessionPanel>>();

            // A panel joins the first existing group whose first member's set is contained in the
            // panel's own non-empty set. It is nulled right after joining, so it never joins a
            // second group. A panel with no match, or with an empty set, starts a new group of its
            // own.
            for (SessionPanel sessionPanel : this.owner.cells)
            {
                for (ArrayList<SessionPanel> currentGroup : transitive)
                {
                    if ((sessionPanel != null) && (!this.owner.groups.get((Integer) this.owner.indexMap.get(sessionPanel)).isEmpty()) && (!this.owner.groups.get((Integer) this.owner.indexMap.get(currentGroup.get(0))).isEmpty()) && (this.owner.groups.get((Integer) this.owner.indexMap.get(sessionPanel)).containsAll((Collection) this.owner.groups.get((Integer) this.owner.indexMap.get(currentGroup.get(0))))))
                    {
                        currentGroup.add(sessionPanel);
                        sessionPanel = null;
                    }

                }

                if (sessionPanel != null)
                {
                    ArrayList<SessionPanel> newGroup = new ArrayList<SessionPanel>();
                    newGroup.add(sessionPanel);

                    transitive.add(newGroup);
                }

            }

            for (int group = 0; group < transitive.size(); group++)
            {
                ArrayList<SessionPanel> currentGroup = (ArrayList) transitive.get(group);
                // Each group shares one day column. In a 700 px layer, three panels each get (int)
                // 33.33 = 33 px and are shifted right by 0, 33 and 66 px from their current x.
                double panelWidth = this.owner.context.getSlotLayer().getWidth() / 7.0D;
                double groupPanelWidth = panelWidth / currentGroup.size();

                for (int cellIdx = 0; cellIdx < currentGroup.size(); cellIdx++)
                {
                    SessionPanel cell = currentGroup.get(cellIdx);
                    cell.setBounds(cell.getX() + (int) (cellIdx * groupPanelWidth), cell.getY(), (int) groupPanelWidth, cell.getHeight());
                }

            }

            // Sessions are added to the grid only after their bounds are final, on a layer above
            // the slots (layer 1), which would hide them otherwise.
            for (SessionPanel sessionPanel : this.owner.cells)
            {
                this.owner.context.getSlotLayer().add(sessionPanel, Integer.valueOf(2));
            }

            for (MultiSessionPanel summary : this.owner.summaries)
            {
                this.owner.context.getSlotLayer().add(summary, Integer.valueOf(2));
            }
        }

        // The grid height is the number of hour labels times pixelsPerHour, so 24 labels at 40 px
        // give 960 px.
        this.owner.context.getGridPanel().setPreferredSize(new Dimension(0, (int) (this.owner.context.getHoursLayer().getComponentCount() * this.owner.pixelsPerHour)));
        this.owner.context.getGridPanel().setSize(this.owner.context.getGridPanel().getWidth(), (int) (this.owner.context.getHoursLayer().getComponentCount() * this.owner.pixelsPerHour));

        this.owner.context.getSlotLayer();
        GuiUtils.doNothing();
        this.owner.context.getHoursLayer();
        GuiUtils.doNothing();
        this.owner.context.getHeaderLayer();
        GuiUtils.doNothing();
        this.owner.context.getTimeRulerLayer();
        GuiUtils.doNothing();

        // Only the header and time ruler layers are also revalidated, as their preferred sizes may
        // have changed above.
        this.owner.context.getSlotLayer().repaint();
        this.owner.context.getHoursLayer().repaint();
        this.owner.context.getHeaderLayer().repaint();
        this.owner.context.getHeaderLayer().revalidate();
        this.owner.context.getTimeRulerLayer().repaint();
        this.owner.context.getTimeRulerLayer().revalidate();

        this.owner.context.getCalendarPanel().repaint();
        this.owner.context.getCalendarPanel().revalidate();

        // Called last, so that it runs only after every component of the rebuilt view has been
        // added.
        this.owner.installListeners();
    }
}
