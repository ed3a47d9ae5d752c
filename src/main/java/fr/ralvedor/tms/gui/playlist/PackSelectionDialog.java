/*
 * Shows a modal, borderless dialog in which the user picks one pack, as a string, from the list
 * given for a playlist, with an optional room title and playlist date. The constructor builds the
 * whole layout and ends with setVisible(true); for a modal dialog that call blocks the caller
 * until the dialog is hidden. The validate and cancel buttons each reach onToggle through a small
 * listener, and onToggle stores the choice in the validated flag, then hides the dialog, which
 * lets the constructor return. The caller then reads getSelectedPack, which gives the combo box
 * selection only when validated is true.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.AutoWidthComboBox;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Boîte de dialogue permettant la sélection d'un pack au sein de la liste des packs possibles pour
 * une playlist.
 */
public final class PackSelectionDialog extends JDialog implements ToggleCallback {

    /** La liste des packs possibles. */
    private Vector<String> items = new Vector<String>();

    /** Le bouton annuler. */
    private JButton cancelButton;

    /** Le panneau regroupant les composants relatifs au choix du pack. */
    private JPanel choicePanel;

    /** Le composant Jcombo où l'utilisateur choisit le pack. */
    private JComboBox packComboBox;

    /** Le panneau contenant les boutons 'Valider' et 'Annuler'. */
    private JPanel buttonPanel;

    /** Le panneau au centre de la fenêtre. */
    private JPanel mainPanel;

    /** La zone de texte contenant le message. */
    private JLabel messageLabel;

    /** Le bouton valider. */
    private JButton validateButton;

    /** Séparateur. */
    private JSeparator separator;

    /** Vrai si l'utilisateur a validé, faux s'il a annulé. */
    private boolean validated;

    /** L'indication de salle. */
    private JLabel titleLabel;

    /** Le panneau remplisseur. */
    private JPanel spacerPanel;

    /**
     * Constructeur.
     *
     * @param frame le parent
     * @param chooseOne non utilisé
     * @param items la liste des choix possibles
     * @param cinema le nom du cinéma
     * @param isSaving affiche le message LBL_CHOIX_AUCUN_PACK au lieu de LBL_CHOIX_PLUSIEURS_PACKS
     * @param dayOfPlaylist le jour de la playlist
     * @param room la salle concernée (null pour ne pas l'afficher)
     */
    public PackSelectionDialog(final JFrame frame, final boolean chooseOne, final Vector<String> items,
            final String cinema, final boolean isSaving, final Date dayOfPlaylist, final Salle room) {
        // Passing true makes the dialog modal, which is what later makes setVisible(true) block
        // until onToggle hides the dialog.
        super(frame, true); // Modale.
        // Replaces the empty vector the field starts with; this has to happen before the combo box
        // is built, or the box would show that empty vector instead of the caller's list.
        this.items = items;

        mainPanel = new JPanel();
        this.separator = new JSeparator();
        this.buttonPanel = new JPanel();
        this.spacerPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        this.choicePanel = new JPanel();
        this.titleLabel = new JLabel();
        this.messageLabel = new JLabel();
        this.packComboBox = new AutoWidthComboBox(this.items);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(450, 250));
        // With no decoration the window has no title bar of its own, so the 5-pixel black line
        // border on mainPanel is what outlines it on screen.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(450, 250));
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        mainPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        mainPanel.setPreferredSize(new java.awt.Dimension(239, 250));
        mainPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraint00122 = new GridBagConstraints();
        gridBagConstraint00122.gridx = 0;
        gridBagConstraint00122.gridy = 1;
        gridBagConstraint00122.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraint00122.anchor = GridBagConstraints.NORTH;
        gridBagConstraint00122.insets = new Insets(5, 0, 0, 0);
        // Row 1 of mainPanel sits between the choice panel in row 0 and the button panel in row 2,
        // with 5 pixels above it.
        mainPanel.add(separator, gridBagConstraint00122);

        buttonPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraint04000 = new GridBagConstraints();
        gridBagConstraint04000.gridx = 4;
        gridBagConstraint04000.gridy = 0;
        gridBagConstraint04000.fill = GridBagConstraints.BOTH;
        // Extra width in the button panel is shared by weight: the spacer at 99 against 1 for each
        // button, so of 101 spare pixels the spacer takes 99, pushing both buttons to the right.
        gridBagConstraint04000.weightx = 99.0;
        buttonPanel.add(spacerPanel, gridBagConstraint04000);

        validateButton
                .setIcon(new ImageIcon(
                        getClass()
                                .getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton
                .setPressedIcon(new ImageIcon(
                        getClass()
                                .getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));

        validateButton.setRolloverIcon(new ImageIcon(
                getClass().getResource(
                        "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // The listener calls onToggle(true) on this dialog, which marks the choice as validated
        // and hides the window.
        validateButton.addActionListener(new ValidateListener4(this));

        GridBagConstraints gridBagConstraint05010 = new GridBagConstraints();
        gridBagConstraint05010.gridx = 5;
        gridBagConstraint05010.gridy = 0;
        gridBagConstraint05010.weightx = 1.0;
        buttonPanel.add(validateButton, gridBagConstraint05010);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        // This listener calls onToggle(false), so validated stays false and getSelectedPack
        // returns null.
        cancelButton.addActionListener(new CancelListener5(this));

        GridBagConstraints gridBagConstraint06010 = new GridBagConstraints();
        gridBagConstraint06010.gridx = 6;
        gridBagConstraint06010.gridy = 0;
        gridBagConstraint06010.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraint06010);

        GridBagConstraints gridBagConstraint02212 = new GridBagConstraints();
        gridBagConstraint02212.gridx = 0;
        gridBagConstraint02212.gridy = 2;
        gridBagConstraint02212.anchor = GridBagConstraints.NORTHEAST;
        // Extra height in mainPanel splits 100:1 between the choice panel in row 0 and this button
        // row, so nearly all of it goes to the choice area.
        gridBagConstraint02212.weighty = 1.0;
        gridBagConstraint02212.insets = new Insets(5, 0, 5, 0);
        mainPanel.add(buttonPanel, gridBagConstraint02212);

        choicePanel.setBorder(BorderFactory.createTitledBorder(""));
        choicePanel.setLayout(new GridBagLayout());

        titleLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Salle");
        titleLabel.setMaximumSize(new Dimension(350, 21));
        titleLabel.setMinimumSize(new Dimension(350, 21));
        titleLabel.setPreferredSize(new Dimension(350, 21));

        GridBagConstraints gridBagConstraint00200 = new GridBagConstraints();
        gridBagConstraint00200.gridx = 0;
        gridBagConstraint00200.gridy = 0;
        gridBagConstraint00200.gridwidth = 2;
        gridBagConstraint00200.anchor = GridBagConstraints.NORTH;
        gridBagConstraint00200.weighty = 1.0;
        gridBagConstraint00200.insets = new Insets(5, 5, 0, 5);

        choicePanel.add(titleLabel, gridBagConstraint00200);

        ResourceBundle messages = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        // This bundle text is only an initial value; the label is always overwritten further down
        // by the formatted message chosen by isSaving.
        messageLabel.setText(messages.getString("LBL_CHOIX_PLUSIEURS_PACKS"));

        GridBagConstraints gridBagConstraint10111 = new GridBagConstraints();
        gridBagConstraint10111.gridx = 0;
        gridBagConstraint10111.gridy = 1;
        gridBagConstraint10111.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraint10111.weightx = 1.0;
        gridBagConstraint10111.weighty = 1.0;
        gridBagConstraint10111.insets = new Insets(5, 5, 3, 5);

        choicePanel.add(messageLabel, gridBagConstraint10111);

        // Enlarges the combo box font by 4 points over its current size, so a 12-point font
        // becomes 16.
        packComboBox.setFont(packComboBox.getFont().deriveFont(packComboBox.getFont().getSize() + 4.0F));

        GridBagConstraints gridBagConstraint20111 = new GridBagConstraints();
        gridBagConstraint20111.gridx = 0;
        gridBagConstraint20111.gridy = 2;
        gridBagConstraint20111.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraint20111.weightx = 1.0;
        gridBagConstraint20111.weighty = 1.0;
        gridBagConstraint20111.insets = new Insets(0, 5, 5, 5);

        choicePanel.add(packComboBox, gridBagConstraint20111);

        GridBagConstraints gridBagConstraint00111 = new GridBagConstraints();
        gridBagConstraint00111.gridx = 0;
        gridBagConstraint00111.gridy = 0;
        gridBagConstraint00111.fill = GridBagConstraints.BOTH;
        gridBagConstraint00111.weightx = 100.0;
        gridBagConstraint00111.weighty = 100.0;
        mainPanel.add(choicePanel, gridBagConstraint00111);

        GridBagConstraints gridBagConstraint000100 = new GridBagConstraints();
        gridBagConstraint000100.gridx = 0;
        gridBagConstraint000100.gridy = 0;
        gridBagConstraint000100.fill = GridBagConstraints.BOTH;
        gridBagConstraint000100.weightx = 100.0;
        gridBagConstraint000100.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraint000100);

        // The dialog's preferred size is fixed at 450 by 250, so pack() gives it that size; the
        // date border and message text set afterwards do not change it.
        pack();
        // Without a date the choice panel keeps the empty titled border set earlier; with one, its
        // title becomes the LBL_DATE_CHOIX_PACK text, a space, and the day formatted with the
        // FORMAT_JOUR_AVEC_ANNEE pattern.
        if (dayOfPlaylist != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    Messages.getMessage("FORMAT_JOUR_AVEC_ANNEE"));
            choicePanel.setBorder(BorderFactory.createTitledBorder(Messages
                    .getMessage("LBL_DATE_CHOIX_PACK") + " " + formatter.format(dayOfPlaylist)));
        }

        String message;
        // The cinema name is the single argument inserted into whichever message is chosen;
        // isSaving selects LBL_CHOIX_AUCUN_PACK, otherwise LBL_CHOIX_PLUSIEURS_PACKS is used.
        if (!isSaving) {
            message = Messages.getFormattedAssistantMessage("LBL_CHOIX_PLUSIEURS_PACKS", new Object[] {cinema});
        } else {
            message = Messages.getFormattedAssistantMessage("LBL_CHOIX_AUCUN_PACK", new Object[] {cinema});
        }
        messageLabel.setText(message);

        // A null room hides the title label rather than leaving its placeholder text "Salle"
        // visible.
        if (room != null) {
            titleLabel.setText(room.getLabel2());
        } else {
            titleLabel.setVisible(false);
        }

        // Passes mainPanel and this dialog to GuiUtils.addKeyListenerRecursively, with the dialog
        // as the ToggleCallback it implements.
        GuiUtils.addKeyListenerRecursively(mainPanel, this);
        setLocationRelativeTo(frame);
        // This must stay last: being modal, the call does not return until onToggle hides the
        // dialog, so every component and text has to be in place before it.
        setVisible(true);
    }

    /**
     * Retourne le pack sélectionné.
     *
     * @return le pack sélectionné, ou null si l'utilisateur a annulé.
     */
    public final String getSelectedPack() {
        // validated starts false and only onToggle(true) sets it, so a cancelled dialog yields
        // null whatever item is highlighted.
        if (validated) {
            // The cast holds because the combo box was filled from a vector of strings.
            return (String) packComboBox.getSelectedItem();
        } else {
            return null;
        }
    }

    /**
     * Appelé lorsque l'utilisateur clique sur un bouton.
     *
     * @param confirmed true si l'utilisateur a cliqué sur OK, faux si c'est Annuler.
     */
    @Override
    public final void onToggle(final boolean confirmed) {
        // The flag is set before hiding because hiding releases the blocked constructor, and the
        // caller may call getSelectedPack right after.
        validated = confirmed;
        // Hides rather than disposes; the dialog object stays usable so the selection can still be
        // read after the modal call returns.
        setVisible(false);
    }

}
