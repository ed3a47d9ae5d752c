/*
 * Shows a two-pane Swing panel: a list of contents on the left, the log entries of the selected
 * contents on the right, and a status area about past retrievals below them. Many branches split
 * on one licence test. Local mode applies when neither the centralized-logs nor the
 * centralized-TMS licence applies, or when the model is remote; central mode covers every other
 * case. Retrieval and log loading run on threads started here. fillResultsTable and fillLogTable
 * then build fresh JXTables from tableData and from a given model, reattaching renderers,
 * listeners and filters each time. Export turns the visible log rows into a spreadsheet and a zip
 * archive that the user saves.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.CriteriaDialog;
import fr.ralvedor.inventory.ContentTableFactory;
import fr.ralvedor.inventory.KdmCellRenderer;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ContributionData;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.database.LogQueries;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

public class LogsPanel extends BasePanel {

    MainTMS mainTms;
    JXTable contentTable;
    JXTable logTable;
    /**
     * Content criteria last accepted from the CriteriaDialog; null until then. fillResultsTable
     * passes it to buildRowFilter, so a rebuilt content table keeps the user's filter.
     */
    ArrayList<Byte> selectedFilters = null;
    /**
     * Base folder for log files during export. It is set only in local mode, to the cinema name.
     */
    String exportDirectory;
    Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
    Color backgroundColor = new Color(224, 233, 246);
    /**
     * Criteria from the log FilterDialog. They are handed back to the dialog when it is reopened
     * and are applied through ReportRowFilter.
     */
    LogQueries logFilter = null;
    /**
     * Search criteria from the content CriteriaDialog. They are passed back in when that dialog is
     * reopened.
     */
    LogQueries contentFilter = null;
    /**
     * Rows behind the content table, one Vector per row. loadData sets it, central mode empties it
     * before ItemCreator runs, and fillResultsTable turns it into a table model.
     */
    Vector<Vector> tableData = null;
    /**
     * Created only in local mode; every use in this class checks it for null first.
     */
    ContentPropertiesDialog propertiesPanel;
    /**
     * Progress overlay placed in layeredPane next to mainPanel and handed to the worker threads
     * this panel starts.
     */
    ProgressPanel overlayManager;
    /**
     * Set from outside through setFilterValues and forwarded to both filter dialogs when they
     * open.
     */
    Vector<String> filterValues = null;
    private JButton exportButton;
    JButton contentFilterButton;
    JButton logFilterButton;
    private JButton propertiesButton;
    JButton refreshButton;
    private JPanel leftPanel;
    private JSplitPane splitPane;
    JLayeredPane layeredPane;
    private JScrollPane contentScroll;
    private JScrollPane logScroll;
    private JLabel searchLabel;
    private JLabel lastRetrieveLabel;
    private JLabel lastLogLabel;
    private JLabel errorLabel;
    private JPanel toolbarPanel;
    private JPanel exportBarPanel;
    private JPanel contentPanel;
    private JPanel searchPanel;
    JXPanel mainPanel;
    private JPanel resultsPanel;
    private JPanel statusPanel;
    JTextField searchField;

    /**
     * Builds the widgets only. mainTms, overlayManager and the search listener are left unset on a
     * panel made this way.
     */
    public LogsPanel() {
        initComponents();
    }

    public LogsPanel(MainTMS aMainTms) {
        mainTms = aMainTms;
        initComponents();

        // Local-mode test, repeated across this class. It is true when neither centralized licence
        // applies, or when centralized-TMS applies but the model is remote. Local mode fills the
        // status labels; central mode hides them.
        if ((!LicenceChecker.isCentralizedLogs()) && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
            refreshStatus();
        } else {
            statusPanel.setVisible(false);
        }
        
        // The overlay is added after initComponents, so it joins the layered pane that already
        // holds mainPanel.
        overlayManager = new ProgressPanel(aMainTms,layeredPane,mainPanel);
        layeredPane.add(overlayManager);
        // Opens the split near the middle, less a 100-pixel margin: a main window 1300 pixels wide
        // puts the divider at 600.
        splitPane.setDividerLocation((aMainTms.getWidth() - 100) / 2);

        GuiUtils.setScrollBarSizes((Container) this);
        // The results side stays disabled until fillLogTable succeeds for a selection.
        GuiUtils.setComponentsEnabled(resultsPanel, false);

        // Hook up the listeners.
        searchField.getDocument().addDocumentListener(new FilterDocumentListener(this));
        // Local mode waits for a refresh before loading anything. Central mode has no properties
        // dialog, so it hides the properties button and starts loading at once.
        if ((!LicenceChecker.isCentralizedLogs()) && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
            propertiesPanel = new ContentPropertiesDialog(aMainTms, this, true);
            exportDirectory = mainTms.getModel().getCinemaName();
        } else {
            propertiesButton.setVisible(false);
            startRetrieval(false);
        }
    }

    /**
     * Stores the reference only; both filter dialogs receive it the next time they open.
     */
    public final void setFilterValues(Vector<String> aFilterValues) {
        filterValues = aFilterValues;
    }

    /**
     * Fills the three status labels from the model. The error line is shown only when some
     * auditorium has error logs and a last-log date exists. With auditoriums listed but no date,
     * errorLabel keeps whatever text and visibility it already had. Any exception is passed to
     * HypervisorDao.showError instead of propagating.
     */
    private void refreshStatus() {
        try {
            Date lastRetrieve = mainTms.getModel().getLogsAllOkDate();
            if (lastRetrieve != null) {
                String lastRetrieveString = HypervisorDao.formatShortDate(lastRetrieve);
                lastRetrieveLabel.setText(Messages.getVersionLiteMessage("LBL_DATE_RECUP_COMPLETE") + " " + lastRetrieveString);
            } else {
                lastRetrieveLabel.setText("");
            }

            String auditoriums = mainTms.getModel().getAuditoriumsWithErrorLogs();
            // An empty auditorium string means no auditorium is in error, so the line is hidden.
            if (!"".equals(auditoriums)) {
                Date auditoriumDate = mainTms.getModel().getLastLogDate();
                if (auditoriumDate != null) {
                    String auditoriumDateString = HypervisorDao.formatShortDate(auditoriumDate);
                    errorLabel.setText(Messages.getFormattedAllocineMessage("LBL_SALLES_EN_ERREUR_A_DATE", new Object[]{auditoriumDateString}) + " " + auditoriums);
                    errorLabel.setUI(new BasicLabelUI());
                    errorLabel.setVisible(true);
                }
            } else {
                errorLabel.setVisible(false);
            }

            // The centralized-send line applies only while logging to the database is on. It also
            // needs a recorded send date before it appears.
            if (!mainTms.getModel().isLogToDb()) {
                lastLogLabel.setVisible(false);
            } else {
                Date sendStatus = mainTms.getModel().getDateLastCentralizedLogSend();
                if (sendStatus != null) {
                    lastLogLabel.setVisible(true);
                    String sendStatusString = HypervisorDao.formatShortDate(sendStatus);
                    lastLogLabel.setText(Messages.getFormattedAllocineMessage("LBL_DERNIER_ENVOIE_LOG_CENTRALISE", new Object[]{sendStatusString}));
                } else {
                    lastLogLabel.setVisible(false);
                }
            }

        } catch (Exception e) {
            HypervisorDao.showError(e, this);
        }
    }

    /**
     * Replaces tableData with a fresh load but does not rebuild the table; that is left to
     * fillResultsTable.
     */
    protected final void loadData() {
        WeeklyReportLoader loader = new WeeklyReportLoader();
        tableData = loader.load(mainTms);
    }

    /**
     * The refresh button's enabled state gates the call, so requests made while that button is
     * disabled are dropped.
     */
    public final void refresh() {
        if (refreshButton.isEnabled()) {
            retrieveLogs(false, false);
        }
    }

    /**
     * Starts a ReportWorker thread. In local mode it then rereads the status labels right away on
     * the calling thread, without waiting for the worker to finish.
     */
    public final void retrieveLogs(boolean ignoreDownload, boolean readOnly) {
        ReportWorker workerThread = new ReportWorker(mainTms, overlayManager, this, ignoreDownload, readOnly);
        workerThread.start();
        
        if ((!LicenceChecker.isCentralizedLogs()) && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
            refreshStatus();
        }
    }

    /**
     * There are three paths. Local mode with a non-tablet model runs FlaggedItemCreator and
     * records the user action. Local mode with a TabletWebServiceClient checks the rooms, may ask
     * for a date, then polls on a new thread. Central mode clears tableData and runs ItemCreator.
     * The update flag reaches only FlaggedItemCreator.
     */
    public final void startRetrieval(boolean update) {
        if ((!LicenceChecker.isCentralizedLogs()) && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
            if (!(mainTms.getModel() instanceof TabletWebServiceClient)) {
            	FlaggedItemCreator newCreator = new FlaggedItemCreator(this, update);
                newCreator.start();
                mainTms.getModel().notifyUserLogin("Local", mainTms.getCurrentAccount(), "TMS", "Logs", "Retrieve logs");
            } else {
				// check if a screen is playing back (state 2)
				ArrayList<Salle> auditoriums = mainTms.getRooms();
				// Rooms are checked in list order, and the first one that fails stops the whole
				// retrieval. Screen number 2 sets dlb and 3 sets dlp; any other value skips both
				// checks.
				for(Salle sal : auditoriums){
					boolean dlb = (sal.getScreenNumber()==2);
					boolean dlp = (sal.getScreenNumber()==3);
					boolean playBackInProgress = (sal.getState()==2);
					
					// Example: a room with screen number 3 and state 2 shows the playback warning
					// and returns before any later room is looked at.
					if((dlb || dlp) && playBackInProgress){
                    	GuiUtils.showMessageDialog(mainTms,
                                sal.getLabel()+" : Playback is in progress",
                                mainTms.getTitle(),
                                JOptionPane.WARNING_MESSAGE);
						return;
					}
					
					// check that a Dolby library is available
					if(dlp){
						ServerConfig aLibrary = getLibrary();
	                    if (aLibrary == null) {
	                        String message = Messages.getVersionLiteMessage("MSG_AUCUNE_LIBRAIRIE_LOGS_DOLBY");
	
	                        GuiUtils.showMessageDialog(mainTms,
	                                message,
	                                mainTms.getTitle(),
	                                JOptionPane.WARNING_MESSAGE);
	                        return;
	                    }
					}
				}
            	
            	Date receivedPeriod = null;
            	
                // Only the first query asks the user for a period; later queries pass a null date
                // to LogRetrieveRequest.
                if(((TabletWebServiceClient)mainTms.getModel()).isFirstQuery()){
                	DateSelectionDialog dateSelectionDialog=new DateSelectionDialog(mainTms,true);
                    receivedPeriod = dateSelectionDialog.getDate();
                    dateSelectionDialog.dispose();
                }
                
                LogRetrieveRequest req = new LogRetrieveRequest(mainTms, this, overlayManager,receivedPeriod);
                LogPollingTask s = new LogPollingTask(req);
                // The polling task gets its own thread, so the calling thread is not held while
                // logs are fetched.
                Thread t = new Thread(s);
                t.start();
            }
        } else {
            // Central mode starts from an empty row list before ItemCreator runs.
            tableData = new Vector<>();
            ItemCreator newCreator = new ItemCreator(this);
            newCreator.start();
        }
    }

    /**
     * Only the primary server config is consulted. A null result blocks tablet retrieval whenever
     * a dlp room is present.
     */
    protected final ServerConfig getLibrary() {
        return mainTms.getPrimaryServerConfig();
    }

    /**
     * Replaces the content table with a new JXTable over tableData and reattaches the renderers,
     * the selection listener and the current content filter. The preferred sizes of the results
     * panel and, when present, the properties panel are saved first and restored afterwards, so
     * installing the new table does not resize them. Errors are shown to the user, not thrown.
     */
    protected final void fillResultsTable() {
        try {

            // Factory pattern for column creation.
            ContentTableFactory factory = new ContentTableFactory();
            DefaultTableModel listModel = factory.createTableModel(tableData);
            KdmCellRenderer renderers = new KdmCellRenderer();
            TableCellRenderer kdmTableRenderer = renderers.createRenderer(null, null, true, false);

            // Get UI size.
            Dimension size = resultsPanel.getPreferredSize();
            Dimension psize = null;
            if (propertiesPanel != null) {
                psize = propertiesPanel.getContentPropertiesPanel().getPreferredSize();
            }

            // Create the new content table.
            contentTable = new JXTable(listModel);
            contentTable.setFont(new Font("Dialog", Font.PLAIN, 18));
            // This 100-pixel limit is superseded a few lines below, where the duration column is
            // fixed at 120 pixels.
            contentTable.getColumn(ContentTableFactory.columnDuration).setMaxWidth(100);
            contentTable.setEditable(false);
            // Sorting is off here, unlike the log table. The row filter can still hide rows, so
            // view and model indices differ, and the getters below convert them.
            contentTable.setSortable(false);
            contentTable.setShowGrid(false);
            contentTable.setIntercellSpacing(new Dimension(0, 0));
            contentTable.getColumn(ContentTableFactory.columnContent).setCellRenderer(kdmTableRenderer);
            contentTable.getColumn(ContentTableFactory.columnDuration).setCellRenderer(kdmTableRenderer);
            // removeColumn only drops a column from the view. Model columns 0 to 4, read by the
            // getters below, stay reachable through getModel.
            ContentTableFactory.hideInternalColumns(contentTable);
            contentTable.removeColumn(contentTable.getColumn(ContentTableFactory.columnSelection));
            // Fix the time indicator column's width to fixed width.
            contentTable.getColumn(ContentTableFactory.columnDuration).setMaxWidth(120);
            contentTable.getColumn(ContentTableFactory.columnDuration).setMinWidth(120);
            contentTable.getColumn(ContentTableFactory.columnDuration).setPreferredWidth(120);
            contentTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            // Each new table gets a new listener; the previous table is dropped together with its
            // listener.
            contentTable.getSelectionModel().addListSelectionListener(new SelectionListener(this));
            contentTable.setRowHeight(25);

            contentScroll.add(contentTable);
            contentScroll.setViewportView(contentTable);

            // Filter UI.
            contentTable.setRowFilter(buildRowFilter(selectedFilters));

            // reset size.
            resultsPanel.setPreferredSize(size);
            if (propertiesPanel != null) {
                propertiesPanel.getContentPropertiesPanel().setPreferredSize(psize);
            }
            validate();

            // This test differs from the local-mode one. Any centralized-TMS licence skips the
            // background start even with a remote model, and so does a tablet model.
            if ((!(mainTms.getModel() instanceof TabletWebServiceClient))
        			&& (!LicenceChecker.isCentralizedLogs())
                    && (!LicenceChecker.isCentralizedTms())) {
                // Queued on the event thread, so it runs after this fill and its validate call
                // have completed.
                SwingUtilities.invokeLater(new BackgroundStarter(this));
            }
        } catch (Exception error) {
            HypervisorDao.showError(error, this);
        }
    }

    /**
     * Returns the key of the lowest selected view row, read from model column 0 after converting
     * the index. Returns an empty string when nothing is selected.
     */
    private String getSelectedRowKey() {
        int selectedRow = contentTable.getSelectedRow();
        if (selectedRow == -1) {
            return "";
        }
        selectedRow = contentTable.convertRowIndexToModel(selectedRow);
        return (String) contentTable.getModel().getValueAt(selectedRow, 0);
    }

    /**
     * Column helpers: each takes a view row, converts it to a model row and casts one model
     * column. Column 3 holds the EncodedText content; a value of another type throws
     * ClassCastException.
     */
    protected final EncodedText getServerAt(int i) {
        int selectedRow = contentTable.convertRowIndexToModel(i);
        return (EncodedText) contentTable.getModel().getValueAt(selectedRow, 3);
    }

    private String getKeyAt(int i) {
        int selectedRow = contentTable.convertRowIndexToModel(i);
        return (String) contentTable.getModel().getValueAt(selectedRow, 0);
    }

    /**
     * Because of unboxing, a null in model column 2 throws NullPointerException.
     */
    private long getIdAt(int i) {
        int selectedRow = contentTable.convertRowIndexToModel(i);
        return (Long) contentTable.getModel().getValueAt(selectedRow, 2);
    }

    /**
     * Same pattern for model column 4, read as a Double.
     */
    final double getRatioAt(int i) {
        int selectedRow = contentTable.convertRowIndexToModel(i);
        return (Double) contentTable.getModel().getValueAt(selectedRow, 4);
    }

    /**
     * Wraps the given model in a sortable log table, hides bookkeeping columns from the view, sets
     * renderers and enables the results side. removeColumn and moveColumn change only the view, so
     * export still finds its data at fixed model indices. On failure the error is shown and the
     * results side is disabled, which also puts an empty table in place.
     */
    protected final void fillLogTable(AbstractTableModel listModel) {
        try {
            logTable = new JXTable(listModel);
            logTable.setFont(new Font("Dialog", Font.PLAIN, 18));
            logTable.setEditable(false);
            logTable.setSortable(true);
            logTable.setRowHeight(32);

            // Each getColumn call looks the header up among the view's columns. A header that is
            // not found makes JTable.getColumn throw, which the catch below turns into a disabled
            // results side.
            logTable.removeColumn(logTable.getColumn("EVENTID"));
            logTable.removeColumn(logTable.getColumn("TYPELOG"));
            logTable.removeColumn(logTable.getColumn("NOMFICHIER"));
            logTable.removeColumn(logTable.getColumn("IDENTIFIANTCPL"));
            logTable.removeColumn(logTable.getColumn("IDENTIFIANTDISTRIBUTEUR"));
            logTable.removeColumn(logTable.getColumn("IDENTIFIANTFILMSUIVANT"));
            logTable.removeColumn(logTable.getColumn(Messages.getVersionLiteMessage("LBL_CINEMA")));

            logTable.removeColumn(logTable.getColumn(Messages.getVersionLiteMessage("LBL_DUREE")));
            logTable.removeColumn(logTable.getColumn("SERIALNUMBER"));
            logTable.removeColumn(logTable.getColumn("SERVERMODEL"));
            logTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // One TimestampCellRenderer instance serves several columns, including text ones such
            // as the room and the next film.
            TimestampCellRenderer startDateRenderer = new TimestampCellRenderer(this);
            CheckBoxCellRenderer checkboxRenderer = new CheckBoxCellRenderer(this);
            logTable.getColumn(Messages.getVersionLiteMessage("COLONNE_DATE_DEBUT")).setCellRenderer(startDateRenderer);
            logTable.getColumn(Messages.getVersionLiteMessage("COLONNE_DATE_FIN")).setCellRenderer(startDateRenderer);
            logTable.getColumn(Messages.getVersionLiteMessage("COLONNE_SALLE")).setCellRenderer(startDateRenderer);
            logTable.getColumn(Messages.getVersionLiteMessage("COLONNE_FILM_SUIVANT")).setCellRenderer(startDateRenderer);
            logTable.getColumn(Messages.getVersionLiteMessage("COLONNE_COMPLET")).setCellRenderer(checkboxRenderer);

            // The content title column is dropped when fewer than two contents are selected. With
            // two or more it gets the renderer and moves to the first view position. Example:
            // selecting three contents shows the title first.
            if (contentTable.getSelectedRowCount() < 2) {
                logTable.removeColumn(logTable.getColumn(Messages.getVersionLiteMessage("COLONNE_TITRE_CONTENU")));
            } else {
                logTable.getColumn(Messages.getVersionLiteMessage("COLONNE_TITRE_CONTENU")).setCellRenderer(startDateRenderer);
                logTable.moveColumn(logTable.getColumnModel().getColumnIndex(Messages.getVersionLiteMessage("COLONNE_TITRE_CONTENU")), 0);
            }

            if ((LicenceChecker.isCentralizedLogs())
                    || ((LicenceChecker.isCentralizedTms()) && (!mainTms.isRemoteModel()))) {
                logTable.removeColumn(logTable.getColumn(Messages.getVersionLiteMessage("LBL_DUREE")));
                logTable.moveColumn(logTable.getColumnModel().getColumnIndex(Messages.getVersionLiteMessage("LBL_CINEMA")), 0);
                logTable.getColumn(Messages.getVersionLiteMessage("LBL_CINEMA")).setCellRenderer(startDateRenderer);
            }

            logScroll.add(logTable);
            logScroll.setViewportView(logTable);
            // Enabling also refreshes the properties dialog for the current selection.
            setResultsEnabled(true);
        } catch (Exception error) {
            HypervisorDao.showError(error, this);
            setResultsEnabled(false);
        }
    }

    /**
     * Turns the results side and the properties panel on or off together. The combo listener is
     * removed and then added, so repeated calls with the same listener object leave a single
     * registration. When enabled, the properties border shows the selected content's key.
     * Disabling clears the date picker and swaps in an empty log table, so logTable is not null
     * once this has run.
     */
    private void setResultsEnabled(boolean value) {

        GuiUtils.setComponentsEnabled(resultsPanel, value);

        if (propertiesPanel != null) {
            GuiUtils.setComponentsEnabled(propertiesPanel.getContentPropertiesPanel(), value);
            propertiesPanel.getDistributorComboBox().removeActionListener(propertiesPanel.getComboListener());
            propertiesPanel.getDistributorComboBox().addActionListener(propertiesPanel.getComboListener());
            if (!value) {
                propertiesPanel.getContentPropertiesPanel().setBorder(BorderFactory.createTitledBorder(null, Messages.getVersionLiteMessage("LBL_PROPRIETES_DU_CONTENU"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
                propertiesPanel.getDatePicker().setDate(null);
            } else {
                propertiesPanel.getContentPropertiesPanel().setBorder(BorderFactory.createTitledBorder(null, Messages.getVersionLiteMessage("LBL_PROPRIETES_DU_CONTENU") + " " + getSelectedRowKey(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
            }
            // Needs contentTable, so this runs only after fillResultsTable has built it.
            // getSelectedRow gives -1 when nothing is selected.
            propertiesPanel.setSelectedIndex(contentTable.getSelectedRow());
            propertiesPanel.refreshData(true);
        }

        if (!value) {
            logTable = new JXTable();
            logScroll.add(logTable);
            logScroll.setViewportView(logTable);
        }
    }

    /**
     * Wraps the content criteria in a TableRowFilter; a null list is passed through unchanged.
     */
    RowFilter<Object, Object> buildRowFilter(ArrayList aSelectedFilters) {
        return new TableRowFilter(this, aSelectedFilters);
    }

    /**
     * Searches model columns by exact header text, so columns hidden from the view are still
     * found. Returns the first match, or -1 when there is none. Example: headers A, B, A and the
     * name A give 0.
     */
    public static int findColumn(TableModel model, String columnName) {
        for (int i = 0; i < model.getColumnCount(); i++) {
            String columnHeader = model.getColumnName(i);
            if (columnHeader.equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Queues the change on the event dispatch thread, so worker threads can call it without
     * touching Swing components directly.
     */
    public final void setBusy(boolean busyOn) {
        SwingUtilities.invokeLater(new SetEnabledTask(this, busyOn));
    }

    // Loads the logs of the selected contents.
    void contentSelectionChanged() {
        try {
            // Rows whose content cell is null are skipped: with three rows selected and one null
            // cell, two contents go to the LogFetcher. If none remain, the results side is
            // disabled and no thread starts.
            ArrayList selectedContents = new ArrayList<>();
            int[] selectedRows = contentTable.getSelectedRows();
            for (int i = 0; i < selectedRows.length; i++) {
                EncodedText content = getServerAt(selectedRows[i]);
                if (content != null) {
                    selectedContents.add(content);
                }
            }
            if (selectedContents.isEmpty()) {
                setResultsEnabled(false);
                return;
            }
            // LogFetcher runs on its own thread and shares overlayManager for progress display.
            LogFetcher loader = new LogFetcher(mainTms, overlayManager, this, selectedContents);
            loader.start();
        } catch (Exception error) {
            HypervisorDao.showError(error, this);
            setResultsEnabled(false);
        }
    }

    void formComponentResized(ComponentEvent evt) {
        // Layout work is deferred to the event queue, so it runs after the resize event has been
        // processed.
        SwingUtilities.invokeLater(new LayoutRefresher(this));
    }

    /**
     * Opens the content CriteriaDialog with the current criteria and, in local mode, the
     * distributor list; in central mode the combo is empty. The filter changes only when the
     * dialog returns a non-null list. contentFilter, the table's row filter and selectedFilters
     * are updated together, so a later rebuild in fillResultsTable reapplies the same filter.
     */
    void contentFilterButtonActionPerformed(ActionEvent evt) {
        Vector distributors = new Vector<>();
        if ((!LicenceChecker.isCentralizedLogs()) && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
            distributors = mainTms.getModel().getDistributors();
            // Index 0 holds null and index 1 a Distributor2 with id -1, labelled as not specified,
            // ahead of the model's distributors. For example, two distributors become a list of
            // four entries.
            distributors.add(0, null);
            distributors.add(1, new Distributor2(-1, Messages.getVersionLiteMessage("LBL_NON_RENSEIGNE"), false, null));
        }
        CriteriaDialog filterDialog = new CriteriaDialog(mainTms, true, selectedFilters, false, false, false, false, false, true,
                new DefaultComboBoxModel(distributors), contentFilter, false, null, false,
                (IconToggleButton) contentFilterButton, false, -1, false, filterValues, false);
        ArrayList filters = filterDialog.getCriteria();
        if (filters != null) {
            contentFilter = filterDialog.getSearchCriteria();
            contentTable.setRowFilter(buildRowFilter(filters));
            selectedFilters = filters;
        }
    }

    void propertiesButtonActionPerformed(ActionEvent evt) {
        // Opens the dialog only when it exists (local mode), at least one row is selected, and the
        // first selected row's model column 1 is not -3. The dialog keeps its own selected index,
        // which is taken from the table only while it is still -1.
        if (propertiesPanel != null && contentTable.getSelectedRowCount() > 0
                && -3 != ((Byte) contentTable.getModel().getValueAt(contentTable.convertRowIndexToModel(contentTable.getSelectedRow()), 1)).byteValue()) {
            if (propertiesPanel.getSelectedIndex() == -1) {
                propertiesPanel.setSelectedIndex(contentTable.getSelectedRow());
            }
            propertiesPanel.refreshData(true);
            propertiesPanel.setVisible(true);
        }
    }

    void refreshButtonActionPerformed(ActionEvent evt) {
        // Always a non-update retrieval through startRetrieval, unlike refresh, which goes through
        // retrieveLogs.
        startRetrieval(false);
    }

    // Builds a zip holding the Excel report and the matching log files, then lets the user save it.
    void exportButtonActionPerformed(ActionEvent evt) {
        try {
            // logTable is null only before any log table has been built. Once
            // setResultsEnabled(false) has run, it is an empty table and export goes on.
            if (logTable == null) {
                return;
            }
            // In both modes, contents gets one ProgramLine per selected row whose column 1 is not
            // -3. The properties and terms lists are filled only in local mode, and the cinema
            // list only in central mode.
            ArrayList contents = new ArrayList<>();
            ArrayList contentPropertiesList = new ArrayList<>();
            ArrayList termsList = new ArrayList<>();
            ArrayList cinemas = new ArrayList<>();
            if ((!LicenceChecker.isCentralizedLogs()) && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
                int[] selectedRows = contentTable.getSelectedRows();
                for (int i = 0; i < selectedRows.length; i++) {
                    int row = selectedRows[i];
                    if (-3 != ((Byte) contentTable.getModel().getValueAt(contentTable.convertRowIndexToModel(row), 1)).byteValue()) {
                        EncodedText content = getServerAt(row);
                        // Only content, key, id and ratio come from the row; the other ProgramLine
                        // arguments are zeros, nulls and false.
                        contents.add(new ProgramLine(content, getKeyAt(row), getIdAt(row), (byte) 0,
                                getRatioAt(row), (byte) 0, 0, 0, null, (byte) 0, (byte) 0, (byte) 0, null, false));
                        ContributionData properties = mainTms.getModel().getCplContributionInfos(content);
                        contentPropertiesList.add(properties);
                        // Terms come from the content itself when it has specific amounts,
                        // otherwise from its distributor. With neither, termsList gets nothing, so
                        // it can be shorter than contentPropertiesList.
                        if (properties.isSpecificAmounts()) {
                            termsList.add(mainTms.getModel().getDistributorWeekInfos(content, (Distributor2) null));
                        } else if (properties.getDistributor() != null) {
                            termsList.add(mainTms.getModel().getDistributorWeekInfos(null, properties.getDistributor()));
                        }
                    }
                }
            } else {
                int[] selectedRows = contentTable.getSelectedRows();
                for (int i = 0; i < selectedRows.length; i++) {
                    int row = selectedRows[i];
                    if (-3 != ((Byte) contentTable.getModel().getValueAt(contentTable.convertRowIndexToModel(row), 1)).byteValue()) {
                        EncodedText content = getServerAt(row);
                        contents.add(new ProgramLine(content, getKeyAt(row), getIdAt(row), (byte) 0,
                                getRatioAt(row), (byte) 0, 0, 0, null, (byte) 0, (byte) 0, (byte) 0, null, false));
                    }
                }
                // Rows are walked in view order, so only log rows left visible by the current
                // filter count. Each cinema is collected once, and null or empty names are
                // ignored: A, B, A and an empty name give A and B.
                for (int i = 0; i < logTable.getRowCount(); i++) {
                    int cinemaColumn = findColumn(logTable.getModel(), Messages.getVersionLiteMessage("LBL_CINEMA"));
                    String cinema = (String) logTable.getModel().getValueAt(logTable.convertRowIndexToModel(i), cinemaColumn);
                    if (cinema != null && !"".equals(cinema) && !cinemas.contains(cinema)) {
                        cinemas.add(cinema);
                    }
                }
            }
            // The report is written to a fixed name in the temp folder, so each export overwrites
            // the previous one.
            String reportPath = System.getProperty("java.io.tmpdir") + File.separator + "logs.xls";
            File reportFile = new File(reportPath);
            SpreadsheetExporter.export(mainTms, contents, contentPropertiesList, termsList, logTable, reportPath, cinemas);
            // Both sets keep one entry for each key, as ordered by LabeledValue, so rows that point
            // at the same file add it once. The day key takes the row's start date as a four-digit
            // year, month and day joined by dashes.
            TreeSet dateKeys = new TreeSet<>();
            TreeSet fileKeys = new TreeSet<>();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Log model columns read here are 1 (start date), 5 (log file name), 9 (CPL id) and 12
            // (cinema). They are model indices, so the columns fillLogTable hides or moves do not
            // shift them.
            for (int i = 0; i < logTable.getRowCount(); i++) {
                int modelRow = logTable.convertRowIndexToModel(i);
                String folder = (String) logTable.getModel().getValueAt(modelRow, 5);
                String cinema;
                // Cinema stays null in local mode. In central mode it becomes part of each key and
                // later names the folder of the zip entry.
                if ((!LicenceChecker.isCentralizedLogs())
                        && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
                    cinema = null;
                } else {
                    cinema = (String) logTable.getModel().getValueAt(modelRow, 12);
                }
                Date startDate = (Date) logTable.getModel().getValueAt(modelRow, 1);
                String fileName = (String) logTable.getModel().getValueAt(modelRow, 9);
                fileKeys.add(new LabeledValue(this, folder, fileName, cinema));
                dateKeys.add(new LabeledValue(this, folder, dateFormat.format(startDate), cinema));
            }
            // The archive is also built at a fixed temp path and is left there after it is copied
            // to the chosen file.
            File zipFile = new File(System.getProperty("java.io.tmpdir") + File.separator + "export.zip");
            FileOutputStream fileStream = new FileOutputStream(zipFile);
            ZipOutputStream zipStream = new ZipOutputStream(fileStream);
            FileDownloader copier = new FileDownloader();
            // The report is the first entry, stored at the archive root as logs.xls; its temp file
            // is deleted once copied.
            zipStream.putNextEntry(new ZipEntry(reportFile.getName()));
            copier.copyFileToStream(reportFile, zipStream, false);
            zipStream.closeEntry();
            reportFile.delete();
            Iterator dateIterator = dateKeys.iterator();
            Iterator fileIterator = fileKeys.iterator();
            // With a TabletWebServiceClient model no log files are added, so the archive holds
            // only the report.
            if (!(mainTms.getModel() instanceof TabletWebServiceClient)) {
                while (dateIterator.hasNext()) {
                    LabeledValue dateKey = (LabeledValue) dateIterator.next();
                    LabeledValue fileKey = (LabeledValue) fileIterator.next();
                    // Local mode looks for the row's log file in the day's folder under
                    // exportDirectory. Central mode looks for the log file name plus ".zip" in the
                    // central logs directory.
                    File folderFile = new File(exportDirectory + File.separator + dateKey.getLabel());
                    File logFile;
                    if ((!LicenceChecker.isCentralizedLogs())
                            && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
                        logFile = new File(folderFile.getAbsolutePath() + File.separator + dateKey.getCode());
                    } else {
                        logFile = new File(ConfigSettings.getLogsFolder() + File.separator + dateKey.getCode() + ".zip");
                        // In central mode the key is rebuilt from the file just located, so
                        // getCode and getPath used for the entry below come from that file and
                        // from the row's cinema.
                        dateKey = new LabeledValue(this, logFile.getName(), logFile.getAbsolutePath(), dateKey.getPath());
                    }
                    ZipEntry entry = null;
                    // Local entries are flat and named by the key's code alone; central entries
                    // sit in a folder named by the key's path.
                    if (logFile.exists()) {
                        if ((!LicenceChecker.isCentralizedLogs())
                                && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
                            entry = new ZipEntry(dateKey.getCode());
                        } else {
                            entry = new ZipEntry(dateKey.getPath() + File.separator + dateKey.getCode());
                        }
                    } else {
                        // Second try: a folder under exportDirectory named by the file key's
                        // label, with .zip appended to the code in central mode.
                        File otherFolderFile = new File(exportDirectory + File.separator + fileKey.getLabel());
                        if ((!LicenceChecker.isCentralizedLogs())
                                && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
                            logFile = new File(otherFolderFile.getAbsolutePath() + File.separator + fileKey.getCode());
                        } else {
                            logFile = new File(otherFolderFile.getAbsolutePath() + File.separator + fileKey.getCode() + ".zip");
                        }
                        if (logFile.exists()) {
                            if ((!LicenceChecker.isCentralizedLogs())
                                    && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
                                entry = new ZipEntry(fileKey.getCode());
                            } else {
                                entry = new ZipEntry(fileKey.getPath() + File.separator + fileKey.getCode() + ".zip");
                            }
                        } else {
                            // A file found in neither place is reported on standard output and
                            // skipped; the archive still gets the report and the other files.
                            System.out.println(Messages.getVersionLiteMessage("MSG_FICHIER_INTROUVABLE") + " : "
                                    + logFile.getAbsolutePath());
                        }
                    }
                    if (entry != null) {
                        zipStream.putNextEntry(entry);
                        copier.copyFileToStream(logFile, zipStream, false);
                        zipStream.closeEntry();
                    }
                }
            }
            // The archive is closed before the save dialog opens, so it is complete when it is
            // copied.
            zipStream.close();
            // The save dialog starts in the user's home folder and allows only one file.
            JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
            chooser.setFileFilter(new ZipFileFilter(this));
            chooser.setMultiSelectionEnabled(false);
            chooser.showSaveDialog(this);
            if (chooser.getSelectedFile() != null) {
                String absolutePath = chooser.getSelectedFile().getAbsolutePath();
                // The extension test ignores case: report becomes report.zip, while Logs.ZIP is
                // kept as is.
                if (!absolutePath.toLowerCase().endsWith(".zip")) {
                    absolutePath = absolutePath + ".zip";
                }
                File destination = new File(absolutePath);
                copier.copyStreamToFile(new FileInputStream(zipFile), destination);
            }
        } catch (Exception error) {
            // Any failure along the way, including I/O errors, is shown to the user and ends the
            // export.
            HypervisorDao.showError(error, this);
        }
    }

    /**
     * Opens the log FilterDialog and stores whatever criteria it returns, null included. It then
     * applies them to the current log table through a new ReportRowFilter. Unlike the content
     * filter, the distributor list gets only a leading null entry.
     */
    void logFilterButtonActionPerformed(ActionEvent evt) {
        try {
            Vector distributors = new Vector<>();
            if ((!LicenceChecker.isCentralizedLogs()) && ((!LicenceChecker.isCentralizedTms()) || (mainTms.isRemoteModel()))) {
                distributors = mainTms.getModel().getDistributors();
                distributors.add(0, null);
            }
            FilterDialog filterDialog = new FilterDialog(mainTms, true, new DefaultComboBoxModel<>(distributors), logFilter,
                    (IconToggleButton) logFilterButton, filterValues);
            logFilter = filterDialog.getCriteria();
            filterDialog.dispose();
            JXTable table = logTable;
            LogQueries filter = logFilter;
            if (logFilterButton instanceof IconToggleButton) {
                ((IconToggleButton) logFilterButton).refreshIcon();
            }
            // The filter is bound to this logTable instance. fillLogTable builds a new table
            // without a row filter, so a later reload shows every row until the filter is applied
            // again.
            table.setRowFilter(new ReportRowFilter(this, filter));
        } catch (Exception error) {
            HypervisorDao.showError(error, this);
        }
    }


    /**
     * Builds the widget tree. The panel holds layeredPane, which holds mainPanel, and mainPanel
     * stacks the split pane above the status panel. The split pane has the content list and its
     * toolbar on the left and the log results and their export bar on the right. Only layout,
     * texts, icons and listener wiring happen here; no data is loaded.
     */
    private void initComponents() {
        layeredPane = new JLayeredPane();
        mainPanel = new JXPanel();
        splitPane = new JSplitPane();
        leftPanel = new JPanel();
        contentPanel = new JPanel();
        contentScroll = new JScrollPane();
        toolbarPanel = new JPanel();
        contentFilterButton = new IconToggleButton(
    			"/fr/ralvedor/tms/ressources/filtrer",
    	        "/fr/ralvedor/tms/ressources/filtrer-actif");
        searchPanel = new JPanel();
        searchField = new JTextField();
        searchLabel = new JLabel();
        propertiesButton = new JButton();
        refreshButton = new JButton();
        resultsPanel = new JPanel();
        logScroll = new JScrollPane();
        exportBarPanel = new JPanel();
        exportButton = new JButton();
        logFilterButton = new IconToggleButton(
    			"/fr/ralvedor/tms/ressources/filtrer",
    	        "/fr/ralvedor/tms/ressources/filtrer-actif");
        statusPanel = new JPanel();
        lastRetrieveLabel = new JLabel();
        errorLabel = new JLabel();
        lastLogLabel = new JLabel();

        //======== this ========
        setBorder(BorderFactory.createTitledBorder(""));
        addComponentListener(new ResizeListener(this));
        setLayout(new GridBagLayout());

        //======== mainPanel ========
        {
            mainPanel.setLayout(new GridBagLayout());

            //======== splitPane ========
            {
                // A resize weight of 0.5 shares any extra width evenly between the two sides.
                splitPane.setResizeWeight(0.5);
                // A zero preferred size lets the GridBag weights, not the children, decide how big
                // the split pane is.
                splitPane.setPreferredSize(new Dimension(0, 0));

                //======== leftPanel ========
                {
                    leftPanel.setPreferredSize(new Dimension(600, 163));
                    leftPanel.setLayout(new GridBagLayout());

                    //======== contentPanel ========
                    {
                        // Texts for this side come from the playlists manager bundle. The same
                        // variable is switched to another bundle before the refresh button is set
                        // up.
                        ResourceBundle bundleMessages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager"); //NOI18N
                        contentPanel.setBorder(BorderFactory.createTitledBorder(null, bundleMessages.getString("LBL_CONTENUS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
                        contentPanel.setLayout(new GridBagLayout());
                        GridBagConstraints gridBagConstraints = new GridBagConstraints();
                        gridBagConstraints.gridx = 0;
                        gridBagConstraints.gridy = 1;
                        gridBagConstraints.fill = GridBagConstraints.BOTH;
                        gridBagConstraints.weightx = 100.0;
                        gridBagConstraints.weighty = 100.0;
                        contentPanel.add(contentScroll, gridBagConstraints);

                        //======== toolbarPanel ========
                        {
                            // Toolbar cells from left to right by gridx: refresh 0, properties 1,
                            // search 2, content filter 3.
                            toolbarPanel.setLayout(new GridBagLayout());

                            //---- contentFilterButton ----
                            contentFilterButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer.png")));
                            contentFilterButton.setText(bundleMessages.getString("BTN_FILTRER")); //NOI18N
                            contentFilterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                            contentFilterButton.setBorderPainted(false);
                            contentFilterButton.setContentAreaFilled(false);
                            contentFilterButton.setHorizontalTextPosition(SwingConstants.CENTER);
                            contentFilterButton.setIconTextGap(0);
                            contentFilterButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-lo.png")));
                            contentFilterButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-hi.png")));
                            contentFilterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
                            // Each button gets its own forwarder instance holding this panel.
                            contentFilterButton.addActionListener(new ActionForwarder(this));
                            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
                            gridBagConstraints1.gridx = 3;
                            gridBagConstraints1.gridy = 0;
                            gridBagConstraints1.anchor = GridBagConstraints.EAST;
                            gridBagConstraints1.weightx = 1.0;
                            toolbarPanel.add(contentFilterButton, gridBagConstraints1);

                            //======== searchPanel ========
                            {
                                // The search box keeps at least 100 pixels of width when the
                                // toolbar shrinks.
                                searchPanel.setMinimumSize(new Dimension(100, 10));
                                searchPanel.setPreferredSize(new Dimension(100, 30));
                                searchPanel.setLayout(new GridBagLayout());

                                //---- searchField ----
                                searchField.setFont(new Font("Dialog", Font.PLAIN, 18));
                                GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
                                gridBagConstraints2.gridx = 1;
                                gridBagConstraints2.gridy = 0;
                                gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
                                gridBagConstraints2.weightx = 99.0;
                                gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
                                searchPanel.add(searchField, gridBagConstraints2);

                                //---- searchLabel ----
                                searchLabel.setText(bundleMessages.getString("LBL_FILTRE_MOT_CLE")); //NOI18N
                                GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
                                gridBagConstraints3.gridx = 0;
                                gridBagConstraints3.gridy = 0;
                                gridBagConstraints3.weightx = 1.0;
                                gridBagConstraints3.weighty = 100.0;
                                searchPanel.add(searchLabel, gridBagConstraints3);
                            }
                            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
                            gridBagConstraints4.gridx = 2;
                            gridBagConstraints4.gridy = 0;
                            gridBagConstraints4.fill = GridBagConstraints.BOTH;
                            gridBagConstraints4.anchor = GridBagConstraints.EAST;
                            gridBagConstraints4.weightx = 99.0;
                            toolbarPanel.add(searchPanel, gridBagConstraints4);

                            //---- propertiesButton ----
                            propertiesButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes.png")));
                            propertiesButton.setText(bundleMessages.getString("BTN_PROPRIETES")); //NOI18N
                            propertiesButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                            propertiesButton.setBorderPainted(false);
                            propertiesButton.setContentAreaFilled(false);
                            propertiesButton.setHorizontalTextPosition(SwingConstants.CENTER);
                            propertiesButton.setIconTextGap(0);
                            propertiesButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-lo.png")));
                            propertiesButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/proprietes-hi.png")));
                            propertiesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
                            propertiesButton.addActionListener(new ActionForwarder2(this));
                            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
                            gridBagConstraints5.gridx = 1;
                            gridBagConstraints5.gridy = 0;
                            gridBagConstraints5.anchor = GridBagConstraints.WEST;
                            gridBagConstraints5.weightx = 99.0;
                            toolbarPanel.add(propertiesButton, gridBagConstraints5);

                            //---- refreshButton ----
                            refreshButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir.png")));
                            // Refresh texts come from the weekly programming bundle, reusing the
                            // bundleMessages variable.
                            bundleMessages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo"); //NOI18N
                            refreshButton.setText(bundleMessages.getString("TOOLTIP_RAFRAICHIR")); //NOI18N
                            refreshButton.setToolTipText(bundleMessages.getString("TOOLTIP_RAFRAICHIR")); //NOI18N
                            refreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
                            refreshButton.setBorderPainted(false);
                            refreshButton.setContentAreaFilled(false);
                            refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
                            refreshButton.setIconTextGap(0);
                            refreshButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-lo.png")));
                            refreshButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-hi.png")));
                            refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
                            refreshButton.addActionListener(new ActionForwarder3(this));
                            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
                            gridBagConstraints6.gridx = 0;
                            gridBagConstraints6.gridy = 0;
                            gridBagConstraints6.anchor = GridBagConstraints.WEST;
                            gridBagConstraints6.weightx = 1.0;
                            gridBagConstraints6.insets = new Insets(0, 3, 0, 0);
                            toolbarPanel.add(refreshButton, gridBagConstraints6);
                        }
                        // The toolbar sits in row 0 above the content list in row 1. The list
                        // takes almost all the vertical weight, 100 against 1.
                        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
                        gridBagConstraints7.gridx = 0;
                        gridBagConstraints7.gridy = 0;
                        gridBagConstraints7.fill = GridBagConstraints.BOTH;
                        gridBagConstraints7.weighty = 1.0;
                        contentPanel.add(toolbarPanel, gridBagConstraints7);
                    }
                    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
                    gridBagConstraints8.gridx = 0;
                    gridBagConstraints8.gridy = 1;
                    gridBagConstraints8.gridheight = 2;
                    gridBagConstraints8.fill = GridBagConstraints.BOTH;
                    gridBagConstraints8.weightx = 30.0;
                    gridBagConstraints8.weighty = 50.0;
                    leftPanel.add(contentPanel, gridBagConstraints8);
                }
                splitPane.setLeftComponent(leftPanel);

                //======== resultsPanel ========
                {
                    // Texts on the results side come from the reports bundle.
                    ResourceBundle bundleMessages = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports"); //NOI18N
                    resultsPanel.setBorder(BorderFactory.createTitledBorder(null, bundleMessages.getString("LBL_RESULTATS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
                    resultsPanel.setPreferredSize(new Dimension(410, 150));
                    resultsPanel.setLayout(new GridBagLayout());
                    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
                    gridBagConstraints9.gridx = 0;
                    gridBagConstraints9.gridy = 1;
                    gridBagConstraints9.fill = GridBagConstraints.BOTH;
                    gridBagConstraints9.weightx = 100.0;
                    gridBagConstraints9.weighty = 100.0;
                    resultsPanel.add(logScroll, gridBagConstraints9);

                    //======== exportBarPanel ========
                    {
                        // Export bar cells: log filter at gridx 1 and export at gridx 2, both
                        // anchored east.
                        exportBarPanel.setLayout(new GridBagLayout());

                        //---- exportButton ----
                        exportButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/exporter.png")));
                        exportButton.setText(bundleMessages.getString("BTN_EXPORTER")); //NOI18N
                        exportButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                        exportButton.setBorderPainted(false);
                        exportButton.setContentAreaFilled(false);
                        exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
                        exportButton.setIconTextGap(0);
                        exportButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/exporter-lo.png")));
                        exportButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/exporter-hi.png")));
                        exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
                        exportButton.addActionListener(new ActionForwarder4(this));
                        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
                        gridBagConstraints10.gridx = 2;
                        gridBagConstraints10.gridy = 0;
                        gridBagConstraints10.anchor = GridBagConstraints.EAST;
                        gridBagConstraints10.weightx = 1.0;
                        exportBarPanel.add(exportButton, gridBagConstraints10);

                        //---- logFilterButton ----
                        logFilterButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer.png")));
                        // This label is read straight from the playlists manager bundle, because
                        // bundleMessages refers to the reports bundle at this point.
                        logFilterButton.setText(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager").getString("BTN_FILTRER")); //NOI18N
                        logFilterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
                        logFilterButton.setBorderPainted(false);
                        logFilterButton.setContentAreaFilled(false);
                        logFilterButton.setHorizontalTextPosition(SwingConstants.CENTER);
                        logFilterButton.setIconTextGap(0);
                        logFilterButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-lo.png")));
                        logFilterButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-hi.png")));
                        logFilterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
                        logFilterButton.addActionListener(new ActionForwarder5(this));
                        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
                        gridBagConstraints11.gridx = 1;
                        gridBagConstraints11.gridy = 0;
                        gridBagConstraints11.anchor = GridBagConstraints.EAST;
                        gridBagConstraints11.weightx = 100.0;
                        exportBarPanel.add(logFilterButton, gridBagConstraints11);
                    }
                    GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
                    gridBagConstraints12.gridx = 0;
                    gridBagConstraints12.gridy = 0;
                    gridBagConstraints12.fill = GridBagConstraints.BOTH;
                    gridBagConstraints12.weighty = 1.0;
                    resultsPanel.add(exportBarPanel, gridBagConstraints12);
                }
                splitPane.setRightComponent(resultsPanel);
            }
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.fill = GridBagConstraints.BOTH;
            gridBagConstraints13.weightx = 100.0;
            gridBagConstraints13.weighty = 100.0;
            // Leaves a 10-pixel gap on the right and a 5-pixel gap below the split pane.
            gridBagConstraints13.insets = new Insets(0, 0, 5, 10);
            mainPanel.add(splitPane, gridBagConstraints13);

            //======== statusPanel ========
            {
                // Three status rows, each with weighty 33: last complete retrieval, errors in bold
                // red, and last centralized send. refreshStatus replaces the placeholder text in
                // local mode; central mode hides the panel.
                statusPanel.setLayout(new GridBagLayout());

                //---- lastRetrieveLabel ----
                lastRetrieveLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
                lastRetrieveLabel.setText("Status");
                GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
                gridBagConstraints14.gridx = 0;
                gridBagConstraints14.gridy = 0;
                gridBagConstraints14.anchor = GridBagConstraints.LINE_START;
                gridBagConstraints14.weightx = 100.0;
                gridBagConstraints14.weighty = 33.0;
                statusPanel.add(lastRetrieveLabel, gridBagConstraints14);

                //---- errorLabel ----
                errorLabel.setFont(new Font("Dialog", Font.BOLD, 12));
                errorLabel.setForeground(new Color(255, 0, 0));
                errorLabel.setText("Status");
                GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
                gridBagConstraints15.gridx = 0;
                gridBagConstraints15.gridy = 1;
                gridBagConstraints15.anchor = GridBagConstraints.LINE_START;
                gridBagConstraints15.weighty = 33.0;
                gridBagConstraints15.insets = new Insets(3, 0, 3, 0);
                statusPanel.add(errorLabel, gridBagConstraints15);

                //---- lastLogLabel ----
                lastLogLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
                lastLogLabel.setText("Status");
                GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
                gridBagConstraints16.gridx = 0;
                gridBagConstraints16.gridy = 2;
                gridBagConstraints16.anchor = GridBagConstraints.LINE_START;
                gridBagConstraints16.weightx = 100.0;
                gridBagConstraints16.weighty = 33.0;
                statusPanel.add(lastLogLabel, gridBagConstraints16);
            }
            GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
            gridBagConstraints17.gridx = 0;
            gridBagConstraints17.gridy = 1;
            gridBagConstraints17.fill = GridBagConstraints.BOTH;
            gridBagConstraints17.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints17.weighty = 1.0;
            gridBagConstraints17.insets = new Insets(0, 5, 5, 0);
            mainPanel.add(statusPanel, gridBagConstraints17);
        }

        //---- layeredPane ----
        layeredPane.setLayer(mainPanel, JLayeredPane.MODAL_LAYER.intValue());
        layeredPane.add(mainPanel);
        mainPanel.setBounds(0, 0, 42, 64);

        //======== this ========
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints18.weightx = 100.0;
        gridBagConstraints18.weighty = 100.0;
        // layeredPane fills the whole panel with full weight in both directions.
        add(layeredPane, gridBagConstraints18);
    }
}
