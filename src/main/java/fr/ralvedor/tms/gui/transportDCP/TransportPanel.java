/*
 * Browses the site packages offered by one of two catalog sources, the site client or the Cinego
 * service, one page at a time, and lists transfer jobs in a status table below the grid. The
 * constructor reads both sources from the application model and adds a title to the source combo
 * for each one that has a login. If either source has a login, it loads the first page and starts
 * a refresh task; otherwise the filter controls stay disabled. Paging buttons, the search field,
 * the filter dialog and the source combo all change the shared currentPage, filterText, filterMode
 * and sortOrder fields before calling loadPage. loadPage starts a loader for the selected source,
 * and showPackages rebuilds the grid, the page label and the poster loads from a package list.
 * cancelPending and closeSources end the running jobs and release both sources.
 */
package fr.ralvedor.tms.gui.transportDCP;

import com.globecast.cinema.api.business.SitePackage;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.CriteriaDialog;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.gui.transfer.IngestCellRenderer2;
import fr.ralvedor.tms.gui.transfer.IngestTableModel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.ButtonCellEditor;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTable;

/**
 * Panel listing the site packages available for transport, with the transfer status table.
 */
public class TransportPanel extends BasePanel {

    /**
     * Application handle, used for the model, the current account and error reporting; it stays
     * null when the no-argument constructor is used.
     */
    MainTMS app;

    /**
     * Progress overlay, added to layeredPane over mainPane and handed to every loader started by
     * loadPage.
     */
    ProgressPanel overlay;

    /**
     * Site catalog client; it counts as configured only when its user name is non-null and
     * non-empty, and several branches below hide or skip site features otherwise.
     */
    SiteClient source;

    /**
     * Zero-based index of the displayed page; the page label shows it plus one.
     */
    int currentPage;

    /**
     * Keyword last committed with Enter; a new text is compared against it so an unchanged keyword
     * does not trigger a reload.
     */
    String filterText = "";

    /**
     * Extra filter value passed to every loadPage call and cleared whenever the source changes.
     */
    String filterValue = "";

    /**
     * Sort key passed to the loader; restored to this default when the source changes.
     */
    String sortOrder = "CreateDateDesc";

    /**
     * Type option chosen in the filter dialog; restored to -1 when the source changes.
     */
    int filterMode = -1;

    /**
     * Holds the page count of the selected source once showPackages has run; before that, this
     * initial 10 is the bound the next and last buttons use.
     */
    int pageSize = 10;

    /**
     * Together with gridColumns, the product of these two gives the number of cells showPackages
     * fills, padding with empty panels when fewer packages arrive.
     */
    int gridRows;

    int gridColumns;

    /**
     * Jobs ended and dropped by cancelPending.
     */
    ArrayList<ScheduledJob> transferItems = new ArrayList<ScheduledJob>();

    /**
     * Created at field initialization, so it already exists when initComponents installs it on
     * statusTable.
     */
    IngestTableModel tableModel = new IngestTableModel();

    boolean firstLoad = true;

    /**
     * Jobs that hasAccess scans and that closeSources marks done.
     */
    ArrayList<ScheduledJob> panels = new ArrayList<ScheduledJob>();

    boolean refreshing = false;

    /**
     * Thread running the SearchTextPoller; a new one starts only when this is null or no longer
     * alive, and pressing Enter stops it.
     */
    Thread refreshThread = null;

    /**
     * Key state of the search field: it starts at 1, the first non-Enter key switches it to 3, and
     * from then on each non-Enter key may start the poller.
     */
    int searchState = 1;

    /**
     * Set to true by cancelPending.
     */
    boolean closed = false;

    /**
     * Cinego catalog; it counts as configured only when its login is non-null and non-empty.
     */
    CinegoService cinegoSource;

    /**
     * Combo entry for the site source.
     */
    private final String assistantTitle = Messages.getWebMessage("TITRE_PANEL_ASSISTANT");

    /**
     * Combo entry for the Cinego source; loadPage, showPackages and hasAccess treat any selection
     * equal to this as Cinego and any other as the site source.
     */
    final String cinegoTitle = Messages.getWebMessage("TITRE_CINEGO");

