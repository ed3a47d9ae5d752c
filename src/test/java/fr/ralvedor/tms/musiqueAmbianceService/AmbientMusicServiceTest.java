package fr.ralvedor.tms.musiqueAmbianceService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.tms.modele.equipment.standin.MusicPlayerStandIn;
import fr.ralvedor.tms.modele.persistence.Database;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.hsqldb.server.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.SftpStandIn;

/**
 * The service as "MusiqueAmbianceParDefaut configDir" runs it (on a daemon thread: its main then
 * waits forever): libvlc streams the default playlist by RTP to preShowMusicAddress:preShowMusicPort,
 * and the player of a zone on another playlist gets its mp3 by SFTP and that playlist.
 */
public class AmbientMusicServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void streamsTheDefaultPlaylistAndSetsTheZonesPlayer() throws Exception {
        File dir = tmp.newFolder("tms");
        File root = tmp.newFolder("player");
        File music = new File(root, "storage/music/usb");
        music.mkdirs();
        // 3 s of silence: MPEG-1 Layer III frames, 32 kbit/s, 32 kHz, mono, 144 bytes each
        byte[] silence = new byte[84 * 144];
        for (int i = 0; i < silence.length; i += 144) {
            System.arraycopy(new byte[] {(byte) 0xFF, (byte) 0xFB, 0x18, (byte) 0xC0}, 0, silence, i, 4);
        }
        File mp3 = new File(tmp.getRoot(), "tone.mp3");
        Files.write(mp3.toPath(), silence);
        Server server = TestDatabase.start(dir, false);
        try (DatagramSocket rtp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
                SftpStandIn sftp = new SftpStandIn(root, "pi", "raspberry");
                MusicPlayerStandIn kodi = new MusicPlayerStandIn(0, "kodi", "xbmcpw")) {
            TestDatabase.config(dir, server.getPort(), "preShowMusicPort=" + rtp.getLocalPort() + "\nsftpPort=" + sftp.getPort()
                    + "\nkodiPort=" + kodi.getPort() + "\n");
            Connection c = TestDatabase.open(dir).getConnection();
            Statement s = c.createStatement();
            s.execute("INSERT INTO media (id, titremedia, cheminaudio, typemedia, dureemedia) VALUES (1, 'Tone', '" + mp3 + "', 3, 3)");
            s.execute("INSERT INTO playlistsaudio (id, nom, pardefaut) VALUES (1, 'Ambiance', true), (2, 'Lounge', false)");
            s.execute("INSERT INTO playlistmediascontenus (mediaid, idplaylist, ordre) VALUES ('1', 1, 0), ('1', 2, 0)");
            s.execute("INSERT INTO zonesaudio (id, nom, indexplaylist) VALUES (1, 'Hall', 2)");
            s.execute("INSERT INTO audioplayer (typeaudioplayer, idzone, adresseip, login, motdepasse, loginxbmc, motdepassexbmc)"
                    + " VALUES ('SoundBerry', '1', '127.0.0.1', 'pi', 'raspberry', 'kodi', 'xbmcpw')");
            Database.closeConnection(c);

            Thread service = new Thread(() -> MusiqueAmbianceParDefaut.main(new String[] {dir.getPath()}));
            service.setDaemon(true);
            service.start();

            rtp.setSoTimeout(60000);
            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            rtp.receive(packet);
            assertEquals("RTP version", 2, (packet.getData()[0] & 0xFF) >> 6);
            assertEquals("MPEG-TS payload type", 33, packet.getData()[1] & 0x7F);

            for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !"all".equals(repeat(kodi));) {
                Thread.sleep(200);
            }
            assertEquals("all", repeat(kodi));
            assertEquals(Arrays.asList("/storage/music/usb/tone.mp3"), playlist(kodi));
            assertArrayEquals(Files.readAllBytes(mp3.toPath()), Files.readAllBytes(new File(music, "tone.mp3").toPath()));
        } finally {
            server.shutdown();
        }
    }

    private static String repeat(MusicPlayerStandIn kodi) {
        synchronized (kodi) {
            return kodi.repeat;
        }
    }

    private static List<String> playlist(MusicPlayerStandIn kodi) {
        synchronized (kodi) {
            return Arrays.asList(kodi.playlist.toArray(new String[0]));
        }
    }
}
