/*
 * Drives the user management screens against a database built by ScheduleFixture, answering each
 * modal dialog in advance through Dialogs and then reading the outcome back from the database or
 * the model. The three tests on UserManagementPanel build it on the event thread with
 * invokeAndWait and switch management on with the administrator password before anything else.
 * Tests that reach a TMS profile's panel also run a local display server and copy its address into
 * the client's static host field. The last two tests work on the model and account classes alone.
 * The GUI tests dispose every window before the fixture closes.
 */
package fr.ralvedor.tms.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.gui.design.TmsServerClient;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.equipment.standin.DisplayServerStandIn;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.webservice.tablettes.modele.CDRProfil;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileSchedule;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * User management: switched on with the administrator's password, a TMS profile and an account are
 * created, the account gets the profile and is saved in the database; the profile, still used,
 * cannot be deleted; the account can.
 */
public class UserManagementTest {

    /**
     * Gives each test a fresh folder, removed afterwards, used as the fixture's root and as the
     * parent of the display server's media folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Fills an account dialog (login unless hidden, the password twice) and validates it. */
    private static void account(String login, String password) {
        // The answer is registered before the click or handler call that opens the dialog, so it
        // must be called first at each use.
        Dialogs.answer(NewAccountDialog.class, dialog -> {
            for (JTextField field : ScheduleFixture.find(dialog.getContentPane(), JTextField.class)) {
                // The JPasswordField test must come first because a JPasswordField is also a
                // JTextField; with account("", "secret") both password fields get "secret" and a
                // hidden login field keeps its own text instead of being blanked.
                field.setText(field instanceof JPasswordField ? password : field.isVisible() ? login : field.getText());
            }
            ((ToggleCallback) dialog).onToggle(true);
        });
    }

    /**
     * Scans every account loaded from the database and returns the first whose login is equal, or
     * null when none matches, which is how the deletion is checked; calling equals on the argument
     * keeps an account with a null login from throwing.
     */
    private static UserAccount stored(ScheduleFixture fixture, String login) {
        for (UserAccount account : ScheduleDao.loadUserAccounts(fixture.database)) {
            if (login.equals(account.getLogin())) {
                return account;
            }
        }
        return null;
    }

