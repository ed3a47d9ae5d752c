package fr.ralvedor.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.TestDatabase;
import fr.ralvedor.afficheur.DisplayFixture;
import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.persistence.Database;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.LocalFtpServer;

/**
 * Log-request fetch: the log requests waiting in the site's folder of the log-request FTP (a local
 * FTP stand-in, reached through the logRequestFtp* settings) are downloaded, imported into the
 * database and renamed .bak on the server.
 */
public class LogRequestFetchTest {

    private static final String CPL = "6f1b0d7e-3a51-4c2b-9e0a-7d4c2f1e8a10";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LocalFtpServer ftp;
    private DisplayFixture fx;

    @Before
    public void aRequestOnTheFtp() throws Exception {
        // The varargs form creates the nested folders; the last name must equal the requestDir set
        // on the scheduler.
        File site = tmp.newFolder("ftp", "demande_log_diffusion", "SITE01");
        FileOutputStream out = new FileOutputStream(new File(site, "LOGS_request1.xml"));
        // The CPL id carries a urn:uuid: prefix in the file, while the assertion below expects the
        // bare id in the cplid column.
        out.write(("<LogRequest xmlns=\"http://www.publicinex.com/publicinex-logrequest\"><Id>REQ-1</Id><Theater>Cinema Test</Theater>"
                + "<ValidityStartDate>2026-01-01T00:00:00</ValidityStartDate><ValidityEndDate>2026-01-31T00:00:00</ValidityEndDate>"
                + "<CompositionList><Composition><CompositionPlaylistId>urn:uuid:" + CPL + "</CompositionPlaylistId></Composition>"
                + "</CompositionList></LogRequest>").getBytes("UTF-8"));
        out.close();
        int port = TestDatabase.freePort();
        // The server's root is the ftp folder, so the request sits at demande_log_diffusion/SITE01
        // on the server; the login and password match the settings written below.
        ftp = new LocalFtpServer(port, new File(tmp.getRoot(), "ftp"), "requests", "secret");
        File kdm = tmp.newFolder("kdm");
        fx = new DisplayFixture(tmp.getRoot(), "kdmFolder=" + kdm.getPath() + "\nlogRequestFtpHost=127.0.0.1\nlogRequestFtpPort=" + port
                + "\nlogRequestFtpLogin=requests\nlogRequestFtpPassword=secret\n");
        fx.addRoom(1, 1);
    }

    @After
    public void stop() throws Exception {
        fx.close();
        ftp.close();
    }

    @Test
    public void requestsAreImportedAndMarkedDone() throws Exception {
        MainTMS tms = BehindLicence.mainTms(fx.config.getPath(), fx.db);
        FtpLogScheduler scheduler = new FtpLogScheduler(tms, tms.getRooms());
        // Both fields are set before the task runs; the task reads requestDir to choose the server
        // folder to list.
        scheduler.firstRun = false;
        scheduler.requestDir = "SITE01";

        new FtpLogFetchTask(scheduler).run();

        File site = new File(tmp.getRoot(), "ftp/demande_log_diffusion/SITE01");
        // The server keeps the file under its old name with .bak appended.
        assertTrue(new File(site, "LOGS_request1.xml.bak").isFile());
        assertTrue(new File(scheduler.logDir, "LogRequests/LOGS_request1.xml").isFile());
        Connection c = fx.db.getConnection();
        try {
            ResultSet rs = c.createStatement().executeQuery(
                    "SELECT d.RequestId, c.cplid FROM mediavisionDemandeLogs d JOIN mediavisionDemandeLogsCpls c ON c.DateDebut = d.DateDebut");
            assertTrue(rs.next());
            assertEquals("REQ-1", rs.getString(1));
            assertEquals(CPL, rs.getString(2));
        } finally {
            Database.closeConnection(c);
        }
    }
}
