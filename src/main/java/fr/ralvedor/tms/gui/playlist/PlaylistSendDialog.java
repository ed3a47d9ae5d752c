/*
 * Modal, undecorated dialog that lists tablet web service clients as checkboxes so the user can
 * pick which ones receive a playlist. The constructor builds the fixed frame in initComponents,
 * fills a scrollable grid of checkboxes, and shows itself; because the dialog is modal, the
 * constructor returns only once the dialog is hidden. Hiding happens through onToggle, which
 * records whether the choice was confirmed, or through the window close listener, which leaves
 * that flag unchanged. Callers then read getSelectedEntries, which returns the checked clients
 * only after a confirming onToggle call.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public final class PlaylistSendDialog extends JDialog
implements ToggleCallback {

    /**
     * Police de caractères utilisée pour la liste des cases à cocher
     */
    private static final Font checkBoxFont = new Font(Font.DIALOG, Font.PLAIN, 15);

    /**
     * Options disponibles dans la boite de dialogue
     */
    private HashMap<TabletWebServiceClient, JCheckBox> checkBoxes = new HashMap<TabletWebServiceClient, JCheckBox>();
    /**
     * Indique si la boite de dialogue a été validée
     */
    private boolean confirmed = false;
    /**
     * Used as the optionsPanel border title; assigning it after initComponents has no visible
     * effect because the border text is copied only once.
     */
    private String title = "";
    /**
     * Copied into subtitleLabel by initComponents, under the same ordering rule as title.
     */
    private String subtitle ="";

    private JButton cancelButton;
    private JButton checkAllButton;
    private JButton uncheckAllButton;
    private JButton validateButton;
    private JPanel buttonPanel;
    private JPanel mainPanel;
    private JScrollPane scrollPane;
    private JLabel subtitleLabel;
    private JLabel titleLabel;

    private JPanel listPanel;
    /**
     * Package-visible because SelectAllListener and DeselectAllListener pass it to
     * GuiUtils.setAllCheckBoxesSelected; the checkbox grid sits inside it, through the scroll
     * pane.
     */
    JPanel optionsPanel;
    private JPanel headerPanel;

    /**
     * Constructeur
     *
     * @param frame
     *            Fenêtre parent
     * @param clients
     *            Les clients à afficher
     * @param isSingle
     *            Non utilisé
     * @param titre
     *            Titre affiché en tête de la boite de dialogue
     * @param selectedClient
     *            Client coché par défaut, ou null pour tout cocher
     */
    public PlaylistSendDialog(MainTMS frame,
                              ArrayList<TabletWebServiceClient> clients, boolean isSingle, String titre,
                              TabletWebServiceClient selectedClient) {
        super(frame, true);
        // These two assignments must come before initComponents, which reads title for the
        // optionsPanel border and subtitle for subtitleLabel.
        title = Messages.getUserManagementMessage("LBL_ENVOI_PLAYLIST");
        subtitle = Messages.getUserManagementMessage("LBL_ENVOI_PLAYLIST_CHOIX_CINEMAS");


        this.initComponents();
        int currentColumn = 0, currentRow = 0;
        TabletWebServiceClient selectedEntry;

        // Replaces the placeholder text that initComponents put on titleLabel with the caller's
        // title, also used as tooltip.
        this.titleLabel.setText(titre);
        this.titleLabel.setToolTipText(titre);
        // Closing through the window only hides the dialog; confirmed keeps its value, so
        // getSelectedEntries returns null unless onToggle(true) ran earlier.
        this.addWindowListener(new DialogCloseListener4(this));

        // Layout
        GridBagLayout layout = new GridBagLayout();
        layout.preferredLayoutSize(this.listPanel);
        // This replaces the GroupLayout that initComponents installed on listPanel, so checkboxes
        // are placed by grid constraints.
        this.listPanel.setLayout(layout);

        // Ajout de la liste des CheckBox
        for (Iterator<TabletWebServiceClient> i = clients.iterator(); i.hasNext();) {
            // Each client gets one checkbox labelled with its name, checked when no selectedClient
            // was given or when its code equals the selected client's code.
            selectedEntry = i.next();
            String entryName = selectedEntry.getName();
            // The map links each client to its checkbox for getSelectedEntries; a client equal as
            // a key to an earlier one replaces that earlier checkbox in the map, although both
            // checkboxes stay on screen.
            JCheckBox tempCheckbox = new JCheckBox(entryName);
            tempCheckbox.setFont(checkBoxFont);
            tempCheckbox.setSelected(selectedClient == null
                    || selectedEntry.getCode().equals(selectedClient.getCode()));
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = currentColumn;
            gridBagConstraints.gridy = currentRow;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.insets = new Insets(5, 5, 5, 5);
            this.listPanel.add(tempCheckbox, gridBagConstraints);
            // Checkboxes fill a column top to bottom, ten per column. With 23 clients, entries 1
            // to 10 go to column 0, rows 0 to 9. After the tenth, currentRow reaches 10 and wraps
            // to 0 with currentColumn 1. Entries 11 to 20 fill column 1, and entries 21 to 23 land
            // in column 2, rows 0 to 2, leaving currentColumn at 2.
            currentRow++;
            if (currentRow % 10 == 0) {
                currentRow = 0;
                currentColumn++;
            }
            // Ajout de la checkBox à la liste de checkboxes
            this.checkBoxes.put(selectedEntry, tempCheckbox);
        }
        // A blank filler panel on row 11, below the ten checkbox rows, takes nearly all spare
        // height through weighty 99, keeping the checkboxes at the top-left. Its gridwidth is the
        // last column index, for example 2 with 23 clients; with fewer than ten clients it is 0,
        // the value of GridBagConstraints.REMAINDER.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = currentColumn;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 99;
        this.listPanel.add(new JPanel(), gridBagConstraints);

        // Positionnement au milieu de la fenêtre mère
        this.setLocationRelativeTo(frame);
        // Called once the checkbox grid is complete, so the components under mainPanel include
        // every checkbox when they are handed to GuiUtils together with this dialog.
        GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
        // Blocks here because the dialog is modal; execution resumes after the dialog is hidden,
        // and the caller can then read getSelectedEntries.
        this.setVisible(true);
    }

    /**
     * Builds the fixed parts of the dialog: a black-bordered main panel with the button row at the
     * bottom and optionsPanel in the center, holding the header labels above the scrollable
     * listPanel. It reads title and subtitle, so they must be set before it runs.
     */
    private void initComponents() {
        this.mainPanel = new JPanel();
        this.buttonPanel = new JPanel();
        this.uncheckAllButton = new JButton();
        this.checkAllButton = new JButton();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        this.optionsPanel = new JPanel();
        this.headerPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.subtitleLabel = new JLabel();
        scrollPane = new JScrollPane();
        listPanel = new JPanel();

        this.setMinimumSize(new Dimension(600, 400));
        // Without decoration the dialog has no title bar, so the black line border added to
        // mainPanel forms its visible outline.
        this.setUndecorated(true);
        this.setPreferredSize(new Dimension(800, 600));
        this.setResizable(false);
        this.getContentPane().setLayout(new GridBagLayout());

        this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0,
                0), 5));
        this.mainPanel.setMinimumSize(new Dimension(600, 400));
        this.mainPanel.setPreferredSize(new Dimension(600, 400));
        this.mainPanel.setLayout(new BorderLayout(0, 10));

        this.buttonPanel.setLayout(new GridBagLayout());

        // Each icon is loaded from the classpath; a missing image makes getResource return null,
        // and ImageIcon then fails with a NullPointerException while the dialog is being built.
        this.uncheckAllButton.setIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/decochertout.png")));
        // Tooltip texts come from this bundle; getBundle and getString throw
        // MissingResourceException if the bundle or a key is absent.
        ResourceBundle messages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        this.uncheckAllButton.setToolTipText(messages
                .getString("BTN_TOUT_DECOCHER"));
        this.uncheckAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1,
                1, 1));
        this.uncheckAllButton.setBorderPainted(false);
        this.uncheckAllButton.setContentAreaFilled(false);
        this.uncheckAllButton.setIconTextGap(0);
        this.uncheckAllButton
        .setPressedIcon(new ImageIcon(
                this.getClass()
                .getResource(
                        "/fr/ralvedor/tms/ressources/decochertout-lo.png")));
        this.uncheckAllButton
        .setRolloverIcon(new ImageIcon(
                this.getClass()
                .getResource(
                        "/fr/ralvedor/tms/ressources/decochertout-hi.png")));
        this.uncheckAllButton
        .addActionListener(new DeselectAllListener(this));
        // Button row columns: 0 check all, 1 uncheck all, 2 validate, 3 cancel. Uncheck all has
        // weightx 100 and anchors west, so it absorbs the spare width and pushes validate and
        // cancel to the right edge.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100;
        this.buttonPanel.add(this.uncheckAllButton, gridBagConstraints);

        this.checkAllButton.setIcon(new ImageIcon(this.getClass().getResource(
        "/fr/ralvedor/tms/ressources/cochertout.png")));
        this.checkAllButton.setToolTipText(messages
                .getString("BTN_TOUT_COCHER"));
        this.checkAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1,
                1));
        this.checkAllButton.setBorderPainted(false);
        this.checkAllButton.setContentAreaFilled(false);
        this.checkAllButton.setIconTextGap(0);
        this.checkAllButton
        .setPressedIcon(new ImageIcon(
                this.getClass()
                .getResource(
                        "/fr/ralvedor/tms/ressources/cochertout-lo.png")));
        this.checkAllButton
        .setRolloverIcon(new ImageIcon(
                this.getClass()
                .getResource(
                        "/fr/ralvedor/tms/ressources/cochertout-hi.png")));
        this.checkAllButton.addActionListener(new SelectAllListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        this.buttonPanel.add(this.checkAllButton, gridBagConstraints);

        this.validateButton.setIcon(new ImageIcon(this.getClass().getResource(
        "/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1,
                1));
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton
        .setPressedIcon(new ImageIcon(
                this.getClass()
                .getResource(
                        "/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton
        .setRolloverIcon(new ImageIcon(
                this.getClass()
                .getResource(
                        "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        this.validateButton
        .addActionListener(new TertiaryActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        this.buttonPanel.add(this.validateButton, gridBagConstraints);

        this.cancelButton.setIcon(new ImageIcon(this.getClass().getResource(
        "/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1,
                1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton
        .setPressedIcon(new ImageIcon(
                this.getClass()
                .getResource(
                        "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton
        .setRolloverIcon(new ImageIcon(
                this.getClass()
                .getResource(
                        "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        this.cancelButton.addActionListener(new PrimaryActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        this.buttonPanel.add(this.cancelButton, gridBagConstraints);

        this.mainPanel.add(this.buttonPanel, BorderLayout.SOUTH);

        this.optionsPanel.setBorder(BorderFactory.createTitledBorder(null,
                this.title, TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font(Font.DIALOG,
                        Font.PLAIN, 11)));
        this.optionsPanel.setPreferredSize(new Dimension(645, 300));
        this.optionsPanel.setLayout(new GridBagLayout());

        this.headerPanel.setLayout(new GridBagLayout());

        this.titleLabel.setFont(new Font(Font.DIALOG, Font.BOLD, 14));
        this.titleLabel.setText("Titre CPL SPL");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.weighty = 1.0;
        this.headerPanel.add(this.titleLabel, gridBagConstraints);

        this.subtitleLabel.setText(this.subtitle);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(8, 0, 0, 0);
        this.headerPanel.add(this.subtitleLabel, gridBagConstraints);
        // The header takes row 0 of optionsPanel; the scroll pane in row 1 has weighty 100 against
        // the header's 1, so almost all extra height goes to the checkbox list.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.weighty = 1.0;
        this.optionsPanel.add(this.headerPanel, gridBagConstraints);
        // This GroupLayout gives listPanel an initial preferred area of 631 by 238 and stays only
        // until the constructor installs the GridBagLayout.
        GroupLayout jPanel5Layout = new GroupLayout(this.listPanel);
        this.listPanel.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(
                Alignment.LEADING).addGap(0, 631, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(
                Alignment.LEADING).addGap(0, 238, Short.MAX_VALUE));

        // listPanel sits in the scroll pane's viewport, so a grid with more columns or rows than
        // the visible area can be scrolled.
        this.scrollPane.setViewportView(this.listPanel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.weighty = 100;
        this.optionsPanel.add(this.scrollPane, gridBagConstraints);

        this.mainPanel.add(this.optionsPanel, BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100;
        gridBagConstraints.weighty = 100;
        this.getContentPane().add(this.mainPanel, gridBagConstraints);

        // Packing happens before the constructor adds the checkboxes, and the dialog is not
        // resizable, so the window keeps this size; extra checkboxes are reached by scrolling
        // rather than by growing the dialog.
        this.pack();
    }

    /**
     * Récupère la liste des clients cochés
     *
     * @return La liste des clients cochés, ou null si la boite de dialogue
     *         n'a pas été validée
     */
    public final ArrayList<TabletWebServiceClient> getSelectedEntries() {

        // Pas de validation
        if (!this.confirmed) {
            // A dialog closed by the window button or by onToggle(false) returns null here, unlike
            // a confirmed dialog with nothing checked, which yields an empty list.
            return null;
        }

        // Construction de la liste
        ArrayList<TabletWebServiceClient> checkedEntries =
            new ArrayList<TabletWebServiceClient>();
        // The list is new on each call and follows HashMap iteration order, so clients do not
        // necessarily come back in the order passed to the constructor.
        for (Iterator<Entry<TabletWebServiceClient, JCheckBox>> i =
                this.checkBoxes.entrySet().iterator(); i.hasNext();) {
            Entry<TabletWebServiceClient, JCheckBox> currentEntry = i.next();
            TabletWebServiceClient currentEntreprise = currentEntry
                    .getKey();
            JCheckBox currentCheckBox = currentEntry.getValue();
            if (currentCheckBox.isSelected()) {
                checkedEntries.add(currentEntreprise);
            }
        }
        return checkedEntries;
    }

    /**
     * Mémorise la validation et ferme la boite de dialogue
     */
    @Override
    public final void onToggle(boolean value) {
        // Hiding the modal dialog lets the blocked setVisible(true) in the constructor return; a
        // later call can change confirmed again.
        this.confirmed = value;
        this.setVisible(false);
    }
}
