/*
 * Shows the codes of one screen's scheduled sessions as a vertical list of white labels on a blue
 * background, and lets the user edit them. Callers fill the list with addEntry and then call
 * rebuildLabels to redraw it. A click with any button other than the right one, or the popup's
 * edit item, calls editSelection. editSelection opens a ScheduleDialog2 on the grid's events at
 * the panel's start date, then replans or saves the rows it reports as changed. editEntry opens a
 * ScheduleDialog to create or change one session and, on confirmation, launches a PlanningLauncher
 * for the chosen occurrences.
 */
package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Panel listing the scheduled sessions of one screen.
 */
public final class SchedulePanel extends JPanel {
    public static int ROW_HEIGHT = 25;

    /** Current planning object. */
    private SchedulePanel2 planning;

    /**
     * Designation of the screen associated to this panel.
     */
    private DisplayEntry auditorium;
    /**
     * List of planning sessions of this screen.
     */
    private Vector<TimedEntry> entries = new Vector<>();
    /**
     * Start calendar for this panel.
     */
    private Calendar startDate;
    /**
     * Current date-time for this panel.
     */
    private Calendar endDate;
	/**
	 * Package-private so that SchedulePanelMouseAdapter can show it on a right click.
	 */
	JPopupMenu popupMenu = new JPopupMenu();
	private JMenuItem editMenuItem = new JMenuItem();
    /**
     * Inner panel that holds the session labels; the constraints below make it fill the whole
     * panel.
     */
    private JPanel sessionsPanel = new JPanel();

