package fr.ralvedor.tms.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.gui.Dialogs;
import fr.ralvedor.tms.gui.ScheduleFixture;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;

import java.awt.Window;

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

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Fills an account dialog (login unless hidden, the password twice) and validates it. */
    private static void account(String login, String password) {
        Dialogs.answer(NewAccountDialog.class, dialog -> {
            for (JTextField field : ScheduleFixture.find(dialog.getContentPane(), JTextField.class)) {
                field.setText(field instanceof JPasswordField ? password : field.isVisible() ? login : field.getText());
            }
            ((ToggleCallback) dialog).onToggle(true);
        });
    }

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
        try (ScheduleFixture fixture = new ScheduleFixture(tmp.getRoot(), "", 0, null)) {
            UserManagementPanel[] panel = new UserManagementPanel[1];
            SwingUtilities.invokeAndWait(() -> panel[0] = new UserManagementPanel(fixture.main, new JDialog()));
            assertFalse(fixture.main.getModel().isUserManagementActive());

            account("", "secret");
            SwingUtilities.invokeAndWait(() -> panel[0].managementCheckBox.doClick());
            assertTrue(fixture.main.getModel().isUserManagementActive());
            assertTrue(fixture.database.checkPassword(stored(fixture, UserAccount.LOGIN_ADMIN).getId(), "secret"));

            Dialogs.answer(NewProfileDialog.class, dialog -> {
                ScheduleFixture.find(dialog.getContentPane(), JTextField.class).get(0).setText("Projection");
                ((ToggleCallback) dialog).onToggle(true);
            });
            SwingUtilities.invokeAndWait(() -> UserManagementPanel.newProfileButtonActionPerformed(panel[0], null));
            account("alice", "pw");
            SwingUtilities.invokeAndWait(() -> UserManagementPanel.newAccountButtonActionPerformed(panel[0], null));
            assertEquals("alice", ((UserAccount) panel[0].accountsComboBox.getSelectedItem()).getLogin());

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
            SwingUtilities.invokeAndWait(() -> {
                panel[0].profilesComboBox.setSelectedIndex(1);
                UserManagementPanel.deleteProfileButtonActionPerformed(panel[0], null);
            });
            assertEquals(1, fixture.main.getModel().getAllProfiles().size());

            Dialogs.accept();
            SwingUtilities.invokeAndWait(() -> panel[0].deleteAccountButton.doClick());
            assertEquals(null, stored(fixture, "alice"));
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        }
    }
}
