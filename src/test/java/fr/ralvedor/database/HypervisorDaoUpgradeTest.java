package fr.ralvedor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.hsqldb.server.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The schema upgrade on a real HSQLDB server: it creates what is missing and can run again. */
public class HypervisorDaoUpgradeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createsTheSchemaAndCanRunAgain() throws Exception {
        int port;
        ServerSocket probe = new ServerSocket(0);
        port = probe.getLocalPort();
        probe.close();
        Server server = new Server();
        server.setAddress("127.0.0.1");
        server.setPort(port);
        server.setDatabaseName(0, "cdsdb");
        server.setDatabasePath(0, "file:" + new File(tmp.getRoot(), "cdsdb").getPath());
        server.setSilent(true);
        server.start();
        try {
            Connection connection = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port + "/cdsdb", "SA", "");
            try {
                Statement statement = connection.createStatement();
                // A database of an older version: the room table is there already, with data.
                statement.execute("CREATE TABLE salle (codesalle VARCHAR(64), numerosalle INTEGER)");
                statement.execute("INSERT INTO salle VALUES ('A', 1)");

                assertTrue(HypervisorDao.upgrade(connection));
                assertTrue(HypervisorDao.checkFlagWhere(connection, "parametrestms", "valeur"));
                assertTrue(HypervisorDao.checkFlagWhere(connection, "playlist", "nom"));
                // The older room table gains the columns it lacked, and keeps its rows.
                assertTrue(HypervisorDao.checkFlagWhere(connection, "salle", "numeroserieserveur"));
                ResultSet rooms = statement.executeQuery("SELECT COUNT(*) FROM salle");
                rooms.next();
                assertEquals(1, rooms.getInt(1));
                // One synchronisation row, with every flag "to be sent".
                ResultSet state = statement.executeQuery("SELECT COUNT(*), SUM(CASE WHEN cpl THEN 1 ELSE 0 END) FROM hypervisordata");
                state.next();
                assertEquals(1, state.getInt(1));
                assertEquals(0, state.getInt(2));

                assertTrue(HypervisorDao.upgrade(connection));
                state = statement.executeQuery("SELECT COUNT(*) FROM hypervisordata");
                state.next();
                assertEquals(1, state.getInt(1));
            } finally {
                connection.close();
            }
        } finally {
            server.shutdown();
        }
    }
}
