/*
 * Opens TransfertPanel from MainTMS on a room whose server is a KlvServerStandIn, and checks the
 * transfer work that the panel hands to that server: inventory and browsing, disk space, a later
 * start time, failed automatic ingest, and cancellation. Private fields of MainTMS and
 * TransfertPanel are read by reflection after showTransfers runs on the event thread. Server state
 * is read under the server object's lock, and results are awaited with a bounded poll that also
 * flushes the event queue. The last test runs a ScheduledJob without a panel, with the model
 * replaced by a TabletWebServiceClient and no server listening.
 */
package fr.ralvedor.tms.gui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.Messages;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The transfer panel, opened from the main window, on a room whose Doremi server is the KLV stand-in. */
public class TransfertPanelTest {

    static final String CPL = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns true as soon as a row's column 0 text equals the given text. A null model gives
     * false, so callers can pass a table that is not built yet.
     */
    static boolean lists(TableModel model, String text) {
        for (int r = 0; model != null && r < model.getRowCount(); r++) {
            if (text.equals(String.valueOf(model.getValueAt(r, 0)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls at most 150 times with 100 ms sleeps, about 15 seconds, and flushes the event queue
     * after each sleep. The final assertion fails the test if the condition never became true.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(condition.call());
    }

    @Test
    public void takesTheInventoryOfTheServersAndBrowsesTheSourceRoom() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            doremi.addCpl(CPL, "Feature_FTR");
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            // The panel and its source combo are private, so they are reached by reflection and
            // made accessible before the event-thread task uses them.
            Field opened = MainTMS.class.getDeclaredField("transfertPanel");
            opened.setAccessible(true);
            Field source = TransfertPanel.class.getDeclaredField("sourceCombo");
            source.setAccessible(true);
            final TransfertPanel[] panel = new TransfertPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                main.showTransfers();
                try {
                    panel[0] = (TransfertPanel) opened.get(main);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // The refresh handler is called directly, as a click would call it. The inventory
                // it takes is awaited through getScreensForCpl, which stays empty until the
                // server's CPL is recorded for a room.
                panel[0].sourceRefreshButtonActionPerformed(null);
            });
            await(() -> !main.getModel().getScreensForCpl(new EncodedText(CPL)).isEmpty());
            SwingUtilities.invokeAndWait(() -> {
                try {
                    ((JComboBox<?>) source.get(panel[0])).setSelectedItem(main.getRooms().get(0).getLabel());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
            await(() -> lists(panel[0].sourceTable == null ? null : panel[0].sourceTable.getModel(), "Feature_FTR"));
        }
    }

    /** Choosing the room as destination reads its server's disk space into the label and bar. */
    @Test
    public void showsTheDiskSpaceOfTheDestinationRoom() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            Field opened = MainTMS.class.getDeclaredField("transfertPanel");
            opened.setAccessible(true);
            final TransfertPanel[] panel = new TransfertPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                main.showTransfers();
                try {
                    panel[0] = (TransfertPanel) opened.get(main);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // Selecting the room's label as destination starts the disk-space read on that
                // room's server.
                panel[0].destinationCombo.setSelectedItem(main.getRooms().get(0).getLabel());
            });
            // 4000 GiB in all on the stand-in
            await(() -> panel[0].diskProgressBar.isVisible() && panel[0].diskProgressBar.getMaximum() == 4000);
            // The label keeps the localized LBL_ESPACE_DISQUE text once the space has been read.
            assertEquals(Messages.getAllocineMessage("LBL_ESPACE_DISQUE"), panel[0].diskSpaceLabel.getText());
        }
    }

    /**
     * showTransfers runs on the event thread. The field is read after invokeAndWait returns, when
     * the panel already exists.
     */
    static TransfertPanel open(MainTMS main) throws Exception {
        Field opened = MainTMS.class.getDeclaredField("transfertPanel");
        opened.setAccessible(true);
        SwingUtilities.invokeAndWait(main::showTransfers);
        return (TransfertPanel) opened.get(main);
    }

    /**
     * A time three hours ahead, so the transfer counts as set for later, not as immediate.
     */
    private static Calendar threeHoursLater() {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.HOUR_OF_DAY, 3);
        return later;
    }

