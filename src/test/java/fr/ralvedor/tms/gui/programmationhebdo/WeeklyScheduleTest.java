/*
 * Checks that one run of ScheduleRefreshTask, with ticketing import turned on in the model, stores
 * a session served by the VistaStandIn web service in the first room's schedule, and that
 * ProgrammationHebdoPanel then draws it as exactly one ScheduleBlock. The SOAP endpoint is
 * published first and the model is pointed at its WSDL address. The import runs on the test
 * thread, and the schedule is read back over a four-day window. Only then is the Swing panel built
 * on the event thread. The endpoint is stopped in the finally block, so its port is released even
 * when an assertion fails.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import static org.junit.Assert.assertEquals;

import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.standin.GdcServerStandIn;
import fr.ralvedor.tms.util.ScheduleBlock;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.ws.Endpoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.VistaStandIn;

/**
 * The ticketing import (the task that ScheduleRefreshTimer runs every 10 minutes) merges the Vista
 * performances of a room into its schedule, and the week view of the room shows them.
 */
public class WeeklyScheduleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void importedPerformanceShowsInTheWeekOfItsRoom() throws Exception {
        // The session starts tomorrow at 20:00:00.000. Zeroing the seconds and milliseconds lets
        // the stored Date be compared with start.getTime() by plain equality.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 1);
        start.set(Calendar.HOUR_OF_DAY, 20);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        VistaStandIn vista = new VistaStandIn();
        // Both sessions use login "7" and last 7200000 ms, which is two hours and is read back
        // below as 7200 seconds. The second one has a different second argument, and the assertion
        // of a single entry for the first room expects it not to be imported there.
        vista.addSession("7", 1, "V-1", "Vista film", "3D", start.getTime(), new Date(start.getTimeInMillis() + 7200000L), 40, 60);
        vista.addSession("7", 2, "V-2", "Other room", "", start.getTime(), new Date(start.getTimeInMillis() + 7200000L), 1, 1);
        // Two separate free ports are taken: one for the SOAP endpoint, and one for
        // GdcServerStandIn, which the fixture's configuration text receives as gdcPort.
        int port = ScheduleFixture.freePort();
        Endpoint endpoint = vista.publish(port);
        int gdcPort = ScheduleFixture.freePort();
        try (GdcServerStandIn gdc = new GdcServerStandIn(gdcPort);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "gdcPort=" + gdcPort + "\n", 2, "GDC-1")) {
            TmsModelFacade model = fixture.main.getModel();
            model.setTicketingType("Vista");
            model.setTicketingAddress("http://127.0.0.1:" + port + VistaStandIn.PATH + "?wsdl");
            model.setTicketingLogin("7");
            model.setTicketingImport(true);
            ScheduleRefreshTimer timer = new ScheduleRefreshTimer(fixture.main, fixture.main.getRooms(), model);
            timer.firstRun = false;
            // The timer is never scheduled. Its task is run once, directly on this thread, and the
            // assertions that follow read the schedule as soon as run returns.
            new ScheduleRefreshTask(timer).run();

            Salle room = fixture.main.getRooms().get(0);
            // The window runs from two days before the start to two days after it. The session
            // falls inside it whatever the time of day when the test runs.
            Calendar from = (Calendar) start.clone();
            from.add(Calendar.DATE, -2);
            Calendar to = (Calendar) start.clone();
            to.add(Calendar.DATE, 2);
            Vector<ScheduleEntry2> imported = model.getSchedules(room, from, to, true, false);
            assertEquals(1, imported.size());
            assertEquals(start.getTime(), imported.get(0).getDate());
            assertEquals(7200L, imported.get(0).getDuration().longValue());

            final JFrame frame = new JFrame();
            // The panel is created and shown inside invokeAndWait because Swing components are
            // built on the event dispatch thread. The test thread waits until the frame is
            // visible.
            SwingUtilities.invokeAndWait(() -> {
                ProgrammationHebdoPanel panel = new ProgrammationHebdoPanel(fixture.main);
                frame.setContentPane(panel);
                frame.setSize(1200, 800);
                frame.setVisible(true);
                panel.getCurrentView().setControlsEnabled(true, false);
            });
            // This empty task runs only after the events queued by the previous block, such as
            // layout, so the ScheduleBlock components exist before they are searched for.
            SwingUtilities.invokeAndWait(() -> { });
            List<ScheduleBlock> blocks = ScheduleFixture.find(frame.getContentPane(), ScheduleBlock.class);
            // The frame is disposed before the assertions, so a failing assertion does not leave a
            // window open.
            frame.dispose();
            assertEquals(1, blocks.size());
            assertEquals(start.getTime(), blocks.get(0).getSession().getDate());
        } finally {
            endpoint.stop();
        }
    }
}
