/*
 * Builds a form for a new account, validates it when confirmed, and keeps the entered values for
 * the caller to read. The constructor lays out three label and field rows from a resource bundle,
 * then a separator, then the validate and cancel buttons. In admin mode it fills in the fixed
 * admin login and hides that row. onToggle(true) runs its checks in a fixed order: empty login,
 * duplicate login (skipped in admin mode), empty password, then password mismatch. The first check
 * that fails shows a warning and returns with the dialog still open. Only a full pass sets
 * confirmed, which the getters' callers rely on.
 */
package fr.ralvedor.tms.gui.dialogs;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Modal, undecorated form asking for a login and a password entered twice. The constructor blocks
 * until onToggle hides the dialog. The caller then reads isConfirmed, getLogin and getPassword.
 */
public final class NewAccountDialog extends JDialog
implements ToggleCallback {
    /**
     * Parent for the warning messages and for centring. Kept because the constructor's owner
     * argument is not otherwise stored.
     */
    private JDialog owner;
    private JButton cancelButton;
    private JPanel formPanel;
    private JSeparator separator;
    private JLabel confirmPasswordLabel;
    private JLabel loginLabel;
    private JLabel passwordLabel;
    private JTextField loginField;
    private JPasswordField passwordField;
    private JPasswordField confirmPasswordField;
    private JPanel outerPanel;
    private JButton validateButton;
    private JPanel buttonsPanel;
    private JPanel fieldsPanel;
    /**
     * Written only by onToggle. It starts false, so a dialog closed any other way reports not
     * confirmed.
     */
    private boolean confirmed = false;
    private ArrayList<UserAccount> accounts;
    /**
     * Decides whether the login row is hidden and whether the duplicate check runs.
     */
    private boolean adminMode = false;

    /**
     * accounts is only read in the duplicate-login check, which is skipped in admin mode. Outside
     * admin mode it must not be null.
     */
    public NewAccountDialog(JDialog owner, boolean modal, boolean adminMode, ArrayList<UserAccount> accounts) {
        // Passes true to the superclass, so the dialog is modal whatever value the modal argument
        // has.
        super(owner, true);
        this.owner = owner;
        this.accounts = accounts;
        this.adminMode = adminMode;
        this.outerPanel = new JPanel();
        this.formPanel = new JPanel();
        this.separator = new JSeparator();
        this.fieldsPanel = new JPanel();
        this.passwordLabel = new JLabel();
        this.loginLabel = new JLabel();
        this.loginField = new JTextField();
        this.passwordField = new JPasswordField();
        this.confirmPasswordLabel = new JLabel();
        this.confirmPasswordField = new JPasswordField();
        this.buttonsPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        // Closing the window this way skips onToggle, so confirmed stays false.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Minimum, maximum and preferred sizes are all 450x250, so pack, which uses the preferred
        // size, sizes the window to exactly that.
        this.setMaximumSize(new Dimension(450, 250));
        this.setMinimumSize(new Dimension(450, 250));
        this.setModal(true);
        this.setUndecorated(true);
        this.setPreferredSize(new Dimension(450, 250));
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());
        this.outerPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        // This is smaller than the dialog. The weight of 100 it gets in the content pane stretches
        // it to fill the 450x250 window.
        this.outerPanel.setPreferredSize(new Dimension(272, 240));
        this.outerPanel.setLayout(new GridBagLayout());
        // This bundle supplies the labels. A missing key throws MissingResourceException from this
        // constructor.
        ResourceBundle resourceBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantGestionUtilisateur");
        this.formPanel.setBorder(BorderFactory.createTitledBorder(null, resourceBundle.getString("TITRE_PANEL_NOUVEAU_COMPTE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.formPanel.setPreferredSize(new Dimension(262, 257));
        this.formPanel.setLayout(new GridBagLayout());
        // formPanel is a single column: fieldsPanel in row 0, this separator in row 1, and the
        // buttons in row 2. Cells are placed by gridy, not by the order of the add calls.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.formPanel.add(this.separator, gridBagConstraints);
        this.fieldsPanel.setMinimumSize(new Dimension(243, 164));
        this.fieldsPanel.setPreferredSize(new Dimension(243, 104));
        this.fieldsPanel.setLayout(new GridBagLayout());
        this.passwordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.passwordLabel.setText(resourceBundle.getString("LBL_PASSWORD"));
        // fieldsPanel has labels in column 0 and fields in column 1, with rows 0 login, 1 password
        // and 2 confirmation.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        this.fieldsPanel.add(this.passwordLabel, gridBagConstraints);
        this.loginLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.loginLabel.setText(resourceBundle.getString("LBL_LOGIN"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.fieldsPanel.add(this.loginLabel, gridBagConstraints);
        // The widths 59 and 111 are only starting sizes. Column 1 takes weightx 1.0 from the
        // confirmation cell, and every field fills horizontally, so all three stretch to the same
        // column width once spare space exists.
        this.loginField.setPreferredSize(new Dimension(59, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 20);
        this.fieldsPanel.add(this.loginField, gridBagConstraints);
        this.passwordField.setPreferredSize(new Dimension(111, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 20);
        this.fieldsPanel.add(this.passwordField, gridBagConstraints);
        this.confirmPasswordLabel.setText(resourceBundle.getString("LBL_CONFIRM_PASSWORD"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        this.fieldsPanel.add(this.confirmPasswordLabel, gridBagConstraints);
        this.confirmPasswordField.setPreferredSize(new Dimension(111, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Only this cell has weights, so it takes all the spare space in the fields grid.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 20);
        this.fieldsPanel.add(this.confirmPasswordField, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.formPanel.add(this.fieldsPanel, gridBagConstraints);
        this.buttonsPanel.setLayout(new GridBagLayout());
        this.validateButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        this.validateButton.addActionListener(new NewAccountConfirmListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // The validate cell takes all the spare width and anchors east. The cancel cell has no
        // weight. Both buttons therefore sit together at the right edge, validate just left of
        // cancel.
        gridBagConstraints.weightx = 1.0;
        this.buttonsPanel.add(this.validateButton, gridBagConstraints);
        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new NewAccountCancelListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        this.buttonsPanel.add(this.cancelButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        this.formPanel.add(this.buttonsPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.outerPanel.add(this.formPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        this.getContentPane().add(this.outerPanel, gridBagConstraints);
        this.pack();
        // This runs after pack. The dialog keeps its 450x250 preferred size when the login row is
        // hidden.
        if (adminMode) {
            // The admin account has a fixed login, so the login field is hidden
            this.loginField.setText(UserAccount.LOGIN_ADMIN);
            this.loginField.setVisible(false);
            this.loginLabel.setVisible(false);
            // The cast holds because the border set on formPanel above is a TitledBorder and is
            // not replaced. The title changes before setVisible, so the first paint already shows
            // the admin title.
            TitledBorder titledBorder = (TitledBorder)this.formPanel.getBorder();
            // The admin title comes from Messages, not from the bundle used for the other labels.
            titledBorder.setTitle(Messages.getUserManagementMessage("TITRE_PANEL_NOUVEAU_COMPTE_ADMIN"));
        }
        // This centres the dialog over owner. With a null owner, Window places it in the middle of
        // the screen.
        this.setLocationRelativeTo(owner);
        GuiUtils.addKeyListenerRecursively(this.outerPanel, this);
        // This must stay last, because the modal dialog blocks here until onToggle hides it.
        this.setVisible(true);
    }

    @Override
    public final void onToggle(boolean confirm) {
        // Every failed check returns without hiding the dialog. The modal loop keeps running and
        // the typed values stay, so the user can correct them and confirm again.
        if (confirm) {
            // Both values are trimmed for the checks, so input made only of spaces counts as
            // empty.
            String login = this.loginField.getText().trim();
            String password = String.valueOf(this.passwordField.getPassword()).trim();
            // For example, a login of "   " trims to "" and stops here before the duplicate check
            // runs.
            if ("".equals(login)) {
                // The warning is parented to owner, not to this dialog.
                GuiUtils.showMessageDialog(this.owner, Messages.getUserManagementMessage("ERR_NOM_COMPTE_VIDE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
                this.confirmed = false;
                return;
            }
            if (!this.adminMode) {
                // This is a linear scan that stops at the first match. An empty accounts list
                // means any non-empty login is unique.
                boolean unique = true;
                for (int i = 0; i < this.accounts.size(); ++i) {
                    // Logins are compared without case using the default locale, so "Bob" clashes
                    // with an existing "bob".
                    if (!login.toLowerCase().equals(this.accounts.get(i).getLogin().toLowerCase())) continue;
                    unique = false;
                    break;
                }
                if (!unique) {
                    GuiUtils.showMessageDialog(this.owner, Messages.getUserManagementMessage("ERR_NOM_COMPTE_EXISTE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
                    this.confirmed = false;
                    return;
                }
            }
            // This runs after the login checks. A duplicate login with an empty password reports
            // only the duplicate.
            if ("".equals(password)) {
                GuiUtils.showMessageDialog(this.owner, Messages.getUserManagementMessage("ERR_PASSWORD_VIDE"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
                this.confirmed = false;
                return;
            }
            // This compares the raw characters, not the trimmed ones. "abc " and "abc" both pass
            // the empty check but fail here.
            if (!Arrays.equals(this.confirmPasswordField.getPassword(), this.passwordField.getPassword())) {
                GuiUtils.showMessageDialog(this.owner, Messages.getAssistantMessage("MSG_ERREUR_MDP"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.WARNING_MESSAGE);
                this.confirmed = false;
                return;
            }
            this.confirmed = true;
            // The dialog is hidden rather than disposed, so the getters can still read the fields
            // afterwards.
            this.setVisible(false);
        } else {
            // Cancel needs no checks. It resets confirmed, so a confirm that failed earlier cannot
            // leave a stale true.
            this.confirmed = false;
            this.setVisible(false);
        }
    }

    /**
     * This is true only after every check in onToggle(true) has passed. It stays false after
     * cancel or after a window close.
     */
    public final boolean isConfirmed() {
        if (this.confirmed) {
            return true;
        }
        return false;
    }

    /**
     * In admin mode this returns the fixed admin login set by the constructor, even though its
     * field is hidden.
     */
    public final String getLogin() {
        // The login is returned trimmed, the same value the checks used.
        return this.loginField.getText().trim();
    }

    /**
     * This reads the field whether or not the dialog was confirmed. Callers check isConfirmed
     * first to know whether the value passed validation.
     */
    public final String getPassword() {
        // The password is untrimmed, and each call returns a new String.
        return new String(this.passwordField.getPassword());
    }
}