    /** A transfer to the Doremi room set for later hands its start time to the server's ingest job. */
    @Test
    public void passesTheStartTimeOfALaterTransferToTheServer() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            TransfertPanel panel = open(main);
            Salle room = main.getRooms().get(0);
            Calendar later = threeHoursLater();
            // as transferSelected does once the date dialog gave a later start
            panel.addTransfer("Feature_FTR", room, room, "/assets/" + CPL, new EncodedText(CPL), later,
                    new ArrayList<ScheduledJob>(), false, "", false);
            // The server's jobs map is read only under the lock on doremi, here and below.
            await(() -> { synchronized (doremi) { return !doremi.jobs.isEmpty(); } });
            synchronized (doremi) {
                String xml = doremi.jobs.values().iterator().next().xml;
                // The expected date is formatted with DoremiServer.formatDate, so the check does
                // not depend on the date format. The XML is the assertion message.
                assertTrue(xml, xml.contains("<ScheduledStartDate>" + DoremiServer.formatDate(later.getTime()) + "</ScheduledStartDate>"));
            }
        }
    }

    /** Once all jobs of a room under automatic ingest are done and one failed, the failed-jobs list opens. */
    @Test
    public void listsTheFailedJobsOfAnAutomaticIngest() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\ningestInfosRefresh=200\n", 1, "H0001234")) {
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            TransfertPanel panel = open(main);
            Salle room = main.getRooms().get(0);
            room.setSending(true);
            panel.queueTransfer(room, room, "Feature_FTR", "/assets/" + CPL, new EncodedText(CPL), Calendar.getInstance());
            // After queueTransfer, the job the test tracks is the first pending transfer.
            ScheduledJob job = panel.getPendingTransfers().get(0);
            ArrayList<ScheduledJob> jobs = new ArrayList<ScheduledJob>();
            jobs.add(job);
            // as the automatic ingest hands its jobs on to the panel
            panel.addDeferred(jobs);
            // Enabling the room is what lets its deferred jobs be sent to the server, and the wait
            // below ends when the server holds one.
            panel.setSalleEnabled(room, true);
            await(() -> { synchronized (doremi) { return !doremi.jobs.isEmpty(); } });
            synchronized (doremi) {
                // Status 5 is set on the server's copy of the job under the lock, and the job is
                // expected to end as failed.
                doremi.jobs.values().iterator().next().status = 5;
            }
            await(job::isDone);
            // getStatus is called once more after the job is done. Its result is not used.
            job.getStatus();
            final FailedTransferDialog[] shown = new FailedTransferDialog[1];
            await(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof FailedTransferDialog && window.isShowing()) {
                        shown[0] = (FailedTransferDialog) window;
                    }
                }
                return shown[0] != null;
            });
            // The dialog is disposed with invokeLater, so the test thread does not wait on the
            // event thread before its last assertion.
            SwingUtilities.invokeLater(shown[0]::dispose);
            assertFalse(panel.isSalleEnabled(room));
        }
    }

    /** Deleting a queued transfer from the status table's menu, confirmed, cancels and removes its server job. */
    @Test
    public void cancelsAQueuedTransferOnTheServer() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            TransfertPanel panel = open(main);
            Salle room = main.getRooms().get(0);
            Calendar later = threeHoursLater();
            ArrayList<ScheduledJob> queued = new ArrayList<ScheduledJob>();
            panel.addTransfer("Feature_FTR", room, room, "/assets/" + CPL, new EncodedText(CPL), later, queued, false, "", false);
            ScheduledJob job = queued.get(0);
            // The job must have been accepted by the server, with serverHandle set, and must be
            // the only row in the status table before it is deleted.
            await(() -> job.serverHandle != null && panel.statusTable.getRowCount() == 1);
            // "Supprimer" on the selected row; the scope dialog is validated with "selected transfers"
            Dialogs.answer(TransferDeleteDialog.class,
                    dialog -> ScheduleFixture.find(dialog.getContentPane(), JButton.class).get(0).doClick());
            // The answer to TransferDeleteDialog is registered before the delete action runs, so
            // the dialog that the action opens is answered by clicking its first button.
            SwingUtilities.invokeAndWait(() -> {
                panel.statusTable.setRowSelectionInterval(0, 0);
                panel.deleteItemActionPerformed(null);
            });
            await(() -> panel.statusTable.getRowCount() == 0);
            assertFalse(panel.getPendingTransfers().contains(job));
            synchronized (doremi) {
                // Cancelling also removed the job from the server's map, not only from the panel.
                assertTrue(doremi.jobs.isEmpty());
            }
        }
    }

    /** With the tablet client, a transfer whose session cannot be opened on the unreachable server ends instead of polling forever. */
    @Test
    public void endsATabletTransferWhoseSessionCannotBeOpened() throws Exception {
        // no server listens on the room's port
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + ScheduleFixture.freePort() + "\ningestInfosRefresh=200\n", 1, "H0001234")) {
            // The app is built with mainTms, and the private model field is then replaced with a
            // TabletWebServiceClient given an empty address.
            MainTMS main = BehindLicence.mainTms(tmp.getRoot().getPath(), fixture.database);
            Salle room = main.getRooms().get(0);
            Field model = MainTMS.class.getDeclaredField("model");
            model.setAccessible(true);
            model.set(main, new TabletWebServiceClient(""));
            // The job is built and started directly, without the panel. If its session never opens
            // and it keeps polling, await fails after about 15 seconds.
            ScheduledJob job = new ScheduledJob(main, "Feature_FTR", room, room, "/assets/" + CPL, new EncodedText(CPL), Calendar.getInstance(), true, false);
            job.start();
            await(job::isDone);
        }
    }
}