    /**
     * Titles of the configured sources; it must be filled before initComponents, which builds
     * sourceCombo from it.
     */
    private Vector<String> sourceTitles = new Vector<String>();

    /**
     * Combo selection copied by loadPage; while it is null, showPackages clears the grid and
     * returns.
     */
    String selectedSource;

    /**
     * Builds the form only: with no application and no sources, the combo is empty, so loadPage
     * starts nothing.
     */
    public TransportPanel() {
        initComponents();
    }

    /**
     * The order of steps matters here: the source titles are collected first, then the form is
     * built from them, then the table is configured. Paging starts only when at least one source
     * is configured.
     */
    public TransportPanel(MainTMS app) {

        this.app = app;
        source = app.getModel().getCatalog();
        cinegoSource = app.getModel().getCatalogCinego();

        // The site title is added before the Cinego title, so when both are configured, the site
        // source is the first combo entry.
        if (source != null && source.getUserName() != null && !source.getUserName().isEmpty()) {
            sourceTitles.add(assistantTitle);
        }
        if (cinegoSource != null && cinegoSource.getLogin() != null && !cinegoSource.getLogin().isEmpty()) {
            sourceTitles.add(cinegoTitle);
        }

        // Must run after sourceTitles is filled, because sourceCombo is created from that vector
        // here.
        this.initComponents();
        GuiUtils.setScrollBarSizes(this);
        // Replaces the legend texts from the form bundle with ": " followed by the web message,
        // shown next to each legend icon.
        transferableLabel.setText(": " + Messages.getWebMessage("LBL_LEGENDE_TRANSFERABLE"));
        requestLabel.setText(": " + Messages.getWebMessage("LBL_LEGENDE_DEMANDE_ACCES"));
        inProgressLabel.setText(": " + Messages.getWebMessage("LBL_LEGENDE_DEMANDE_ACCES_EN_COURS"));
        refusedLabel.setText(": " + Messages.getWebMessage("LBL_LEGENDE_DEMANDE_ACCES_REFUSE"));
        unavailableLabel.setText(": " + Messages.getWebMessage("LBL_LEGENDE_CONTENU_INDISPONIBLE"));
        // The overlay shares layeredPane with mainPane so it can cover the page content while
        // loading.
        overlay = new ProgressPanel(app, layeredPane, mainPane);
        layeredPane.add(overlay);
        this.currentPage = 0;
        addListeners();
        configureTable();
        GuiUtils.equalizeButtonWidths(navPanel);

        // With zero or one configured source there is nothing to choose, so the combo is hidden.
        if (sourceTitles.size() < 2) {
            sourceCombo.setVisible(false);
        }

        // Connects the site client only when neither its password nor its user name is an empty
        // string.
        if (source != null && !"".equals(source.getPassword()) && !"".equals(source.getUserName())) {
            source.connect();
        }

        // Same configuration test as above, for either source: load page 0 and start the refresh
        // task on its own thread, or else schedule the not-configured notice on the event thread
        // and disable the filter bar and the search field.
        if ((source != null && source.getUserName() != null && !source.getUserName().isEmpty()) || (cinegoSource != null && cinegoSource.getLogin() != null && !cinegoSource.getLogin().isEmpty())) {
            loadPage(this.filterMode, this.filterText, this.filterValue, this.sortOrder, this.currentPage);
            IngestRefreshTask irt = new IngestRefreshTask(this);
            Thread t = new Thread(irt);
            t.start();
        } else {
            SwingUtilities.invokeLater(new CatalogNotConfiguredNotifier(this));
            GuiUtils.setButtonsEnabled(filterBar, false);
            searchField.setEnabled(false);
        }

    }

