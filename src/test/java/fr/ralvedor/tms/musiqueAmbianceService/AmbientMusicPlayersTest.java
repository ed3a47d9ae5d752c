package fr.ralvedor.tms.musiqueAmbianceService;

import static org.junit.Assert.assertEquals;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.modele.equipment.standin.MusicPlayerStandIn;
import fr.ralvedor.tms.modele.persistence.Database;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ambient music service's push to the audio players (PlaylistFiles.refreshPlaylists): a zone
 * playing the default playlist gets the stream of the service on each of its players (a
 * Kodi-style player stand-in, reached with the player's XBMC login), played in a loop.
 */
public class AmbientMusicPlayersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;
    private MusicPlayerStandIn player;

    @Before
    public void start() throws Exception {
        int port = TestDatabase.freePort();
        fixture = new HypervisorFixture(tmp.getRoot(), "kodiPort=" + port + "\n");
        player = new MusicPlayerStandIn(port, "kodi", "xbmcpw");
    }

    @After
    public void stop() throws Exception {
        player.close();
        fixture.close();
    }

    @Test
    public void aZoneOnTheDefaultPlaylistPlaysTheStreamInALoop() throws Exception {
        Choice standard = new Choice(0, "Default", 0, new ArrayList<MediaSlot>(), 600L, new Date());
        standard.setDefaultFlag(true);
        HypervisorDao.savePlaylist(fixture.database, standard, 1);
        AudioArea hall = new AudioArea("1", "Hall", standard.getIndex());
        hall.getPlayers().add(new AudioPlayer("1", "SoundBerry", "127.0.0.1", "pi", "pw", "kodi", "xbmcpw", "1", "1"));
        ArrayList<AudioArea> zones = new ArrayList<AudioArea>();
        zones.add(hall);

        PlaylistFiles.refreshPlaylists(fixture.database, zones);

        assertEquals(1, player.playlist.size());
        assertEquals("/storage/music/224.1.2.3.strm", player.playlist.get(0));
        assertEquals(0, player.playing);
        assertEquals("all", player.repeat);
    }

    /** A zone moved to the default playlist gets its stream at the service's next refresh (PlaylistRefreshTask). */
    @Test
    public void aZoneMovedToTheDefaultPlaylistGetsItAtTheNextRefresh() throws Exception {
        Connection c = fixture.database.getConnection();
        c.createStatement().execute("INSERT INTO playlistsaudio (id, nom, pardefaut) VALUES (1, 'Ambiance', true), (2, 'Lounge', false)");
        c.createStatement().execute("INSERT INTO zonesaudio (id, nom, indexplaylist) VALUES (1, 'Hall', 2)");
        c.createStatement().execute("INSERT INTO audioplayer (typeaudioplayer, idzone, adresseip, login, motdepasse, loginxbmc, motdepassexbmc)"
                + " VALUES ('SoundBerry', '1', '127.0.0.1', 'pi', 'pw', 'kodi', 'xbmcpw')");
        Database.closeConnection(c);
        MusiqueAmbianceParDefaut service = new MusiqueAmbianceParDefaut();
        service.dataAccess = fixture.database;
        service.previousPlaylists = HypervisorDao.loadAudioZones(fixture.database);
        AudioArea hall = fixture.main.getModel().getAudioPlayerAreas().get(0);
        hall.setIndex(1);
        fixture.main.getModel().saveAudioPlayerArea(hall);

        new PlaylistRefreshTask(service).run();

        assertEquals(1, player.playlist.size());
        assertEquals("/storage/music/224.1.2.3.strm", player.playlist.get(0));
    }

    /** With no default playlist configured, a zone's change of playlist is still taken in at the next refresh. */
    @Test
    public void aZoneChangeIsTakenInWithoutADefaultPlaylist() throws Exception {
        Connection c = fixture.database.getConnection();
        c.createStatement().execute("INSERT INTO playlistsaudio (id, nom, pardefaut) VALUES (1, 'Ambiance', false), (2, 'Lounge', false)");
        c.createStatement().execute("INSERT INTO zonesaudio (id, nom, indexplaylist) VALUES (1, 'Hall', 2)");
        Database.closeConnection(c);
        MusiqueAmbianceParDefaut service = new MusiqueAmbianceParDefaut();
        service.dataAccess = fixture.database;
        service.previousPlaylists = HypervisorDao.loadAudioZones(fixture.database);
        AudioArea hall = fixture.main.getModel().getAudioPlayerAreas().get(0);
        hall.setIndex(1);
        fixture.main.getModel().saveAudioPlayerArea(hall);

        new PlaylistRefreshTask(service).run();

        assertEquals(1, service.previousPlaylists.get(0).getIndex());
    }
}
