package fr.ralvedor.tms.gui.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.NamedGroup;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.equipment.standin.DisplayServerStandIn;
import fr.ralvedor.tms.modele.persistence.Database;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

import org.hsqldb.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Lobby display editor: models, designs and their planning per display, on the display server
 * stand-in; and the daily job that MainTMS starts, which carries a weekly design a year ahead.
 * TmsServerClient reads the server address once per JVM (maybe in another test class), so the
 * class points it at its one stand-in.
 */
public class LobbyDisplayEditorTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static DisplayServerStandIn server;
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        port = freePort();
        ConfigSettings.loadFromDirectory(config("").getPath());
        Field host = TmsServerClient.class.getDeclaredField("host");
        host.setAccessible(true);
        host.set(null, ConfigSettings.getDisplayUrl());
        server = new DisplayServerStandIn(port, tmp.newFolder("media"));
        server.models.put("Hall", Arrays.asList(new DisplayServerStandIn.Property("affiche", "zone1", "film"),
                new DisplayServerStandIn.Property("titre", "zone2", "texte")));
        server.displays.put("Hall-1", new String[] { "127.0.0.1", "00:11:22:33:44:55" });
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    private static int freePort() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int free = probe.getLocalPort();
        probe.close();
        return free;
    }

    /** A config folder naming the display server, plus the given settings. */
    private static File config(String settings) throws Exception {
        File folder = tmp.newFolder();
        FileOutputStream out = new FileOutputStream(new File(folder, ConfigSettings.FILE_NAME));
        out.write(("displayUrl=127.0.0.1:" + port + "\n" + settings).getBytes("ISO-8859-1"));
        out.close();
        return folder;
    }

    @Test
    public void createsADesignFromAModelAndPlansItOnADisplayForAWeek() {
        Vector<NamedGroup> models = TmsServerClient.getModels2();
        assertEquals("Hall", models.get(0).getName());
        // the film zone is the model's main zone, the text zone stays among the others
        assertEquals("affiche", models.get(0).getMainItems().get(0).getName());
        assertEquals(1, models.get(0).getOtherItems().size());

        LayoutItem design = new LayoutItem(null, "Semaine 12");
        design.setCategory("Hall");
        assertEquals(1, TmsServerClient.createLayout(design));
        assertEquals(3, TmsServerClient.createLayout(design));
        assertEquals("Semaine 12", TmsServerClient.getDesigns().get(0).getTitle());
        assertTrue(TmsServerClient.refreshLayout(design));

        DisplayEntry display = TmsServerClient.getDisplays2().get(0);
        Calendar from = Calendar.getInstance();
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_YEAR, 7);
        String id = TmsServerClient.addSchedule("Semaine 12", display, from, to, 1);
        assertNotNull(id);
        Vector<TimedEntry> planning = TmsServerClient.getSchedules(from, to, display);
        assertEquals(1, planning.size());
        assertEquals("Semaine 12", planning.get(0).getCode());

        assertTrue(TmsServerClient.deleteSchedule(planning.get(0)));
        assertTrue(TmsServerClient.getSchedules(from, to, display).isEmpty());
        assertTrue(TmsServerClient.deleteLayout(design));
        assertFalse(server.layouts.containsKey("Semaine 12"));
    }

    @Test
    public void theDailyJobCarriesAWeeklyDesignOnItsDisplayAYearAhead() throws Exception {
        int dbPort = freePort();
        Server db = new Server();
        db.setAddress("127.0.0.1");
        db.setPort(dbPort);
        db.setDatabaseName(0, Database.DATABASE_NAME);
        db.setDatabasePath(0, "file:" + new File(tmp.newFolder(), "cdsdb").getPath());
        db.setSilent(true);
        db.start();
        try {
            Connection sa = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + dbPort + "/cdsdb", "SA", "");
            sa.createStatement().execute("CREATE USER \"tms\" PASSWORD 'tmspwd' ADMIN");
            sa.close();
            File config = config("host=127.0.0.1\nport=" + dbPort + "\n");
            Database database = new Database(null);
            assertTrue(database.initialize(config.getPath()));
            MainTMS tms = BehindLicence.mainTms(config.getPath(), database);
            server.layouts.put("Hebdo", "Hall");
            Calendar from = Calendar.getInstance();
            from.add(Calendar.DAY_OF_YEAR, 1);
            Calendar to = (Calendar) from.clone();
            to.add(Calendar.HOUR_OF_DAY, 2);
            tms.getModel().saveSchedule(new TimedEntry(1000L, 1000L, "Hebdo", from.getTime(), to.getTime(), 1L, "Week", 1L, null, "Hall-1"));

            new DailyScheduler(tms).start();
            DisplayEntry hall = TmsServerClient.getDisplays2().get(0);
            long end = System.currentTimeMillis() + 30000;
            while (tms.getModel().getChildSchedules(1000L, hall).size() < 53 && System.currentTimeMillis() < end) {
                Thread.sleep(200);
            }
            // 52 weekly copies follow the first session, each on the display server and stored
            Vector<TimedEntry> series = tms.getModel().getChildSchedules(1000L, hall);
            assertEquals(53, series.size());
            assertEquals(7L * 86400000L, series.get(1).getStartDate().getTime() - series.get(0).getStartDate().getTime());
            Calendar later = (Calendar) from.clone();
            later.add(Calendar.DAY_OF_YEAR, 7 * 52);
            Calendar until = (Calendar) later.clone();
            until.add(Calendar.HOUR_OF_DAY, 2);
            assertEquals("Hebdo", TmsServerClient.getSchedules(later, until, hall).get(0).getCode());
        } finally {
            server.schedules.values().removeIf(s -> s.design.equals("Hebdo"));
            server.layouts.remove("Hebdo");
            db.shutdown();
        }
    }
}
