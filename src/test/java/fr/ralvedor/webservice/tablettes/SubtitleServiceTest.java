package fr.ralvedor.webservice.tablettes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.webservice.WebFixture;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The subtitle service (plain HTTP on port 19000, no token), started as its standalone process
 * MainTmsWebServiceSubtitles starts it (database and cinema handed to the served instance), and
 * called as the caption tablets call it.
 */
public class SubtitleServiceTest {

    private static final String BASE = "http://127.0.0.1:19000/tabletWebService/tmsFunctions";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WebFixture fixture;

    @Before
    public void start() throws Exception {
        fixture = new WebFixture(tmp, "");
        WebServiceTablettesRestletSubtitle service = new WebServiceTablettesRestletSubtitle();
        service.setBDD(fixture.db);
        service.setCinema(HypervisorDao.loadCinema(fixture.db));
        assertEquals("", service.lancerWebServices(null));
    }

    @After
    public void stop() {
        fixture.stop();
    }

    private static void addReel(Database db, String cpl, String subtitleId, int reel, long frames, String timeIn, String timeOut) throws Exception {
        String json = "{\"DCSubtitle\":{\"Font\":{\"Subtitle\":[{\"TimeIn\":\"" + timeIn + "\",\"TimeOut\":\"" + timeOut + "\",\"Text\":\"Reel " + reel + "\"}]}}}";
        Connection c = db.getConnection();
        try {
            PreparedStatement s = c.prepareStatement("INSERT INTO subtitle (id, duration, langue, json) VALUES (?, ?, 'fr', ?)");
            s.setString(1, subtitleId);
            s.setLong(2, frames);
            s.setString(3, json);
            s.executeUpdate();
            s = c.prepareStatement("INSERT INTO cplassetssubtitles (subtitleid, cplid, orderreel) VALUES (?, ?, ?)");
            s.setString(1, subtitleId);
            s.setString(2, cpl);
            s.setInt(3, reel);
            s.executeUpdate();
        } finally {
            Database.closeConnection(c);
        }
    }

    @Test
    public void givesTheSubtitlesOfACplShiftedByThePrecedingReels() throws Exception {
        // Reel 1 lasts 240 frames (10 s at 24 fps), so the line of reel 2 comes 10 s later.
        addReel(fixture.db, "urn:uuid:cpl-1", "sub-1", 1, 240, "00:00:01:000", "00:00:03:000");
        addReel(fixture.db, "urn:uuid:cpl-1", "sub-2", 2, 480, "00:00:02:000", "00:00:04:500");

        String answer = WebFixture.call(BASE + "/subtitles?strCPLid=urn:uuid:cpl-1", "GET", null, null);
        assertTrue(answer, answer.startsWith("200 "));
        JSONArray lines = new JSONObject(answer.substring(4)).getJSONObject("DCSubtitle").getJSONObject("Font").getJSONArray("Subtitle");
        assertEquals(2, lines.length());
        assertEquals("00:00:01:000", lines.getJSONObject(0).getString("TimeIn"));
        assertEquals("00:00:12:000", lines.getJSONObject(1).getString("TimeIn"));
        assertEquals("00:00:14:500", lines.getJSONObject(1).getString("TimeOut"));

        // The subtitle list and the screens status answer as JSON arrays; without a licence for the
        // room's server, the status lists no screen.
        answer = WebFixture.call(BASE + "/list/subtitles?strCPLid=urn:uuid:cpl-1&strId=1", "GET", null, null);
        assertTrue(answer, answer.startsWith("200 ["));
        answer = WebFixture.call(BASE + "/screens/status?fromDB=true", "GET", null, null);
        assertEquals("200 []", answer);

        // A reel of 1000 frames lasts 41 666.7 ms: the offset keeps the milliseconds.
        addReel(fixture.db, "urn:uuid:cpl-2", "sub-3", 1, 1000, "00:00:01:000", "00:00:03:000");
        addReel(fixture.db, "urn:uuid:cpl-2", "sub-4", 2, 1000, "00:00:02:000", "00:00:04:000");
        answer = WebFixture.call(BASE + "/subtitles?strCPLid=urn:uuid:cpl-2", "GET", null, null);
        lines = new JSONObject(answer.substring(4)).getJSONObject("DCSubtitle").getJSONObject("Font").getJSONArray("Subtitle");
        assertEquals("00:00:43:667", lines.getJSONObject(1).getString("TimeIn"));
    }
}
