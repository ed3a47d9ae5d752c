package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Choice;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Boîte de dialogue permettant de sélectionner une playlist dans une liste, ou de saisir un nom pour une playlist.
 */
public final class PlaylistNameDialog extends JDialog implements ToggleCallback {

    /**
     * Vrai lorsque la saisie a été validée.
     */
    boolean accepted = false;

    /**
     * Fenêtre principale de l'appli.
     */
    private MainTMS owner;
    /**
     * La playlist en cours sur la page. Son nom est placé dans le champ de saisie et elle est préselectionnée dans la liste.
     */
    private Choice playlist;

    /**
     * Bouton "Annuler".
     */
    private JButton cancelButton;

    /**
     * Bouton "Valider".
     */
    private JButton okButton;

    /**
     * Séparateur bas.
     */
    private JSeparator separatorBottom;

    /**
     * Séparateur haut.
     */
    private JSeparator separatorTop;

    /**
     * Label du champ de saisie du titre de la playlist.
     */
    private JLabel titleLabel;

    /**
     * Label de consigne au-dessus de la liste.
     */
    private JLabel listLabel;

    /**
     * Liste des noms des playlists.
     */
    JList playlistList;

    /**
     * Barre de défilement de la liste.
     */
    private JScrollPane listScrollPane;

    /**
     * Panneau principal où sont placés tous les éléments de la boîte de dialogue.
     */
    private JPanel contentPanel;

    /**
     * Panneau où sont placés les boutons "Valider" et "Annuler".
     */
    private JPanel buttonPanel;

    /**
     * Panneau servant d'espace à gauche des boutons.
     */
    private JPanel spacerPanel;

    /**
     * Panneau où sont placés les contrôles pour saisir un nom de playlist.
     */
    private JPanel namePanel;

    /**
     * Champ de saisie du nom de playlist.
     */
    JTextField nameField;

    /**
     * Construit la boîte de dialogue (toujours modale) et l'affiche.
     * 
     * @param owner La fenêtre principale de l'appli
     * @param modal Non utilisé.
     * @param playlistList Playlists proposées dans la liste.
     * @param playlist La playlist en cours.
     * @param creatMode Non utilisé.
     */
    public PlaylistNameDialog(MainTMS owner, boolean modal,
            Vector<Choice> playlistList, Choice playlist, byte creatMode) {
        // Always modal, whatever the modal argument says. The setVisible(true) call at the end of
        // this constructor therefore blocks until the dialog is hidden, so callers read the
        // getters right after construction.
        super(owner, true);

        this.owner = owner;
        this.playlist = playlist;

        // Must run before anything below, because it creates playlistList, nameField and the other
        // components used next.
        initComponents();

        // Init de la liste
        this.playlistList.setListData(playlistList);

        // This replaces the bundle text set in initComponents with the Messages lookup.
        this.titleLabel.setText(Messages.getMessage("LBL_CHOIXSPL_TITRE_SPL"));
        // With no current playlist, the field starts empty.
        if (this.playlist != null) {
            this.nameField.setText(this.playlist.getLabel());
        }

        this.playlistList.addMouseListener(new PlaylistListClickListener(this));

        // Registered before setSelectedValue below, so the preselection also copies its label into
        // nameField.
        this.playlistList
                .addListSelectionListener(new PlaylistSelectionListener(this));

        // Hides the dialog on close without touching accepted, so an unvalidated close makes both
        // getters return null.
        this.addWindowListener(new DialogWindowListener2(this));

        GuiUtils.setScrollBarSizes(this);
        // The dialog itself is handed over as the ToggleCallback.
        GuiUtils.addKeyListenerRecursively(contentPanel, this);
        // Runs after the pack() in initComponents, so the size is known when centring on the
        // owner.
        this.setLocationRelativeTo(this.owner);

        // A null playlist, or one not in the list, leaves nothing selected and getSelectedIndex
        // returns -1. JList ignores ensureIndexIsVisible(-1).
        this.playlistList.setSelectedValue(playlist, true);
        this.playlistList.ensureIndexIsVisible(this.playlistList.getSelectedIndex());

        // Must stay last: with a modal dialog this blocks until onToggle or a listener hides it.
        this.setVisible(true);
    }

    /**
     * Construit et dispose les composants graphiques.
     */
    private void initComponents() {
        new ButtonGroup();
        new ButtonGroup();
        contentPanel = new JPanel();
        listScrollPane = new JScrollPane();
        playlistList = new JList();
        listLabel = new JLabel();
        separatorTop = new JSeparator();
        namePanel = new JPanel();
        titleLabel = new JLabel();
        nameField = new JTextField();
        separatorBottom = new JSeparator();
        buttonPanel = new JPanel();
        spacerPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(600, 500));
        setModal(true);
        setResizable(false);
        // There is no title bar, so the 5 px black border on contentPanel draws the window frame.
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        contentPanel.setLayout(new GridBagLayout());

        // With the 999 weights below, the list row takes 999/1001 of any extra height, against 1
        // each for the name and button rows.
        listScrollPane.setMinimumSize(new Dimension(258, 250));
        listScrollPane.setPreferredSize(new Dimension(258, 250));

