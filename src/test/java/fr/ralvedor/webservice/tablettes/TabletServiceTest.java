/*
 * Runs the tablet web service end to end. start makes a key pair with the JDK's keytool and stores
 * its path and a free port as a row of configurationwebservicestablettes. It then makes
 * HttpsURLConnection trust that same store by default, builds a MainTMS through BehindLicence and
 * launches the service on it. Each test gets a token from /login and passes it as a query
 * parameter; answers from WebFixture.call are read as the HTTP status, a space and the body. stop
 * puts back the JVM-wide default socket factory before stopping the fixture, since that setting
 * outlives the test.
 */
package fr.ralvedor.webservice.tablettes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.jvwsclient.JvwsScheduleLoader;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.WebFixture;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The tablet REST service as MainTMS starts it (lancerWebServices: HTTPS on the port of its
 * database row, PKCS12 key store of the row, password from the settings), called over HTTPS as the
 * tablets call it: /login gives a token, then one call per route family; a wrong or missing token
 * is refused. The key store is made by the test (keytool, certificate for 127.0.0.1).
 */
public class TabletServiceTest {

    /**
     * Used for the settings line, for keytool's store and key passwords and for every later load
     * of the store; changing it in only one of these places breaks the TLS setup.
     */
    private static final String PASSWORD = "test-store";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WebFixture fixture;
    /**
     * Default HTTPS socket factory that was in place before start replaced it; it stays null if
     * start fails earlier, and stop then leaves the default alone.
     */
    private SSLSocketFactory previous;
    private String base;
    /**
     * Login value that /login accepts, read from the model of the MainTMS built in start; any
     * other value gives NOK.
     */
    private String login;
    /**
     * Free port written as doremiPort in the settings; the KlvServerStandIn tests listen on it so
     * that the room's server reaches them.
     */
    private int doremiPort;
    private MainTMS tms;

