package fr.ralvedor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.MediaSlot;
import fr.ralvedor.tms.musiqueAmbianceService.PlaylistFiles;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.SftpStandIn;

/**
 * A video media saved through the model, put in an audio zone playlist, read back with that
 * playlist, then handed to the ambient music service: it comes back with its type and trailer
 * path, and that file is uploaded to the player (an SFTP stand-in on the sftpPort setting).
 */
public class MediaPlaylistTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aSavedVideoMediaComesBackWithItsTypeAndPathAndIsUploaded() throws Exception {
        File player = tmp.newFolder("player");
        new File(player, "storage/music/usb").mkdirs();
        SftpStandIn sftp = new SftpStandIn(player, "pi", "raspberry");
        HypervisorFixture fixture = new HypervisorFixture(tmp.newFolder("tms"), "sftpPort=" + sftp.getPort() + "\n");
        try {
            File video = tmp.newFile("clip.mp4");
            Files.write(video.toPath(), new byte[] {7});
            MediaInfo media = new MediaInfo(null, "Clip");
            media.setMediaType(2);
            media.setKeyPath(video.getPath());
            String key = fixture.main.getModel().saveMedia(media);

            MediaSlot slot = new MediaSlot();
            slot.setMedia(fixture.main.getModel().findMediaById(key));
            Choice lounge = new Choice(0, "Lounge", 1, new ArrayList<MediaSlot>(Arrays.asList(slot)), 60L, new Date());
            fixture.database.savePlaylist(lounge, 3);
            // a zone reads its playlist by the id that the save gave it
            Choice loaded = fixture.database.loadCplById(lounge.getIndex());

            MediaInfo read = loaded.getEntries().get(0).getMedia();
            assertEquals(2, read.getMediaType());
            assertEquals(video.getPath(), read.getKeyPath());
            assertEquals(Arrays.asList("/storage/music/usb/clip.mp4"), PlaylistFiles.buildFileList(loaded, "127.0.0.1", "pi", "raspberry"));
            assertTrue(new File(player, "storage/music/usb/clip.mp4").exists());
        } finally {
            fixture.close();
            sftp.close();
        }
    }

    /** An audio playlist deleted by name through the model is gone from the audio playlists. */
    @Test
    public void anAudioPlaylistDeletedThroughTheModelIsGone() throws Exception {
        HypervisorFixture fixture = new HypervisorFixture(tmp.newFolder("tms"), "");
        try {
            fixture.database.savePlaylist(new Choice(0, "Lounge", 1, new ArrayList<MediaSlot>(), 60L, new Date()), 3);
            assertEquals(1, fixture.database.getPlaylistMediaList((byte) 1).size());
            assertTrue(fixture.main.getModel().deletePlaylist("Lounge"));
            assertEquals(0, fixture.database.getPlaylistMediaList((byte) 1).size());
        } finally {
            fixture.close();
        }
    }
}
