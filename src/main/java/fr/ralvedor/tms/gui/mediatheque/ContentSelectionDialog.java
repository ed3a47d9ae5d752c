/*
 * Modal, frameless picker that lists media in a table and lets the user tick items to link to a
 * given media entry. The constructor builds the layout and fills the table through populateTable.
 * It then ticks the entries the media already holds and shows the dialog. Because the dialog is
 * modal, setVisible(true) blocks, so the constructor returns only once the dialog is hidden. The
 * button listeners all go through onToggle, which hides the dialog in a later event and sets
 * confirmed only for validation. Callers then read isConfirmed, isRefreshRequested and the three
 * getSelected methods, which return empty vectors unless confirmed was set.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.GuiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;

public final class ContentSelectionDialog extends JDialog implements ToggleCallback {


    /**
     * Set to true only by HideDialogTask, when the validate button was used. While it is false,
     * every getSelected method returns a new empty vector.
     */
    boolean confirmed = false;

    private MainTMS application;

    /**
     * Package-visible so SearchFieldListener can install row filters on it. It is assigned in
     * populateTable, so it stays null until that call.
     */
    JXTable table;

    private MediaTableModel2 tableModel;

    /**
     * Set by RefreshActionListener just before the dialog hides. confirmed stays false on that
     * path, so a refresh request never comes with a selection.
     */
    boolean refreshRequested;

    /**
     * Holds every ticketing entry loaded in ticketing mode, duplicates included, so
     * getSelectedContents can expand a selected row back to all entries sharing its id. In the
     * other mode it stays the empty list created here.
     */
    private ArrayList<PlaylistEntry2> contents = new ArrayList<PlaylistEntry2>();

    private JButton cancelButton;
    private JButton validateButton;
    private JButton refreshButton;
    private JSeparator separator;
    private JLabel filterLabel;
    private JLabel selectionLabel;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JPanel spacerPanel;
    private JScrollPane scrollPane;
    private JPanel selectionPanel;
    private JPanel filterPanel;
    /**
     * KeywordRowFilter reads this field on every row test, so a filter always uses the text as it
     * is at that moment.
     */
    JTextField searchField;

    /**
     * The media argument supplies the entries ticked when the dialog opens. The caller's thread
     * waits inside this constructor until the dialog is hidden.
     */
    public ContentSelectionDialog(final MainTMS parent, final boolean modal, final MediaInfo media) {

        super(parent, true);
        this.application = parent;

        this.tableModel = new MediaTableModel2(application);

        mainPanel = new JPanel();
        separator = new JSeparator();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();
        refreshButton = new JButton();
        selectionPanel = new JPanel();
        spacerPanel = new JPanel();
        selectionLabel = new JLabel();
        scrollPane = new JScrollPane();
        filterPanel = new JPanel();
        searchField = new JTextField();
        filterLabel = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());
        // The dialog has no window frame, so this 5-pixel black border is its only visible edge.
        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        mainPanel.setMinimumSize(new Dimension(550, 600));
        mainPanel.setPreferredSize(new Dimension(500, 600));
        mainPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints;

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        mainPanel.add(separator, gridBagConstraints);

        buttonPanel.setLayout(new GridBagLayout());

        validateButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        validateButton.addActionListener(new ValidateActionListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // Weight 100 against the refresh button's weight 1 gives this column almost all spare
        // width. Anchored east, it pushes validate and cancel to the right edge, while refresh
        // keeps to the left.
        gridBagConstraints.weightx = 100.0;
        buttonPanel.add(validateButton, gridBagConstraints);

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
        cancelButton.addActionListener(new CancelActionListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        buttonPanel.add(cancelButton, gridBagConstraints);

        refreshButton.setIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/rafraichir.png")));
        ResourceBundle rb = ResourceBundle
                .getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
        // One bundle key serves as both the visible label and the tooltip.
        refreshButton.setText(rb.getString("TOOLTIP_RAFRAICHIR"));
        refreshButton.setToolTipText(rb.getString("TOOLTIP_RAFRAICHIR"));
        refreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        refreshButton.setBorderPainted(false);
        refreshButton.setContentAreaFilled(false);
        refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        refreshButton.setIconTextGap(0);
        refreshButton.setPressedIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/rafraichir-lo.png")));
        refreshButton.setRolloverIcon(new ImageIcon(getClass().getResource(
            "/fr/ralvedor/tms/ressources/rafraichir-hi.png")));
        refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        refreshButton.addActionListener(new RefreshActionListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        buttonPanel.add(refreshButton, gridBagConstraints);

        // The separator and the button panel each take vertical weight 1, while the selection
        // panel at row 0 takes 100. Nearly all extra height therefore goes to the table area.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        mainPanel.add(buttonPanel, gridBagConstraints);

        selectionPanel.setMinimumSize(new Dimension(450, 350));
        selectionPanel.setPreferredSize(new Dimension(450, 350));
        selectionPanel.setLayout(new GridBagLayout());

        // An empty GroupLayout with zero-minimum, unbounded gaps turns spacerPanel into a
        // stretchable blank cell. At column 1 of the filter row, with weight 100 against the
        // filter panel's 10, it takes most of the spare width on that row.
        final GroupLayout spacerPanelLayout = new GroupLayout(spacerPanel);
        spacerPanel.setLayout(spacerPanelLayout);
        spacerPanelLayout.setHorizontalGroup(spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0,
            Short.MAX_VALUE));
        spacerPanelLayout.setVerticalGroup(spacerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 0,
            Short.MAX_VALUE));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 100.0;
        selectionPanel.add(spacerPanel, gridBagConstraints);

        rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsMediatheque");
        selectionLabel.setText(rb.getString("LBL_SELECTIONNE_CONTENU_SPL_ASSOCIE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        selectionPanel.add(selectionLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        // Spanning both columns and five rows from row 2, with fill BOTH and weight 100, lets the
        // scroll pane take the space below the filter row.
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        selectionPanel.add(scrollPane, gridBagConstraints);

        filterPanel.setMinimumSize(new Dimension(150, 35));
        filterPanel.setPreferredSize(new Dimension(200, 35));
        filterPanel.setLayout(new GridBagLayout());

        searchField.setFont(new Font("Dialog", Font.PLAIN, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        filterPanel.add(searchField, gridBagConstraints);

        rb = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        filterLabel.setText(rb.getString("LBL_FILTRE_MOT_CLE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        filterPanel.add(filterLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 10.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        selectionPanel.add(filterPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        mainPanel.add(selectionPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        getContentPane().add(mainPanel, gridBagConstraints);

        // pack runs before the table exists, so the dialog's size comes from the fixed minimum and
        // preferred sizes set on the panels above.
        this.pack();

        this.addWindowListener(new DialogCloseAdapter2(this));

        // The table and its model must exist before the pre-selection loops below and before
        // SearchFieldListener is attached, since both work through them.
        this.populateTable();

        final Vector<Composition2> cplEntries = media.getCplEntries();
        final Vector<ChannelItem> splEntries = media.getSplEntries();
        final Vector<PlaylistEntry2> ticketEntries = media.getTicketingInfos();

        // Each category of entries already held by the media goes to the model's matching select
        // method, so those rows open ticked.
        for (final ChannelItem entry : splEntries) {
            tableModel.selectRadio(entry);
        }
        for (final Composition2 entry : cplEntries) {
            tableModel.selectServer(entry);
        }
        for (final PlaylistEntry2 entry : ticketEntries) {
            tableModel.selectPlaylist(entry);
        }

        // Refresh is never offered in the status-only ticketing mode.
        this.refreshButton.setVisible(application.isHypervisorEnabled() && !application.isStatusOnly());

        // Attached only after populateTable, so table is already set when the first edit installs
        // a filter.
        this.searchField.getDocument().addDocumentListener(new SearchFieldListener(this));

        GuiUtils.setScrollBarSizes(this);

        this.setLocationRelativeTo(parent);

        GuiUtils.addKeyListenerRecursively(mainPanel, this);

        // Because the dialog is modal, this call blocks until the dialog is hidden, for example by
        // HideDialogTask or DialogCloseAdapter2.
        this.setVisible(true);
    }

    /**
     * Builds a new filter on each call. SearchFieldListener calls this on every text change, so
     * that the table re-evaluates its rows.
     */
    protected final RowFilter<Object, Object> createKeywordFilter() {
        return new KeywordRowFilter(this);
    }

    /**
     * Fills the model in one of two modes, then builds and configures the table. Status-only or
     * connected-to-pro mode lists ticketing entries. The other mode lists server compositions and
     * playlists, grouped under header rows.
     */
    private void populateTable() {

        if (application.isStatusOnly() || application.isConnectedToPro()) {
            contents = application.getModel().getTicketingPlaylist();
            // One row per distinct content identifier
            final ArrayList<String> contentsList = new ArrayList<String>();
            // With ticketing ids A, B, A, this loop adds rows A and B only; the second A gets no
            // row but is still kept in contents. The list lookup makes the loop quadratic in the
            // number of entries.
            for (final PlaylistEntry2 cont : contents) {
                if (!contentsList.contains(cont.getTicketingId())) {
                    tableModel.addPlaylist(cont, false);
                    contentsList.add(cont.getTicketingId());
                }
            }
        } else {

            final Vector<Composition2> teasers = application.getModel().getRootElements();
            final Vector<ChannelItem> radios = application.getModel().getSplsSorted(false, true, false);
            final Vector<Composition2> shorts = application.getModel().getPlayerScreens();

            // A header row is added only when its group has items, so an empty group leaves no
            // header. Groups appear in this order: features, shorts, then playlists.
            if (!teasers.isEmpty()) {
                tableModel.addFeatureHeader();
            }
            for (final Composition2 teaser : teasers) {
                tableModel.addServerItem(teaser);
            }

            if (!shorts.isEmpty()) {
                tableModel.addShortHeader();
            }
            for (final Composition2 spot : shorts) {
                tableModel.addServerItem(spot);
            }

            if (!radios.isEmpty()) {
                tableModel.addPlaylistsHeader();
            }
            for (final ChannelItem channel : radios) {
                tableModel.addRadioItem(channel, "", "");
            }
        }


        table = new JXTable(tableModel);
        final MediaCellRenderer2 mdcr = new MediaCellRenderer2(application.getModel().getFormatList(),
            application.getModel().getLanguageList());
        table.setFont(new Font("Dialog", Font.PLAIN, 18));
        // Sorting is off, so rows stay in the order the model built them and each header stays
        // above its group.
        table.setSortable(false);
        table.setShowGrid(true);
        table.setIntercellSpacing(new Dimension(0, 0));
        table.setRowHeight(25);
        // Index 1 is the column KeywordRowFilter reads as the media name. The renderer is set
        // here, before any column is removed, while view and model order still match.
        table.getColumn(1).setCellRenderer(mdcr);
        table.getColumn(MediaTableModel2.columnSelectionLabel).setCellRenderer(mdcr);
        table.getColumn(MediaTableModel2.columnSelectionLabel).setMaxWidth(80);
        table.getColumn(MediaTableModel2.columnSelectionLabel).setMinWidth(80);

        // removeColumn hides these columns from the view only; the model keeps them. Model-index
        // lookups such as the filter's column 1 are therefore unaffected.
        table.removeColumn(table.getColumn("Identifiant"));
        table.removeColumn(table.getColumn(MediaTableModel2.languageLabel));
        table.removeColumn(table.getColumn(MediaTableModel2.formatLabel));
        table.removeColumn(table.getColumn("Type"));

        final CheckBoxCellEditor cellEditor = new CheckBoxCellEditor();
        table.getColumn(MediaTableModel2.columnSelectionLabel).setCellEditor(cellEditor);

        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        scrollPane.add(table);
        scrollPane.setViewportView(table);
    }

    /**
     * Called with true for validate and with false for cancel and refresh. It queues
     * HideDialogTask with invokeLater, so hiding, and any setting of confirmed, happen in a later
     * event after the current action finishes.
     */
    @Override
    public final void onToggle(final boolean viaButton) {
        SwingUtilities.invokeLater(new HideDialogTask(this, viaButton));
    }

    public final Vector<ChannelItem> getSelectedPlaylists() {

        final Vector<ChannelItem> splEntries = new Vector<ChannelItem>();

        // Without confirmation, the empty vector is returned, whatever rows are ticked.
        if (!confirmed) {
            return splEntries;
        }

        final Vector<ChannelItem> selected = tableModel.getSelectedRadios();

        return selected;
    }

    public final Vector<Composition2> getSelectedMedia() {

        final Vector<Composition2> cplEntries = new Vector<Composition2>();

        // Same rule as for playlists: no confirmation means an empty result.
        if (!confirmed) {
            return cplEntries;
        }

        final Vector<Composition2> selected = tableModel.getSelectedServers();

        return selected;
    }

    /**
     * Maps each selected row back to every loaded entry with the same ticketing id. For example,
     * if contents holds A, B, A and row A is ticked, both A entries are returned, in contents
     * order.
     */
    public final Vector<PlaylistEntry2> getSelectedContents() {

        final Vector<PlaylistEntry2> selectedContents = new Vector<PlaylistEntry2>();

        if (!confirmed) {
            return selectedContents;
        }

        final Vector<PlaylistEntry2> ticketingEntries = tableModel.getSelectedPlaylists();

        // Every loaded content sharing an identifier with a selected row is returned
        for (final PlaylistEntry2 ticketingEntry : ticketingEntries) {
            for (final PlaylistEntry2 cont : contents) {
                if (cont.getTicketingId().equals(ticketingEntry.getTicketingId())) {
                    selectedContents.add(cont);
                }
            }
        }

        return selectedContents;
    }

    public final boolean isConfirmed() {
        return confirmed;
    }

    /**
     * True only after the refresh button was pressed. The value means something only once the
     * constructor has returned.
     */
    public final boolean isRefreshRequested() {
        return refreshRequested;
    }

}
