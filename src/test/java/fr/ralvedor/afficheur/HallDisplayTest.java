/*
 * Sets up two rooms, two CPLs and each room's playback state, then builds the hall window without
 * its constructor and loads a HallPanel with the cinema, the hall style, the rooms and their
 * display styles. The first test checks the row labels on the panel's pages, then rewrites room
 * 1's state and re-reads the same Salle objects with RoomDao.updatePlayback to show that the rows
 * follow them. The second test paints the panel into an image and samples one pixel.
 */
package fr.ralvedor.afficheur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.MovieInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.RoomDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The hall display behind its licence check: one row per room with its number, film and state,
 * from the database, updated when the hall's refresher reads the rooms again.
 */
public class HallDisplayTest {

    /**
     * Both ids are inserted as CPLs with titles; each room plays the first and has the second as
     * its next show.
     */
    private static final String FILM = "6f1b0d7e-3a51-4c2b-9e0a-7d4c2f1e8a10";
    private static final String NEXT_FILM = "0a9c4e2b-8d13-4f6a-b5c7-2e1d3f4a5b60";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DisplayFixture fx;

    @Before
    public void twoRooms() throws Exception {
        // Four rooms per screen, so both rooms are expected on one page, as the first assertion
        // checks.
        fx = new DisplayFixture(tmp.getRoot(), "hallRoomsPerScreen=4\n");
        fx.addRoom(1, 1);
        fx.addRoom(2, 1);
        fx.addCpl(FILM, "Le Grand Voyage", null);
        fx.addCpl(NEXT_FILM, "Voyage au centre", null);
        // Room 1: state 2 (playing), kind 1 (feature), duration 7200, position 3000, next show in
        // one hour (3 600 000 ms).
        fx.play(1, 2, 1, FILM, 7200, 3000, NEXT_FILM, new Date(System.currentTimeMillis() + 3600000L));
        // Room 2: state 1 (between shows), next show in 30 minutes (1 800 000 ms).
        fx.play(2, 1, 0, FILM, 0, 0, NEXT_FILM, new Date(System.currentTimeMillis() + 1800000L));
    }

    @After
    public void stop() {
        fx.close();
    }

    @Test
    public void hallRowsShowEachRoomAndFollowTheDatabase() throws Exception {
        AfficheurHall hall = DisplayFixture.withoutConstructor(AfficheurHall.class);
        hall.database = fx.db;
        hall.salles = RoomDao.loadPlaybackRooms(fx.db, "");
        ArrayList<ConnectionConfig> configs = new ArrayList<ConnectionConfig>();
        for (Salle salle : hall.salles) {
            configs.add(HypervisorDao.getScreenDisplayConfig(fx.db, "" + salle.getNumber()));
        }
        MovieInfo style = HypervisorDao.getCinemaDisplayConfig(fx.db);
        style.setDuration(40);
        // Saved back so that loadCinema reads the changed hall style from the database.
        HypervisorDao.saveCinemaDisplayConfig(fx.db, style);
        HallPanel panel = new HallPanel(hall);
        panel.loadCinema(HypervisorDao.loadCinema(fx.db), HypervisorDao.getCinemaDisplayConfig(fx.db), hall.salles, configs);

        assertEquals(1, panel.pages.size());
        List<String> page = DisplayFixture.texts(panel.pages.get(0));
        // Room numbers appear padded to two digits: room 1 shows as "01".
        assertTrue(page.toString(), page.contains("01"));
        assertTrue(page.toString(), page.contains("02"));
        assertTrue(page.toString(), page.contains("Le Grand Voyage"));
        assertTrue(page.toString(), page.contains("Film en cours"));
        assertTrue(page.toString(), page.contains("Voyage au centre"));

        // Room 1's show ends; the hall's refresher reads the rooms again.
        fx.play(1, 1, 0, FILM, 0, 0, NEXT_FILM, new Date(System.currentTimeMillis() + 900000L));
        // updatePlayback refreshes the Salle objects that the panel already holds, so the labels
        // change without loading the panel again.
        RoomDao.updatePlayback(hall.database, hall.salles, "");
        page = DisplayFixture.texts(panel.pages.get(0));
        assertTrue(page.toString(), !page.contains("Film en cours"));
        // Both rooms are now between shows and each must show one countdown to its next show; null
        // texts are skipped because a label's text can be null.
        assertEquals(page.toString(), 2, page.stream().filter(t -> t != null && t.startsWith("Prochaine séance dans")).count());
    }

    /** Before any hall style is saved, the hall paints with the default one (grey clock box). */
    @Test
    public void paintsWithTheDefaultStyleBeforeAnyIsSaved() throws Exception {
        AfficheurHall hall = DisplayFixture.withoutConstructor(AfficheurHall.class);
        hall.database = fx.db;
        hall.salles = RoomDao.loadPlaybackRooms(fx.db, "");
        HallPanel panel = new HallPanel(hall);
        // An empty style list: no room has a display style of its own.
        panel.loadCinema(HypervisorDao.loadCinema(fx.db), HypervisorDao.getCinemaDisplayConfig(fx.db), hall.salles, new ArrayList<ConnectionConfig>());
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(1280, 720, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.swing.JFrame frame = new javax.swing.JFrame();
        // Packing lays the panel out at 1280 × 720 on the event thread, so the clock box has real
        // bounds before it is painted into the image.
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            panel.setPreferredSize(new java.awt.Dimension(1280, 720));
            frame.add(panel);
            frame.pack();
            panel.paint(image.getGraphics());
        });
        frame.dispose();
        // Inside the clock box, between its border and the clock.
        java.awt.Container box = panel.clockLabel.getParent();
        // The point sits nine pixels down from the top of the box, centred, converted to panel
        // coordinates, which are the image's coordinates since the panel is painted at its origin.
        java.awt.Point inside = javax.swing.SwingUtilities.convertPoint(box, box.getWidth() / 2, 9, panel);
        // Light grey is the default style's box colour.
        assertEquals(java.awt.Color.LIGHT_GRAY.getRGB(), image.getRGB(inside.x, inside.y));
    }
}
