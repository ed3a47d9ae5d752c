/*
 * Drives the weekly scheduling panel end to end in real Swing windows against local server objects
 * listening on free ports, checking that shows planned, copied, deleted, moved or swapped reach
 * both the server's schedule and the model's recorded schedule. Every test builds a
 * ScheduleFixture and a main window on the temporary folder; most then plan shows through a room's
 * server and act through buttons and private fields reached by reflection. Dialogs.answer
 * registers how the next dialog of a given class is answered, so it is called before the action
 * that opens that dialog. Copies, transfers and refusals can finish after the triggering call
 * returns, so results are polled every 100 ms for up to ten seconds before asserting. The helpers
 * day, block, drag and planned share one rule: starts have seconds and milliseconds zeroed, so
 * they compare by exact milliseconds.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.PlaylistSelectionDialog;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.PlanningCell;
import fr.ralvedor.tms.util.ScheduleBlock;
import fr.ralvedor.tms.util.progress.ConfirmDialog;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The weekly schedule of a room whose server is a GDC stand-in, in the main window: a show sent to
 * the room's server is planned there and recorded; the day is copied onto the next day through
 * the duplication dialog (as a drop of a day does); the copy's day is ticked in the week view's
 * delete dialog, which deletes it from the server and the schedule. In the main window, the week
 * copy of the next week takes the show of the current week into it. A show dragged in the week
 * view to another time is there only, and two shows dragged one onto the other in the day view
 * swap, unless a third show holds the slot; between two rooms, each show is sent to its new room's
 * server first.
 */
public class WeeklyScheduleEditTest {

    /**
     * Show playlist id shared by the single-show tests: it is the key put in gdc.shows and the
     * value wrapped in a BinaryValue for scheduleShow, so both must use this same string.
     */
    private static final String SPL = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";

