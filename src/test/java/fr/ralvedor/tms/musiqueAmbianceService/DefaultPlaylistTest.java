package fr.ralvedor.tms.musiqueAmbianceService;

import static org.junit.Assert.assertEquals;

import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.modele.persistence.Database;

import java.io.File;
import java.sql.Connection;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The service's default playlist (what main streams): built from the playlist marked default in
 * the database, keeping the audio files that exist here with their durations.
 */
public class DefaultPlaylistTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;

    @Before
    public void start() throws Exception {
        fixture = new HypervisorFixture(tmp.newFolder("tms"), "");
    }

    @After
    public void stop() throws Exception {
        fixture.close();
    }

    @Test
    public void keepsTheDefaultPlaylistsFilesThatExist() throws Exception {
        String here = tmp.newFile("tone.mp3").getPath();
        String gone = new File(tmp.getRoot(), "gone.mp3").getPath();
        Connection c = fixture.database.getConnection();
        c.createStatement().execute("INSERT INTO media (id, titremedia, cheminaudio, typemedia, dureemedia) VALUES (1, 'Tone', '" + here
                + "', 3, 30), (2, 'Gone', '" + gone + "', 3, 40)");
        c.createStatement().execute("INSERT INTO playlistsaudio (id, nom, pardefaut) VALUES (1, 'Other', false), (2, 'Ambiance', true)");
        c.createStatement().execute("INSERT INTO playlistmediascontenus (mediaid, idplaylist, ordre) VALUES ('1', 2, 0), ('2', 2, 1)");
        Database.closeConnection(c);

        assertEquals(Collections.singletonMap(here, 30L), new MusiqueAmbianceParDefaut().buildPlayList(fixture.database.loadCplInfo(null)));
    }
}
