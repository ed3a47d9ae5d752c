/*
 * Checks that a checkmailbox order fetches mailed KDMs into the KDM folder. A local POP3 mailbox
 * holds one message with a KDM attachment named new.xml, and its account is stored in the database
 * through saveServerFlow. The test opens the WebSocket, waits for the login, and sends the order
 * with a date one day in the past. It then expects a reply containing "nbkdmfound":1 and the
 * attachment saved in the KDM folder under its own name.
 */
package fr.ralvedor.tms.clientHypervisor.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.clientHypervisor.HypervisorFixture;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.MailboxStandIn;

/**
 * The hypervisor's checkmailbox order: the KDMs mailed since the given date are fetched from the
 * mailbox (a POP3 stand-in) into the KDM folder, and the count found is reported back.
 */
public class MailboxCheckTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HypervisorFixture fixture;
    private MailboxStandIn mailbox;
    private File folder;

    @Before
    public void start() throws Exception {
        folder = tmp.newFolder("kdm");
        fixture = new HypervisorFixture(tmp.newFolder("tms"), "kdmFolder=" + folder.getPath().replace("\\", "/") + "\n");
        fixture.main.setHypervisorTms(new Gson().fromJson("{\"active\":true}", Tms.class));
        // Port 0 is passed here, and the actual port is read back through getPort when the account
        // is filled in; the login and password match the account below.
        mailbox = new MailboxStandIn(0, "kdm", "secret");
        File kdm = tmp.newFile("new.xml");
        Files.write(kdm.toPath(), ("<DCinemaSecurityMessage><AuthenticatedPublic><MessageId>urn:uuid:b2</MessageId><RequiredExtensions>"
                + "<KDMRequiredExtensions><CompositionPlaylistId>urn:uuid:cpl-b2</CompositionPlaylistId><ContentTitleText>Film</ContentTitleText>"
                + "<ContentKeysNotValidBefore>2020-01-01T00:00:00+00:00</ContentKeysNotValidBefore><ContentKeysNotValidAfter>"
                + "2099-01-01T00:00:00+00:00</ContentKeysNotValidAfter></KDMRequiredExtensions></RequiredExtensions></AuthenticatedPublic>"
                + "</DCinemaSecurityMessage>").getBytes(StandardCharsets.UTF_8));
        // Dated now, so the message falls after the date that the order sends.
        mailbox.addKdmMessage(kdm, new Date());
        // The mailbox account lives in the generic fields of this object: label "pop3", id the
        // host, projector flag the port, name the login, parameter the password.
        MacroTriggerStore account = new MacroTriggerStore();
        account.setLabel("pop3");
        account.setId("127.0.0.1");
        account.setProjectorFlag(mailbox.getPort());
        account.setName("kdm");
        account.setParameter("secret");
        HypervisorDao.saveServerFlow(fixture.database, account);
    }

    @After
    public void stop() throws Exception {
        // The mailbox is closed before the fixture.
        mailbox.close();
        fixture.close();
    }

    @Test
    public void fetchesTheKdmsMailedSinceTheDateAndReportsTheirCount() throws Exception {
        fixture.main.getHypervisorClient().lancerWebSocketHypervisor();
        assertNotNull(fixture.hypervisor.awaitReceived("loginTMS", 10000));
        // Now minus 86400000 ms, which is 24 hours, formatted with milliseconds and zone offset.
        String since = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").format(new Date(System.currentTimeMillis() - 86400000L));
        fixture.hypervisor.send("{\"action\":\"checkmailbox\",\"screenid\":\"\",\"param\":\"" + since + "\"}");

        // Fetching over POP3 and replying can take time, so the test allows up to 30 s.
        assertNotNull(fixture.hypervisor.awaitReceived("\"nbkdmfound\":1", 30000));
        // The attachment is stored in the KDM folder under its attachment name.
        assertTrue(new File(folder, "new.xml").exists());
    }
}
