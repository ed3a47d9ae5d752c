/*
 * A Swing wizard frame that opens a database session, shows one step panel at a time in its
 * content area and gives those steps shared access to configuration they load, edit and write
 * back. The constructor reads config.properties, picks the locale, then builds the frame with
 * previous, next, finish and cancel buttons and starts at the database setup step. Most data is
 * loaded lazily from the session on the first get, cached in a field and written back by a
 * matching save method only if it was loaded. Room data keeps an original list and a working list,
 * plus index lists filled by the steps, and all of them go to the DAO together on save. Before
 * macros and triggers are stored, the room servers are contacted, given credentials by type code
 * and asked for their lists.
 */
package fr.ralvedor.assistant;

import chrriis.dj.nativeswing.swtimpl.NativeInterface;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.ActionKey;
import fr.ralvedor.tms.modele.ActionSettings;
import fr.ralvedor.tms.modele.AgeMessage;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.CameraSettings;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.FormatLanguage;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.TmsException;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.WebSettings;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.GenericPackDao;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.swingx.util.OS;

/**
 * The frame is its own WindowListener, so closing the window goes through windowClosing below
 * rather than a default close action.
 */
public class Assistant extends JFrame implements WindowListener {

	/**
	 * Created by openSession; every load and save below goes through it, so no data getter may run
	 * before a step has called openSession.
	 */
	private Database session;
	/**
	 * Host and port are held as strings and reach the configuration only through saveLicence,
	 * which writes both together.
	 */
	private String databaseHost;
	private String databasePort;

	//liste origine
	private ArrayList<Salle> firstTransfers = null;
	//liste duplique
	private ArrayList<Salle> transfers = null;
	/**
	 * Indexes into firstTransfers, kept free of duplicates by addFirstIndex; doTransfer prints the
	 * rooms whose index is absent here, and the list goes to saveSalleLinks with the others.
	 */
	private ArrayList<Integer> firstIndexes = new ArrayList<Integer>();
	/**
	 * Indexes into transfers added by addAutoIndex; doTransfer prints each listed room, and
	 * getTransfers replaces this list and firstIndexes whenever it reloads.
	 */
	private ArrayList<Integer> autoIndexes = new ArrayList<Integer>();
	/**
	 * roomList and roomCache are both filled by getRoomList from two loads; only roomCache is
	 * handed out, and saveRooms passes both to the session with the selected and removed index
	 * lists.
	 */
	private ArrayList<ServerConfig> roomList = null;
	private ArrayList<ServerConfig> roomCache = null;
	/**
	 * Indexes into the room list, duplicate-free; resetSelection empties this list and
	 * removedIndexes only after saving them.
	 */
	private ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
	private ArrayList<Integer> removedIndexes = new ArrayList<Integer>();
	/**
	 * Loaded once by getConnectionMap and written back by saveConnectionMap only when it was
	 * loaded.
	 */
	private HashMap<ActionKey, ActionSettings> connectionMap = null;
	private ArrayList<fr.ralvedor.tms.gui.programmationhebdo.users.UserAccount> pendingEntries = new ArrayList<fr.ralvedor.tms.gui.programmationhebdo.users.UserAccount>();
	private MacroTriggerStore serverFlow = null;
	private WebSettings settings = null;
	private CameraSettings profile = null;
	private TmsModelFacade projectInfo;

	private Vector<ContentCode> screens = null;
	private Vector<String> labels = null;
	private SiteClient transportModel = null;
	private ArrayList<TabletWebServiceClient> scheduledList = null;
	private ArrayList<TabletWebServiceClient> scheduledItems = null;
	private ArrayList<Integer> skippedIndexes = new ArrayList<Integer>();
	private ArrayList<Integer> failedIndexes = new ArrayList<Integer>();
	/**
	 * Set by getTransfers when the session has no stored rooms but RoomDao returns some, or by
	 * setAutoTransfer; when true, prepareTransfer stores the assistant's macro list without
	 * contacting servers and canFinish returns at once.
	 */
	private boolean autoTransfer = false;
	/**
	 * First command-line argument, or an empty string when none is given; main passes it to
	 * LicenceChecker to find licenseTarget.
	 */
	private static String argument = "";
	/**
	 * Licence file chosen in a step; saveLicence copies it only when it is set and exists.
	 */
	private File licenseSource;
	/**
	 * Starts as the KDM folder read from the configuration; releaseResources writes its path back
	 * only if it still exists.
	 */
	private File webFile;
	/**
	 * Static so main can set it before the frame exists; saveLicence redirects it to licences.xml
	 * in the log directory when the first copy throws.
	 */
	private static File licenseTarget = null;
	private Locale locale = null;
	private Vector<MacroBinding> macros = null;
	private Room powerSettings = null;
	private FormatLanguage dcpInfo;
	private Vector<String> macroNames = null;
	private Vector<String> triggerNames = null;
	private Vector<String> cinemaNames = null;
	private Vector<AgeMessage> commands = null;
	private CinegoService cinegoConfig = null;
	private ArrayList<AudioArea> licenses = null;
	private Vector<DisplayProperty> pendingCommands = new Vector<DisplayProperty>();
	private Vector<DisplayProperty> appliedCommands = new Vector<DisplayProperty>();
	private boolean modified = false;
	private boolean running = false;
	/**
	 * Given to every room whose isActive2 is true, but only if set before getTransfers loads the
	 * rooms; a later call has no effect until the rooms are reloaded.
	 */
	private ArrayList<Composition2> serverList = null;

