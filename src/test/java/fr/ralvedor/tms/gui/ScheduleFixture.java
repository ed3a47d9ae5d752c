package fr.ralvedor.tms.gui;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.hsqldb.server.Server;

/**
 * What the schedule, KDM and display planning jobs run on: the TMS database on an HSQLDB server on
 * 127.0.0.1 (MVCC, as the program's own connections overlap), a config folder with the given
 * settings, one room whose server (type and serial given) runs on a stand-in, and the main window
 * behind the licence check, with the room loggers and the account that a login without user
 * management gives.
 */
public final class ScheduleFixture implements AutoCloseable {

    public final Database database;
    public final MainTMS main;
    private final Server server;

    public static int freePort() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    public ScheduleFixture(File dir, String settings, int serverType, String serial) throws Exception {
        int port = freePort();
        server = new Server();
        server.setAddress("127.0.0.1");
        server.setPort(port);
        server.setDatabaseName(0, Database.DATABASE_NAME);
        server.setDatabasePath(0, "file:" + new File(dir, "cdsdb").getPath());
        server.setSilent(true);
        server.setNoSystemExit(true);
        server.start();
        try (Connection sa = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port + "/cdsdb", "SA", "")) {
            sa.createStatement().execute("SET DATABASE TRANSACTION CONTROL MVCC");
            sa.createStatement().execute("CREATE USER \"tms\" PASSWORD 'tmspwd' ADMIN");
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, ConfigSettings.FILE_NAME))) {
            out.write(("host=127.0.0.1\nport=" + port + "\n" + settings).getBytes("ISO-8859-1"));
        }
        database = new Database(null);
        if (!database.initialize(dir.getPath())) {
            throw new IllegalStateException("database");
        }
        if (serverType > 0) {
            ArrayList<Salle> added = new ArrayList<Salle>();
            added.add(new Salle(database, "1", 1, "127.0.0.1", "", serverType, serial, "127.0.0.1", "", "", "", "", true, true));
            ArrayList<Integer> indexes = new ArrayList<Integer>();
            indexes.add(0);
            database.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);
            RoomDao.setAllRoomsDisconnected(database, false);
        }
        main = BehindLicence.mainTms(dir.getPath(), database);
        LogManager.initLoggers(main.getRooms());
        main.setCurrentAccount(new UserAccount(0, UserAccount.LOGIN_ADMIN));
    }

    /** The components of the given type inside a container. */
    public static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Lets the loads that the panels still have under way reach the event thread before the
     * database goes: a pooled connection is waited for without end once the server is down.
     */
    @Override
    public void close() throws Exception {
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> { });
        server.shutdown();
    }
}
