/*
 * Runs an HSQLDB server on a free local port, gives it an admin user and a config file that points
 * at it, and opens Database from that folder so that initialize sets up the schema. It seeds three
 * equipment model rows, attaches a projector, a sound processor and a control box to one room,
 * saves the room with saveSalleLinks and reloads it with loadSalles. The assertions check each
 * device's class, host, mode and settings on the loaded copy. They use rowId to check that
 * findDevice reaches each device through the id its table row was given.
 */
package fr.ralvedor.tms.modele.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.SerialAction;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.processeursson.dolby.Cp650Equipment;
import fr.ralvedor.tms.modele.projecteur.serial.Cp2000Projector;
import fr.ralvedor.tms.modele.projector.ProjectorBase;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.hsqldb.server.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A room's devices as the set-up stores them and the control window reads them back: address,
 * number in the room, database id, projector channels and remote access, control box outputs.
 */
public class RoomDevicesStoreTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Server server;

    @After
    public void stop() {
        server.shutdown();
    }

    @Test
    public void aRoomsProjectorSoundProcessorAndControlBoxAreReadBackAsStored() throws Exception {
        // Port 0 lets the system pick a free port; the probe socket is closed at once so that the
        // HSQLDB server can bind that same port.
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        server = new Server();
        server.setAddress("127.0.0.1");
        server.setPort(port);
        // Slot 0 is served under this alias, and the alias is the last segment of the JDBC URL
        // that clients connect with.
        server.setDatabaseName(0, Database.DATABASE_NAME);
        // The file: prefix keeps the database as files in the temporary folder rather than in
        // memory.
        server.setDatabasePath(0, "file:" + new File(tmp.getRoot(), "cdsdb").getPath());
        server.setSilent(true);
        server.start();
        Connection sa = DriverManager.getConnection("jdbc:hsqldb:hsql://127.0.0.1:" + port + "/cdsdb", "SA", "");
        // The user is added before Database.initialize runs, with ADMIN rights, on a database that
        // has no tables yet.
        sa.createStatement().execute("CREATE USER \"tms\" PASSWORD 'tmspwd' ADMIN");
        sa.close();
        File config = tmp.newFolder("config");
        FileOutputStream out = new FileOutputStream(new File(config, "config.properties"));
        // ISO-8859-1 is the encoding java.util.Properties uses when it reads a stream.
        out.write(("host=127.0.0.1\nport=" + port + "\n").getBytes("ISO-8859-1"));
        out.close();
        Database db = new Database(null);
        assertTrue(db.initialize(config.getPath()));
        Connection c = db.getConnection();
        // Ids 3, 4 and 5 are the values passed as the last constructor argument of the projector,
        // the processor and the box below; the instanceof checks after the reload show which class
        // each device came back as.
        c.createStatement().execute("INSERT INTO modeleequipement VALUES ('3', 'CP2220', 'Christie', 'Projecteur', 'Serie1'),"
                + " ('4', 'CP650', 'Dolby', 'ProcesseurSon', 'Cp650'), ('5', 'Box12', 'Acme', 'BoitierDeControle', 'BoitierAutomation')");
        Database.closeConnection(c);

        Salle room = new Salle(db, "1", 1, "127.0.0.1", "", 1, "Salle 1", "127.0.0.1", "", "", "", "", true, true);
        Cp2000Projector projector = new Cp2000Projector("Christie", "CP2220", "127.0.0.1", 3);
        projector.setMode(1);
        HashMap<Integer, String> channels = new HashMap<Integer, String>();
        // One label goes in per channel, from 1 to getMaxChannels inclusive; the check after the
        // reload reads the highest channel, so a shortened label map would fail it.
        for (int i = 1; i <= projector.getMaxChannels(); i++) {
            channels.put(i, "Canal " + i);
        }
        projector.setChannelLabels(channels);
        projector.setActive(true);
        projector.setDisplayName("admin");
        projector.setRoomName("secret");
        projector.setRemoteName("vnc");
        ArrayList<ProjectorBase> projectors = new ArrayList<ProjectorBase>();
        projectors.add(projector);
        room.setProjectors(projectors);
        Cp650Equipment processor = new Cp650Equipment("Dolby", "CP650", "127.0.0.1", 4);
        processor.setMode(1);
        room.setSoundProcessor(processor);
        SerialAction box = new SerialAction("Acme", "Box12", "127.0.0.1", 5);
        box.setMode(1);
        HashMap<Integer, Action> outputs = new HashMap<Integer, Action>();
        for (int i = 1; i <= box.getOutputCount(); i++) {
            // Only output 3 gets the rack label and the toggle flag, through the i == 3 tests;
            // every other output gets the lights label with the flag off.
            outputs.put(i, new Action(i, i == 3 ? "LBL_RACK_SON_ON" : "LBL_LUMIERES_SALLE_0", 1, box, i == 3, -1, "Sortie " + i));
        }
        box.setPrimaryActions(outputs);
        HashMap<Integer, Action> inputs = new HashMap<Integer, Action>();
        for (int i = 1; i <= box.getInputCount(); i++) {
            inputs.put(i, new Action(i, "LBL_ALERTE_INCENDIE", 2, box));
        }
        box.setSecondaryActions(inputs);
        ArrayList<ActionBase> boxes = new ArrayList<ActionBase>();
        boxes.add(box);
        room.setControlBoxes(boxes);
        ArrayList<Salle> added = new ArrayList<Salle>();
        added.add(room);
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        indexes.add(0);
        // The room goes in the second list and its position, 0, in the fourth; the first and third
        // lists stay empty.
        db.saveSalleLinks(new ArrayList<Salle>(), added, new ArrayList<Integer>(), indexes);

        // The checks below run on objects read back from the database, not on the ones built
        // above.
        Salle loaded = db.loadSalles().get(0);
        ProjectorBase readProjector = loaded.getProjectorAt(1);
        assertTrue(readProjector instanceof Cp2000Projector);
        assertEquals("127.0.0.1", readProjector.getHost2());
        assertEquals(1, readProjector.getMode());
        // tasks reach a device by the id of its row
        assertSame(readProjector, loaded.findDevice(rowId(db, "projecteurs"), "Projecteur"));
        assertEquals("Canal " + projector.getMaxChannels(), readProjector.getChannelLabels().get(projector.getMaxChannels()));
        assertTrue(readProjector.isActive());
        assertEquals("vnc", readProjector.getRemoteName());
        AudioProcessorBase readProcessor = loaded.getSoundProcessor();
        assertTrue(readProcessor instanceof Cp650Equipment);
        assertEquals("127.0.0.1", readProcessor.getHost2());
        assertSame(readProcessor, loaded.findDevice(rowId(db, "processeursson"), "ProcesseurSon"));
        ActionBase readBox = loaded.getFirstControlBox();
        assertEquals(1, readBox.getMode());
        assertSame(readBox, loaded.findDevice(rowId(db, "boitiersdecontrole"), "BoitierDeControle"));
        // The probe action carries only a number, a label and a type, so a match at index 3 shows
        // that the lookup needs neither the box nor the toggle flag.
        assertEquals(3, readBox.indexOf(new Action(3, "LBL_RACK_SON_ON", 1)));
        assertTrue(readBox.openSocket().get(3).isToggle());
    }

    /**
     * Returns the id of the first row of a device table, which holds only the device saved by the
     * test; an empty table fails the assertion instead of yielding a value.
     */
    private static int rowId(Database db, String table) throws Exception {
        Connection c = db.getConnection();
        try {
            ResultSet rs = c.createStatement().executeQuery("SELECT id FROM " + table);
            assertTrue(rs.next());
            return rs.getInt(1);
        } finally {
            // Runs even when the assertion fails, so the connection is handed back either way.
            Database.closeConnection(c);
        }
    }
}