    /**
     * Column setup by name and by view index. The button editors are attached before any column is
     * moved or removed, so indexes 6 and 8 refer to the full column set.
     */
    private void configureTable() {
        // set the renderer on all columns
        for (int i = 0; i < IngestTableModel.COLUMN_NAMES.size(); i++) {
            // Every model column, including those removed from view below, gets the same renderer.
            statusTable.getColumn(IngestTableModel.COLUMN_NAMES.get(i)).setCellRenderer(new IngestCellRenderer2());
        }
        statusTable.setRowHeight(32);

        // Width settings are parsed from message strings with new Integer(String), so a
        // non-numeric value throws NumberFormatException while the panel is being built.
        statusTable.getColumn(IngestTableModel.SOURCE_COLUMN).setMaxWidth(new Integer(Messages.getAllocineMessage("MAX_WIDTH_COLONNE_SOURCE")));
        statusTable.getColumn(IngestTableModel.SOURCE_COLUMN).setPreferredWidth(new Integer(Messages.getAllocineMessage("PREF_WIDTH_COLONNE_SOURCE")));
        statusTable.getColumn(IngestTableModel.DESTINATION_COLUMN).setMaxWidth(new Integer(Messages.getAllocineMessage("MAX_WIDTH_COLONNE_DESTINATION")));
        statusTable.getColumn(IngestTableModel.DESTINATION_COLUMN).setPreferredWidth(new Integer(Messages.getAllocineMessage("PREF_WIDTH_COLONNE_DESTINATION")));
        statusTable.getColumn(IngestTableModel.DELETE_COLUMN).setMaxWidth(120);
        statusTable.getColumn(IngestTableModel.PRIORITY_COLUMN).setMaxWidth(120);
        statusTable.getColumn(IngestTableModel.STATUS_COLUMN).setMaxWidth(120);
        statusTable.getColumn(IngestTableModel.START_COLUMN).setPreferredWidth(new Integer(Messages.getAllocineMessage("PREF_WIDTH_COLONNE_DEMARRAGE")));
        statusTable.getColumn(IngestTableModel.START_COLUMN).setMaxWidth(new Integer(Messages.getAllocineMessage("MAX_WIDTH_COLONNE_DEMARRAGE")));
        statusTable.getColumn(IngestTableModel.END_DATE_COLUMN).setPreferredWidth(new Integer(Messages.getAllocineMessage("PREF_WIDTH_COLONNE_DEMARRAGE")));
        statusTable.getColumn(IngestTableModel.END_DATE_COLUMN).setMaxWidth(new Integer(Messages.getAllocineMessage("MAX_WIDTH_COLONNE_DEMARRAGE")));

        statusTable.setShowGrid(false);

        RemoveIngestAction removeIngestAction = new RemoveIngestAction(this);
        // Delete button editor on view column 6.
        new ButtonCellEditor(statusTable, removeIngestAction, 6, true);

        MoveTopIngestAction moveIngestAction = new MoveTopIngestAction(this);
        // Move-to-top button editor on view column 8.
        new ButtonCellEditor(statusTable, moveIngestAction, 8, true);
        // Moves the view column at index 6 to position 8; the model order is unchanged.
        statusTable.moveColumn(6, 8);

        // hide priority column when the site source is not configured
        if (source == null || source.getUserName() == null || source.getUserName().isEmpty()) {
            // Removes the priority column from view only when the site source has no user name.
            statusTable.removeColumn(statusTable.getColumn(IngestTableModel.PRIORITY_COLUMN));
        }
        // hide source and dest columns
        statusTable.removeColumn(statusTable.getColumn(IngestTableModel.DESTINATION_COLUMN));
        // removeColumn takes columns out of the view only; the model still holds their data.
        statusTable.removeColumn(statusTable.getColumn(IngestTableModel.SOURCE_COLUMN));
        // hide step column
        statusTable.removeColumn(statusTable.getColumn(IngestTableModel.STEP_COLUMN));
    }

    /**
     * Does nothing when the combo has no selection. Otherwise it records the selection in
     * selectedSource and starts a loader bound to Cinego when the title matches cinegoTitle, or to
     * the site client in every other case.
     */
    final void loadPage(int mode, String filter, String filterval, String sort, int page) {

        IngestLoader il;
        Object selectedItem = sourceCombo.getSelectedItem();

        if (selectedItem != null) {
            selectedSource = (String) selectedItem;
            if (cinegoTitle.equals(selectedSource)) {
                il = new IngestLoader(app, this, cinegoSource, overlay, mode, filter, filterval, sort, page);
            } else {
                il = new IngestLoader(app, this, source, overlay, mode, filter, filterval, sort, page);
            }
            il.start();
        }
    }

