/*
 * Tests display planning against a DisplayServerStandIn on a free port, with a ScheduleFixture
 * that supplies the database and the main object from a displayUrl setting aimed at that port.
 * serveHall writes that address into TmsServerClient's static host and fills the maps the server
 * answers from. Planning and deletion are started through PlanningLauncher and ScheduleDeleter,
 * and the tests then poll the server's schedules and the SessionPanel components found in the
 * frame, with an empty invokeAndWait to let pending Swing events run. Dialogs are answered through
 * Dialogs.answer before the call that opens them, and private widgets are read with the field
 * helper.
 */
package fr.ralvedor.tms.gui.planning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.gui.design.TmsServerClient;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.equipment.standin.DisplayServerStandIn;

import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A layout scheduled on a display from the display planning is planned on the display server
 * (its stand-in) and shows in the week calendar of the display; deleted, it leaves both. In the
 * main window, the week is copied to another display through the duplication dialog, and the
 * table view of a day lists its layout. The grid opens from the Afficheurs entry on the chosen
 * display's week, and its Create button plans the layout chosen in its list.
 */
public class DisplayPlanningTest {

    /**
     * Holds the media folder of the display server and the root of ScheduleFixture.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scheduledLayoutIsPlannedShownAndDeleted() throws Exception {
        // The same free port is given to the display server and, through displayUrl, to the
        // fixture.
        int port = ScheduleFixture.freePort();
        // Both resources close at the end of the block, the fixture first and the display server
        // last.
        try (DisplayServerStandIn displays = new DisplayServerStandIn(port, tmp.newFolder("media"));
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "displayUrl=127.0.0.1:" + port + "\n", 0, null)) {
            // Served before the panel is built, so the panel's display choice finds Hall-1.
            serveHall(displays);
            final JFrame frame = new JFrame();
            final SchedulePanel2[] panel = showIn(frame, fixture.main);
            // Hall-1 is the only display served, so it is the one selected.
            assertEquals("Hall-1", panel[0].getSelectedDisplay().getName());

            // Tomorrow at 14:00 to 17:00, so the layout is planned in the future.
            Calendar start = tomorrowAtTwo();
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.HOUR_OF_DAY, 3);
            List<SessionPanel> sessions = planLayoutA(fixture.main, frame, panel[0], start, end);
            // The single planned schedule; its from field must equal start in milliseconds.
            DisplayServerStandIn.Schedule planned = displays.schedules.values().iterator().next();
            assertEquals("Layout A", planned.design);
            assertEquals("Hall-1", planned.display);
            assertEquals(start.getTimeInMillis(), planned.from);
            assertEquals(1, sessions.size());
            assertEquals(start.getTime(), sessions.get(0).getSession().getStartDate());

            // Deletes the one session found, through a Vector holding just its timed entry.
            new ScheduleDeleter(fixture.main, panel[0], null, new Vector<TimedEntry>(Arrays.asList(sessions.get(0).getSession())),
                    panel[0].getSelectedDisplay(), false).start();
            // Up to 100 rounds of 100 ms (10 s); each round runs pending Swing events and then
            // looks for SessionPanel components again.
            for (int i = 0; i < 100 && !sessions.isEmpty(); i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
                sessions = ScheduleFixture.find(frame.getContentPane(), SessionPanel.class);
            }
            // The frame is disposed before the assertions, so a failing assertion does not leave
            // it open.
            frame.dispose();
            assertEquals(0, displays.schedules.size());
            assertEquals(0, sessions.size());
        }
    }

    /** Points the client at the stand-in, which serves the model Hall, its Layout A and the display Hall-1. */
    private static void serveHall(DisplayServerStandIn displays) throws Exception {
        // TmsServerClient reads the displayUrl setting once, when first used (by any test).
        Field host = TmsServerClient.class.getDeclaredField("host");
        host.setAccessible(true);
        // Writes the displayUrl set by this test's fixture into the static field, so the client
        // talks to this test's port.
        host.set(null, ConfigSettings.getDisplayUrl());
        // Model Hall with one property; Layout A belongs to Hall, and display Hall-1 is given an
        // address and a second string.
        displays.models.put("Hall", Arrays.asList(new DisplayServerStandIn.Property("affiche", "zone1", "film")));
        displays.layouts.put("Layout A", "Hall");
        displays.displays.put("Hall-1", new String[] {"127.0.0.1", "00:11:22:33:44:55"});
    }