    /**
     * Gives each test a fresh root that holds the fixture's database and the main window's files,
     * removed once the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns a new Calendar so many days after first, at the given hour sharp; for example, first
     * on the 3rd at 09:30 with days 2 and hour 20 gives the 5th at 20:00:00.000. Calendar.add
     * rolls over month ends, and a negative count goes back, as day(first, -1, 23) does for the
     * day before first.
     */
    private static Calendar day(Calendar first, int days, int hour) {
        // Cloned because callers pass the same first calendar many times; changing it in place
        // would shift every later date built from it.
        Calendar c = (Calendar) first.clone();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        // Minute, second and millisecond are cleared so the result equals a stored session start
        // to the millisecond, which block and the cell search compare with ==.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Reads a private field of the dialog or panel by name and casts it to a button so the test
     * can click or tick it. getDeclaredField only looks at the runtime class itself, not its
     * superclasses; a missing field becomes an IllegalStateException and a field that is not a
     * button a ClassCastException, either of which fails the test.
     */
    private static AbstractButton field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (AbstractButton) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void sendsCopiesAndDeletesTheShowsOfADay() throws Exception {
        // The port is passed to the fixture through the configuration text, so the room's server
        // connects to the listener opened just after.
        int gdcPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + gdcPort + "\n", 2, "GDC-1")) {
            // The main window is built over the fixture database; its first room is the one whose
            // server listens on gdcPort.
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final Salle room = tms.getRooms().get(0);
            final JFrame frame = new JFrame();
            // One-element array so the lambda run on the event thread can hand the panel back to
            // the test thread.
            final ProgrammationHebdoPanel[] panel = new ProgrammationHebdoPanel[1];
            // invokeAndWait builds and shows the window on the event thread and blocks until it is
            // done, so the panel is ready when it returns.
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new ProgrammationHebdoPanel(tms);
                frame.setContentPane(panel[0]);
                frame.setSize(1200, 800);
                frame.setVisible(true);
            });
            // The panel opens on its weekly view, so the cast holds for the default mode.
            final WeeklySchedulePanel week = (WeeklySchedulePanel) panel[0].getCurrentView();
            // Next week, whose days the delete dialog offers.
            SwingUtilities.invokeAndWait(week::onSelectionChanged);
            // Read only after the selection change so first is the first day of the week the
            // delete dialog will offer.
            Calendar first = week.getFirstDay();
            // Source is the sixth day of the shown week at 20:00 and target the seventh at the
            // same hour, the day ticked later as dayBox7.
            Calendar source = day(first, 5, 20);
            Calendar target = day(first, 6, 20);

            // The playlist is registered on the server before scheduleShow so the server knows the
            // show it is asked to plan.
            gdc.shows.put(SPL, "<ShowPlaylist/>");
            // Send: the show is planned on the server and recorded for the room.
            room.getServer().scheduleShow(tms, new BinaryValue(SPL), source.getTime(), true, "Show", 7200L, null,
                    room.getParentServer());
            // One entry on the server and one session in the model between the sixth day's
            // midnight and the seventh's.
            assertEquals(1, gdc.schedules.size());
            assertEquals(1, tms.getModel().getSchedules(room, day(first, 5, 0), day(first, 6, 0), false, false).size());

            // Copy the day onto the next one: the dialog is confirmed with its first choice (the shown room).
            Dialogs.answer(DuplicationDialog.class, dialog -> field(dialog, "confirmButton").doClick());
            SwingUtilities.invokeAndWait(() -> panel[0].duplicateDay(day(first, 5, 0), day(first, 6, 0)));
            // The copy may be recorded after duplicateDay returns, so the seventh day is queried
            // every 100 ms, up to 100 times, until it holds a session.
            Vector<ScheduleEntry2> copied = new Vector<ScheduleEntry2>();
            for (int i = 0; i < 100 && copied.isEmpty(); i++) {
                Thread.sleep(100);
                copied = tms.getModel().getSchedules(room, day(first, 6, 0), day(first, 7, 0), false, false);
            }
            // Two server entries: the original and its copy.
            assertEquals(2, gdc.schedules.size());
            assertEquals(1, copied.size());
            // The copy keeps the 20:00 start, moved exactly one day.
            assertEquals(target.getTime(), copied.get(0).getDate());

            // Delete the copy: its day is ticked in the week view's delete dialog.
            Dialogs.answer(WeeklyDeleteDialog.class, dialog -> {
                // Ticks the seventh day of the week, the day that holds the copy, then validates.
                field(dialog, "dayBox7").setSelected(true);
                field(dialog, "validateButton").doClick();
            });
            // The delete dialog answered above is expected to open during this call, since the
            // assertions that follow check the deletion without polling.
            SwingUtilities.invokeAndWait(week::resetLayout);
            SwingUtilities.invokeAndWait(frame::dispose);
            // Only the copy is gone from the server and the model; the original on the sixth day
            // is still recorded.
            assertEquals(1, gdc.schedules.size());
            assertEquals(0, tms.getModel().getSchedules(room, day(first, 6, 0), day(first, 7, 0), false, false).size());
            assertEquals(1, tms.getModel().getSchedules(room, day(first, 5, 0), day(first, 6, 0), false, false).size());
        }
    }

    @Test
    public void copiesThePreviousWeekIntoTheShownWeek() throws Exception {
        int gdcPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + gdcPort + "\n", 2, "GDC-1")) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final Salle room = tms.getRooms().get(0);
            // Shows the scheduling panel inside the main window itself, then finds it by class in
            // the content pane.
            SwingUtilities.invokeAndWait(tms::showProgrammation);
            final ProgrammationHebdoPanel panel = ScheduleFixture.find(tms.getContentPane(), ProgrammationHebdoPanel.class).get(0);
            // Moves on one week, so first below is the first day of next week and the current week
            // becomes the previous one.
            SwingUtilities.invokeAndWait(() -> field(panel, "nextButton").doClick());
            Calendar first = panel.getCurrentView().getFirstDay();
            // A show on the last day of the current week.
            gdc.shows.put(SPL, "<ShowPlaylist/>");
            // day(first, -1, 23) is the day before first, the last day of the current week, at
            // 23:00.
            room.getServer().scheduleShow(tms, new BinaryValue(SPL), day(first, -1, 23).getTime(), true, "Show", 1800L, null,
                    room.getParentServer());

            Dialogs.answer(DuplicationDialog.class, dialog -> field(dialog, "confirmButton").doClick());
            // With the duplication dialog confirmed, copying the previous week into the shown one
            // moves the show by seven days: day -1 becomes day 6, still at 23:00.
            SwingUtilities.invokeAndWait(() -> field(panel, "allWeeksButton").doClick());
            Vector<ScheduleEntry2> copied = new Vector<ScheduleEntry2>();
            for (int i = 0; i < 100 && copied.isEmpty(); i++) {
                Thread.sleep(100);
                copied = tms.getModel().getSchedules(room, day(first, 6, 0), day(first, 7, 0), false, false);
            }
            assertEquals(1, copied.size());
            assertEquals(day(first, 6, 23).getTime(), copied.get(0).getDate());
            // The server now holds the original and the copy.
            assertEquals(2, gdc.schedules.size());
        }
    }

    /** The showing block of the show of that title at that start, or null. */
    private static ScheduleBlock block(Container view, Calendar start, String title) {
        for (ScheduleBlock block : ScheduleFixture.find(view, ScheduleBlock.class)) {
            // Only blocks on screen count, and the start must match to the millisecond, so callers
            // pass starts built by day. The first match is returned, so two showing blocks with
            // one start and title cannot be told apart.
            if (block.isShowing() && block.getSession().getDate().getTime() == start.getTimeInMillis() && title.equals(block.getSession().getTitle())) {
                return block;
            }
        }
        return null;
    }

    /**
     * Once the view shows the block, the mouse as the user drags it: pressed on it, released over
     * the middle of the target, both found on the event thread so that no reload comes between.
     */
    private static void drag(Container view, Calendar start, String title, Supplier<JComponent> target) throws Exception {
        // Waits up to ten seconds for the block to be drawn; if it never is, the lookup on the
        // event thread gets null and the test fails there.
        for (int i = 0; i < 100 && block(view, start, title) == null; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> {
            ScheduleBlock block = block(view, start, title);
            JComponent over = target.get();
            // Scrolls the whole target into its viewport before coordinates are taken, so the
            // release point falls on visible cells.
            over.scrollRectToVisible(new Rectangle(0, 0, over.getWidth(), over.getHeight()));
            // Press with button 1 held, at the block's horizontal middle and 10 pixels below its
            // top, as a user grabbing the block would.
            block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, block.getWidth() / 2, 10, 1, false,
                    MouseEvent.BUTTON1));
            // The release is sent to the pressed block, as Swing does during a drag, so the
            // target's centre is converted into the block's coordinates; a 200 by 40 target gives
            // its point (100, 20) translated by the offset between the two components.
            Point p = SwingUtilities.convertPoint(over, over.getWidth() / 2, over.getHeight() / 2, block);
            // No modifier on release because the button is no longer held.
            block.dispatchEvent(new MouseEvent(block, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** The shows that the server and the schedule of the day hold, by start: "server {20:00=id}, recorded {20:00=id}". */
    private static String planned(GdcServerStandIn gdc, MainTMS tms, Salle room, Calendar day) {
        // TreeMaps sort by start so the same shows always give the same text whatever order the
        // server or model returns them in.
        Map<String, String> server = new TreeMap<String, String>();
        for (String[] schedule : gdc.schedules.values()) {
            // All server entries are read, whatever their day; field 1 is the time text and
            // characters 11 to 15 are its HH:mm part when it starts with a yyyy-MM-dd date and one
            // separator. Two entries at one time collapse into a single key.
            server.put(schedule[1].substring(11, 16), schedule[0]);
        }
        Map<String, String> recorded = new TreeMap<String, String>();
        for (ScheduleEntry2 entry : tms.getModel().getSchedules(room, day, day(day, 1, 0), false, false)) {
            // Recorded sessions of that day only, keyed by local HH:mm; the value is getRoom() as
            // text, which the assertions compare with show ids.
            recorded.put(new SimpleDateFormat("HH:mm").format(entry.getDate()), entry.getRoom().toString());
        }
        return "server " + server + ", recorded " + recorded;
    }

    /** Waits up to ten seconds for the server and the schedule to hold the given shows (start, then show id). */
    private static void assertPlanned(GdcServerStandIn gdc, MainTMS tms, Salle room, Calendar day, String... shows) throws Exception {
        // Arguments come in pairs, start then id; an odd count makes shows[i + 1] throw.
        Map<String, String> expected = new TreeMap<String, String>();
        for (int i = 0; i < shows.length; i += 2) {
            expected.put(shows[i], shows[i + 1]);
        }
        // The same expected map for both halves: the server and the model must agree.
        String wanted = "server " + expected + ", recorded " + expected;
        // Polls up to ten seconds, then asserts once more so a mismatch is reported with both
        // texts.
        for (int i = 0; i < 100 && !wanted.equals(planned(gdc, tms, room, day)); i++) {
            Thread.sleep(100);
        }
        assertEquals(wanted, planned(gdc, tms, room, day));
    }

    @Test
    public void aShowDraggedToAnotherTimeIsThereOnly() throws Exception {
        int gdcPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + gdcPort + "\n", 2, "GDC-1")) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final Salle room = tms.getRooms().get(0);
            // Records the playlist in the model with a 7200 s length before the drag, which opens
            // the playlist selection dialog for it.
            tms.getModel().savePlaylist(SPL, "Show", new ShowInfo2(new Vector<ScheduleRow>(), SPL, "2D", 7200L), "", (byte) 0, true);
            gdc.shows.put(SPL, "<ShowPlaylist><AnnotationText>Show</AnnotationText></ShowPlaylist>");
            final Container view = open(tms);
            // Seven days after the first shown day, the first day of next week, shown once
            // nextButton is clicked below.
            final Calendar first = day(((ProgrammationHebdoPanel) view).getCurrentView().getFirstDay(), 7, 0);
            room.getServer().scheduleShow(tms, new BinaryValue(SPL), day(first, 0, 14).getTime(), true, "Show", 7200L, null,
                    room.getParentServer());
            SwingUtilities.invokeAndWait(() -> field(view, "nextButton").doClick());

            // Dropped on the 18:00 cell: the playlist dialog, the transfer and its report are confirmed.
            Dialogs.answer(PlaylistSelectionDialog.class, dialog -> field(dialog, "validateButton").doClick());
            Dialogs.answer(ConfirmDialog.class, dialog -> field(dialog, "okButton").doClick());
            Dialogs.accept();
            // The target is the planning cell that starts at exactly 18:00 on that day; null if
            // none is drawn, which fails the drag.
            drag(view, day(first, 0, 14), "Show", () -> {
                for (PlanningCell cell : ScheduleFixture.find(view, PlanningCell.class)) {
                    if (cell.getStart().getTimeInMillis() == day(first, 0, 18).getTimeInMillis()) {
                        return cell;
                    }
                }
                return null;
            });
            // Only 18:00 remains on the server and in the model: the 14:00 session moved rather
            // than copied.
            assertPlanned(gdc, tms, room, first, "18:00", SPL);
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(view).dispose());
        }
    }

    @Test
    public void twoShowsSwapInTheDayViewUnlessAThirdHoldsTheSlot() throws Exception {
        // Two show playlist ids, each pointing at its own composition below.
        final String evening = "a1d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51";
        final String late = "b1d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51";
        int gdcPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + gdcPort + "\n", 2, "GDC-1")) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final Salle room = tms.getRooms().get(0);
            // Shows of 2 h and 1 h: the server gives each the length of its composition.
            gdc.addCpl("c1d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51", "Evening").seconds = 7200;
            gdc.addCpl("d1d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51", "Late").seconds = 3600;
            gdc.shows.put(evening, "<ShowPlaylist><AnnotationText>Evening</AnnotationText><CompositionPlaylistId>urn:uuid:c1d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51</CompositionPlaylistId></ShowPlaylist>");
            gdc.shows.put(late, "<ShowPlaylist><AnnotationText>Late</AnnotationText><CompositionPlaylistId>urn:uuid:d1d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51</CompositionPlaylistId></ShowPlaylist>");
            final Container view = open(tms);
            // First day of next week, the day shown in the day view after nextButton and
            // dayRadioButton.
            final Calendar first = day(((ProgrammationHebdoPanel) view).getCurrentView().getFirstDay(), 7, 0);
            room.getServer().scheduleShow(tms, new BinaryValue(evening), day(first, 0, 20).getTime(), true, "Evening", 7200L, null,
                    room.getParentServer());
            room.getServer().scheduleShow(tms, new BinaryValue(late), day(first, 0, 23).getTime(), true, "Late", 3600L, null,
                    room.getParentServer());
            // The day view of the first day of next week.
            SwingUtilities.invokeAndWait(() -> {
                field(view, "nextButton").doClick();
                field(view, "dayRadioButton").doClick();
            });

            // The 20:00 show dropped on the 23:00 one, and the swap confirmed.
            Dialogs.accept();
            // Evening at 20:00 is dropped on Late at 23:00; with the swap confirmed, Late takes
            // 20:00 and Evening 23:00.
            drag(view, day(first, 0, 20), "Evening", () -> block(view, day(first, 0, 23), "Late"));
            assertPlanned(gdc, tms, room, first, "20:00", late, "23:00", evening);

            // A third show at 21:15: the 2 h show would hold its slot from 20:00, so the swap back is refused.
            final Calendar third = day(first, 0, 21);
            third.set(Calendar.MINUTE, 15);
            // The third session reuses the late playlist at 21:15.
            room.getServer().scheduleShow(tms, new BinaryValue(late), third.getTime(), true, "Late", 3600L, null, room.getParentServer());
            // Refresh makes the view reload so the new 21:15 block is drawn; the loop then waits
            // up to ten seconds for it.
            SwingUtilities.invokeAndWait(() -> field(view, "refreshButton").doClick());
            for (int i = 0; i < 100 && block(view, third, "Late") == null; i++) {
                Thread.sleep(100);
            }
            Dialogs.accept();
            // Late at 20:00 dropped on Evening at 23:00 would put the 7200 s Evening at 20:00,
            // running to 22:00 over the 21:15 session.
            drag(view, day(first, 0, 20), "Late", () -> block(view, day(first, 0, 23), "Evening"));
            final String[] refusal = new String[1];
            Dialogs.answer(JDialog.class, dialog -> {
                // The refusal is expected as a JOptionPane dialog; its message is kept and its
                // first button clicked to close it.
                refusal[0] = String.valueOf(((JOptionPane) dialog.getContentPane()).getMessage());
                ScheduleFixture.find(dialog.getContentPane(), AbstractButton.class).get(0).doClick();
            });
            // Waits up to ten seconds for the refusal dialog to be answered.
            for (int i = 0; i < 100 && refusal[0] == null; i++) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(view).dispose());
            assertEquals(Messages.getInventoryMessage("MSG_AJOUT_SEANCE_CONFLIT"), refusal[0]);
            // Nothing moved: the server and model still hold all three sessions as before the
            // refused drag.
            assertPlanned(gdc, tms, room, first, "20:00", late, "21:15", late, "23:00", evening);
        }
    }

    @Test
    public void aSwapIsRefusedWhenTheIncomingShowsLeadTimeMeetsTheShowBefore() throws Exception {
        final String evening = "a2d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51";
        final String late = "b2d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51";
        int gdcPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + gdcPort + "\n", 2, "GDC-1")) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final Salle room = tms.getRooms().get(0);
            gdc.addCpl("c2d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51", "Evening").seconds = 7200;
            gdc.addCpl("d2d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51", "Late").seconds = 3600;
            gdc.shows.put(evening, "<ShowPlaylist><AnnotationText>Evening</AnnotationText><CompositionPlaylistId>urn:uuid:c2d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51</CompositionPlaylistId></ShowPlaylist>");
            gdc.shows.put(late, "<ShowPlaylist><AnnotationText>Late</AnnotationText><CompositionPlaylistId>urn:uuid:d2d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51</CompositionPlaylistId></ShowPlaylist>");
            // The late show's playlist starts 30 min before its session time.
            ShowInfo2 leadIn = new ShowInfo2(new Vector<ScheduleRow>(), late, "2D", 3600L);
            leadIn.setTertiaryLevel(1800);
            // Saved in the model so the swap check reads the 1800 s lead on the late playlist.
            tms.getModel().savePlaylist(late, "Late", leadIn, "", (byte) 0, true);
            final Container view = open(tms);
            final Calendar first = day(((ProgrammationHebdoPanel) view).getCurrentView().getFirstDay(), 7, 0);
            // Early session at 17:45; with 7200 s it ends at 19:45.
            final Calendar early = day(first, 0, 17);
            early.set(Calendar.MINUTE, 45);
            // Each row is id, start and length in seconds.
            for (Object[] show : new Object[][] { { evening, early, 7200L }, { evening, day(first, 0, 20), 7200L }, { late, day(first, 0, 23), 3600L } }) {
                room.getServer().scheduleShow(tms, new BinaryValue((String) show[0]), ((Calendar) show[1]).getTime(), true,
                        show[0] == late ? "Late" : "Evening", (Long) show[2], null, room.getParentServer());
            }
            SwingUtilities.invokeAndWait(() -> {
                field(view, "nextButton").doClick();
                field(view, "dayRadioButton").doClick();
            });

            // The 23:00 show dropped on the 20:00 one: from 19:30 it would meet the show ending at 19:45.
            Dialogs.accept();
            // Late would start at 20:00 and its playlist 1800 s earlier, at 19:30, before the
            // 17:45 session ends at 19:45, so the swap is refused.
            drag(view, day(first, 0, 23), "Late", () -> block(view, day(first, 0, 20), "Evening"));
            final String[] refusal = new String[1];
            Dialogs.answer(JDialog.class, dialog -> {
                refusal[0] = String.valueOf(((JOptionPane) dialog.getContentPane()).getMessage());
                ScheduleFixture.find(dialog.getContentPane(), AbstractButton.class).get(0).doClick();
            });
            for (int i = 0; i < 100 && refusal[0] == null; i++) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(view).dispose());
            assertEquals(Messages.getInventoryMessage("MSG_AJOUT_SEANCE_CONFLIT"), refusal[0]);
        }
    }

    @Test
    public void aSwapBetweenRoomsSendsEachShowToItsNewRoomsServerFirst() throws Exception {
        final String evening = "e1d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51";
        final String kids = "f1d3c2b0-aa44-4e55-b1c6-0d9f8e7a6b51";
        int gdcPort = ScheduleFixture.freePort();
        // A second free port for room 1's server, passed in the same configuration text.
        int doremiPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort);
                KlvServerStandIn doremi = new KlvServerStandIn(doremiPort);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + gdcPort + "\ndoremiPort=" + doremiPort + "\n", 1, "H0001234")) {
            // Room 1 on a Doremi server, room 2 on a GDC server, each holding its own show only.
            fixture.database.saveSalleLinks(new ArrayList<Salle>(), new ArrayList<Salle>(Arrays.asList(new Salle(fixture.database, "2", 2,
                    "127.0.0.1", "", 2, "GDC-1", "127.0.0.1", "", "", "", "", true, true))), new ArrayList<Integer>(), new ArrayList<Integer>(Arrays.asList(0)));
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final Salle room1 = tms.getRooms().get(0);
            final Salle room2 = tms.getRooms().get(1);
            // Lengths 7200 s and 5400 s are recorded in the model for both playlists.
            tms.getModel().savePlaylist(evening, "Evening show", new ShowInfo2(new Vector<ScheduleRow>(), evening, "2D", 7200L), "", (byte) 0, true);
            tms.getModel().savePlaylist(kids, "Kids show", new ShowInfo2(new Vector<ScheduleRow>(), kids, "2D", 5400L), "", (byte) 0, true);
            // Room 1's server receives the evening playlist directly, while room 2's server holds
            // only the kids playlist.
            room1.getServer().sendCommand("<ShowPlaylist><Id>urn:uuid:" + evening + "</Id><AnnotationText>Evening show</AnnotationText></ShowPlaylist>", false);
            gdc.shows.put(kids, "<ShowPlaylist><AnnotationText>Kids show</AnnotationText></ShowPlaylist>");
            final Container view = open(tms);
            final Calendar first = day(((ProgrammationHebdoPanel) view).getCurrentView().getFirstDay(), 7, 0);
            room1.getServer().scheduleShow(tms, new BinaryValue(evening), day(first, 0, 20).getTime(), true, "Evening show", 7200L, null,
                    room1.getParentServer());
            room2.getServer().scheduleShow(tms, new BinaryValue(kids), day(first, 0, 15).getTime(), true, "Kids show", 5400L, null,
                    room2.getParentServer());
            SwingUtilities.invokeAndWait(() -> {
                field(view, "nextButton").doClick();
                field(view, "dayRadioButton").doClick();
            });

            // Room 1's 20:00 show dropped on room 2's 15:00 one, the swap and both transfers confirmed.
            Dialogs.accept();
            // Room 1's 20:00 Evening is dropped on room 2's 15:00 Kids in the day view.
            drag(view, day(first, 0, 20), "Evening show", () -> block(view, day(first, 0, 15), "Kids show"));
            // First transfer confirmed; the loop waits up to ten seconds until room 1's server
            // holds the kids playlist, sent before any schedule changes.
            Dialogs.answer(ConfirmDialog.class, dialog -> field(dialog, "okButton").doClick());
            for (int i = 0; i < 100 && !doremi.spls.containsKey(kids); i++) {
                Thread.sleep(100);
            }
            // Second transfer confirmed, sending the evening playlist to room 2's server.
            Dialogs.answer(ConfirmDialog.class, dialog -> field(dialog, "okButton").doClick());
            // Room 2 at 15:00 now holds the evening show on its server and in the model.
            assertPlanned(gdc, tms, room2, first, "15:00", evening);
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(view).dispose());
            Map<String, String> server = new TreeMap<String, String>();
            // Room 1's server schedule keyed by HH:mm, read the same way as in planned.
            for (KlvServerStandIn.Schedule schedule : doremi.schedules.values()) {
                server.put(schedule.time.substring(11, 16), schedule.splId);
            }
            Vector<ScheduleEntry2> recorded = tms.getModel().getSchedules(room1, first, day(first, 1, 0), false, false);
            // Room 1 now holds the kids show at 20:00, on its server and as its one recorded
            // session.
            assertEquals("{20:00=" + kids + "}", server.toString());
            assertEquals(1, recorded.size());
            assertEquals(kids, recorded.get(0).getRoom().toString());
        }
    }

    @Test
    public void aSessionOnATickedDayAlreadyPastIsRefused() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            // The week starts yesterday and the session is set for tomorrow at 00:00; today, ticked too, is past at 00:00.
            final Calendar today = day(Calendar.getInstance(), 0, 0);
            Dialogs.answer(PlaylistSelectionDialog.class, dialog -> {
                // The second day box is today, the day after the week's first; it is ticked, the
                // next plain dialog accepted, and validation tried.
                field(dialog, "secondDayBox").setSelected(true);
                Dialogs.accept();
                field(dialog, "validateButton").doClick();
                // Hidden by hand so the test goes on whatever validation did.
                dialog.setVisible(false);
            });
            final PlaylistSelectionDialog[] dialog = new PlaylistSelectionDialog[1];
            SwingUtilities.invokeAndWait(() -> dialog[0] = new PlaylistSelectionDialog(tms, true, new Vector<ChannelItem>(), false, null,
                    day(today, 1, 0), day(today, -1, 0), null, null, false, null));
            SwingUtilities.invokeAndWait(dialog[0]::dispose);
            // No dates are selected because today at 00:00 is already past.
            assertNull(dialog[0].getSelectedDates());
        }
    }

    @Test
    public void anEventMovedBeforeTheShownWeekIsNotLost() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            // First is a week from today at midnight; before is two days earlier at 20:00, inside
            // the third day at 20:00.
            final Calendar first = day(Calendar.getInstance(), 7, 0);
            final Calendar before = day(first, -2, 20);
            final Calendar inside = day(first, 2, 20);
            final ProgrammationHebdoDialog[] dialog = new ProgrammationHebdoDialog[2];
            // The start date moved by the user: before the shown week, then (for a new event) back into it.
            Dialogs.answer(ProgrammationHebdoDialog.class, shown -> {
                moveStart(shown, before);
                field(shown, "validateButton").doClick();
            });
            // Dialog for an existing event starting on the second day at 20:00 for 7200 s; its
            // handler moves the start before the shown week and validates.
            SwingUtilities.invokeAndWait(() -> dialog[0] = new ProgrammationHebdoDialog(tms, true, first, day(first, 1, 20), day(first, 1, 22),
                    true, false, new ScheduleEntry2(null, day(first, 1, 20).getTime(), "Event", 7200L, null), null));
            // For a new event a name is typed, the start moved out of the week and then back into
            // it.
            Dialogs.answer(ProgrammationHebdoDialog.class, shown -> {
                shown.nameField.setText("Event");
                moveStart(shown, before);
                moveStart(shown, inside);
                field(shown, "validateButton").doClick();
            });
            SwingUtilities.invokeAndWait(() -> dialog[1] = new ProgrammationHebdoDialog(tms, true, first, day(first, 1, 20), false, null, null));
            SwingUtilities.invokeAndWait(() -> {
                dialog[0].dispose();
                dialog[1].dispose();
            });
            // The date outside the shown week is kept rather than dropped.
            assertEquals(Arrays.asList(before.getTime()), dates(dialog[0].getRepetitionDates()));
            // Only the final date remains for the new event; the earlier move out of the week
            // leaves nothing behind.
            assertEquals(Arrays.asList(inside.getTime()), dates(dialog[1].getRepetitionDates()));
        }
    }

    /**
     * Sets the private start picker, then calls the dialog's handler directly so the dialog reacts
     * as it would to the user's choice.
     */
    private static void moveStart(ProgrammationHebdoDialog dialog, Calendar start) {
        try {
            Field picker = ProgrammationHebdoDialog.class.getDeclaredField("startDatePicker");
            picker.setAccessible(true);
            ((JXDatePicker) picker.get(dialog)).setDate(start.getTime());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        dialog.startDatePickerActionPerformed(null);
    }

    /**
     * Compared as Dates because Calendar.equals also weighs calendar settings such as time zone,
     * while Date compares instants only.
     */
    private static List<Date> dates(List<Calendar> calendars) {
        List<Date> dates = new ArrayList<Date>();
        for (Calendar c : calendars) {
            dates.add(c.getTime());
        }
        return dates;
    }

    @Test
    public void aShowOverThreeDaysIsDrawnOnEachDay() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final Container view = open(tms);
            final ProgrammationPanelBase week = ((ProgrammationHebdoPanel) view).getCurrentView();
            final List<Integer> columns = new ArrayList<Integer>();
            // Waits up to ten seconds for the layout to give the top layer a width, so each
            // column's width is above zero for the division below.
            for (int i = 0; i < 100 && week.getTopLayer().getWidth() < 7; i++) {
                Thread.sleep(100);
            }
            // From 20:00 on the second day to 10:00 on the fourth: one rectangle in each of the three day columns.
            SwingUtilities.invokeAndWait(() -> {
                Calendar first = week.getFirstDay();
                // x / width gives the day column of each rectangle when columns are equal in
                // width; with 150-pixel columns, a rectangle at x 300 is column 2.
                for (Rectangle r : week.computeBlocks(day(first, 1, 20), day(first, 3, 10), null)) {
                    columns.add(r.x / r.width);
                }
                SwingUtilities.getWindowAncestor(view).dispose();
            });
            // Columns 1, 2 and 3 are the second, third and fourth days.
            assertEquals(Arrays.asList(1, 2, 3), columns);
        }
    }

    @Test
    public void theProgressOverlayShowsOnceATaskStarts() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final ProgrammationHebdoPanel view = (ProgrammationHebdoPanel) open(tms);
            // No delay: the overlay is revealed by the next turn of the event thread.
            view.progress.startTask(0L, true, 0, null);
            final boolean[] shown = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                // Read on the event thread, after anything the task start queued there.
                shown[0] = view.progress.isShowing();
                SwingUtilities.getWindowAncestor(view).dispose();
            });
            assertTrue(shown[0]);
        }
    }

    @Test
    public void theEventThreadGoesOnWhileTheProgressOverlayWaitsForItsDelay() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final ProgrammationHebdoPanel view = (ProgrammationHebdoPanel) open(tms);
            // A 500 ms delay before the overlay shows.
            view.progress.startTask(500L, true, 0, null);
            final boolean[] shown = new boolean[2];
            // The next turn of the event thread comes before the delay ends; the overlay after it.
            SwingUtilities.invokeAndWait(() -> shown[0] = view.progress.isShowing());
            // 1500 ms is well past the 500 ms delay.
            Thread.sleep(1500);
            SwingUtilities.invokeAndWait(() -> {
                shown[1] = view.progress.isShowing();
                SwingUtilities.getWindowAncestor(view).dispose();
            });
            assertFalse(shown[0]);
            assertTrue(shown[1]);
        }
    }

    /** The weekly schedule panel in a window, on the current week. */
    private static Container open(MainTMS tms) throws Exception {
        // A visible 1200 by 800 frame gives components real sizes and lets isShowing be true;
        // callers dispose it through the panel's window ancestor.
        final JFrame frame = new JFrame();
        final ProgrammationHebdoPanel[] panel = new ProgrammationHebdoPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new ProgrammationHebdoPanel(tms);
            frame.setContentPane(panel[0]);
            frame.setSize(1200, 800);
            frame.setVisible(true);
        });
        return panel[0];
    }
}
