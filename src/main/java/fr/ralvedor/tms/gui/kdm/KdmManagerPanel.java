/*
 * Shows the KDM list in a table and runs the actions on it: delete, transfer, reload, fetch from a
 * mailbox, import from a library, export to a library and add files from disk. Every action first
 * chooses one of three modes: local (the model is not a TabletWebServiceClient and display mode is
 * off), tablet (the model is a TabletWebServiceClient) or display mode. It then hands the work to
 * a helper task or a new thread that reports through the shared progressPanel. Fresh rows come
 * back through updateTable, which queues the table reload on the Swing event thread. Each table
 * row keeps its KdmEntry in model column 6, so handlers that start from a selection convert view
 * indices to model indices first.
 */
package fr.ralvedor.tms.gui.kdm;

import chrriis.dj.nativeswing.swtimpl.components.JDirectoryDialog;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.gui.library.LibraryImportJob;
import fr.ralvedor.tms.gui.programmationhebdo.readytheater.ReadyTheaterScheduleLoader;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;

/**
 * A Swing panel whose fields are the widgets built in initComponents plus state shared with the
 * helper tasks in this package: the KDM folder path, the keyword list, the per-server maps and the
 * progress overlay.
 */
public class KdmManagerPanel extends BasePanel {
    private ArrayList<Salle> servers;
    private JLabel toTransferLegendLabel;
    private JLabel presentLegendLabel;
    private JLabel expiringLegendLabel;
    private JLabel expiredLegendLabel;
    private JLabel unknownServerLegendLabel;
    private JLabel folderLabel;
    private JLabel filterLabel;
    private JPanel buttonPanel;
    private JPanel filterPanel;
    private JPanel spacerPanel;
    private JPanel legendPanel;
    private JPanel folderPanel;
    private JButton deleteButton;
    private JButton transferButton;
    private JButton refreshButton;
    private JButton mailboxButton;
    private JButton importButton;
    private JButton exportButton;
    private JButton browseButton;
    private JButton openFolderButton;
    JButton filterButton;
    JXPanel topPanel;
    JLayeredPane layeredPane;
    JTextField filterField;
    JXTable kdmTable;
    JTextField folderField;
    /**
     * Selection flag per room. Like the other per-server maps it stays null until initLists runs,
     * and it is reached through its package getter.
     */
    HashMap<Salle, Boolean> serverSelection;
    HashMap<TabletWebServiceClient, Boolean> playerSelection;
    /**
     * Keywords last confirmed in the filter dialog. The dialog opens with them preselected the
     * next time.
     */
    ArrayList<String> filterWords;
    JScrollPane scrollPane;
    /**
     * KDM labels and values grouped by room. It is created in initLists and exposed through
     * getServerKdms.
     */
    private HashMap<Salle, ArrayList<LabelValue>> serverKdms;
    private HashMap<Salle, ArrayList<EncodedText>> serverTasks;
    /**
     * Overlay added to layeredPane in the constructor. It is passed to the transfer, import and
     * mailbox jobs so they can show progress over topPanel.
     */
    ProgressPanel progressPanel;
    MainTMS tms;
    /**
     * Set once in the constructor when the schedule loader has offset 1. While it is true,
     * updateDeleteButton keeps the delete button disabled for every account.
     */
    private boolean deleteRestricted;

    /**
     * Builds only the widgets. tms stays null, so any handler or loadRows call on a panel made
     * this way dereferences null.
     */
    public KdmManagerPanel() {
        this.initComponents();
    }

    /**
     * Builds the widgets, adapts them to the running mode and loads the first set of rows. The
     * order matters: progressPanel must exist before loadRows can start work that reports to it,
     * and filterWords must exist before any filter is built.
     */
    public KdmManagerPanel(MainTMS tms, ReadyTheaterScheduleLoader loader) {
        this.tms = tms;
        this.initComponents();
        // A disconnected instance hides the transfer button. The other buttons stay visible.
        if (tms.isDisconnected()) {
            this.transferButton.setVisible(false);
        }

        // A null loader leaves deletion governed by the account rights alone. Only offset 1 blocks
        // it.
        if (loader != null && loader.getOffset() == 1) {
            this.deleteRestricted = true;
            this.deleteButton.setEnabled(false);
        }

        // The folder row is always hidden here, but folderField still holds the working folder
        // read by receive, mailbox and browse.
        this.folderPanel.setVisible(false);
        this.exportButton.setVisible(!tms.isDisplayMode());
        this.importButton.setVisible(!tms.isDisplayMode());
        this.deleteButton.setVisible(!tms.isDisplayMode());
        // Widths are equalised after the visibility changes above, so the buttons that remain get
        // a common width.
        GuiUtils.equalizeButtonWidths(this.buttonPanel);
        GuiUtils.setScrollBarSizes(this);
        this.progressPanel = new ProgressPanel(tms, this.layeredPane, this.topPanel);
        this.layeredPane.add(this.progressPanel);
        // The KDM folder comes from the settings. openFolderButtonActionPerformed can later
        // replace it.
        String defaultPath = ConfigSettings.getKdmFolder();
        this.folderField.setText(defaultPath);
        this.filterWords = new ArrayList();
        // The first load is done with the flag true. loadRows also refreshes the delete button
        // state for the current account.
        this.loadRows(true);
        // The keyword listener is attached only after the first load, so the initial text change
        // does not trigger filtering.
        this.filterField.getDocument().addDocumentListener(new FilterDocumentListener(this));
    }

    /**
     * Creates empty per-server collections and discards any earlier content. The constructors
     * never call it, so it must run before the getters are used.
     */
    public final void initLists() {
        this.servers = new ArrayList();
        this.serverSelection = new HashMap();
        this.serverKdms = new HashMap();
        this.serverTasks = new HashMap();
        this.playerSelection = new HashMap();
    }

    /**
     * Returns the text of the read-only folder field. It is the same path receive and browse use
     * as the KDM folder.
     */
    protected final String getFolderPath() {
        return this.folderField.getText();
    }

    protected final ArrayList<Salle> getServers() {
        return this.servers;
    }

    protected final HashMap<Salle, Boolean> getServerSelection() {
        return this.serverSelection;
    }

    public final HashMap<TabletWebServiceClient, Boolean> getPlayerSelection() {
        return this.playerSelection;

    }

    protected final HashMap<Salle, ArrayList<LabelValue>> getServerKdms() {
        return this.serverKdms;
    }

    protected final HashMap<Salle, ArrayList<EncodedText>> getServerTasks() {
        return this.serverTasks;
    }

