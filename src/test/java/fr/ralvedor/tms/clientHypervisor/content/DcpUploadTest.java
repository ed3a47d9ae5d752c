/*
 * Sets up a shared folder, served by SftpStandIn, with three earlier uploads in files/upload. A
 * HypervisorFixture's send settings point at that SFTP server, and an FTP library on port 21
 * serves a FEATURE folder with a CPL XML and an MXF. The library is saved as a ServerConfig, and a
 * cpl row plus an inventaire row tie the CPL id to /FEATURE/CPL_feature.xml. A DcpSender runs once
 * through ProcessTask. The tests then check the upload folder, the cpl row's flags and that no
 * SFTP connect thread is left.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.LocalFtpServer;
import standin.SftpStandIn;

/**
 * The DCP upload job (DcpSender): a CPL of the hypervisor library (an FTP stand-in on
 * 127.0.0.1:21) waiting for upload is copied, zipped and uploaded by SFTP to the head office's
 * file server (an SFTP stand-in, the hypervisor stand-in answering its MD5 and content list), then
 * marked sent, an earlier upload of it and its MD5 marker being replaced; an upload that no CPL
 * knows is removed from the server.
 */
public class DcpUploadTest {

    /**
     * The same id goes into the cpl row and the inventaire row.
     */
    private static final String CPL = "7a1b2c3d-4e5f-4a6b-8c7d-9e0f1a2b3c4d";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;
    private LocalFtpServer library;
    private SftpStandIn files;
    private File upload;

    @Before
    public void start() throws Exception {
        File share = tmp.newFolder("share");
        upload = new File(share, "files/upload");
        upload.mkdirs();
        // Gone.zip matches no CPL title, while Feature.zip and the Feature-0badc0de marker belong
        // to the Feature CPL. Their one-byte contents set them apart from a real zip.
        Files.write(new File(upload, "Gone.zip").toPath(), new byte[] {1});
        Files.write(new File(upload, "Feature.zip").toPath(), new byte[] {2});
        Files.write(new File(upload, "Feature-0badc0de").toPath(), new byte[] {3});
        files = new SftpStandIn(new File(share, "files"), "files", "fpw");
        fixture = new HypervisorFixture(tmp.newFolder("tms"), "sendDcpHost=127.0.0.1\nsendDcpPort=" + files.getPort()
                + "\nsendDcpUser=files\nsendDcpPassword=fpw\nhypervisorSftpHost=127.0.0.1\nhypervisorServerPort=" + files.getPort() + "\n");
        // The hypervisor is given the same folder the SFTP server exposes.
        fixture.hypervisor.share(share);
        File dcp = tmp.newFolder("library", "FEATURE");
        Files.write(new File(dcp, "CPL_feature.xml").toPath(), "<CompositionPlaylist/>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dcp, "picture.mxf").toPath(), new byte[4096]);
        // The library root is FEATURE's parent, so paths in it start with /FEATURE, as in the
        // inventaire row.
        library = new LocalFtpServer(21, dcp.getParentFile(), "lib", "libpw");
        ServerConfig config = new ServerConfig(null, "Library", "127.0.0.1", "127.0.0.1", "lib", "libpw", "lib", "libpw");
        config.setHomePath("/");
        config.setDisabled(true);
        ArrayList<ServerConfig> libraries = new ArrayList<ServerConfig>();
        libraries.add(config);
        ArrayList<Integer> added = new ArrayList<Integer>();
        added.add(0);
        // Same call shape as HypervisorFixture.room: an empty list, the new entries, an empty
        // index list and the indexes of the added entries.
        ScheduleDao.saveLibrairies(fixture.database, new ArrayList<ServerConfig>(), libraries, new ArrayList<Integer>(), added);
        Connection c = fixture.database.getConnection();
        // The CPL starts as not transferred with status 0; the job must set these to true and 1.
        PreparedStatement cpl = c.prepareStatement("INSERT INTO cpl (id, titre, contenuautonome, transferthypervisor, statuttransferthypervisor) VALUES (?, 'Feature', true, false, 0)");
        cpl.setString(1, CPL);
        cpl.execute();
        // INSERT ... SELECT takes the id of the one librairie row just saved, cast to VARCHAR(16),
        // so the test never reads that id itself.
        PreparedStatement inventory = c.prepareStatement("INSERT INTO inventaire (librairieid, cplid, chemincpl, contenuvalide) "
                + "SELECT CAST(id AS VARCHAR(16)), ?, '/FEATURE/CPL_feature.xml', true FROM librairie");
        inventory.setString(1, CPL);
        inventory.execute();
        Database.closeConnection(c);
    }

    @After
    public void stop() throws Exception {
        if (library != null) {
            library.close();
        }
        files.close();
        fixture.close();
        // DcpSender.contentDir lies outside the temporary folder, so the job's copy and zip are
        // removed here. The reverse sort deletes files before their folders.
        File copied = new File(DcpSender.contentDir, "Feature");
        if (copied.exists()) {
            Files.walk(copied.toPath()).sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
        new File(DcpSender.contentDir, "Feature.zip").delete();
    }

    @Test(timeout = 240000)
    public void uploadsThePendingCplAndRemovesStrayUploads() throws Exception {
        DcpSender sender = new DcpSender(fixture.main);
        sender.enabled = false;
        // run() is called on the test thread, so the job has finished when the assertions start.
        new ProcessTask(sender).run();

        // The new zip has replaced the one-byte Feature.zip and must hold the CPL XML under some
        // folder prefix.
        ZipFile zip = new ZipFile(new File(upload, "Feature.zip"));
        assertTrue(zip.stream().anyMatch(e -> e.getName().endsWith("CPL_feature.xml")));
        zip.close();
        assertFalse(new File(upload, "Gone.zip").exists());
        // The old MD5 marker must be gone; a new marker is not checked.
        assertFalse(new File(upload, "Feature-0badc0de").exists());
        Connection c = fixture.database.getConnection();
        ResultSet row = c.createStatement().executeQuery("SELECT transferthypervisor, statuttransferthypervisor FROM cpl");
        assertTrue(row.next());
        // transferthypervisor true and status 1 mark the CPL as sent.
        assertTrue(row.getBoolean(1));
        assertEquals(1, row.getInt(2));
        Database.closeConnection(c);
    }

    /** Once the job has run, no SFTP session to the file server is left open. */
    @Test(timeout = 240000)
    public void leavesNoSftpSessionOpen() throws Exception {
        DcpSender sender = new DcpSender(fixture.main);
        sender.enabled = false;
        new ProcessTask(sender).run();
        Thread.sleep(1000);
        assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Connect thread 127.0.0.1")));
    }
}