    /**
     * Clears the grid and scrolls back to the top before any check, so a null list or missing
     * selection leaves an empty grid. Then it adds one ContentItemPanel per package, pads the
     * grid, refreshes the page label and starts poster loading.
     */
    public final void showPackages(ArrayList<SitePackage> sitePackages) {

        gridPanel.removeAll();
        gridPanel.repaint();
        gridScroll.getVerticalScrollBar().setValue(0);
        if (selectedSource == null || sitePackages == null) {
            return;
        }
        // Each item panel is bound to the same source that loadPage chose, so later actions on an
        // item reach the catalog it came from.
        for (SitePackage sp : sitePackages) {
            ContentItemPanel cip;
            if (cinegoTitle.equals(selectedSource)) {
                cip = new ContentItemPanel(app, this, cinegoSource, sp);
            } else {
                cip = new ContentItemPanel(app, this, source, sp);
            }
            gridPanel.add(cip);
            gridPanel.revalidate();
            gridPanel.repaint();
        }
        // Padding keeps cell sizes steady on a short page: with 2 rows and 3 columns (6 cells) and
        // 4 packages, 2 empty panels are added. An empty list gets no padding.
        if (!sitePackages.isEmpty() && sitePackages.size() < (gridRows * gridColumns)) {
            int remainder = (gridRows * gridColumns) - sitePackages.size();

            for (int i = 0; i < remainder; i++) {
                JPanel jPanel = new JPanel();
                gridPanel.add(jPanel);
                gridPanel.repaint();
            }

        }
        // The page count is read from the source after loading and stored in pageSize, which then
        // bounds the next and last buttons.
        if (cinegoTitle.equals(selectedSource)) {
            pageSize = cinegoSource.getPageCount();
        } else {
            pageSize = source.getPageCount();
        }
        if (pageSize == 0) {
            pageLabel.setText("");
        } else {
            // Evaluated left to right, so currentPage + 1 is added as numbers before the string
            // join: page index 0 of 5 pages shows "1/5".
            pageLabel.setText(currentPage + 1 + "/" + pageSize);
        }
        // Padding panels are skipped by the instanceof test; each item panel gets its own
        // PosterLoader bound to the selected source.
        for (Component c : gridPanel.getComponents()) {
            if (c instanceof ContentItemPanel) {
                if (cinegoTitle.equals(selectedSource)) {
                    PosterLoader pl = new PosterLoader(app, cinegoSource, (ContentItemPanel) c);
                    pl.start();
                } else {
                    PosterLoader pl = new PosterLoader(app, source, (ContentItemPanel) c);
                    pl.start();
                }
            }
        }
    }

    /**
     * Registers the grid resize listener; initComponents also adds its own resize listener, which
     * calls formComponentResized.
     */
    public final void addListeners() {
        this.addComponentListener(new GridResizeListener(this));
    }

    /**
     * Stops all operations.
     */
    public final void cancelPending() {
        // The flag is set before the jobs are ended; each job is marked done and the list is then
        // emptied, so a second call finds nothing to end.
        closed = true;
        for (ScheduledJob si : transferItems) {
            si.markDone();

        }
        transferItems.clear();
    }

    /**
     * Returns true if some job's slot payload equals the given text and its result priority
     * matches the selected source: 2 when Cinego is selected, 1 otherwise. Jobs with a null result
     * or null payload are skipped, and an empty list returns false.
     */
    public final boolean hasAccess(EncodedText encodedText) {

        for (ScheduledJob si : panels) {
            if (((cinegoTitle.equals(selectedSource) && si.getResult() != null && si.getResult().getPriority() == 2) || (!cinegoTitle.equals(selectedSource) && si.getResult() != null && si.getResult().getPriority() == 1)) && si.getSlotPayload() != null) {
                if (si.getSlotPayload().equals(encodedText)) {
                    return true;
                }
            }

        }
        return false;
    }

