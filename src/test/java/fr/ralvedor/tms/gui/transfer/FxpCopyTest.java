package fr.ralvedor.tms.gui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ftp4che.FTPConnection;
import org.ftp4che.FTPConnectionFactory;

import standin.LocalFtpServer;

/**
 * Copy of a DCP folder from a server to a library by FXP (CdmFxpTransfer's worker) through the FTP
 * stand-in, which serves both sides on 127.0.0.1. The code connects on the FTP port 21, so the test
 * is skipped where that port cannot be opened.
 */
public class FxpCopyTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theDcpFolderIsCopiedServerToServerAndThePairReleased() throws Exception {
        try {
            new ServerSocket(21, 1, InetAddress.getByName("127.0.0.1")).close();
        } catch (IOException e) {
            Assume.assumeNoException(e);
        }
        File config = tmp.newFolder("config");
        // ftpTimeout=10 is written to the configuration file and loaded through loadFromDirectory
        // before any transfer is created, because the transfer code reads these global settings.
        Files.write(new File(config, ConfigSettings.FILE_NAME).toPath(), "ftpTimeout=10\n".getBytes("ISO-8859-1"));
        ConfigSettings.loadFromDirectory(config.getPath());
        File root = tmp.newFolder("ftp");
        File dcp = new File(root, "dcp/FILM/sub");
        // The && short-circuits, so lib is created only if the DCP folders were created. A failure
        // of either step fails the assertion.
        assertTrue(dcp.mkdirs() && new File(root, "lib").mkdir());
        Files.write(new File(root, "dcp/FILM/CPL_film.xml").toPath(), "<CompositionPlaylist/>".getBytes("UTF-8"));
        // The reel is 70000 zero bytes. Together with the 22-byte CPL text and the 5-byte st.xml,
        // the folder holds 70000 + 22 + 5 = 70027 bytes, the totalSize asserted below.
        Files.write(new File(root, "dcp/FILM/reel1.mxf").toPath(), new byte[70000]);
        Files.write(new File(dcp, "st.xml").toPath(), "<st/>".getBytes("UTF-8"));

