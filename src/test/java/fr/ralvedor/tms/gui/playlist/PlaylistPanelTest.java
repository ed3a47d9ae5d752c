package fr.ralvedor.tms.gui.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.standin.KlvServerStandIn;
import fr.ralvedor.tms.util.progress.ConfirmDialog;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The playlist jobs, on a room whose Doremi server is the KLV stand-in, as a user runs them. */
public class PlaylistPanelTest {

    static final String CPL = "2c3a2a4e-5d7f-4c1e-9d6a-1f0e9b2a7c11";
    static final String SPL = "7e1d3c2b-aa44-4e55-b1c6-0d9f8e7a6b51";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private KlvServerStandIn doremi;
    private ScheduleFixture fixture;
    private PlaylistPanel panel;

    @Before
    public void openThePanel() throws Exception {
        int port = ScheduleFixture.freePort();
        doremi = new KlvServerStandIn(port);
        doremi.addCpl(CPL, "Feature_FTR");
        fixture = new ScheduleFixture(tmp.getRoot(), "doremiPort=" + port + "\n", 1, "H0001234");
        SwingUtilities.invokeAndWait(() -> {
            panel = new PlaylistPanel(fixture.main);
            panel.roomCombo.setSelectedItem("1");
            panel.refresh(true);
        });
        await(() -> row(panel.table == null ? null : panel.table.getModel(), "Feature_FTR") >= 0);
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        fixture.close();
        doremi.close();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(condition.call());
    }

    static int row(TableModel model, String text) {
        for (int r = 0; model != null && r < model.getRowCount(); r++) {
            if (text.equals(String.valueOf(model.getValueAt(r, 0)))) {
                return r;
            }
        }
        return -1;
    }

    /** The modal dialog of the given type once it shows. */
    static <T extends JDialog> T dialog(Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        await(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    found[0] = window;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void click(Object owner, String button) throws Exception {
        AbstractButton b = (AbstractButton) field(owner, button);
        SwingUtilities.invokeAndWait(b::doClick);
    }

    @Test
    public void browsesTheContentsOfTheRoomFromItsServer() throws Exception {
        TableModel model = panel.table.getModel();
        int r = row(model, "Feature_FTR");
        assertEquals(CPL, String.valueOf(model.getValueAt(r, 3)));
        assertEquals(144000L, model.getValueAt(r, 2));
    }

    @Test
    public void createsAPlaylistOfTheFeatureSavesItAndSendsItToTheRoomServer() throws Exception {
        SwingUtilities.invokeLater(() -> PlaylistPanel.onCancel(panel, null));
        PlaylistTypeDialog type = dialog(PlaylistTypeDialog.class);
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) uncheck(() -> field(type, "playlistRadio"))).setSelected(true));
        click(type, "validateButton");
        await(() -> !type.isShowing());

        SwingUtilities.invokeAndWait(() -> {
            int r = panel.table.convertRowIndexToView(row(panel.table.getModel(), "Feature_FTR"));
            panel.table.setRowSelectionInterval(r, r);
            PlaylistPanel.submitAction(panel, null);
        });
        assertEquals(1, PlaylistPanel.getRootNode(panel.treeModel).getChildCount());

        SwingUtilities.invokeLater(() -> PlaylistPanel.onChooseServer(panel, null));
        PlaylistSaveDialog save = dialog(PlaylistSaveDialog.class);
        SwingUtilities.invokeAndWait(() -> save.nameField.setText("Evening show"));
        click(save, "okButton");
        // the transfer to the room is confirmed
        click(dialog(ConfirmDialog.class), "okButton");
        await(() -> !doremi.spls.isEmpty());
        KlvServerStandIn.Spl sent = doremi.spls.values().iterator().next();
        assertEquals("Evening show", sent.name);
        assertTrue(sent.xml, sent.xml.contains(CPL));
    }

    /** The option pane of the confirmation dialog that shows, answered. */
    static void answer(int option) throws Exception {
        final JOptionPane[] pane = new JOptionPane[1];
        await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog) {
                    for (JOptionPane p : ScheduleFixture.find(((JDialog) window).getRootPane(), JOptionPane.class)) {
                        pane[0] = p;
                    }
                }
            }
            return pane[0] != null;
        });
        System.out.println("PANE " + pane[0].getMessage());
        SwingUtilities.invokeAndWait(() -> pane[0].setValue(option));
        await(() -> !pane[0].isShowing());
    }

    @Test
    public void importsAPlaylistFromAnXmlFileAndOpensIt() throws Exception {
        File xml = tmp.newFile("show.xml");
        Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ShowPlaylist><Id>urn:uuid:" + SPL
                + "</Id><AnnotationText>Imported show</AnnotationText><EventList><Event><ElementList><MainElement><Composition>"
                + "<CompositionPlaylistId>urn:uuid:" + CPL + "</CompositionPlaylistId><AnnotationText>Feature_FTR</AnnotationText>"
                + "<IntrinsicDuration>144000</IntrinsicDuration><EditRate>24 1</EditRate></Composition></MainElement></ElementList>"
                + "</Event></EventList></ShowPlaylist>\n").getBytes("UTF-8"));
        SwingUtilities.invokeLater(() -> PlaylistPanel.importPlaylistsActionPerformed(panel, null));
        JDialog open = dialog(JDialog.class);
        JFileChooser chooser = ScheduleFixture.find(open.getRootPane(), JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new File[] {xml});
            chooser.approveSelection();
        });
        // not sent to the other sites; the imported playlist is opened
        answer(JOptionPane.NO_OPTION);
        answer(JOptionPane.YES_OPTION);
        Thread.sleep(2000);
        { java.sql.ResultSet rs = fixture.database.getConnection().createStatement().executeQuery("select count(*) from cpl"); rs.next(); System.out.println("FOUND cpl " + rs.getInt(1) + " tree " + PlaylistPanel.getRootNode(panel.treeModel).getChildCount()); }
        System.out.println("FOUND " + fixture.main.getModel().findPlaylist("Imported show").getEntries().size());
        Thread.sleep(5000);
        System.out.println("FOUND " + PlaylistPanel.getRootNode(panel.treeModel).getChildCount());
        await(() -> PlaylistPanel.getRootNode(panel.treeModel).getChildCount() == 1);
        assertEquals(SPL, fixture.main.getModel().findPlaylist("Imported show").getTitle());
        Vector<?> feature = (Vector<?>) PlaylistPanel.getRootNode(panel.treeModel).getChildAt(0).getUserObject();
        assertEquals("Feature_FTR", feature.get(1));
        assertEquals(new EncodedText(CPL), feature.get(3));
    }

    interface Thrower<T> {
        T get() throws Exception;
    }

    static <T> T uncheck(Thrower<T> f) {
        try {
            return f.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