    // Closes the step panels and the sources.
    public final void closeSources() {

        // A failure while marking the jobs done is reported without stopping the method, so the
        // sources below are still released.
        try {
            if (panels != null) // fermeture des panels d'etape
            {
                for (ScheduledJob si : panels) {
                    if (si != null) {
                        si.markDone();
                    }
                }
            }
        } catch (Exception e) {
            // Passes the error to the shared handler with the application and the false flag.
            HypervisorDao.handleException(e, app, false, null);
        }

        // fermeture des sources
        if (cinegoSource != null && cinegoSource.getLogin() != null && !cinegoSource.getLogin().isEmpty()) {
            // Releases Cinego downloads only when Cinego has a login.
            cinegoSource.releaseDownloads();
        }
        if (source != null && source.getUserName() != null && !source.getUserName().isEmpty()) {
            // Closes the site tracker only when the site client has a user name.
            source.closeTracker();
        }
    }

    /**
     * Records the action against the current account, with the fixed labels "Local", "TMS" and
     * "Transport".
     */
    public final void logAction(String action) {
        app.getModel().notifyUserLogin("Local", app.getCurrentAccount(), "TMS", "Transport", action);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">             
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        layeredPane = new javax.swing.JLayeredPane();
        mainPane = new org.jdesktop.swingx.JXPanel();
        splitPane = new javax.swing.JSplitPane();
        topPanel = new javax.swing.JPanel();
        filterBar = new javax.swing.JPanel();
        filterButton = new IconToggleButton("/fr/ralvedor/tms/ressources/filtrer", "/fr/ralvedor/tms/ressources/filtrer-actif");
        searchBar = new javax.swing.JPanel();
        searchField = new javax.swing.JTextField();
        searchLabel = new javax.swing.JLabel();
        searchPanel = new javax.swing.JPanel();
        navPanel = new javax.swing.JPanel();
        firstButton = new javax.swing.JButton();
        previousButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        lastButton = new javax.swing.JButton();
        pageLabel = new javax.swing.JLabel();
        refreshButton = new javax.swing.JButton();
        // The combo is created from sourceTitles, which is why the constructor fills that vector
        // before calling this method.
        sourceCombo = new javax.swing.JComboBox(sourceTitles);
        gridScroll = new javax.swing.JScrollPane();
        gridPanel = new javax.swing.JPanel();
        legendPanel = new javax.swing.JPanel();
        transferableLabel = new javax.swing.JLabel();
        requestLabel = new javax.swing.JLabel();
        inProgressLabel = new javax.swing.JLabel();
        refusedLabel = new javax.swing.JLabel();
        unavailableLabel = new javax.swing.JLabel();
        statusPanel = new javax.swing.JPanel();
        tableScroll = new javax.swing.JScrollPane();
        statusTable = new JXTable();

        // This resize listener is in addition to the GridResizeListener added by addListeners.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        setLayout(new java.awt.GridBagLayout());

        mainPane.setLayout(new java.awt.GridBagLayout());

        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
        // The top panel with the grid receives 80 percent of any extra height, and the status
        // table receives the rest.
        splitPane.setResizeWeight(0.8);

        topPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("LBL_TITRE_PANEL"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
        topPanel.setPreferredSize(new java.awt.Dimension(848, 431));
        topPanel.setLayout(new java.awt.GridBagLayout());

        filterBar.setLayout(new java.awt.GridBagLayout());

        filterButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer.png"))); // NOI18N
        filterButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_FILTRER"));
        filterButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        filterButton.setBorderPainted(false);
        filterButton.setContentAreaFilled(false);
        filterButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        filterButton.setIconTextGap(0);
        filterButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-lo.png"))); // NOI18N
        filterButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-hi.png"))); // NOI18N
        filterButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        filterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        filterBar.add(filterButton, gridBagConstraints);

        searchBar.setMinimumSize(new java.awt.Dimension(100, 10));
        searchBar.setPreferredSize(new java.awt.Dimension(100, 30));
        searchBar.setLayout(new java.awt.GridBagLayout());

        searchField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18));
        searchField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                searchFieldKeyReleased(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        searchBar.add(searchField, gridBagConstraints);

        searchLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert").getString("LBL_FILTRE_MOT_CLE"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        searchBar.add(searchLabel, gridBagConstraints);

        javax.swing.GroupLayout searchPanelLayout = new javax.swing.GroupLayout(searchPanel);
        searchPanel.setLayout(searchPanelLayout);
        searchPanelLayout.setHorizontalGroup(
            searchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        searchPanelLayout.setVerticalGroup(
            searchPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 100.0;
        searchBar.add(searchPanel, gridBagConstraints);

        navPanel.setLayout(new java.awt.GridBagLayout());

        firstButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/previous48.png"))); // NOI18N
        firstButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("BTN_DEBUT"));
        firstButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        firstButton.setBorderPainted(false);
        firstButton.setContentAreaFilled(false);
        firstButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        firstButton.setIconTextGap(0);
        firstButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/previous-lo48.png"))); // NOI18N
        firstButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/previous-hi48.png"))); // NOI18N
        firstButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        firstButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                firstButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        navPanel.add(firstButton, gridBagConstraints);

        previousButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback48.png"))); // NOI18N
        previousButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("BTN_PRECEDENT"));
        previousButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        previousButton.setBorderPainted(false);
        previousButton.setContentAreaFilled(false);
        previousButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        previousButton.setIconTextGap(0);
        previousButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback48-lo.png"))); // NOI18N
        previousButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekback48-hi.png"))); // NOI18N
        previousButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        previousButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        navPanel.add(previousButton, gridBagConstraints);

        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward48.png"))); // NOI18N
        nextButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("BTN_SUIVANT"));
        nextButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        nextButton.setBorderPainted(false);
        nextButton.setContentAreaFilled(false);
        nextButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        nextButton.setIconTextGap(0);
        nextButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward48-lo.png"))); // NOI18N
        nextButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/seekforward48-hi.png"))); // NOI18N
        nextButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        navPanel.add(nextButton, gridBagConstraints);

        lastButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/next48.png"))); // NOI18N
        lastButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("BTN_FIN"));
        lastButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        lastButton.setBorderPainted(false);
        lastButton.setContentAreaFilled(false);
        lastButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lastButton.setIconTextGap(0);
        lastButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/next-lo48.png"))); // NOI18N
        lastButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/next-hi48.png"))); // NOI18N
        lastButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        lastButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lastButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        navPanel.add(lastButton, gridBagConstraints);

        // The page label is drawn 6 points larger than the default font.
        pageLabel.setFont(pageLabel.getFont().deriveFont(pageLabel.getFont().getSize()+6f));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 15, 0);
        navPanel.add(pageLabel, gridBagConstraints);

        refreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir.png"))); // NOI18N
        refreshButton.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("TOOLTIP_RAFRAICHIR"));
        refreshButton.setToolTipText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo").getString("TOOLTIP_RAFRAICHIR"));
        refreshButton.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        refreshButton.setBorderPainted(false);
        refreshButton.setContentAreaFilled(false);
        refreshButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        refreshButton.setIconTextGap(0);
        refreshButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-lo.png"))); // NOI18N
        refreshButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-hi.png"))); // NOI18N
        refreshButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        refreshButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        navPanel.add(refreshButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        searchBar.add(navPanel, gridBagConstraints);

        sourceCombo.setFont(sourceCombo.getFont().deriveFont(sourceCombo.getFont().getSize()+4f));
        // The combo width is taken from this 15-character prototype instead of from the item
        // texts.
        sourceCombo.setPrototypeDisplayValue("000000000000000");
        sourceCombo.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                sourceComboItemStateChanged(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        searchBar.add(sourceCombo, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.weighty = 100.0;
        filterBar.add(searchBar, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        topPanel.add(filterBar, gridBagConstraints);

        // One row, with as many columns as there are components.
        gridPanel.setLayout(new java.awt.GridLayout(1, 0));
        gridScroll.setViewportView(gridPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        topPanel.add(gridScroll, gridBagConstraints);

        legendPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsKDM").getString("LBL_LEGENDE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
        legendPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        transferableLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesPossible.png"))); // NOI18N
        transferableLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("LBL_LEGENDE_TRANSFERABLE"));
        transferableLabel.setIconTextGap(0);
        legendPanel.add(transferableLabel);

        requestLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesDemandeAFaire.png"))); // NOI18N
        requestLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("LBL_LEGENDE_DEMANDE_ACCES"));
        requestLabel.setIconTextGap(0);
        legendPanel.add(requestLabel);

        inProgressLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesEnCours.png"))); // NOI18N
        inProgressLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("LBL_LEGENDE_DEMANDE_ACCES_EN_COURS"));
        inProgressLabel.setIconTextGap(0);
        legendPanel.add(inProgressLabel);

        refusedLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccessRefuse.png"))); // NOI18N
        refusedLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("LBL_LEGENDE_DEMANDE_ACCES_REFUSE"));
        refusedLabel.setIconTextGap(0);
        legendPanel.add(refusedLabel);

        unavailableLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/AccesIndisponible.png"))); // NOI18N
        unavailableLabel.setText(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTransport").getString("LBL_LEGENDE_CONTENU_INDISPONIBLE"));
        unavailableLabel.setIconTextGap(0);
        legendPanel.add(unavailableLabel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 10);
        topPanel.add(legendPanel, gridBagConstraints);

        splitPane.setTopComponent(topPanel);

        statusPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert").getString("LBL_TITRE_STATUT"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
        statusPanel.setMinimumSize(new java.awt.Dimension(16, 110));
        statusPanel.setPreferredSize(new java.awt.Dimension(16, 206));
        statusPanel.setLayout(new java.awt.GridBagLayout());

        statusTable.setModel(tableModel);
        tableScroll.setViewportView(statusTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 5);
        statusPanel.add(tableScroll, gridBagConstraints);

        splitPane.setBottomComponent(statusPanel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 10);
        mainPane.add(splitPane, gridBagConstraints);

        // JLayeredPane has no layout manager, so mainPane needs explicit bounds; it sits on the
        // modal layer inside the layered pane.
        layeredPane.setLayer(mainPane, javax.swing.JLayeredPane.MODAL_LAYER.intValue());
        layeredPane.add(mainPane);
        mainPane.setBounds(0, 0, 610, 530);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        add(layeredPane, gridBagConstraints);
    }// </editor-fold>                        

    private javax.swing.JLabel inProgressLabel;

    private javax.swing.JSplitPane splitPane;

    private javax.swing.JScrollPane tableScroll;

    private javax.swing.JLabel refusedLabel;

    private javax.swing.JButton refreshButton;

    private javax.swing.JPanel legendPanel;

    private javax.swing.JPanel navPanel;

    private javax.swing.JLabel transferableLabel;

    private javax.swing.JComboBox sourceCombo;

    private javax.swing.JLabel requestLabel;

    private javax.swing.JPanel filterBar;

    javax.swing.JScrollPane gridScroll;

    JPanel gridPanel;

    private javax.swing.JButton nextButton;

    private javax.swing.JButton previousButton;

    private javax.swing.JButton firstButton;

    private javax.swing.JButton lastButton;

    private javax.swing.JPanel statusPanel;

    private javax.swing.JPanel topPanel;

    private JXTable statusTable;

    javax.swing.JLayeredPane layeredPane;

    private javax.swing.JLabel pageLabel;

    JButton filterButton;

    private javax.swing.JPanel searchPanel;

    private javax.swing.JLabel searchLabel;

    private javax.swing.JPanel searchBar;

    private javax.swing.JLabel unavailableLabel;

    javax.swing.JTextField searchField;

    org.jdesktop.swingx.JXPanel mainPane;

    // End of variables declaration                   

    void formComponentResized(java.awt.event.ComponentEvent evt) { // GEN-FIRST:event_formComponentResized
        // The layout refresh is queued on the event thread, so it runs after the current resize
        // event has been handled.
        SwingUtilities.invokeLater(new LayoutRefresher(this));
    }

    void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) // GEN-FIRST:event_refreshButtonActionPerformed
    {
        // Reloads the current page with the current filter and sort state.
        loadPage(filterMode, filterText, filterValue, sortOrder, currentPage);
    }

    /**
     * Enter commits the keyword. Any other key either arms the search state or starts the search
     * poller.
     */
    void searchFieldKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            String text = searchField.getText();
            // Only a changed keyword resets to page 0 and reloads; pressing Enter again on the
            // same text reloads nothing.
            if (!text.equals(filterText)) {
                currentPage = 0;
                filterText = text;
                loadPage(filterMode, filterText, filterValue, sortOrder, currentPage);
            }
            // Any running poller is stopped once the keyword is committed.
            if (refreshThread != null) {
                refreshThread.stop();
            }
        } else if (searchState == 3) {
            // start the search task unless one is already running
            SearchTextPoller searchTask = new SearchTextPoller(this);
            // At most one poller runs at a time; the task object is created on every key press but
            // is only run when no poller thread is alive.
            if (refreshThread == null || !refreshThread.isAlive()) {
                refreshThread = new Thread(searchTask);
                refreshThread.start();
            }
        } else {
            // The first non-Enter key only arms the poller; it starts from the next key press.
            searchState = 3;
        }
    }

    void filterButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The type-option form of the criteria dialog: -1 means every type.
        CriteriaDialog filterDialog = new CriteriaDialog(app, true, filterMode, (IconToggleButton) filterButton);
        // The option is read from the dialog after construction; an unchanged mode causes no
        // reload.
        int mode = filterDialog.getSelectedOption();
        // A new type filter resets to page 0, since the page count may differ.
        if (mode != filterMode) {
            currentPage = 0;
            filterMode = mode;
            loadPage(filterMode, filterText, filterValue, sortOrder, currentPage);
        }
    }

    /**
     * Resets the paging, the keyword, the extra filter, the sort order and the type filter, then
     * loads page 0 of the newly selected source. JComboBox reports item events for both the
     * deselected and the selected entry, and this body runs for each one.
     */
    void sourceComboItemStateChanged(java.awt.event.ItemEvent evt) {
        // reset the filters when the source changes
        currentPage = 0;
        filterText = "";
        filterValue = "";
        // Setting the text directly fires no key event, so searchState keeps its value.
        searchField.setText("");
        sortOrder = "CreateDateDesc";
        filterMode = -1;
        loadPage(filterMode, filterText, filterValue, sortOrder, currentPage);
    }

    /**
     * Does nothing when page 0 is already shown.
     */
    void firstButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (currentPage > 0) {
            currentPage = 0;
            loadPage(filterMode, filterText, filterValue, sortOrder, currentPage);
        }
    }

    /**
     * Stops at page 0; page indexes never go negative here.
     */
    void previousButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (currentPage > 0) {
            currentPage--;
            loadPage(filterMode, filterText, filterValue, sortOrder, currentPage);
        }
    }

    /**
     * pageSize is the page count here: with 5 pages, index 3 moves to 4, and at index 4 nothing
     * happens. With a count of 0, the test is always false.
     */
    void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (currentPage < pageSize - 1) {
            currentPage++;
            loadPage(filterMode, filterText, filterValue, sortOrder, currentPage);
        }
    }

    /**
     * Jumps to the last index, pageSize - 1, for example 4 when there are 5 pages; it does nothing
     * if that page is already shown or if the count is 0.
     */
    void lastButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if (currentPage < pageSize - 1) {
            currentPage = pageSize - 1;// derniere page
            loadPage(filterMode, filterText, filterValue, sortOrder, currentPage);
        }
    }

}
