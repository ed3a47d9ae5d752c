package fr.ralvedor.tms.gui.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayEntry;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.NamedGroup;
import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.equipment.standin.DisplayServerStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Lobby display editor: models, designs and their planning per display, on the display server stand-in. */
public class LobbyDisplayEditorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private DisplayServerStandIn server;

    @Before
    public void start() throws Exception {
        ServerSocket probe = new ServerSocket(0);
        int port = probe.getLocalPort();
        probe.close();
        FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), ConfigSettings.FILE_NAME));
        out.write(("displayUrl=127.0.0.1:" + port + "\n").getBytes("ISO-8859-1"));
        out.close();
        ConfigSettings.loadFromDirectory(tmp.getRoot().getPath());
        server = new DisplayServerStandIn(port, tmp.newFolder("media"));
        server.models.put("Hall", Arrays.asList(new DisplayServerStandIn.Property("affiche", "zone1", "film"),
                new DisplayServerStandIn.Property("titre", "zone2", "texte")));
        server.displays.put("Hall-1", new String[] { "127.0.0.1", "00:11:22:33:44:55" });
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void createsADesignFromAModelAndPlansItOnADisplayForAWeek() {
        Vector<NamedGroup> models = TmsServerClient.getModels2();
        assertEquals("Hall", models.get(0).getName());
        assertEquals(2, models.get(0).getOtherItems().size());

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
}
