package fr.ralvedor.tms.gui.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.Messages;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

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

    static boolean lists(TableModel model, String text) {
        for (int r = 0; model != null && r < model.getRowCount(); r++) {
            if (text.equals(String.valueOf(model.getValueAt(r, 0)))) {
                return true;
            }
        }
        return false;
    }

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
                panel[0].destinationCombo.setSelectedItem(main.getRooms().get(0).getLabel());
            });
            // 4000 GiB in all on the stand-in
            await(() -> panel[0].diskProgressBar.isVisible() && panel[0].diskProgressBar.getMaximum() == 4000);
            assertEquals(Messages.getAllocineMessage("LBL_ESPACE_DISQUE"), panel[0].diskSpaceLabel.getText());
        }
    }
}