        playlistList.setFont(new Font("Dialog", Font.PLAIN, 18));
        playlistList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listScrollPane.setViewportView(playlistList);

        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 999.0;
        gridBagConstraints.weighty = 999.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        contentPanel.add(listScrollPane, gridBagConstraints);

        // Throws MissingResourceException if the bundle or a key is missing.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        listLabel.setText(bundle.getString("LBL_CHOIXSPL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        contentPanel.add(listLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        contentPanel.add(separatorTop, gridBagConstraints);

        namePanel.setLayout(new GridBagLayout());

        // The constructor overwrites this with the Messages text.
        titleLabel.setText(bundle.getString("LBL_CHOIXSPL_TITRE_SPL"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 3);
        namePanel.add(titleLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Weights 1 against 99 give the text field 99% of the extra width beside the label.
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        namePanel.add(nameField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weighty = 1.0;
        contentPanel.add(namePanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        contentPanel.add(separatorBottom, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        // The spacer's weightx of 99 pushes the buttons in columns 5 and 6 to the right. Columns
        // 0–3 are empty, so only the order matters.
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 99.0;
        buttonPanel.add(spacerPanel, gridBagConstraints);

        // getResource returns null for a missing image, and new ImageIcon(null URL) then throws
        // NullPointerException.
        okButton.setIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        okButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        okButton.setBorderPainted(false);
        okButton.setContentAreaFilled(false);
        okButton.setIconTextGap(0);
        okButton.setPressedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        okButton.setRolloverIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        okButton.addActionListener(new OkButtonListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(okButton, gridBagConstraints);

        cancelButton.setIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Clicking Cancel does not pull focus away from the field.
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass()
                .getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new CancelButtonListener2(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(buttonPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(contentPanel, gridBagConstraints);

        // Sizes the dialog to its preferred layout, but never below the 600x500 minimum.
        pack();
    }

    /**
     * Renvoie la playlist sélectionnée dans les choix possibles, ou null si le nom de playlist est vide.
     * 
     * @return La playlist dont le nom correspond à la saisie, ou null si aucune.
     */
    public final Choice getSelectedPlaylist() {
        Choice pl;
        // Before any validation the result is always null.
        if (accepted == true) {
            pl = (Choice) playlistList.getSelectedValue();
            // This is the fast path, where the selected entry still carries exactly the typed
            // name. The comparison is case-sensitive.
            if (pl != null && pl.getLabel().equals(nameField.getText())) {
                return pl;
            }

            // An empty name maps to no playlist.
            if ("".equals(nameField.getText())) {
                return null;
            }

            // Cherche dans toutes les playlists une playlist avec le nom entré
            for (int i = 0; i < playlistList.getModel().getSize(); i++) {
                pl = (Choice) playlistList.getModel().getElementAt(i);
                if (pl.getLabel().equals(nameField.getText())) {
                    return pl;
                }
            }

        }
        return null;
    }

    /**
     * Renvoie le nom de playlist saisi, ou null si la saisie n'a pas été validée.
     * 
     * @return le nom de playlist saisi, ou null.
     */
    public final String getPlaylistName() {
        if (accepted == true) {
            // The text is returned untrimmed. After a double click it has not passed the empty or
            // XML checks in onToggle.
            return nameField.getText();
        }
        return null;
    }

    /**
     * Appelée lorsqu'un bouton de fermeture a été cliqué (valider ou annuler).
     * 
     * @param ok
     *            Si true, la boîte a été fermée par le bouton "Valider", sinon via le bouton "Annuler".
     */
    @Override
    public final void onToggle(boolean ok) {
        // Cancel (false) skips every check and only hides the dialog.
        if (ok == true) {
            // Only "" is rejected; a name of spaces such as "  " passes. On rejection the dialog
            // stays open and accepted stays false.
            if ("".equals(nameField.getText())) {
                accepted = false;
                String messageString = Messages
                        .getUserManagementMessage("MSG_IMPOSSIBLE_CREER_PLAYLIST_SANS_NOM");
                GuiUtils.showMessageDialog(owner, messageString, owner
                                .getTitle(),
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            } else {
                // The name is rejected if escapeXml would rewrite any character. For example,
                // "A&B" becomes "A&amp;B", so it differs. The dialog stays open.
                if (!nameField.getText().equals(
                        StringEscapeUtils.escapeXml(nameField.getText()))) {
                    GuiUtils
                            .showMessageDialog(
                                    this,
                                    Messages
                                            .getUserManagementMessage("MSG_TITRE_PLAYLIST_INCORRECT"),
                                    Messages.getMessage("TITRE_APPLI_TMS"),
                                    JOptionPane.WARNING_MESSAGE);
                    return;
                }

                Choice pl;

                Vector<Choice> playlistListVector = new Vector<Choice>();
                for (Iterator it = playlistListVector.iterator(); it.hasNext();) {
                    pl = (Choice) it.next();
                    if (pl.getLabel().equals(nameField.getText())) {
                        String messageString = Messages
                                .getUserManagementMessage("MSG_NOM_DEJA_UTILISE");
                        GuiUtils.showMessageDialog(owner, messageString, owner
                                        .getTitle(),
                                JOptionPane.ERROR_MESSAGE);
                        accepted = false;
                    }
                }
                accepted = true;
            }
        }
        if (accepted == true) {
            this.setVisible(false);
        } else {
            this.setVisible(false);
        }
    }
}
