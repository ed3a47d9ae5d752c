/*
 * Rebuilds the whole weekly grid of a WeeklySchedulePanel from scratch. It clears the three layers
 * and the per-block lists, writes the week title, and lays out one day cell per entry of dayStarts
 * and 24 hour labels. It then turns the room's scheduled and unscheduled sessions into blocks,
 * groups blocks that overlap the same others and splits the day column between them. It finishes
 * by sizing the header to the hour labels, drawing the time line when asked, repainting and
 * calling onDataChanged.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.DuplicateCellPanel;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.TimeLabelPanel;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * This class is used to setup the layout.<br>
 */
final class GridRebuildTask implements Runnable {
    private WeeklySchedulePanel panel;

    GridRebuildTask(WeeklySchedulePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.getHoursLayer().removeAll();
        panel.getTopLayer().removeAll();
        panel.getContentLayer().removeAll();

        // Block lists and the index are emptied and recreated because every position below is
        // recomputed from zero; stale entries would link blocks that are no longer shown.
        panel.sessionPanels.removeAll(panel.sessionPanels);
        panel.linkedSessions.removeAll(panel.linkedSessions);
        panel.sessionIndex = new HashMap<ScheduleBlock, Integer>();
        // Row height is recomputed before any label or block is placed, since both use
        // pixelsPerHour.
        panel.pixelsPerHour = panel.computeRowHeight();

        // The end values come from the entry of dayStarts at index dayEnds.size() - 1.
        String beginDay = new SimpleDateFormat("dd").format(panel.dayStarts.get(0)
                                                                           .getTime());
        String endDay = new SimpleDateFormat("dd").format(panel.dayStarts.get(panel.dayEnds
                                                                                              .size() -
                        1).getTime());

        String beginMonth = new SimpleDateFormat("MMMMM").format(panel.dayStarts.get(0)
                                                                                .getTime());
        String endMonth = new SimpleDateFormat("MMMMM").format(panel.dayStarts.get(panel.dayEnds
                                                                                                  .size() -
                        1).getTime());

        String beginYear = new SimpleDateFormat("yyyy").format(panel.dayStarts.get(0)
                                                                              .getTime());
        String endYear = new SimpleDateFormat("yyyy").format(panel.dayStarts.get(panel.dayEnds
                                                                                                 .size() -
                        1).getTime());

        String beginWeek = new SimpleDateFormat("w").format(panel.dayStarts.get(0)
                                                                           .getTime());
        String endWeek = new SimpleDateFormat("w").format(panel.dayStarts.get(panel.dayEnds
                                                                                              .size() -
                        1).getTime());

        // The begin month and begin year appear only when they differ from the end's, so a week
        // inside one month reads "begin - end month year"; the week part shows one number, or
        // "letter N / letter M" when the week spans two week numbers.
        String title = (beginDay + (beginMonth.equals(endMonth) ? "" : (" " + beginMonth)) +
                (beginYear.equals(endYear) ? "" : (" " + beginYear))) +
                (" - " + endDay + " " + endMonth + " " + endYear) + " (" +
                panel.weekLetter + " " + beginWeek +
                (beginWeek.equals(endWeek) ? "" : (" / " + panel.weekLetter + " " + endWeek)) +
                ")";

        panel.getHebdoPanel().setWeekTitle(title);

        SimpleDateFormat dayDateFormat = new SimpleDateFormat("EEEE");
        int counter = 0;
        
        for(Calendar df : panel.dayStarts) {
        	DuplicateCellPanel slot = new DuplicateCellPanel(panel.getHebdoPanel(),
                    panel.room);

                slot.setSlot(df.get(Calendar.DATE),
                             dayDateFormat.format(df.getTime()), df);
                // Each day cell is one seventh of the content layer's width, integer-divided,
                // placed at the top and 60 pixels high; with a width of 700, cell 3 starts at x
                // 300 and is 100 wide.
                slot.setBounds(counter * (panel.getContentLayer().getWidth() / 7),
                               0, panel.getContentLayer().getWidth() / 7,
                               60);

                panel.getContentLayer().add(slot);

                counter++;
		}
        // The cells are built first; the time line is drawn only at the end, when the current time
        // lies in the shown week.
        boolean autoSave = panel.buildGridCells(true);

        // Hour labels start at getStartHour and wrap after 23; with a start of 6, they read 6H00
        // to 23H00 then 0H00 to 5H00, each pixelsPerHour tall.
        int index = panel.getStartHour();
        
        for (int i = 0; i < 24; i++) {
            if (index == 24) {
                index = 0;
            }

            TimeLabelPanel l = new TimeLabelPanel();
            l.setTime(index + "H00");

            l.setBounds(0, (int) (i * panel.pixelsPerHour), 60, (int) panel.pixelsPerHour);

            index++;
            panel.getHoursLayer().add(l);
        }
        
        	// Blocks, overlap links and grouping are built only when a room is set and scheduled
        	// shows exist; otherwise the top layer stays empty.
        	if (panel.room != null && panel.scheduledShows != null && !panel.scheduledShows.isEmpty()) {
        	for (ScheduleEntry2 session : panel.scheduledShows.get(panel.room)) {
        			panel.addSessionBlocks(session);
        	}
        	if(panel.unscheduledShows.containsKey(panel.room)) {
            for (ScheduleEntry2 session : panel.unscheduledShows.get(panel.room)) {
                panel.addSessionBlocks(session);
            	}
        	}
        	
        // for each block, collect the other blocks whose bounds intersect it
        for (int i = 0; i < panel.sessionPanels.size(); i++) {
            panel.linkedSessions.add(new ArrayList<ScheduleBlock>());

            // sessionIndex maps each block to its position, and linkedSessions is filled in that
            // same order, so the lookups below rely on both staying aligned.
            panel.sessionIndex.put(panel.sessionPanels.get(i), i);

            for (int j = 0; j < panel.sessionPanels.size(); j++) {
                if (panel.sessionPanels.get(i).getBounds()
                               .intersects(panel.sessionPanels.get(j)
                                                                  .getBounds()) &&
                        (panel.sessionPanels.get(i) != panel.sessionPanels.get(j))) {
                    panel.linkedSessions.get(i)
                                    .add(panel.sessionPanels.get(j));
                }
            }
        }

        ArrayList<ArrayList<ScheduleBlock>> overlayedSessions = new ArrayList<ArrayList<ScheduleBlock>>();

        int linkedIndex = 0;
        ArrayList<ArrayList<ScheduleBlock>> tmp = new ArrayList<ArrayList<ScheduleBlock>>();

        for (ScheduleBlock session : panel.sessionPanels) {
            // The intersection lists just built are replaced by linkedBlocks results, one per
            // block in sessionPanels order.
            tmp.add(linkedIndex, panel.linkedBlocks(session));
            linkedIndex++;
        }

        panel.linkedSessions = tmp;

        // group the blocks sharing the same intersections so they are laid out side by side
        for (ScheduleBlock s : panel.sessionPanels) {
            // A block joins the first group whose first member's linked list is non-empty and
            // contained in the block's own non-empty list; setting s to null stops it joining a
            // later group, and a block that joins none starts its own group.
            for (ArrayList<ScheduleBlock> lines : overlayedSessions) {
                if ((s != null) &&
                        !panel.linkedSessions.get(panel.sessionIndex.get(s)).isEmpty() &&
                        !panel.linkedSessions.get(panel.sessionIndex.get(lines.get(0)))
                                                .isEmpty() &&
                        panel.linkedSessions.get(panel.sessionIndex.get(s))
                                        .containsAll(panel.linkedSessions.get(panel.sessionIndex.get(lines.get(
                                                                                      0))))) {
                    lines.add(s);
                    s = null;
                }
            }

            if (s != null) {
                ArrayList<ScheduleBlock> current = new ArrayList<ScheduleBlock>();
                current.add(s);
                overlayedSessions.add(current);
            }
        }

        for (int index2 = 0; index2 < overlayedSessions.size(); index2++) {
            ArrayList<ScheduleBlock> f = overlayedSessions.get(index2);

            // Each group shares one day column, the top layer width divided by 7; with a width of
            // 700 and three blocks, each is 33 pixels wide and shifted right by 0, 33 and 66.
            double pad = ((double) panel.getTopLayer().getWidth() / 7D);
            double width = pad / f.size();

            for (int i = 0; i < f.size(); i++) {
                ScheduleBlock fc = f.get(i);
                fc.setBounds(fc.getX() + (int) (i * width), fc.getY(),
                             (int) width, fc.getHeight());

                // A group of two or more blocks is marked as a conflict on every member.
                if (f.size() > 1) {
                    fc.markConflict();
                }
            }
        }

        for (ScheduleBlock slot : panel.sessionPanels) {
            // Inserting each block at index 0 puts it in front of the blocks added before it in
            // its layer.
            panel.getTopLayer().add(slot, 0);
        }
    }
        
        // Header height equals the number of hour labels times pixelsPerHour; for example, 24
        // labels at 40 pixels give 960.
        panel.getHeaderPanel()
                             .setPreferredSize(new Dimension(0,
                                                             (int) (panel.getHoursLayer()
                                                                             .getComponentCount() *
                                                       panel.pixelsPerHour)));
        panel.getHeaderPanel()
                             .setSize(panel.getHeaderPanel().getWidth(),
                                      (int) (panel.getHoursLayer()
                                                      .getComponentCount() *
                                               panel.pixelsPerHour));

        if (autoSave) {
            panel.drawCurrentTimeLine();
        }

        panel.getTopLayer();

        GuiUtils.doNothing();

        panel.getHoursLayer();

        GuiUtils.doNothing();

        panel.getContentLayer();

        GuiUtils.doNothing();

        panel.getSidePanel();

        GuiUtils.doNothing();

        panel.getTopLayer().repaint();
        panel.getHoursLayer().repaint();
        panel.getContentLayer().repaint();

        // Listeners are notified only after the layers are rebuilt and repainted.
        panel.onDataChanged();
    }
}
