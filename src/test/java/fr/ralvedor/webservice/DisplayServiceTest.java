package fr.ralvedor.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.Resources.ProjectionStatusV2;
import fr.ralvedor.webservice.Resources.ScheduleV2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SOAP service of the lobby and room displays (WebServiceTMS), started as MainTMS starts it
 * (lancerWebService on the database) on 127.0.0.1, and called as the display players call it: SOAP
 * 1.1 envelopes posted to /WebServiceTMS/tmsfunctions.
 */
public class DisplayServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WebFixture fixture;
    private String endpoint;

    @Before
    public void start() throws Exception {
        int port = WebFixture.freePort();
        fixture = new WebFixture(tmp, "webserviceIp=127.0.0.1\nwebservicePort=" + port + "\n");
        assertEquals("", new WebServiceTMS().lancerWebService(fixture.db, false));
        endpoint = "http://127.0.0.1:" + port + "/WebServiceTMS/tmsfunctions";
    }

    @After
    public void stop() {
        fixture.stop();
    }

    private String soap(String operation, String parameters) throws Exception {
        String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:t=\"http://webservice.ralvedor.fr/\">"
                + "<soap:Body><t:" + operation + ">" + parameters + "</t:" + operation + "></soap:Body></soap:Envelope>";
        String answer = WebFixture.call(endpoint, "POST", "text/xml; charset=utf-8", envelope);
        assertTrue(answer, answer.startsWith("200 "));
        return answer;
    }

    @Test
    public void answersTheVersionTheScreensAndTheSchedulesOfARoom() throws Exception {
        assertTrue(soap("getTmsVersion", "").contains("<tmsVersion>3.1.27</tmsVersion>"));
        assertTrue(soap("getScreenNumbersList", "").contains("<screenNumbersList>1</screenNumbersList>"));

        SimpleDateFormat xml = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar from = (Calendar) fixture.showStart.clone();
        from.add(Calendar.HOUR_OF_DAY, -2);
        Calendar to = (Calendar) fixture.showStart.clone();
        to.add(Calendar.HOUR_OF_DAY, 2);
        String schedules = soap("getScheduleList", "<auditoriumNumber>1</auditoriumNumber><from>" + xml.format(from.getTime()) + "</from><to>"
                + xml.format(to.getTime()) + "</to>");
        assertTrue(schedules, schedules.contains("Seance 20h"));

        // A room that does not exist has no schedule list.
        assertTrue(soap("getScheduleList", "<auditoriumNumber>9</auditoriumNumber><from>" + xml.format(from.getTime()) + "</from><to>"
                + xml.format(to.getTime()) + "</to>").indexOf("Seance") < 0);
    }

    /**
     * The projection status is the session running now, the next schedule the session that starts
     * next: read from the database, then (the main window's database) through the main window.
     */
    @Test
    public void answersTheSessionRunningNowAndTheNextOne() throws Exception {
        Connection c = fixture.db.getConnection();
        try {
            c.createStatement().executeUpdate("DELETE FROM schedule");
            // the room's live status was last written an hour ago: the service goes by the schedule
            PreparedStatement s = c.prepareStatement("UPDATE salle SET Heuretms = ?");
            s.setTimestamp(1, new Timestamp(System.currentTimeMillis() - 3600000L));
            s.executeUpdate();
        } finally {
            Database.closeConnection(c);
        }
        session("Ended", -360);
        session("Running", -20);
        session("Coming", 120);
        for (int start = 0; start < 2; start++) {
            if (start == 1) {
                BehindLicence.mainTms(fixture.config.getPath(), fixture.db);
            }
            String status = soap("getProjectionStatus", "<auditoriumNumber>1</auditoriumNumber>");
            assertTrue(status, status.contains("<playlistTitle>Running</playlistTitle>") && status.contains("<event>false</event>"));
            String next = soap("getNextSchedule", "<auditoriumNumber>1</auditoriumNumber>");
            assertTrue(next, next.contains("<titreSPL>Coming</titreSPL>"));
        }
    }

    /** In ticketing mode too, a room that does not exist has an empty projection status. */
    @Test
    public void answersAnEmptyStatusForAnUnknownRoomInTicketingMode() {
        assertNull(new WebServiceTMS(fixture.db, true).getProjectionStatus("9").getPlaylistTitle());
    }

    /**
     * The picto of a language or format text is moved out of it even when a quoted attribute of an
     * enclosing tag closes right before the picto.
     */
    @Test(timeout = 10000)
    public void movesThePictoOutOfATextWhereAnEnclosingTagClosesJustBeforeIt() {
        String picto = "<img src=\"http://127.0.0.1/getImage.php?FICHIER=vf.png\">";
        String text = "<span class=\"lang\">" + picto + "</span> VF";
        ProjectionStatusV2 status = new ProjectionStatusV2();
        status.setLanguage(text);
        status.setFormat(text);
        ScheduleV2 schedule = new ScheduleV2();
        schedule.setLanguage(text);
        schedule.setFormat(text);
        for (String withPicto : new String[] {status.getLanguageWithPicto(), status.getFormatWithPicto(), schedule.getLanguageWithPicto(),
            schedule.getFormatWithPicto()}) {
            assertEquals(TextUtils.base64Encode(picto), withPicto);
        }
        assertEquals(TextUtils.base64Encode("<span class=\"lang\"></span> VF"), schedule.getFormatWithoutPicto());
    }

    /** A session of 2 hours in the room, starting the given minutes from now. */
    private void session(String title, int minutes) throws Exception {
        String id = UUID.randomUUID().toString();
        fixture.db.insertPlaylist(id, title, new ShowInfo2(new Vector<ScheduleRow>(), id, "2D", 7200L), "", (byte) 0, true);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MINUTE, minutes);
        ScheduleDao.insertSchedule(fixture.db, new ScheduleEntry2(new BinaryValue(id), start.getTime(), title, 7200L, null), fixture.room);
    }
}
