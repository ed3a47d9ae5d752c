/*
 * Builds the main window behind the licence check on a ScheduleFixture with no room. A Swing timer
 * hides every showing JDialog each 300 ms and records it in seen, so that modal dialogs opened by
 * the tests return control. Menu buttons are pressed through click, which runs doClick on the
 * event thread and then waits for one more empty event so that the panel switch has been done. The
 * quit test stops that timer and uses its own, which presses the power dialog's logoutButton; that
 * field is read by reflection through button.
 */
package fr.ralvedor.tms.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.tms.BehindLicence;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmManagerPanel;
import fr.ralvedor.tms.gui.playlist.PlaylistPanel;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationHebdoPanel;
import fr.ralvedor.tms.gui.suppression.SuppressionPanel;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.gui.countdown.SupervisionPanel;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationPanel;
import fr.ralvedor.tms.gui.design.DesignEditorPanel;
import fr.ralvedor.tms.gui.dialogs2.LogsPanel;
import fr.ralvedor.tms.gui.mediatheque.MediaLibraryPanel;
import fr.ralvedor.tms.gui.pilotage.PilotagePanel;
import fr.ralvedor.tms.gui.transportDCP.TransportPanel;
import fr.ralvedor.tms.gui.webbrowser.WebHomePanel;
import fr.ralvedor.tms.gui.dialogs.UserManagementPanel;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window behind the licence check, with the menu that MainTMS builds: each button opens
 * its panel, the logo opens the about box, user management its dialog, login and logout, and the
 * quit dialog. Modal dialogs are recorded and closed by a timer, as a user would.
 */
public class MainWindowTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Server type 0 means the fixture creates no room.
     */
    private ScheduleFixture fixture;
    private MainTMS tms;
    private MainMenuPanel menu;
    /**
     * Dialogs hidden by the closer, kept so tests can check which ones appeared.
     */
    private final List<Window> seen = new ArrayList<Window>();
    private Timer closer;

    @Before
    public void open() throws Exception {
        fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null);
        tms = BehindLicence.mainWindow(tmp.getRoot().getPath(), fixture.database);
        menu = tms.getMenuPanel();
        // The timer fires on the event thread, including while a modal dialog's loop runs; hiding
        // the dialog ends its blocking show.
        closer = new Timer(300, e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    seen.add(window);
                    window.setVisible(false);
                }
            }
        });
        // The timer is started on the event thread.
        SwingUtilities.invokeAndWait(closer::start);
    }

    @After
    public void close() throws Exception {
        // Stopped before the database goes down.
        SwingUtilities.invokeAndWait(closer::stop);
        fixture.close();
    }

    @Test
    public void theWindowHasItsMenuAndEachButtonOpensItsPanel() throws Exception {
        // The menu panel is the window's whole content pane.
        assertSame(menu, tms.getContentPane());
        tms.updateMenus();
        tms.showInfoPage();
        // An empty task run with invokeAndWait returns only after the events queued before it have
        // run.
        SwingUtilities.invokeAndWait(() -> { });
        // The info page shows the supervision panel.
        assertTrue(menu.getCurrentPanel() instanceof SupervisionPanel);

        click(menu.playlistButton);
        assertTrue(menu.getCurrentPanel() instanceof PlaylistPanel);
        click(menu.deleteToolButton);
        assertTrue(menu.getCurrentPanel() instanceof SuppressionPanel);
        click(menu.weeklyScheduleButton);
        assertTrue(menu.getCurrentPanel() instanceof ProgrammationHebdoPanel);
        click(menu.transferButton);
        assertTrue(menu.getCurrentPanel() instanceof TransfertPanel);
        click(menu.kdmButton);
        assertTrue(menu.getCurrentPanel() instanceof KdmManagerPanel);
        click(menu.reportButton);
        assertTrue(menu.getCurrentPanel() instanceof LogsPanel);
        click(menu.transportButton);
        assertTrue(menu.getCurrentPanel() instanceof TransportPanel);
        click(menu.pilotageButton);
        assertTrue(menu.getCurrentPanel() instanceof PilotagePanel);
        click(menu.mediathequeButton);
        assertTrue(menu.getCurrentPanel() instanceof MediaLibraryPanel);
        click(menu.displayersButton);
        assertTrue(menu.getCurrentPanel() instanceof DesignEditorPanel);
        click(menu.dcpButton);
        assertTrue(menu.getCurrentPanel() instanceof DcpCreationPanel);
        click(menu.webButton);
        assertTrue(menu.getCurrentPanel() instanceof WebHomePanel);
        click(menu.supervisionButton);
        assertTrue(menu.getCurrentPanel() instanceof SupervisionPanel);
    }

    @Test
    public void logoOpensTheAboutBoxAndUserManagementItsDialog() throws Exception {
        // Calls the logo handler directly with a single synthetic click; the about box it opens
        // blocks until the closer hides it and records it.
        SwingUtilities.invokeAndWait(() -> MainMenuPanel.onLogoClicked(menu,
                new MouseEvent(menu, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        // The list of seen windows serves as the failure message.
        assertTrue(seen.toString(), seen.stream().anyMatch(w -> w instanceof AboutDialog));

        click(menu.userManagementButton);
        // The user management dialog is recognised by its content pane rather than its class.
        assertTrue(seen.toString(), seen.stream().anyMatch(w -> ((JDialog) w).getContentPane() instanceof UserManagementPanel));
    }

    @Test
    public void logoutThenLoginWithoutUserManagementGivesTheAdministrator() throws Exception {
        // The fixture sets the admin account before the window is used.
        assertNotNull(tms.getCurrentAccount());
        SwingUtilities.invokeAndWait(tms::logout);
        assertNull(tms.getCurrentAccount());
        SwingUtilities.invokeAndWait(tms::showLogin);
        // With no user management, logging in gives the administrator login.
        assertEquals(UserAccount.LOGIN_ADMIN, tms.getCurrentAccount().getLogin());
    }

    @Test
    public void theQuitDialogGivesTheChosenAction() throws Exception {
        // Every 200 ms, finds a showing PowerMenuDialog and presses its logout button.
        Timer logout = new Timer(200, e -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof PowerMenuDialog && window.isShowing()) {
                    button(window, "logoutButton").doClick();
                }
            }
        });
        logout.setRepeats(true);
        // The closer is stopped first, so the dialog is answered by its button and not just
        // hidden.
        SwingUtilities.invokeAndWait(() -> {
            closer.stop();
            logout.start();
        });
        // A one-element array lets the event-thread lambda hand the choice back to the test
        // thread.
        byte[] choice = new byte[1];
        SwingUtilities.invokeAndWait(() -> {
            // Built and read on the event thread, where the logout timer also fires.
            PowerMenuDialog dialog = new PowerMenuDialog(tms, true, false);
            choice[0] = dialog.getChoice();
            dialog.dispose();
        });
        SwingUtilities.invokeAndWait(logout::stop);
        // The logout button must yield CHOICE_LOGOUT.
        assertEquals(PowerMenuDialog.CHOICE_LOGOUT, choice[0]);
    }

    /**
     * Reads a private button field by name from the owner's own class; a missing or unreadable
     * field becomes an IllegalStateException.
     */
    private static JButton button(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (JButton) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void click(JButton button) throws Exception {
        SwingUtilities.invokeAndWait(button::doClick);
        // A second empty task waits for the events that the click queued, such as the panel
        // change.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