        try (LocalFtpServer ftp = new LocalFtpServer(21, root, "tms", "pwd")) {
            ServerConfig server = new ServerConfig("ims", "IMS 1", "127.0.0.1", "127.0.0.1", "tms", "pwd", "", "");
            ServerConfig library = new ServerConfig("lib", "Library", "127.0.0.1", "127.0.0.1", "tms", "pwd", "", "");
            library.setHomePath("/lib");
            // The CPL path places the folder /dcp/FILM on the source, and "FILM" is the folder
            // name expected under the library's /lib home, as the asserted paths show.
            CdmFxpTransfer copy = new CdmFxpTransfer(server, library, "/dcp/FILM/CPL_film.xml", "FILM", null,
                    Calendar.getInstance(), new EncodedText("urn:uuid:1"), false, new BaseValue("1"), false);
            // TransferTask is run directly, so the copy has ended on this thread before the
            // assertions run.
            new TransferTask(copy).run();

            // statusText is the assertion message, so a copy that did not finish reports its
            // status.
            assertTrue(copy.statusText, copy.done);
            assertFalse(copy.failed);
            assertEquals(70000, new File(root, "lib/FILM/reel1.mxf").length());
            assertTrue(new File(root, "lib/FILM/sub/st.xml").isFile());
            assertEquals(70027, copy.totalSize);
            // the server pair was given back at the end
            assertTrue(CdmFxpTransfer.tryReserve(server, library));
            CdmFxpTransfer.release(server, library);
        }
    }

    /** A file of the folder that the source refuses to send ends the copy as failed, after one more try. */
    @Test(timeout = 300000)
    public void aFileThatKeepsFailingEndsTheCopyAsFailed() throws Exception {
        try {
            new ServerSocket(21, 1, InetAddress.getByName("127.0.0.1")).close();
        } catch (IOException e) {
            Assume.assumeNoException(e);
        }
        File config = tmp.newFolder("config");
        Files.write(new File(config, ConfigSettings.FILE_NAME).toPath(), "ftpTimeout=10\n".getBytes("ISO-8859-1"));
        ConfigSettings.loadFromDirectory(config.getPath());
        File root = tmp.newFolder("ftp");
        File dcp = new File(root, "dcp/FILM");
        assertTrue(dcp.mkdirs() && new File(root, "lib").mkdir());
        Files.write(new File(dcp, "CPL_film.xml").toPath(), "<CompositionPlaylist/>".getBytes("UTF-8"));
        // listed by the source, which cannot read it
        Files.createSymbolicLink(new File(dcp, "reel1.mxf").toPath(), new File(root, "gone.mxf").toPath());

        try (LocalFtpServer ftp = new LocalFtpServer(21, root, "tms", "pwd")) {
            ServerConfig server = new ServerConfig("ims", "IMS 1", "127.0.0.1", "127.0.0.1", "tms", "pwd", "", "");
            ServerConfig library = new ServerConfig("lib", "Library", "127.0.0.1", "127.0.0.1", "tms", "pwd", "", "");
            library.setHomePath("/lib");
            CdmFxpTransfer copy = new CdmFxpTransfer(server, library, "/dcp/FILM/CPL_film.xml", "FILM", null,
                    Calendar.getInstance(), new EncodedText("urn:uuid:1"), false, new BaseValue("1"), false);
            new TransferTask(copy).run();

            assertTrue(copy.failed);
            assertFalse(copy.done);
        }
    }

    /** A reel asset missing from the source's trackfiles ends the CPL copy with false, after one more try. */
    @Test(timeout = 120000)
    public void aReelMissingOnTheSourceEndsTheCplCopyAsFailed() throws Exception {
        String id = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";
        File root = tmp.newFolder("ftp");
        File maps = new File(root, "src/assetmaps");
        // The destination gets compositions, trackfiles and assethashs but no assetmaps. The
        // packing list asserted below in dst/assetmaps therefore shows that the copy wrote there
        // itself.
        for (String dir : new String[] {"src/compositions", "src/trackfiles", "dst/compositions", "dst/trackfiles", "dst/assethashs"}) {
            assertTrue(new File(root, dir).mkdirs());
        }
        assertTrue(maps.mkdirs());
        // The CPL names one MainPicture asset, urn:uuid:a1. The asset map lists no assets and
        // src/trackfiles stays empty, so the reel cannot be found on the source.
        byte[] cpl = ("<CompositionPlaylist><ReelList><Reel><AssetList><MainPicture><Id>urn:uuid:a1</Id></MainPicture>"
                + "</AssetList></Reel></ReelList></CompositionPlaylist>").getBytes("UTF-8");
        Files.write(new File(root, "src/compositions/cpl_" + id).toPath(), cpl);
        Files.write(new File(maps, "cpl_" + id).toPath(), cpl);
        Files.write(new File(maps, "assetmap_cpl_" + id).toPath(), "<AssetMap><AssetList/></AssetMap>".getBytes("UTF-8"));
        Files.write(new File(maps, "pkl_" + id).toPath(), "<PackingList/>".getBytes("UTF-8"));

        // Port 0 lets the server choose a free port, which settings() reads back through getPort.
        try (LocalFtpServer ftp = new LocalFtpServer(0, root, "tms", "pwd")) {
            Properties props = settings(ftp, "10000");
            FTPConnection in = FTPConnectionFactory.getInstance(props);
            in.connect();
            FTPConnection out = FTPConnectionFactory.getInstance(props);
            out.connect();
            // transferCpl returns false, yet the packing list already reached the destination, so
            // the steps before the reel copy did run.
            assertFalse(DcpTransfer.transferCpl(in, props, "/src", out, props, "/dst", new EncodedText(id)));
            assertTrue(new File(root, "dst/assetmaps/pkl_" + id).isFile());
        }
    }

    /** A CPL file missing from the source's compositions, or a reel missing from a DCP folder copy, ends the copy with false. */
    @Test(timeout = 120000)
    public void aCplOrReelMissingOnTheSourceEndsTheCopiesAsFailed() throws Exception {
        String id = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";
        File root = tmp.newFolder("ftp");
        File maps = new File(root, "src/assetmaps");
        // src/compositions is never created, so the CPL file is missing. The asset map sends a1 to
        // reel.mxf, which src/trackfiles does not hold, so the reel is missing too.
        assertTrue(maps.mkdirs() && new File(root, "src/trackfiles").mkdir() && new File(root, "dst/FILM").mkdirs());
        Files.write(new File(maps, "cpl_" + id).toPath(), ("<CompositionPlaylist><ReelList><Reel><AssetList><MainPicture>"
                + "<Id>urn:uuid:a1</Id></MainPicture></AssetList></Reel></ReelList></CompositionPlaylist>").getBytes("UTF-8"));
        Files.write(new File(maps, "assetmap_cpl_" + id).toPath(), ("<AssetMap><AssetList><Asset><Id>urn:uuid:a1</Id><ChunkList><Chunk>"
                + "<Path>reel.mxf</Path></Chunk></ChunkList></Asset></AssetList></AssetMap>").getBytes("UTF-8"));
        Files.write(new File(maps, "pkl_" + id).toPath(), "<PackingList><Id>urn:uuid:p1</Id><AssetList/></PackingList>".getBytes("UTF-8"));

        try (LocalFtpServer ftp = new LocalFtpServer(0, root, "tms", "pwd")) {
            Properties props = settings(ftp, "5000");
            FTPConnection in = FTPConnectionFactory.getInstance(props);
            in.connect();
            FTPConnection out = FTPConnectionFactory.getInstance(props);
            out.connect();
            assertFalse(DcpTransfer.transferCpl(in, props, "/src", out, props, "/dst", new EncodedText(id)));
            // The folder copy into the existing dst/FILM also returns false, and no ASSETMAP is
            // left in the destination folder.
            assertFalse(DcpTransfer.transferXmlFilesWithAssets(in, props, "/src", out, props, "/dst", new EncodedText(id), "FILM"));
            assertFalse(new File(root, "dst/FILM/ASSETMAP").exists());
        }
    }

    /** The connection settings of the local FTP server that the DCP copy steps take. */
    private static Properties settings(LocalFtpServer ftp, String timeout) {
        // One Properties object serves both connections, since source and destination are the same
        // local server, and it supplies host, port, login, timeout and passive mode.
        Properties props = new Properties();
        props.setProperty("connection.host", "127.0.0.1");
        props.setProperty("connection.port", String.valueOf(ftp.getPort()));
        props.setProperty("user.login", "tms");
        props.setProperty("user.password", "pwd");
        props.setProperty("connection.timeout", timeout);
        props.setProperty("connection.passive", "true");
        return props;
    }
}
