package fr.ralvedor.tms.musiqueAmbianceService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.modele.persistence.Database;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.SftpStandIn;

/**
 * The ambient music service's file jobs on a SoundBerry player (an SFTP stand-in reached through
 * the sftpPort setting): a zone playlist's files missing on the player are uploaded to its music
 * folder, and the daily clean-up deletes there the files that no media uses.
 */
public class AmbientMusicFilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;
    private SftpStandIn player;
    private File music;

    @Before
    public void start() throws Exception {
        File root = tmp.newFolder("player");
        music = new File(root, "storage/music/usb");
        music.mkdirs();
        player = new SftpStandIn(root, "pi", "raspberry");
        fixture = new HypervisorFixture(tmp.newFolder("tms"), "sftpPort=" + player.getPort() + "\n");
    }

    @After
    public void stop() throws Exception {
        player.close();
        fixture.close();
    }

    @Test
    public void uploadsTheFilesThatThePlayerLacks() throws Exception {
        // Already on the player with its own content, so the test can tell whether it was
        // overwritten.
        Files.write(new File(music, "old.mp3").toPath(), "on the player".getBytes(StandardCharsets.UTF_8));
        Choice zone = new Choice(5, "Lounge", 1, new ArrayList<MediaSlot>(Arrays.asList(slot("new.mp3"), slot("old.mp3"))), 300L, new Date());

        // One remote path per slot, in playlist order, whether the file was uploaded or already
        // there.
        assertEquals(Arrays.asList("/storage/music/usb/new.mp3", "/storage/music/usb/old.mp3"),
                PlaylistFiles.buildFileList(zone, "127.0.0.1", "pi", "raspberry"));
        assertEquals("local new.mp3", new String(Files.readAllBytes(new File(music, "new.mp3").toPath()), StandardCharsets.UTF_8));
        // The existing file is kept as it was, not replaced by the local copy.
        assertEquals("on the player", new String(Files.readAllBytes(new File(music, "old.mp3").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theDailyCleanUpKeepsOnlyTheFilesOfMedia() throws Exception {
        Files.write(new File(music, "jingle.mp3").toPath(), new byte[] {1});
        Files.write(new File(music, "stray.mp3").toPath(), new byte[] {2});
        Connection c = fixture.database.getConnection();
        // A Windows path still keeps jingle.mp3 on the player, so the clean-up matches on the file
        // name.
        c.createStatement().execute("INSERT INTO media (titremedia, cheminaudio) VALUES ('Jingle', 'C:\\music\\jingle.mp3')");
        Database.closeConnection(c);

        new DailyFileSyncTask("127.0.0.1", "pi", "raspberry", fixture.database).run();

        assertTrue(new File(music, "jingle.mp3").exists());
        assertFalse(new File(music, "stray.mp3").exists());
    }

    /**
     * Writes a local file holding "local " plus its name, and wraps it as a slot's media so the
     * upload can be checked by content.
     */
    private MediaSlot slot(String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), ("local " + name).getBytes(StandardCharsets.UTF_8));
        MediaInfo media = new MediaInfo("m-" + name, name);
        media.setMediaType(3);
        media.setMediaFile(file.getPath());
        MediaSlot slot = new MediaSlot();
        slot.setMedia(media);
        return slot;
    }
}
