package fr.ralvedor.tms.gui.programmationhebdo;

import static org.junit.Assert.assertEquals;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The weekly schedule of a room whose server is a GDC stand-in, in the main window: a show sent to
 * the room's server is planned there and recorded; the day is copied onto the next day through
 * the duplication dialog (as a drop of a day does); the copy's day is ticked in the week view's
 * delete dialog, which deletes it from the server and the schedule. In the main window, the week
 * copy of the next week takes the show of the current week into it.
 */
public class WeeklyScheduleEditTest {

    private static final String SPL = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static Calendar day(Calendar first, int days, int hour) {
        Calendar c = (Calendar) first.clone();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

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
        int gdcPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + gdcPort + "\n", 2, "GDC-1")) {
            final MainTMS tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final Salle room = tms.getRooms().get(0);
            final JFrame frame = new JFrame();
            final ProgrammationHebdoPanel[] panel = new ProgrammationHebdoPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new ProgrammationHebdoPanel(tms);
                frame.setContentPane(panel[0]);
                frame.setSize(1200, 800);
                frame.setVisible(true);
            });
            final WeeklySchedulePanel week = (WeeklySchedulePanel) panel[0].getCurrentView();
            // Next week, whose days the delete dialog offers.
            SwingUtilities.invokeAndWait(week::onSelectionChanged);
            Calendar first = week.getFirstDay();
            Calendar source = day(first, 5, 20);
            Calendar target = day(first, 6, 20);

            gdc.shows.put(SPL, "<ShowPlaylist/>");
            // Send: the show is planned on the server and recorded for the room.
            room.getServer().scheduleShow(tms, new BinaryValue(SPL), source.getTime(), true, "Show", 7200L, null,
                    room.getParentServer());
            assertEquals(1, gdc.schedules.size());
            assertEquals(1, tms.getModel().getSchedules(room, day(first, 5, 0), day(first, 6, 0), false, false).size());

            // Copy the day onto the next one: the dialog is confirmed with its first choice (the shown room).
            Dialogs.answer(DuplicationDialog.class, dialog -> field(dialog, "confirmButton").doClick());
            SwingUtilities.invokeAndWait(() -> panel[0].duplicateDay(day(first, 5, 0), day(first, 6, 0)));
            Vector<ScheduleEntry2> copied = new Vector<ScheduleEntry2>();
            for (int i = 0; i < 100 && copied.isEmpty(); i++) {
                Thread.sleep(100);
                copied = tms.getModel().getSchedules(room, day(first, 6, 0), day(first, 7, 0), false, false);
            }
            assertEquals(2, gdc.schedules.size());
            assertEquals(1, copied.size());
            assertEquals(target.getTime(), copied.get(0).getDate());

            // Delete the copy: its day is ticked in the week view's delete dialog.
            Dialogs.answer(WeeklyDeleteDialog.class, dialog -> {
                field(dialog, "dayBox7").setSelected(true);
                field(dialog, "validateButton").doClick();
            });
            SwingUtilities.invokeAndWait(week::resetLayout);
            SwingUtilities.invokeAndWait(frame::dispose);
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
            SwingUtilities.invokeAndWait(tms::showProgrammation);
            final ProgrammationHebdoPanel panel = ScheduleFixture.find(tms.getContentPane(), ProgrammationHebdoPanel.class).get(0);
            SwingUtilities.invokeAndWait(() -> field(panel, "nextButton").doClick());
            Calendar first = panel.getCurrentView().getFirstDay();
            // A show on the last day of the current week.
            gdc.shows.put(SPL, "<ShowPlaylist/>");
            room.getServer().scheduleShow(tms, new BinaryValue(SPL), day(first, -1, 23).getTime(), true, "Show", 1800L, null,
                    room.getParentServer());

            Dialogs.answer(DuplicationDialog.class, dialog -> field(dialog, "confirmButton").doClick());
            SwingUtilities.invokeAndWait(() -> field(panel, "allWeeksButton").doClick());
            Vector<ScheduleEntry2> copied = new Vector<ScheduleEntry2>();
            for (int i = 0; i < 100 && copied.isEmpty(); i++) {
                Thread.sleep(100);
                copied = tms.getModel().getSchedules(room, day(first, 6, 0), day(first, 7, 0), false, false);
            }
            assertEquals(1, copied.size());
            assertEquals(day(first, 6, 23).getTime(), copied.get(0).getDate());
            assertEquals(2, gdc.schedules.size());
        }
    }
}
