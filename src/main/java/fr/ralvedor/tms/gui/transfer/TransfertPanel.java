/*
 * Lets a user pick a source and a destination (local rooms, library servers, a folder, or cinemas
 * in central mode), lists their contents in two tables and turns selected rows into scheduled
 * transfer jobs shown in a status table below. A combo change calls refreshSide, which hands the
 * work to a DcpTransfer built with this panel; the protected getters and fillTable read the source
 * and destination fields that selectSide stores. transferSelected resolves each row to a real
 * source and target, then creates ScheduledJob objects through addTransfer or
 * transferRowWithOptions. Jobs are kept in allTransfers and pendingTransfers, which duplicate
 * checks, deletion and updateSpaceUsage read. Most methods branch on tms.isCentralModel().
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ContentTableFactory;
import fr.ralvedor.inventory.CriteriaDialog;
import fr.ralvedor.inventory.KdmCellRenderer;
import fr.ralvedor.inventory.SyncLauncher;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.gui.dialogs2.RowBuilder;
import fr.ralvedor.tms.gui.playlist.ContentTransferLauncher;
import fr.ralvedor.tms.gui.playlist.PlaylistSendDialog;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.ContentList2;
import fr.ralvedor.tms.modele.DirectorySessionStore;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScheduleOptions;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.util.ButtonCellEditor;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.TransferHelper;
import fr.ralvedor.tms.util.dnd.ActionBinder;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTable;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class TransfertPanel extends BasePanel {

	/**
	 * Main window; it supplies the model, rooms, server configs and dialogs' parent, and it
	 * decides the central or local mode.
	 */
	MainTMS tms;

	/**
	 * Entries of the source combo; they must be filled before initComponents, because the combo is
	 * built from this vector.
	 */
	private Vector sourceItems;

	/**
	 * Entries of the destination combo, filled by the constructor before initComponents in the
	 * same way as sourceItems.
	 */
	private Vector destinationItems;

	JXTable sourceTable;
	JXTable destinationTable;

	/**
	 * Target picked on the source side by selectSide; null when the combo shows the all-rooms
	 * entry or a label that matches no room or server.
	 */
	ServerTarget source;

	/**
	 * Target picked on the destination side; null stands for the all-servers choice, and
	 * buildRows, isAlreadyScheduled and transferSelected then work on every room.
	 */
	ServerTarget destination;

	/**
	 * Local rooms, taken from tms in local mode only; in central mode this stays null.
	 */
	private ArrayList<Salle> salles;

	private ArrayList<ServerConfig> imbDestinations;

	/**
	 * Jobs still tracked for duplicate checks, cancellation and deletion; jobs whose target is a
	 * type 7 screen are never added here.
	 */
	private ArrayList<ScheduledJob> pendingTransfers = new ArrayList<ScheduledJob>();

	/**
	 * Status table model in local mode; every job created by this panel is also added to it,
	 * whichever mode is active.
	 */
	IngestTableModel transfertTableModel = new IngestTableModel();
	TransferTableModel           serverTableModel = new TransferTableModel();

	/**
	 * Every job created here, read by updateSpaceUsage; queueTransfer adds to it even for type 7
	 * screen targets.
	 */
	private ArrayList<ScheduledJob> allTransfers = new ArrayList<ScheduledJob>();

	/**
	 * Status bytes chosen in the filter dialog for the source table; applyByteFilter replaces the
	 * contents in place, so applyFilter can apply them again after a refresh.
	 */
	ArrayList<Byte> sourceFilterStatuses = new ArrayList<Byte>();

	ArrayList<Byte> destinationFilterStatuses = new ArrayList<Byte>();

	/**
	 * Date shared between calls: transferSelected clears it, addTransfer sets it to each job's
	 * date, buildTransfers gives it to dependency jobs, and transferPlaylistToServer asks for a
	 * date only while it is null.
	 */
	private Calendar scheduledDate = null;

	/**
	 * Set whenever a job is added; read through isModified and cleared by resetModified.
	 */
	private boolean modified = false;

	/**
	 * Model last built for the source table; fillTable derives the destination renderer's
	 * indicators from it, and the reverse holds for destinationModel.
	 */
	private AbstractTableModel sourceModel;

	private AbstractTableModel destinationModel;

	private final static String allSallesLabel = Messages
			.getUserManagementMessage("MOT_TOUTES_SALLES");

	private static String allCinemasLabel = Messages
			.getUserManagementMessage("MOT_TOUS_CINEMAS");

	private final static String allServersLabel = Messages
			.getDeletionToolMessage("MOT_TOUS_SERVEURS");

	BinaryValue selectedServer = null;

	TransfertPanel self = this;

	long startOffset, endOffset;

	/**
	 * Reset to -1 at the end of every refreshSide call.
	 */
	long pendingA = -1, pendingB = -1;

	private ActionQueue context;

	private DragPreviewListener sourceMouseListener;

	private ActionBinder dragListener;

	/**
	 * View row index read by transferSelected(true), which then handles that single row.
	 */
	int selectedRow = -1;

	/**
	 * Progress overlay placed in layeredPane; it is passed to every helper that runs a transfer or
	 * refresh.
	 */
	ProgressPanel transfertHelper;

	/**
	 * Combo entry that swaps the destination table for the folder chooser; findSelectedDestination
	 * maps it to folderDestination.
	 */
	final static String browseLabel = Messages
			.getAllocineMessage("LBL_PARCOURIR");

	private DirectorySessionStore folderDestination = new DirectorySessionStore();

	JFileChooser fileChooser;

	/**
	 * Jobs registered through addDeferred; getTransfersForSalle returns those that are still
	 * pending for a given room.
	 */
	private ArrayList<ScheduledJob> deferredTransfers = new ArrayList<ScheduledJob>();

	/**
	 * Per-room flag keyed by room label; the constructor seeds every local room with false.
	 */
	private HashMap<String, Boolean> sallesEnabled = new HashMap<String, Boolean>();

	private boolean cancelled = false;

	boolean sourceFilterEnabled = false;

	boolean destinationFilterEnabled = false;

	/**
	 * Started in local mode only; cancelTransfers passes the stop request to it.
	 */
	private ContentSyncManager transferProgress;
	/**
	 * Created and scheduled in central mode only; refreshQueue cancels it.
	 */
	private PeriodicRefresher serverProgress;

	private JMenuItem deleteItem;
	JButton moveRightButton;
	private JButton destinationFilterButton;
	private JButton sourceFilterButton;
	JButton destinationRefreshButton;
	private JButton sourceRefreshButton;
	JComboBox destinationCombo;
	private JComboBox sourceCombo;
	JPopupMenu popupMenu;
	JLayeredPane layeredPane;
	private JScrollPane statusScrollPane;
	JLabel diskSpaceLabel;
	private JLabel filterLabel;
	JProgressBar diskProgressBar;
	private JSplitPane splitPane;
	JPanel destinationButtonsPanel;
	private JPanel sourceButtonsPanel;
	JScrollPane destinationScrollPane;
	private JScrollPane sourceScrollPane;
	private JPanel destinationPanel;
	private JPanel diskSpacePanel;
	private JPanel filterPanel;
	JXPanel mainPanel;
	JPanel transfertPanel;
	private JPanel sourcePanel;
	private JPanel statusPanel;
	JXTable statusTable;
	JTextField filterField;

	/**
	 * Creates new form TransfertPanel
	 */
	public TransfertPanel() {
		sourceItems = new Vector();
		destinationItems = new Vector();
		initComponents();
	}

	/**
	 * Builds the combo entries for the active mode, creates the widgets, picks the status model,
	 * loads the source side and starts the background progress tracker. Local example with rooms
	 * S1, S2 and server L1, no remote screens: destination lists S1, S2, all-servers, L1, then the
	 * folder entry; source lists all-rooms, S1, S2, L1.
	 */
	public TransfertPanel(MainTMS tms) {
		this.tms = tms;
		context = tms.getActionQueue();

		Vector destinationVector;

		// Local mode: room labels come first on both sides and each room starts disabled in
		// sallesEnabled.
		if (!tms.isCentralModel()) {

			Vector<String> destinationVector2 = tms.getRoomLabels();
			for (String destination : destinationVector2) {
				sallesEnabled.put(destination, false);
			}
			destinationVector = tms.getServerConfigNames();

			destinationItems = new Vector();
			destinationItems.addAll(destinationVector2);

			// The all-servers entry is offered only when rooms exist and no remote screens are
			// configured.
			if (tms.getRooms() != null && !tms.hasRemoteScreens()) {
				destinationItems.add(allServersLabel);
			}

			destinationItems.addAll(destinationVector);

			sourceItems = new Vector();
			sourceItems.addAll(destinationVector2);
			sourceItems.addAll(destinationVector);

			destinationItems.add(folderDestination.getLabel());

			// Inserted at index 0 after the rest, so the all-rooms entry heads the source list.
			sourceItems.add(0, allSallesLabel);

			salles = tms.getRooms();
			imbDestinations = tms.getServerConfigs();

		} else {
			// Central mode: both combos get the same cinema names, headed by the all-cinemas
			// entry, as two separate vectors.
			destinationVector = tms.getCentralModel().getPlaylistNames();

			destinationVector.add(0, allCinemasLabel);

			destinationItems = new Vector(destinationVector);
			sourceItems = new Vector(destinationVector);

		}

		// Remote screens are appended to the destination side only, after the folder entry; the
		// source combo never lists them.
		if (tms.hasRemoteScreens()) {
			ArrayList<Salle> kc = tms.getRemoteRooms();
			if (kc != null) {
				for (ScreenTarget kt : kc) {
					destinationItems.add(kt.getLabel());
				}
			}
		}

		// Must follow the filling of sourceItems and destinationItems, since the combos are
		// created from those vectors.
		initComponents();

		// définition dynamique du modèle

		if (!tms.isCentralModel()) {

			// The model is chosen before configureColumns, which looks columns up by the names of
			// this model.
			statusTable.setModel(transfertTableModel);

		} else {


			statusTable.setModel(serverTableModel);

		}

		transfertTableModel.setTable(statusTable);
		diskProgressBar.getBackground();

		// The overlay shares layeredPane with mainPanel, which is resized to the window bounds
		// less 100 pixels of height.
		transfertHelper = new ProgressPanel(tms, layeredPane, mainPanel);

		// redéfinition de la taille occupée par le composant

		Rectangle r = tms.getBounds();

		mainPanel.setBounds(r.x, r.y, r.width, r.height - 100);

		mainPanel.repaint();
		mainPanel.revalidate();

		layeredPane.add(transfertHelper);

		// Refresh buttons start disabled when the main window is connected to pro;
		// setButtonsEnabled later sets them to the inverse of its argument.
		destinationRefreshButton.setEnabled(!tms.isConnectedToPro());
		sourceRefreshButton.setEnabled(!tms.isConnectedToPro());

		GuiUtils.equalizeButtonWidths(sourceButtonsPanel);

		GuiUtils.equalizeButtonWidths(destinationButtonsPanel);

		// initialisation propre aux tables

		refreshSide(0, true, true, false);

		GuiUtils.setScrollBarSizes(this);

		configureColumns();

		// Typing in the keyword field is handed to FilterDocumentListener with this panel.
		filterField.getDocument().addDocumentListener(new FilterDocumentListener(this));

		if (!tms.isCentralModel()) {
			
			if (!this.tms.isCentralModel()) {
				// Cloned so that adding remote rooms for the sync manager leaves this.salles
				// unchanged.
				ArrayList<Salle> salles = (ArrayList<Salle>) this.salles
						.clone();
				if (this.tms.hasRemoteScreens()) {
					ArrayList<Salle> kts = this.tms
							.getRemoteRooms();
					if (kts != null) {
						salles.addAll(kts);
					}
				}
				HypervisorDao.appendDerivedItems(salles);
				ArrayList<ServerConfig> hypervisors = this.tms.getServerConfigs();
				// Cloned for the same reason before the hypervisor configs are appended.
				ArrayList<ServerConfig> destinations = (ArrayList<ServerConfig>) this.imbDestinations
						.clone();

				if (hypervisors != null) {
					destinations.addAll(hypervisors);
				}

				// Sync manager gets the combined room and server lists; cancelTransfers can later
				// ask it to stop.
				this.transferProgress = new ContentSyncManager(this.tms,
						self, salles, destinations);
				this.transferProgress.start();
			}
		} else {
			// Central mode: the refresher is created once and then scheduled.
			if (this.serverProgress == null){
				this.serverProgress = new PeriodicRefresher(
					this.tms,this.serverTableModel,this.tms.getCentralModel());
			}
			this.serverProgress.schedule();

		}

		// initialisation du JFileChooser

		fileChooser = new JFileChooser();

		fileChooser.setControlButtonsAreShown(false);

		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

		GridBagConstraints gridBagConstraints;

		// Same cell as destinationScrollPane (column 0, row 1, three columns wide), so the chooser
		// and the table swap in place by visibility.
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;

		gridBagConstraints.gridy = 1;

		gridBagConstraints.fill = GridBagConstraints.BOTH;

		gridBagConstraints.gridwidth = 3;

		gridBagConstraints.anchor = GridBagConstraints.CENTER;

		gridBagConstraints.weighty = 100.0;

		gridBagConstraints.weightx = 100.0;

		fileChooser.setVisible(false);

		destinationPanel.add(fileChooser, gridBagConstraints);

		// The disk space area is shown in local mode only, and its bar stays hidden until figures
		// are available.
		diskSpacePanel.setVisible(!tms.isCentralModel());

		diskProgressBar.setVisible(false);

		// initialisation libellé message espace disque

		String message = Messages.getAllocineMessage("LBL_CALCUL_ESPACE_DISQUES");

		diskSpaceLabel.setText(message);

	}

	/**
	 * Sets renderers, widths and the row-deletion button editor on the status table for the active
	 * mode. Widths read from the message bundle go through new Integer, so a non-numeric entry
	 * throws NumberFormatException.
	 */
	private void configureColumns() {

		if (tms.isCentralModel()) {

			// Every column of the central model gets the same status renderer.
			for (int i = 0; i < TransferTableModel.COLUMNS.size(); i++) {
				statusTable.getColumn(TransferTableModel.COLUMNS.get(i))
						.setCellRenderer(new TransferStatusRenderer());
			}

			statusTable.setRowHeight(32);
			statusTable.getColumn(TransferTableModel.DESTINATION_COLUMN)
					.setMaxWidth(
							new Integer(Messages
									.getAllocineMessage("MAX_WIDTH_COLONNE_DESTINATION")));
			statusTable
					.getColumn(TransferTableModel.DESTINATION_COLUMN)
					.setPreferredWidth(
							new Integer(Messages
									.getAllocineMessage("PREF_WIDTH_COLONNE_DESTINATION")));

			statusTable.getColumn(TransferTableModel.PROGRESS_COLUMN)
					.setMaxWidth(120);

			statusTable.getColumn(TransferTableModel.STATUS_COLUMN)
					.setMaxWidth(120);

			statusTable.getColumn(TransferTableModel.START_COLUMN)
					.setPreferredWidth(
							new Integer(Messages
									.getAllocineMessage("PREF_WIDTH_COLONNE_DEMARRAGE")));

			statusTable
					.getColumn(TransferTableModel.START_COLUMN)
					.setMaxWidth(
							new Integer(Messages
									.getAllocineMessage("MAX_WIDTH_COLONNE_DEMARRAGE")));

			statusTable.setShowGrid(false);

			// The delete button lives in column 5 in central mode; local mode uses column 6 with
			// DeleteIngestAction2.
			DeleteIngestAction statusCellEditor = new DeleteIngestAction(
					this);

			new ButtonCellEditor(statusTable, statusCellEditor,
					5, true, true);
		} else {
			for (int i = 0; i < IngestTableModel.COLUMN_NAMES.size(); i++) {
				statusTable.getColumn(IngestTableModel.COLUMN_NAMES.get(i))
						.setCellRenderer(new IngestCellRenderer2(true));
			}

			statusTable.setRowHeight(32);
			statusTable.getColumn(IngestTableModel.SOURCE_COLUMN).setMaxWidth(
					new Integer(Messages
							.getAllocineMessage("MAX_WIDTH_COLONNE_SOURCE")));
			statusTable.getColumn(IngestTableModel.SOURCE_COLUMN)
					.setPreferredWidth(
							new Integer(Messages
									.getAllocineMessage("PREF_WIDTH_COLONNE_SOURCE")));

			statusTable
					.getColumn(IngestTableModel.DESTINATION_COLUMN)
					.setMaxWidth(
							new Integer(Messages
									.getAllocineMessage("MAX_WIDTH_COLONNE_DESTINATION")));
			statusTable
					.getColumn(IngestTableModel.DESTINATION_COLUMN)
					.setPreferredWidth(
							new Integer(Messages
									.getAllocineMessage("PREF_WIDTH_COLONNE_DESTINATION")));

			statusTable.getColumn(IngestTableModel.PROGRESS_COLUMN).setMaxWidth(120);

			statusTable.getColumn(IngestTableModel.STATUS_COLUMN).setMaxWidth(120);

			statusTable
					.getColumn(IngestTableModel.START_COLUMN)
					.setPreferredWidth(
							new Integer(Messages
									.getAllocineMessage("PREF_WIDTH_COLONNE_DEMARRAGE")));

			statusTable.getColumn(IngestTableModel.START_COLUMN).setMaxWidth(
					new Integer(Messages
							.getAllocineMessage("MAX_WIDTH_COLONNE_DEMARRAGE")));

			statusTable.setShowGrid(false);

			DeleteIngestAction2 statusCellEditor = new DeleteIngestAction2(
					TransfertPanel.this);

			// The editor is installed before the three removals below; removeColumn only hides
			// columns from the view, so the model keeps its data.
			new ButtonCellEditor(statusTable, statusCellEditor, 6, true);

			statusTable.removeColumn(statusTable
					.getColumn(IngestTableModel.END_DATE_COLUMN));
			statusTable.removeColumn(statusTable
					.getColumn(IngestTableModel.PRIORITY_COLUMN));
			statusTable.removeColumn(statusTable
					.getColumn(IngestTableModel.STEP_COLUMN));
		}

	}

	/**
	 * Reloads one side (0 source, 1 destination) through a DcpTransfer executor. With apply set in
	 * local mode, a target that is one of the remote rooms, and a model that is not a
	 * TabletWebServiceClient, the executor is handed to a CreateTransferTask2 thread; every other
	 * case runs it directly.
	 */
	public final void refreshSide(int side, boolean resetRow,
			boolean reportErrors, boolean apply) {

		DcpTransfer executor = new DcpTransfer(tms, this, transfertHelper,
				side, resetRow, reportErrors);

		if (!tms.isCentralModel()) {

			ServerTarget filter = findSelectedDestination(side);

			if (filter == null) {
				filter = findSelectedImb(side);
			}

			if (apply && filter != null && tms.getRemoteRooms() != null
					&& tms.getRemoteRooms().contains(filter)
					&& !(tms.getModel() instanceof TabletWebServiceClient)) {

				try {
					new CreateTransferTask2(
							TransfertPanel.this, filter, executor).start();

				} catch (Exception e) {
					HypervisorDao.showError(e, TransfertPanel.this);
				}

			} else {
				executor.execute();
			}
		} else {
			executor.execute();
		}

		// Queued on the event thread right after the executor or task is started, without waiting
		// for it to finish.
		refreshLater();

		pendingA = -1;
		pendingB = -1;
	}

	/**
	 * Maps the combo selection of one side to a room, or to folderDestination for the browse
	 * entry. Remote rooms are searched on the destination side only. With no label match the
	 * result is null, and callers then try findSelectedImb.
	 */
	private ServerTarget findSelectedDestination(int side) {

		JComboBox filterCombo = side == 0 ? sourceCombo : destinationCombo;

		if (TransfertPanel.browseLabel.equals(filterCombo.getSelectedItem())) {

			return folderDestination;

		} else {

			ArrayList<Salle> salles = (ArrayList<Salle>) TransfertPanel.this.salles
					.clone();
			if (tms.hasRemoteScreens() && side == 1) {
				ArrayList<Salle> kts = tms.getRemoteRooms();
				if (kts != null) {
					salles.addAll(kts);
				}
			}

			ServerTarget selectedServer = null;

			// parcours liste des écrans pour trouver celui sélectionné

			for (ScreenTarget screen : salles) {

				if (filterCombo.getSelectedItem().equals(screen.getLabel() + "")) {
					selectedServer = screen;
				}
			}

			return selectedServer;
		}
	}

	/**
	 * Central mode only: finds the cinema client whose name equals the combo selection. The
	 * all-cinemas entry, an unmatched name, and local mode all give null, and buildRows and
	 * SyncLauncher then cover every cinema.
	 */
	private TabletWebServiceClient findSelectedServer(int side) {

		JComboBox filterCombo = side == 0 ? sourceCombo : destinationCombo;

		if (tms.isCentralModel()) {
			if (allCinemasLabel.equals(filterCombo.getSelectedItem())){
				return null;
			}

			TabletWebServiceClient selectedServer = null;

			ArrayList<TabletWebServiceClient> servers = tms.getCentralModel().getPlaylists2();

			// parcours liste des cinémas pour trouver celui sélectionné

			for (TabletWebServiceClient webServiceClient : servers) {
				if (filterCombo.getSelectedItem().equals(
						webServiceClient.getName())) {
					selectedServer = webServiceClient;
				}
			}

			return selectedServer;
		}

		return null;
	}

	/**
	 * Finds the library server whose label equals the combo selection; the all-rooms entry or no
	 * match gives null.
	 */
	private ServerTarget findSelectedImb(int side) {

		JComboBox filterCombo = side == 0 ? sourceCombo : destinationCombo;

		if (allSallesLabel.equals(filterCombo.getSelectedItem())) {

			return null;

		} else {

			ServerConfig selectedServer = null;

			// parcours liste des serveurs pour trouver celui sélectionné

			for (ServerConfig serveurIMB : imbDestinations) {

				if (filterCombo.getSelectedItem().equals(serveurIMB.getLabel() + "")) {

					selectedServer = serveurIMB;
				}
			}

			return selectedServer;
		}
	}

	/**
	 * Stores the resolved target of one side in source or destination, trying rooms before
	 * servers. In central mode nothing is stored. Every path returns true.
	 */
	protected final boolean selectSide(int side) {
		if (tms.isCentralModel()) {
			return true;
		}
		ServerTarget destination = findSelectedDestination(side);

		if (destination == null) {
			destination = findSelectedImb(side);
		}

		if (side == 0) {

			source = destination;

		} else {
			this.destination = destination;
		}

		if (destination instanceof ScreenTarget) {

			ScreenTarget salle = (ScreenTarget) destination;

		}

		return true;
	}

	/**
	 * Central mode builds rows for the selected cinema, or for all of them when the selection
	 * resolves to null. Local mode sets the allServers flag only for a destination side with no
	 * target.
	 */
	private Vector<Vector> buildRows(ServerTarget destination,
			int side) {
		if (tms.isCentralModel()) {

			TabletWebServiceClient source = findSelectedServer(side);

			return new RowBuilder().buildForFilter(source,
					tms, false, false, false, false, true, true, false,
					false);
		}

		boolean allServers = side == 1 && destination == null;

		return new RowBuilder().buildForTargetFlags(destination, tms, false,
				false, false, true, false, allServers, false, false);
	}

	protected final Vector<Vector> getRows(int side) {

		// A folder destination has no content to list, so the destination table is given no rows.
		if (side == 1 && destination != null && destination.equals(folderDestination)) {
			return new Vector<>();
		}

		ServerTarget destination = side == 0 ? source : this.destination;

		return buildRows(destination, side);

	}

	/**
	 * KDM groups for the side's screen; a side that is not a screen asks the model with a null
	 * screen.
	 */
	protected final ArrayList<ItemGroup> getPlannings(
			int side) {
		if (tms.isCentralModel()) {
			return new ArrayList<>();
		}
		
		ServerTarget destination = side == 0 ? source : this.destination;

		ScreenTarget salle = null;

		if (destination instanceof ScreenTarget) {
			salle = (ScreenTarget) destination;
		}

		return tms.getModel().listKdmsFor(salle);
	}

	/**
	 * Content lists used by the renderer: none for central mode or a folder; all playlists for an
	 * unset source; the null-screen lists for an unset destination; a room's CPLs for a screen.
	 * Any other target is cast to ServerConfig for its library inventory.
	 */
	protected final ArrayList<ContentList2> getContentLists(
			int side) {

		if (tms.isCentralModel()) {
			return new ArrayList<>();
		}

		ServerTarget r = side == 0 ? source : this.destination;
		if (r instanceof DirectorySessionStore) {
			return new ArrayList<ContentList2>();
		}
		
		if (r == null && side == 0) {
			return tms.getModel().getPlaylists();
		} else if (r == null && side == 1) {
			return tms.getModel().getCplsForScreen((Salle) null);
		} else if (r instanceof ScreenTarget) {
			return tms.getModel().getCplsForScreen((Salle) r);
		} else {
			return tms.getModel().getLibraryInventory((ServerConfig) r);
		}

	}

	/**
	 * initialise les tables une fois le chargement terminé.
	 */
	public final void initTables() {

		sourceTable.getTableHeader().setReorderingAllowed(false);
		destinationTable.getTableHeader().setReorderingAllowed(false);

		sourceMouseListener = new DragPreviewListener(context,
				"table 2", 0);

		dragListener = new DropOnTableListener(destinationTable,
				self);

		sourceMouseListener.addListener(dragListener);

		// Earlier drag and row-selection listeners are removed first, so repeated calls on each destination change
		// do not stack them.
		MouseListener[] mlarray = sourceTable.getMouseListeners();

		MouseMotionListener mml[] = sourceTable.getMouseMotionListeners();

		for (int i = 0; i < mlarray.length; i++) {

			if (mlarray[i] instanceof DragPreviewListener
					|| mlarray[i] instanceof RowSelectionMouseListener) {
				sourceTable.removeMouseListener(mlarray[i]);
			}
		}

		for (int i = 0; i < mml.length; i++) {

			if (mml[i] instanceof DragMotionListener) {
				sourceTable.removeMouseMotionListener(mml[i]);
			}
		}

		sourceTable.addMouseListener(sourceMouseListener);

		sourceTable.addMouseMotionListener(new DragMotionListener(context,
				destinationTable));

		sourceTable.addMouseListener(new RowSelectionMouseListener(this));

	}

	/**
	 * rempli une des tables avec les CPLs retournés par le serveur.
	 * 
	 * @param side
	 * @param rows
	 * @param planning
	 * @param listes
	 */
	protected final boolean fillTable(int side, Vector<Vector> rows,
			ArrayList<ItemGroup> planning,
			ArrayList<ContentList2> listes) {

		try {

			ArrayList selected = new ArrayList();

			boolean isSource = side == 0;

			final TableCellRenderer myRenderer;

			ContentTableFactory factory = new ContentTableFactory();

			DefaultTableModel model = factory.createTableModel(rows);

			// les indicateurs d'une table sont calculés à partir du modèle de l'autre table

			final ArrayList[] selectedRows;

			// Each side's model is stored first, and the indicators come from the other side's
			// last model; before the other side is loaded that model is null and the lists are
			// empty.
			if (side == 0) {

				sourceModel = model;

				selectedRows = splitSelectedRows(destinationModel);

			} else {

				destinationModel = model;

				selectedRows = splitSelectedRows(sourceModel);
			}

			boolean isLocal = false;

			// A library server target switches the renderer to its local form.
			if (side == 0) {

				isLocal = source instanceof ServerConfig;

			} else {
				isLocal = destination instanceof ServerConfig;
			}

			KdmCellRenderer cellRenderer = new KdmCellRenderer();

			myRenderer = cellRenderer.createRenderer(tms, listes, planning, isSource, selectedRows,
					false, isLocal);

			JXTable table = null;

			if (side == 0) {

				try {

					if (sourceTable != null) {

						int selectedRowsBeforeRefresh[] = sourceTable.getSelectedRows();

						for (int i = 0; i < selectedRowsBeforeRefresh.length; i++) {

							Object value = null;

							// Selection is kept in view order, so each index is converted to a
							// model index before reading values.
							int selectedModel = sourceTable
									.convertRowIndexToModel(selectedRowsBeforeRefresh[i]);

							// Column 1 must hold a Byte; any other value throws here, is reported
							// by the inner catch, and the selection from that point on is lost.
							byte status = (Byte) sourceTable.getModel()
									.getValueAt(selectedModel, 1);

							// les lignes de statut -1, -2 et -3 sont identifiées par leur titre

							if (status == -1 || status == -2 || status == -3) {
								value = sourceTable.getModel().getValueAt(selectedModel, 0);
							} else {
								value = sourceTable.getModel().getValueAt(selectedModel, 3);
							}

							selected.add(value);

						}

					}

				} catch (Exception e) {
					HypervisorDao.showError(e, self);
				}

				// The first call creates the table; later calls swap its model, which keeps the
				// listeners set by initTables.
				if (sourceTable == null) {

					sourceTable = new JXTable(model);

				} else {

					sourceTable.setModel(model);
				}

				table = sourceTable;

			} else {

				try {

					if (destinationTable != null) {

						int selectedRowsBeforeRefresh[] = destinationTable.getSelectedRows();

						for (int i = 0; i < selectedRowsBeforeRefresh.length; i++) {

							Object value = null;

							int selectedModel = destinationTable
									.convertRowIndexToModel(selectedRowsBeforeRefresh[i]);

							byte status = (Byte) destinationTable.getModel().getValueAt(
									selectedModel, 1);

							// les lignes de statut -1, -2 et -3 sont identifiées par leur titre

							if (status == -1 || status == -2 || status == -3) {
								value = destinationTable.getModel().getValueAt(selectedModel, 0);
							} else {
								value = destinationTable.getModel().getValueAt(selectedModel, 3);
							}

							selected.add(value);

						}

					}

				} catch (Exception e) {
					HypervisorDao.showError(e, self);
				}

				if (destinationTable == null) {

					destinationTable = new JXTable(model);

				} else {

					destinationTable.setModel(model);
				}

				table = destinationTable;

			}

			if (table != null) {

				// Column settings are reapplied after every model swap, because a new model
				// rebuilds the table's columns.
				final Font courrier = new Font("Dialog", Font.PLAIN, 18);

				table.setFont(courrier);
				table.getColumn(ContentTableFactory.columnDuration).setMaxWidth(120);
				table.getColumn(ContentTableFactory.columnDuration).setMinWidth(120);
				table.getColumn(ContentTableFactory.columnDuration)
						.setPreferredWidth(120);

				table.setEditable(false);

				table.setSortable(false);

				table.setShowGrid(false);

				table.setIntercellSpacing(new Dimension(0, 0));

				table.getColumn(ContentTableFactory.columnContent).setCellRenderer(myRenderer);
				table.getColumn(ContentTableFactory.columnDuration).setCellRenderer(myRenderer);

				ContentTableFactory.hideInternalColumns(table);

				// occultation colonne (the selection check box is not used here)

				TableColumn column = table.getColumn(ContentTableFactory.columnSelection);

				table.removeColumn(column);

				table.setSelectionMode(DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

				table.setRowHeight(25);
			}

			// affichage de la table dans le panneau correspondant

			JScrollPane destination = side == 0 ? sourceScrollPane : destinationScrollPane;

			destination.add(table);

			destination.setViewportView(table);

			// restauration de la sélection
			if (side == 0) {

				// Example: an id X was selected at row 2; after the refresh X sits at row 5, and
				// the scan selects row 5. Keys that have vanished select nothing.
				if (!selected.isEmpty()) {

					for (int i = 0; i < sourceTable.getModel().getRowCount(); i++) {

						Object value = null;

						byte status = (Byte) sourceTable.getModel().getValueAt(i, 1);

						if (status == -1 || status == -2 || status == -3) {
							value = sourceTable.getModel().getValueAt(i, 0);
						} else {
							value = sourceTable.getModel().getValueAt(i, 3);
						}
						if (selected.contains(value)) {
							sourceTable.addRowSelectionInterval(i, i);

						}

					}

				}

			} else {

				if (!selected.isEmpty()) {

					for (int i = 0; i < destinationTable.getModel().getRowCount(); i++) {

						Object value = null;

						byte status = (Byte) destinationTable.getModel().getValueAt(i, 1);

						if (status == -1 || status == -2 || status == -3) {
							value = destinationTable.getModel().getValueAt(i, 0);
						} else {
							value = destinationTable.getModel().getValueAt(i, 3);
						}
						if (selected.contains(value)) {
							destinationTable.addRowSelectionInterval(i, i);
						}

					}

				}

			}

			return true;

		} catch (Exception e) {
			HypervisorDao.showError(e, this);
		}

		return false;
	}

	/**
	 * True when a pending, unfinished job already copies cplTitle from sourceImb's label to the
	 * target, comparing targets by reference. For a null destination, the count runs across jobs
	 * and must reach the number of rooms. Example with rooms S1 and S2: a job to S1 makes 1, not
	 * enough; a second job to S2 makes 2, and the result is true. Central mode always answers
	 * false.
	 */
	private boolean isAlreadyScheduled(ServerTarget sourceImb, String cplTitle,
			ServerTarget destination) {

		if (tms.isCentralModel()) {
			return false;
		}

		boolean alreadyScheduled = false;

		int count = 0;

		for (ScheduledJob s : pendingTransfers) {

			if (destination == null) {

				for (ScreenTarget salle : salles) {

					if ((sourceImb.getLabel().equals(s.getKey())) && (s.resolveTarget() == salle)
							&& (s.getLabel().equals(cplTitle)) && !s.isDone()) {

						count++;
					}
				}

				if (count == salles.size()) {
					alreadyScheduled = true;
					break;
				}

			} else {

				if ((sourceImb.getLabel().equals(s.getKey())) && (s.resolveTarget() == destination)
						&& (s.getLabel().equals(cplTitle)) && !s.isDone()) {
					alreadyScheduled = true;
					break;
				} else {
					continue;
				}

			}

		}

		return alreadyScheduled;

	}

	// vérifie si un transfert identique figure déjà dans la liste donnée

	private boolean isAlreadyScheduledIn(ServerTarget sourceImb, String cplTitle,
			ArrayList<ScheduledJob> list, ServerTarget destination) {

		// For a type 10 screen, a job already redirected to its linked server config also counts
		// as a match.
		ServerConfig hypervisor = null;

		if (destination instanceof ScreenTarget) {

			if (((ScreenTarget) destination).getType() == 10) {

				hypervisor = tms.getLinkedServerConfig((fr.ralvedor.tms.modele.Salle) destination);
			}
		}

		boolean alreadyScheduled = false;

		for (ScheduledJob s : list) {

			if (sourceImb.getLabel().equals(s.getKey())
					&& (s.resolveTarget() == destination || (hypervisor != null && s.resolveTarget()
							.equals(hypervisor))) && (s.getLabel().equals(cplTitle))
					&& !s.isDone()) {
				alreadyScheduled = true;
				break;
			} else {
				continue;
			}
		}

		return alreadyScheduled;

	}

	/**
	 * déclenche le transfert des contenus sélectionnés sur la table SOURCE. Si
	 * selectAllRows est vrai, seule la ligne mémorisée dans selectedRow est
	 * traitée.
	 * 
	 * @param selectAllRows
	 */
	public final void transferSelected(boolean selectAllRows) {

		try {

			final ArrayList<ScheduledJob> pendingJobs = new ArrayList<ScheduledJob>();

			boolean selectedFolder = fileChooser.isVisible();

			// A visible chooser means the folder target; a chosen file is replaced by its parent
			// folder, and with no choice the current folder is used.
			if (selectedFolder) {

				File selectedFile = fileChooser.getSelectedFile();

				if (selectedFile == null) {

					selectedFile = fileChooser.getCurrentDirectory();
				}

				if (!(selectedFile.isDirectory())) {

					selectedFile = new File(selectedFile.getParent());
				}

				folderDestination.setDirectory(selectedFile);

			}

			Calendar scheduledPlayDate = null;

			String note = null;

			Boolean changeHypervisor = null;

			boolean defaultOptions = false;

			if (destination instanceof ScreenTarget) {

				ScreenTarget salle = (ScreenTarget) destination;

				note = salle.getNotes();

			}

			// récupération calendrier

			scheduledDate = null;

			// With selectAllRows the loop handles only selectedRow; otherwise it handles every
			// selected view row in order.
			int rowCount = 1;

			if (selectAllRows) {

				rowCount = 1;

			} else {
				// nombre de lignes sources

				rowCount = sourceTable.getSelectedRowCount();
			}
			boolean EDate = true;

			boolean sent = false;

			boolean replace = false;

			boolean listed = false;

			boolean confirmCopy = true;

			boolean ingestConfirmWarning = true;

			boolean filterFinished = true;

			ScheduleOptions options = new ScheduleOptions();

			for (int i = 0; i < rowCount; i++) {

				int currentIndex = -1;

				if (selectAllRows) {

					currentIndex = selectedRow;

				} else {
					currentIndex = sourceTable.getSelectedRows()[i];
				}

				// An unset selectedRow ends the whole call, not just this row.
				if (currentIndex == -1) {

					return;

				}

				byte imbState = 0;

				int modelIndex = sourceTable.convertRowIndexToModel(currentIndex);

				if (-3 == (Byte) sourceTable.getModel().getValueAt(modelIndex, 1)) {

					continue;

				}

				imbState = (Byte) sourceTable.getModel().getValueAt(modelIndex, 1);

				if (-128 == imbState) {

					continue;

				}

				// Playlist rows: in central mode they go to the cinema picker; locally they are
				// copied with their contents through transferRowWithOptions.
				if (-5 == imbState || -6 == imbState) {

					// CAS TRANSFERT DCP TABLETTE

					if (tms.isCentralModel()) {

						BinaryValue selected = (BinaryValue) sourceTable.getModel()
								.getValueAt(modelIndex, 3);

						transferToDestination(selected, imbState);
					}

					else {

						defaultOptions = true;

						// COPIE DES CONTENUS DU SPL

						if ((destination instanceof DirectorySessionStore || destination instanceof ServerConfig)
								&& ingestConfirmWarning
								&& (!(tms.getModel() instanceof TabletWebServiceClient) || ((TabletWebServiceClient) tms
										.getModel()).isOnline())) {

							String message = "";

							if (rowCount == 1) {

								message = Messages
										.getAllocineMessage("MSG_TRANSFERT_CONTENU_UNE_SPL");
							} else {

								message = Messages.getAllocineMessage("MSG_TRANSFERT_CONTENU_DES_SPL");
							}

							int cdecision = GuiUtils.showConfirmDialog(tms, message, tms.getTitle(),
									JOptionPane.YES_NO_OPTION);
							if (0 == cdecision) {

								// check la clé avant toute chose

								if (tms.isLicenseExpired()) {

									GuiUtils.showLicenseDialog(tms);

								} else {

									confirmCopy = false;
									sent = true;

									// récupération calendrier

									if (scheduledPlayDate == null) {

										ScheduleDialog dialog = new ScheduleDialog(tms, true, EDate,
												"", false, false, null);

										scheduledPlayDate = dialog.getStartTime();
										note = dialog.getDestination();
										changeHypervisor = dialog.getLaterChoice();

										dialog.dispose();

										// Closing the date dialog without a date clears sent.
										if (scheduledPlayDate == null) {

											sent = false;

										}

										if (sent) {

											if (destination instanceof DirectorySessionStore) {

												message = Messages
														.getAllocineMessage("MSG_ECRASER_CONTENU_DOSSIER");
											}

											if (destination instanceof DirectorySessionStore) {

												int rdecision = GuiUtils.showConfirmDialog(tms, message,
														tms.getTitle(), JOptionPane.YES_NO_OPTION);

												if (0 == rdecision) {

													replace = true;

												}

											}

										}
									}

								}

							}

							ingestConfirmWarning = false;
						}

						// COPIE KDM

						if (tms.hasRemoteScreens() && destination instanceof ServerConfig && filterFinished) {

							BinaryValue selected = (BinaryValue) sourceTable.getModel().getValueAt(
									modelIndex, 3);

							boolean containsKdm = tms.getModel().isSplEncrypted(selected);

							if (containsKdm) {

								String messagel = "";

								if (rowCount == 1) {

									messagel = Messages
											.getAllocineMessage("MSG_TRANSFERT_KDM_UNE_SPL");
								} else {

									messagel = Messages.getAllocineMessage("MSG_TRANSFERT_KDM_DES_SPL");
								}

								// demande de confirmation

								int mdecision = GuiUtils.showConfirmDialog(tms, messagel, tms.getTitle(),
										JOptionPane.YES_NO_OPTION);

								if (0 == mdecision) {

									listed = true;

								}

								filterFinished = false;

							}

						}

						// pas de rafraîchissement si destination dossier ou serveur

						if (destination instanceof DirectorySessionStore || destination instanceof ServerConfig) {

							defaultOptions = false;
						}

						if (scheduledPlayDate != null) {
							scheduledDate = scheduledPlayDate;
						}

						// lancement transfert

						transferRowWithOptions(modelIndex, sent, scheduledDate,
								confirmCopy, replace, listed, options, true);
					}

				} else if ((!(tms.getModel() instanceof TabletWebServiceClient)
						|| ((TabletWebServiceClient) tms.getModel()).isOnline()
						|| !(destination instanceof DirectorySessionStore))
						&& !tms.isCentralModel()) {

					// copie d'un contenu (CPL)

					EncodedText selected = (EncodedText) sourceTable.getModel().getValueAt(modelIndex,
							3);

					String destinationProxy = "";

					ServerTarget realSource = null;

					// With all rooms as source, the model picks a real source holding the content,
					// and the inventory value for it becomes the source proxy.
					if (source == null) {

						realSource = tms.getModel().selectInventoryTarget(selected, null, isSonyDestination(),
								destination);

						if (realSource != null) {
							destinationProxy = tms.getModel().getInventoryValue(realSource, selected);
						}

					} else {
						realSource = source;
					}

					if ("".equals(destinationProxy) && realSource != null) {

						destinationProxy = tms.getModel().getInventoryValue(realSource, selected);

					}

					String title = (String) sourceTable.getModel().getValueAt(modelIndex, 0);

					if (realSource == null) {

						String message = Messages.getFormattedCalibrationMessage("MSG_AUCUNE_SOURCE",
								new Object[] { title });

						GuiUtils.showMessageDialog(tms, message, tms.getTitle(), JOptionPane.WARNING_MESSAGE);

					} else if (realSource instanceof ServerConfig
							&& ((ServerConfig) realSource).isAllowPlayback() && destination instanceof ScreenTarget
							&& !(((ScreenTarget) destination).acceptsImbFormat())) {

						String message = Messages.getAllocineMessage("MSG_TRANSFERT_FORMAT_IMB_IMPOSSIBLE");

						GuiUtils.showMessageDialog(tms, message, tms.getTitle(), JOptionPane.WARNING_MESSAGE);

					} else {

						boolean isAlreadyScheduled = isAlreadyScheduled(realSource, title,
								destination);

						// A duplicate is reported only when it was not created earlier in this
						// same call; jobs in pendingJobs were added by this loop.
						if (isAlreadyScheduled) {

							if (!isAlreadyScheduledIn(realSource, title, pendingJobs, destination)) {
								String message = "<html>" + title + ":<br/><br/>"
										+ Messages.getAllocineMessage("MSG_TRANSFERT_DEJA_PROGRAMME")
										+ "</html>";

								GuiUtils.showMessageDialog(tms, message, tms.getTitle(),
										JOptionPane.INFORMATION_MESSAGE);
							}

						} else {

							// choix de la date de transfert
							if (scheduledPlayDate == null) {
								String freeSpaceString = "";
								if (destination instanceof ScreenTarget) {
									if (tms
											.isDiskSpaceLow((ScreenTarget) destination)) {
										freeSpaceString = Messages
												.getFormattedCalibrationMessage(
														"MSG_ESPACE_DISQUE_FAIBLE", new Object[] {
																((ScreenTarget) destination).getLabel() });
									}
								}

								ScheduleDialog dialog = new ScheduleDialog(tms, true, EDate,
										freeSpaceString, false, false,
										destination instanceof Salle ? (Salle) destination
												: null);

								scheduledPlayDate = dialog.getStartTime();
								note = dialog.getDestination();
								changeHypervisor = dialog.getLaterChoice();

								dialog.dispose();

								if (scheduledPlayDate == null) {
									return;
								}
							}
						
							// Locale.US keeps the logged date in English whatever the user's
							// locale.
							SimpleDateFormat formatter = new SimpleDateFormat(
									"EEE d MMM yyyy HH:mm", Locale.US);

							String strDate = formatter.format(scheduledPlayDate.getTime());

							// All-rooms target: each room gets its own job unless its first
							// content list already holds this content as a selected composition,
							// or an equal job is pending. The get(0) call expects each room to
							// have at least one list.
							if (destination == null) {
								for (ScreenTarget salle : salles) {

									ArrayList<ContentList2> lists = tms.getModel().getCplsForScreen((Salle) salle);

									ContentList2 liste = lists.get(0);

									ArrayList<Composition2> contents = liste.getCompositions();

									boolean toSend = true;

									for (Composition2 K : contents) {

										if (K.isSelected() && K.getOwner().equals(selected)) {

											toSend = false;

											break;
										}
									}

									ServerConfig hypervisor = null;

									// For type 10 rooms, or type 6 rooms with screen number 10,
									// the job goes to the linked server config when the dialog
									// asked for it or the room's server has no slot 1500;
									// newTarget then marks the redirection.
									if (salle.getType() == 10
											|| (salle.getType() == 6 && salle.getScreenNumber() == 10)) {
										boolean isConnected = true;

										if (!(changeHypervisor)) {

											isConnected = salle.getServer().hasSlot(
													1500);
										}

										if ((changeHypervisor) || (!(isConnected))) {

											hypervisor = tms.getLinkedServerConfig((Salle) salle);
										}
									}

									if (toSend && !(isAlreadyScheduled(realSource, title, salle))) {

										addTransfer(title, realSource, hypervisor == null ? salle
												: hypervisor, destinationProxy, selected,
												scheduledPlayDate, pendingJobs, true, salle.getNotes(),
												hypervisor != null);

										this.logTransfer("Transfer CPL " + title + " ("
												+ selected.getText() + ") from " + realSource.getLabel() + " to "
												+ salle.getName() + " at " + strDate);

									}
								}
							}

							else {

								ServerConfig hypervisor = null;

								if (destination instanceof ScreenTarget
										&& (((ScreenTarget) destination).getType() == 10 || (((ScreenTarget) destination)
												.getType() == 6 && ((ScreenTarget) destination).getScreenNumber() == 10))) {
									boolean isConnected = true;

									if (!(changeHypervisor)) {

										isConnected = ((ScreenTarget) destination).getServer().hasSlot(
												1500);
									}

									if ((changeHypervisor) || (!(isConnected))) {

										hypervisor = tms.getLinkedServerConfig((fr.ralvedor.tms.modele.Salle) destination);
									}
								}

								addTransfer(title, realSource, hypervisor == null ? destination
										: hypervisor, destinationProxy, selected, scheduledPlayDate,
										pendingJobs, true, note, hypervisor != null);

								this.logTransfer("Transfer CPL " + title + " (" + selected.getText() + ") from "
										+ realSource.getLabel() + " to " + destination.getLabel() + " at " + strDate);

							}
						}
					}

				}

			}

			if (defaultOptions) {
				tms.refreshView();
			}

		} catch (Exception e) {

			HypervisorDao.showError(e, TransfertPanel.this);

		}
	}

	/**
	 * Creates and starts one job, lists it unless the target is a type 7 screen, and records its
	 * date in scheduledDate. With isSmart, dependency jobs from buildTransfers are appended to
	 * list. The status table is refreshed later on the event thread, and the job's handle is
	 * returned.
	 */
	public final BaseValue addTransfer(String title, ServerTarget source,
			ServerTarget destination, String CPLDestinationProxy, EncodedText contentId,
			Calendar date, ArrayList<ScheduledJob> list,
			boolean isSmart, String note, boolean newTarget) {

		ScheduledJob scheduledJob = new ScheduledJob(tms, title, source, destination,
				CPLDestinationProxy, contentId, date, note);

		scheduledJob.start();

		if (!(destination instanceof ScreenTarget)
				|| ((ScreenTarget) destination).getType() != 7) {

			allTransfers.add(scheduledJob);

			pendingTransfers.add(scheduledJob);

			list.add(scheduledJob);

			// ajout temporaire dans la table

			transfertTableModel.addIngest(scheduledJob);
		}

		modified = true;

		// Stored before buildTransfers runs, because dependency jobs take their date from this
		// field.
		scheduledDate = date;

		if (isSmart) {

			ArrayList<ScheduledJob> smartTransfers = buildTransfers(contentId, source,
					destination, note, newTarget);

			list.addAll(smartTransfers);
		}

		SwingUtilities.invokeLater(new RefreshTableTask(transfertTableModel));

		return scheduledJob.getHandle();
	}

	/**
	 * Always false. A static isEnabled() would hide Component.isEnabled(), which Java refuses,
	 * hence the name.
	 */
	public static boolean isEnabledStatic() {
		return false;
	}

	/**
	 * Like addTransfer, but with the two extra job flags, no dependency jobs, no change to
	 * modified, and the job always recorded in allTransfers.
	 */
	public final BaseValue queueTransfer(ServerTarget source,
			ServerTarget destination, String title, String id, EncodedText selected,
			Calendar date) {

		ScheduledJob scheduledJob = new ScheduledJob(tms, title, source, destination,
				id, selected, date, false, true);

		scheduledJob.start();

		allTransfers.add(scheduledJob);

		// ajout temporaire dans la table

		if (!(destination instanceof ScreenTarget)
				|| ((ScreenTarget) destination).getType() != 7) {

			pendingTransfers.add(scheduledJob);

			transfertTableModel.addIngest(scheduledJob);
		}

		SwingUtilities.invokeLater(new RefreshTableTask(transfertTableModel));

		return scheduledJob.getHandle();
	}

	/**
	 * Copies one playlist row to the destination: to reachable rooms through
	 * TransferHelper.generateTransfers, to the chosen folder through transferFile, or to a library
	 * server through transferToServer. Every path returns true, and errors are shown.
	 */
	private boolean transferRowWithOptions(int currentIndex, boolean displaySuccess,
			Calendar scheduledPlayDate, boolean autoSimulateMode, boolean replace,
			boolean displayErrors, ScheduleOptions toHypervisorOptions, boolean ingestContent) {

		try {

			if (source != null && source == null) {

				// CAS D'UN TRANSFERT D'UN SPL DEJA PRESENT

				if (destination instanceof ScreenTarget) {

					ScreenTarget mainListPanels = (ScreenTarget) destination;

					String title = (String) sourceTable.getModel().getValueAt(currentIndex, 0);

					Vector liste = mainListPanels.getServer().listEntries();

					boolean exist = false;

					for (int i = 0; i < liste.size(); i++) {

						ChannelItem item = (ChannelItem) liste.get(i);

						if (title.equals(item.getName())) {
							exist = true;
							selectedServer = item.getOwner();
							break;
						}
					}

					if (exist) {

						int decision = JOptionPane.NO_OPTION;

						String message = Messages
								.getFormattedCalibrationMessage("MSG_CONFIRM_TRANSFERT_SPL_ECRASER",
										new Object[] { title, mainListPanels.getLabel() });

						decision = GuiUtils.showConfirmDialog(tms, message,
								tms.getTitle(), JOptionPane.YES_NO_OPTION);

						if (decision == 1) {

							return true;

						}

					}

					new ReloadLauncher(tms, TransfertPanel.this, transfertHelper,
							(Salle) destination, selectedServer, "" + title, currentIndex, exist);

					return true;

				} else {
					return true;
				}

			}

			BinaryValue selected = (BinaryValue) sourceTable.getModel().getValueAt(currentIndex, 3);

			String message = TransfertPanel.this.tms.getModel().getSplTitle(selected);

			// The row's id and its title from the model travel together as the selected entry.
			ChannelItem newSel = new ChannelItem(selected, message);

			if (destination instanceof ScreenTarget || destination == null) {

				ArrayList<Salle> targets = new ArrayList<Salle>();

				if (destination != null) {

					targets.add((Salle) destination);

				} else {

					targets.addAll(salles);
				}

				// rejet des salles injoignables

				for (ScreenTarget salle : (ArrayList<Salle>) targets.clone()) {

					boolean isConnected = true;

					// platine connectée
					isConnected = salle.getServer().hasSlot(1500);

					if (!isConnected) {

						GuiUtils.showMessageDialog(tms, Messages.getFormattedSalleMessage(
								"MSG_SALLE_INACCESSIBLE", new Object[] { salle }), tms.getTitle(),
								JOptionPane.WARNING_MESSAGE);
						targets.remove(salle);

					}
				}

				TransferHelper.generateTransfers(tms, null, transfertHelper, tms.getDatabase(),
						targets, newSel, true, null, null, true, null, false, false, false, null,
						toHypervisorOptions, true);

			} else if (destination instanceof DirectorySessionStore) {

				File selectedFile = null;

				// The folder is resolved again as in transferSelected; nothing is copied unless
				// the chooser is visible.
				boolean isOpened = fileChooser.isVisible();

				if (isOpened) {

					selectedFile = fileChooser.getSelectedFile();

					if (selectedFile == null) {

						selectedFile = fileChooser.getCurrentDirectory();
					}

					if (!(selectedFile.isDirectory())) {

						selectedFile = new File(selectedFile.getParent());
					}

					folderDestination.setDirectory(selectedFile);

				}

				if (selectedFile != null) {

					tms.getDatabase();

					TransferHelper.transferFile(tms, TransfertPanel.this,
							transfertHelper, selectedFile, newSel, displaySuccess,
							scheduledPlayDate, autoSimulateMode, replace);

				}

				return true;

			} else {
				if (destination instanceof ServerConfig) {
					tms.getDatabase();

					TransferHelper.transferToServer(tms, TransfertPanel.this,
							transfertHelper, (ServerConfig) destination, newSel,
							displaySuccess, scheduledPlayDate, autoSimulateMode, replace,
							displayErrors);
				}
				return true;
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, self);
		}
		return true;
	}

	/**
	 * Rebuilds the source screen's playlist XML for the destination room, stores it there, and
	 * schedules every content the room lacks. Both targets are cast to room types, so other kinds
	 * fail into the catch. Every path returns false.
	 */
	public final boolean transferPlaylistToServer(BinaryValue sourceInfoId, String newTitle,
			ArrayList<EncodedText> copiedContentIds, ArrayList<EncodedText> movedContentIds,
			int row, boolean isTMS) {

		try {

			Salle destScreen = (Salle) destination;
			ScreenTarget srcScreen = (ScreenTarget) source;

			// On récupère le SPL source par son identifiant

			BinaryValue cplId = (BinaryValue) sourceTable.getModel().getValueAt(row, 3);

			String title = srcScreen.getServer().getEntryLabel(
					cplId);

			// A null XML from substituteCues ends the call before anything is sent.
			String xmlTag = TransferHelper.substituteCues(tms, title, destScreen,
					null, null, null, tms.isCentralModel());

			if (xmlTag == null)
				return false;

			// External entities and external DTD loading are switched off before the XML is
			// parsed.
			SAXBuilder sxb = new SAXBuilder();
			sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			sxb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = sxb.build(new StringReader(xmlTag));

			Element rootElement = document.getRootElement();
			Element compositionPlaylistId = rootElement.getChild("Id");

			// The playlist Id is rewritten with the urn:uuid: prefix, from sourceInfoId when given
			// and from the row id otherwise.
			if (sourceInfoId != null) {
				compositionPlaylistId.setText("urn:uuid:" + sourceInfoId.toString());
			} else {
				compositionPlaylistId.setText("urn:uuid:" + cplId);
			}

			HashMap<EncodedText, String> cplTitles = new HashMap<EncodedText, String>();

			HashMap<EncodedText, String> cplAnnotations = new HashMap<EncodedText, String>();

			// On est à la racine. On cherche la balise <EventList>

			Element eventListTag = document.getRootElement().getChild("EventList");

			if (eventListTag == null) {

				System.out.println("Balise EventList non trouvée");

			} else {

				// Récupérer toutes les balises <EVENT> dans EventList

				List eventTags = eventListTag.getChildren();

				// Each event must hold ElementList, then MainElement, then exactly one child;
				// events of another shape are logged to the console and skipped.
				for (Iterator iterator = eventTags.iterator(); iterator.hasNext();) {

					Element eventTag = (Element) iterator.next();

					Element elementListTag = eventTag.getChild("ElementList");

					if (elementListTag == null) {
						System.out.println("Balise ElementList non trouvée");
						continue;
					}

					Element mainElementTag = elementListTag.getChild("MainElement");

					if (mainElementTag == null) {
						System.out.println("Balise MainElement non trouvée");
						continue;
					}

					// Dans Main Element, on s'attend à une seule balise fille contenant des
					// informations sur le CPL

					List kids = mainElementTag.getChildren();

					if (kids.size() != 1) {
						System.out.println("La balise MainElement ne devrait avoir qu'un élément");
						continue;
					}

					Element contentTag = (Element) kids.get(0);

					// Tester le nom de la balise.

					if ("Composition".equals(contentTag.getName())) {
						Element cplIdTag = contentTag.getChild("CompositionPlaylistId");

						String title_ = contentTag.getChildTextNormalize("AnnotationText");
						if (cplIdTag != null) {
							String cplIdName = cplIdTag.getTextNormalize().replaceFirst("urn:uuid:",
									"");

							EncodedText cplId_ = new EncodedText(cplIdName);

							// Only compositions that are neither in copiedContentIds nor already
							// pending for this destination are recorded, once per id.
							if (!copiedContentIds.contains(cplId_) && !isAlreadyScheduled(srcScreen, title_, destination)) {

								if (!cplTitles.containsKey(cplId_))

								{

									cplTitles.put(cplId_, srcScreen.getServer()
											.getEntryLabel(new BinaryValue(cplId_.getBytes())));

									cplAnnotations.put(cplId_, title_);

								}
							}

						}

					}
				}
			}

			// The edited document is serialised pretty-printed, and that text is both parsed into
			// ShowInfo2 and sent to the room.
			XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());

			StringWriter swr = new StringWriter();

			out.output(document, swr);

			String CPLXMLTag = swr.toString();

			String xmlString = CPLXMLTag;

			Vector dcps = tms.getModel().getCpls();

			CPLXMLTag = xmlString;

			ShowInfo2 newInfo = HypervisorDao.parseCompositionPlaylist(
					xmlString, null, dcps, false);

			// ScheduleRow entries list the contents the room needs for this playlist, after the
			// copied and moved ids are taken into account.
			ArrayList<ScheduleRow> transferRows = TransferHelper.collectRequiredContents(
					tms, newInfo, destScreen, copiedContentIds, movedContentIds, null);

			// The old show is deleted on type 5 servers before the playlist XML is stored. A
			// failed delete is ignored.

			// suppression de l'ancien SPL sur un serveur Barco

			if (destScreen.getType() == 5) {

				try {

					((ServeurBarco) destScreen.getServer())
							.deleteShow(cplId);

				} catch (Exception e) {
					// échec ignoré
				}

			}

			destScreen.sendCommand(CPLXMLTag, isTMS);

			// Duration is stored from column 2 of the source row except for screen types 1, 5, 6,
			// 9, 10 and 12, or when the id is null.
			if (!((destScreen.getType() == 6) || (destScreen.getType() == 1) || (cplId == null)
					|| (destScreen.getType() == 5) || (destScreen.getType() == 9)
					|| (destScreen.getType() == 12) || (destScreen.getType() == 10))) {

				Long duration = (Long) sourceTable.getModel().getValueAt(row, 2);
				ScheduleDao.updateDuration(tms.getDatabase(), cplId,
						destScreen, duration.intValue());
			}

			// Nothing is announced or scheduled while the room reports it is still sending.
			if (!(destScreen.isSending())) {

				String message = "";

				// The message names the playlist and says whether no content is needed, or whether
				// an hour still has to be chosen.
				if (transferRows.isEmpty()) {
					message = Messages.getFormattedCalibrationMessage(
							"MSG_TRANSFERT_SPL_AUCUN_CONTENU", new Object[] { newTitle });
				} else if (scheduledDate == null) {
					message = Messages.getFormattedCalibrationMessage(
									"MSG_TRANSFERT_SPL_CONTENUS_CHOIX_HEURE",
									new Object[] { newTitle });
				} else {
					message = Messages.getFormattedCalibrationMessage(
									"MSG_TRANSFERT_SPL_CONTENUS_SANS_HEURE",
									new Object[] { newTitle });
				}

				GuiUtils.showMessageDialog(tms, message, tms.getTitle(),
						JOptionPane.INFORMATION_MESSAGE);

				String note = destScreen.getNotes();

				Boolean changeHypervisor = null;

				// déclenchement transfert des contenus ici
				if (!(transferRows.isEmpty())) {

					String freeSpaceString = "";
					if (destination instanceof ScreenTarget) {
						if (tms
								.isDiskSpaceLow((ScreenTarget) destination)) {
							freeSpaceString = Messages
									.getFormattedCalibrationMessage(
											"MSG_ESPACE_DISQUE_FAIBLE", new Object[] {
													((ScreenTarget) destination).getLabel() });
						}
					}

					if (scheduledDate == null) {

						ScheduleDialog dialog = new ScheduleDialog(tms, true, freeSpaceString, false,
								false, null);

						scheduledDate = dialog.getStartTime();
						note = dialog.getDestination();
						changeHypervisor = dialog.getLaterChoice();

						dialog.dispose();

						if (scheduledDate == null) {

							return false;
						}
					}

					ServerConfig hypervisor = null;

					if (destination instanceof ScreenTarget
							&& (((ScreenTarget) destination).getType() == 10 || (((ScreenTarget) destination)
									.getType() == 6 && ((ScreenTarget) destination).getScreenNumber() == 10))) {
						boolean isConnected = true;

						// Boolean.TRUE.equals keeps this test valid while changeHypervisor is
						// still null because no dialog was shown.
						if (!Boolean.TRUE.equals(changeHypervisor)) {

							isConnected = ((ScreenTarget) destination).getServer().hasSlot(
									1500);
						}

						if (Boolean.TRUE.equals(changeHypervisor) || (!(isConnected))) {

							hypervisor = tms.getLinkedServerConfig((fr.ralvedor.tms.modele.Salle) destination);
						}
					}

					// One job per missing content, retried when it goes to the linked server. Its
					// dependencies are built against the room, not the server.
					for (ScheduleRow K : transferRows) {

						String sourceProxy = tms.getModel().getInventoryValue(srcScreen, K.getPayload());
						String nameT = K.getTitle();
						
						ScheduledJob sj = new ScheduledJob(tms, nameT, source,
								hypervisor != null ? hypervisor : destination, sourceProxy, K.getPayload(), scheduledDate,
								note);

						sj.setRetry(hypervisor != null);
						sj.start();

						if (!(destination instanceof ScreenTarget)
								|| ((ScreenTarget) destination).getType() != 7) {

							allTransfers.add(sj);

							pendingTransfers.add(sj);

							transfertTableModel.addIngest(sj);

						}

						modified = true;

						buildTransfers(K.getPayload(), source, destination, note,
								hypervisor != null);
					}
				}
			}

			tms.refreshView();

		} catch (Exception e) {
			HypervisorDao.showError(e, self);
		}
		return false;
	}

	/**
	 * Local mode only: schedules one content to the given target from a source the model picks,
	 * unless an equal job is pending, then adds its dependencies with no note and no retry. The
	 * status table is not refreshed here.
	 */
	public final void addPlaylistTransfer(EncodedText source, String title, Calendar date,
			boolean isSmart, boolean manual, ServerTarget destination, String note,
			boolean newTarget) {
		if (tms.isCentralModel()) {
			return;
		}

		ServerTarget realSource = tms.getModel().selectInventoryTarget(source, null, isSonyDestination(),
				destination);

		if (realSource != null) {
			String sourceProxy = tms.getModel().getInventoryValue(realSource, source);

			boolean isAlreadyScheduled = isAlreadyScheduled(realSource, title,
					destination);

			if (!(isAlreadyScheduled)) {

				ScheduledJob sj = new ScheduledJob(tms, title, realSource, destination,
						sourceProxy, source, date, isSmart, manual);
				sj.setRetry(false);
				sj.start();
				allTransfers.add(sj);
				pendingTransfers.add(sj);
				transfertTableModel.addIngest(sj);

				modified = true;

				buildTransfers(source, realSource, destination, null, false);
			}

		}

	}

	/**
	 * Schedules the items of a composition that is not fully matched, each from a source the model
	 * selects. A dependency with no source is reported without a dialog and skipped. Returns only
	 * the jobs that were also listed in the status table; errors are shown and give the jobs built
	 * so far.
	 */
	private ArrayList<ScheduledJob> buildTransfers(EncodedText selectedItem,
			ServerTarget sourceImb, ServerTarget destination, String note,
			boolean newTarget) {

		ArrayList<ScheduledJob> scheduledJobs = new ArrayList<ScheduledJob>();

		try {

			Composition2 composition = tms.getModel().getCpl(selectedItem);

			ArrayList<String> deps = null;

			if (!(composition.isFullyMatched())) {

				deps = new ArrayList<String>();
				for (Object item : composition.getItems()) {
					deps.add(item.toString());
				}

			}

			if (deps != null) {

				for (String id : deps) {

					EncodedText encodedId = new EncodedText(id);

					Composition2 dependency = tms.getModel().getCpl(encodedId);

					boolean alreadyScheduledIn = false;

					ServerTarget realSource = tms.getModel().selectInventoryTarget(encodedId, sourceImb,
							isSonyDestination(), destination);

					if (realSource == null) {

						Exception missingSource = new Exception("Impossible de trouver une source pour "
								+ id);

						HypervisorDao.handleException(missingSource, this, false, null);

						continue;
					}

					// The chosen source is cast to ServerConfig, so dependencies are expected to
					// come from a library server.
					String sourceProxy = tms.getModel().getInventoryValue((ServerConfig) realSource,
							encodedId);

					if (destination != null) {

						alreadyScheduledIn = isAlreadyScheduled(realSource,
								dependency.getTitle(), destination);

						if (!alreadyScheduledIn) {

							ScheduledJob sj = new ScheduledJob(tms, dependency.getTitle(),
									realSource, destination, sourceProxy, encodedId,
									scheduledDate, note);

							// Retry follows newTarget, so a redirected parent job makes its
							// dependencies retry too.
							sj.setRetry(newTarget);

							sj.start();

							if (!(destination instanceof ScreenTarget)
									|| ((ScreenTarget) destination).getType() != 7) {

								allTransfers.add(sj);

								scheduledJobs.add(sj);

								pendingTransfers.add(sj);

								transfertTableModel.addIngest(sj);

							}

							modified = true;
						}

					} else {
						// No single target: each room gets the dependency unless an equal job is
						// pending or the room already holds the parent content as a selected
						// composition. destination is null here, so the type 7 test passes and
						// every room job is listed.
						for (ScreenTarget salle : salles) {

							alreadyScheduledIn = isAlreadyScheduled(realSource,
									dependency.getTitle(), salle);

							if (!alreadyScheduledIn) {

								ArrayList<ContentList2> list = tms.getModel().getCplsForScreen((Salle) salle);

								ContentList2 liste = list.get(0);

								ArrayList<Composition2> contents = liste.getCompositions();

								boolean sent = true;

								for (Composition2 K : contents) {

									if (K.isSelected() && K.getOwner().equals(selectedItem)) {

										sent = false;

										break;
									}
								}

								if (sent) {

									ScheduledJob sj = new ScheduledJob(tms, dependency.getTitle(),
											realSource, salle, sourceProxy, encodedId,
											scheduledDate, note);

									sj.start();

									if (!(destination instanceof ScreenTarget)
											|| ((ScreenTarget) destination).getType() != 7) {

										allTransfers.add(sj);

										scheduledJobs.add(sj);

										pendingTransfers.add(sj);

										transfertTableModel.addIngest(sj);

									}

									modified = true;
								}
							}

						}
					}

				}

			}
		} catch (Exception e) {
			HypervisorDao.showError(e, self);
		}

		return scheduledJobs;
	}

	/**
	 * Calls execute() on every pending job, the same call removeTransfer makes before dropping a
	 * job, then empties the pending list. allTransfers keeps the jobs, so disk space figures still
	 * count them.
	 */
	public final void cancelTransfers() {
		this.cancelled = true;
		for (ScheduledJob s : pendingTransfers) {
			s.execute();
		}
		pendingTransfers.clear();
		if (transferProgress != null) {
			transferProgress.setStopRequested(cancelled);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public final ArrayList<ScheduledJob> getTransfers() {
		return this.allTransfers;
	}

	public final IngestTableModel getTableModel() {
		return this.transfertTableModel;
	}

	public final boolean isModified() {
		return modified;
	}

	public final void resetModified(boolean modified) {
		this.modified = false;
	}

	/**
	 * Reapplies the stored status filter of one side, for use after its table model changes.
	 */
	public final void applyFilter(int side, boolean empty) {

		if (side == 0) {

			sourceTable.setRowFilter(createRowFilter(sourceFilterStatuses, true));

		}

		if (side == 1) {

			destinationTable.setRowFilter(createRowFilter(destinationFilterStatuses, false));

		}
	}

	/**
	 * Opens the status filter dialog on the stored bytes; a null answer keeps the current filter.
	 * An answer is applied and copied into the stored list in place, so applyFilter reuses it.
	 */
	private void applyByteFilter(ArrayList<Byte> filter, JXTable table,
			boolean sourceSide) {

		CriteriaDialog dialog;

		if (sourceSide) {

			dialog = new CriteriaDialog(tms, true, filter,
					true, (IconToggleButton) sourceFilterButton, tms.isCentralModel());

		} else {

			dialog = new CriteriaDialog(tms, true, filter,
					true, (IconToggleButton) destinationFilterButton, tms.isCentralModel());
		}

		ArrayList<Byte> list = dialog.getCriteria();

		if (list != null) {

			table.setRowFilter(createRowFilter(list, sourceSide));

			filter.clear();

			filter.addAll(list);
		}

	}

	final RowFilter<Object, Object> createRowFilter(ArrayList<Byte> filter, boolean sourceSide) {

		return new IngestRowFilter(this, filter, sourceSide);
	}

	/**
	 * Runs the refresh button action for one side. With remote screens configured and a screen
	 * chosen, nothing happens. Otherwise a tablet client syncs the chosen target (an empty list
	 * when none), the central model syncs the selected cinema (null for all), and any other model
	 * starts a JobTask.
	 */
	private void editDestination(boolean source) {

		ServerTarget chosenTarget = null;

		if (source) {

			chosenTarget = this.source;

		} else {

			chosenTarget = destination;
		}

		if (!tms.hasRemoteScreens()
				|| !(chosenTarget instanceof ScreenTarget)) {

			if (tms.getModel() instanceof TabletWebServiceClient) {

				ArrayList<ServerTarget> targets = new ArrayList<ServerTarget>();

				if (chosenTarget != null) {
					targets.add(chosenTarget);
				}

				ContentTransferLauncher dtTaskBuilder = new ContentTransferLauncher(tms, tms.getKdmManagerPanel(),
						transfertHelper, targets, true);

				dtTaskBuilder.start();

			} else if (tms.getModel() instanceof CentralCinemaModel) {

				TabletWebServiceClient serverTarget = findSelectedServer(source ? 0 : 1);

				SyncLauncher l = new SyncLauncher(
						tms, transfertHelper, tms.getCentralModel(),
						serverTarget);

				l.start();

			} else {

				try {

					JobTask task = new JobTask(TransfertPanel.this,
							chosenTarget);

					task.start();

				} catch (Exception e) {

					HypervisorDao.showError(e, TransfertPanel.this);
				}

			}

		}

	}

	/**
	 * The argument is inverted: true disables both refresh buttons, and false enables them.
	 */
	public final void setButtonsEnabled(boolean enabled) {

		sourceRefreshButton.setEnabled(!enabled);
		destinationRefreshButton.setEnabled(!enabled);

	}

	/**
	 * Splits a table model into two lists: index 0 holds titles of selectable rows, and index 1
	 * holds ids of rows with a non-negative status. A null model gives two empty lists.
	 */
	private ArrayList[] splitSelectedRows(AbstractTableModel model) {

		ArrayList[] selected = new ArrayList[2];

		ArrayList<String> availableTitles = new ArrayList<String>();

		ArrayList<EncodedText> availableCplUris = new ArrayList<EncodedText>();

		if (model != null) {

			int size = model.getRowCount();

			for (int i = 0; i < size; i++) {
				if (ContentTableFactory.isSelectable(model, i, tms.isCentralModel())) {

					availableTitles.add((String) model.getValueAt(i, 0));

				} else if (ContentTableFactory.hasNonNegativeStatus(model, i)) {

					availableCplUris.add((EncodedText) model.getValueAt(i, 3));
				}
			}
		}

		if (destination == null && !tms.isCentralModel()) {

			// sans destination, seuls les contenus déjà transférés sont retenus

			ArrayList<EncodedText> transferredCpls = tms.getModel().getCommonCpls();

			for (Iterator iterator = availableCplUris.iterator(); iterator.hasNext();) {
				EncodedText id = (EncodedText) iterator.next();
				if (!transferredCpls.contains(id)) {
					iterator.remove();
				}
			}

		}

		selected[0] = availableTitles;
		selected[1] = availableCplUris;
		return selected;
	}

	public final ServerTarget getDestination() {

		return destination;
	}

	/**
	 * planifie le rafraîchissement de la table des transferts.
	 */
	public final void reloadTransfers() {

		try {
			SwingUtilities.invokeLater(new RefreshTableTask(transfertTableModel));

		} catch (Exception f) {

			HypervisorDao.handleException(f, null, false, null);

		}

	}

	/**
	 * Deferred jobs for the given room, matched by getName2 with ==, and kept only while they are
	 * still pending.
	 */
	public final ArrayList<ScheduledJob> getTransfersForSalle(
			ScreenTarget salle) {

		ArrayList<ScheduledJob> list = new ArrayList<ScheduledJob>();

		if (!(deferredTransfers.isEmpty())) {

			for (ScheduledJob sj : deferredTransfers) {
				if (sj.resolveTarget() instanceof ScreenTarget) {

					ScreenTarget s2 = (ScreenTarget) sj
							.resolveTarget();

					if (s2.getName2() == salle.getName2()) {

						if (pendingTransfers.contains(sj)) {
							list.add(sj);
						}

					}
				}

			}

		}

		return list;
	}

	public final void addDeferred(ArrayList<ScheduledJob> reenabledTransfers) {

		deferredTransfers.addAll(reenabledTransfers);
	}

	/**
	 * Looks up the room's flag by label; rooms seeded by the constructor answer false until
	 * setSalleEnabled changes them.
	 */
	public final boolean isSalleEnabled(ScreenTarget salle) {

		return sallesEnabled.get(salle.getLabel());
	}

	public final void setSalleEnabled(ScreenTarget salle, boolean enabled) {

		sallesEnabled.remove(salle.getLabel());

		sallesEnabled.put(salle.getLabel(), enabled);

	}

	public final void removeDeferred(ArrayList<ScheduledJob> deferredTransfers2) {

		deferredTransfers.removeAll(deferredTransfers2);

	}

	public final ArrayList<ScheduledJob> getPendingTransfers() {

		return this.pendingTransfers;
	}

	public final DirectorySessionStore getFolderDestination() {
		return folderDestination;
	}

	/**
	 * Unfinished pending jobs whose payload equals the composition's owner, limited to screen
	 * targets; getImbTransfersFor keeps server targets instead.
	 */
	public final ArrayList<ScheduledJob> getSalleTransfersFor(Composition2 spl) {

		ArrayList<ScheduledJob> transfers = new ArrayList<ScheduledJob>();

		for (ScheduledJob sj : pendingTransfers) {

			if ((sj.getSlotPayload() != null) && (sj.getSlotPayload().equals(spl.getOwner()))
					&& !(sj.isDone())) {

				if (sj.resolveTarget() instanceof ScreenTarget) {
					transfers.add(sj);
				}

			}

		}

		return transfers;

	}

	public final ArrayList<ScheduledJob> getImbTransfersFor(Composition2 spl) {

		ArrayList<ScheduledJob> transfers = new ArrayList<ScheduledJob>();

		for (ScheduledJob sj : pendingTransfers) {

			if ((sj.getSlotPayload() != null) && (sj.getSlotPayload().equals(spl.getOwner()))
					&& !(sj.isDone())) {

				if (sj.resolveTarget() instanceof ServerConfig) {
					transfers.add(sj);
				}

			}

		}

		return transfers;

	}

	/**
	 * Recomputes the space that pending jobs will take on each room and library server, then
	 * refreshes the destination label and bar on the event thread. Each target is handled in its
	 * own try, so one failure does not stop the others. Central mode skips the work.
	 */
	public final void updateSpaceUsage() {
		// mise à jour espace disque

		if (tms.isCentralModel()) {
			return;
		}

		if (tms.getRoomDiskSpaces() != null) {

			for (ScreenTarget salle : salles) {
				try {

					Segment newSegment = (Segment) tms.getRoomDiskSpaces().get(salle.getName2());

					long used = 0;
					long alreadyKept = 0;

					if (newSegment != null) {

						// Iterates a snapshot of allTransfers, so jobs added meanwhile don't
						// disturb the loop; rooms are matched to jobs by getName2 with ==.
						for (ScheduledJob s : (ArrayList<ScheduledJob>) allTransfers.clone()) {

							if (s.resolveTarget() instanceof ScreenTarget
									&& salle.getName2() == ((ScreenTarget) s
											.resolveTarget()).getName2()) {

								long compLength = 0;

								// Rooms of types 1, 3, 6, 9, 10 and 12 measure a job by its
								// composition's duration; other types use the job's sequence, and
								// type 2 falls back to the duration when the sequence is 0.
								if (salle.getType() == 1
										|| salle.getType() == 3
										|| salle.getType() == 9
										|| salle.getType() == 12
										|| salle.getType() == 10
										|| salle.getType() == 6) {

									if (s.getSlotPayload() != null) {
										Composition2 cpl = tms.getModel().getCpl(s.getSlotPayload());

										if (cpl != null) {
											compLength = cpl.getDuration();
										}
									}
								} else {

									compLength = s.getSequence();
								}
								
								if (salle.getType() == 2 && compLength == 0 && s.getSlotPayload() != null) {
									Composition2 cpl = tms.getModel().getCpl(s.getSlotPayload());
									
									if (cpl != null) {
										compLength = cpl.getDuration();
									}
								}

								// Rank 0 counts the whole length, and rank 1 only what is left.
								// Example: length 1000 at 40 percent adds 1000 - 400 = 600. Other
								// ranks add nothing.
								if (s.getStatus().getRank() == 0) {

									used += compLength;

								} else if (s.getStatus().getRank() == 1) {

									used += compLength
											- ((compLength * s.getPercent()) / 100);

									if (salle.getType() == 1
											|| salle.getType() == 9
											|| salle.getType() == 12
											|| salle.getType() == 10) {
										alreadyKept += used;
									}

								}

							}

						}
						newSegment.setConsumed(used);

						// Position becomes reserved + alreadyKept - consumed, and alreadyKept then
						// becomes the new reserved value.
						newSegment.setPosition(newSegment.getReserved() + alreadyKept
								- newSegment.getConsumed());
						newSegment.setReserved(alreadyKept);

						tms.getRoomDiskSpaces().put(salle.getName2(), newSegment);

					}

				} catch (Exception e) {
					HypervisorDao.handleException(e, tms, false,
							null);
				}

			}

			for (ServerConfig imb : imbDestinations) {
				try {
					Segment newSegment = (Segment) tms.getServerDiskSpaces().get(imb.getName2());

					long used = 0;

					if (newSegment != null) {

						for (ScheduledJob s : (ArrayList<ScheduledJob>) allTransfers.clone()) {

							if (s.resolveTarget() instanceof ServerConfig) {

								ServerConfig server = (ServerConfig) s.resolveTarget();

								if (server.getName2().equals(imb.getName2())) {

									// Server jobs use the sequence and fall back to the
									// composition duration when it is 0.
									long compLength = s.getSequence();

									if (compLength == 0 && s.getSlotPayload() != null) {
										Composition2 cpl = tms.getModel().getCpl(s.getSlotPayload());

										if (cpl != null) {
											compLength = cpl.getDuration();
										}
									}

									if (s.getStatus().getRank() == 0) {
										used += compLength;
									} else if (s.getStatus().getRank() == 1) {

										used += compLength
												- ((compLength * s.getPercent()) / 100);

									}

								}
							}
						}

						newSegment.setConsumed(used);

						// For servers, position is reserved minus consumed, and reserved is then
						// reset to 0.
						newSegment.setPosition(newSegment.getReserved() - newSegment.getConsumed());

						newSegment.setReserved(0);

						tms.getServerDiskSpaces().put(imb.getName2(), newSegment);
					}

				} catch (Exception e) {

					HypervisorDao.handleException(e, tms, false,
							null);

				}
			}

		}
		// the label and bar of the destination follow the new figures
		SwingUtilities.invokeLater(new DiskSpaceUpdater(this));

	}

	/**
	 * Stops and deletes the pending job whose handle text equals suid; true when one was found.
	 * Only pending jobs are searched, and the status model is cast to IngestTableModel.
	 */
	public final boolean removeTransferById(String suid) {

		for (ScheduledJob s : (ArrayList<ScheduledJob>) pendingTransfers.clone()) {

			if ((s.getHandle() != null) && suid.equals(s.getHandle().toString())) {

				s.execute();

				if (statusTable.getModel() != null) {

					((IngestTableModel) statusTable.getModel()).removeIngest(s);
				}

				allTransfers.remove(s);
				pendingTransfers.remove(s);
				return true;
			}

		}

		return false;
	}

	/**
	 * execute() runs before the row and both list entries are dropped.
	 */
	public final void removeTransfer(ScheduledJob s, IngestTableModel transferTableModel2) {

		s.execute();

		transferTableModel2.removeIngest(s);

		// destruction du transfert

		allTransfers.remove(s);

		pendingTransfers.remove(s);

	}

	/**
	 * First pending job whose handle text equals suid, or null.
	 */
	public final ScheduledJob findTransfer(String suid) {

		ScheduledJob selected = null;

		for (ScheduledJob s : (ArrayList<ScheduledJob>) pendingTransfers.clone()) {

			if ((s.getHandle() != null) && suid.equals(s.getHandle().toString())) {

				selected = s;

				break;

			}

		}
		return selected;
	}

	/**
	 * Records the message through the model, tagged as a local TMS Transfer action by the current
	 * account.
	 */
	public final void logTransfer(String message) {
		tms.getModel()
				.notifyUserLogin("Local", tms.getCurrentAccount(), "TMS", "Transfer", message);
	}

	/**
	 * Central mode: lets the user pick cinemas, preset to the destination combo's cinema, and
	 * sends the playlist pack only to those that answer a connection check. Unreachable names are
	 * joined into one warning, shown after the send.
	 */
	private void transferToDestination(BinaryValue selected, byte status) {

		try {

			TabletWebServiceClient webServiceClient = findSelectedServer(1);

			String selectedWeb = tms.getCentralModel().getSplTitle(selected);

			PlaylistSendDialog transferDialog = new PlaylistSendDialog(
					tms, tms.getCentralModel().getPlaylists2(), true, selectedWeb,
					webServiceClient);

			tms.getCentralModel().refresh();

			ArrayList<TabletWebServiceClient> selectedServers = transferDialog
					.getSelectedEntries();

			transferDialog.dispose();

			ArrayList<TabletWebServiceClient> checked = new ArrayList<TabletWebServiceClient>();

			String message = "";
			for (TabletWebServiceClient se : selectedServers) {
				if (!se.checkConnection()) {
					message = TextUtils.join("<br>- ", message, se.getName());
				} else {
					checked.add(se);
				}
			}

			// Récupération info du pack
			ShowInfo2 info = tms.getCentralModel().findPlaylist(selectedWeb);

			TransferHelper.transferPacks(tms, transfertHelper, checked, info, status);

			if (!message.isEmpty()) {
				GuiUtils.showMessageDialog(tms,
						Messages.getFormattedMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA_DISTANT",
								new Object[] { message }),
						tms.getTitle(), JOptionPane.WARNING_MESSAGE);
			}

		} catch (Exception e) {

			HypervisorDao.showError(e, this);

		}

	}

	private void refreshLater() {
		SwingUtilities.invokeLater(new RefreshButtonsTask(this));
	}

	/**
	 * True when the destination is a screen that rejects the IMB format and either its server is
	 * of the one server class tested here, or the model is a tablet client and the screen number
	 * is 8. Passed to selectInventoryTarget when picking a source.
	 */
	final boolean isSonyDestination() {
		boolean sonyDestinationPresent = false;

		if (destination instanceof ScreenTarget) {

			if (!((ScreenTarget) destination).acceptsImbFormat()) {

				ScreenTarget destinationScreen = (ScreenTarget) destination;

				if (destinationScreen.getServer() instanceof ServeurSony) {
					sonyDestinationPresent = true;
				} else if (tms.getModel() instanceof TabletWebServiceClient && ((ScreenTarget) destination).getScreenNumber() == 8){
					sonyDestinationPresent = true;
				}

			}

		}

		return sonyDestinationPresent;
	}

	/**
	 * Stops the central periodic refresh if one was created; nothing reschedules it here.
	 */
	public final void refreshQueue() {
		if (serverProgress != null){
			serverProgress.cancel();
		}
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		popupMenu = new JPopupMenu();
		deleteItem = new JMenuItem();
		layeredPane = new JLayeredPane();
		mainPanel = new JXPanel();
		splitPane = new JSplitPane();
		transfertPanel = new JPanel();
		sourcePanel = new JPanel();
		sourceCombo = new JComboBox<Object>(sourceItems);
		sourceRefreshButton = new JButton();
		sourceButtonsPanel = new JPanel();
		sourceFilterButton = new IconToggleButton(
				"/fr/ralvedor/tms/ressources/filtrer", "/fr/ralvedor/tms/ressources/filtrer-actif");
		filterPanel = new JPanel();
		filterField = new JTextField();
		filterLabel = new JLabel();
		sourceScrollPane = new JScrollPane();
		destinationPanel = new JPanel();
		destinationScrollPane = new JScrollPane();
		destinationButtonsPanel = new JPanel();
		destinationFilterButton = new IconToggleButton(
				"/fr/ralvedor/tms/ressources/filtrer", "/fr/ralvedor/tms/ressources/filtrer-actif");
		diskSpacePanel = new JPanel();
		diskSpaceLabel = new JLabel();
		diskProgressBar = new JProgressBar();
		destinationCombo = new JComboBox<Object>(destinationItems);
		destinationRefreshButton = new JButton();
		moveRightButton = new JButton();
		statusPanel = new JPanel();
		statusScrollPane = new JScrollPane();
		statusTable = new JXTable();

		popupMenu.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		ResourceBundle bundle = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo"); // NOI18N
		deleteItem.setText(bundle.getString("POPUP_MENU_SUPPRIMER")); // NOI18N
		deleteItem.addActionListener(new ToolbarActionListener(this));
		popupMenu.add(deleteItem);

		setBorder(BorderFactory.createTitledBorder("")); // NOI18N
		addComponentListener(new ResizeListener(this));
		setLayout(new GridBagLayout());

		mainPanel.setLayout(new GridBagLayout());

		// Source and destination tables sit above the status table; resize weight 0.8 gives the
		// top 80% of any extra height.
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setResizeWeight(0.8);

		transfertPanel.setMinimumSize(new Dimension(0, 300));
		transfertPanel.setLayout(new GridBagLayout());

		ResourceBundle bundle1 = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsTransfert"); // NOI18N
		sourcePanel.setBorder(BorderFactory.createTitledBorder(null,
				bundle1.getString("LBL_TITRE_SOURCE"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11))); // NOI18N
		sourcePanel.setLayout(new GridBagLayout());

		sourceCombo.setFont(sourceCombo.getFont().deriveFont(sourceCombo.getFont().getSize() + 4f));
		// The prototype value fixes the combo width at fifteen characters, whatever the labels.
		sourceCombo.setPrototypeDisplayValue("000000000000000"); // NOI18N
		sourceCombo.addItemListener(new ItemChangeListener(this));
		sourceCombo.addActionListener(new SecondaryActionListener(this));
		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 0;
		gridBagConstraints_1.anchor = GridBagConstraints.WEST;
		gridBagConstraints_1.weightx = 1.0;
		sourcePanel.add(sourceCombo, gridBagConstraints_1);

		sourceRefreshButton.setIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir.png"))); // NOI18N
		sourceRefreshButton.setText(bundle.getString("TOOLTIP_RAFRAICHIR")); // NOI18N
		sourceRefreshButton.setToolTipText(bundle.getString("TOOLTIP_RAFRAICHIR")); // NOI18N
		sourceRefreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		sourceRefreshButton.setBorderPainted(false);
		sourceRefreshButton.setContentAreaFilled(false);
		sourceRefreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
		sourceRefreshButton.setIconTextGap(0);
		sourceRefreshButton.setPressedIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-lo.png"))); // NOI18N
		sourceRefreshButton.setRolloverIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-hi.png"))); // NOI18N
		sourceRefreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		sourceRefreshButton.addActionListener(new TertiaryActionListener(this));
		GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 1;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.weightx = 1.0d;
		sourcePanel.add(sourceRefreshButton, gridBagConstraints_2);

		sourceButtonsPanel.setLayout(new GridBagLayout());

		sourceFilterButton
				.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer.png"))); // NOI18N
		ResourceBundle bundle2 = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager"); // NOI18N
		sourceFilterButton.setText(bundle2.getString("BTN_FILTRER")); // NOI18N
		sourceFilterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		sourceFilterButton.setBorderPainted(false);
		sourceFilterButton.setContentAreaFilled(false);
		sourceFilterButton.setHorizontalTextPosition(SwingConstants.CENTER);
		sourceFilterButton.setIconTextGap(0);
		sourceFilterButton.setPressedIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-lo.png"))); // NOI18N
		sourceFilterButton.setRolloverIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-hi.png"))); // NOI18N
		sourceFilterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		sourceFilterButton.addActionListener(new QuaternaryActionListener(this));
		GridBagConstraints gridBagConstraints_0 = new GridBagConstraints();
		gridBagConstraints_0.gridx = 1;
		gridBagConstraints_0.gridy = 0;
		gridBagConstraints_0.anchor = GridBagConstraints.EAST;
		gridBagConstraints_0.weightx = 1.0;
		sourceButtonsPanel.add(sourceFilterButton, gridBagConstraints_0);

		filterPanel.setMinimumSize(new Dimension(100, 10));
		filterPanel.setPreferredSize(new Dimension(100, 30));
		filterPanel.setLayout(new GridBagLayout());

		filterField.setFont(new Font("Dialog", Font.PLAIN, 18)); // NOI18N
		GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
		gridBagConstraints_7.gridx = 1;
		gridBagConstraints_7.gridy = 0;
		gridBagConstraints_7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_7.weightx = 99.0;
		gridBagConstraints_7.insets = new Insets(0, 5, 0, 0);
		filterPanel.add(filterField, gridBagConstraints_7);

		filterLabel.setText(bundle1.getString("LBL_FILTRE_MOT_CLE")); // NOI18N
		GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
		gridBagConstraints_6.gridx = 0;
		gridBagConstraints_6.gridy = 0;
		gridBagConstraints_6.weightx = 1.0;
		gridBagConstraints_6.weighty = 100.0;
		filterPanel.add(filterLabel, gridBagConstraints_6);

		GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
		gridBagConstraints_4.gridx = 0;
		gridBagConstraints_4.gridy = 0;
		gridBagConstraints_4.fill = GridBagConstraints.BOTH;
		gridBagConstraints_4.anchor = GridBagConstraints.EAST;
		gridBagConstraints_4.weightx = 99.0;
		gridBagConstraints_4.weighty = 100.0;
		sourceButtonsPanel.add(filterPanel, gridBagConstraints_4);

		GridBagConstraints gridBagConstraints_0x = new GridBagConstraints();
		gridBagConstraints_0x.gridx = 2;
		gridBagConstraints_0x.gridy = 0;
		gridBagConstraints_0x.fill = GridBagConstraints.BOTH;
		gridBagConstraints_0x.weightx = 99.0;
		gridBagConstraints_0x.weighty = 1.0;
		sourcePanel.add(sourceButtonsPanel, gridBagConstraints_0x);

		GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
		gridBagConstraints_3.gridx = 0;
		gridBagConstraints_3.gridy = 1;
		gridBagConstraints_3.gridwidth = 3;
		gridBagConstraints_3.fill = GridBagConstraints.BOTH;
		gridBagConstraints_3.weightx = 100.0;
		gridBagConstraints_3.weighty = 100.0;
		sourcePanel.add(sourceScrollPane, gridBagConstraints_3);

		GridBagConstraints gridBagConstraints_4x = new GridBagConstraints();
		gridBagConstraints_4x.gridx = 0;
		gridBagConstraints_4x.gridy = 0;
		gridBagConstraints_4x.fill = GridBagConstraints.BOTH;
		gridBagConstraints_4x.ipadx = 142;
		gridBagConstraints_4x.ipady = 337;
		gridBagConstraints_4x.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_4x.weightx = 50.0;
		gridBagConstraints_4x.weighty = 100.0;
		// Source at column 0, the move button at column 1 and the destination at column 2, with
		// equal horizontal weights.
		transfertPanel.add(sourcePanel, gridBagConstraints_4x);

		destinationPanel.setBorder(BorderFactory.createTitledBorder(null,
				bundle1.getString("LBL_TITRE_DESTINATION"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11))); // NOI18N
		destinationPanel.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints_3x = new GridBagConstraints();
		gridBagConstraints_3x.gridx = 0;
		gridBagConstraints_3x.gridy = 1;
		gridBagConstraints_3x.gridwidth = 3;
		gridBagConstraints_3x.fill = GridBagConstraints.BOTH;
		gridBagConstraints_3x.weightx = 100.0;
		gridBagConstraints_3x.weighty = 100.0;
		destinationPanel.add(destinationScrollPane, gridBagConstraints_3x);

		destinationButtonsPanel.setLayout(new GridBagLayout());

		destinationFilterButton
				.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/filtrer.png"))); // NOI18N
		destinationFilterButton.setText(bundle2.getString("BTN_FILTRER")); // NOI18N
		destinationFilterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		destinationFilterButton.setBorderPainted(false);
		destinationFilterButton.setContentAreaFilled(false);
		destinationFilterButton.setHorizontalTextPosition(SwingConstants.CENTER);
		destinationFilterButton.setIconTextGap(0);
		destinationFilterButton.setPressedIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-lo.png"))); // NOI18N
		destinationFilterButton.setRolloverIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/filtrer-hi.png"))); // NOI18N
		destinationFilterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		destinationFilterButton.addActionListener(new ButtonActionListener(this));
		GridBagConstraints gridBagConstraints_5x = new GridBagConstraints();
		gridBagConstraints_5x.gridx = 1;
		gridBagConstraints_5x.gridy = 0;
		gridBagConstraints_5x.anchor = GridBagConstraints.EAST;
		gridBagConstraints_5x.weightx = 10.0;
		gridBagConstraints_5x.insets = new Insets(0, 5, 0, 0);
		destinationButtonsPanel.add(destinationFilterButton, gridBagConstraints_5x);

		diskSpacePanel.setMinimumSize(new Dimension(100, 20));
		diskSpacePanel.setPreferredSize(new Dimension(100, 30));
		diskSpacePanel.setLayout(new GridBagLayout());

		diskSpaceLabel.setText(bundle1.getString("LBL_ESPACE_DISQUE")); // NOI18N
		GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
		gridBagConstraints_8.gridx = 0;
		gridBagConstraints_8.gridy = 0;
		gridBagConstraints_8.anchor = GridBagConstraints.WEST;
		gridBagConstraints_8.insets = new Insets(0, 5, 4, 5);
		diskSpacePanel.add(diskSpaceLabel, gridBagConstraints_8);

		diskProgressBar.setPreferredSize(new Dimension(146, 24));
		GridBagConstraints gridBagConstraints_8x = new GridBagConstraints();
		gridBagConstraints_8x.gridx = 0;
		gridBagConstraints_8x.gridy = 1;
		gridBagConstraints_8x.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_8x.anchor = GridBagConstraints.WEST;
		gridBagConstraints_8x.weightx = 1.0;
		gridBagConstraints_8x.insets = new Insets(5, 5, 15, 5);
		diskSpacePanel.add(diskProgressBar, gridBagConstraints_8x);

		GridBagConstraints gridBagConstraints_4xx = new GridBagConstraints();
		gridBagConstraints_4xx.gridx = 0;
		gridBagConstraints_4xx.gridy = 0;
		gridBagConstraints_4xx.fill = GridBagConstraints.BOTH;
		gridBagConstraints_4xx.anchor = GridBagConstraints.EAST;
		gridBagConstraints_4xx.weightx = 99.0;
		destinationButtonsPanel.add(diskSpacePanel, gridBagConstraints_4xx);

		GridBagConstraints gridBagConstraints_0xx = new GridBagConstraints();
		gridBagConstraints_0xx.gridx = 2;
		gridBagConstraints_0xx.gridy = 0;
		gridBagConstraints_0xx.fill = GridBagConstraints.BOTH;
		gridBagConstraints_0xx.weightx = 99.0;
		gridBagConstraints_0xx.weighty = 1.0;
		destinationPanel.add(destinationButtonsPanel, gridBagConstraints_0xx);

		destinationCombo
				.setFont(destinationCombo.getFont().deriveFont(destinationCombo.getFont().getSize() + 4f));
		destinationCombo.setPrototypeDisplayValue("000000000000000"); // NOI18N
		destinationCombo.addItemListener(new ItemChangeListener2(this));
		GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
		gridBagConstraints_5.gridx = 0;
		gridBagConstraints_5.gridy = 0;
		gridBagConstraints_5.anchor = GridBagConstraints.WEST;
		gridBagConstraints_5.weightx = 1.0;
		destinationPanel.add(destinationCombo, gridBagConstraints_5);

		destinationRefreshButton.setIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir.png"))); // NOI18N
		destinationRefreshButton.setText(bundle.getString("TOOLTIP_RAFRAICHIR")); // NOI18N
		destinationRefreshButton.setToolTipText(bundle.getString("TOOLTIP_RAFRAICHIR")); // NOI18N
		destinationRefreshButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		destinationRefreshButton.setBorderPainted(false);
		destinationRefreshButton.setContentAreaFilled(false);
		destinationRefreshButton.setHorizontalTextPosition(SwingConstants.CENTER);
		destinationRefreshButton.setIconTextGap(0);
		destinationRefreshButton.setPressedIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-lo.png"))); // NOI18N
		destinationRefreshButton.setRolloverIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/rafraichir-hi.png"))); // NOI18N
		destinationRefreshButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		destinationRefreshButton.addActionListener(new PrimaryActionRelay(this));
		GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
		gridBagConstraints_9.gridx = 1;
		gridBagConstraints_9.gridy = 0;
		gridBagConstraints_9.weightx = 1.0d;
		destinationPanel.add(destinationRefreshButton, gridBagConstraints_9);

		GridBagConstraints gridBagConstraints_4xxx = new GridBagConstraints();
		gridBagConstraints_4xxx.gridx = 2;
		gridBagConstraints_4xxx.gridy = 0;
		gridBagConstraints_4xxx.fill = GridBagConstraints.BOTH;
		gridBagConstraints_4xxx.ipadx = 142;
		gridBagConstraints_4xxx.ipady = 337;
		gridBagConstraints_4xxx.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_4xxx.weightx = 50.0;
		transfertPanel.add(destinationPanel, gridBagConstraints_4xxx);

		moveRightButton.setIcon(
				new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/droite.png"))); // NOI18N
		moveRightButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		moveRightButton.setBorderPainted(false);
		moveRightButton.setContentAreaFilled(false);
		moveRightButton.setIconTextGap(0);
		moveRightButton.setPressedIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/droite-lo.png"))); // NOI18N
		moveRightButton.setRolloverIcon(new ImageIcon(
				getClass().getResource("/fr/ralvedor/tms/ressources/droite-hi.png"))); // NOI18N
		moveRightButton.addActionListener(new SecondaryActionRelay(this));
		GridBagConstraints gridBagConstraints_6x = new GridBagConstraints();
		gridBagConstraints_6x.gridx = 1;
		gridBagConstraints_6x.gridy = 0;
		gridBagConstraints_6x.insets = new Insets(0, 5, 5, 5);
		transfertPanel.add(moveRightButton, gridBagConstraints_6x);

		splitPane.setLeftComponent(transfertPanel);

		statusPanel.setBorder(BorderFactory.createTitledBorder(null,
				bundle1.getString("LBL_TITRE_STATUT"), TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION,
				new Font("Dialog", Font.PLAIN, 11))); // NOI18N
		statusPanel.setMinimumSize(new Dimension(16, 110));
		statusPanel.setPreferredSize(new Dimension(16, 206));
		statusPanel.setLayout(new GridBagLayout());

		statusTable.setToolTipText(""); // NOI18N
		statusTable.addMouseListener(new ClickAdapter(this));
		statusScrollPane.setViewportView(statusTable);

		GridBagConstraints gridBagConstraints_7x = new GridBagConstraints();
		gridBagConstraints_7x.gridx = 0;
		gridBagConstraints_7x.gridy = 0;
		gridBagConstraints_7x.fill = GridBagConstraints.BOTH;
		gridBagConstraints_7x.weightx = 100.0;
		gridBagConstraints_7x.weighty = 100.0;
		gridBagConstraints_7x.insets = new Insets(0, 0, 0, 5);
		statusPanel.add(statusScrollPane, gridBagConstraints_7x);

		splitPane.setRightComponent(statusPanel);

		GridBagConstraints gridBagConstraints_1x = new GridBagConstraints();
		gridBagConstraints_1x.gridx = 0;
		gridBagConstraints_1x.gridy = 0;
		gridBagConstraints_1x.fill = GridBagConstraints.BOTH;
		gridBagConstraints_1x.weightx = 100.0;
		gridBagConstraints_1x.weighty = 100.0;
		gridBagConstraints_1x.insets = new Insets(0, 0, 10, 10);
		mainPanel.add(splitPane, gridBagConstraints_1x);

		// The layered pane has no layout manager, so mainPanel needs explicit bounds; the
		// constructor later sizes it to the window.
		layeredPane.setLayer(mainPanel, JLayeredPane.MODAL_LAYER.intValue());
		layeredPane.add(mainPanel);
		mainPanel.setBounds(0, 0, 864, 650);

		GridBagConstraints gridBagConstraints_1xx = new GridBagConstraints();
		gridBagConstraints_1xx.gridx = 0;
		gridBagConstraints_1xx.gridy = 0;
		gridBagConstraints_1xx.fill = GridBagConstraints.BOTH;
		gridBagConstraints_1xx.weightx = 100.0;
		gridBagConstraints_1xx.weighty = 100.0;
		add(layeredPane, gridBagConstraints_1xx);

	}

	// suppression de transferts depuis le menu contextuel de la table de statut
	void deleteItemActionPerformed(ActionEvent evt) {
		try {
			TransferDeleteDialog dialog = new TransferDeleteDialog(tms, true,
					statusTable.getSelectedRowCount() > 0);
			int choice = dialog.getSelectedOption();
			dialog.dispose();

			IngestTableModel model = (IngestTableModel) statusTable.getModel();

			if (choice == 0) {
				// transferts sélectionnés
				int[] selectedRows = statusTable.getSelectedRows();
				// Selected jobs are collected before any removal, because removing rows shifts the
				// view indexes.
				ArrayList<ScheduledJob> selectedJobs = new ArrayList<ScheduledJob>();
				for (int row : selectedRows) {
					selectedJobs.add(model.getIngest(statusTable.convertRowIndexToModel(row)));
				}
				for (ScheduledJob job : selectedJobs) {
					removeTransfer(job, model);
					logTransfer("Delete ingest " + job.getLabel() + " from " + job.getKey()
							+ " to " + job.getDisplayName() + " (status : " + job.getStatus().getRank()
							+ ")");
				}
				return;
			}

			if (choice == 1) {
				// transferts terminés
				for (int i = model.getRowCount() - 1; i >= 0; i--) {
					ScheduledJob job = model.getIngest(i);
					if (job.isDone() && job.getStatus().getRank() != 3) {
						removeTransfer(job, model);
						logTransfer("Delete ingest " + job.getLabel() + " from " + job.getKey()
								+ " to " + job.getDisplayName() + " (status : "
								+ job.getStatus().getRank() + ")");
					}
				}
				return;
			}

			if (choice == 2) {
				// transferts en échec
				for (int i = model.getRowCount() - 1; i >= 0; i--) {
					ScheduledJob job = model.getIngest(i);
					if (job.isFailed() || job.getStatus().getRank() == 3) {
						removeTransfer(job, model);
						logTransfer("Delete ingest " + job.getLabel() + " from " + job.getKey()
								+ " to " + job.getDisplayName() + " (status : "
								+ job.getStatus().getRank() + ")");
					}
				}
				return;
			}

			if (choice == 3) {
				// tous les transferts
				for (int i = model.getRowCount() - 1; i >= 0; i--) {
					ScheduledJob job = model.getIngest(i);
					removeTransfer(job, model);
					logTransfer("Delete ingest " + job.getLabel() + " from " + job.getKey()
							+ " to " + job.getDisplayName() + " (status : " + job.getStatus().getRank()
							+ ")");
				}
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, this);
		}
	}

	void formComponentResized(ComponentEvent evt) {
		SwingUtilities.invokeLater(new ResizeTask(this));
	}

	/**
	 * Item events also fire for the deselected entry; only SELECTED reloads, so one change means
	 * one refresh.
	 */
	void sourceComboItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			refreshSide(0, false, true, true);
		}
	}

	void sourceComboActionPerformed(ActionEvent evt) {
	}

	void sourceRefreshButtonActionPerformed(ActionEvent evt) {
		editDestination(true);
	}

	void sourceFilterButtonActionPerformed(ActionEvent evt) {
		applyByteFilter(sourceFilterStatuses, sourceTable, true);
	}

	void destinationFilterButtonActionPerformed(ActionEvent evt) {
		applyByteFilter(destinationFilterStatuses, destinationTable, false);
	}

	/**
	 * The disk space display is hidden before the reload. initTables runs after the reload to
	 * register its listeners again on the rebuilt table.
	 */
	void destinationComboItemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			diskProgressBar.setVisible(false);
			diskSpaceLabel.setVisible(false);

			refreshSide(1, false, true, true);

			// le choix "parcourir" affiche le sélecteur de dossier à la place de la table
			if (destinationCombo.getSelectedItem().equals(browseLabel)) {
				destinationRefreshButton.setVisible(false);
				fileChooser.setVisible(true);
				destinationScrollPane.setVisible(false);
				destinationButtonsPanel.setVisible(false);
			} else {
				fileChooser.setVisible(false);
				destinationScrollPane.setVisible(true);
				destinationButtonsPanel.setVisible(true);
				destinationRefreshButton.setVisible(true);
			}

			initTables();
		}
	}

	void destinationRefreshButtonActionPerformed(ActionEvent evt) {
		editDestination(false);
	}

	void moveRightButtonActionPerformed(ActionEvent evt) {
		transferSelected(false);
	}

	void statusTableMouseClicked(MouseEvent evt) {
		// BUTTON3 is the right mouse button, which opens the delete menu over the status table.
		if (evt.getButton() == MouseEvent.BUTTON3) {
			popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		}
	}

}