    /** Plans Layout A from start to end on the panel's display, and returns the sessions shown once it is planned. */
    private static List<SessionPanel> planLayoutA(MainTMS main, JFrame frame, SchedulePanel2 panel, Calendar start, Calendar end)
            throws Exception {
        // One start and one end, so a single occurrence from start to end.
        new PlanningLauncher(main, panel.getSelectedDisplay(), null, panel, "Layout A",
                new ArrayList<Calendar>(Arrays.asList(start)), new ArrayList<Calendar>(Arrays.asList(end)), start, false, 1)
                .start();
        List<SessionPanel> sessions = null;
        // Polls for up to 10 s until a session shows; an empty list is returned if none does, and
        // the callers' assertions report it.
        for (int i = 0; i < 100 && (sessions == null || sessions.isEmpty()); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
            sessions = ScheduleFixture.find(frame.getContentPane(), SessionPanel.class);
        }
        return sessions;
    }

    private static SchedulePanel2[] showIn(JFrame frame, MainTMS main) throws Exception {
        // One-element array so that the panel built in the lambda reaches the caller.
        final SchedulePanel2[] panel = new SchedulePanel2[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new SchedulePanel2(main);
            frame.setContentPane(panel[0]);
            frame.setSize(1200, 800);
            // The frame is shown, so its content pane holds the panel that ScheduleFixture.find
            // searches.
            frame.setVisible(true);
        });
        return panel;
    }

    private static Calendar tomorrowAtTwo() {
        // Local time, one day ahead, set to 14:00:00.000 exactly so it matches the from field of
        // the server's schedule in milliseconds.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 1);
        start.set(Calendar.HOUR_OF_DAY, 14);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        return start;
    }

    private static Object field(Object owner, String name) throws Exception {
        // Throws checked exceptions, so callers inside lambdas wrap them in IllegalStateException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void weekIsCopiedToAnotherDisplayAndADayShowsInTheTableView() throws Exception {
        int port = ScheduleFixture.freePort();
        try (DisplayServerStandIn displays = new DisplayServerStandIn(port, tmp.newFolder("media"));
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "displayUrl=127.0.0.1:" + port + "\n", 0, null)) {
            serveHall(displays);
            // Hall-2 is the display the week is copied to.
            displays.displays.put("Hall-2", new String[] {"127.0.0.1", "00:11:22:33:44:56"});
            MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final JFrame frame = new JFrame();
            final SchedulePanel2[] panel = showIn(frame, tms);
            assertEquals("Hall-1", panel[0].getSelectedDisplay().getName());
            Calendar start = tomorrowAtTwo();
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.HOUR_OF_DAY, 3);
            new PlanningLauncher(tms, panel[0].getSelectedDisplay(), null, panel[0], "Layout A",
                    new ArrayList<Calendar>(Arrays.asList(start)), new ArrayList<Calendar>(Arrays.asList(end)), start, false, 1)
                    .start();
            // Waits up to 10 s until the planned layout shows as a session in the frame.
            for (int i = 0; i < 100 && ScheduleFixture.find(frame.getContentPane(), SessionPanel.class).isEmpty(); i++) {
                Thread.sleep(100);
                SwingUtilities.invokeAndWait(() -> { });
            }

            // Copy the week to Hall-2, chosen in the dialog.
            Dialogs.answer(DuplicateSessionDialog.class, dialog -> {
                // Chooses copying to a display, picks the first target and validates; the target
                // is expected to be Hall-2, as the assertions below check.
                try {
                    ((AbstractButton) field(dialog, "toDisplayRadio")).setSelected(true);
                    ((JComboBox) field(dialog, "targetCombo")).setSelectedIndex(0);
                    ((AbstractButton) field(dialog, "validateButton")).doClick();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // Registered above, the dialog answer copies the week once this call opens the
            // duplication dialog.
            SwingUtilities.invokeAndWait(() -> SchedulePanel2.copySchedule(panel[0], null));
            // Only the server is checked here, so no Swing events are run while waiting for the
            // second schedule.
            for (int i = 0; i < 100 && displays.schedules.size() < 2; i++) {
                Thread.sleep(100);
            }
            assertEquals(2, displays.schedules.size());
            // The copy must be Layout A on Hall-2, starting exactly at the original start.
            assertTrue(displays.schedules.values().stream().anyMatch(s -> "Hall-2".equals(s.display)
                    && "Layout A".equals(s.design) && s.from == start.getTimeInMillis()));

            // The table view of the day lists its layout.
            final int[] rows = {-1};
            // Reads the number of rows the table view lists, then closes it with onToggle(false).
            Dialogs.answer(ScheduleDialog2.class, dialog -> {
                rows[0] = dialog.model.getRowCount();
                dialog.onToggle(false);
            });
            SwingUtilities.invokeAndWait(() -> {
                // Finds the day panel whose start date falls on the planned day; only the day of
                // year is compared, enough within a single week, and editSelection opens the table
                // view answered above.
                for (SchedulePanel day : ScheduleFixture.find(frame.getContentPane(), SchedulePanel.class)) {
                    try {
                        Calendar date = (Calendar) field(day, "startDate");
                        if (date.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR)) {
                            day.editSelection();
                        }
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            frame.dispose();
            // The day's table lists just the one layout.
            assertEquals(1, rows[0]);
        }
    }

    @Test
    public void gridOpensFromTheAfficheursEntryOnTheChosenDisplaysWeek() throws Exception {
        int port = ScheduleFixture.freePort();
        try (DisplayServerStandIn displays = new DisplayServerStandIn(port, tmp.newFolder("media"));
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "displayUrl=127.0.0.1:" + port + "\n", 0, null)) {
            serveHall(displays);
            displays.displays.put("Hall-2", new String[] {"127.0.0.1", "00:11:22:33:44:56"});
            MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            // The private Afficheurs button is clicked on the Swing event thread.
            SwingUtilities.invokeAndWait(((JButton) field(tms.getMenuPanel(), "displayersButton"))::doClick);
            // The menu shows the display editor as its current panel.
            Container editor = (Container) tms.getMenuPanel().getCurrentPanel();
            JComboBox combo = ScheduleFixture.find(editor, JComboBox.class).get(0);
            // Waits up to 10 s for the combo to hold both displays, Hall-1 and Hall-2.
            for (int i = 0; i < 100 && combo.getItemCount() < 2; i++) {
                Thread.sleep(100);
            }
            // Hall-2, next week, in the planning panel; then the button beside them
            SwingUtilities.invokeAndWait(() -> {
                // Index 1 is Hall-2, as checked on the grid below, and a spinner value of 1 picks
                // next week.
                combo.setSelectedIndex(1);
                ScheduleFixture.find(editor, JSpinner.class).get(0).setValue(1);
            });
            // The button that shares the combo's parent opens the grid.
            JButton open = ScheduleFixture.find(combo.getParent(), JButton.class).stream().filter(b -> b.getParent() == combo.getParent())
                    .findFirst().get();
            final SchedulePanel2[] grid = new SchedulePanel2[1];
            // The grid is the content pane of the dialog the button opens.
            Dialogs.answer(JDialog.class, dialog -> grid[0] = (SchedulePanel2) dialog.getContentPane());
            // invokeLater, not invokeAndWait, so the test thread is not held while the grid dialog
            // is open; the loop waits for the answer to capture it.
            SwingUtilities.invokeLater(open::doClick);
            for (int i = 0; i < 100 && grid[0] == null; i++) {
                Thread.sleep(100);
            }
            // Expected start of next week: the configured first day at the configured start hour,
            // with setFirstDayOfWeek called first so that setting DAY_OF_WEEK stays within the
            // week that starts on that day.
            Calendar week = Calendar.getInstance();
            week.setFirstDayOfWeek(ConfigSettings.getWeekStartDay());
            week.set(Calendar.DAY_OF_WEEK, ConfigSettings.getWeekStartDay());
            week.set(Calendar.HOUR_OF_DAY, ConfigSettings.getStartHour());
            week.set(Calendar.MINUTE, 0);
            week.set(Calendar.SECOND, 0);
            week.set(Calendar.MILLISECOND, 0);
            week.add(Calendar.WEEK_OF_YEAR, 1);
            assertEquals("Hall-2", grid[0].getSelectedDisplay().getName());
            assertEquals(week.getTime(), grid[0].getGrid().getWeekStart().getTime());

            // A layout planned on the grid reaches the display server; closed, the list shows it.
            Calendar start = (Calendar) week.clone();
            // 14:00 on the first day of the week shown in the grid.
            start.set(Calendar.HOUR_OF_DAY, 14);
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.HOUR_OF_DAY, 3);
            new PlanningLauncher(tms, grid[0].getSelectedDisplay(), null, grid[0], "Layout A",
                    new ArrayList<Calendar>(Arrays.asList(start)), new ArrayList<Calendar>(Arrays.asList(end)), start, false, 1)
                    .start();
            for (int i = 0; i < 100 && displays.schedules.isEmpty(); i++) {
                Thread.sleep(100);
            }
            // Closing the grid's window is what lets the editor's list pick up the planned layout;
            // the empty call after it runs the events that follow.
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(grid[0]).dispose());
            SwingUtilities.invokeAndWait(() -> { });
            DisplayServerStandIn.Schedule planned = displays.schedules.values().iterator().next();
            assertEquals("Hall-2", planned.display);
            assertEquals(start.getTimeInMillis(), planned.from);
            // The editor's first list shows the one planned layout.
            assertEquals(1, ScheduleFixture.find(editor, JList.class).get(0).getModel().getSize());
        }
    }

    @Test
    public void createPlansTheLayoutChosenInTheList() throws Exception {
        int port = ScheduleFixture.freePort();
        try (DisplayServerStandIn displays = new DisplayServerStandIn(port, tmp.newFolder("media"));
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "displayUrl=127.0.0.1:" + port + "\n", 0, null)) {
            serveHall(displays);
            // Layout B is listed second, so index 1 selects it, as the assertion checks.
            displays.layouts.put("Layout B", "Hall");
            final JFrame frame = new JFrame();
            final SchedulePanel2[] panel = showIn(frame, fixture.main);
            Calendar start = tomorrowAtTwo();
            SwingUtilities.invokeAndWait(() -> {
                panel[0].scheduleList.setSelectedIndex(1);
                panel[0].startDatePicker.setDate(start.getTime());
                panel[0].startHourSpinner.setValue(14);
                panel[0].endHourSpinner.setValue(17);
                // Recomputes the end date from the pickers and spinners set above: tomorrow from
                // 14:00 to 17:00.
                panel[0].updateEndDate();
            });
            assertEquals("Layout B", panel[0].scheduleList.getSelectedValue().toString());
            // invokeLater, because the click may open a dialog that would hold an invokeAndWait
            // call.
            SwingUtilities.invokeLater(() -> {
                try {
                    ((AbstractButton) field(panel[0], "createButton")).doClick();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // Waits up to 5 s for the server to receive the schedule.
            for (int i = 0; i < 50 && displays.schedules.isEmpty(); i++) {
                Thread.sleep(100);
            }
            // with the frame goes a failure message, which it owns
            SwingUtilities.invokeAndWait(frame::dispose);
            assertEquals(1, displays.schedules.size());
            assertEquals("Layout B", displays.schedules.values().iterator().next().design);
            // The plan starts at the picked date and the 14:00 hour.
            assertEquals(start.getTimeInMillis(), displays.schedules.values().iterator().next().from);
        }
    }

    @Test
    public void startPickedBeforeTheWeekThenBackInsideStillGivesItsDay() throws Exception {
        // The dialog's week reference is tomorrow at 14:00, and the start falls two days later.
        Calendar week = tomorrowAtTwo();
        Calendar start = (Calendar) week.clone();
        start.add(Calendar.DATE, 2);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 3);
        Dialogs.answer(ScheduleDialog.class, dialog -> {
            try {
                JXDatePicker picker = (JXDatePicker) field(dialog, "startDatePicker");
                // First the start is picked three days before the week, then put back on the start
                // day, with the picker's handler run after each change, before the dialog is
                // confirmed.
                picker.setDate(new Date(week.getTimeInMillis() - 3 * 86400000L));
                dialog.startDatePickerActionPerformed(null);
                picker.setDate(start.getTime());
                dialog.startDatePickerActionPerformed(null);
                dialog.onToggle(true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        final ScheduleDialog[] dialog = new ScheduleDialog[1];
        // Built on the Swing event thread, where the registered answer works on it; it is disposed
        // afterwards because the test only reads its result.
        SwingUtilities.invokeAndWait(() -> dialog[0] = new ScheduleDialog(null, true, new Vector<>(), start, end, week));
        dialog[0].dispose();
        // A single occurrence, on the start day, despite the start first being picked outside the
        // week.
        assertEquals(1, dialog[0].getOccurrenceDates().size());
    }

    @Test
    public void layoutStaysPlannedWhenItsEditEndsBeforeItsStart() throws Exception {
        int port = ScheduleFixture.freePort();
        try (DisplayServerStandIn displays = new DisplayServerStandIn(port, tmp.newFolder("media"));
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "displayUrl=127.0.0.1:" + port + "\n", 0, null)) {
            serveHall(displays);
            MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final JFrame frame = new JFrame();
            final SchedulePanel2[] panel = showIn(frame, tms);
            Calendar start = tomorrowAtTwo();
            Calendar end = (Calendar) start.clone();
            end.add(Calendar.HOUR_OF_DAY, 3);
            List<SessionPanel> sessions = planLayoutA(tms, frame, panel[0], start, end);
            // the user confirms the edit with an end date the day before the start
            Dialogs.answer(ScheduleDialog.class, dialog -> {
                dialog.endDatePicker.setDate(new Date(start.getTimeInMillis() - 86400000L));
                dialog.onToggle(true);
            });
            SessionPanel session = sessions.get(0);
            // invokeLater, because editTimes opens the dialog answered above.
            SwingUtilities.invokeLater(() -> session.editTimes(start, end));
            // Up to 3 s for the schedule to disappear; it stays, so the loop runs to its end
            // before the check.
            for (int i = 0; i < 30 && !displays.schedules.isEmpty(); i++) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(frame::dispose);
            // The layout is still planned on the server after an edit whose end falls before its
            // start.
            assertEquals(1, displays.schedules.size());
        }
    }
}
