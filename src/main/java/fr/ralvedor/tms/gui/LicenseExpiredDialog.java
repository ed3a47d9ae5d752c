/*
 * Shows a modal, undecorated dialog saying the license has expired, with a message from the caller
 * set between two fixed texts from resources, and records whether the user accepted. The
 * constructor builds the form, hides the validate button, adds the window and key handling and
 * then shows the dialog. Being modal, that last call blocks until the dialog is hidden, so the
 * caller reads getAccepted once the constructor returns. Both static entry points route to
 * onToggle: true queues DialogAcceptTask, which sets accepted and then hides the dialog; false or
 * a window close hides it and leaves accepted false.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Boîte de dialogue indiquant que la licence a expiré et qu'il devrait être demandé
 * un renouvellement de licence.
 */
public final class LicenseExpiredDialog extends JDialog implements ToggleCallback {

    /**
     * Constructeur.
     * @param parent Composant parent (frame).
     * @param modal Non utilisé : la boîte de dialogue est toujours modale.
     * @param message Message à afficher.
     */
    public LicenseExpiredDialog(final Frame parent, final boolean modal, final String message) {

        // The modal argument is ignored: true is always passed, and this modality is what makes
        // the final setVisible(true) block the constructor.
        super(parent, true);
        initComponents();
        // Only the cancel button is shown after this; accepted can still become true through a
        // direct call to onToggle(true).
        this.validateButton.setVisible(false);
        // Replaces the "jLabel1" placeholder text set in initComponents.
        this.messageLabel.setText(message);
        // A window close only hides the dialog, so accepted keeps its false default and the
        // blocked constructor returns.
        this.addWindowListener(new DialogCloseAdapter(this));
        GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
        // Runs after the pack() at the end of initComponents, so the dialog already has its final
        // size when it is centred on the parent.
        this.setLocationRelativeTo(parent);
        // Must stay the last step: the call blocks until the dialog is hidden, so anything placed
        // after it would run only once the user has answered.
        this.setVisible(true);

    }

    /**
     * Indique si l'utilisateur a validé la boîte de dialogue.
     * @return TRUE si l'utilisateur a validé, FALSE autrement.
     */
    public final boolean getAccepted() {
        // Stays false unless DialogAcceptTask has run. It is meaningful only after the constructor
        // has returned.
        return this.accepted;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onToggle(final boolean isPressed) {

        // Si le bouton valider a été pressé:
        if (isPressed) {

            // Indique que l'utilisateur a validé:
            SwingUtilities.invokeLater(new DialogAcceptTask(this));

        // Autrement, si le bouton annuler a été pressé:
        } else {

            // Hides the dialog directly. The accept branch instead goes through invokeLater, so
            // that DialogAcceptTask sets accepted before it does its own hide.
            this.setVisible(false);

        }

    }

    /**
     * Action du bouton valider.
     * @param dialog Boîte de dialogue concernée.
     * @param event Evènement reçu.
     */
    static void access$1200(final LicenseExpiredDialog dialog, final ActionEvent event) {
        // The event is ignored; this always takes the accept branch of onToggle.
        dialog.onToggle(true);
    }

    /**
     * Action du bouton annuler.
     * @param dialog Boîte de dialogue concernée.
     * @param event Evènement reçu.
     */
    static void access$1300(final LicenseExpiredDialog dialog, final ActionEvent event) {
        // The event is ignored; this always takes the cancel branch of onToggle.
        dialog.onToggle(false);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any layout call below, because the later constraints
        // refer to several of them at once.
        mainPanel = new javax.swing.JPanel();
        messagePanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        iconLabel = new javax.swing.JLabel();
        expirationLabel = new javax.swing.JLabel();
        requestLabel = new javax.swing.JLabel();
        messageLabel = new javax.swing.JLabel();
        buttonPanel = new javax.swing.JPanel();
        validateButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        separator = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // ResourceBundle.getString throws MissingResourceException if the key is missing, which
        // would abort construction.
        setTitle(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
        setMinimumSize(new java.awt.Dimension(500, 300));
        setModal(true);
        setResizable(false);
        // With no window decorations, the 5-pixel black line border set on the main panel is the
        // only visible frame, and there is no title-bar close button.
        setUndecorated(true);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        mainPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        mainPanel.setLayout(new java.awt.GridBagLayout());

        messagePanel.setLayout(new java.awt.GridBagLayout());

        // Style 0 is Font.PLAIN.
        titleLabel.setFont(new java.awt.Font("Dialog", 0, 18)); // NOI18N
        titleLabel.setText("Projection Suite Lite Edition");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        messagePanel.add(titleLabel, gridBagConstraints);

        iconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/warningOrange72.png"))); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        messagePanel.add(iconLabel, gridBagConstraints);

        expirationLabel.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        expirationLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsVersionLite").getString("MESSAGE_LICENCE_EXPIRATION"));
        // The fixed preferred size of 305 by 60 sets the width and height of the expiration text
        // row.
        expirationLabel.setPreferredSize(new java.awt.Dimension(305, 60));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 0);
        messagePanel.add(expirationLabel, gridBagConstraints);

        requestLabel.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        requestLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsVersionLite").getString("MESSAGE_DEMANDE_LICENCE"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        // Row weights are 1, 1, 1, 0 and 100 for rows 0 to 4, so about 100/103 of any extra height
        // goes to this last row, which keeps the other rows packed toward the top.
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        messagePanel.add(requestLabel, gridBagConstraints);

        messageLabel.setFont(new java.awt.Font("Dialog", 0, 14)); // NOI18N
        messageLabel.setText("jLabel1");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // This row is 3, while the request label is row 4, so the caller's message appears between
        // the expiration text and the request text even though it is added last.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(20, 0, 0, 0);
        messagePanel.add(messageLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 100.0;
        // The message panel is the only component in the main panel with a vertical weight, so it
        // takes all extra height. The separator and the buttons keep their preferred heights.
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        mainPanel.add(messagePanel, gridBagConstraints);

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        validateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
        validateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
        validateButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
        validateButton.addActionListener(new ControlPanelActionListener(this));
        buttonPanel.add(validateButton);

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
        cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
        // Clicking the cancel button does not move keyboard focus to it.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
        cancelButton.addActionListener(new ControlPanelSecondActionListener(this));
        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 2 places the buttons below the separator, which is in row 1, although the separator
        // is added later; NORTHEAST pushes them to the right edge.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        mainPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
        mainPanel.add(separator, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints);

        pack();
    }

    /**
     * These component fields are null until initComponents runs, which happens first in the
     * constructor.
     */
    private javax.swing.JButton cancelButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JLabel expirationLabel;
    private javax.swing.JLabel iconLabel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel messageLabel;
    private javax.swing.JPanel messagePanel;
    private javax.swing.JLabel requestLabel;
    private javax.swing.JSeparator separator;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JButton validateButton;

    /**
     * Indique si l'utilisateur a validé la boîte de dialogue.
     */
    boolean accepted = false;
}
