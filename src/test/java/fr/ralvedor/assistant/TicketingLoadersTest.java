package fr.ralvedor.assistant;

import static org.junit.Assert.assertEquals;

import com.pelsanor.Show;
import com.pelsanor.standin.TicketingV2StandIn;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.jws.WebService;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.Endpoint;

import org.junit.Test;

import standin.CompesoStandIn;
import standin.DatronicStandIn;
import standin.EugenetekStandIn;
import standin.RessourcesSIStandIn;
import standin.StandardTicketingStandIn;
import standin.SynekStandIn;
import standin.TicketingProgramme;
import standin.TitanStandIn;
import standin.UgcStandIn;
import standin.XmlScheduleStandIn;

/**
 * Each ticketing loader of the assistant package, reached through MainTMS.getPerformances by its
 * ticketing type, reads the shows of one room and one period from its stand-in on 127.0.0.1.
 */
public class TicketingLoadersTest {

    private final Salle room = new Salle("3", 3, true, null, 3);
    /**
     * Set by showTomorrowAt before each test; programme, v2Show and only all read start and end,
     * so that call must come first.
     */
    private Date start;
    private Date end;

    private static int freePort() throws Exception {
        return TestDatabase.freePort();
    }

    /** A show of room 3 in the asked period, one of room 4, and one of room 3 a week later. */
    private <T extends TicketingProgramme> T programme(T standIn) {
        // One week later, so this room-3 show lies outside the asked period.
        Date later = new Date(start.getTime() + 7 * 24 * 3600000L);
        // The wanted show is added last, after a show of another room and a later one, so a loader
        // that keeps the first show it is given fails the count in only.
        standIn.addShow("4", start, end, "B-2", "Other room", "2D", "VF", 5, 50);
        standIn.addShow("3", later, new Date(later.getTime() + 3600000L), "C-3", "Later", "2D", "VF", 5, 50);
        // These values feed the per-loader checks, such as 40 spectators, a capacity of 100 and
        // the id "A-1".
        standIn.addShow("3", start, end, "A-1", "Film", "3D", "VO", 40, 100);
        return standIn;
    }

    /** A "Standard v2" show of the given room, two hours from the given start. */
    private Show v2Show(int auditorium, Date from) throws Exception {
        Show show = new Show();
        show.setAuditoriumNumber(auditorium);
        show.setFilmTitle("Film");
        show.setFilmId("A-1");
        show.setFilmDepth("3D");
        show.setFilmVersion("VO");
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(from);
        // DatatypeFactory.newInstance may throw a checked exception, hence the throws clause.
        show.setShowStart(DatatypeFactory.newInstance().newXMLGregorianCalendar(c));
        // The calendar is moved after the start is copied out, so the end is start plus two hours
        // and equals the end field when given the test's start.
        c.add(Calendar.HOUR_OF_DAY, 2);
        show.setShowEnd(DatatypeFactory.newInstance().newXMLGregorianCalendar(c));
        return show;
    }

    /**
     * Asks for the period from start to start in room, and uses the type as assertion message so a
     * failure names the loader; returns the show for checks of the fields only some loaders fill.
     */
    private Performance only(String type, String address) {
        TmsModelFacade model = new TmsModelFacade("test");
        model.setTicketingType(type);
        model.setTicketingAddress(address);
        ArrayList<Performance> shows = MainTMS.getPerformances(model, start, start, room);
        assertEquals(type, 1, shows.size());
        Performance show = shows.get(0);
        assertEquals(type, start, show.getShowStart());
        assertEquals(type, end, show.getShowEnd());
        assertEquals(type, "Film", show.getFilmTitle());
        return show;
    }

    /** The show of the test starts tomorrow at the given hour and lasts two hours. */
    private void showTomorrowAt(int hour) {
        // Tomorrow keeps the show in the future whatever hour the test runs.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        // Minutes, seconds and milliseconds are zeroed so the exact Date equality checks in only
        // do not depend on the moment the test runs.
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        start = c.getTime();
        end = new Date(start.getTime() + 2 * 3600000L);
    }

