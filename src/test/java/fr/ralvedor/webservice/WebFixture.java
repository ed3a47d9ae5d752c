/*
 * Sets up a world for the web service tests. It starts HSQLDB, writes a config folder, initializes
 * a Database from it, saves one room and reloads it, adds a playlist whose CPL is in that room's
 * inventory, and schedules the playlist for today at 20:00. The fields are public, so tests use
 * db, config, room and showStart directly; stop shuts the HSQLDB server. call is a small HTTP
 * client that returns the status code and the body as one string.
 */
package fr.ralvedor.webservice;

import fr.ralvedor.TestDatabase;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.Messages;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;
import java.util.Vector;

import org.hsqldb.server.Server;
import org.junit.rules.TemporaryFolder;

/**
 * The local database of the web service tests: an HSQLDB server on 127.0.0.1, opened through
 * Database from a config folder (which creates the schema), with one Doremi room (number, code and
 * server serial 1) and a playlist planned in it today at 20:00, whose feature is a CPL of 2 hours.
 */
public final class WebFixture {

    public final Server server;
    /**
     * Built with null and usable only after initialize has run in the constructor.
     */
    public final Database db = new Database(null);
    public final File config;
    public Salle room;
    public Calendar showStart;

    public WebFixture(TemporaryFolder tmp, String settings) throws Exception {
        Messages.loadBundles();
        server = TestDatabase.start(tmp.getRoot(), false);
        config = TestDatabase.config(tmp.newFolder("config"), server.getPort(), settings);
        // initialize reads the config folder. The assertion fails the setup if it returns false.
        assertTrue(db.initialize(config.getPath()));

        ArrayList<Salle> added = new ArrayList<Salle>();
        added.add(new Salle(db, "1", 1, "127.0.0.1", "", 1, "1", "127.0.0.1", "", "", "", "", true, true));
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        // saveSalleLinks gets the new room in its second list and index 0 in its fourth. Reading
        // loadSalles afterwards makes room the stored version, not the object built here.
        db.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
        room = db.loadSalles().get(0);

        String playlistId = UUID.randomUUID().toString();
        // The playlist lasts 5400 s (90 min), while its CPL below has 172800 frames at 24, which
        // is 7200 s (2 h).
        db.insertPlaylist(playlistId, "Seance 20h", new ShowInfo2(new Vector<ScheduleRow>(), playlistId, "2D", 5400L), "", (byte) 0, true);
        // Its feature, in the room's inventory: the CPL that the displays show the session by.
        Connection c = db.getConnection();
        try {
            // One fixed CPL id links three rows: the composition itself, the inventory row for
            // room code '1', and item 1 of the playlist.
            c.createStatement().executeUpdate("INSERT INTO cpl (id, titre, type, durationframes, editrate, encrypte) VALUES ('5a0e8f6c-1a2b-4c3d-8e9f-0123456789ab', 'Le Film', 1, 172800, 24, FALSE)");
            c.createStatement().executeUpdate("INSERT INTO inventaire (cplid, codesalle) VALUES ('5a0e8f6c-1a2b-4c3d-8e9f-0123456789ab', '1')");
            c.createStatement().executeUpdate("INSERT INTO playlistcontenus (splid, cplid, ordre) VALUES ('" + playlistId + "', '5a0e8f6c-1a2b-4c3d-8e9f-0123456789ab', 1)");
        } finally {
            // The connection is closed in finally, so a failed insert does not leave it open.
            Database.closeConnection(c);
        }
        // Today at 20:00:00.000 local time, whatever the time of the run. DisplayServiceTest asks
        // for schedules two hours either side of it.
        showStart = Calendar.getInstance();
        showStart.set(Calendar.HOUR_OF_DAY, 20);
        showStart.set(Calendar.MINUTE, 0);
        showStart.set(Calendar.SECOND, 0);
        showStart.set(Calendar.MILLISECOND, 0);
        ScheduleDao.insertSchedule(db, new ScheduleEntry2(new BinaryValue(playlistId), showStart.getTime(), "Seance 20h", 5400L, null), room);
    }

    public void stop() {
        server.shutdown();
    }

    public static int freePort() throws Exception {
        return TestDatabase.freePort();
    }

    /** Sends a request (body null: GET) and returns the HTTP status, a space, then the answer. */
    public static String call(String url, String method, String contentType, String body) throws Exception {
        // The timeouts are 10 s to connect and 30 s to read, so a silent service fails the test
        // instead of hanging it.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        // With a null body nothing is written and no Content-Type is sent; the caller still
        // chooses the method.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        int status = connection.getResponseCode();
        // For statuses of 400 and up, the body comes from the error stream, which can be null,
        // hence the check below.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                answer.write(buffer, 0, n);
            }
            in.close();
        }
        // For example "200 <soap:Envelope…", which DisplayServiceTest checks with startsWith("200
        // ").
        return status + " " + answer.toString("UTF-8");
    }
}