    /**
     * Builds a scheduling panel for an auditorium.
     * @param aPlanning Parent planning object.
     * @param value Auditorium designation.
     * @param stDate Start date for this panel.
     * @param endDt Current date-time for this panel.
     */
    public SchedulePanel(SchedulePanel2 aPlanning, DisplayEntry value,
            Calendar stDate, Calendar endDt) {
        // Defaults.
        planning = aPlanning;
        // The caller's Calendar objects are kept as they are, not copied, so later changes by the
        // caller show up here.
        startDate = stDate;
        endDate = endDt;

        // Popup menu for editing the sessions.
        popupMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // The text of the edit item comes from this resource bundle for the default locale.
        ResourceBundle bundle = ResourceBundle.getBundle(
                "fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
        editMenuItem.setText(bundle.getString("POPUP_MENU_MODIFIER"));
        // The edit item runs the same editSelection as a direct click.
        editMenuItem.addActionListener(new SchedulePanelActionListener(this));
        popupMenu.add(editMenuItem);

        setBackground(new Color(255, 255, 255));
        // The adapter shows the popup for the right button and calls editSelection for any other
        // button.
        addMouseListener(new SchedulePanelMouseAdapter(this));
        setLayout(new GridBagLayout());

        // This white is replaced by ThemeColors.BLUE_MID further down.
        sessionsPanel.setBackground(new Color(255, 255, 255));
        sessionsPanel.setMinimumSize(new Dimension(10, 10));
        sessionsPanel.setLayout(new GridBagLayout());
        GridBagConstraints panelConstraints = new GridBagConstraints();
        panelConstraints.gridx = 0;
        panelConstraints.gridy = 0;
        panelConstraints.fill = GridBagConstraints.BOTH;
        panelConstraints.weightx = 100;
        panelConstraints.weighty = 100;
        // Weights of 100 in both directions let sessionsPanel take all of this panel's space.
        add(sessionsPanel, panelConstraints);

        // Associated screen.
        this.auditorium = value;
        setOpaque(true);
        sessionsPanel.setBackground(ThemeColors.BLUE_MID);
        setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

    /**
     * Adds the designations of schedule entries.
     * @param entry Schedule entry designation.
     */
    public final void addEntry(TimedEntry entry) {
        // Duplicates are kept, and nothing is redrawn until rebuildLabels is called.
        entries.add(entry);
    }

    /**
     * Rebuilds the list of label components of scheduled sessions.
     */
    public final void rebuildLabels() {
        // Initializations.
        GridBagConstraints gridConstraints;
        JLabel label;
        JPanel spacer;
        int line = 0;

        // Components already in sessionsPanel are removed and the layout manager is replaced.
        sessionsPanel.removeAll();
        sessionsPanel.setLayout(new GridBagLayout());

        // Recreates the labels and place them into the panel.
        for (TimedEntry currentEntry : entries) {

            gridConstraints = new GridBagConstraints();
            gridConstraints.gridx = 0;
            // Each label takes the next row, so after the loop line equals the number of entries
            // and the spacer goes just below the last label; with 3 entries the labels use rows 0
            // to 2 and the spacer uses row 3.
            gridConstraints.gridy = line++;
            gridConstraints.weighty = 1;
            gridConstraints.weightx = 100;
            // A 5-pixel top inset with no bottom inset leaves 5 pixels between consecutive labels.
            gridConstraints.insets = new Insets(5, 5, 0, 5);
            gridConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridConstraints.fill = GridBagConstraints.HORIZONTAL;

            label = new JLabel(currentEntry.getCode());
            label.setForeground(Color.white);
            sessionsPanel.add(label, gridConstraints);
        }

        gridConstraints = new GridBagConstraints();
        gridConstraints.gridx = 0;
        gridConstraints.gridy = line;
        // Against each label's weight of 1, this spacer takes almost all extra height (999 of 1002
        // parts with 3 labels), which keeps the labels packed at the top.
        gridConstraints.weighty = 999;
        gridConstraints.weightx = 100;

        spacer = new JPanel();
        // A zero preferred size means the spacer adds no height of its own when space is short.
        spacer.setPreferredSize(new Dimension(0, 0));
        spacer.setBackground(ThemeColors.BLUE_MID);
        sessionsPanel.add(spacer, gridConstraints);

		repaint();
	}

    /**
     * Handles the data modification event.
     */
    final void editSelection() {
        try {
            // Passes a copy, so startDate stays as it is whatever eventsAt does with its argument.
            Calendar curDate = (Calendar) startDate.clone();
            Vector schedule = planning.getGrid().eventsAt(curDate);
            ScheduleDialog2 choiceDialog =
                    new ScheduleDialog2(planning.getMainWindow(), true,
                    planning, schedule);

            // Changes are applied only when the dialog reports it was dismissed; the dialog is
            // disposed either way.
            if (choiceDialog.isDismissed()) {
                // Initializations.
                Vector entries = choiceDialog.getEntries();
                Vector<TimedEntry> updated = new Vector<>();

                // Collects the entries that were uploaded or verified.
                for (ScheduleDao currentRow : (Vector<ScheduleDao>) entries) {
                    // A row counts as changed when it is uploaded, verified, or both.
                    if (currentRow.isUploaded() || currentRow.isVerified()) {
                        updated.add(currentRow.getKdm());
                    }
                }

                // Plans again the verified entries that were not uploaded.
                for (ScheduleDao currentRow : (Vector<ScheduleDao>) entries) {
                    // Rows that are verified but not uploaded are also planned again here, on top
                    // of being in the changed list.
                    if (currentRow.isVerified() && !currentRow.isUploaded()) {
                        // Initializations.
                        TimedEntry edited = currentRow.getKdm();
                        Calendar startCalendar = Calendar.getInstance();
                        Calendar endCalendar = Calendar.getInstance();

                        // Sets the corresponding times.
                        startCalendar.setTime(edited.getStartDate());
                        endCalendar.setTime(edited.getEndDate());

                        // Builds a content list for the method.
                        ArrayList startList = new ArrayList();
                        startList.add(startCalendar);
                        ArrayList endList = new ArrayList();
                        endList.add(endCalendar);
                        // The repeat flag is true only for an exact, case-sensitive "Week" title.
                        boolean repeat = "Week".equals(edited.getTitle());

                        // End of the repetition, if any.
                        Calendar titleDate = null;
                        // Without a modified date, null is passed as the end of the repetition.
                        if (edited.getModifiedDate() != null) {
                            titleDate = Calendar.getInstance();
                            titleDate.setTime(edited.getModifiedDate());
                        }

                        // Plans the session again.
                        PlanningLauncher launcher = new PlanningLauncher(planning.getMainWindow(),
                                auditorium,
                                planning.getTimeline(),
                                planning,
                                edited.getCode(),
                                startList,
                                endList,
                                titleDate,
                                repeat,
                                edited.getDuration());
                        // One launcher is started for each replanned row.
                        launcher.start();
                    }

                }

                // addSchedules is skipped when no row was changed.
                if (!updated.isEmpty()) {
                    // Apply the change.
                    planning.addSchedules(
                            updated,
                            auditorium,
                            true);
                }

            }

            choiceDialog.dispose();

        } catch (Exception e) {
            // Any failure, including one from the dialog, is shown with this panel as the parent.
            HypervisorDao.showError(e, this);
        }
    }

    /**
     * Retrieves the schedule sessions.
     * @return List of schedule sessions of the current day.
     */
    public final Vector<TimedEntry> getEntries() {
        // Returns the live Vector, not a copy, so a caller's changes affect the next
        // rebuildLabels.
        return entries;
    }

    /**
     * Launches the dialog for scheduling a session.
     * @param kdm Session to edit, or null for a new one.
     * @return true if a session was planned.
     */
    public final boolean editEntry(TimedEntry kdm) {
        // Initializations.
        boolean success = false;

        // success turns true only after a launcher has been started; any exception leaves it false
        // and the error is shown with no parent.
        try {
            // Initializations.
            Vector schedule = planning.getSchedules();
            ScheduleDialog localSchedDialog;
            LayoutItem selectedPresentation = null;

            if (kdm != null) {
                // Searches the schedule item matching the session code.
                for (LayoutItem currentLine : (Vector<LayoutItem>) schedule) {
                    // Takes the first schedule item whose title equals the session's code; when
                    // none matches, selectedPresentation stays null and the dialog opens with no
                    // preselection.
                    if (currentLine.getTitle().equals(kdm.getCode())) {
                        selectedPresentation = currentLine;
                        break;
                    }
                }

                // The interval spans one day: startInterval is startDate itself, and endInterval
                // is a copy moved one day ahead, so a start at 00:00 on day D gives an end at
                // 00:00 on D+1.
                Calendar startInterval = startDate;
                Calendar endInterval = (Calendar) startDate.clone();
                endInterval.add(Calendar.DAY_OF_YEAR, 1);

                Calendar filteredEndDate = null;
                if (kdm.getModifiedDate() != null) {
                    // Filter the end date from data.
                    filteredEndDate = Calendar.getInstance();
                    filteredEndDate.setTime(kdm.getModifiedDate());
                }

                kdm.getDuration();
                localSchedDialog = new ScheduleDialog(planning.getMainWindow(),
                            true,
                            schedule,
                            selectedPresentation,
                            startInterval,
                            endInterval,
                            endDate,
                            "Week".equals(kdm.getTitle()),
                            false, false, filteredEndDate);

            } else {
                // Same one-day interval as when editing, but with no preselected item and no
                // repeat settings.
                Calendar startInterval = startDate;
                Calendar endInterval = (Calendar) startDate.clone();
                endInterval.add(Calendar.DAY_OF_YEAR, 1);
                // show new schedule control.
                localSchedDialog = new ScheduleDialog(planning.getMainWindow(),
                            true, schedule,
                            startInterval,
                            endInterval,
                            endDate);
            }

            // The dialog's own selection replaces the item found above.
            selectedPresentation = localSchedDialog.getSelectedItem();

            if (localSchedDialog.isConfirmed() && selectedPresentation != null) {
                Calendar startTime = localSchedDialog.getStartDateTime();
                Calendar end = localSchedDialog.getEndDateTime();

                if (startTime != null && end != null) {

                    // The end must be strictly after the start; equal times plan nothing and
                    // return false.
                    if (end.compareTo(startTime) > 0) {

                        // Starts and ends are paired by index, so endList needs at least as many
                        // items as startList, or get throws and the catch returns false.
                        ArrayList startList = localSchedDialog.getOccurrenceDates();
                        ArrayList endList = localSchedDialog.getOccurrenceEndDates();

                        // duration becomes the largest findNextSlot value over all occurrence
                        // starts, and never less than 0; slots of 2, 5 and 3 give 5, and an empty
                        // startList gives 0.
                        long duration = 0;
                        int counter = 0;
                        for (Calendar currentStart : (ArrayList<Calendar>) startList) {
                            Calendar currentEnd = (Calendar) endList.get(counter);
                            long called = planning.getGrid().findNextSlot(currentStart, -1);
                            if (duration < called) {
                                duration = called;
                            }
                            counter++;
                        }

                        // Launch it.
                        PlanningLauncher launcher = new PlanningLauncher(planning.getMainWindow(),
                                auditorium,
                                planning.getTimeline(),
                                planning,
                                selectedPresentation.getTitle(),
                                startList,
                                endList,
                                localSchedDialog.getRepeatEndDate(),
                                localSchedDialog.isRepeatWeekly(),
                                duration);
                        launcher.start();
                        // Set after start returns; the outcome of the launcher itself is not
                        // waited for.
                        success = true;
                    }
                }
            }

            localSchedDialog.dispose();

        } catch (Exception ex) {
            HypervisorDao.showError(ex, null);
        }

        return success;
    }

    /**
     * Affiche le contenu du panneau.
     */
	@Override
	public final void paint(Graphics g) {
		// The outline is drawn after the children so it stays on top; subtracting one from the
		// height keeps the bottom edge inside the panel.
		super.paint(g);
		g.setColor(Color.BLACK);
		g.drawRect(0, 0, getWidth(), getHeight() - 1);
    }
}