    /** The UGC service whose second show of the answer comes without its end time. */
    @WebService(serviceName = "WebServiceUGCService", portName = "WebServiceUGCPort", targetNamespace = "http://ugc.webservice.solvelia.com/",
            endpointInterface = "com.solvelia.webservice.ugc.WebServiceUGC")
    public static class UgcShowWithoutEnd extends UgcStandIn {
        @Override
        public List<com.solvelia.webservice.ugc.Show> getSchedule(XMLGregorianCalendar from, XMLGregorianCalendar to, String auditoriumNumber) {
            List<com.solvelia.webservice.ugc.Show> shows = super.getSchedule(from, to, auditoriumNumber);
            shows.get(1).setShowEnd(null);
            return shows;
        }
    }

    @Test
    public void aUgcScheduleThatFailsPartWayGivesNoShowsRatherThanSomeOfThem() throws Exception {
        // The second show runs from 16:00 to 18:00, right after the first, and is the one whose
        // end is removed.
        showTomorrowAt(14);
        UgcShowWithoutEnd ugc = new UgcShowWithoutEnd();
        ugc.addShow("3", start, end, "A-1", "Film", "3D", "VO", 40, 100);
        ugc.addShow("3", end, new Date(end.getTime() + 2 * 3600000L), "B-2", "Late", "2D", "VF", 5, 50);
        int p;
        // p keeps the published port for the address built below.
        Endpoint endpoint = ugc.publish(p = freePort());
        try {
            TmsModelFacade model = new TmsModelFacade("test");
            model.setTicketingType("UGC");
            model.setTicketingAddress("http://127.0.0.1:" + p + UgcStandIn.PATH + "?wsdl");
            // One good show precedes the broken one, so a loader that kept what it had read before
            // failing would return 1, not 0.
            assertEquals(0, MainTMS.getPerformances(model, start, start, room).size());
        } finally {
            endpoint.stop();
        }
    }

    /** The Eugenetek service whose second show of the answer comes without its end time. */
    @WebService(serviceName = "TicketingV2Service", portName = "TicketingV2Port", targetNamespace = "http://eugenetek.com/",
            endpointInterface = "com.eugenetek.TicketingV2")
    public static class EugenetekShowWithoutEnd extends EugenetekStandIn {
        @Override
        public List<com.eugenetek.Performance> getSchedule(XMLGregorianCalendar from, XMLGregorianCalendar to, String auditoriumNumber) {
            List<com.eugenetek.Performance> shows = super.getSchedule(from, to, auditoriumNumber);
            shows.get(1).setShowEnd(null);
            return shows;
        }
    }

    @Test
    public void anEugenetekScheduleThatFailsPartWayGivesNoShowsRatherThanSomeOfThem() throws Exception {
        // Same two-show schedule as the UGC test, through the Eugenetek service.
        showTomorrowAt(14);
        EugenetekShowWithoutEnd eugenetek = new EugenetekShowWithoutEnd();
        eugenetek.addShow("3", start, end, "A-1", "Film", "3D", "VO", 40, 100);
        eugenetek.addShow("3", end, new Date(end.getTime() + 2 * 3600000L), "B-2", "Late", "2D", "VF", 5, 50);
        int p;
        Endpoint endpoint = eugenetek.publish(p = freePort());
        try {
            TmsModelFacade model = new TmsModelFacade("test");
            model.setTicketingType("Eugenetek");
            model.setTicketingAddress("http://127.0.0.1:" + p + EugenetekStandIn.PATH + "?wsdl");
            // Expected 0, not the 1 show read before the one without an end.
            assertEquals(0, MainTMS.getPerformances(model, start, start, room).size());
        } finally {
            endpoint.stop();
        }
    }

