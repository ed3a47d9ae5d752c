/*
 * Builds a HypervisorFixture and an FTP library on port 21, saved as an active ServerConfig. It
 * then scripts the HypervisorStandIn: the cinema endpoint reports active, the head-office id list
 * returns SPL, and the playlist endpoint returns "Pack A" with one element referencing CPL. A zip
 * named after the CPL holds an ASSETMAP.xml. One ContentSynchronizer.refresh is then checked for
 * the stored playlist name, the active hypervisor TMS and the ASSETMAP unpacked into the library
 * under a CPL-named folder.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.LocalFtpServer;

/**
 * The head-office pack job (ContentSynchronizer): the head office's playlist is stored, the pack
 * of its missing content is downloaded from the hypervisor and pushed by FTP to the hypervisor
 * library (an FTP stand-in on 127.0.0.1:21, the port the library scan uses).
 */
public class HeadOfficePacksTest {

    /**
     * These ids tie the playlist JSON, its element and the zip file name together.
     */
    private static final String SPL = "0b6f3c1e-9a2d-4e7b-8c5f-1d2e3f4a5b6c";
    private static final String CPL = "4e8d2a1b-7c3f-4b9e-a5d6-0f1e2d3c4b5a";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;
    private LocalFtpServer library;

    @Before
    public void start() throws Exception {
        fixture = new HypervisorFixture(tmp.newFolder("tms"), "");
        library = new LocalFtpServer(21, tmp.newFolder("library"), "lib", "libpw");
        ServerConfig config = new ServerConfig(null, "Library", "127.0.0.1", "127.0.0.1", "lib", "libpw", "lib", "libpw");
        config.setHomePath("/");
        config.setActive(true);
        config.setDisabled(true);
        ArrayList<ServerConfig> libraries = new ArrayList<ServerConfig>();
        libraries.add(config);
        ArrayList<Integer> added = new ArrayList<Integer>();
        added.add(0);
        ScheduleDao.saveLibrairies(fixture.database, new ArrayList<ServerConfig>(), libraries, new ArrayList<Integer>(), added);

        // Each answer maps a request path to the JSON body the hypervisor returns.
        fixture.hypervisor.answer("tms/cinema/12", "{\"active\":true}");
        fixture.hypervisor.answer("tmsplaylist/getheadofficeplaylistid", "[\"" + SPL + "\"]");
        // The element's duree of 5760 at editRate 24 is 5760 / 24 = 240 seconds, which matches the
        // playlist's duree of 240.
        fixture.hypervisor.answer("tmsplaylist/getheadofficeplaylist", "[{\"tmsPlaylistPK\":{\"splid\":\"" + SPL
                + "\",\"cinemaid\":\"12\"},\"nom\":\"Pack A\",\"duree\":240,\"modeaffichage\":\"2D\","
                + "\"modificationdate\":\"2026-01-01T10:00:00.000Z\",\"tmsPlaylistElementList\":[{\"identifiant\":\"e1\","
                + "\"texte\":\"PUB_A\",\"typeElement\":2,\"identifiantCPL\":\"" + CPL + "\",\"duree\":5760,\"editRate\":24}]}]");
        // Built in memory with one entry; close() writes the zip's central directory, which
        // toByteArray needs to yield a readable archive.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("ASSETMAP.xml"));
        out.write("<AssetMap/>".getBytes(StandardCharsets.UTF_8));
        out.close();
        // The file is the CPL id plus .zip; the test expects its entry unpacked under a folder
        // named after that id.
        fixture.hypervisor.putFile(CPL + ".zip", zip.toByteArray());
    }

    @After
    public void stop() throws Exception {
        library.close();
        fixture.close();
    }

    @Test
    public void storesThePlaylistAndPushesItsMissingPackToTheLibrary() throws Exception {
        // Called directly, so the whole refresh ends before the assertions.
        ContentSynchronizer.refresh(new ContentSynchronizer(fixture.main));

        assertEquals("Pack A", PlaylistDao.findPlaylistName(fixture.database, new BinaryValue(SPL)));
        assertTrue(fixture.main.getHypervisorTms().isActive());
        // The library must hold the unpacked entry, not the zip itself.
        File pushed = new File(library.getRoot(), CPL + "/ASSETMAP.xml");
        assertTrue(pushed.exists());
        assertEquals("<AssetMap/>", new String(Files.readAllBytes(pushed.toPath()), StandardCharsets.UTF_8));
    }
}
