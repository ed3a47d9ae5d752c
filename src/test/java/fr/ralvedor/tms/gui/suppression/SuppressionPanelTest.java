/*
 * Drives the deletion panel the way a user would: it opens the panel from MainTMS, picks a source
 * in filterCombo, and calls the panel's static action handlers on the event thread. The room's
 * server is a KlvServerStandIn and the application uses the fixture's database. Each test then
 * checks the outcome on the server map, in the model or in the widgets. The helpers await, row and
 * showing poll, with a bounded wait, for work the panel finishes on other threads. openOnFirstRoom
 * and askToDeleteTheFeature chain those steps up to the table listing Feature_FTR and up to the
 * final confirmation pane.
 */
package fr.ralvedor.tms.gui.suppression;

import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.SocketConnector;

import java.awt.Window;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The deletion tool on a room whose Doremi server is the KLV stand-in, as a user runs it. */
public class SuppressionPanelTest {

    /**
     * This one CPL id is added to the server and also used as the EncodedText key when the model
     * and the panel's selection are queried.
     */
    static final String CPL = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls at most 150 times with 100 ms sleeps, about 15 seconds in all. After each sleep it
     * runs an empty task on the event thread, so GUI work queued so far has finished before the
     * next check. The final call is asserted, so a condition still false at the end fails the test
     * instead of returning.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(condition.call());
    }

    /**
     * Returns the model index of the first row whose column 0 text equals the given text, or -1
     * when there is none. A null model also gives -1, which lets callers pass a table that is not
     * built yet.
     */
    static int row(TableModel model, String text) {
        for (int r = 0; model != null && r < model.getRowCount(); r++) {
            if (text.equals(String.valueOf(model.getValueAt(r, 0)))) {
                return r;
            }
        }
        return -1;
    }

    /**
     * Waits for a showing window of the requested type. When JOptionPane is requested, it also
     * looks for an option pane inside any showing JDialog. Later matches overwrite earlier ones,
     * so the last one in Window.getWindows order is returned. The one-element array carries the
     * match out of the lambda.
     */
    static <T> T showing(Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && type.isInstance(window)) {
                    found[0] = window;
                } else if (window.isShowing() && window instanceof JDialog && type == JOptionPane.class) {
                    for (JOptionPane pane : ScheduleFixture.find(((JDialog) window).getRootPane(), JOptionPane.class)) {
                        found[0] = pane;
                    }
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /**
     * Turns the checked IllegalAccessException into an unchecked one, so reflective reads can be
     * made inside Runnable lambdas.
     */
    static Object uncheckedGet(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SuppressionPanel[] openOnFirstRoom(MainTMS main) throws Exception {
        // showSuppression leaves the panel in the private field suppressionPanel. The field is
        // made accessible here and read in the same event-thread task that opens the panel.
        Field opened = MainTMS.class.getDeclaredField("suppressionPanel");
        opened.setAccessible(true);
        final SuppressionPanel[] panel = new SuppressionPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            main.showSuppression();
            panel[0] = (SuppressionPanel) uncheckedGet(opened, main);
        });
        // the load that opening starts is applied before another entry is chosen
        await(() -> panel[0].table != null);
        SwingUtilities.invokeAndWait(() -> {
            // Selecting the first room's label in filterCombo and then calling the static refresh
            // handler, with the panel as its first argument, does what choosing the room and
            // clicking refresh would do.
            panel[0].filterCombo.setSelectedItem(main.getRooms().get(0).getLabel());
            SuppressionPanel.refreshButtonActionPerformed(panel[0], null);
        });
        // The panel is ready once its table lists Feature_FTR. The null test covers the moments
        // when table is not set.
        await(() -> row(panel[0].table == null ? null : panel[0].table.getModel(), "Feature_FTR") >= 0);
        return panel;
    }

    /** Asks, from the first room's list, to delete Feature_FTR, up to the deletion's last question. */
    private static JOptionPane askToDeleteTheFeature(MainTMS main) throws Exception {
        final SuppressionPanel[] panel = openOnFirstRoom(main);
        SwingUtilities.invokeAndWait(() -> {
            // Puts TRUE in model column 15 of the Feature_FTR row, which
            // deleteButtonActionPerformed then picks up as the checked content. The model index
            // from row() is used directly, because setValueAt on the model is not affected by view
            // sorting.
            panel[0].table.getModel().setValueAt(Boolean.TRUE, row(panel[0].table.getModel(), "Feature_FTR"), 15);
            SuppressionPanel.deleteButtonActionPerformed(panel[0], null);
        });
        // The summary dialog appears first. Its content box is ticked before confirming, which
        // leads to the last question returned below.
        SuppressionDialog summary = showing(SuppressionDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            summary.contentCheckBox.setSelected(true);
            summary.confirmButton.doClick();
        });
        // The final pane is returned unanswered, so each test decides which answer the deletion
        // receives.
        return showing(JOptionPane.class);
    }

    @Test
    public void listsTheContentOfTheRoomAndDeletesTheCheckedOneFromItsServer() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            doremi.addCpl(CPL, "Feature_FTR");
            // The main window is built on the fixture's database and the temporary folder, and its
            // room points at the KlvServerStandIn through doremiPort.
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            JOptionPane really = askToDeleteTheFeature(main);
            // Setting YES_OPTION on the pane answers it as a click on Yes would.
            SwingUtilities.invokeAndWait(() -> really.setValue(JOptionPane.YES_OPTION));
            // The deletion has reached the server once the CPL is gone from its cpls map.
            await(() -> !doremi.cpls.containsKey(CPL));
            // and its record for the room is dropped
            await(() -> main.getModel().getScreensForCpl(new EncodedText(CPL)).isEmpty());
        }
    }

    /** Closing the last question of a deletion (Escape) deletes nothing. */
    @Test
    public void closingTheLastQuestionDeletesNothing() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            doremi.addCpl(CPL, "Feature_FTR");
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            JOptionPane really = askToDeleteTheFeature(main);
            // CLOSED_OPTION is the value a JOptionPane takes when it is closed without a button,
            // such as with Escape.
            SwingUtilities.invokeAndWait(() -> really.setValue(JOptionPane.CLOSED_OPTION));
            // Gives a deletion that was wrongly started up to 5 seconds to reach the server. The
            // test passes only if the CPL is still there after that time.
            for (int i = 0; i < 50 && doremi.cpls.containsKey(CPL); i++) {
                Thread.sleep(100);
            }
            assertTrue(doremi.cpls.containsKey(CPL));
        }
    }

    /**
     * The KDM expired and KDM absent criteria pass a listed content whose CPL the database no
     * longer knows, as they pass an unencrypted one.
     */
    @Test
    public void kdmCriteriaPassAContentUnknownToTheDatabase() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            doremi.addCpl(CPL, "Feature_FTR");
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final SuppressionPanel[] panel = openOnFirstRoom(main);
            // Removing the inventaire row means the database no longer knows the CPL, while the
            // server still lists it.
            try (Connection c = fixture.database.getConnection(); PreparedStatement s = c.prepareStatement("DELETE FROM inventaire WHERE cplid = ?")) {
                s.setString(1, CPL);
                s.execute();
            }
            // Two passes are made: the first with the first SocketConnector flag true and the
            // second false, and the second pass with the two swapped. Together they exercise each
            // of the two KDM criteria on its own.
            for (final boolean expired : new boolean[] { true, false }) {
                SwingUtilities.invokeAndWait(() -> {
                    // Clearing the selections first means the contains check below can only
                    // succeed because of this pass's load.
                    panel[0].setSelectedItems(new ArrayList<EncodedText>(), new ArrayList<BinaryValue>(), new ArrayList<LabelValue>());
                    panel[0].currentSelection = new SocketConnector(expired, !expired, null, false, false, false, false, false);
                    // The loader is started inside the event-thread task but runs on its own
                    // thread, so its result is awaited below.
                    new SuppressionLoader2(main, panel[0].statusPanel, panel[0], panel[0].table, panel[0].currentSelection,
                            panel[0].filterTypes, panel[0].playlists, panel[0].contents).start();
                });
                // The content passed the criterion once the loader has put its CPL in
                // selectedServers.
                await(() -> panel[0].selectedServers.contains(new EncodedText(CPL)));
            }
        }
    }

    /** A note and a Rentrak id typed in the details of a content are saved to it. */
    @Test
    public void savesTheNoteAndTheRentrakIdTypedForAContent() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            doremi.addCpl(CPL, "Feature_FTR");
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            final SuppressionPanel[] panel = openOnFirstRoom(main);
            SwingUtilities.invokeAndWait(() -> {
                // a click on the row shows its details
                int r = panel[0].table.convertRowIndexToView(row(panel[0].table.getModel(), "Feature_FTR"));
                // Wrapping the selection between setValueIsAdjusting true and false makes
                // listeners see one final, non-adjusting event, as a mouse click produces.
                panel[0].table.getSelectionModel().setValueIsAdjusting(true);
                panel[0].table.setRowSelectionInterval(r, r);
                panel[0].table.getSelectionModel().setValueIsAdjusting(false);
                panel[0].noteArea.setText("Keep for the festival");
                SuppressionPanel.noteAreaKeyReleased(panel[0], null);
                SuppressionPanel.noteAreaKeyReleased(panel[0], null);
                panel[0].rentrakIdField.setText("RTK-4242");
                SuppressionPanel.rentrakIdFieldKeyReleased(panel[0], null);
                SuppressionPanel.rentrakIdFieldKeyReleased(panel[0], null);
            });
            EncodedText key = new EncodedText(CPL);
            // The saved note is read back from the model's CPL through getLabel, and the id
            // through getPath. Both are awaited because the key handlers may save after they
            // return.
            await(() -> "Keep for the festival".equals(main.getModel().getCpl(key).getLabel()));
            await(() -> "RTK-4242".equals(main.getModel().getCpl(key).getPath()));
            // shown again with the row
            SwingUtilities.invokeAndWait(() -> {
                // Clearing the selection and the note area before selecting the row again ensures
                // the texts asserted below come from reloading the row, not from what was typed.
                panel[0].table.clearSelection();
                panel[0].noteArea.setText("");
                int r = panel[0].table.convertRowIndexToView(row(panel[0].table.getModel(), "Feature_FTR"));
                panel[0].table.getSelectionModel().setValueIsAdjusting(true);
                panel[0].table.setRowSelectionInterval(r, r);
                panel[0].table.getSelectionModel().setValueIsAdjusting(false);
            });
            org.junit.Assert.assertEquals("Keep for the festival", panel[0].noteArea.getText());
            org.junit.Assert.assertEquals("RTK-4242", panel[0].rentrakIdField.getText());
        }
    }
    /** A content that a library holds and no room does is archived from its details. */
    @Test
    public void archivesAContentThatOnlyALibraryHolds() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            // Registers one library named "Library" in the database before the main window is
            // built, so the panel's source list includes it.
            ScheduleDao.saveLibrairies(fixture.database, new ArrayList<ServerConfig>(), new ArrayList<ServerConfig>(Arrays.asList(
                    new ServerConfig(null, "Library", "127.0.0.1", "127.0.0.1", "lib", "libpw", "lib", "libpw"))),
                    new ArrayList<Integer>(), new ArrayList<Integer>(Arrays.asList(0)));
            // what an inventory of the library writes
            try (Connection c = fixture.database.getConnection(); Statement s = c.createStatement()) {
                // The cpl row has archive set to FALSE. The INSERT ... SELECT that follows writes
                // one inventaire row for each library row, here the only one, and none for a room,
                // so only the library holds the content.
                s.execute("INSERT INTO cpl (id, titre, type, durationframes, editrate, encrypte, contenuautonome, taille, is3d, archive)"
                        + " VALUES ('" + CPL + "', 'Feature_FTR', 1, 144000, 24, FALSE, TRUE, 123456789, FALSE, FALSE)");
                s.execute("INSERT INTO inventaire (cplid, librairieid, chemincpl, contenuvalide)"
                        + " SELECT '" + CPL + "', CAST(id AS VARCHAR(16)), 'Feature_FTR/CPL.xml', TRUE FROM librairie");
            }
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            Field opened = MainTMS.class.getDeclaredField("suppressionPanel");
            opened.setAccessible(true);
            final SuppressionPanel[] panel = new SuppressionPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                main.showSuppression();
                panel[0] = (SuppressionPanel) uncheckedGet(opened, main);
            });
            await(() -> panel[0].table != null);
            // the last entry: all libraries
            SwingUtilities.invokeAndWait(() -> panel[0].filterCombo.setSelectedIndex(panel[0].filterCombo.getItemCount() - 1));
            // The table is rebuilt for the library source, and the wait ends when Feature_FTR
            // appears in it.
            await(() -> row(panel[0].table == null ? null : panel[0].table.getModel(), "Feature_FTR") >= 0);
            SwingUtilities.invokeAndWait(() -> {
                int r = panel[0].table.convertRowIndexToView(row(panel[0].table.getModel(), "Feature_FTR"));
                panel[0].table.getSelectionModel().setValueIsAdjusting(true);
                panel[0].table.setRowSelectionInterval(r, r);
                panel[0].table.getSelectionModel().setValueIsAdjusting(false);
                // The archive box is clicked with the row selected. The result is checked on the
                // model's CPL through isActive, which is awaited because the change may be applied
                // on another thread.
                panel[0].archiveCheckBox.doClick();
            });
            await(() -> main.getModel().getCpl(new EncodedText(CPL)).isActive());
        }
    }

    /** A library is offered in the source list by its name; choosing it lists its contents. */
    @Test
    public void offersALibraryByItsNameAndListsItsContents() throws Exception {
        int port = ScheduleFixture.freePort();
        try (KlvServerStandIn doremi = new KlvServerStandIn(port);
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234")) {
            // This time the library is named "Biblio", the text the source combo is expected to
            // offer.
            ScheduleDao.saveLibrairies(fixture.database, new ArrayList<ServerConfig>(), new ArrayList<ServerConfig>(Arrays.asList(
                    new ServerConfig(null, "Biblio", "127.0.0.1", "127.0.0.1", "lib", "libpw", "lib", "libpw"))),
                    new ArrayList<Integer>(), new ArrayList<Integer>(Arrays.asList(0)));
            try (Connection c = fixture.database.getConnection(); Statement s = c.createStatement()) {
                s.execute("INSERT INTO cpl (id, titre, type, durationframes, editrate, encrypte, contenuautonome, taille, is3d, archive)"
                        + " VALUES ('" + CPL + "', 'Feature_FTR', 1, 144000, 24, FALSE, TRUE, 123456789, FALSE, FALSE)");
                s.execute("INSERT INTO inventaire (cplid, librairieid, chemincpl, contenuvalide)"
                        + " SELECT '" + CPL + "', CAST(id AS VARCHAR(16)), 'Feature_FTR/CPL.xml', TRUE FROM librairie");
            }
            MainTMS main = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
            Field opened = MainTMS.class.getDeclaredField("suppressionPanel");
            opened.setAccessible(true);
            final SuppressionPanel[] panel = new SuppressionPanel[1];
            SwingUtilities.invokeAndWait(() -> {
                main.showSuppression();
                panel[0] = (SuppressionPanel) uncheckedGet(opened, main);
            });
            await(() -> panel[0].table != null);
            SwingUtilities.invokeAndWait(() -> panel[0].filterCombo.setSelectedItem("Biblio"));
            // Checked right after selecting: the combo's selected item equals the plain name
            // string, which shows the library is offered by its name.
            org.junit.Assert.assertEquals("Biblio", panel[0].filterCombo.getSelectedItem());
            await(() -> row(panel[0].table == null ? null : panel[0].table.getModel(), "Feature_FTR") >= 0);
        }
    }
}
