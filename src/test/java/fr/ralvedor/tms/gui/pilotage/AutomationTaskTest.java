package fr.ralvedor.tms.gui.pilotage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.equipment.standin.ControlBoxStandIn;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Automation tasks behind the licence check: a task holding a control-box output is saved, run
 * now as the Execute button runs it (the output switches on the box), listed and deleted.
 */
public class AutomationTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Server server;

    @After
    public void stop() {
        server.shutdown();
    }

    @Test
    public void aTaskIsSavedRunNowOnTheControlBoxThenDeleted() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        server = new Server();
        server.setAddress("127.0.0.1");
        server.setPort(port);
        server.setDatabaseName(0, Database.DATABASE_NAME);
        server.setDatabasePath(0, "file:" + new File(tmp.getRoot(), "cdsdb").getPath());
        server.setSilent(true);
        server.start();
        Connection sa = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port + "/cdsdb", "SA", "");
        sa.createStatement().execute("CREATE USER \"tms\" PASSWORD 'tmspwd' ADMIN");
        sa.close();
        File config = tmp.newFolder("config");
        FileOutputStream out = new FileOutputStream(new File(config, "config.properties"));
        out.write(("host=127.0.0.1\nport=" + port + "\nautomationPulseSleep=10\n").getBytes("ISO-8859-1"));
        out.close();
        Database db = new Database(null);
        assertTrue(db.initialize(config.getPath()));
        MainTMS tms = BehindLicence.mainTms(config.getPath(), db);

        try (ControlBoxStandIn standIn = new ControlBoxStandIn()) {
            SerialAction box = new SerialAction("Acme", "Box12", "127.0.0.1", 5);
            Action lights = new Action(5, "LBL_LUMIERES_SALLE_ON", 1, box, false, -1, "");
            // A step as the task editor builds it from the chosen action.
            ArrayList<Frame2> steps = new ArrayList<Frame2>();
            steps.add(new Frame2(lights.getRank(), box.getTimeout(), box.getRoomNumber(), lights));
            TaskModel task = new TaskModel(-1, "Ouverture", steps);
            int id = tms.getModel().saveTask(task, steps);
            assertTrue(id >= 0);

            new TaskExecutor(task, tms.getCurrentRoom(), tms).execute();
            long end = System.currentTimeMillis() + 5000;
            while (!standIn.isOn(5) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(standIn.isOn(5));

            assertEquals(1, tms.getModel().retrieveTasks(tms.getRooms(), tms.getCurrentRoom()).size());
            tms.getModel().deleteTask(task);
            assertTrue(tms.getModel().retrieveTasks(tms.getRooms(), tms.getCurrentRoom()).isEmpty());
        }
    }
}
