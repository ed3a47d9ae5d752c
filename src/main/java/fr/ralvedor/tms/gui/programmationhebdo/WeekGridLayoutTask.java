/*
 * Rebuilds the whole weekly grid of a WeeklyScheduleView from the view's current state, and is
 * meant to run as a Runnable. It clears the hour, top and content layers and recomputes the column
 * width and hour height. It then adds one header cell per visible room and 24 hour labels, and
 * turns each room's schedule entries into blocks. Overlapping blocks are grouped so they share
 * their column's width side by side. At the end it sizes the header panel, repaints the layers,
 * and locks editing when the displayed week has started or ended.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.SalleCopyPanel;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.TimeLabelPanel;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

final class WeekGridLayoutTask
        implements Runnable {
    private WeeklyScheduleView grid;
    WeekGridLayoutTask(WeeklyScheduleView grid) {
        this.grid = grid;

    }
    public final void run() {
        this.grid.getHoursLayer().removeAll();
        this.grid.getTopLayer().removeAll();
        this.grid.getContentLayer().removeAll();
        // Integer division, so visibleRooms must not be empty. With an 800 px content layer and 3
        // rooms each column is 266 px, and the 2 px remainder stays unused.
        this.grid.columnWidth = this.grid.getContentLayer().getWidth() / this.grid.visibleRooms.size();
        this.grid.sessionBlocks.removeAll(this.grid.sessionBlocks);
        this.grid.linkedBlocks.removeAll(this.grid.linkedBlocks);
        // Maps each session block to its index in sessionBlocks, so a block's overlap list in
        // linkedBlocks can be found later from the block itself.
        this.grid.roomIndexMap = new HashMap();
        this.grid.pixelsPerHour = this.grid.computeHourHeight();
        boolean fullLayout;
        // A full layout is used when fullMode is set, or when every room is visible even though
        // fullMode is off.
        if (((!(fullLayout = this.grid.fullMode)) && (this.grid.allRooms.size() == this.grid.visibleRooms.size()))) {
            fullLayout = true;
        }
        SimpleDateFormat weekFormat = new SimpleDateFormat("w");
        DateFormat dateFormat;
        String firstDate = (dateFormat = DateFormat.getDateInstance(DateFormat.FULL)).format(this.grid.startDates.get(0).getTime());
        String firstWeek = weekFormat.format(this.grid.startDates.get(0).getTime());
        String lastWeek = weekFormat.format(this.grid.startDates.get(this.grid.endDates.size() - 1).getTime());
        // The title shows the full date plus the week number, e.g. "(W 12)", or "(W 12 / W 13)"
        // when the two week numbers differ, with W being weekLetter.
        String header = firstDate + " (" + this.grid.weekLetter + " " + firstWeek +
                (firstWeek.equals(lastWeek) ? "" : new StringBuilder(" / ").append(this.grid.weekLetter).append(" ").append(lastWeek).toString()) + ")";
        this.grid.getHebdoPanel().setWeekTitle(header);

        new SimpleDateFormat("EEEE");
        int index = 0;
        // Each SalleCopyPanel is built while the list still holds its own room and the rooms not
        // yet processed; the room is removed only after construction.
        ArrayList remainingRooms = (ArrayList) this.grid.allRooms.clone();
        boolean notFirst = false;
        boolean notLast = true;
        this.grid.getHebdoPanel().setRooms(this.grid.visibleRooms);
        // With 3 rooms the (notFirst, notLast) flags run (false, true), (true, true), (true,
        // false), so only the first and last columns get a false flag.
        for (Salle room : this.grid.visibleRooms) {
            if (index > 0)
                notFirst = true;
            if (index == this.grid.visibleRooms.size() - 1)
                notLast = false;
            SalleCopyPanel copyPanel = new SalleCopyPanel(this.grid.getHebdoPanel(), remainingRooms, room, fullLayout, notFirst, notLast);
            remainingRooms.remove(room);

            // Header cells are 60 px tall and sit side by side at x = index × columnWidth.
            copyPanel.setBounds(index * this.grid.columnWidth, 0, this.grid.columnWidth, 60);
            this.grid.getContentLayer().add(copyPanel);

            index++;
        }
        // The flag returned here decides at the end whether a time marker is added.
        boolean resetScroll = this.grid.buildTimeSlots(true);
        int hour = this.grid.getStartHour();
        int hourIndex = 0;
        // Exactly 24 labels are laid out from the start hour, wrapping past midnight. A start of 8
        // gives 8H00 to 23H00, then 0H00 to 7H00, each at y = hourIndex × pixelsPerHour.
        while (hourIndex < 24) {
            if (hour == 24) hour = 0;
            TimeLabelPanel hourLabel = new TimeLabelPanel();
            hourLabel.setTime(hour + "H00");
            hourLabel.setBounds(0, (int) (hourIndex * this.grid.pixelsPerHour), 60, (int) this.grid.pixelsPerHour);

            hourIndex++;
            hour++;

            this.grid.getHoursLayer().add(hourLabel);
        }
        if ((this.grid.visibleRooms != null) &&
                (this.grid.roomPerformances != null)) {
            for (Salle room : this.grid.visibleRooms) {
                // Rooms with loaded entries get blocks for them; for rooms without entries,
                // selectSeance is called instead. Cached entries are added in both cases.
                if (this.grid.roomPerformances.containsKey(room)) {
                    for (ScheduleEntry2 entry : (Vector<ScheduleEntry2>) (Vector) this.grid.roomPerformances.get(room)) {
                        this.grid.addScheduleBlocks(entry, room);
                    }
                } else {
                    this.grid.selectSeance(room);
                }
                if (this.grid.roomPerformancesCache.containsKey(room)) {
                    for (ScheduleEntry2 entry : (Vector<ScheduleEntry2>) (Vector) this.grid.roomPerformancesCache.get(room)) {
                        this.grid.addScheduleBlocks(entry, room);
                    }
                }
            }
            // For each block, collect the other blocks whose bounds overlap it
            for (int i3 = 0; i3 < this.grid.sessionBlocks.size(); i3++) {
                this.grid.linkedBlocks.add(new ArrayList());
                this.grid.roomIndexMap.put(this.grid.sessionBlocks.get(i3), i3);
                // All pairs are compared, so n blocks cost n² bound checks; a block is never
                // listed as overlapping itself.
                for (int i4 = 0; i4 < this.grid.sessionBlocks.size(); i4++) {
                    if ((this.grid.sessionBlocks.get(i3).getBounds().intersects(this.grid.sessionBlocks.get(i4).getBounds())) &&
                            (this.grid.sessionBlocks.get(i3) != this.grid.sessionBlocks.get(i4))) {
                        ((ArrayList) this.grid.linkedBlocks.get(i3)).add(this.grid.sessionBlocks.get(i4));
                    }
                }
            }
            ArrayList newBlocks = new ArrayList();
            int i3 = 0;
            for (ScheduleBlock block : this.grid.sessionBlocks) {
                // The direct-overlap lists are replaced by what collectLinkedBlocks returns for
                // each block, kept at the same indices so roomIndexMap still applies.
                newBlocks.add(i3, this.grid.collectLinkedBlocks(null, block));
                i3++;
            }
            this.grid.linkedBlocks = newBlocks;
            // Group blocks sharing the same overlaps so they can split the column width
            ArrayList groups = new ArrayList();
            for (ScheduleBlock block : this.grid.sessionBlocks) {
                for (ArrayList group : (ArrayList<ArrayList>) groups) {
                    // A block joins the first group whose first member has a non-empty list that
                    // the block's own non-empty list fully contains. Setting block to null stops
                    // it joining any later group. Blocks with empty lists always start a group of
                    // their own.
                    if ((block != null) && (!((ArrayList) this.grid.linkedBlocks.get(((Integer) this.grid.roomIndexMap.get(block)).intValue())).isEmpty()) && (!((ArrayList) this.grid.linkedBlocks.get(((Integer) this.grid.roomIndexMap.get(group.get(0))).intValue())).isEmpty())) {
                        if (((ArrayList) this.grid.linkedBlocks.get(((Integer) this.grid.roomIndexMap.get(block)).intValue())).containsAll((Collection) this.grid.linkedBlocks.get(((Integer) this.grid.roomIndexMap.get(group.get(0))).intValue()))) {
                            group.add(block);
                            block = null;
                        }
                    }
                }
                if (block != null) {
                    ArrayList group = new ArrayList();
                    group.add(block);
                    groups.add(group);
                }
            }
            for (int i4 = 0; i4 < groups.size(); i4++) {
                ArrayList group = (ArrayList) groups.get(i4);
                double columnWidth;
                // The column width is split evenly within a group. For a 300 px column and 3
                // grouped blocks, each block becomes 100 px wide, and block i shifts right by i ×
                // 100.
                double blockWidth = (columnWidth = this.grid.columnWidth) / group.size();
                for (int i5 = 0; i5 < group.size(); i5++) {
                    ScheduleBlock block = (ScheduleBlock) group.get(i5);
                    block.setBounds(block.getX() + (int) (i5 * blockWidth), block.getY(), (int) blockWidth, block.getHeight());
                    // Only groups of two or more blocks are flagged as conflicts.
                    if (group.size() > 1)
                        block.markConflict();
                }
            }
            for (ScheduleBlock block : this.grid.sessionBlocks) {
                // Inserting at index 0 puts each block in front of the components added before it
                // in Swing's z-order.
                this.grid.getTopLayer().add(block, 0);
            }
        }
        // The hours layer holds just the 24 labels added above, so the height is 24 ×
        // pixelsPerHour, e.g. 960 px at 40 px per hour.
        this.grid.getHeaderPanel().setPreferredSize(new Dimension(0, (int) (this.grid.getHoursLayer().getComponentCount() * this.grid.pixelsPerHour)));
        this.grid.getHeaderPanel().setSize(this.grid.getHeaderPanel().getWidth(), (int) (this.grid.getHoursLayer().getComponentCount() * this.grid.pixelsPerHour));

        if (resetScroll) {
            this.grid.addTimeMarker();
        }
        this.grid.getTopLayer();
        GuiUtils.doNothing();
        this.grid.getHoursLayer();
        GuiUtils.doNothing();
        this.grid.getContentLayer();
        GuiUtils.doNothing();
        this.grid.getSidePanel();
        GuiUtils.doNothing();

        this.grid.getTopLayer().repaint();
        this.grid.getHoursLayer().repaint();
        this.grid.getContentLayer().repaint();

        // Only weeks that have not started yet can be edited
        if ((Calendar.getInstance().after(this.grid.endDates.get(0))) || ((Calendar.getInstance().after(this.grid.startDates.get(0))) && (Calendar.getInstance().before(this.grid.endDates.get(0))))) {
            this.grid.getHebdoPanel().setEditable(false);
            this.grid.getHebdoPanel().setActionsEnabled(false);
        } else {
            this.grid.getHebdoPanel().setEditable(true);
            this.grid.getHebdoPanel().setActionsEnabled(true);
        }
        // Runs once all blocks, labels and the edit state are in place.
        this.grid.onDataChanged();
    }
}
