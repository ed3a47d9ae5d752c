/*
 * Checks two KDM paths. The first reads a local mailbox holding two mailed KDMs, one a week old
 * and one sent now, through ImportTask with a start date of yesterday, and expects only the newer
 * attachment saved and counted. The second answers the KDM date dialog with its start date option
 * chosen but the date cleared, and expects a null date rather than an error.
 */
package fr.ralvedor.tms.gui.kdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.MailboxStandIn;

/**
 * KDMs received from the mailbox since a date (ImportTask over a POP3 stand-in): only the
 * attachments of the messages sent since that date are saved and read.
 */
public class KdmMailboxReceiveTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a valid KDM file named after the attachment; the uuid is reused in its CPL id and
     * title, so each file's content differs.
     */
    private File kdm(String name, String uuid) throws Exception {
        File file = tmp.newFile(name);
        String xml = "<DCinemaSecurityMessage><AuthenticatedPublic><MessageId>urn:uuid:" + uuid + "</MessageId>"
                + "<RequiredExtensions><KDMRequiredExtensions><CompositionPlaylistId>urn:uuid:cpl-" + uuid
                + "</CompositionPlaylistId><ContentTitleText>Film " + uuid + "</ContentTitleText>"
                + "<ContentKeysNotValidBefore>2020-01-01T00:00:00+00:00</ContentKeysNotValidBefore>"
                + "<ContentKeysNotValidAfter>2099-01-01T00:00:00+00:00</ContentKeysNotValidAfter>"
                + "</KDMRequiredExtensions></RequiredExtensions></AuthenticatedPublic>"
                + "<Signer><X509IssuerName>Distributor</X509IssuerName></Signer></DCinemaSecurityMessage>";
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void receivesTheKdmsMailedSinceTheDate() throws Exception {
        // A week ago for the old message and yesterday as the start, so the old message falls
        // before the start and the new one after it.
        Calendar lastWeek = Calendar.getInstance();
        lastWeek.add(Calendar.DATE, -7);
        Calendar since = Calendar.getInstance();
        since.add(Calendar.DATE, -1);
        // Port 0 is given to the mailbox and the actual port is read back with getPort for the
        // account.
        try (MailboxStandIn mailbox = new MailboxStandIn(0, "kdm", "secret")) {
            mailbox.addKdmMessage(kdm("old.xml", "a1"), lastWeek.getTime());
            mailbox.addKdmMessage(kdm("new.xml", "b2"), new Date());
            // The mailbox account travels in MacroTriggerStore fields as they are named: label the
            // protocol, id the host, projector flag the port, name and parameter the login and
            // password that the mailbox was built with.
            MacroTriggerStore account = new MacroTriggerStore();
            account.setLabel("pop3");
            account.setId("127.0.0.1");
            account.setProjectorFlag(mailbox.getPort());
            account.setName("kdm");
            account.setParameter("secret");
            File folder = tmp.newFolder("received");

            // The returned count is the number of KDMs read; one means the old message was
            // skipped.
            int read = new ImportTask(null).importFiles(folder.getPath(), since, account);

            assertEquals(1, read);
            assertTrue(new File(folder, "new.xml").exists());
            assertFalse(new File(folder, "old.xml").exists());
        }
    }

    /** A start date cleared in the date choice gives no date, not an error. */
    @Test
    public void aClearedStartDateGivesNoDate() throws Exception {
        File dir = tmp.newFolder("tms");
        try (ScheduleFixture fixture = new ScheduleFixture(dir, "", 2, "GDC-1")) {
            MainTMS main = BehindLicence.mainWindow(dir.getPath(), fixture.database);
            Dialogs.answer(KdmDateDialog.class, dialog -> {
                dialog.startDateRadio.setSelected(true);
                dialog.startDatePicker.setDate(null);
                dialog.onToggle(true);
            });
            // Starts non-null so a null afterwards shows that getSelectedDate returned null, not
            // that the assignment never ran.
            final Calendar[] chosen = { Calendar.getInstance() };
            SwingUtilities.invokeAndWait(() -> chosen[0] = new KdmDateDialog(main, true).getSelectedDate());
            assertNull(chosen[0]);
        }
    }
}
