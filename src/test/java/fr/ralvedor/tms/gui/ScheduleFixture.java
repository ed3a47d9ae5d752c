package fr.ralvedor.tms.gui;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.HttpAction;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AutomationBoxAction;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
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
        return TestDatabase.freePort();
    }

    public ScheduleFixture(File dir, String settings, int serverType, String serial) throws Exception {
        server = TestDatabase.start(dir, true);
        database = TestDatabase.open(TestDatabase.config(dir, server.getPort(), settings));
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

    /**
     * A control box whose outputs are built as a tablet session builds them, from a configuration
     * whose output 2 is null: the given labels stand at outputs 1 and 3.
     */
    public static SerialAction tabletBox(int id, String output1, String output3, boolean toggle) throws Exception {
        SerialAction box = new SerialAction("Acme", "Box12", "127.0.0.1", id);
        HashMap<Integer, AutomationBoxAction> config = new HashMap<Integer, AutomationBoxAction>();
        config.put(1, new AutomationBoxAction(1, output1, 1, toggle, -1, ""));
        config.put(2, null);
        config.put(3, new AutomationBoxAction(3, output3, 1, toggle, -1, ""));
        box.getBox().setMapConfigOutput(config);
        box.setPrimaryActions(HttpAction.buildPrimaryActions(box.getBox(), box));
        return box;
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
