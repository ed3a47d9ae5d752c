package fr.ralvedor.tms.gui.programmationhebdo;

import static org.junit.Assert.assertEquals;

import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The weekly schedule of a room whose server is a GDC stand-in: a show sent to the room's server
 * is planned there and recorded; the day is copied onto the next day (the copy of a day that
 * duplicateDay starts once its dialog is answered); the copy is deleted from the server and the
 * schedule, as the week view's delete does (its dialogs need a MainTMS window).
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

    @Test
    public void sendsCopiesAndDeletesTheShowsOfADay() throws Exception {
        int gdcPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + gdcPort + "\n", 2, "GDC-1")) {
            final Salle room = fixture.main.getRooms().get(0);
            final JFrame frame = new JFrame();
            final ProgrammationHebdoPanel[] panel = new ProgrammationHebdoPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                panel[0] = new ProgrammationHebdoPanel(fixture.main);
                frame.setContentPane(panel[0]);
                frame.setSize(1200, 800);
                frame.setVisible(true);
            });
            final WeeklySchedulePanel week = (WeeklySchedulePanel) panel[0].getCurrentView();
            Calendar first = week.getFirstDay();
            Calendar source = day(first, 5, 20);
            Calendar target = day(first, 6, 20);

            gdc.shows.put(SPL, "<ShowPlaylist/>");
            // Send: the show is planned on the server and recorded for the room.
            room.getServer().scheduleShow(fixture.main, new BinaryValue(SPL), source.getTime(), true, "Show", 7200L, null,
                    room.getParentServer());
            assertEquals(1, gdc.schedules.size());
            assertEquals(1, fixture.main.getModel().getSchedules(room, day(first, 5, 0), day(first, 6, 0), false, false).size());

            // Copy the day onto the next one.
            ArrayList<Salle> rooms = new ArrayList<Salle>();
            rooms.add(room);
            DuplicateScheduleManager manager = new DuplicateScheduleManager(fixture.main, panel[0], panel[0].progress, rooms, 1);
            ScreenDuplicator duplicator = new ScreenDuplicator(fixture.main, panel[0], room, manager, day(first, 5, 0),
                    day(first, 6, 0), day(first, 6, 0), day(first, 7, 0));
            manager.finished.put(duplicator, false);
            duplicator.start();
            for (int i = 0; i < 100 && !manager.finished.get(duplicator); i++) {
                Thread.sleep(100);
            }
            Vector<ScheduleEntry2> copied = fixture.main.getModel().getSchedules(room, day(first, 6, 0), day(first, 7, 0), false, false);
            assertEquals(2, gdc.schedules.size());
            assertEquals(1, copied.size());
            assertEquals(target.getTime(), copied.get(0).getDate());

            // Delete the copy: the week view's delete (once its dialog is answered) cancels it on the server.
            room.getServer().sendTo(copied.get(0), fixture.main);
            SwingUtilities.invokeAndWait(frame::dispose);
            assertEquals(1, gdc.schedules.size());
            assertEquals(0, fixture.main.getModel().getSchedules(room, day(first, 6, 0), day(first, 7, 0), false, false).size());
            assertEquals(1, fixture.main.getModel().getSchedules(room, day(first, 5, 0), day(first, 6, 0), false, false).size());
        }
    }
}
