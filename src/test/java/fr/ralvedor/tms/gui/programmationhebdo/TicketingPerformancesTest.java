package fr.ralvedor.tms.gui.programmationhebdo;

import static org.junit.Assert.assertEquals;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.ws.Endpoint;

import org.junit.Test;

import standin.CineSystemStandIn;
import standin.JvwsStandIn;
import standin.MonnaieStandIn;
import standin.ReadyTheaterStandIn;
import standin.VeeziStandIn;
import standin.VistaStandIn;

/**
 * The ticketing import reads the performances of a room from the ticketing system that the
 * settings name (MainTMS.getPerformances): Vista, Veezi, CineSystem, MonnaieServices, Ready
 * Theater Systems and Arinasoft, each against its stand-in on 127.0.0.1.
 */
public class TicketingPerformancesTest {

    private final Salle room = new Salle("3", 3, true, null, 3);
    private Date start;
    private Date end;

    private static int freePort() throws Exception {
        return TestDatabase.freePort();
    }

    private Performance only(String type, String address, String login) {
        // A new model per call, so no ticketing setting carries over from one type to the next;
        // the type name is the message of each assertion.
        TmsModelFacade model = new TmsModelFacade("test");
        model.setTicketingType(type);
        model.setTicketingAddress(address);
        model.setTicketingLogin(login);
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        from.add(Calendar.DATE, -1);
        ArrayList<Performance> shows = MainTMS.getPerformances(model, from.getTime(), end, room);
        assertEquals(type, 1, shows.size());
        assertEquals(type, start, shows.get(0).getShowStart());
        return shows.get(0);
    }

    @Test
    public void readsThePerformancesOfEachTicketingSystem() throws Exception {
        // Tomorrow at 20:00:00.000, so the start lies ahead and compares equal to the millisecond;
        // end is 2 × 3,600,000 ms later, that is 22:00.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 20);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        start = c.getTime();
        end = new Date(start.getTime() + 2 * 3600000L);

        VistaStandIn vista = new VistaStandIn();
        // The site "7" given to the session is the login passed to only() for this type.
        vista.addSession("7", 3, "V-1", "Vista film", "3D", start, end, 40, 60);
        vista.addSession("7", 4, "V-2", "Other room", "", start, end, 1, 1);
        int port = freePort();
        Endpoint vistaEndpoint = vista.publish(port);
        MonnaieStandIn monnaie = new MonnaieStandIn();
        // The audio "5.1" added here ends the expected schedule id "M 2-2D-VF-5.1".
        monnaie.addShow("3", "M-2", "Monnaie film", "2D", "VF", start, end, 12).getFilmAudio().add("5.1");
        int monnaiePort = freePort();
        Endpoint monnaieEndpoint = monnaie.publish(monnaiePort);
        CineSystemStandIn cineSystem = new CineSystemStandIn();
        // With 10 seats taken and these 5 blocked, the expected spectator count is 15.
        cineSystem.addShow("3", "C-3", "CineSystem film", "2D", "VO", start, end, 10).blockedSeats = 5;
        int cinePort = freePort();
        Endpoint cineEndpoint = cineSystem.publish(cinePort);
        try (VeeziStandIn veezi = new VeeziStandIn(freePort(), "token").start();
                ReadyTheaterStandIn ready = new ReadyTheaterStandIn(freePort()).start();
                JvwsStandIn jvws = new JvwsStandIn(freePort()).start()) {
            veezi.addSession(3, "Z-4", "Veezi film", "", start, end, 30, 70);
            // The title runs 120 minutes, so a show starting at start ends at end, which only()
            // checks for this type.
            ready.addTitle("Ready film", 120, "R-5").addShow(3, start).addShow(4, start);
            jvws.addShow(3, "J-6", "Jvws film", "3D", "VF", start, end, 25, 100);

            assertEquals("V 1-3D- ", only("Vista", "http://127.0.0.1:" + port + VistaStandIn.PATH + "?wsdl", "7").getFilmScheduleId());
            assertEquals("M 2-2D-VF-5.1", only("MonnaieServices", "http://127.0.0.1:" + monnaiePort + MonnaieStandIn.PATH, "").getFilmScheduleId());
            assertEquals(15, only("CineSystem", "http://127.0.0.1:" + cinePort + CineSystemStandIn.PATH, "").getSpectatorsNumber());
            assertEquals("Veezi film", only("Veezi", "http://127.0.0.1:" + veezi.getPort() + VeeziStandIn.PATH, "token").getFilmTitle());
            assertEquals(end, only("Ready Theater Systems", "http://127.0.0.1:" + ready.getPort() + ReadyTheaterStandIn.PATH, "").getShowEnd());
            assertEquals(100, only("Arinasoft", "http://127.0.0.1:" + jvws.getPort() + JvwsStandIn.PATH + "?wsdl", "").getAuditoriumCapacity());
        } finally {
            vistaEndpoint.stop();
            monnaieEndpoint.stop();
            cineEndpoint.stop();
        }
    }
}