    /**
     * Callable from any thread. It wraps the arguments in a SalleTableLoadTask and queues it on
     * the Swing event thread, so the table has not changed yet when this method returns. Workers
     * pass null cpls and commonYears when they have none.
     */
    public final void updateTable(boolean userZipped, ArrayList<KdmEntry> kdms, String status, String time, ArrayList<File> cpls, ArrayList<String> commonYears, boolean showProgress) {
        Runnable runnable = new SalleTableLoadTask(this,
                status, time, kdms, showProgress, cpls, commonYears, userZipped);
        SwingUtilities.invokeLater(runnable);

    }

    /**
     * Reloads KDMs by the route that fits the mode. Local mode checks its folders first and runs a
     * SessionTask, display mode uses an AsyncJoiner and tablet mode runs a BackgroundStarterTask
     * on a new thread. The flag is passed on to whichever task runs.
     */
    public final void receive(boolean userZipped) {
        File file = new File(this.folderField.getText());
        if (!(this.tms.getModel() instanceof TabletWebServiceClient) && !tms.isDisplayMode()) {
            // Without FTP the KDM folder itself must exist. If it is missing the user is warned
            // with its absolute path and nothing is started.
            if (!ConfigSettings.isKdmFtpConfigured() && !file.exists()) {
                GuiUtils.showMessageDialog(tms, "<html><body>" + Messages.getPlaylistsManagerMessage("MSG_DOSSIER_INTROUVABLE") + "<br/>" + file.getAbsolutePath() + "</body></html>", tms.getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            // With FTP the KDM folder is not used. Instead a KDM subfolder of the log directory
            // must exist or be created. Short-circuiting means file is reassigned to that
            // subfolder only when FTP is configured, so without FTP the session starts straight
            // away.
            if (!ConfigSettings.isKdmFtpConfigured() || (file = new File(LogManager.getLogDirectory() + File.separator + "KDM")).exists() || file.mkdir()) {
                SessionTask task = new SessionTask(this, userZipped);
                task.start();
                return;
            }
            // Reached only when FTP is configured and the temporary KDM folder could not be
            // created. The message names that folder's path.
            String message = Messages.getFormattedUserManagementMessage("MSG_DOSSIER_TEMPORAIRE_INCREABLE", new Object[]{file.getPath()});
            GuiUtils.showMessageDialog(tms, message, tms.getTitle(), JOptionPane.WARNING_MESSAGE);
        } else {
            // The else branch covers both tablet mode and display mode. Display mode is tested
            // first because the tablet client needs a separate background starter.
            if (this.tms.isDisplayMode()) {
                AsyncJoiner starter = new AsyncJoiner(this.tms, this, this.progressPanel, userZipped);
                starter.start();
            } else {
                Runnable task = new BackgroundStarterTask(this, userZipped);
                Thread thread = new Thread(task);
                thread.start();
            }

        }
    }

    /**
     * Despite the name, this is the deletion path. deleteButtonActionPerformed sends it the chosen
     * entries. Local mode runs a ListLoadTask, tablet mode a SuppressionStarter that reports to
     * the progress panel. Display mode takes the local branch here.
     */
    private void transferKdms(ArrayList<KdmEntry> rows) {
        if (!(this.tms.getModel() instanceof TabletWebServiceClient)) {
            ListLoadTask task = new ListLoadTask(this, rows);
            task.start();
        } else {
            SuppressionStarter starter = new SuppressionStarter(this.tms, this, this.progressPanel, rows);
            starter.start();
        }

    }

    /**
     * Transfers every row still waiting, after one confirmation. With showError false nothing is
     * said when there is nothing to do. A license check runs only after the user has confirmed.
     * Any exception is reported through HypervisorDao.showError.
     */
    void autoTransfer(boolean showError) {
        try {
            KdmTableModel model = (KdmTableModel) this.kdmTable.getModel();
            ArrayList<Integer> rows = new ArrayList();

            // Walks the model, not the view, so rows hidden by the keyword filter are still
            // candidates. The indices collected are model indices, as transferRows expects.
            for (int row = 0; row < model.getRowCount(); ++row) {
                KdmEntry kdm = (KdmEntry) model.getValueAt(row, 6);
                // Rows kept are status 0, or status 4 with content absent. For example, statuses
                // 0, 4 with content present, 4 with content absent and 2 keep only the first and
                // third rows.
                if (kdm.getStatus() != 0 && kdm.getStatus() != 4 || kdm.getStatus() == 4 && kdm.isPresent()) {
                    continue;
                }

                rows.add(row);
            }

            if (rows.isEmpty()) {
                if (showError) {
                    GuiUtils.showMessageDialog(this.tms, Messages.getPlaylistsManagerMessage("MSG_TRANSFERT_AUTO_RIEN"), this.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                }

            } else {
                String message = Messages.getPlaylistsManagerMessage("MSG_CONFIRM_TRANSFERT_AUTO");
                // Any answer other than 1 goes on to transfer. A 1 returned by the dialog stops
                // here silently.
                if (1 != GuiUtils.showConfirmDialog(this.tms, message, this.tms.getTitle(), 0)) {
                    // With an expired license the license dialog is shown instead and no transfer
                    // starts.
                    if (this.tms.isLicenseExpired()) {
                        GuiUtils.showLicenseDialog(this.tms);
                    } else {
                        this.transferRows(rows);
                    }

                }
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, this);
        }

    }

    /**
     * Takes model row indices and starts the transfer for the current mode. Local mode resolves
     * the indices to KdmEntry objects before starting a KdmTransferJob. The other modes pass the
     * raw indices and the table model to a TransferProgress observer run on a new thread.
     */
    private void transferRows(ArrayList<Integer> rows) {
        if (!(this.tms.getModel() instanceof TabletWebServiceClient) && !this.tms.isDisplayMode()) {
            KdmTableModel model = (KdmTableModel) this.kdmTable.getModel();
            ArrayList<KdmEntry> selectedRows = new ArrayList();
            // Each index is read as a model index, without view conversion. Callers must already
            // have converted their selections.
            Iterator iterator = rows.iterator();

            while (iterator.hasNext()) {
                int index = (Integer) iterator.next();
                selectedRows.add((KdmEntry) model.getValueAt(index, 6));
            }

            KdmTransferJob starter = new KdmTransferJob(this.tms, this, this.progressPanel, selectedRows);
            starter.start();
        } else if (this.tms.isDisplayMode()) {
            TransferProgress myObserver = new TransferProgress(this.tms, this, this.progressPanel, (KdmTableModel) this.kdmTable.getModel(), rows);
            TransferDispatcher disp = new TransferDispatcher(myObserver);
            Thread thread = new Thread(disp);
            thread.start();
        } else {
            TransferProgress myObserver = new TransferProgress(this.tms, this, this.progressPanel, (KdmTableModel) this.kdmTable.getModel(), rows);
            KdmTransferTask disp = new KdmTransferTask(myObserver);
            Thread thread = new Thread(disp);
            thread.start();
        }

    }

    /**
     * Builds the keyword row filter from the given words and switches the filter toggle to its off
     * state first. filterButton is always an IconToggleButton from initComponents, and the
     * instanceof check only guards the cast.
     */
    RowFilter<Object, Object> createRowFilter(ArrayList<String> commonYears) {
        if (this.filterButton instanceof IconToggleButton) {
            ((IconToggleButton) this.filterButton).setOff();
        }

        return new RoomRowFilter(this, commonYears);
    }

    /**
     * Sends the selected KDMs to the chosen server. Each selected view row is converted to its
     * model row, read from column 6 and logged. The entries then go to a TransferRequest2 on a new
     * thread in tablet mode, or to a ContentLoadTask otherwise.
     */
    private void exportKdms(ServerConfig currentServer) {
        try {
            KdmTableModel model = (KdmTableModel) this.kdmTable.getModel();
            int[] values = this.kdmTable.getSelectedRows();
            int count = values.length;
            if (count > 0) {
                ArrayList<KdmEntry> kdms = new ArrayList();
                int[] rowArray = values;
                int rowCount = values.length;

                for (int idx = 0; idx < rowCount; ++idx) {
                    int value = rowArray[idx];
                    // convertRowIndexToModel keeps the correct entry when the table is sorted or
                    // filtered. Using the view index directly would pick another row's KDM.
                    KdmEntry kdm = (KdmEntry) model.getValueAt(this.kdmTable.convertRowIndexToModel(value), 6);
                    kdms.add(kdm);
                    this.logAction("Export KDM " + kdm.getCplName() + " (" + kdm.getUuid() + ") to " + currentServer.getLabel() + "(" + currentServer.getHost() + ")");
                }

                if (kdms.isEmpty()) {
                    return;
                }

                // Display mode does not branch here. Only the tablet client model takes the
                // TransferRequest2 route.
                if (this.tms.getModel() instanceof TabletWebServiceClient) {
                    TransferRequest2 request = new TransferRequest2(this.tms, currentServer, kdms, this.progressPanel);
                    TransferRunner starter = new TransferRunner(request);
                    Thread thread = new Thread(starter);
                    thread.start();
                } else {
                    ContentLoadTask starter = new ContentLoadTask(this, currentServer, kdms);
                    starter.start();
                }
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, this);
        }

    }

    /**
     * Reads the model's KDM list on the calling thread, then hands it to updateTable. Both mode
     * branches make the same call. The progress indicator is requested only in tablet mode.
     */
    public final void loadRows(boolean showError) {
        this.updateDeleteButton();
        ArrayList kdms;
        if (!this.tms.isDisplayMode()) {
            kdms = this.tms.getModel().getKdms(this.tms);
        } else {
            kdms = this.tms.getModel().getKdms(this.tms);
        }

        // The flag is passed as updateTable's first argument. Status and time are empty and there
        // are no CPL or year lists.
        this.updateTable(showError, kdms, "", "", null, null, this.tms.getModel() instanceof TabletWebServiceClient);
    }

    /**
     * Groups KDM entries into ItemGroups and saves them through the model. Local mode groups by
     * origin room and display mode by tablet client. It is static synchronized, so calls from
     * every panel run one at a time. A null MainTMS does nothing.
     */
    public static synchronized void groupByServer(MainTMS myMainTMS, ArrayList<KdmEntry> kdms) {
        if (myMainTMS != null) {
            ArrayList<ItemGroup> groups = new ArrayList();
            ArrayList scheduleList;
            KdmEntry row;
            Iterator iterator;
            if (!myMainTMS.isDisplayMode()) {
                HashMap<Salle, ArrayList<ScheduleRequest>> serverGroups = new HashMap();
                ArrayList<Salle> list;
                if (LicenceChecker.isDisconnected()) {
                    list = myMainTMS.getRooms();
                } else {
                    list = myMainTMS.getRooms();
                }

                Salle server;
                // The map gets a key for every room, and also one for the parent of any room that
                // has a parent screen. The update clause adds the room itself after the body has
                // added its parent. With rooms A and B, where B's parent is P, the keys are A, B
                // and P, each mapped to an empty list.
                for (iterator = list.iterator(); iterator.hasNext(); serverGroups.put(server, new ArrayList())) {
                    server = (Salle) iterator.next();
                    if (server.hasParentScreen()) {
                        serverGroups.put(server.getParent(), new ArrayList());
                    }
                }

                ArrayList<ScheduleRequest> missing = new ArrayList();
                Iterator kdmIterator = kdms.iterator();

                while (kdmIterator.hasNext()) {
                    row = (KdmEntry) kdmIterator.next();
                    // An entry with no origin goes to a separate list. Any other entry is added to
                    // the list keyed by its origin room, so the origin must be one of the keys
                    // built above.
                    if (row.getOrigin() == null) {
                        missing.add(new ScheduleRequest(row));
                    } else {
                        scheduleList = (ArrayList) serverGroups.get(row.getOrigin());
                        scheduleList.add(new ScheduleRequest(row));
                    }
                }

                // The list of entries without an origin is always added first, with a null name,
                // even when empty. For example, e1 from A and e2 with no origin give [e2] first,
                // then A with [e1], then B and P with empty lists.
                groups.add(new ItemGroup(missing, null, null));
                // The room groups follow in HashMap iteration order, which is not the room list
                // order. Rooms without entries still get an empty group.
                iterator = serverGroups.keySet().iterator();

                while (iterator.hasNext()) {
                    server = (Salle) iterator.next();
                    scheduleList = (ArrayList) serverGroups.get(server);
                    groups.add(new ItemGroup(scheduleList, server.getName2(), null));
                }
            } else {
                HashMap<TabletWebServiceClient, ArrayList<ScheduleRequest>> clients = new HashMap();

                iterator = myMainTMS.getTabletClients().iterator();

                TabletWebServiceClient client;
                while (iterator.hasNext()) {
                    client = (TabletWebServiceClient) iterator.next();
                    clients.put(client, new ArrayList());
                }

                iterator = kdms.iterator();

                while (iterator.hasNext()) {
                    row = (KdmEntry) iterator.next();
                    // In display mode the certificate value is the key for the client map. Entries
                    // with a null certificate are left out of every group.
                    if (row.getCertificate() != null) {
                        ArrayList<ScheduleRequest> list = (ArrayList) clients.get(row.getCertificate());
                        list.add(new ScheduleRequest(row));
                    }
                }

                iterator = clients.keySet().iterator();

                while (iterator.hasNext()) {
                    client = (TabletWebServiceClient) iterator.next();
                    scheduleList = (ArrayList) clients.get(client);
                    groups.add(new ItemGroup(scheduleList, client.getName()));
                }
            }

            // One save covers all groups built in either branch.
            myMainTMS.getModel().saveItemGroups(groups);
        }
    }

    /**
     * Records the action with the current account as a local TMS event in the KDM category.
     * Import, export and mailbox handlers call it with readable descriptions.
     */
    public final void logAction(String message) {
        this.tms.getModel().notifyUserLogin("Local", this.tms.getCurrentAccount(), "TMS", "KDM", message);
    }

    /**
     * Runs on every loadRows, so the button follows the current account each time the list
     * reloads.
     */
    private void updateDeleteButton() {
        UserAccount userAccount = this.tms.getCurrentAccount();
        // Unless the loader restricts deletion, admin and service accounts may delete; other
        // accounts need the profile permission.
        if (!this.deleteRestricted && (userAccount.isAdminOrService() || userAccount.getTmsProfile().isKDMDeleteKDM())) {
            this.deleteButton.setEnabled(true);
        } else {
            this.deleteButton.setEnabled(false);
        }

    }

    /**
     * Sets fonts, sizes and column widths, and removes or moves columns depending on the mode.
     * Width values are read from the message bundle and parsed as integers, so a non-numeric entry
     * throws NumberFormatException. Removing columns only affects the view: column 6 of the model
     * stays readable through the model.
     */
    void configureTable(JXTable table) {
        table.setFont(new Font("Dialog", Font.PLAIN, 18));
        table.setRowHeight(32);
        table.getTableHeader()
                .setPreferredSize(new Dimension((int) table.getTableHeader().getPreferredSize().getWidth(), 32));
        // Every named model column gets the status renderer, so each cell can be drawn by KDM
        // state.
        for (int i = 0; i < KdmTableModel.columnNames.size(); i++) {
            table.getColumn(KdmTableModel.columnNames.get(i)).setCellRenderer(new KdmStatusCellRenderer());
        }
        // Multi-row delete, transfer and export rely on multiple-interval selection.
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Start and end date columns share one preferred width and one maximum width, which keeps
        // the two dates aligned.
        int dateWidth = new Integer(Messages.getPlaylistsManagerMessage("PREF_WIDTH_COLONNES_DATES"));
        table.getColumn(KdmTableModel.startDateColumn).setPreferredWidth(dateWidth);
        table.getColumn(KdmTableModel.endDateColumn).setPreferredWidth(dateWidth);
        table.getColumn(KdmTableModel.roomColumn).setPreferredWidth(new Integer(Messages.getPlaylistsManagerMessage("PREF_WIDTH_COLONNE_SALLE")));
        int maxDateWidth = new Integer(Messages.getPlaylistsManagerMessage("MAX_WIDTH_COLONNES_DATES"));
        table.getColumn(KdmTableModel.startDateColumn).setMaxWidth(maxDateWidth);
        table.getColumn(KdmTableModel.endDateColumn).setMaxWidth(maxDateWidth);
        table.getColumn(KdmTableModel.roomColumn).setMaxWidth(new Integer(Messages.getPlaylistsManagerMessage("MAX_WIDTH_COLONNE_SALLE")));
        table.getColumn(KdmTableModel.contentPresentColumn).setMaxWidth(new Integer(Messages.getPlaylistsManagerMessage("MAX_WIDTH_COLONNE_PRESENCE")));
        table.getColumn(KdmTableModel.contentPresentColumn).setPreferredWidth(new Integer(Messages.getPlaylistsManagerMessage("PREF_WIDTH_COLONNE_PRESENCE")));
        table.getColumn(KdmTableModel.kdmInstalledColumn).setMaxWidth(new Integer(Messages.getPlaylistsManagerMessage("MAX_WIDTH_COLONNE_PRESENCE")));
        table.getColumn(KdmTableModel.kdmInstalledColumn).setPreferredWidth(new Integer(Messages.getPlaylistsManagerMessage("PREF_WIDTH_COLONNE_PRESENCE")));
        // The column with an empty header is fixed at 36 pixels by making the preferred and
        // maximum widths equal.
        table.getColumn("").setPreferredWidth(36);
        table.getColumn("").setMaxWidth(36);
        // The LIGNE_KDM column is hidden in every mode.
        table.removeColumn(table.getColumn("LIGNE_KDM"));
        // Outside display mode the cinema column is removed and configuration ends. The column
        // move below applies to display mode only.
        if (!this.tms.isDisplayMode()) {
            table.removeColumn(table.getColumn(KdmTableModel.cinemaLabel));
            return;
        }
        // In player mode the player column is shown right after the first column
        table.moveColumn(7, 1);
    }

    /**
     * The resize work is deferred so that ResizeViewTask runs after the current resize event has
     * finished on the event thread.
     */
    void formComponentResized(ComponentEvent evt) {
        SwingUtilities.invokeLater(new ResizeViewTask(this));
    }

    /**
     * Lets the user choose a new KDM folder. A real change updates the field, stores the path in
     * the user preferences under KDM_FOLDER and reloads the list. Dialog errors are reported
     * against the main window.
     */
    void openFolderButtonActionPerformed(ActionEvent evt) {
        try {
            JDirectoryDialog dialog = new JDirectoryDialog();
            dialog.setSelectedDirectory(this.folderField.getText());
            dialog.show(this);
            String selectedDirectory = dialog.getSelectedDirectory();
            // A null or empty result means the dialog was cancelled. Choosing the same folder
            // again is ignored, so no needless reload happens.
            if (selectedDirectory != null && !"".equals(selectedDirectory)
                    && !selectedDirectory.equals(this.folderField.getText())) {
                this.folderField.setText(selectedDirectory);
                // The preference node is the one for MainTMS's package, so the key is shared with
                // any other code using that node.
                Preferences preferences = Preferences.userNodeForPackage(MainTMS.class);
                preferences.put("KDM_FOLDER", selectedDirectory);
                this.receive(true);
            }
        } catch (Exception ex) {
            HypervisorDao.showError(ex, this.tms);
        }
    }

    /**
     * With rows selected, it confirms and then deletes exactly those rows. With nothing selected,
     * a dialog lets the user pick categories to delete. The entries go to transferKdms, which runs
     * the deletion for the current mode.
     */
    void deleteButtonActionPerformed(ActionEvent evt) {
        try {
            int[] selectedRows = this.kdmTable.getSelectedRows();
            int length = selectedRows.length;
            if (length > 0) {
                String message;
                // More than one row uses the plural message with the count filled in. A single row
                // uses the singular one.
                if (length > 1) {
                    message = Messages.getFormattedUserManagementMessage("MSG_CONFIRM_SUPPRIMER_KDMS", new Object[]{Integer.valueOf(length)});
                } else {
                    message = Messages.getPlaylistsManagerMessage("MSG_CONFIRM_SUPPRIMER_KDM");
                }
                // Only a Yes (0) deletes; No or closing the question cancels.
                if (0 != GuiUtils.showConfirmDialog(this.tms, message, this.tms.getTitle(), 0)) {
                    return;
                }
                ArrayList<KdmEntry> kdms = new ArrayList();
                KdmTableModel model = (KdmTableModel) this.kdmTable.getModel();
                // Selected view rows are converted to model rows before reading the entry from
                // column 6.
                for (int selectedRow : selectedRows) {
                    kdms.add((KdmEntry) model.getValueAt(this.kdmTable.convertRowIndexToModel(selectedRow), 6));
                }
                this.transferKdms(kdms);
                return;
            }
            // Nothing selected: let the user pick which kinds of KDM to delete
            KdmDeletionDialog dialog = new KdmDeletionDialog(this.tms, true);
            // A null list means the dialog was closed without choosing. Null and an empty list
            // both cancel without a message.
            ArrayList options = dialog.getSelectedOptions();
            dialog.dispose();
            if (options == null || options.isEmpty()) {
                return;
            }
            KdmTableModel model = (KdmTableModel) this.kdmTable.getModel();
            ArrayList<KdmEntry> kdms = new ArrayList();
            // This scan runs over the model, so rows hidden by the keyword filter can also be
            // deleted.
            for (int row = 0; row < model.getRowCount(); row++) {
                KdmEntry kdm = (KdmEntry) model.getValueAt(row, 6);
                // Options 0, 2 and 1 are tested in that order in an else-if chain, so an entry
                // matching several options is added only once. Option 2 takes entries that are
                // whose content is absent and which are not installed. Option 1 takes entries without an origin.
                if (options.contains(0) && kdm.isExpired()) {
                    kdms.add(kdm);
                } else if (options.contains(2) && !kdm.isReady() && !kdm.isPresent()) {
                    kdms.add(kdm);
                } else if (options.contains(1) && kdm.getOrigin() == null) {
                    kdms.add(kdm);
                }
            }
            // An empty result still reaches transferKdms. What happens with no entries depends on
            // the task it starts.
            this.transferKdms(kdms);
        } catch (Exception ex) {
            HypervisorDao.showError(ex, this);
        }
    }

    /**
     * With nothing selected it falls back to autoTransfer(true), which asks for confirmation. With
     * a selection it transfers at once the selected rows that are still waiting, without asking.
     */
    void transferButtonActionPerformed(ActionEvent evt) {
        try {
            KdmTableModel model = (KdmTableModel) this.kdmTable.getModel();
            int[] selectedRows = this.kdmTable.getSelectedRows();
            int length = selectedRows.length;
            if (length <= 0) {
                this.autoTransfer(true);
                return;
            }
            ArrayList<Integer> rows = new ArrayList();
            for (int selectedRow : selectedRows) {
                int modelRow = this.kdmTable.convertRowIndexToModel(selectedRow);
                KdmEntry kdm = (KdmEntry) model.getValueAt(modelRow, 6);
                // Same rule as autoTransfer: status 0, or status 4 with content absent. Selecting
                // rows with statuses 0, 4 present and 4 absent keeps the first and third model
                // rows.
                if (kdm.getStatus() == 0 || kdm.getStatus() == 4 && !kdm.isPresent()) {
                    rows.add(Integer.valueOf(modelRow));
                }
            }
            // If every selected row is already done, the same message as the automatic transfer is
            // shown.
            if (rows.isEmpty()) {
                GuiUtils.showMessageDialog(this.tms, Messages.getPlaylistsManagerMessage("MSG_TRANSFERT_AUTO_RIEN"), this.tms.getTitle(), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The list holds model indices, as transferRows expects.
            this.transferRows(rows);
        } catch (Exception ex) {
            HypervisorDao.showError(ex, this);
        }
    }

    /**
     * Refresh is a full reload with the flag true. It goes through the same folder checks as the
     * other reload paths.
     */
    void refreshButtonActionPerformed(ActionEvent evt) {
        this.receive(true);
    }

    /**
     * Opens the keyword dialog with the current words. A null result leaves the filter and the
     * words unchanged.
     */
    void filterButtonActionPerformed(ActionEvent evt) {
        KeywordFilterDialog dialog = new KeywordFilterDialog(this.tms, this.filterWords, true);
        ArrayList words = dialog.getSelectedWords();
        dialog.dispose();
        if (words != null) {
            // The new filter replaces the old one on the table. createRowFilter also turns the
            // toggle off. The words are kept afterwards for the next opening of the dialog.
            this.kdmTable.setRowFilter(this.createRowFilter(words));
            this.filterWords = words;
        }
    }

    /**
     * Fetches KDMs from a mailbox by a different route per mode. Display mode starts a KdmBatch,
     * tablet mode asks the server whether its mailbox is configured and then for a date, and local
     * mode checks its folders and the stored mailbox account first.
     */
    void mailboxButtonActionPerformed(ActionEvent evt) {
        if (this.tms.getModel() instanceof TabletWebServiceClient || this.tms.isDisplayMode()) {
            // Display mode needs no date: the batch starts at once on its own thread.
            if (this.tms.isDisplayMode()) {
                KdmBatch job = new KdmBatch(this.tms, this, this.progressPanel);
                BatchRunner runner = new BatchRunner(job);
                Thread thread = new Thread(runner);
                thread.start();
                return;
            }
            try {
                // The remote call can fail. Any exception in this block shows the
                // could-not-reach-cinema message and then the error details.
                boolean mailboxConfigured = ((TabletWebServiceClient) this.tms.getModel()).isKdmMailboxConfigured();
                if (mailboxConfigured) {
                    KdmDateDialog dialog = new KdmDateDialog(this.tms, true);
                    // Only a confirmed dialog starts the request. The dialog is disposed in both
                    // cases.
                    if (dialog.isConfirmed()) {
                        Calendar calendar = dialog.getSelectedDate();
                        ScheduledRequest job = new ScheduledRequest(this.tms, this, this.progressPanel, calendar);
                        ScheduledRunner runner = new ScheduledRunner(job);
                        Thread thread = new Thread(runner);
                        thread.start();
                    }
                    dialog.dispose();
                    return;
                }
                String message = Messages.getPlaylistsManagerMessage("MSG_BOITEKDM_NON_CONFIG");
                GuiUtils.showMessageDialog(this.tms, message, this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            } catch (Exception ex) {
                GuiUtils.showMessageDialog(this.tms, Messages.getMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA"), this.tms.getTitle(), JOptionPane.ERROR_MESSAGE);
                HypervisorDao.showError(ex, this);
                return;
            }
        }
        // Local mode applies the same folder rules as receive: the KDM folder without FTP, or the
        // temporary KDM folder under the log directory with FTP.
        File file = new File(this.folderField.getText());
        if (!ConfigSettings.isKdmFtpConfigured() && !file.exists()) {
            GuiUtils.showMessageDialog(this.tms, "<html><body>" + Messages.getPlaylistsManagerMessage("MSG_DOSSIER_INTROUVABLE") + "<br/>" + file.getAbsolutePath() + "</body></html>", this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        File tempFolder;
        if (ConfigSettings.isKdmFtpConfigured() && !(tempFolder = new File(LogManager.getLogDirectory() + File.separator + "KDM")).exists()
                && !tempFolder.mkdir()) {
            String message = Messages.getFormattedUserManagementMessage("MSG_DOSSIER_TEMPORAIRE_INCREABLE", new Object[]{tempFolder.getPath()});
            GuiUtils.showMessageDialog(this.tms, message, this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The mailbox account is read from the database. A missing account, or one without both an
        // id and a name, shows the not-configured warning.
        MacroTriggerStore mailbox = HypervisorDao.loadMailBoxAccount(this.tms.getDatabase());
        if (mailbox == null || !mailbox.hasIdAndName()) {
            String message = Messages.getPlaylistsManagerMessage("MSG_BOITEKDM_NON_CONFIG");
            GuiUtils.showMessageDialog(this.tms, message, this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        KdmDateDialog dialog = new KdmDateDialog(this.tms, true);
        if (dialog.isConfirmed()) {
            Calendar calendar = dialog.getSelectedDate();
            // The date may be null. The log entry then says all KDMs are received instead of a
            // start date.
            PeriodLoadTask task = new PeriodLoadTask(this, calendar, mailbox);
            task.start();
            if (calendar != null) {
                // The date is formatted in English with a short weekday name, day, short month
                // name and four-digit year, whatever the user's locale, so log entries read the
                // same everywhere.
                String since = new SimpleDateFormat("EEE d MMM yyyy", Locale.US).format(calendar.getTime());
                this.logAction("Receive KDM since " + since);
            } else {
                this.logAction("Receive all KDM");
            }
        }
        dialog.dispose();
    }

    /**
     * Imports KDMs from one library server. If exactly one server qualifies it is used without
     * asking, and if several qualify the user chooses, where cancelling stops the import. Tablet
     * mode runs a LibraryImportJob, and the other modes run a LibraryImportTask and log the
     * import.
     */
    void importButtonActionPerformed(ActionEvent evt) {
        Vector<ServerConfig> libraries = new Vector<>();
        for (Iterator iterator = this.tms.getServerConfigs().iterator(); iterator.hasNext();) {
            ServerConfig config = (ServerConfig) iterator.next();
            // Import sources are the configs whose isVerbose() is true. Export targets are exactly
            // the others, so no config is offered for both.
            if (config.isVerbose()) {
                libraries.add(config);
            }
        }
        if (libraries.isEmpty()) {
            String message = Messages.getPlaylistsManagerMessage("MSG_AUCUNE_LIBRAIRIE_IMPORT");
            GuiUtils.showMessageDialog(this.tms, message, this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
            return;
        }
        ServerConfig source;
        if (libraries.size() > 1) {
            ServerChoiceDialog dialog = new ServerChoiceDialog(this.tms, true, libraries, true);
            source = dialog.getSelectedServer();
            dialog.dispose();
            if (source == null) {
                return;
            }
        } else {
            source = libraries.get(0);
        }
        // The tablet job takes a list, so the single source is wrapped. This route writes no log
        // entry.
        if (this.tms.getModel() instanceof TabletWebServiceClient) {
            ArrayList<ServerConfig> sources = new ArrayList<>();
            sources.add(source);
            LibraryImportJob job = new LibraryImportJob(this.tms, this, this.progressPanel, sources, false);
            job.start();
            return;
        }
        LibraryImportTask task = new LibraryImportTask(this, source);
        task.start();
        this.logAction("Import KDM from " + source.getLabel() + "(" + source.getHost() + ")");
    }

    /**
     * Exports the selected rows to one server. Without a selection it does nothing and shows no
     * message.
     */
    void exportButtonActionPerformed(ActionEvent evt) {
        if (this.kdmTable.getSelectedRows().length != 0) {
            Vector<ServerConfig> libraries = new Vector<>();
            for (Iterator iterator = this.tms.getServerConfigs().iterator(); iterator.hasNext();) {
                ServerConfig config = (ServerConfig) iterator.next();
                // The targets are the configs that are not offered as import sources.
                if (!config.isVerbose()) {
                    libraries.add(config);
                }
            }
            if (libraries.isEmpty()) {
                String message = Messages.getPlaylistsManagerMessage("MSG_AUCUNE_LIBRAIRIE_EXPORT");
                GuiUtils.showMessageDialog(this.tms, message, this.tms.getTitle(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            ServerConfig target;
            if (libraries.size() > 1) {
                ServerChoiceDialog dialog = new ServerChoiceDialog(this.tms, true, libraries, false);
                target = dialog.getSelectedServer();
                dialog.dispose();
                if (target == null) {
                    return;
                }
            } else {
                target = libraries.get(0);
            }
            // exportKdms reads the table selection again, so the selection must not change while
            // the server dialog is open.
            this.exportKdms(target);
        }
    }

    /**
     * Adds KDM files from disk. The chosen location is listed through KdmFileFilter, each file is
     * checked as a KDM, and the valid ones are copied into the KDM folder or sent to the tablet
     * server. The list is always reloaded afterwards, even when every file failed.
     */
    void browseButtonActionPerformed(ActionEvent evt) {
        File selection = FileUtils.chooseOpenFile(this, null, false, new String[0]);
        if (selection != null) {
            ArrayList files = FileUtils.listFiles2(selection, new KdmFileFilter(this));
            // Drop the files that cannot be read as a KDM
            for (File file : (ArrayList<File>) files.clone()) {
                // try-with-resources closes each stream even when validation throws. Every failure
                // is shown and only drops that one file.
                try (FileInputStream stream = new FileInputStream(file)) {
                    HypervisorDao.validateKdm(stream);
                } catch (Exception ex) {
                    HypervisorDao.showError(ex, this.tms);
                    files.remove(file);
                }
            }
            for (File file : (ArrayList<File>) files) {
                try {
                    // The target keeps the source file name inside the KDM folder. Local mode
                    // overwrites an existing file with the same name.
                    File target = new File(this.folderField.getText() + File.separator + file.getName());
                    if (!(this.tms.getModel() instanceof TabletWebServiceClient) && !this.tms.isDisplayMode()) {
                        Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        continue;
                    }
                    // Tablet mode sends the file to the server instead of copying it. In display
                    // mode neither branch acts, so the files are only validated.
                    if (!this.tms.isDisplayMode()) {
                        ((TabletWebServiceClient) this.tms.getModel()).importKdm(file);
                    }
                } catch (Exception ex) {
                    // A failed copy or upload is reported and the loop goes on with the next file.
                    HypervisorDao.showError(ex, this.tms);
                }
            }
            this.receive(true);
        }
    }

    /**
     * Builds the widget tree. topPanel has four rows: folder, buttons, table scroll pane and
     * legend. It sits on the modal layer of layeredPane, which fills the panel. Each button gets a
     * listener object that holds this panel.
     */
    private void initComponents() {
        this.layeredPane = new JLayeredPane();
        this.topPanel = new JXPanel();
        this.folderPanel = new JPanel();
        this.folderLabel = new JLabel();
        this.folderField = new JTextField();
        this.openFolderButton = new JButton();
        this.buttonPanel = new JPanel();
        this.deleteButton = new JButton();
        this.transferButton = new JButton();
        this.refreshButton = new JButton();
        this.filterButton = new IconToggleButton("/fr/ralvedor/tms/ressources/filtrer", "/fr/ralvedor/tms/ressources/filtrer-actif");
        this.filterPanel = new JPanel();
        this.filterField = new JTextField();
        this.filterLabel = new JLabel();
        this.spacerPanel = new JPanel();
        this.mailboxButton = new JButton();
        this.importButton = new JButton();
        this.exportButton = new JButton();
        this.browseButton = new JButton();
        this.scrollPane = new JScrollPane();
        this.legendPanel = new JPanel();
        this.toTransferLegendLabel = new JLabel();
        this.presentLegendLabel = new JLabel();
        this.expiringLegendLabel = new JLabel();
        this.expiredLegendLabel = new JLabel();
        this.unknownServerLegendLabel = new JLabel();
        this.setBorder(BorderFactory.createTitledBorder(""));
        // ResizeListener is attached here, so resizes can reach formComponentResized.
        this.addComponentListener(new ResizeListener(this));
        this.setLayout(new GridBagLayout());
        this.topPanel.setLayout(new GridBagLayout());
        this.folderPanel.setLayout(new GridBagLayout());
        // Most labels come from the KDM bundle. The filter, import and export button texts and the
        // browse label come from other bundles loaded below.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsKDM");
        this.folderLabel.setText(bundle.getString("LBL_DOSSIER"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 3);
        this.folderPanel.add(this.folderLabel, gridBagConstraints);
        // The folder field is read-only. The path changes only through the folder dialog.
        this.folderField.setEditable(false);
        this.folderField.setMinimumSize(new Dimension(406, 25));
        this.folderField.setPreferredSize(new Dimension(406, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 3);
        this.folderPanel.add(this.folderField, gridBagConstraints);
        this.openFolderButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir.png")));
        this.openFolderButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.openFolderButton.setBorderPainted(false);
        this.openFolderButton.setContentAreaFilled(false);
        // The label sits under the icon. Every toolbar button uses the same pattern.
        this.openFolderButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.openFolderButton.setIconTextGap(0);
        this.openFolderButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-lo.png")));
        this.openFolderButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-hi.png")));
        this.openFolderButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.openFolderButton.addActionListener(new FilterActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The large weight pushes the spare width to the button column, so the label and field
        // stay packed on the left.
        gridBagConstraints.weightx = 999.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 5);
        this.folderPanel.add(this.openFolderButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0;
        // The folder row is added even though the constructor hides it. Its grid cell stays
        // reserved.
        this.topPanel.add(this.folderPanel, gridBagConstraints);
        this.buttonPanel.setLayout(new GridBagLayout());
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer.png")));
        this.deleteButton.setText(bundle.getString("BTN_SUPPRIMER"));
        this.deleteButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.deleteButton.setBorderPainted(false);
        this.deleteButton.setContentAreaFilled(false);
        this.deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.deleteButton.setIconTextGap(0);
        this.deleteButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-lo.png")));
        this.deleteButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/supprimer-hi.png")));
        this.deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.deleteButton.addActionListener(new OwnerActionListenerA(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.deleteButton, gridBagConstraints);
        this.transferButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/transferer.png")));
        this.transferButton.setText(bundle.getString("BTN_TRANSFERER"));
        this.transferButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.transferButton.setBorderPainted(false);
        this.transferButton.setContentAreaFilled(false);
        this.transferButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.transferButton.setIconTextGap(0);
        this.transferButton.setPressedIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/transferer-lo.png")));
        this.transferButton.setRolloverIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/transferer-hi.png")));
        this.transferButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.transferButton.addActionListener(new OwnerActionListenerB(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.transferButton, gridBagConstraints);
        this.refreshButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir.png")));
        this.refreshButton.setText(bundle.getString("BTN_RAFRAICHIR"));
        this.refreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.refreshButton.setBorderPainted(false);
        this.refreshButton.setContentAreaFilled(false);
        this.refreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.refreshButton.setIconTextGap(0);
        this.refreshButton.setPressedIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/rafraichir-lo.png")));
        this.refreshButton.setRolloverIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/rafraichir-hi.png")));
        this.refreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.refreshButton.addActionListener(new OwnerActionListenerC(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.refreshButton, gridBagConstraints);
        this.filterButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/filtrer.png")));
        // The filter text comes from the playlist manager bundle, not the KDM bundle.
        ResourceBundle bundleFilter = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        this.filterButton.setText(bundleFilter.getString("BTN_FILTRER"));
        this.filterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.filterButton.setBorderPainted(false);
        this.filterButton.setContentAreaFilled(false);
        this.filterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.filterButton.setIconTextGap(0);
        this.filterButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-lo.png")));
        this.filterButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-hi.png")));
        this.filterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.filterButton.addActionListener(new OwnerActionListenerD(this));
        gridBagConstraints = new GridBagConstraints();
        // The filter toggle is in column 9, the last one on the right. Columns 0 to 6 hold delete,
        // transfer, refresh, mailbox, import, export and browse.
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        this.buttonPanel.add(this.filterButton, gridBagConstraints);
        // The fixed 300-pixel width keeps the keyword field usable when the button row is tight.
        this.filterPanel.setMinimumSize(new Dimension(300, 10));
        this.filterPanel.setPreferredSize(new Dimension(300, 10));
        this.filterPanel.setLayout(new GridBagLayout());
        this.filterField.setFont(new Font("Dialog", Font.PLAIN, 18));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        this.filterPanel.add(this.filterField, gridBagConstraints);
        this.filterLabel.setText(bundle.getString("LBL_FILTRE_MOT_CLE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 100.0;
        this.filterPanel.add(this.filterLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        this.buttonPanel.add(this.filterPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        // The spacer in column 7, with weight 99, takes the free width, so the action buttons stay
        // left and the filter group stays right.
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 99.0;
        this.buttonPanel.add(this.spacerPanel, gridBagConstraints);
        this.mailboxButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/email.png")));
        this.mailboxButton.setText(bundle.getString("BTN_BOITE_KDM"));
        this.mailboxButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.mailboxButton.setBorderPainted(false);
        this.mailboxButton.setContentAreaFilled(false);
        this.mailboxButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.mailboxButton.setIconTextGap(0);
        // The mailbox button alone gets fixed sizes of 51 by 65. The constructor's width
        // equalisation may still change its width.
        this.mailboxButton.setMaximumSize(new Dimension(51, 65));
        this.mailboxButton.setMinimumSize(new Dimension(51, 65));
        this.mailboxButton.setPreferredSize(new Dimension(51, 65));
        this.mailboxButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/email-lo.png")));
        this.mailboxButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/email-hi.png")));
        this.mailboxButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.mailboxButton.addActionListener(new OwnerActionListenerE(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.mailboxButton, gridBagConstraints);
        this.importButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/download48.png")));
        this.importButton.setText(bundleFilter.getString("BTN_IMPORTER"));
        this.importButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.importButton.setBorderPainted(false);
        this.importButton.setContentAreaFilled(false);
        this.importButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.importButton.setIconTextGap(0);
        this.importButton.setPressedIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/download-lo48.png")));
        this.importButton.setRolloverIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/download-hi48.png")));
        this.importButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.importButton.addActionListener(new OwnerActionListenerF(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.importButton, gridBagConstraints);
        this.exportButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/exporter.png")));
        // Export and browse texts also come from other bundles: reports for export, the assistant
        // for browse.
        ResourceBundle bundleR = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsRapports");
        this.exportButton.setText(bundleR.getString("BTN_EXPORTER"));
        this.exportButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.exportButton.setBorderPainted(false);
        this.exportButton.setContentAreaFilled(false);
        this.exportButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.exportButton.setIconTextGap(0);
        this.exportButton.setPressedIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/exporter-lo.png")));
        this.exportButton.setRolloverIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/exporter-hi.png")));
        this.exportButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.exportButton.addActionListener(new OwnerActionListenerG(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.exportButton, gridBagConstraints);
        this.browseButton.setIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir.png")));
        ResourceBundle bundle2 = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        this.browseButton.setText(bundle2.getString("LBL_PARCOURIR"));
        this.browseButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.browseButton.setBorderPainted(false);
        this.browseButton.setContentAreaFilled(false);
        this.browseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        this.browseButton.setIconTextGap(0);
        this.browseButton.setPressedIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-lo.png")));
        this.browseButton.setRolloverIcon(new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/ouvrir-hi.png")));
        this.browseButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.browseButton.addActionListener(new OwnerActionListenerH(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        this.buttonPanel.add(this.browseButton, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        this.topPanel.add(this.buttonPanel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The table row has the largest vertical weight, so almost all extra height goes to the
        // KDM list.
        gridBagConstraints.weighty = 999.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 15);
        this.topPanel.add(this.scrollPane, gridBagConstraints);
        // The legend shows one icon and label for each KDM state the cell renderer can show, in a
        // left-aligned flow.
        this.legendPanel.setBorder(BorderFactory.createTitledBorder((Border) null, bundle.getString("LBL_LEGENDE"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11)));
        this.legendPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.toTransferLegendLabel.setIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/kdm-valide-non-presente.png")));
        this.toTransferLegendLabel.setText(bundle.getString("LBL_LEGENDE_A_TRANSFERER"));
        this.toTransferLegendLabel.setIconTextGap(0);
        this.legendPanel.add(this.toTransferLegendLabel);
        this.presentLegendLabel.setIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/kdm-valide-presente.png")));
        this.presentLegendLabel.setText(bundle.getString("LBL_LEGENDE_KDM_PRESENTE"));
        this.presentLegendLabel.setIconTextGap(0);
        this.legendPanel.add(this.presentLegendLabel);
        this.expiringLegendLabel.setIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/kdm-arrive-a-expiration.png")));
        this.expiringLegendLabel.setText(bundle.getString("LBL_LEGENDE_KDM_ARRIVANT_A_ECHEANCE"));
        this.expiringLegendLabel.setIconTextGap(0);
        this.legendPanel.add(this.expiringLegendLabel);
        this.expiredLegendLabel.setIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/kdm-perime.png")));
        this.expiredLegendLabel.setText(bundle.getString("LBL_LEGENDE_KDM_EXPIREE"));
        this.expiredLegendLabel.setIconTextGap(0);
        this.legendPanel.add(this.expiredLegendLabel);
        this.unknownServerLegendLabel.setIcon(new ImageIcon(this.getClass()
                .getResource("/fr/ralvedor/tms/ressources/kdm-non-valide.png")));
        this.unknownServerLegendLabel.setText(bundle.getString("LBL_LEGENDE_SERVEUR_INCONNU"));
        this.unknownServerLegendLabel.setIconTextGap(0);
        this.legendPanel.add(this.unknownServerLegendLabel);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 10);
        this.topPanel.add(this.legendPanel, gridBagConstraints);
        // topPanel starts at a fixed 980 by 198 because a layered pane has no layout manager. It
        // does not follow later resizes by itself.
        this.layeredPane.setLayer(this.topPanel, JLayeredPane.MODAL_LAYER);
        this.layeredPane.add(this.topPanel);
        this.topPanel.setBounds(0, 0, 980, 198);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // The layered pane is the only child of the panel and fills it in both directions.
        this.add(this.layeredPane, gridBagConstraints);
    }
}