    @Test
    public void eachLoaderReadsTheShowsOfTheRoomAndPeriod() throws Exception {
        showTomorrowAt(20);

        // Collects every published endpoint so the finally block stops each one, even when an
        // assertion fails part way.
        ArrayList<Endpoint> endpoints = new ArrayList<Endpoint>();
        XmlScheduleStandIn xml = programme(new XmlScheduleStandIn());
        xml.start(0);
        try {
            int p;
            endpoints.add(programme(new SynekStandIn()).publish(p = freePort()));
            assertEquals("A 1-3D-VO", only("Synek", "http://127.0.0.1:" + p + SynekStandIn.PATH + "?wsdl").getFilmScheduleId());
            endpoints.add(programme(new TitanStandIn()).publish(p = freePort()));
            assertEquals("Film-3D-VO", only("Titan", "http://127.0.0.1:" + p + TitanStandIn.PATH + "?wsdl").getFilmScheduleId());
            endpoints.add(programme(new UgcStandIn()).publish(p = freePort()));
            // 100 is the capacity given to the wanted show in programme.
            assertEquals(100, only("UGC", "http://127.0.0.1:" + p + UgcStandIn.PATH + "?wsdl").getAuditoriumCapacity());
            endpoints.add(programme(new StandardTicketingStandIn()).publish(p = freePort()));
            assertEquals("A-1", only("Standard", "http://127.0.0.1:" + p + StandardTicketingStandIn.PATH + "?wsdl").getFilmIdCaisse());
            endpoints.add(programme(new RessourcesSIStandIn()).publish(p = freePort()));
            assertEquals(40, only("Ressources SI", "http://127.0.0.1:" + p + RessourcesSIStandIn.PATH + "?wsdl").getSpectatorsNumber());
            endpoints.add(programme(new CompesoStandIn()).publish(p = freePort()));
            assertEquals(100, only("Compeso Export Files", "http://127.0.0.1:" + p + CompesoStandIn.PATH + "?wsdl").getAuditoriumCapacity());
            endpoints.add(programme(new DatronicStandIn()).publish(p = freePort()));
            assertEquals("A 1-3D-VO", only("Datronic", "http://127.0.0.1:" + p + DatronicStandIn.PATH + "?wsdl").getFilmScheduleId());
            EugenetekStandIn eugenetek = programme(new EugenetekStandIn());
            // The status is read back below through the same endpoint by fetchStatuses.
            eugenetek.addStatus("FULL", "Complet", "#FF0000");
            endpoints.add(eugenetek.publish(p = freePort()));
            assertEquals("A 1-3D-VO", only("Eugenetek", "http://127.0.0.1:" + p + EugenetekStandIn.PATH + "?wsdl").getFilmScheduleId());
            // Status lookup goes straight to TicketingServiceClient rather than through
            // getPerformances.
            assertEquals("Complet", TicketingServiceClient.fetchStatuses("http://127.0.0.1:" + p + EugenetekStandIn.PATH + "?wsdl").get(0).getLabel());
            TicketingV2StandIn v2 = new TicketingV2StandIn();
            // Same layout as programme: another room at start, room 3 a week later, then the
            // wanted room-3 show last.
            v2.addShow(v2Show(4, start));
            v2.addShow(v2Show(3, new Date(start.getTime() + 7 * 24 * 3600000L)));
            v2.addShow(v2Show(3, start));
            endpoints.add(v2.publish(p = freePort()));
            assertEquals("A 1-3D-VO", only("Standard v2", "http://127.0.0.1:" + p + TicketingV2StandIn.PATH + "?wsdl").getFilmScheduleId());
            assertEquals(100, only("Standard XML", "http://127.0.0.1:" + xml.getPort() + XmlScheduleStandIn.STANDARD_PATH).getAuditoriumCapacity());
            // Tixos sends the remaining seats: 100 - 60 = 40 spectators, and projection N3D for 3D.
            Performance tixos = only("Tixos", "http://127.0.0.1:" + xml.getPort() + XmlScheduleStandIn.TIXOS_PATH);
            assertEquals(40, tixos.getSpectatorsNumber());
            assertEquals("A 1-3D-VO", tixos.getFilmScheduleId());
        } finally {
            // Stopped first, then each SOAP endpoint, whichever of them were published before a
            // failure.
            xml.stop();
            for (Endpoint endpoint : endpoints) {
                endpoint.stop();
            }
        }
    }
}
