/*
 * Shows a modal, undecorated dialog that asks for a password twice and gives it back only if both
 * entries match. The constructor builds the whole layout and ends with setVisible(true), so, being
 * modal, it blocks until the dialog is hidden; callers read getPassword() once construction
 * returns. The validate and cancel buttons call onToggle(true) and onToggle(false). onToggle
 * compares the two fields, then stores the password and hides the dialog, or clears the state on
 * cancel. getPassword returns null unless the last toggle was a confirmed match.
 */
package fr.ralvedor.assistant;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class PasswordConfirmDialog extends JDialog implements ToggleCallback {

    /**
     * Set to the typed text on a match and reset to empty on cancel; read only through
     * getPassword.
     */
    private String  password;
    /**
     * True only after a successful match. While it is false, getPassword returns null whatever
     * password holds.
     */
    private boolean confirmed;
    /**
     * The parent frame, reused as the owner of the mismatch warning.
     */
    private Frame   owner;

    private JButton         cancelButton;
    private JButton         validateButton;
    private final JLabel    confirmLabel;
    private final JPanel    passwordPanel;
    private final JSeparator separator;
    private final JLabel    passwordLabel;
    private final JPanel    fieldsPanel;
    private final JPanel    buttonPanel;
    private final JPanel    contentPanel;
    /**
     * The second entry, compared character by character with passwordField in onToggle.
     */
    private final JPasswordField confirmPasswordField;
    private final JPasswordField passwordField;

    /**
     * Le constructeur.
     * 
     * @param owner
     *            La fenêtre parente.
     * @param modal
     *            Ignoré, la fenêtre est toujours modale
     */
    public PasswordConfirmDialog(final Frame owner, final boolean modal) {
        // Modal is forced to true whatever the modal argument says; setModal(true) below repeats
        // it.
        super(owner, true);
        password = "";
        confirmed = false;
        this.owner = owner;

        contentPanel = new JPanel();
        passwordPanel = new JPanel();
        separator = new JSeparator();
        fieldsPanel = new JPanel();
        confirmPasswordField = new JPasswordField();
        confirmLabel = new JLabel();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();

        // Closing disposes the dialog without touching confirmed, so a close before any match
        // leaves getPassword returning null.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(415, 112));
        setModal(true);
        setResizable(false);
        // The window has no title bar; the 5-pixel black line border on contentPanel acts as its
        // frame.
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        contentPanel.setPreferredSize(new Dimension(272, 240));
        contentPanel.setLayout(new GridBagLayout());

        // Labels come from two bundles: the panel title and the confirmation label from
        // MessagesAssistant, the password label from MessagesBundle. A missing bundle or key
        // throws MissingResourceException here.
        final ResourceBundle rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

        passwordPanel.setBorder(BorderFactory.createTitledBorder(rb.getString("TITRE_PANEL_MODIF_MDP")));
        passwordPanel.setPreferredSize(new Dimension(262, 257));
        passwordPanel.setLayout(new GridBagLayout());

        // passwordPanel is a single column: fieldsPanel in row 0, the separator in row 1 and the
        // button row in row 2.
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        passwordPanel.add(separator, gridBagConstraints);

        // fieldsPanel is a 2x2 grid: labels in column 0, fields in column 1, the first entry in
        // row 0 and the confirmation in row 1.
        fieldsPanel.setMinimumSize(new Dimension(243, 164));
        fieldsPanel.setPreferredSize(new Dimension(243, 104));
        fieldsPanel.setLayout(new GridBagLayout());

        confirmPasswordField.setFont(new Font("Dialog", Font.PLAIN, 18));
        confirmPasswordField.setMinimumSize(new Dimension(6, 30));
        confirmPasswordField.setPreferredSize(new Dimension(28, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // Only the confirmation row has weighty, so it takes the spare height. Its weightx widens
        // column 1, and both fields stretch across it.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 20);
        fieldsPanel.add(confirmPasswordField, gridBagConstraints);

        confirmLabel.setText(rb.getString("LBL_CONFIRMATION_MDP"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        fieldsPanel.add(confirmLabel, gridBagConstraints);

        passwordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        final ResourceBundle messagesBundle = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        passwordLabel.setText(messagesBundle.getString("LBL_PWD"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        fieldsPanel.add(passwordLabel, gridBagConstraints);

        passwordField.setFont(new Font("Dialog", Font.PLAIN, 18));
        passwordField.setPreferredSize(new Dimension(28, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 20);
        fieldsPanel.add(passwordField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        passwordPanel.add(fieldsPanel, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        // getResource gives null for a missing image and the ImageIcon constructor then fails, so
        // all six button images must be on the classpath.
        validateButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // Validate reaches onToggle(true) through PasswordDialogOkListener.
        validateButton.addActionListener(new PasswordDialogOkListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // Validate takes all spare width and is anchored east, which pushes both buttons together
        // to the right end of the row.
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(validateButton, gridBagConstraints);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // A click on cancel does not pull keyboard focus away from the password fields.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        // Cancel reaches onToggle(false), which clears the stored password.
        cancelButton.addActionListener(new PasswordDialogCancelListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        passwordPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(passwordPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        // pack sizes the window from the preferred sizes, no smaller than the 415x112 minimum,
        // before it is centred over owner.
        pack();
        setLocationRelativeTo(owner);

        // Registers this dialog as the toggle callback across the content panel's component tree
        // before it is shown.
        GuiUtils.addKeyListenerRecursively(contentPanel, this);
        // Being modal, this call blocks until onToggle or a close hides the dialog, so the caller
        // gets the object back only after the user has answered.
        setVisible(true);
    }

    @Override
    public final void onToggle(final boolean param) {
        // param true means validate, false means cancel.
        if (param) {
            // On vérifie que les deux mdp soient identiques
            if (Arrays.equals(confirmPasswordField.getPassword(), this.passwordField.getPassword())) {
                this.confirmed = true;
                // Hiding the dialog releases the blocked constructor. password is filled in just
                // after, within this same event.
                setVisible(false);
                password = new String(this.passwordField.getPassword());
            } else {
                // On a mismatch the dialog stays open for another attempt, after a warning owned
                // by the parent frame.
                GuiUtils.showMessageDialog(owner, Messages.getAssistantMessage("MSG_ERREUR_MDP"),
                        Messages.getAssistantMessage("TITRE_APPLI"), JOptionPane.WARNING_MESSAGE);
                this.confirmed = false;
            }
        } else {
            // Cancel clears both the flag and the stored password before hiding the dialog.
            this.confirmed = false;
            password = "";
            setVisible(false);
        }
    }

    /**
     * Returns the typed text after a confirmed match. It returns null after a cancel, after a
     * close before any match, and after a failed attempt that was never confirmed.
     */
    public final String getPassword() {
        if (this.confirmed) {
            return this.password;
        } else {
            return null;
        }
    }

}
