/*
 * Builds one day column of the planning grid and handles adding an appointment to that day. The
 * panel stacks a header label over a transparent slots panel. setHeader must run before
 * addAppointment, because addAppointment clones the day that setHeader stores. addAppointment
 * takes the schedule list from the planner and opens a ScheduleDialog preset to the day's plan
 * window. When the user confirms a valid range, it hands every occurrence to a PlanningLauncher
 * and starts it; failures are reported through HypervisorDao.showError and give false.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Single day column in the planning grid, with a header label and a panel
 * for its slots. Provides {@link #addAppointment(TimedEntry)} which opens a
 * {@link ScheduleDialog} for the column's day.
 *
 * @see fr.ralvedor.tms.gui.planning.SchedulePanel2
 */
public final class DayColumnPanel extends JPanel {
    /**
     * Owning planner; it supplies the schedule list, main window, grid and timeline that
     * addAppointment uses.
     */
    private SchedulePanel2 planner;
    /**
     * Set only by setHeader and null until then, so an earlier addAppointment call falls into its
     * catch block.
     */
    private Calendar day;
    /**
     * Calendar given at construction, passed unchanged as the last date argument of every
     * ScheduleDialog this column opens.
     */
    private Calendar date;
    /**
     * Only passed through to the PlanningLauncher; not read otherwise in this class.
     */
    private DisplayEntry model;
    private JPanel slotsPanel;
    private JLabel header;

    public DayColumnPanel(SchedulePanel2 schedulePanel2, DisplayEntry displayEntry, Calendar calendar) {
        this.planner = schedulePanel2;
        this.date = calendar;
        this.initComponents();
        this.model = displayEntry;
        this.setBackground(ThemeColors.BLUE_MID);
    }

    /**
     * Header text is the day name, a space, then the day number, e.g. "Mon" and 12 give "Mon 12".
     * This replaces the placeholder text set in initComponents.
     */
    public final void setHeader(int dayOfMonth, String dayName, Calendar day) {
        this.day = day;
        this.header.setText(dayName + " " + dayOfMonth);
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, this.getWidth(), this.getHeight());
    }

    /**
     * Returns true only when the dialog is confirmed with a selected item and both a start and an
     * end, with the end strictly later; the launcher is started only in that case. A non-null
     * entry preselects the first schedule whose title equals the entry's code, passes its modified
     * date if present, and sets a dialog flag when its title is exactly "Week". A null entry opens
     * the shorter dialog form. The dialog's results are read right after it is constructed.
     */
    public final boolean addAppointment(TimedEntry timedEntry) {
        try {
            Vector<LayoutItem> itemVector = this.planner.getSchedules();
            // the plan starts at the configured start hour of the column's day
            Calendar startDate = (Calendar)this.day.clone();
            startDate.add(Calendar.SECOND, -1);
            startDate.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            Calendar planEndDate = (Calendar)startDate.clone();
            // The plan window ends one day later, e.g. 08:00 to 08:00 the
            // next day.
            planEndDate.add(Calendar.DAY_OF_YEAR, 1);
            ScheduleDialog dialog;
            if (timedEntry != null) {
                LayoutItem preselected = null;
                for (LayoutItem candidate : itemVector) {
                    if (candidate.getTitle().equals(timedEntry.getCode())) {
                        preselected = candidate;
                        break;
                    }
                }
                Calendar modifiedDate = null;
                if (timedEntry.getModifiedDate() != null) {
                    modifiedDate = Calendar.getInstance();
                    modifiedDate.setTime(timedEntry.getModifiedDate());
                }
                MainTMS parent = this.planner.getMainWindow();
                Calendar windowEnd = this.date;
                timedEntry.getDuration();
                dialog = new ScheduleDialog(parent, true, itemVector, preselected, startDate, planEndDate, windowEnd, "Week".equals(timedEntry.getTitle()), false, false, modifiedDate);
            } else {
                dialog = new ScheduleDialog(this.planner.getMainWindow(), true, itemVector, startDate, planEndDate, this.date);
            }
            LayoutItem selected = dialog.getSelectedItem();
            if (dialog.isConfirmed() && selected != null) {
                Calendar chosenStart = dialog.getStartDateTime();
                Calendar chosenEnd = dialog.getEndDateTime();
                if (chosenStart != null && chosenEnd != null) {
                    // Equal or reversed times are refused, e.g. a start of 10:00 and an end of
                    // 10:00 give false with nothing launched.
                    if (chosenEnd.compareTo(chosenStart) <= 0) {
                        dialog.dispose();
                        return false;
                    }
                    ArrayList<Calendar> occurrenceStarts = dialog.getOccurrenceDates();
                    ArrayList<Calendar> occurrenceEnds = dialog.getOccurrenceEndDates();
                    int index = 0;
                    long duration = 0L;
                    // duration ends as the largest value findNextSlot returns over all occurrence
                    // starts, always with -1 as the second argument here; with no occurrences it
                    // stays 0.
                    for (Calendar occurrenceStart : occurrenceStarts) {
                        occurrenceEnds.get(index);
                        long currentOffset = this.planner.getGrid().findNextSlot(occurrenceStart, -1L);
                        if (duration < currentOffset) {
                            duration = currentOffset;
                        }
                        index++;
                    }
                    PlanningLauncher editor = new PlanningLauncher(this.planner.getMainWindow(), this.model, this.planner.getTimeline(), this.planner, selected.getTitle(), occurrenceStarts, occurrenceEnds, dialog.getRepeatEndDate(), dialog.isRepeatWeekly(), duration);
                    editor.start();
                    dialog.dispose();
                    return true;
                }
                dialog.dispose();
                return false;
            }
            dialog.dispose();
            return false;
        }
        catch (Exception exception) {
            // Any exception, including a null day before setHeader, is shown to the user and
            // reported as false.
            HypervisorDao.showError(exception, null);
            return false;
        }
    }

    /**
     * The slots panel sits in row 1, filling horizontally and anchored to the bottom; the header
     * sits in row 0 and takes all the spare width.
     */
    private void initComponents() {
        this.slotsPanel = new JPanel();
        this.header = new JLabel();
        this.setLayout(new GridBagLayout());
        this.slotsPanel.setOpaque(false);
        this.slotsPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Weighty 99 against the header's 1 gives the slots nearly all spare height.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 99.0;
        this.add(this.slotsPanel, gridBagConstraints);
        this.header.setForeground(new Color(255, 255, 255));
        this.header.setText("jLabel1");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.weightx = 100.0;
        gridBagConstraints2.weighty = 1.0;
        this.add(this.header, gridBagConstraints2);
    }
}
