/*
 * Builds the three room display windows without their constructors, binds each one's panel to the
 * cinema, the room style and room 1 read from the database, and checks the label texts. The state
 * is then rewritten, each window's Salle is reloaded in place with loadSalle, and the same panels
 * must show the new state. The other tests check where the windows open and that the credits
 * announce no next film whose CPL the cinema lacks.
 */
package fr.ralvedor.afficheur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.ContentItem;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.TmsModelFacade;

import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The room displays behind their licence check: the door display (AfficheurSalle), its full-screen
 * variant (AfficheurSalleFSE) and the programme display (AfficheurSalleProgrammation) show the
 * room's film, state and next show from the database, and follow the room when it is read again
 * (what their refresh loops do).
 */
public class RoomDisplayTest {

    /**
     * Both ids are inserted as CPLs with titles; the room plays the first and has the second as
     * its next show.
     */
    private static final String FILM = "6f1b0d7e-3a51-4c2b-9e0a-7d4c2f1e8a10";
    private static final String NEXT_FILM = "0a9c4e2b-8d13-4f6a-b5c7-2e1d3f4a5b60";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DisplayFixture fx;

    @Before
    public void aRoomPlayingAFeature() throws Exception {
        fx = new DisplayFixture(tmp.getRoot(), "");
        fx.addRoom(1, 1);
        fx.addCpl(FILM, "Le Grand Voyage", null);
        fx.addCpl(NEXT_FILM, "Voyage au centre", null);
        // Room 1: state 2 (playing), kind 1 (feature), duration 7200, position 3000, next show in
        // one hour.
        fx.play(1, 2, 1, FILM, 7200, 3000, NEXT_FILM, new Date(System.currentTimeMillis() + 3600000L));
        ConnectionConfig style = HypervisorDao.getScreenDisplayConfig(fx.db, "1");
        // The height is written to the room's style before any test reads it back.
        style.setHeight(20);
        HypervisorDao.saveScreenDisplayConfig(fx.db, style);
    }

    @After
    public void stop() {
        fx.close();
    }

    @Test
    public void roomDisplaysShowTheRoomFromTheDatabaseAndFollowIt() throws Exception {
        TmsModelFacade cinema = HypervisorDao.loadCinema(fx.db);
        // One style object serves both the door panel and the full-screen panel.
        ConnectionConfig style = HypervisorDao.getScreenDisplayConfig(fx.db, "1");

        AfficheurSalle door = DisplayFixture.withoutConstructor(AfficheurSalle.class);
        door.database = fx.db;
        // Each window gets its own Salle instance, so each must be reloaded separately when the
        // room changes.
        door.salleInfo = fx.db.findSalleByNumero(1);
        AfficheurPanel doorPanel = new AfficheurPanel(door);
        doorPanel.showSeance(cinema, style, door.salleInfo);

        AfficheurSalleFSE fse = DisplayFixture.withoutConstructor(AfficheurSalleFSE.class);
        fse.database = fx.db;
        Salle fseRoom = fx.db.findSalleByNumero(1);
        ScreeningPanel fsePanel = new ScreeningPanel(fse);
        fsePanel.bind(cinema, style, fseRoom);

        AfficheurSalleProgrammation programme = DisplayFixture.withoutConstructor(AfficheurSalleProgrammation.class);
        programme.database = fx.db;
        programme.salle = fx.db.findSalleByNumero(1);
        ContentItem programmeStyle = HypervisorDao.getScreenScheduleConfig(fx.db, "1");
        ContentPanel programmePanel = new ContentPanel(programme);
        programmePanel.configure(cinema, programmeStyle, programme.salle);

        // A raw array of lists runs the same checks on the three panels' label texts.
        for (List<String> shown : new List[] {DisplayFixture.texts(doorPanel), DisplayFixture.texts(fsePanel),
                DisplayFixture.texts(programmePanel)}) {
            assertTrue(shown.toString(), shown.contains("Le Grand Voyage"));
            assertTrue(shown.toString(), shown.contains("Film en cours"));
        }
        // Only the door panel is checked for the padded room number.
        assertTrue(DisplayFixture.texts(doorPanel).contains("01"));
        // the title size was never set in the room's style: the title is still drawn
        for (JPanel panel : new JPanel[] {doorPanel, fsePanel}) {
            // The title label must have a non-zero preferred height, which shows that it was laid
            // out with a font.
            assertTrue(ScheduleFixture.find(panel, JLabel.class).stream()
                    .anyMatch(label -> "Le Grand Voyage".equals(label.getText()) && label.getPreferredSize().height > 0));
        }

        // The show ends: the refresh loops read the room again and the displays announce the next show.
        fx.play(1, 1, 0, FILM, 7200, 0, NEXT_FILM, new Date(System.currentTimeMillis() + 1800000L));
        // loadSalle refreshes each Salle in place, and the panels read from those same objects.
        fx.db.loadSalle(door.salleInfo);
        fx.db.loadSalle(fseRoom);
        fx.db.loadSalle(programme.salle);
        for (List<String> shown : new List[] {DisplayFixture.texts(doorPanel), DisplayFixture.texts(fsePanel),
                DisplayFixture.texts(programmePanel)}) {
            // "Inter-séance" is shown for state 1.
            assertTrue(shown.toString(), shown.contains("Inter-séance"));
            assertTrue(shown.toString(), shown.stream().anyMatch(t -> t != null && t.startsWith("Prochaine séance dans")));
        }
        // Only the programme panel is checked for the next film's title.
        assertTrue(DisplayFixture.texts(programmePanel).contains("Voyage au centre"));
    }

