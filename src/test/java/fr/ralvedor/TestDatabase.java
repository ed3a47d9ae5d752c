package fr.ralvedor;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.Database;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashSet;
import java.util.Set;

import org.hsqldb.server.Server;

/**
 * The TMS database of the tests: an HSQLDB server on 127.0.0.1 on a free port (server.getPort()),
 * database cdsdb in a folder, with the program's user "tms"; a config folder pointing at it.
 */
public final class TestDatabase {

    private TestDatabase() {
    }

    /** Ports handed out in this run: a port closed again may be handed out twice, e.g. to a stand-in and its database. */
    private static final Set<Integer> GIVEN = new HashSet<Integer>();

    public static synchronized int freePort() throws Exception {
        while (true) {
            try (ServerSocket probe = new ServerSocket(0)) {
                if (GIVEN.add(probe.getLocalPort())) {
                    return probe.getLocalPort();
                }
            }
        }
    }

    /** Starts the server on dir/cdsdb and creates "tms" (MVCC first if asked: overlapping connections). */
    public static Server start(File dir, boolean mvcc) throws Exception {
        int port = freePort();
        Server server = new Server();
        server.setAddress("127.0.0.1");
        server.setPort(port);
        server.setDatabaseName(0, Database.DATABASE_NAME);
        server.setDatabasePath(0, "file:" + new File(dir, "cdsdb").getPath());
        server.setSilent(true);
        server.setLogWriter(null);
        server.setNoSystemExit(true);
        server.start();
        try (Connection sa = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port + "/cdsdb", "SA", "")) {
            if (mvcc) {
                sa.createStatement().execute("SET DATABASE TRANSACTION CONTROL MVCC");
            }
            sa.createStatement().execute("CREATE USER \"tms\" PASSWORD 'tmspwd' ADMIN");
        }
        return server;
    }

    /** Writes folder/config.properties: the database on 127.0.0.1 at port, then the given settings. */
    public static File config(File folder, int port, String settings) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(folder, ConfigSettings.FILE_NAME))) {
            out.write(("host=127.0.0.1\nport=" + port + "\n" + settings).getBytes("ISO-8859-1"));
        }
        return folder;
    }

    /** The program's Database opened from a config folder (which creates the schema). */
    public static Database open(File folder) {
        Database database = new Database(null);
        if (!database.initialize(folder.getPath())) {
            throw new IllegalStateException("database");
        }
        return database;
    }
}