	private JButton cancelButton;
	private JButton previousButton;
	private JButton nextButton;
	private JButton finishButton;
	private JLabel logoLabel;
	private JPanel mainPanel;
	private JPanel logoPanel;
	private JPanel buttonPanel;
	/**
	 * Package-visible so the static navigation handlers can read the current step at child index
	 * 0.
	 */
	JPanel contentPanel;

	/**
	 * Builds and shows the frame; an exception not handled inside is passed to handleException and
	 * the constructor returns with whatever had been built by then.
	 */
	public Assistant() {
		try {
			// The native interface is opened and its event pump started before any Swing component
			// is created.
			NativeInterface.open();
			NativeInterface.runEventPump();
			
			// Logging comes first so the failures below can be reported; the first loadBundles
			// call, with no locale, supplies the texts for the config error dialogs shown before
			// the locale is known.
			LogManager.setupLogging("ErreursAssistant");
			Messages.loadBundles();
			setTitle(Messages.getAssistantMessage("TITRE_APPLI"));

			ImageIcon icon = new ImageIcon(getClass().getResource(
					"/fr/ralvedor/tms/ressources/assistant.png"));
			setIconImage(icon.getImage());
			// Windows gets a minimum width of 1000 pixels, other systems 1280; the minimum height
			// is 700 on both.
			if (OS.isWindows()) {
				setMinimumSize(new Dimension(1000, 700));
				setPreferredSize(new Dimension(1000, 800));
			} else {
				setMinimumSize(new Dimension(1280, 700));
				setPreferredSize(new Dimension(1280, 768));
			}
			GuiUtils.centerFrame(this);
			addWindowListener(this);
			// A missing, unreadable or rejected config.properties shows an error, is logged and
			// exits with status 0, because every later step reads settings from it.
			try {
				ConfigSettings.load();
			} catch (FileNotFoundException noConfigFile) {
				GuiUtils
						.showMessageDialog(
								this,
								"config.properties : "
										+ Messages
												.getMessage("MSG_CONFIG_INTROUVABLE"),
								Messages.getAssistantMessage("TITRE_APPLI"),
								JOptionPane.ERROR_MESSAGE);
				HypervisorDao.handleException(noConfigFile, null, false, null);
				System.exit(0);
			} catch (IOException e) {
				GuiUtils
						.showMessageDialog(
								this,
								"config.properties : "
										+ Messages
												.getMessage("MSG_CONFIG_ERREUR_LECTURE"),
								Messages.getAssistantMessage("TITRE_APPLI"),
								JOptionPane.ERROR_MESSAGE);
				HypervisorDao.handleException(e, null, false, null);
				System.exit(0);
			} catch (TmsException e) {
				GuiUtils.showMessageDialog(this, e.getMessage(),
						Messages.getAssistantMessage("TITRE_APPLI"),
						JOptionPane.ERROR_MESSAGE);
				HypervisorDao.handleException(e, null, false, null);
				System.exit(0);
			}

			// Reading the locale also makes it the JVM default, which initComponents relies on
			// when it loads the button labels through ResourceBundle; the bundles are then
			// reloaded in that locale.
			getAssistantLocale();
			Messages.loadBundles(locale);
			initComponents();
			
			

			setExtendedState(Frame.NORMAL);
			setVisible(true);

			// createNewFile leaves an existing assistant_web file alone and only returns false, so
			// a second start does not fail here.
			String logDirectory = LogManager.getLogDirectory();
			File ligneTemp = new File(logDirectory + File.separator
					+ "assistant_web");
			ligneTemp.createNewFile();
			webFile = new File(ConfigSettings.getKdmFolder());
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Lays out three rows in mainPanel: the logo at row 0, the step area at row 1 and the buttons
	 * at row 2. With vertical weights of 1, 100 and 1, 102 pixels of extra height give the step
	 * area 100 and each other row 1.
	 */
	private void initComponents() {
		GridBagConstraints gridBagConstraints;

		mainPanel = new javax.swing.JPanel();
		logoPanel = new javax.swing.JPanel();
		logoLabel = new javax.swing.JLabel();
		contentPanel = new javax.swing.JPanel();
		buttonPanel = new javax.swing.JPanel();
		previousButton = new javax.swing.JButton();
		nextButton = new javax.swing.JButton();
		finishButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		// The window never closes by itself; windowClosing exits the JVM instead.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		getContentPane().setLayout(new java.awt.GridBagLayout());

		mainPanel.setLayout(new java.awt.GridBagLayout());

		logoLabel.setText("logo");
		logoPanel.add(logoLabel);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		mainPanel.add(logoPanel, gridBagConstraints);

		contentPanel.setLayout(new java.awt.GridBagLayout());

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
		mainPanel.add(contentPanel, gridBagConstraints);

		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT,
				10, 5));

		ResourceBundle labels;

		// The bundle is looked up with the default locale, set earlier by getAssistantLocale;
		// refreshLanguage later replaces these texts through Messages.
		labels = ResourceBundle
				.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");

		previousButton.setText(labels.getString("BTN_PRECEDENT")); // NOI18N
		// Each button gets its own listener object holding a reference to this frame.
		previousButton
				.addActionListener(new fr.ralvedor.assistant.AssistantCommandListener(
						this));
		buttonPanel.add(previousButton);

		nextButton.setText(labels.getString("BTN_SUIVANT")); // NOI18N
		nextButton
				.addActionListener(new fr.ralvedor.assistant.AssistantRefreshListener(
						this));
		buttonPanel.add(nextButton);

		finishButton.setText(labels.getString("BTN_TERMINER")); // NOI18N
		finishButton
				.addActionListener(new fr.ralvedor.assistant.AssistantSearchListener(
						this));
		buttonPanel.add(finishButton);

		cancelButton.setText(labels.getString("BTN_ANNULER")); // NOI18N
		cancelButton
				.addActionListener(new fr.ralvedor.assistant.AssistantSaveListener(
						this));
		buttonPanel.add(cancelButton);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		mainPanel.add(buttonPanel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;
		getContentPane().add(mainPanel, gridBagConstraints);

		// pack sizes the frame with the logo row present; the logo panel is then hidden and the
		// database setup step becomes the only child of contentPanel.
		pack();
		logoPanel.setVisible(false);
		showPanel(new DatabaseSetupPanel(this));
	}

	/**
	 * Every step is shown through here, so contentPanel holds at most one child, at index 0. The
	 * navigation handlers cast that child to Chainable, so any panel passed in must implement
	 * it.
	 */
	private void showPanel(JPanel panel) {

		if (contentPanel.getComponentCount() > 0) {
			contentPanel.removeAll();
		}
		
		// A fresh layout is set on every switch, so constraints left from the previous step cannot
		// carry over.
		contentPanel.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 100.0;
		gridBagConstraints.weighty = 100.0;

		contentPanel.add(panel, gridBagConstraints);
		// validate is needed because the child changes while the frame is already shown.
		contentPanel.validate();
	}

	/**
	 * Adds the index only once, so addFirstIndex(3) called twice leaves [3]; contains boxes the
	 * int, so equality is by value.
	 */
	public final void addFirstIndex(final int i) {
		if (!firstIndexes.contains(i)) {
			firstIndexes.add(Integer.valueOf(i));
		}
	}

	/**
	 * Same duplicate rule as addFirstIndex, for indexes into the working room list.
	 */
	public final void addAutoIndex(final int i) {
		if (!autoIndexes.contains(i)) {
			autoIndexes.add(i);
		}
	}

	/**
	 * Same duplicate rule; these indexes reach saveCplLinks through saveRooms.
	 */
	public final void addSelectedIndex(final int i) {
		if (!selectedIndexes.contains(i)) {
			selectedIndexes.add(i);
		}
	}

	/**
	 * Same duplicate rule; like the selected indexes, these go to saveCplLinks through saveRooms.
	 */
	public final void addRemovedIndex(final int i) {
		if (!removedIndexes.contains(i)) {
			removedIndexes.add(i);
		}
	}

	/**
	 * Order matters: current edits are saved before the index lists are emptied, and the room list
	 * is then reloaded from the session so the next step starts from stored data.
	 */
	public final void resetSelection() {
		saveRooms();
		// removeAll of the list itself empties it, the same as clear.
		removedIndexes.removeAll(removedIndexes);
		selectedIndexes.clear();
		getRoomList(true);
	}

	/**
	 * Creates a new Database on every call, so data already loaded and cached in this frame still
	 * comes from the previous session.
	 */
	public final void openSession(final String jdbcUrl) {
		session = new Database(null);
		session.setJdbcUrl(jdbcUrl);
	}

	public final Database getSession() {
		return this.session;
	}

	public final void setDatabaseHost(String host) {
		databaseHost = host;
	}

	public final void setDatabasePort(String port) {
		databasePort = port;
	}

	/**
	 * Loaded from the session on first call and then reused; saveProjectInfo writes it back only
	 * once it has been loaded.
	 */
	public final TmsModelFacade getProjectInfo() {
		if (projectInfo == null) {
			projectInfo = HypervisorDao.loadCinema(session);
		}
		return projectInfo;
	}

	/**
	 * Loads the rooms once; later calls return the cached list until doTransfer(true) clears it.
	 */
	public final ArrayList<Salle> getTransfers() {
		if (transfers == null) {
			Salle selectedRoom = null;
			// Both index lists are reset on every load, so indexes recorded against earlier lists
			// do not reach the next save.
			firstIndexes = new ArrayList<Integer>();
			autoIndexes = new ArrayList<Integer>();
			// Stored room links come first; when there are none, RoomDao is asked twice, once for
			// firstTransfers and once for transfers, and auto mode is switched on only if it found
			// rooms.
			firstTransfers = session.loadSalles();
			if (firstTransfers.isEmpty()) {
				firstTransfers = RoomDao.loadRooms(session, null, true, true);
				transfers = RoomDao.loadRooms(session, null, true, true);
				if (!firstTransfers.isEmpty()) {
					autoTransfer = true;
				}

			} else {
				transfers = session.loadSalles();
			}

			// The last visible room becomes selectedRoom, since the loop does not stop early; the
			// server list is set only on isActive2 rooms and only when a non-empty one was
			// supplied.
			for (Salle salle : this.transfers) {
				if (salle.isVisible()) {
					selectedRoom = salle;
				}
				if (serverList != null && !serverList.isEmpty()) {
					if (salle.isActive2()) {
						salle.setServerList(serverList);
					}
				}
			}
			// Every room, selectedRoom included, is linked to the selected room and then unlinked
			// from it.
			if (selectedRoom != null) {
				for (Salle salle : this.transfers) {
					this.session.linkSalles(salle, selectedRoom);
					this.session.unlinkSalles(salle, selectedRoom);
				}
			}
			// Both lists get derived items before the loggers are set up for the working list.
			HypervisorDao.appendDerivedItems(this.transfers);
			HypervisorDao.appendDerivedItems(this.firstTransfers);
			LogManager.initLoggers(transfers);
		}
		return this.transfers;
	}

	/**
	 * Counting loads the rooms on first use.
	 */
	public final int getTransferCount() {
		return getTransfers().size();
	}

	public final int getRoomCount() {
		return getRoomList(false).size();
	}

	/**
	 * Reloads when asked or on first use; two loads fill roomList and roomCache, and only
	 * roomCache is returned. getRoomCount passes false, so it never reloads a list already cached.
	 */
	public final ArrayList<ServerConfig> getRoomList(final boolean reload) {
		if (roomCache == null || reload) {
			roomList = session.loadCplList();
			roomCache = session.loadCplList();
			
		}
		return this.roomCache;
	}

	/**
	 * Only the three step buttons are toggled; the cancel button keeps its state.
	 */
	public final void setNavigationEnabled(final boolean back,
			final boolean nxt, final boolean finish) {
		previousButton.setEnabled(back);
		nextButton.setEnabled(nxt);
		finishButton.setEnabled(finish);
	}

	/**
	 * Host and port are saved first, whatever then happens to the licence copy.
	 */
	public final void saveLicence() {
		ConfigSettings.saveHostAndPort(databaseHost, databasePort);
		if (licenseSource != null) {
			try {
				if (licenseSource != null && licenseSource.exists()) {
					FileDownloader fd = new FileDownloader();
					// If licenseTarget is null the stream constructor throws; that, or any copy
					// failure, sends control to the catch, which retries into licences.xml in the
					// log directory and keeps that file as licenseTarget. A warning appears only
					// when the retry also fails.
					FileOutputStream fos = new FileOutputStream(licenseTarget);
					fd.copyFileToStream(licenseSource, fos, true);
				}
			} catch (Exception e) {
				try {
					if (licenseSource != null && licenseSource.exists()) {
						licenseTarget = new File(
								LogManager.getLogDirectory()
										+ File.separator + "licences.xml");
						FileDownloader fd = new FileDownloader();
						FileOutputStream fos = new FileOutputStream(
								licenseTarget);
						fd.copyFileToStream(licenseSource, fos, true);
					}
				} catch (Exception ex) {
					GuiUtils
							.showMessageDialog(
									this,
									Messages.getAssistantMessage("MSG_ERREUR_IMPORT_LICENCE"),
									Messages.getAssistantMessage("TITRE_APPLI"),
									JOptionPane.WARNING_MESSAGE);
					HypervisorDao.handleException(ex, this, true, null);
				}
			}
		}
		// The language is saved only once a locale has been read or set.
		if (locale != null) {
			ConfigSettings.saveLanguage(locale);
		}
	}

	/**
	 * Saves and disconnects without reloading the room lists.
	 */
	public final void transferAll() {
		doTransfer(false);
	}

	/**
	 * Writes the room links first, then prints each room's sending state, marks all rooms
	 * disconnected and, when sync is true, reloads the rooms.
	 */
	public final void doTransfer(boolean sync) {
		this.session.saveSalleLinks(this.firstTransfers, this.transfers,
				this.firstIndexes, this.autoIndexes);
		// A failure while printing is logged and skipped, so the disconnect below still runs.
		try {
			int i = 0;
			// Rooms whose index is not in firstIndexes are printed: with three stored rooms and
			// firstIndexes [1], rooms 0 and 2 are printed. The same i reads both lists, so they
			// are expected to have the same order and length.
			while (i < this.firstTransfers.size()) {
				if (!this.firstIndexes.contains(i)) {
					Salle salle = transfers.get(i);
					Salle storedRoom = firstTransfers.get(i);
					System.out.println(storedRoom.getLabel2()
							+ " : automatic transfer : " + salle.isSending());
				}
				i++;
			}
			for (Integer index : autoIndexes) {
				Salle salle = transfers.get(index);
				System.out.println(salle.getLabel2()
						+ ": automatic transfer :" + salle.isSending());
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
		// autoTransfer is passed through, so the DAO knows whether the rooms came from the
		// fallback load.
		RoomDao.setAllRoomsDisconnected(this.session, autoTransfer);
		if (sync) {
			// Clearing transfers makes getTransfers load again and reset both index lists.
			this.transfers = null;
			getTransfers();
		}
	}

	public final void saveProjectInfo() {
		if (projectInfo != null) {
			HypervisorDao.updateCinema(session, projectInfo);
		}
	}

	/**
	 * Needs getRoomList to have run, as roomList and roomCache both come from it.
	 */
	public final void saveRooms() {
		session.saveCplLinks(roomList, roomCache, selectedIndexes,
				removedIndexes);
	}

	/**
	 * Always returns true, even after a warning, so callers cannot use the result to stay on the
	 * step. In auto mode the assistant's macro list replaces the stored macros without contacting any
	 * server. Otherwise every reachable server is queried first, then the main room's macros and
	 * then its triggers. A null from either means there is no main room, the server is unreachable
	 * or an error occurred; the method warns and stops there, so triggers are skipped when macros
	 * fail.
	 */
	public final boolean prepareTransfer() {
		// An empty list ends the method at once; the field is read directly, so getTransfers must
		// have loaded it first.
		if (transfers.isEmpty()) {
			return true;
		}

		if (autoTransfer) {
			MacroTriggerStore.replaceMacros(session, this.macros);
		} else {
			LogManager.initLoggers(transfers);
			// connecter au prealable pour les macros et les triggers
			try {
				// A failure inside connectAllServers yields null, so no per-room macros are
				// stored, but the main-room queries below still run.
				HashMap<String, Vector<MacroBinding>> mainMacros = connectAllServers();
				if (mainMacros != null) {
					MacroTriggerStore.replaceMacroRooms(session, null,
							mainMacros);
				}
			} catch (Exception z) {
				z.printStackTrace();
			}

			Vector<MacroBinding> sonymacros = connectMainServer();
			if (sonymacros == null) {
				GuiUtils
						.showMessageDialog(
								this,
								Messages.getAssistantMessage("MSG_PANEL_SALLE_ERR_MACROS"),
								Messages.getAssistantMessage("TITRE_APPLI"),
								JOptionPane.WARNING_MESSAGE);
				return true;
			}
			MacroTriggerStore.insertMacros(session, null,
					sonymacros);

			Vector<Assignment> sonytriggers = connectMainTriggers();
			if (sonytriggers == null) {
				GuiUtils
						.showMessageDialog(
								this,
								Messages.getAssistantMessage("MSG_PANEL_SALLE_ERR_TRIGGERS"),
								Messages.getAssistantMessage("TITRE_APPLI"),
								JOptionPane.WARNING_MESSAGE);
				return true;
			}
			MacroTriggerStore.insertTriggers(session,
					null, sonytriggers);
		}
		return true;
	}

	/**
	 * Always returns true; its work is saving the blacklist or showing a warning. With no rooms or
	 * in auto mode it does nothing else, and the rooms must already be loaded.
	 */
	public final boolean canFinish() {
		if (transfers.isEmpty()) {
			return true;
		}

		if (autoTransfer) {
			return true;
		}

		LogManager.initLoggers(transfers);

		// When the first isActive2 room has a non-empty server list, that list is saved as the
		// blacklist for that room and the method ends.
		ArrayList<Composition2> selectedRooms = getSelectedServers();
		if (selectedRooms != null && !selectedRooms.isEmpty()) {
			if (selectedRooms != null) {
				RoomDao.saveBlackList(session, selectedRooms,
						findSelectedTransfer());
			}
			return true;
		}
		boolean renderers = false;

		// Without such a list, any room whose type code is not 1, 5, 8, 9, 10 or 12 causes a
		// single warning: rooms typed [1, 4] warn because of 4, while rooms typed [5, 8] do not.
		for (Salle salle : transfers) {
			if ((salle != null)
					&& (salle.getType() != 1)
					&& (salle.getType() != 5)
					&& (salle.getType() != 8)
					&& (salle.getType() != 9)
					&& (salle.getType() != 12)
					&& (salle.getType() != 10)) {
				renderers = true;
			}
		}
		if (renderers) {
			GuiUtils
					.showMessageDialog(
							this,
							Messages.getAssistantMessage("MSG_PANEL_SALLE_ERR_BLACK"),
							Messages.getAssistantMessage("TITRE_APPLI"),
							JOptionPane.WARNING_MESSAGE);

			return true;
		}

		return true;
	}

	/**
	 * Replaces both stored lists in one call, macros first.
	 */
	public final void replaceMacrosAndTriggers(Vector<MacroBinding> macros,
			Vector<Assignment> triggers) {
		MacroTriggerStore.replaceMacros(session, macros);
		MacroTriggerStore.replaceTriggers(session, triggers);
	}

	/**
	 * First room whose isActive2 is true, or null when none is.
	 */
	private Salle findSelectedTransfer() {
		Salle serverToFind = null;
		for (Salle transfer : this.transfers) {
			if (transfer.isActive2()) {
				serverToFind = transfer;
				break;
			}
		}
		return serverToFind;
	}

	/**
	 * Null when no room is active, or when reading its server list throws, which is also reported
	 * through handleException.
	 */
	private ArrayList<Composition2> getSelectedServers() {
		ArrayList<Composition2> result = null;
		try {
			Salle selected = findSelectedTransfer();
			if (selected == null) {
				return null;
			}
			result = selected.getServerList();
		} catch (Exception err) {
			HypervisorDao.handleException(err, this, true, null);
		}
		return result;
	}

	/**
	 * First visible room, the one that connectMainServer and connectMainTriggers query;
	 * getTransfers uses the last visible room instead.
	 */
	private Salle findMainTransfer() {
		Salle serverToFind = null;
		for (Salle transfer : this.transfers) {
			if (transfer.isVisible()) {
				serverToFind = transfer;
				break;
			}
		}
		return serverToFind;
	}

	private Vector<MacroBinding> connectMainServer() {
		Vector<MacroBinding> theResult = null;
		try {
			Salle selected = findMainTransfer();
			if (selected == null) {
				return null;
			}

			if ("127.0.0.1".equals(selected.getHost())) {
				return new Vector<MacroBinding>();
			}

			// Christie servers are probed with testConnection and all others with hasSlot, both
			// with the value 1500; a false result returns null before any credentials are sent.
			ServerLink server = selected.getServer();
			boolean active = false;
			if (server instanceof ChristieServer) {
				active = ((ChristieServer) server).testConnection(1500);
			} else {
				active = server.hasSlot(1500);
			}
			if (active == false) {
				return null;
			}

			// Credentials are applied by type code: 4, 7 and 11 authenticate a ChristieServer,
			// while 5, 8 and 10 set user and password on the Barco, Sony or Dolby server. Other
			// codes are queried without them, and a server of the wrong class for its code throws
			// here, so the method returns null.
			if ((selected.getType() == 4)
					|| (selected.getType() == 7)
					|| (selected.getType() == 11)) {
				((ChristieServer) selected.getServer()).authenticate(
						selected.getSonyKey(), selected.getSonyPassword());
			} else if (selected.getType() == 5) {
				((ServeurBarco) selected.getServer())
						.setUserName2(selected.getSonyKey());
				((ServeurBarco) selected.getServer())
						.setPassword(selected.getSonyPassword());
			} else if (selected.getType() == 8) {
				((ServeurSony) selected.getServer()).setUsername(selected
						.getSonyKey());
				((ServeurSony) selected.getServer()).setPassword(selected
						.getSonyPassword());
			} else if (selected.getType() == 10) {
				((ServeurDolbyIms) selected.getServer()).setUsername(selected
						.getSonyKey());
				((ServeurDolbyIms) selected.getServer())
						.setPassword(selected.getSonyPassword());
			}
			theResult = server.listTracks();
		} catch (Exception err) {
			HypervisorDao.handleException(err, this, true, null);
		}
		return theResult;
	}

	private HashMap<String, Vector<MacroBinding>> connectAllServers() {
		HashMap<String, Vector<MacroBinding>> theResult = new HashMap<String, Vector<MacroBinding>>();

		for (Salle transfer : transfers) {
			try {
				if ("127.0.0.1".equals(transfer.getHost())) {
					continue;
				}

				ServerLink server = transfer.getServer();
				boolean active = false;
				if (server instanceof ChristieServer) {
					active = ((ChristieServer) server).testConnection(1500);
				} else {
					active = server.hasSlot(1500);
				}
				if (active == false) {
					continue;
				}

				if ((transfer.getType() == 4)
						|| (transfer.getType() == 7)
						|| (transfer.getType() == 11)) {
					((ChristieServer) transfer.getServer()).authenticate(
							transfer.getSonyKey(), transfer.getSonyPassword());
				} else if (transfer.getType() == 5) {
					((ServeurBarco) transfer.getServer())
							.setUserName2(transfer.getSonyKey());
					((ServeurBarco) transfer.getServer())
							.setPassword(transfer.getSonyPassword());
				} else if (transfer.getType() == 8) {
					((ServeurSony) transfer.getServer()).setUsername(transfer
							.getSonyKey());
					((ServeurSony) transfer.getServer()).setPassword(transfer
							.getSonyPassword());
				} else if (transfer.getType() == 10) {
					((ServeurDolbyIms) transfer.getServer())
							.setUsername(transfer.getSonyKey());
					((ServeurDolbyIms) transfer.getServer())
							.setPassword(transfer.getSonyPassword());
				}
				Vector<MacroBinding> macros = server.listTracks();
				theResult.put(transfer.getName2(), macros);
			} catch (Exception err) {
				// One exception drops every result gathered so far and ends the loop, so the
				// caller receives null.
				HypervisorDao.handleException(err, this, true, null);
				theResult = null;
				break;
			}
		}
		return theResult;
	}

	/**
	 * Same steps as connectMainServer, including the loopback and connection checks, but it asks
	 * the server for listOperators.
	 */
	private Vector<Assignment> connectMainTriggers() {
		Vector<Assignment> theResult = null;
		try {
			Salle selected = findMainTransfer();
			if (selected == null) {
				return null;
			}

			if ("127.0.0.1".equals(selected.getHost())) {
				return new Vector<Assignment>();
			}

			ServerLink server = selected.getServer();
			boolean active = false;
			if (server instanceof ChristieServer) {
				active = ((ChristieServer) server).testConnection(1500);
			} else {
				active = server.hasSlot(1500);
			}
			if (active == false) {
				return null;
			}

			if ((selected.getType() == 4)
					|| (selected.getType() == 7)
					|| (selected.getType() == 11)) {
				((ChristieServer) selected.getServer()).authenticate(
						selected.getSonyKey(), selected.getSonyPassword());
			} else if (selected.getType() == 5) {
				((ServeurBarco) selected.getServer())
						.setUserName2(selected.getSonyKey());
				((ServeurBarco) selected.getServer())
						.setPassword(selected.getSonyPassword());
			} else if (selected.getType() == 8) {
				((ServeurSony) selected.getServer()).setUsername(selected
						.getSonyKey());
				((ServeurSony) selected.getServer()).setPassword(selected
						.getSonyPassword());
			} else if (selected.getType() == 10) {
				((ServeurDolbyIms) selected.getServer()).setUsername(selected
						.getSonyKey());
				((ServeurDolbyIms) selected.getServer())
						.setPassword(selected.getSonyPassword());
			}
			theResult = server.listOperators();
		} catch (Exception err) {
			HypervisorDao.handleException(err, this, true, null);
		}
		return theResult;
	}

	public final HashMap<ActionKey, ActionSettings> getConnectionMap() {
		if (connectionMap == null) {
			connectionMap = ScheduleDao.loadActions(session);
		}
		return connectionMap;
	}

	public final void saveConnectionMap() {
		if (connectionMap != null) {
			ScheduleDao.saveActions(session, connectionMap);
		}
	}

	public final WebSettings getSettings() {
		if (settings == null) {
			settings = HypervisorDao.getWebConfiguration(session);
		}
		return settings;
	}

	public final void saveSettings() {
		if (settings != null) {
			HypervisorDao.saveWebConfiguration(session, settings);
		}
	}

	/**
	 * Reads from the session on every call; nothing is cached.
	 */
	public final ArrayList<UserAccount> getUserAccounts() {
		return ScheduleDao.loadUserAccounts(session);
	}

	public final void saveUserAccounts() {
		// Saves pendingEntries, which holds the programmationhebdo UserAccount type rather than
		// the one getUserAccounts returns.
		ScheduleDao.saveUsers(session, pendingEntries);
	}

	public final CameraSettings getProfile() {
		if (profile == null) {
			profile = HypervisorDao.getCameraIpConfig(session);
		}
		return profile;
	}

	public final void saveProfile() {
		// Writes only when there are rooms, and calling getTransfers here loads them if they were
		// not loaded yet.
		if (!getTransfers().isEmpty()) {
			HypervisorDao.saveCameraIpConfig(session, profile);
		}
	}

	public final MacroTriggerStore getServerFlow() {
		return serverFlow;
	}

	public final void setServerFlow(MacroTriggerStore flow) {
		serverFlow = flow;
	}

	/**
	 * Saves the server flow if one was set and the KDM folder path if that folder exists.
	 */
	public final void releaseResources() {
		if (serverFlow != null) {
			HypervisorDao.saveServerFlow(session, serverFlow);
		}
		if (webFile != null && webFile.exists()) {
			ConfigSettings.saveDossierKdm(webFile.getPath());
		}
	}

	public final Vector<ContentCode> getScreens() {
		if (screens == null) {
			screens = GenericPackDao.listCategories(session, false, true);
		}
		return screens;
	}

	public final void setScreens(Vector<ContentCode> screenCodes) {
		screens = screenCodes;
	}

	public final void saveScreens() {
		if (screens != null) {
			GenericPackDao.saveCategories(session, screens);
		}
	}

	public final void saveLabels() {
		if (labels != null) {
			GenericPackDao.saveAgeMinimums(session, labels);
		}
	}

	public final void setLabels(Vector<String> lbs) {
		labels = lbs;
	}

	public final Vector<String> getLabels() {
		if (labels == null) {
			labels = GenericPackDao.listAgeMinimums(session);
		}
		return labels;
	}

	public final SiteClient getTransportModel() {
		if (transportModel == null) {
			transportModel = HypervisorDao.getGlobecastSettings(session);
		}
		return transportModel;
	}

	public final void disposeTransport() {
		if (transportModel != null) {
			HypervisorDao.saveGlobecastSettings(session, transportModel);
		}
		if (cinegoConfig != null) {
			HypervisorDao.saveCinegoSettings(session, cinegoConfig);
		}
	}

	public final boolean isAutoTransfer() {
		return autoTransfer;
	}

	public final void setAutoTransfer(final boolean autoTransfer2) {
		autoTransfer = autoTransfer2;
	}

	public final void setLicenseSource(File file) {
		licenseSource = file;
	}

	public final File getLicenseSource() {
		return licenseSource;
	}

	public final File getWebFile() {
		return webFile;
	}

	public final void setWebFile(File web) {
		webFile = web;
	}

	public final int getPlaylistCount() {
		return getPlaylists(false).size();
	}

	/**
	 * On first use two loads fill scheduledList and scheduledItems; every call, not just the
	 * first, reloads triggers and macros for each item in scheduledItems.
	 */
	public final ArrayList<TabletWebServiceClient> getPlaylists(boolean sync) {
		if (scheduledItems == null) {
			scheduledList = HypervisorDao.loadDistantCinemas(session);
			scheduledItems = HypervisorDao.loadDistantCinemas(session);
		}
		if (scheduledItems != null) {
			for (TabletWebServiceClient play : scheduledItems) {
				MacroTriggerStore.loadCinemaTriggers(session, play);
				MacroTriggerStore.loadCinemaMacros(session, play);
			}
		}
		return scheduledItems;
	}

	public final void addSkippedIndex(final int i) {
		if (!skippedIndexes.contains(i)) {
			skippedIndexes.add(Integer.valueOf(i));
		}
	}

	/**
	 * Both lists go to the DAO with the skipped and failed indexes, so getPlaylists must have run
	 * first.
	 */
	public final void saveScheduled() {
		HypervisorDao.saveDistantCinemas(session, scheduledList,
				scheduledItems, skippedIndexes, failedIndexes);
	}

	public final void addFailedIndex(final int i) {
		if (!failedIndexes.contains(i)) {
			failedIndexes.add(Integer.valueOf(i));
		}
	}

	public static File getLicenseTarget() {
		return licenseTarget;
	}

	/**
	 * The first call reads the configured locale and makes it the JVM default; later calls return
	 * the field, including a value stored by setAssistantLocale.
	 */
	public final Locale getAssistantLocale() {
		if (locale == null) {
			locale = ConfigSettings.getLocale();
			Locale.setDefault(locale);
		}
		return locale;
	}

	/**
	 * Only stores the value; refreshLanguage applies it to the interface and saveLicence persists
	 * it.
	 */
	public final void setAssistantLocale(Locale lc) {
		locale = lc;
	}

	/**
	 * Relabels the four buttons in the chosen locale; repaint and revalidate redraw the changed
	 * texts.
	 */
	public final void refreshLanguage() {
		Locale.setDefault(locale);
		Messages.loadBundles(locale);
		nextButton.setText(Messages.getAssistantMessage("BTN_SUIVANT"));
		previousButton.setText(Messages.getAssistantMessage("BTN_PRECEDENT"));
		finishButton.setText(Messages.getAssistantMessage("BTN_TERMINER"));
		cancelButton.setText(Messages.getAssistantMessage("BTN_ANNULER"));
		mainPanel.repaint();
		mainPanel.revalidate();
	}

	/**
	 * Loaded once from the session; in auto mode prepareTransfer stores this field as it stands,
	 * so it should be loaded or set beforehand.
	 */
	public final Vector<MacroBinding> getMacros() {
		if (macros == null) {
			macros = MacroTriggerStore.selectMacros(session, null);
		}
		return macros;
	}

	public final void setMacros(Vector<MacroBinding> macros) {
		this.macros = macros;
	}

	public final Room getPowerSettings() {
		if (powerSettings == null) {
			powerSettings = RoomDao.loadConfiguration(session);
		}
		return powerSettings;
	}

	/**
	 * Writes whatever is held, even when getPowerSettings was never called.
	 */
	public final void savePowerSettings() {
		RoomDao.saveConfiguration(session, powerSettings);
	}

	public final FormatLanguage getDcpInfo() {
		if (dcpInfo == null) {
			dcpInfo = HypervisorDao.loadFormatsAndLanguagesConfig(session);
		}
		return dcpInfo;
	}

	public final void saveDcpInfo() {
		if (dcpInfo != null) {
			HypervisorDao.saveDcpInfo(session, dcpInfo);
		}
	}

	/**
	 * Format names from the session, loaded once and saved by saveMacroNames only if loaded.
	 */
	public final Vector<String> getMacroNames() {
		if (macroNames == null) {
			macroNames = HypervisorDao.loadFormatNames(session);
		}
		return macroNames;
	}

	/**
	 * Language names from the session, loaded once and saved by saveTriggerNames only if loaded.
	 */
	public final Vector<String> getTriggerNames() {
		if (triggerNames == null) {
			triggerNames = HypervisorDao.loadLanguageNames(session);
		}
		return triggerNames;
	}

	public final void saveTriggerNames() {
		if (triggerNames != null) {
			HypervisorDao.saveLanguageNames(session, triggerNames);
		}
	}

	public final void saveMacroNames() {
		if (macroNames != null) {
			HypervisorDao.saveFormatNames(session, macroNames);
		}
	}

	/**
	 * Writes what the room steps read from the servers: the macros and triggers, then the
	 * blacklist.
	 */
	public final void saveUserData() {
		prepareTransfer();
		canFinish();
	}

	/**
	 * Writes the media library settings that were loaded: DCP format and language, the format,
	 * language and age lists, and the age criteria.
	 */
	public final void saveRemainingData() {
		saveDcpInfo();
		saveMacroNames();
		saveTriggerNames();
		saveCinemaNames();
		saveCommands();
	}

	public final void setDcpInfo(FormatLanguage info) {
		dcpInfo = info;
	}

	public final void setMacroNames(Vector<String> macros) {
		macroNames = macros;
	}

	public final void setTriggerNames(Vector<String> trigs) {
		triggerNames = trigs;
	}

	/**
	 * Age names from the session, loaded once and saved by saveCinemaNames only if loaded.
	 */
	public final Vector<String> getCinemaNames() {
		if (cinemaNames == null) {
			cinemaNames = HypervisorDao.loadAgeNames(session);
		}
		return cinemaNames;
	}

	public final void saveCinemaNames() {
		if (cinemaNames != null) {
			HypervisorDao.saveAgeNames(session, cinemaNames);
		}
	}

	public final void setCinemaNames(Vector<String> cinemas) {
		cinemaNames = cinemas;
	}

	public final Vector<AgeMessage> getCommands() {
		if (commands == null) {
			commands = HypervisorDao.loadAgeReplacementCriteria(session);
		}
		return commands;
	}

	public final void saveCommands() {
		if (commands != null) {
			HypervisorDao.saveAgeReplacementCriteria(session, commands);
		}
	}

	public final void setCommands(Vector<AgeMessage> cmds) {
		commands = cmds;
	}

	public final CinegoService getCinegoConfig() {
		if (cinegoConfig == null) {
			cinegoConfig = HypervisorDao.getCinegoSettings(session);
		}
		return cinegoConfig;
	}

	public final ArrayList<AudioArea> getLicenses() {
		if (licenses == null) {
			licenses = HypervisorDao.loadAudioZones(session);
		}
		return licenses;
	}

	public final void saveLicenses() {
		if (licenses != null) {
			HypervisorDao.saveAudioZones(session, licenses);
		}
	}

	public final Vector<DisplayProperty> getPendingCommands() {
		// the field starts non-null, so this reloads on every call
		if (pendingCommands != null) {
			pendingCommands = HypervisorDao.loadDisplayProperties(session);
		}
		return pendingCommands;
	}

	/**
	 * Passes both the list set by a step and the last loaded list.
	 */
	public final void saveAppliedCommands() {
		HypervisorDao.saveDisplayProperties(session, appliedCommands,
				pendingCommands);
	}

	public final void setAppliedCommands(Vector<DisplayProperty> properties) {
		appliedCommands = properties;
	}

	public final void setModified(boolean mod) {
		modified = mod;
	}

	public final boolean isModified() {
		return modified;
	}

	public final void setRunning(boolean run) {
		running = run;
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * Resolves the licence file from the first argument, or from an empty string when there is
	 * none, then queues AssistantLauncher on the event dispatch thread.
	 */
	public static void main(final String[] args) {
		if (args.length > 0) {
			argument = args[0];
		}
		licenseTarget = LicenceChecker.getLicenceFile(argument);
		EventQueue.invokeLater(new AssistantLauncher());
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Exits at once; no save method is called on this path.
		System.exit(0);
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	public final void setServerList(ArrayList<Composition2> serverList) {
		this.serverList = serverList;
	}

	/**
	 * Asks the current step for the one before it; a null answer keeps the current step on screen.
	 * Any exception, including an empty content area or a step that is not Chainable, goes to
	 * handleException.
	 */
	static void previousActionPerformed(Assistant assistant, ActionEvent event) {
		try {
			Chainable step = (Chainable) assistant.contentPanel.getComponent(0);
			JPanel panel = (JPanel) step.previous();
			if (panel != null) {
				assistant.showPanel(panel);
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Same as previousActionPerformed but with next, so a step returning null stays on screen.
	 */
	static void nextActionPerformed(Assistant assistant, ActionEvent event) {
		try {
			Chainable step = (Chainable) assistant.contentPanel.getComponent(0);
			JPanel panel = (JPanel) step.next();
			if (panel != null) {
				assistant.showPanel(panel);
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Commits the current step and leaves it on screen; showing the next panel is not part of this
	 * path.
	 */
	static void finishActionPerformed(Assistant assistant, ActionEvent event) {
		try {
			Chainable step = (Chainable) assistant.contentPanel.getComponent(0);
			step.commit();
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Ends the JVM at once; nothing is saved.
	 */
	static void cancelActionPerformed(Assistant assistant, ActionEvent event) {
		System.exit(0);
	}
}