    @Test
    public void createsAProfileAndAnAccountGivesItTheProfileAndDeletesIt() throws Exception {
        // a TMS profile's panel lists the display server's sites: it runs on its stand-in
        int port = ScheduleFixture.freePort();
        // Try-with-resources closes the fixture first, then the display server.
        try (DisplayServerStandIn displays = new DisplayServerStandIn(port, tmp.newFolder("media"));
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "displayUrl=127.0.0.1:" + port + "\n", 0, null)) {
            // The display URL read from the fixture's settings is written into TmsServerClient's
            // host field; set(null, ...) works only because that field is static, and
            // setAccessible lets the reflective write pass its access modifier.
            Field host = TmsServerClient.class.getDeclaredField("host");
            host.setAccessible(true);
            host.set(null, ConfigSettings.getDisplayUrl());
            // A one-element array lets the lambda run on the event thread hand the panel back,
            // since a captured local must be effectively final.
            UserManagementPanel[] panel = new UserManagementPanel[1];
            SwingUtilities.invokeAndWait(() -> panel[0] = new UserManagementPanel(fixture.main, new JDialog()));
            assertFalse(fixture.main.getModel().isUserManagementActive());

            account("", "secret");
            SwingUtilities.invokeAndWait(() -> panel[0].managementCheckBox.doClick());
            assertTrue(fixture.main.getModel().isUserManagementActive());
            assertTrue(fixture.database.checkPassword(stored(fixture, UserAccount.LOGIN_ADMIN).getId(), "secret"));

            // The first text field of the new profile dialog receives the name, and onToggle(true)
            // confirms it.
            Dialogs.answer(NewProfileDialog.class, dialog -> {
                ScheduleFixture.find(dialog.getContentPane(), JTextField.class).get(0).setText("Projection");
                ((ToggleCallback) dialog).onToggle(true);
            });
            // The handlers are static and take the panel plus a null event, so they are called
            // directly rather than through a button.
            SwingUtilities.invokeAndWait(() -> UserManagementPanel.newProfileButtonActionPerformed(panel[0], null));
            account("alice", "pw");
            SwingUtilities.invokeAndWait(() -> UserManagementPanel.newAccountButtonActionPerformed(panel[0], null));
            assertEquals("alice", ((UserAccount) panel[0].accountsComboBox.getSelectedItem()).getLogin());

            // Selects the profile by name; the loop has no break, so if two items matched, the
            // last would stay selected, and if none matches the selection is left as it was.
            SwingUtilities.invokeAndWait(() -> {
                for (int i = 0; i < panel[0].tmsProfileComboBox.getItemCount(); i++) {
                    if ("Projection".equals(((UserProfileTMS) panel[0].tmsProfileComboBox.getItemAt(i)).getName())) {
                        panel[0].tmsProfileComboBox.setSelectedIndex(i);
                    }
                }
                panel[0].saveAccountButton.doClick();
            });
            assertEquals("Projection", stored(fixture, "alice").getTmsProfile().getName());

            // The profile is in use: a message refuses its deletion.
            Dialogs.accept();
            // A confirmation is accepted in advance; the profile count staying at 1 afterwards
            // shows the deletion was refused because the account still uses the profile.
            SwingUtilities.invokeAndWait(() -> {
                panel[0].profilesComboBox.setSelectedIndex(1);
                UserManagementPanel.deleteProfileButtonActionPerformed(panel[0], null);
            });
            assertEquals(1, fixture.main.getModel().getAllProfiles().size());

            Dialogs.accept();
            SwingUtilities.invokeAndWait(() -> panel[0].deleteAccountButton.doClick());
            assertEquals(null, stored(fixture, "alice"));
            // Disposing every window keeps frames and dialogs from this test out of the next one.
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    /** A login typed with spaces around it: the account is created without them. */
    @Test
    public void createsAnAccountUnderItsLoginWithoutTheSurroundingSpaces() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            UserManagementPanel[] panel = new UserManagementPanel[1];
            SwingUtilities.invokeAndWait(() -> panel[0] = new UserManagementPanel(fixture.main, new JDialog()));
            account("", "secret");
            SwingUtilities.invokeAndWait(() -> panel[0].managementCheckBox.doClick());
            // Spaces on both sides of the login are typed in; lookup under "carol" only succeeds
            // if they were trimmed when the account was created.
            account(" carol ", "pw");
            SwingUtilities.invokeAndWait(() -> UserManagementPanel.newAccountButtonActionPerformed(panel[0], null));
            assertNotNull(stored(fixture, "carol"));
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    /**
     * A TMS profile allowed on a display that the display server does not list (here it lists
     * none) keeps that display when the profile is saved from its panel.
     */
    @Test
    public void keepsAnUnlistedAllowedDisplayWhenAProfileIsSaved() throws Exception {
        int port = ScheduleFixture.freePort();
        try (DisplayServerStandIn displays = new DisplayServerStandIn(port, tmp.newFolder("media"));
                ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "displayUrl=127.0.0.1:" + port + "\n", 0, null)) {
            Field host = TmsServerClient.class.getDeclaredField("host");
            host.setAccessible(true);
            host.set(null, ConfigSettings.getDisplayUrl());
            // Id -1 marks a profile not yet saved; it is saved through the model, then read back
            // so the panel edits the stored copy.
            UserProfileTMS profile = new UserProfileTMS(-1, "Hall");
            profile.setDisplayAllowedDisplays(new ArrayList<String>(Arrays.asList("10.0.0.9")));
            fixture.main.getModel().saveUserProfile(profile);
            UserProfileTMS loaded = (UserProfileTMS) fixture.main.getModel().getAllProfiles().get(0);
            boolean[] saved = new boolean[1];
            // confirm() runs on the event thread and its result comes back through a one-element
            // array; the display server here lists no sites, so the allowed display survives only
            // if the panel keeps entries it cannot match.
            SwingUtilities.invokeAndWait(() -> saved[0] = new UserProfilePanel2(loaded, fixture.main).confirm());
            assertTrue(saved[0]);
            assertEquals(Arrays.asList("10.0.0.9"), ((UserProfileTMS) fixture.main.getModel().getAllProfiles().get(0)).getDisplayAllowedDisplays());
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    /**
     * Access hours: a mobile profile given to an account with a one-hour range twelve hours away
     * is saved with the account; the mobile login check ("isActivate") then refuses the account,
     * and accepts it once the hours are removed.
     */
    @Test
    public void refusesAMobileLoginOutsideTheProfilesAccessHours() throws Exception {
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            UserManagementPanel[] panel = new UserManagementPanel[1];
            SwingUtilities.invokeAndWait(() -> panel[0] = new UserManagementPanel(fixture.main, new JDialog()));
            account("", "secret");
            SwingUtilities.invokeAndWait(() -> panel[0].managementCheckBox.doClick());
            Dialogs.answer(NewProfileDialog.class, dialog -> {
                ScheduleFixture.find(dialog.getContentPane(), javax.swing.JComboBox.class).get(0).setSelectedIndex(1);
                ScheduleFixture.find(dialog.getContentPane(), JTextField.class).get(0).setText("Tablette");
                ((ToggleCallback) dialog).onToggle(true);
            });
            SwingUtilities.invokeAndWait(() -> UserManagementPanel.newProfileButtonActionPerformed(panel[0], null));
            account("bob", "pw");
            SwingUtilities.invokeAndWait(() -> UserManagementPanel.newAccountButtonActionPerformed(panel[0], null));
            // Twelve hours from now, modulo 24: at 15 h this gives 3, at 20 h it gives 8, so the
            // current hour never falls in a range starting and ending at that hour.
            int hour = (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 12) % 24;
            Dialogs.answer(ScheduleDialog.class, dialog -> {
                dialog.onNewProfil();
                dialog.onAddInterval();
                java.util.List<javax.swing.JSpinner> spinners = ScheduleFixture.find(dialog.getContentPane(), javax.swing.JSpinner.class);
                // The third and fifth spinners of the dialog both receive the computed hour.
                spinners.get(2).setValue(hour);
                spinners.get(4).setValue(hour);
                dialog.onToggle(true);
            });
            SwingUtilities.invokeAndWait(() -> {
                // Index 1 selects the profile just created; the schedule handler then opens the
                // dialog answered above, and the save writes profile and schedule together.
                panel[0].mobileProfileComboBox.setSelectedIndex(1);
                UserManagementPanel.mobileScheduleButtonActionPerformed(panel[0], null);
                panel[0].saveAccountButton.doClick();
            });
            assertEquals("Tablette", stored(fixture, "bob").getCdmMobileProfile().getName());
            assertEquals(hour, stored(fixture, "bob").getCdmMobileSchedule().getStartHour());
            assertFalse(stored(fixture, "bob").isMobileAccessAllowed());

            // Deleting the schedule's profile removes the hour limit, so the same account is then
            // let in.
            Dialogs.answer(ScheduleDialog.class, dialog -> {
                dialog.onDeleteProfil();
                dialog.onToggle(true);
            });
            SwingUtilities.invokeAndWait(() -> {
                UserManagementPanel.mobileScheduleButtonActionPerformed(panel[0], null);
                panel[0].saveAccountButton.doClick();
            });
            assertFalse(stored(fixture, "bob").getCdmMobileSchedule().getLimitByStartTime());
            assertTrue(stored(fixture, "bob").isMobileAccessAllowed());
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }

    /** A remote profile created with an image and a sound format reads back with both. */
    @Test
    public void keepsTheFormatsOfACreatedRemoteProfile() throws Exception {
        // Image and sound formats are set on a new unsaved profile (id -1); the database is fresh,
        // so the first remote profile loaded is this one.
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            UserProfileCDMRemote profile = new UserProfileCDMRemote(-1, "Distant");
            profile.setImageFormats(new ArrayList<Integer>(Arrays.asList(2)));
            profile.setSoundFormats(new ArrayList<Integer>(Arrays.asList(5)));
            assertTrue(fixture.main.getModel().saveUserProfile(profile));
            CDRProfil stored = HypervisorDao.loadCdrProfiles(fixture.database).get(0);
            assertEquals(Arrays.asList(2), stored.getImageFormats());
            assertEquals(Arrays.asList(5), stored.getSoundFormats());
        }
    }

    /** An end date lets the account in up to the end of that day: on it, the mobile login is allowed. */
    @Test
    public void allowsAMobileLoginOnTheEndDateOfTheAccessHours() {
        UserAccount account = new UserAccount(5, "bob");
        account.setCdmMobileProfile(new UserProfileCDMMobile(1, "Tablette"));
        UserProfileSchedule schedule = new UserProfileSchedule(1);
        // Every weekday is allowed so only the end date can decide the outcome.
        schedule.setDays(new boolean[] {true, true, true, true, true, true, true});
        // The end date is midnight today; any moment of today is after it, so access is allowed
        // only if the whole end day counts as inside the range.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        schedule.setLimitByEndDate(true);
        schedule.setEndDate(today.getTime());
        account.setCdmMobileSchedule(schedule);
        assertTrue(account.isMobileAccessAllowed());
    }
}