    @Test
    public void roomDisplaysInAWindowOpenOnTheRoomScreen() throws Exception {
        // the room displays keep the first screen (the default), the hall display has the second
        TestDatabase.config(fx.config, fx.server.getPort(), "roomNumber=1\nroomFullScreen=false\nhallScreenNumber=2\n");
        // Reads again the file rewritten on the line above.
        ConfigSettings.load();
        AfficheurSalle door = DisplayFixture.withoutConstructor(AfficheurSalle.class);
        // Asks for full screen, although the configuration now says false for room displays.
        door.setPleinEcran(true);
        AfficheurSalleProgrammation programme = DisplayFixture.withoutConstructor(AfficheurSalleProgrammation.class);
        programme.applyFullScreen(true);
        assertEquals(0, door.getX());
        assertEquals(0, programme.getX());
    }

    @Test
    public void theCreditsAnnounceNoNextFilmThatTheCinemaLacks() throws Exception {
        // Position 7000 of 7200 with the credits start set to 6900 below: the room is in its
        // credits, 7000 > 6900.
        fx.play(1, 2, 1, FILM, 7200, 7000, NEXT_FILM, new Date(System.currentTimeMillis() + 1800000L));
        // The play method does not write the credits start, so it is set directly.
        fx.sql("UPDATE salle SET DebutGenerique=6900 WHERE NumeroSalle=1");
        TmsModelFacade cinema = HypervisorDao.loadCinema(fx.db);
        ConnectionConfig style = HypervisorDao.getScreenDisplayConfig(fx.db, "1");
        AfficheurSalle door = DisplayFixture.withoutConstructor(AfficheurSalle.class);
        door.database = fx.db;
        door.salleInfo = fx.db.findSalleByNumero(1);
        AfficheurPanel doorPanel = new AfficheurPanel(door);
        doorPanel.showSeance(cinema, style, door.salleInfo);
        AfficheurSalleFSE fse = DisplayFixture.withoutConstructor(AfficheurSalleFSE.class);
        fse.database = fx.db;
        Salle fseRoom = fx.db.findSalleByNumero(1);
        ScreeningPanel fsePanel = new ScreeningPanel(fse);
        fsePanel.bind(cinema, style, fseRoom);
        // During the credits the next film's title is shown on a visible label.
        for (JPanel panel : new JPanel[] {doorPanel, fsePanel}) {
            assertTrue(ScheduleFixture.find(panel, JLabel.class).stream()
                    .anyMatch(label -> "Voyage au centre".equals(label.getText()) && label.isVisible()));
        }

        // the next show is now of a film whose CPL the cinema does not have
        fx.play(1, 2, 1, FILM, 7200, 7100, "5d2e8f41-7c3a-4b9e-a1d6-3f0b2c4e6a81", new Date(System.currentTimeMillis() + 1800000L));
        // The position is now 7100, still after the credits start of 6900.
        fx.sql("UPDATE salle SET DebutGenerique=6900 WHERE NumeroSalle=1");
        // Only the door and full-screen rooms are reloaded, because only their panels are checked.
        fx.db.loadSalle(door.salleInfo);
        fx.db.loadSalle(fseRoom);
        for (JPanel panel : new JPanel[] {doorPanel, fsePanel}) {
            // The new next show's CPL id is not in the cpl table, so no visible label may still
            // carry the earlier next film's title.
            assertTrue(ScheduleFixture.find(panel, JLabel.class).stream()
                    .noneMatch(label -> "Voyage au centre".equals(label.getText()) && label.isVisible()));
        }
    }
}