    @Before
    public void start() throws Exception {
        // The port is picked before the fixture is made, because the settings text passed to the
        // fixture is fixed at that point.
        doremiPort = WebFixture.freePort();
        fixture = new WebFixture(tmp, "webServiceKeystorePassword=" + PASSWORD + "\ndoremiPort=" + doremiPort + "\n");
        LogManager.setupLogging("TMS_TEST");
        LogManager.initWebServiceLogger();
        File store = new File(tmp.getRoot(), "tablets.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool", "-genkeypair",
                "-alias", "tms", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        // Exit code 0 is required; otherwise the store could be missing and the test would fail
        // later, further from the cause.
        assertEquals(0, keytool.waitFor());

        // Service port, distinct from doremiPort; the service takes it from the database row, not
        // from the settings.
        int port = WebFixture.freePort();
        Connection c = fixture.db.getConnection();
        try {
            // The row gives the port and the PKCS12 path the service listens with; the store
            // password comes from the settings line above.
            PreparedStatement s = c.prepareStatement("INSERT INTO configurationwebservicestablettes (port, cheminpkcs12, actif) VALUES (?, ?, TRUE)");
            s.setInt(1, port);
            s.setString(2, store.getPath());
            s.executeUpdate();
        } finally {
            Database.closeConnection(c);
        }

        // The tablets trust the certificate of the key store (no trust-all).
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(store);
        trusted.load(in, PASSWORD.toCharArray());
        in.close();
        // A trust manager built from the server's own key store accepts its self-signed
        // certificate, with no trust-all fallback.
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        // The old factory is saved before the JVM-wide default changes, so that stop can restore
        // it.
        previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

        // MainTMS reads the fixture's settings file and database; its model supplies the login
        // used by every test.
        tms = BehindLicence.mainTms(fixture.config.getPath(), fixture.db);
        login = tms.getModel().getLogin();
        // An empty string from lancerWebServices is taken as a successful start.
        assertEquals("", new WebServiceTablettesRestlet().lancerWebServices(tms));
        // The base address uses the port of the database row, since that is where the service
        // listens.
        base = "https://127.0.0.1:" + port + "/tabletWebService/tmsFunctions";
    }

    @After
    public void stop() {
        if (previous != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        }
        fixture.stop();
    }

    /**
     * Calls WebFixture.call with no content type and no body; the answer starts with the status
     * code and a space.
     */
    private String get(String route) throws Exception {
        return WebFixture.call(base + route, "GET", null, null);
    }

    @Test
    public void givesATokenAndAnswersEachRouteFamilyOnlyWithIt() throws Exception {
        // A wrong login value still answers with status 200, and the body carries NOK rather than
        // an HTTP error.
        assertEquals("200 {\"strRetour\":\"NOK\"}", get("/login?login=not-the-key"));
        String answer = get("/login?login=" + login);
        assertTrue(answer, answer.startsWith("200 {\"strRetour\":\""));
        // The token is what lies between the prefix and the last two characters: for 200
        // {"strRetour":"abc"} it is abc.
        String token = answer.substring("200 {\"strRetour\":\"".length(), answer.length() - 2);

        // Content checks on two families, then every family answers the token.
        assertEquals("200 {\"strRetour\":\"3.1.27\"}", get("/tmsversion?command=getVersion&token=" + token));
        // A file in the temporary folder whose content /downloadFile must send back as the whole
        // body.
        File file = tmp.newFile("report.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("report".getBytes("UTF-8"));
        out.close();
        assertEquals("200 report", get("/downloadFile?path=" + file.getPath() + "&token=" + token));
        answer = get("/screens?token=" + token);
        // Room 1 must be among the screens, matching the screenId=1 used by the calls below.
        assertTrue(answer, answer.startsWith("200 [") && answer.contains("\"strId\":\"1\""));

        // One call per route family, each with the arguments it needs to give a real answer.
        String[] families = {"/screens/status?fromDB=true", "/commands?screenId=1&command=pause", "/screen/commands?screenId=1&command=getCPLidList",
            "/schedulerBDD?screenId=1", "/playlist?command=splExist&splName=Seance+20h", "/kdms?command=getListKDM", "/content?command=inventory",
            "/suppression?command=getStatusThreadDelete", "/inventory?command=isInventoryInProgress", "/ingest?command=getLocalIngests",
            "/log?command=getLogs", "/ticketing?command=getCplTicketing", "/licenceInformation?command=isPilotage",
            "/equipementsTMS?command=communHorsSalle", "/TachesPlanifiees?command=recupererTaches", "/dcpCreation?command=getLocalIngests",
            "/ipCamerasOther", "/AudioRessources?command=getPLMediaList&type=1", "/calibration?command=getCalibrationStatus&screenId=1", "/CDR/profiles",
            "/RemoteTMS/typesContenu", "/userManagement?command=isActivate"};
        for (String family : families) {
            // The token is appended with & after an existing query, or starts one with ?; for
            // example /ipCamerasOther becomes /ipCamerasOther?token=.
            String call = family + (family.contains("?") ? "&" : "?") + "token=";
            String refused = get(call + "not-a-token");
            // A refusal is INVALID_TOKEN or NOK, either bare or wrapped in strRetour, and it still
            // comes with status 200.
            assertTrue(family + " -> " + refused, refused.matches("200 (\\{\"strRetour\":\")?(INVALID_TOKEN|NOK)(\"\\})?"));
            // A call with no token at all must be refused exactly as a call with a wrong one.
            assertEquals(family, refused, get(family));
            answer = get(call + token);
            // With the token, the answer only has to differ from the refusal; its content is not
            // checked here.
            assertTrue(family + " -> " + answer, answer.startsWith("200 ") && !answer.equals(refused));
        }
    }

    /**
     * Logs in again on each call and cuts the token out of the answer in the same way as the first
     * test.
     */
    private String token() throws Exception {
        String answer = get("/login?login=" + login);
        return answer.substring("200 {\"strRetour\":\"".length(), answer.length() - 2);
    }

    /** The CDR admin password is set and checked, but never sent back to a tablet. */
    @Test
    public void cdrAdminPasswordIsCheckedButNotSentBack() throws Exception {
        String token = token();
        assertEquals("200 {\"strRetour\":\"OK\"}", get("/CDR/loginAdmin?command=modifyCredentials&newLogin=admin&newPassword=cdr-secret&token=" + token));
        // The login comes back as it was stored, but the password comes back empty.
        assertEquals("200 [\"admin\",\"\"]", get("/CDR/loginAdmin?command=getCredentials&token=" + token));
        // A form POST with the right pair answers OK, which shows the password set above was
        // stored even though it is not returned.
        assertEquals("200 {\"strRetour\":\"OK\"}", WebFixture.call(base + "/CDR/loginAdmin", "POST", "application/x-www-form-urlencoded",
                "login=admin&password=cdr-secret&token=" + token));
    }

    /** Intermission commands for a screen that does not exist answer NOK. */
    @Test
    public void intermissionCommandsOnAnUnknownScreenAnswerNok() throws Exception {
        String token = token();
        // Screen 9 does not exist in the fixture, so each command, setIntermission with its
        // seconds included, must answer NOK.
        for (String command : new String[] {"checkIntermissionBlack", "cancelIntermission", "setIntermission&seconds=600"}) {
            assertEquals(command, "200 {\"strRetour\":\"NOK\"}", get("/commands?screenId=9&command=" + command + "&token=" + token));
        }
    }

    /** Commands that succeed answer OK: a schedule deleted, automatic log sending set, a centralized ingest deleted. */
    @Test
    public void successfulCommandsAnswerOk() throws Exception {
        String token = token();
        String schedule;
        Connection c = fixture.db.getConnection();
        try {
            // Needs at least one schedule of room 1 in the fixture; the test deletes the first id
            // it reads.
            ResultSet row = c.createStatement().executeQuery("SELECT id FROM schedule WHERE codesalle = '1'");
            assertTrue(row.next());
            schedule = row.getString(1);
        } finally {
            Database.closeConnection(c);
        }
        assertEquals("200 {\"strRetour\":\"OK\"}", get("/event?command=deleteSchedule&screenId=1&idSchedule=" + schedule + "&token=" + token));
        c = fixture.db.getConnection();
        try {
            // An OK answer is not enough: no schedule of room 1 may be left in the database after
            // the deletion.
            assertTrue(!c.createStatement().executeQuery("SELECT id FROM schedule WHERE codesalle = '1'").next());
        } finally {
            Database.closeConnection(c);
        }
        assertEquals("200 {\"strRetour\":\"OK\"}", get("/log?command=setAutomatic&token=" + token));
        assertEquals("200 {\"strRetour\":\"OK\"}", get("/ingest?command=deleteIngestCentralized&id=7&token=" + token));
    }

    /** An audio playlist deleted by name through /AudioRessources is gone from the audio playlists. */
    @Test
    public void deletesAnAudioPlaylistByName() throws Exception {
        // Saved through the database of the running MainTMS, which the service also reads, so the
        // counts before and after the call are seen by both.
        tms.getDatabase().savePlaylist(new Choice(0, "Lounge", 1, new ArrayList<MediaSlot>(), 60L, new Date()), 1);
        // Exactly one playlist beforehand, so a count of 0 afterwards proves that the deletion by
        // name removed it.
        assertEquals(1, tms.getDatabase().getPlaylistMediaList((byte) 1).size());
        assertEquals("200 {\"strRetour\":\"OK\"}", get("/AudioRessources?command=deletePlaylist&name=Lounge&token=" + token()));
        assertEquals(0, tms.getDatabase().getPlaylistMediaList((byte) 1).size());
    }

    /** Without a number where one is expected, each route answers NOK rather than a server error. */
    @Test
    public void answersNokWhenANumberIsMissing() throws Exception {
        String token = token();
        // Each call leaves out a numeric argument that its route expects; the answer must be NOK
        // rather than a server error.
        String[] calls = {"/AudioRessources?command=getPLMediaList", "/screens/TestConnection?screenId=1",
            "/CommunHorsSalle?command=reveillerZoneAfficheurs", "/CommunHorsSalle?command=eteindreZoneAfficheurs",
            "/CommunHorsSalle?command=rebootZoneAfficheurs"};
        for (String call : calls) {
            assertEquals(call, "200 {\"strRetour\":\"NOK\"}", get(call + "&token=" + token));
        }
    }

    /** A playlist stored through /screen/commands reaches the room's server and is answered OK. */
    @Test
    public void storesAPlaylistOnTheScreen() throws Exception {
        String spl = "3f2e1d0c-bb55-4f66-a2c7-1e0a9f8b7c62";
        KlvServerStandIn standIn = new KlvServerStandIn(doremiPort);
        try {
            String token = token();
            // The composition id is the SPL id with 3 replaced by 4, so the two differ; 172800
            // frames at edit rate 24 1 is 7200 s.
            String xml = "<ShowPlaylist><Id>urn:uuid:" + spl + "</Id><AnnotationText>Seance 22h</AnnotationText><EventList><Event><ElementList>"
                    + "<MainElement><Composition><Id>urn:uuid:" + spl.replace('3', '4') + "</Id><AnnotationText>Le Film</AnnotationText>"
                    + "<EditRate>24 1</EditRate><Duration>172800</Duration><CompositionPlaylistId>urn:uuid:5a0e8f6c-1a2b-4c3d-8e9f-0123456789ab"
                    + "</CompositionPlaylistId></Composition></MainElement></ElementList></Event></EventList></ShowPlaylist>";
            // The XML is URL-encoded because it travels in a query parameter and contains <, > and
            // spaces.
            assertEquals("200 {\"strRetour\":\"OK\"}", get("/screen/commands?screenId=1&command=storeSPL&splXml=" + URLEncoder.encode(xml, "UTF-8")
                    + "&token=" + token));
            assertTrue(standIn.spls.containsKey(spl));
        } finally {
            // Closing in finally releases the port even when an assertion fails.
            standIn.close();
        }
    }

    /** An audio upload names the file merged by /uploadFile; a file outside the temporary folder is left as it is. */
    @Test
    public void audioUploadLeavesAFileOutsideTheUploadFolder() throws Exception {
        // The file lies under target, outside the temporary upload folder; nanoTime keeps its name
        // unique from one run to the next.
        File file = new File("target", "notes-" + System.nanoTime() + ".txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("notes".getBytes("UTF-8"));
        out.close();
        try {
            // The answer is NOK because the path is outside the upload folder, and the file must
            // still exist afterwards.
            assertEquals("200 {\"strRetour\":\"NOK\"}", get("/mediaTMS?command=uploadAudio&filePath=" + URLEncoder.encode(file.getAbsolutePath(), "UTF-8")
                    + "&fileName=jingle.mp3&token=" + token()));
            assertTrue(file.exists());
        } finally {
            file.delete();
            // Removes a jingle.mp3 left by an upload that did go through, so that a failing run
            // leaves nothing behind.
            new File("target", "jingle.mp3").delete();
        }
    }

    /** While the room plays, /screens/status answers what its poller holds, and the rooms stay the polled ones. */
    @Test
    public void screensStatusReportsWhatTheRoomPlays() throws Exception {
        String spl = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";
        String cpl = "1c2d3e4f-5a6b-4c7d-8e9f-a0b1c2d3e4f5";
        KlvServerStandIn standIn = new KlvServerStandIn(doremiPort);
        JvwsScheduleLoader poller = null;
        try {
            standIn.addCpl(cpl, "Dune");
            Salle room = tms.getRooms().get(0);
            room.getServer().sendCommand("<ShowPlaylist><Id>urn:uuid:" + spl + "</Id><AnnotationText>H5 Matinee Dune</AnnotationText><EventList><Event>"
                    + "<ElementList><MainElement><Composition><Id>urn:uuid:" + spl.replace('7', '8') + "</Id><AnnotationText>Dune</AnnotationText>"
                    + "<EditRate>24 1</EditRate><Duration>144000</Duration><CompositionPlaylistId>urn:uuid:" + cpl + "</CompositionPlaylistId>"
                    + "</Composition></MainElement></ElementList></Event></EventList></ShowPlaylist>", false);
            standIn.loadedSpl = spl;
            standIn.state = 3;
            // play, then the room's poller as MainTMS.loadRoomSchedules starts it
            room.getServer().refresh();
            poller = new JvwsScheduleLoader(room, tms);
            poller.start();
            // Waits up to 100 times 100 ms, so 10 s, for the poller to bring the room to state 2;
            // on a timeout the assertions below report it.
            for (int i = 0; i < 100 && room.getState() != 2; i++) {
                Thread.sleep(100);
            }
            String token = get("/login?login=" + login);
            token = token.substring("200 {\"strRetour\":\"".length(), token.length() - 2);
            // Asked twice: the second status answer must still hold the polled values, so the
            // first status call must not replace them.
            for (int i = 0; i < 2; i++) {
                String answer = get("/screens/status?token=" + token);
                assertTrue(answer, answer.contains("\"bytePlaybackState\":2,") && answer.contains("\"strSPLTitle\":\"H5 Matinee Dune\"")
                        && answer.contains("\"lngSPLDurationSeconds\":6000,"));
            }
            // The room object must be the same one after the status calls, so those calls did not
            // rebuild the room list.
            assertSame(room, tms.getRooms().get(0));
        } finally {
            if (poller != null) {
                poller.stop();
            }
            standIn.close();
        }
    }

    /** A file that a distant TMS sends in chunks, without its length, is written where the download asked. */
    @Test
    public void downloadsAFileSentWithoutItsLength() throws Exception {
        // Reuses the key store made in start as the identity of the distant server.
        File store = new File(tmp.getRoot(), "tablets.p12");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(km.getKeyManagers(), null, null);
        // Port 0 lets the system pick a free port, which is read back for the client below.
        HttpsServer distant = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        distant.setHttpsConfigurator(new HttpsConfigurator(ssl));
        distant.createContext("/", exchange -> {
            // A length of 0 in sendResponseHeaders makes the JDK server send the body chunked,
            // with no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            // Paths ending in /login get a token t; any other path gets 4000 bytes of x, the size
            // checked below.
            exchange.getResponseBody().write((exchange.getRequestURI().getPath().endsWith("/login") ? "{\"strRetour\":\"t\"}" : "x".repeat(4000)).getBytes("UTF-8"));
            exchange.close();
        });
        distant.start();
        // The download's client trusts the distant certificate through the JVM's trust store settings.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        try {
            TabletWebServiceClient client = new TabletWebServiceClient("");
            client.setHost("127.0.0.1");
            client.setPort(String.valueOf(distant.getAddress().getPort()));
            File local = new File(tmp.getRoot(), "poster.jpg");
            assertTrue(client.downloadFile("/media/affiches/poster.jpg", local.getPath()));
            // Both true and a length of 4000 bytes are needed to show that the whole chunked body
            // was written.
            assertEquals(4000, local.length());
        } finally {
            // stop(0) closes the server at once, without waiting for exchanges still in progress.
            distant.stop(0);
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }
}
