/*
 * Runs the TMS desktop application. main reads the launch arguments and the configuration, then
 * builds MainTMS either on the Swing thread or, with DisableTMS, without showing any window. The
 * constructor opens the database or a model facade and walks a licence cascade that sets
 * startMode. It then starts panels, web services and background schedulers according to licence
 * flags, the model type and whether rooms exist. Rooms, server configurations, segments,
 * compositions and other caches live in fields that background services read and replace through
 * getters and setters. Panels are built lazily by the show methods and dropped by reset. Most isX
 * queries ask the remote client when the model is a TabletWebServiceClient, and the licence or
 * configuration otherwise.
 */
package fr.ralvedor.tms;

import com.google.gson.Gson;

import fr.ralvedor.assistant.KdmMailChecker;
import fr.ralvedor.assistant.MailOAuthLogin;
import fr.ralvedor.assistant.PerformanceLoader;
import fr.ralvedor.assistant.PerformanceScheduleLoader;
import fr.ralvedor.assistant.PlaylistDao;
import fr.ralvedor.assistant.ScheduleFetcher;
import fr.ralvedor.assistant.ScheduleLoader;
import fr.ralvedor.assistant.ScheduleLoader2;
import fr.ralvedor.assistant.TicketingServiceClient;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.AutoTransfer;
import fr.ralvedor.inventory.FtpLogScheduler;
import fr.ralvedor.inventory.ServerRefresher;
import fr.ralvedor.tms.clientHypervisor.HypervisorClient;
import fr.ralvedor.tms.clientHypervisor.modele.Tms;
import fr.ralvedor.tms.clientHypervisor.content.AlertScheduler;
import fr.ralvedor.tms.clientHypervisor.content.ContentSynchronizer;
import fr.ralvedor.tms.clientHypervisor.content.DcpSender;
import fr.ralvedor.tms.clientHypervisor.content.DeletionScheduler;
import fr.ralvedor.tms.clientHypervisor.content.KdmDeleter;
import fr.ralvedor.tms.clientHypervisor.content.ScheduleProcessor;
import fr.ralvedor.tms.clientHypervisor.content.SyncScheduler;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.gui.ConnectionWatchdog;
import fr.ralvedor.tms.gui.AboutDialog;
import fr.ralvedor.tms.gui.IdleTimer;
import fr.ralvedor.tms.gui.MainMenuPanel;
import fr.ralvedor.tms.gui.ScreeningSync;
import fr.ralvedor.tms.gui.countdown.SupervisionPanel;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationPanel;
import fr.ralvedor.tms.gui.creationDCP.controler.process.ScheduleImporter;
import fr.ralvedor.tms.gui.design.DesignDialog;
import fr.ralvedor.tms.gui.design.DesignEditorPanel;
import fr.ralvedor.tms.gui.design.DailyScheduler;
import fr.ralvedor.tms.gui.dialogs2.AmountAlertObserver;
import fr.ralvedor.tms.gui.dialogs.UserManagementPanel;
import fr.ralvedor.tms.gui.dialogs2.LogScheduler;
import fr.ralvedor.tms.gui.dialogs2.LogsPanel;
import fr.ralvedor.tms.gui.kdm.KdmDispatcher;
import fr.ralvedor.tms.gui.kdm.KdmManagerPanel;
import fr.ralvedor.tms.gui.mediatheque.AudioPlayerJson;
import fr.ralvedor.tms.gui.mediatheque.EPaperScheduler;
import fr.ralvedor.tms.gui.mediatheque.MediaLibraryPanel;
import fr.ralvedor.tms.gui.mediatheque.MediaScheduler;
import fr.ralvedor.tms.gui.pilotage.PilotageDialog;
import fr.ralvedor.tms.gui.pilotage.PilotagePanel;
import fr.ralvedor.tms.gui.pilotage.TaskScheduler;
import fr.ralvedor.tms.gui.pilotage.calibration.CalibrationJson;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.PlaylistPanel;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationPanelBase;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationHebdoPanel;
import fr.ralvedor.tms.gui.programmationhebdo.ScheduleRefreshTimer;
import fr.ralvedor.tms.gui.programmationhebdo.jvwsclient.JvwsScheduleLoader;
import fr.ralvedor.tms.gui.programmationhebdo.cinesystem.CineSystemScheduleLoader;
import fr.ralvedor.tms.gui.programmationhebdo.monnaie.MonnaieScheduleLoader;
import fr.ralvedor.tms.gui.programmationhebdo.readytheater.ReadyTheaterScheduleLoader;
import fr.ralvedor.tms.gui.programmationhebdo.veezi.VeeziScheduleLoader;
import fr.ralvedor.tms.gui.suppression.SuppressionPanel;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.gui.transportDCP.TransportPanel;
import fr.ralvedor.tms.gui.webbrowser.WebHomePanel;
import fr.ralvedor.tms.modele.ActionKey;
import fr.ralvedor.tms.modele.ActionSettings;
import fr.ralvedor.tms.modele.AudioArea;
import fr.ralvedor.tms.modele.AudioPlayer;
import fr.ralvedor.tms.modele.CentralCinemaModel;
import fr.ralvedor.tms.modele.CgItem;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DirectorySessionStore;
import fr.ralvedor.tms.modele.HypervisorTagHeadoffice;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.ItemGroup;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.Room;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.ServiceStatus;
import fr.ralvedor.tms.modele.TicketQuestion;
import fr.ralvedor.tms.modele.TmsException;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.modele.database.ConnectionPool;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.NetUtils;
import fr.ralvedor.tms.util.dnd.ActionQueue;
import fr.ralvedor.webservice.WebServiceTMS;
import fr.ralvedor.webservice.tablettes.WebServiceTablettesRestlet;
import fr.ralvedor.webservice.tablettes.WebServiceTablettesRestletSubtitle;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import fr.ralvedor.tms.modele.NamedGroup;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicColorChooserUI;

import org.jdesktop.swingx.util.OS;

/**
 * Fenêtre principale de l'application
 */
public class MainTMS extends JFrame implements MainWindow, WindowFocusListener, WindowListener {

	/**
	 * Stays null when ConfigSettings gives a non-empty regie database address, because the model
	 * is then a TmsModelFacade built with code "0". The DAO calls throughout this class receive
	 * this field as it is.
	 */
	private Database database;
	/**
	 * Liste des salles existantes
	 */
	private ArrayList<Salle> salles = null;
	/**
	 * Set by loadRoomSchedules to the very list held in salles, not a copy. For non-remote models,
	 * reset puts it back into salles, so the room list survives a reset without a reload.
	 */
	private ArrayList<Salle> salleSnapshot = null;
	
	/**
	 * Configurations serveur sans salle liee
	 */
	private ArrayList<ServerConfig> serverConfigs  = null;
	/**
	 * Configurations serveur liees a une salle
	 */
	private ArrayList<ServerConfig> linkedServers = null;
	
	/**
	 * Panneau pour l'affichage du menu principal de l'application
	 */
	MainMenuPanel menuPanel;
	
	/**
	 * Built on the first showSupervision. reset deactivates its tabs, stops its schedulers and
	 * drops it. refreshEcoMode and stopSupervision do nothing while it is null.
	 */
	SupervisionPanel supervisionPanel = null;
	
	/**
	 * Panneau de gestion des playlists
	 */
	PlaylistPanel playlistPanel = null;
	
	/**
	 * Panneau de gestion des programmations
	 */
	ProgrammationHebdoPanel programmationPanel = null;
	
	/**
	 * Panneau de transfert de playlists
	 */
	TransfertPanel transfertPanel = null;
	
	/***
	 * Panneau des certificats KDM
	 */
	private KdmManagerPanel kdmManagerPanel = null;
	
	/**
	 * Panneau de la page web d'accueil
	 */
	private WebHomePanel webHomePanel = null;
	
	/**
	 * Panneau des logs
	 */
	private LogsPanel logsPanel = null;
	
	/**
	 * Panneau des dossiers a supprimer
	 */
	SuppressionPanel suppressionPanel = null;
	
	/**
	 * Date de derniere action de chaque salle
	 */
	private HashMap<String, Long> lastActionTimes = new HashMap<String, Long>();
	
	/**
	 * Chemin de la configuration
	 */
	private static String configPath = "";
	
	/**
	 * Filled from ScheduleDao the first time executeAction needs it and kept afterwards. Nothing
	 * in this class clears it, so it holds the actions read at that first load.
	 */
	private HashMap<ActionKey, ActionSettings> actionSettings = null;
	
	/**
	 * Mode de démarrage (1 : PRO, 2 : LITE, 3 : DISPLAY ou essai)
	 */
	private int startMode;
	
	/**
	 * User account currentAccount
	 */
	UserAccount currentAccount;

	/**
	 * Segments indexes par numero de salle
	 */
	private HashMap<Integer, Segment> segmentsByNumber = new HashMap<Integer, Segment>();
	
	/**
	 * Segments indexes par nom
	 */
	private HashMap<String, Segment> segmentsByName = new HashMap<String, Segment>();
	
	/**
	 * Composant affiche en superposition pour l'icone "attente"
	 */
	private ActionQueue glassPane;
	
	/**
	 * Indique si une action est en cours
	 */
	private boolean busy = false;
	/**
	 * Static so getTitles can serve callers without an instance. The constructor fills it from the
	 * model's content codes, and updateTags clears and rebuilds it.
	 */
	private static ArrayList<String> titles = new ArrayList<String>();
	/**
	 * Static and null until the constructor (TMS mode, no centralized licence), updateTags or
	 * reset fills it, so getContentCodes may return null early.
	 */
	private static Vector<ContentCode> contentCodes;
	
	private TransportPanel transportPanel = null;
	DcpCreationPanel dcpCreationPanel = null;
	
	private PilotagePanel pilotagePanel = null;
	/**
	 * Created once by initTaskScheduler with the currentRoom and pilotagePanel it sees at that
	 * moment; later calls hand back the same instance.
	 */
	private TaskScheduler taskScheduler;
	
	MediaLibraryPanel mediaLibraryPanel = null;
	DesignEditorPanel designEditor = null;
	
	/**
	 * The active data source: a local facade, a remote TabletWebServiceClient or the centralModel.
	 * setModel swaps it, and its runtime type decides where most isX queries and data calls go.
	 */
	TmsModelFacade model = null;
	
	/**
	 * Liste des TMS CONNECT disponibles
	 */
	ArrayList<TabletWebServiceClient> tabletClients = null;

	/**
	 * Indique qu'un transfert automatique a ete lance
	 */
	private boolean autoTransferRunning = false;
	
	private int counter = 0;
	
	/**
	 * Filled lazily from model.getOutScreens by getCurrentRoom. It is set again when the
	 * constructor or a remote connection replaces the model, and reset clears it.
	 */
	private Room currentRoom;
	
	/**
	 * Directory name that getDcpLibraryPath joins to configPath.
	 */
	private String dcpLibraryDir = "lib_DCPcreator";
	
	/**
	 * At most one watchdog runs. watchConnection stops the previous one before starting a new one
	 * for a remote model, and sets this to null for any other model.
	 */
	private ConnectionWatchdog connectionWatchdog = null;
	
	/**
	 * Created by the first activateIdleTimer call. setModel suppresses and drops it when a remote
	 * model is set, and the close warnings read it only when it exists.
	 */
	private IdleTimer idleTimer = null;

	/**
	 * Indicateur de desactivation du webservice
	 */
	static boolean webServiceDisabled = false;

	/**
	 * Indicateur d'affichage du TMS
	 */
	private static boolean tmsMode = true;
	
	/**
	 * Started in the constructor for local rooms; reset stops it but keeps the reference.
	 */
	private ServerRefresher serverRefresher;
	
	/**
	 * Rebuilt by getConnectionPool whenever it is null or reports it is no longer connected, each
	 * time from the model current at that call.
	 */
	private ConnectionPool connectionPool;
	
	/**
	 * Stopped by setModel before the model changes. It is started again only when the new model is
	 * neither connected to a PRO, nor in display mode, nor the central model.
	 */
	private ThreadController threadController;
	
	/**
	 * Written with its full package because the imported fr.ralvedor.tms.util.LicenceChecker takes
	 * the short name. startMediaWatcher creates it and setModel restarts it.
	 */
	private fr.ralvedor.tms.gui.mediatheque.LicenceChecker mediaWatcher;
	
	/**
	 * Started only in display mode and only for non-remote models.
	 */
	private MediaScheduler mediaScheduler;
	
	/**
	 * One observer per room. They are built in the constructor only when local rooms exist and the
	 * TMS is neither display, connected to a PRO nor centralized.
	 */
	private ArrayList<AmountAlertObserver> amountAlertObservers = new ArrayList<AmountAlertObserver>();
	
	/**
	 * Cache for getRemoteRooms, built on its first call from a fresh reloadRooms and returned
	 * unchanged afterwards, since nothing in this class resets it.
	 */
	private ArrayList<Salle> remoteSalles = null;
	
	/**
	 * Set by showWebHome when the panel is shown. stopWebAssistant closes the browser only while
	 * it is true, then clears it.
	 */
	private boolean webHomeOpened = false;
	
	/**
	 * Written with its full package because this package has its own HourlyScheduler, used by
	 * hourlyScheduler below. startAdminSync creates it and setModel stops it when leaving the
	 * central model.
	 */
	private fr.ralvedor.inventory.HourlyScheduler adminSync;
	
	/**
	 * Modele du TMS centralise
	 */
	private CentralCinemaModel centralModel;
	
	/**
	 * These three run only for non-remote models: hourlyScheduler and periodicScheduler when rooms
	 * exist, statusUpdater when the centralized TMS licence is present.
	 */
	private HourlyScheduler hourlyScheduler = null;
	private StatusUpdater statusUpdater = null;
	private PeriodicScheduler periodicScheduler = null;
	
	/**
	 * Read from the model in the constructor, only on the branch with local rooms and a non-remote
	 * model. The details lookup by type name further down iterates it.
	 */
	private ArrayList<ItemDetails> itemDetails;
	
	/**
	 * Started together with logScheduler, only when the tablet web services started and the
	 * matching licence flag is set.
	 */
	private WeischerScheduler weischerScheduler;
	
	private LogScheduler logScheduler;
	
	/**
	 * Started only when the licence flag and the theater id, theater name and URL settings are all
	 * non-empty.
	 */
	private TrailerDataSync trailerDataSync;
	
	/**
	 * Plain flag set and read through setPendingFlag and isPendingFlag; nothing in this class acts
	 * on it.
	 */
	private boolean pendingFlag = false;
	
	/**
	 * Mode eco-responsable
	 */
	private static boolean ecoMode = false;

	/**
	 * Started only when the model supports eco mode and ConfigSettings enables it.
	 */
	private MinuteScheduler minuteScheduler = null;

	/**
	 * Cache of show information by node name. putShowInfo and getShowInfo both go through
	 * ShowInfo2.copy, and every change to this cache also empties channelItems.
	 */
	private HashMap<String, ShowInfo2> actionSettingsByKey = new HashMap<String, ShowInfo2>();
	/**
	 * Replaced whole by setChannelItems and emptied whenever the show information cache changes;
	 * getChannelItems filters it and copies each item.
	 */
	private Vector<ChannelItem> channelItems = new Vector<ChannelItem>();
	/**
	 * Item groups per server target, filled and read by callers through putItemGroups and
	 * getItemGroups.
	 */
	private HashMap<ServerTarget, ArrayList<ItemGroup>> itemGroupsByServer = new HashMap<ServerTarget, ArrayList<ItemGroup>>();
	/**
	 * Maps an owner to a composition name; setEncodedTexts rebuilds it from a composition list.
	 */
	private HashMap<EncodedText, String> encodedTexts = new HashMap<EncodedText, String>();
	/**
	 * Main and alternative compositions keyed by owner: a second composition with the same owner
	 * replaces the first.
	 */
	private HashMap<EncodedText, Composition2> compositions = new HashMap<EncodedText, Composition2>();
	private HashMap<EncodedText, Composition2> compositionsAlt = new HashMap<EncodedText, Composition2>();
	/**
	 * Last load time per room for getLastPlayback. A is for the primary block, B for the
	 * alternative block and C for the dcp case, each compared against an age of 60000 ms.
	 */
	private HashMap<Salle, Long> statusTimesA = new HashMap<Salle, Long>();
	private HashMap<Salle, Long> statusTimesB = new HashMap<Salle, Long>();
	private HashMap<Salle, Long> statusTimesC = new HashMap<Salle, Long>();
	
	/**
	 * Created with the frame itself. The constructor starts it only when user management is active
	 * and at least one user has a TMS profile; startDailyTasks and stopDailyTasks drive it later.
	 */
	private DailyTaskScheduler dailyTaskScheduler = new DailyTaskScheduler(this);
	
	boolean startupComplete = false;
	
	private EPaperScheduler ePaperScheduler;

	/**
	 * These hypervisor workers, with the ones below, start only when a hypervisor is configured,
	 * the tablet web services started and the model is not remote. The restart methods skip them
	 * while they are null.
	 */
	private ScheduleProcessor scheduleProcessor;

	private SyncScheduler syncScheduler;

	private AlertScheduler alertScheduler;
	
	private ClientHypervisorScheduler clientHypervisorScheduler;
	
	/**
	 * Connexion au serveur Hypervisor
	 */
	HypervisorClient hypervisorClient;

	/**
	 * Flag written by setSyncing and read by isSyncing; nothing else in this class changes it.
	 */
	private boolean syncing = false;

	private ContentSynchronizer contentSynchronizer = null;

	private DcpSender dcpSender = null;

	/**
	 * Reference vers le TMS dans l'hypervisor
	 */
	private Tms hypervisorTms = null;

	/**
	 * Flag "actif" de l'hypervisor
	 */
	boolean activeFlag = false;

	/**
	 * List shared by reference through getCgItems and replaced whole by setCgItems.
	 */
	private ArrayList<CgItem> cgItems = new ArrayList<CgItem>();

	/**
	 * Started in the constructor for local rooms; restartScreeningSync acts only if it exists.
	 */
	private ScreeningSync screeningSync = null;

	/**
	 * Indique qu'une demande de login est affichee
	 */
	boolean loginInProgress = false;

	/**
	 * Espaces disques releves par ServerRefresher
	 */
	private HashMap roomDiskSpaces = new HashMap();
	/**
	 * Raw maps that callers replace through the setters. isDiskSpaceLow expects room entries keyed
	 * by room number with Segment values.
	 */
	private HashMap serverDiskSpaces = new HashMap();

	/**
	 * Derniers etats des services, releves par StatusUpdater
	 */
	ArrayList<ServiceStatus> lastStatus = null;

	private DeletionScheduler deletionScheduler;

	private KdmDeleter kdmDeleter;
	
	/**
	 * Entry point. It reads at most two arguments, loads the configuration from configPath, and in
	 * TMS mode sets the default locale before any Swing code runs.
	 */
	public static void main(String[] args) {
		try {
			// The first argument is one of three things. It can be DisableWebService or
			// DisableTMS, each optionally followed by the configuration directory. It can be
			// --version. Otherwise it is the configuration directory itself. For example
			// "DisableTMS /opt/tms" clears tmsMode and sets configPath to /opt/tms.
			if (args.length > 0) {
				if ("DisableWebService".equals(args[0])) {
					webServiceDisabled = true;
					if (args.length > 1) {
						configPath = args[1];
					}
				} else if ("DisableTMS".equals(args[0])) {
					tmsMode = false;
					if (args.length > 1) {
						configPath = args[1];
					}
				} else if ("--version".equals(args[0])) {
					// Prints the version and ends the process with status 1 before any
					// configuration is read.
					System.out.println("3.1.27");
					System.exit(1);
				} else {
					configPath = args[0];
				}
			}
			// Loaded here so the configured locale is known before the frame is built; the
			// constructor loads it again and reports each kind of failure.
			ConfigSettings.loadFromDirectory(configPath);
			if (tmsMode) {
				Locale.setDefault(ConfigSettings.getLocale());
				// In TMS mode Launcher builds the frame on the Swing event thread. Otherwise the
				// constructor runs on the main thread and shows no window.
				SwingUtilities.invokeLater(new Launcher());
				return;
			}
			new MainTMS();
		} catch (Exception e) {
			// Any failure during start-up, including a missing configuration, goes to the shared
			// handler instead of escaping main.
			HypervisorDao.handleException(e, null, false, null);
		}
	}
	
	/**
	 * Constructeur de la fenetre principale
	 */
	public MainTMS() {
		// Separate log names keep the windowed TMS and the DisableTMS run apart.
		if (tmsMode) {
			LogManager.setupLogging("TMS");
		} else {
			LogManager.setupLogging("TMS_DISPLAY");
		}
		
		// Chargement des libelles
		Messages.loadBundles();
		
		if (tmsMode) {
			// Window setup happens only in TMS mode. Without it the frame is never titled, sized
			// or given the close listener.
			setTitle(Messages.getMessage("TITRE_APPLI_TMS"));
			setIconImage(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/TMS.png")).getImage());
			setMinimumSize(new Dimension(1280, 700));
			setPreferredSize(new Dimension(1280, 700));
			
			// On ne veut pas que la fenetre soit fermee directement
			setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			
			// Ajout d'un ecouteur d'evenement sur la fenetre principale
			addWindowListener(this);
		}
		
		/*
		 * Chargement de la configuration TMS
		 */
		try {
			// Each failure is reported with its own message, and construction goes on with
			// whatever ConfigSettings holds.
			ConfigSettings.loadFromDirectory(configPath);
		} catch (FileNotFoundException e) {
			HypervisorDao.handleException(e, null, false, "config.properties : " + Messages.getMessage("MSG_CONFIG_INTROUVABLE"));
		} catch (IOException e) {
			HypervisorDao.handleException(e, null, false, "config.properties : " + Messages.getMessage("MSG_CONFIG_ERREUR_LECTURE"));
		} catch (TmsException e) {
			HypervisorDao.handleException(e, null, false, null);
		}
		
		// Called before the database, the licences or any web client is used, so later HTTPS calls
		// go through what NetUtils.trustAllCertificates sets up.
		if (ConfigSettings.isDisableHttpsValidation()) {
			NetUtils.trustAllCertificates();
		}

		// Reloads the labels with the configured locale; the earlier loadBundles call used the
		// default one.
		Messages.loadBundles(ConfigSettings.getLocale());

		// A null or empty regie database address means a local database: it is opened and the
		// cinema model is loaded from it, and the process exits if it cannot be opened. Any other
		// address leaves database null and uses a facade with code "0".
		if (ConfigSettings.getRegieDbAddress() == null || "".equals(ConfigSettings.getRegieDbAddress())) {
			// Ouverture de la connexion a la base de donnees
			database = new Database(this);
			if (database.initialize(configPath)) {
				model = HypervisorDao.loadCinema(database);
			} else {
				GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_BDD_INACCESSIBLE"),
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
		} else {
			model = new TmsModelFacade("0");
		}

		try {
			boolean isAdmin;
			// Only on Windows: when the certificates are not installed, the user is told to start
			// in administrator mode, but start-up continues.
			if (OS.isWindows() && !(isAdmin = NetUtils.checkCertificatesInstalled(configPath))) {
				GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_LAUNCH_ADMIN_MODE"),
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
			}
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
		
		// The model gets its back-reference before anything below asks it for rooms or tags.
		model.setTms(this);

		// The central model is always built and copies the cinema identity from the current model.
		// It becomes the model only with the centralized TMS licence.
		centralModel = new CentralCinemaModel(this, "-2", database);

		centralModel.setCode(model.getCode());
		centralModel.setCinemaCity(model.getCinemaCity());
		centralModel.setCinemaCountry(model.getCinemaCountry());
		centralModel.setName(model.getName());
		centralModel.setAddress(model.getAddress());
		centralModel.setLabel(Messages.getMessage("TITRE_TMS_CENTRALISE"));
		
		// Renommage des réponses dans les dialogues
		UIManager.put("OptionPane.yesButtonText", Messages.getMessage("LBL_QUESTION_OUI"));
		// These UIManager keys are set before any dialog below is shown, so every option pane uses
		// the translated yes and no labels.
		UIManager.put("OptionPane.noButtonText", Messages.getMessage("LBL_QUESTION_NON"));
		UIManager.put("ColorChooserUI", BasicColorChooserUI.class.getName());
		
		// Filled with RoomDao.getServerIpAddresses when a database exists and passed to every
		// licence check; it stays empty without a database.
		String mac = "";
		if (database != null) {

			// Reads the static eco flag from the database and loads the TMS CONNECT list before
			// rooms are needed.
			ecoMode = HypervisorDao.isEcoModeActive(database);
			getTabletClients();
			
			// Calling getRooms here loads and caches salles. When rooms exist and the macros are
			// available, the user is told to run the assistant and the process exits.
			if (!getRooms().isEmpty() && HypervisorDao.areMacrosAvailable(database)) {
				GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_BDD_DOIT_LANCER_ASSISTANT"),
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			mac = RoomDao.getServerIpAddresses(database);
		} else {
			// Without a database the room list is set empty, so getRooms does not ask the model
			// for devices.
			salles = new ArrayList<Salle>();
		}

		// Licence cascade in the order PRO, LITE, DISPLAY, trial: each level is checked only if
		// all before it failed. For example, with no PRO licence and a valid LITE licence, the
		// DISPLAY and trial checks are skipped and checkLicencesInDir runs.
		boolean isValid = LicenceChecker.checkTmsProLicence(configPath, mac);
		
		if (tmsMode) {
			menuPanel = new MainMenuPanel(this);
			setContentPane(menuPanel);
		}
		
		boolean liteLicenseValid = false;
		if (!isValid) {
			liteLicenseValid = LicenceChecker.checkTmsLiteLicence(this, configPath, mac);
		}

		boolean displayLicenseValid = false;
		if (!isValid && !liteLicenseValid) {
			displayLicenseValid = LicenceChecker.checkTmsDisplayLicence(this, configPath, mac);
		}

		boolean trialValid = false;
		if (!isValid && !liteLicenseValid && !displayLicenseValid) {
			trialValid = LicenceChecker.checkTrialPeriod(this);
			
			// A refused trial ends the process.
			if (!trialValid) {
				System.exit(0);
			}
		} else {
			LicenceChecker.checkLicencesInDir(configPath, this, getRooms());
		}
		
		// Without a PRO or DISPLAY licence, that is with LITE or trial, more than two rooms end
		// the process after the dialog. With three rooms, 3 > 2 triggers it.
		if (!isValid && !displayLicenseValid) {
			if (getRooms().size() > 2) {
				GuiUtils.showLicenseDialogOptional(this, Messages.getVersionLiteMessage("MESSAGE_2_SALLES_MAX"), true);
				System.exit(0);
			}
		}

		if (liteLicenseValid) {
			LicenceChecker.showExpiryWarning(this, configPath);
		}

		/*
		 * Verification des licences MODULES complementaires
		 */
		if (!LicenceChecker.isCentralizedLogs()) {
			
			if (isLiteMode()) {
				if (RoomDao.loadRooms(database, null, null, true).isEmpty()) {
					GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_SALLES_VIDE"),
							Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
					System.exit(0);
				}
			}
			
			// The sorted serial numbers feed each module licence check below.
			String serverSerialNumbers = RoomDao.getSortedServerSerialNumbers(database);

			if (LicenceChecker.hasDisplayLicence(configPath)) {
				Vector rooms = model.getDisplays();
				LicenceChecker.checkDisplayLicence(configPath, serverSerialNumbers, rooms);
			}
			
			// The audio and measurement checks run only when their licence file is present and
			// rooms exist. The counts come from countAudio and countMeasurement.
			if (LicenceChecker.hasAudioPlayerLicence(configPath) && !getRooms().isEmpty()) {
				int countAudio = countAudio(getRooms());
				LicenceChecker.checkAudioPlayerLicence(configPath, serverSerialNumbers, countAudio);
			}
					
			if (LicenceChecker.hasMeasurementLicence(configPath) && !getRooms().isEmpty()) {
				int countMeasurement = countMeasurement(getRooms());
				LicenceChecker.checkMeasurementLicence(configPath, serverSerialNumbers, countMeasurement);
			}
		}

		if (tmsMode) {
			/*
			 * Proprietes du systeme de logs
			 */
			ArrayList<Salle> loggedRooms = (ArrayList<Salle>) getRooms().clone();
			HypervisorDao.appendDerivedItems(loggedRooms);
			LogManager.initLoggers(loggedRooms);
			ArrayList<Salle> remoteRooms;
			// In disconnected mode the rooms whose host is not local get loggers too.
			if (isDisconnected() && (remoteRooms = getRemoteRooms()) != null && !remoteRooms.isEmpty()) {
				LogManager.initLoggers(remoteRooms);
			}

			// startMode follows the licence that passed: PRO gives 1, LITE gives 2, DISPLAY or
			// trial gives 3. isLiteMode and isDisplayMode read it later.
			if (isValid || liteLicenseValid || trialValid || displayLicenseValid) {
				// Selon la licence valide, initialisation du mode de demarrage
				startMode = isValid ? 1 : (liteLicenseValid ? 2 : 3);
			}

			// The info page shows for a connected, non-display TMS without centralized logs when
			// the TMS is either not centralized or has a remote model. Every other case runs
			// ConnectionModeTask on the Swing thread.
			if (!isDisconnected() && !displayLicenseValid && !LicenceChecker.isCentralizedLogs()
					&& (!LicenceChecker.isCentralizedTms() || model instanceof TabletWebServiceClient)) {
				showInfoPage();
			} else {
				SwingUtilities.invokeLater(new ConnectionModeTask(this));
			}
			if (isValid || liteLicenseValid || trialValid || displayLicenseValid) {
				// Affichage de la fenetre
				if (ConfigSettings.isTmsFullScreen()) {
					// Full screen: the frame is undecorated and sized to the screen before it
					// becomes visible, since Swing refuses setUndecorated on a displayable frame.
					// Otherwise the frame is shown and then maximized.
					try {
						try {
							setUndecorated(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
						setLocation(0, 0);
						setSize(dimension.width, dimension.height);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					setVisible(true);
					setExtendedState(Frame.MAXIMIZED_BOTH);
				}
				setVisible(true);
			}
			
			if (OS.isWindows()) {
				// On Windows an update check runs on its own thread, so start-up does not wait for
				// it.
				Thread thread = new Thread(new UpdateChecker(this));
				thread.start();
			}
			
			// The ActionQueue becomes the glass pane. getGlassPane returns this field, so it stays
			// null in DisableTMS mode.
			glassPane = new ActionQueue();
			setGlassPane(glassPane);
			
			// Without centralized licences the current room comes from the model's out screens.
			if (!LicenceChecker.isCentralizedLogs() && !LicenceChecker.isCentralizedTms()) {
				currentRoom = model.getOutScreens();
			}
			
			// Transfers, logs and per-room alert observers exist only for a local TMS with rooms
			// that is not in display mode, not connected to a PRO and not centralized.
			if (!getRooms().isEmpty() && !isDisplayMode() 
					&& !LicenceChecker.isCentralizedLogs() && !isConnectedToPro() && !LicenceChecker.isCentralizedTms()) {
				transfertPanel = new TransfertPanel(this);
				initLogs();
				for (Salle salle : getRooms()) {
					AmountAlertObserver amountAlertObserver = new AmountAlertObserver(this, salle);
					amountAlertObservers.add(amountAlertObserver);
				}
			}

			// The pilotage panel needs rooms, the disconnected licence or display mode, and no
			// centralized TMS licence.
			if ((!getRooms().isEmpty() || LicenceChecker.isDisconnected() || isDisplayMode()) && !LicenceChecker.isCentralizedTms()) {
				pilotagePanel = new PilotagePanel(this);
			}
			
			if (LicenceChecker.isAutomation() && !LicenceChecker.isCentralizedTms()) {
				// initTaskScheduler creates the scheduler only once, so the later call for local
				// rooms returns this same one.
				initTaskScheduler();
			}

			if (!LicenceChecker.isCentralizedLogs() && !LicenceChecker.isCentralizedTms()) {
				// Auto transfers receive transfertPanel as built above, which may still be null.
				startAutoTransfers();
			}
		}

		// The embedded web service starts unless the DisableWebService argument, the configuration
		// or the standalone setting turns it off.
		LogManager.initWebServiceLogger();
		if (!webServiceDisabled && ConfigSettings.isWebserviceEnabled() && !ConfigSettings.isWebserviceStandalone()) {
			WebServiceTMS serviceWeb = new WebServiceTMS();
			serviceWeb.setMainTMSParent(this);
			serviceWeb.lancerWebService(database, isConnectedToPro());
		}
		
		boolean tablettesOk = false;
		
		if (tmsMode) {
			LicenceChecker.isCentralizedLogs();
			updateQuestionCount(false);
			if (!LicenceChecker.isCentralizedLogs() && !LicenceChecker.isCentralizedTms()) {
				// Demarrage des WebServices Tablettes
				WebServiceTablettesRestlet restletServer;
				// tablettesOk is true when the web service is disabled, or when lancerWebServices
				// returns an empty string. Because of ||, no restlet server is created in the
				// disabled case. Several schedulers below need tablettesOk.
				tablettesOk = (webServiceDisabled
						|| "".equals((restletServer = new WebServiceTablettesRestlet()).lancerWebServices(this)));
	
				if (!webServiceDisabled) {
					WebServiceTablettesRestletSubtitle restletSubtitleServer = new WebServiceTablettesRestletSubtitle();
					restletSubtitleServer.lancerWebServices(this);
				}
				// The static titles start as the names of the model's content codes.
				contentCodes = model.getTags(true, true);
				for (ContentCode code : contentCodes) {
					titles.add(code.getName());
				}
			}
			// KDM dispatch, server refresh, screening sync and FTP log collection run only for
			// local rooms, with no PRO connection and no centralized TMS.
			if (!getRooms().isEmpty() && !isConnectedToPro() && !LicenceChecker.isCentralizedTms()) {
				KdmDispatcher kdmDispatcher = new KdmDispatcher(this, getRooms());
				kdmDispatcher.start();
				if (!LicenceChecker.isCentralizedLogs() && !LicenceChecker.isCentralizedTms()) {
					serverRefresher = new ServerRefresher(this);
					serverRefresher.start();
				}
				if (!LicenceChecker.isCentralizedLogs() && !LicenceChecker.isCentralizedTms()) {
					screeningSync = new ScreeningSync(this);
					screeningSync.start();
					initTaskScheduler();
				}
				FtpLogScheduler ftpLogScheduler = new FtpLogScheduler(this, getRooms());
				ftpLogScheduler.start();
			}
			
			// Room schedules load in the background whenever rooms exist and the TMS is not
			// centralized.
			if (!getRooms().isEmpty() && !LicenceChecker.isCentralizedTms()) {
				loadRoomSchedules();
			}

			// With no local room but known TMS CONNECT entries, the first entry is used.
			// checkLicenceKey returns null when the cinema cannot be reached and false when its
			// licence is refused.
			if (getRooms().isEmpty() && !tabletClients.isEmpty() && !LicenceChecker.isDisconnected()
					&& !LicenceChecker.isCentralizedLogs() && !LicenceChecker.isCentralizedTms()) {
				/*
				 * Aucune salle locale : connexion au premier TMS CONNECT
				 */
				TabletWebServiceClient apiClient = tabletClients.get(0);
				apiClient.setTms(this);
				apiClient.loadLicence();
				Boolean bl;
				if ((bl = apiClient.checkLicenceKey(configPath)) != null && bl) {

					// Once the remote licence is accepted, several steps follow in order. The
					// remote configuration is loaded, versions are compared, and the client
					// becomes the model. Its connection is then watched, and rooms, server configs
					// and the current room are loaded from it. setModel had cleared salles, so
					// getRooms reloads.
					apiClient.loadRemoteConfiguration();

					// Test de compatibilite des versions
					checkConnectVersion(apiClient);
					
					setModel((TmsModelFacade) tabletClients.get(0));
					watchConnection(apiClient);
					getRooms();
					getServerConfigs();
					currentRoom = model.getOutScreens();

					SwingUtilities.invokeLater(new AccountRefreshTask(this, displayLicenseValid));
				} else {
					if (bl == null) {
						GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_IMPOSSIBLE_JOINDRE_CINEMA"), getTitle(),
								JOptionPane.ERROR_MESSAGE);
					} else {
						GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_LICENCE_DISTANTE_INVALIDE"), getTitle(),
								JOptionPane.ERROR_MESSAGE);
					}
					if (tabletClients.size() == 0) {
						System.exit(0);
					}
				}
			} else if (LicenceChecker.isCentralizedTms()) {
				// A centralized TMS uses the central model built earlier.
				model = centralModel;
			}

			updateMenus();

			// Daily tasks start only when user management is active and some user has a TMS
			// profile.
			if (model.isUserManagementActive() && countProfiledUsers() > 0) {
				dailyTaskScheduler.start();
			}
			
			if (LicenceChecker.isDisplay()) {
				DelayedRefreshTask delayedConfiguration = new DelayedRefreshTask(this);
				Thread thread = new Thread(delayedConfiguration);
				thread.start();
			}

			// The eight-hour scheduler runs for automation with a non-remote model.
			if (isAutomation()) {
				if (!(model instanceof TabletWebServiceClient)) {
					new EightHourScheduler(this).start();
				}
			}
			
			// ThreadController runs only for a full local TMS: not centralized, not DISPLAY, not
			// LITE, with rooms and no PRO connection.
			if (!LicenceChecker.isCentralizedLogs() && !displayLicenseValid && !isLiteMode() && !getRooms().isEmpty()
					&& !isConnectedToPro() && !LicenceChecker.isCentralizedTms()) {
				threadController = new ThreadController(this);
				threadController.start();
			}
			
			// Centralized TMS: admin sync, a status updater on its own thread and a transfer
			// panel; the local schedulers below are skipped.
			if (LicenceChecker.isCentralizedTms()) {
				startAdminSync();
				statusUpdater = new StatusUpdater(this);
				new Thread(statusUpdater).start();
				
				transfertPanel = new TransfertPanel(this);
				
			} else if (!getRooms().isEmpty()) {
				// Local schedulers start only when rooms exist and the model is not remote.
				if (!(model instanceof TabletWebServiceClient)) {
					hourlyScheduler = new HourlyScheduler(this);
					hourlyScheduler.start();
					
					periodicScheduler = new PeriodicScheduler(this);
					periodicScheduler.start();
					
					itemDetails = model.getItemDetails();
					if (tablettesOk && LicenceChecker.isWeischer()) {
						weischerScheduler = new WeischerScheduler(this, model);
						weischerScheduler.start();
						
						logScheduler = new LogScheduler(this, model);
						logScheduler.start();
					}
			
					// Trailer data sync needs the licence flag and non-empty theater id, theater
					// name and URL settings.
					if (LicenceChecker.isTrailerData() && ConfigSettings.getTheaterFfaId() != null && !ConfigSettings.getTheaterFfaId().isEmpty() &&
							ConfigSettings.getTheaterName() != null && !ConfigSettings.getTheaterName().isEmpty() &&
							ConfigSettings.getTrailerDataUrl() != null && !ConfigSettings.getTrailerDataUrl().isEmpty()) {
						trailerDataSync = new TrailerDataSync(this, ConfigSettings.getTheaterFfaId(),
								ConfigSettings.getTheaterName(), ConfigSettings.getTrailerDataUrl());
						trailerDataSync.start();
					}
					
					if (model.supportsEcoMode() && ConfigSettings.isEcoMode()) {
						minuteScheduler = new MinuteScheduler(this, model);
						minuteScheduler.start();
					}
				}
			}
			
			// XmlCheck runs on its own thread in every TMS-mode start.
			Thread thread = new Thread(new XmlCheck(this));
			thread.start();
			
			if (!(model instanceof TabletWebServiceClient)) {
				// The hypervisor client is created only when a hypervisor is configured, which
				// makes isHypervisorEnabled true for a local model. The content workers also need
				// tablettesOk.
				boolean isConfigured = ConfigSettings.isHypervisorConfigured();
				LogManager.logMainInfo("HYPERVISOR CONFIGURATION " + (isConfigured ? " OK" : " NOK"));
				if (isConfigured) {
					activeFlag = model.isHypervisorActive();
					hypervisorClient = new HypervisorClient(this);
				}
				if (tablettesOk && isConfigured) {
					contentSynchronizer = new ContentSynchronizer(this);
					contentSynchronizer.start();
					syncScheduler = new SyncScheduler(this);
					syncScheduler.start();
					// The alert scheduler and the schedule processor receive the salles list as it
					// stands now.
					alertScheduler = new AlertScheduler(this, salles);
					alertScheduler.start();
					scheduleProcessor = new ScheduleProcessor(this, salles);
					scheduleProcessor.start();
					deletionScheduler = new DeletionScheduler(this);
					deletionScheduler.start();
					kdmDeleter = new KdmDeleter(this);
					kdmDeleter.start();
					// The DCP sender runs only on a head office configuration.
					if (ConfigSettings.isHypervisorHeadoffice()) {
						dcpSender = new DcpSender(this);
						dcpSender.start();
					}
					clientHypervisorScheduler = new ClientHypervisorScheduler(this);
					clientHypervisorScheduler.start();
				}
			}
			
			// Programmation hebdomadaire
			if (isConnectedToPro()) {
				// With a PRO connection the weekly schedule is refreshed on a timer. Rooms are
				// reloaded from the model if none are cached.
				ArrayList<Salle> rooms = getRooms();
				if (rooms == null || rooms.isEmpty()) {
					rooms = reloadRooms();
				}
				ScheduleRefreshTimer refreshTimer = new ScheduleRefreshTimer(this, rooms, model);
				refreshTimer.startTimer();
			}

			// Focus tracking is added last, so windowGainedFocus only reaches a design editor
			// built after start-up.
			addWindowFocusListener(this);
			
			// The server socket listener runs on its own thread for every TMS-mode start.
			ServerSocketListener serverListener = new ServerSocketListener(this);
			thread = new Thread(serverListener);
			thread.start();
			
			// Display features: the media watcher, and e-paper updates for a local non-central
			// model with e-paper displays. They also include the media scheduler for non-remote
			// models and the daily design task.
			if (isDisplay()) {
				
				startMediaWatcher();
				
				if (!(model instanceof TabletWebServiceClient) && ConfigSettings.getNumberEpaper() > 0) {
					if (!(model instanceof CentralCinemaModel)) {
						ePaperScheduler = new EPaperScheduler(this);
						ePaperScheduler.start();
					}
				}
				
				if (!(model instanceof TabletWebServiceClient)) {
					mediaScheduler = new MediaScheduler(this);
					mediaScheduler.start();
				}

				// Daily copy of the lobby displays' weekly planning.
				startDesignTask(this);
			}
		}
	}

	/**
	 * Charge en tache de fond la programmation de chaque salle
	 */
	private void loadRoomSchedules() {
		// Nothing to load before the room list exists.
		if (salles == null) {
			return;
		}
		
		// Keeps the same list object that reset restores later.
		salleSnapshot = salles;
		
		ArrayList executors = new ArrayList();
		boolean isFirst = true;
		// Builds one loader per room, and only the first room gets prepareScheduleLoad. With three
		// rooms, prepareScheduleLoad runs once and three loaders are queued.
		for (Salle room : salleSnapshot) {

			if (isFirst) {
				room.prepareScheduleLoad();
			}
			JvwsScheduleLoader executor = new JvwsScheduleLoader(room, this);
			executors.add(executor);
			isFirst = false;
		}

		// All loaders go to one PendingItemsRunner on a single new thread, so the constructor does
		// not wait for them.
		PendingItemsRunner scheduleWrapper = new PendingItemsRunner(this, executors);
		final Thread thread = new Thread(scheduleWrapper);
		thread.start();
	}

	/**
	 * @return true si mode LITE active
	 */
	public final boolean isLiteMode() {
		// LITE is startMode 2, which only the constructor sets.
		if (startMode == 2)
			return true;
		return false;
	}
	
	/**
	 * @return true si mode DISPLAY active
	 */
	public final boolean isDisplayMode() {
		// A remote model answers for itself. Locally, startMode 3 covers both DISPLAY and trial
		// starts.
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isDisplayMode();
		} else if (startMode == 3) {
			return true;
		}
		return false;
	}

	/**
	 * Locally this is true only in display mode, and only when either the disconnected licence or
	 * the status-only ticketing setting applies. A DISPLAY start with neither returns false.
	 */
	public final boolean isConnectedToPro() {
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isConnectedToPro();
		} else if (LicenceChecker.isDisconnected() || ConfigSettings.isTicketingServerStatusOnly()) {
			if (isDisplayMode()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A remote model answers; locally the ticketing status-only setting decides.
	 */
	public final boolean isStatusOnly() {
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isStatusOnly();
		}
		return ConfigSettings.isTicketingServerStatusOnly();
	}
	
	/**
	 * @return true si mode DISCONNECT active
	 */
	public final boolean isDisconnected() {
		if (model instanceof TabletWebServiceClient) {
			// A null offline flag from the remote client counts as connected.
			if (((TabletWebServiceClient)model).isOfflineMode() != null && ((TabletWebServiceClient)model).isOfflineMode()) {
				return true;
			}
			return false;
		}
		return LicenceChecker.isDisconnected();
	}

	/**
	 * Like the other licence queries here, a remote model answers from its own data and a local
	 * one asks LicenceChecker.
	 */
	public final boolean isAutomation() {
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isAutomation();
		}
		return LicenceChecker.isAutomation();
	}
	
	public final boolean isDisplay() {
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isDisplay();
		}
		return LicenceChecker.isDisplay();
	}
	
	/**
	 * For a remote model the DCP creation licence decides.
	 */
	public final boolean isVersion2() {
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).hasCreationDcpLicence();
		}
		return LicenceChecker.isVersion2();
	}
	
	public final boolean isAudioPlayer() {
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isAudioPlayer();
		}
		return LicenceChecker.isAudioPlayer();
	}
	
	public final boolean isTrailerData() {
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isTrailerData();
		}
		return LicenceChecker.isTrailerData();
	}
	
	public final boolean isMeasurement() {
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isMeasurement();
		}
		return LicenceChecker.isMeasurement();
	}
	
	/**
	 * Indique si une action est en cours
	 * 
	 * @return etat "occupe"
	 */
	public final boolean isBusy() {
		return busy;
	}
	
	/**
	 * Definit si une action est en cours
	 * 
	 * @param busy Etat "occupe"
	 */
	public final void setBusy(boolean busy) {
		// The flag changes at once on the calling thread. The visible busy state is updated later
		// on the Swing thread by BusyStateUpdater.
		this.busy = busy;
		SwingUtilities.invokeLater(new BusyStateUpdater(this, busy));
	}

	/**
	 * Arreter toutes les actions en cours
	 */
	public final void stopAllActions() {
		// Only panels already built are touched: the playlist unlocks editing, the transfer side
		// refreshes, the deletion panel resets and the schedule stops.
		if (playlistPanel != null)
			playlistPanel.setEditLocked(false);
		if (transfertPanel != null)
			transfertPanel.refreshSide(0, true, true, false);
		if (suppressionPanel != null)
			suppressionPanel.reset();
		if (programmationPanel != null)
			programmationPanel.stop();
	}
	
	/**
	 * Mettre a jour les menus principaux
	 */
	public final void updateMenus() {
		// A centralized-logs TMS keeps its menus as they are; otherwise MenuUpdater runs later on
		// the Swing thread.
		if (LicenceChecker.isCentralizedLogs()) {
			return;
		}
		SwingUtilities.invokeLater(new MenuUpdater(this));
	}

	/**
	 * Compare la version du TMS CONNECT a celle de ce TMS
	 * @param apiClient Connexion REST au TMS CONNECT
	 */
	public final void checkConnectVersion(TabletWebServiceClient apiClient) {
		String connectVersion;
		if((connectVersion = apiClient.getVersion()) != null){
			// Any difference at all starts a VersionCheck. Only a remote version that is newer,
			// compared number by number, also triggers notifyNewerVersion. A null version does
			// nothing.
			if("3.1.27".compareTo(connectVersion) != 0){
				VersionMismatchNotifier verificationVersion = new VersionMismatchNotifier(this);
				Thread thread = new Thread(verificationVersion);
				thread.start();
			}
			if(UpdateChecker.compareVersions("3.1.27", connectVersion) < 0){
				notifyNewerVersion(connectVersion);
			}
		}
	}
	
	/**
	 * Sous Windows, traite en tache de fond une version plus recente du TMS CONNECT
	 */
	private void notifyNewerVersion(String version) {
		// Outside Windows a newer remote version is ignored.
		if (OS.isWindows()) {
			Thread thread = new Thread(new VersionedUpdateChecker(this, version));
			thread.start();
		}
	}

	/**
	 * @return drapeau eco-responsable
	 */
	public final boolean isEcoModeEnabled() {
		// Enabled means the eco feature is configured; isEcoModeActive below tells whether it is
		// switched on now.
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isEcoModeEnabled();
		}
		return ConfigSettings.isEcoMode();
	}
	
	/**
	 * @return etat du mode eco
	 */
	public final boolean isEcoModeActive() {
		// Locally this is the static flag read from the database at start-up and flipped by
		// toggleEcoMode.
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isEcoModeActive();
		}
		return ecoMode; 
	}
	
	public final void refreshEcoMode() {
		if (supervisionPanel != null) {
			supervisionPanel.updateEcoIcon();
		}
	}
	
	/**
	 * Switches eco mode active flag
	 */
	public final void toggleEcoMode() {
		// The static flag flips for every model. A remote model then toggles its own state, while
		// a local one stores the new value in the database. Finally the supervision icon is
		// refreshed if that panel exists.
		ecoMode = !ecoMode;
		if (model instanceof TabletWebServiceClient) {
			((TabletWebServiceClient)model).toggleEcoMode();
		} else {
			HypervisorDao.setEcoModeActive(database, ecoMode);
		}
		refreshEcoMode();
	}
	
	/**
	 * @return etat eco mode
	 */
	public static boolean getEcoMode() {
		// Static access to the same flag, for code without a MainTMS reference.
		return ecoMode; 
	}

	/**
	 * inverse le flag "actif"
	 */
	public final void toggleActive() {
		// The local flag flips first. A remote model is then told to toggle; otherwise the new
		// value is written to the database.
		activeFlag = !activeFlag;
		if (model instanceof TabletWebServiceClient) {
			((TabletWebServiceClient)model).toggleActive();
			return;
		}
		HypervisorDao.setActive(database, activeFlag);
	}
	
	/**
	 * @return etat hypervisor
	 */
	public final boolean isHypervisorEnabled() {
		// Locally the hypervisor counts as enabled exactly when the constructor created
		// hypervisorClient.
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isHypervisorEnabled();
		} else if (hypervisorClient != null) {
			return true;
		}
		return false; 
	}

	public final boolean isActive() {
		return activeFlag;
	}

	/**
	 * Recherche les nouvelles questions du serveur de tickets et les affiche dans une popup
	 */
	public final void showTicketQuestions() {
		ArrayList items;
		// Each new question gets its own dialog task on the Swing thread. It is marked as
		// displayed right after the task is queued, before the dialog appears, so a later call
		// does not queue it again.
		if ((items = HypervisorDao.getUndisplayedTicketQuestions(database)) != null && !items.isEmpty()) {
			for (final TicketQuestion item : (ArrayList<TicketQuestion>) items) {
				SwingUtilities.invokeLater(new TicketQuestionDialogTask(this, item));
				HypervisorDao.markQuestionDisplayed(database, item.getQuestionId());
			}
		}
	}

	/**
	 * Met a jour l'affichage du nombre de questions sans reponse
	 * @param force Forcer la mise a jour
	 */
	public final void updateQuestionCount(boolean force) {
		// menuPanel exists only in TMS mode, and the constructor calls this inside that branch. A
		// centralized-logs TMS always shows zero.
		if (!LicenceChecker.isCentralizedLogs()) {
			final ArrayList items = HypervisorDao.getUnansweredQuestions(database);
			menuPanel.relayoutButtons(items.size());
			return;
		}
		menuPanel.relayoutButtons(0);
	}

	/**
	 * Afficher le panneau "Info-page"
	 */
	public final void showInfoPage() {
		// Each show method first calls leaveDcpCreation, so a DCP preview player stops before
		// another panel replaces it.
		leaveDcpCreation();
		SwingUtilities.invokeLater(new ShowPanelTask(this));
	}
	
	/**
	 * Afficher le panneau de supervision
	 */
	public final void showSupervision() {
		leaveDcpCreation();
		// The panel is built once and kept. The selected room is refreshed before the panel is set
		// and its tab activated.
		if (supervisionPanel == null) {
			supervisionPanel = new SupervisionPanel(this, 0);
		}
		supervisionPanel.refreshSelectedRoom();
		menuPanel.setContent(supervisionPanel);
		supervisionPanel.activateCurrentTab();
	}
	
	/**
	 * Afficher le panneau de gestion des playlists
	 */
	public final void showPlaylists() {
		leaveDcpCreation();
		if (playlistPanel == null) {
			playlistPanel = new PlaylistPanel(this);
		}		
		menuPanel.setContent(playlistPanel);
	}
	
	/**
	 * Afficher le panneau de gestion des programmations
	 */
	public final void showProgrammation() {
		leaveDcpCreation();
		if (programmationPanel == null) {
			programmationPanel = new ProgrammationHebdoPanel(this);
		}
		menuPanel.setContent(programmationPanel);
		
		// The current view's controls are enabled before the schedule is loaded again, on each
		// display.
		ProgrammationPanelBase panelBase = programmationPanel.getCurrentView();
		panelBase.setControlsEnabled(true, false);
		programmationPanel.loadSchedule();
	}

	/**
	 * Afficher le panneau de transfert
	 */
	public final void showTransfers() {
		leaveDcpCreation();
		if (transfertPanel == null) {
			transfertPanel = new TransfertPanel(this);
		}
		menuPanel.setContent(transfertPanel);
	}
	
	/**
	 * Afficher le panneau des KDM
	 */
	public final void showKdmManager() {
		leaveDcpCreation();
		// A new panel is built with a null second argument; an existing one reloads its rows.
		if (kdmManagerPanel == null) {
			kdmManagerPanel = new KdmManagerPanel(this, null);
		} else {
			kdmManagerPanel.loadRows(false);
		}
		menuPanel.setContent(kdmManagerPanel);		
	}
	
	/**
	 * Afficher la page web d'accueil, dans le navigateur si configure
	 */
	public final void showWebHome() {
		leaveDcpCreation();
		
		File accesHtmlLocal = new File(LogManager.getLogDirectory() + File.separator
				+ "Page_Accueil_TMS/index.html");
		File webDir = new File(LogManager.getLogDirectory()
				+ File.separator + "assistant_web");
		// The local page opens in the browser only when three things hold: the setting asks for
		// it, index.html exists under the log directory, and no assistant_web folder is there. In
		// any other case the embedded panel is used.
		if (ConfigSettings.isOpenWebInBrowser() && accesHtmlLocal.exists() && !webDir.exists()) {
			NetUtils.launchBrowser("file:///" + LogManager.getLogDirectory()
					+ File.separator + "Page_Accueil_TMS/index.html");
			return;
		}
		
		if (webHomePanel == null) {
			webHomePanel = new WebHomePanel(this);
		} else {
			// An existing panel is stopped and reloaded rather than rebuilt.
			webHomePanel.stop();
			webHomePanel.reload();
		}
		menuPanel.setContent(webHomePanel);		
		webHomeOpened = true;
	}
	
	/**
	 * Afficher le panneau des logs
	 */
	public final void showLogs() {
		leaveDcpCreation();
				
		if (logsPanel == null) {
			logsPanel = new LogsPanel(this);
			menuPanel.setContent(logsPanel);
			// && binds tighter than ||, so the refresh is skipped for a centralized-logs licence,
			// or for a centralized TMS whose model is not remote.
			if (LicenceChecker.isCentralizedLogs() || LicenceChecker.isCentralizedTms() && !(model instanceof TabletWebServiceClient)) {
				return;
			}
			logsPanel.refresh();
		} else {
			menuPanel.setContent(logsPanel);
			if (LicenceChecker.isCentralizedLogs() || LicenceChecker.isCentralizedTms() && !(model instanceof TabletWebServiceClient)) {
				return;
			}
			logsPanel.refresh();
		}
	}

	/**
	 * Creer le panneau des logs sans l'afficher
	 */
	public final void initLogs() {
		// Builds the logs panel without showing it, so log retrieval starts at start-up; later
		// calls do nothing once it exists.
		if (logsPanel == null) {
			logsPanel = new LogsPanel(this);
			if (!LicenceChecker.isCentralizedLogs() && !LicenceChecker.isCentralizedTms()) {
				logsPanel.retrieveLogs(false, false);
			}
		}
	}
	
	/**
	 * Afficher le panneau des suppression de DCP
	 */
	public final void showSuppression() {
		leaveDcpCreation();
		
		if (suppressionPanel == null) {
			suppressionPanel = new SuppressionPanel(this);
		}
		menuPanel.setContent(suppressionPanel);
	}
	
	/**
	 * Afficher le panneau de transfert de DCP
	 */
	public final void showTransport() {
		leaveDcpCreation();
		
		if (transportPanel == null) {
			transportPanel = new TransportPanel(this);
		}
		menuPanel.setContent(transportPanel);
	}
	

	/**
	 * Afficher le panneau de creation de DCP
	 */
	public final void showDcpCreation(boolean oldDesign) {
		leaveDcpCreation();
		
		// An existing panel has its wizard reset. The preview starts after the panel is displayed.
		if (dcpCreationPanel == null) {
			dcpCreationPanel = new DcpCreationPanel(this);
		} else {
			dcpCreationPanel.resetWizard();
		}

		menuPanel.setContent(dcpCreationPanel);
		dcpCreationPanel.startPreview();
	}
	
	/**
	 * Previent le panneau de creation de DCP qu'il n'est plus affiche
	 */
	private void leaveDcpCreation() {
		// Stops the DCP preview player if that panel was ever built.
		if (dcpCreationPanel != null) {
			dcpCreationPanel.stopPlayer();
		}
	}
	
	/**
	 * Ouvrir un dossier d'un DCP
	 */
	public final void openDcpDirectory(String module, String directory) {
		// Unlike the show methods, this does not stop the preview first, since the DCP panel stays
		// on screen and loads the given source.
		if (dcpCreationPanel == null) {
			dcpCreationPanel = new DcpCreationPanel(this);
		}
		
		menuPanel.setContent(dcpCreationPanel);		
		dcpCreationPanel.loadSource(module, directory);
	}

	/**
	 * Afficher le panneau de pilotage
	 */
	public final void showPilotage() {
		leaveDcpCreation();
		
		if (pilotagePanel == null) {
			pilotagePanel = new PilotagePanel(this);
		}
		// The task scheduler is created here if needed, with the pilotage panel that now exists.
		initTaskScheduler();
		menuPanel.setContent(pilotagePanel);
	}
	
	/**
	 * Afficher une fenetre de pilotage avec l'onglet donne
	 * 
	 * @param parentTabbedPane onglets 
	 * @param initialTab Onglet actif
	 * @param location Position du clic dans la fenetre principale du TMS
	 */
	public final void openPilotageDialog(JTabbedPane parentTabbedPane, int initialTab, Point location) {
		// The dialog receives the cached salles list as it is, without a reload.
		new PilotageDialog(this, this.salles, parentTabbedPane, initialTab, true);
	}
	
	/**
	 * @return programmation de taches
	 */
	public final TaskScheduler getTaskScheduler() {
		return taskScheduler;
	}

	public final void showMediaLibrary() {
		leaveDcpCreation();
		if (mediaLibraryPanel == null) {
			mediaLibraryPanel = new MediaLibraryPanel(this);
		}
		menuPanel.setContent(mediaLibraryPanel);
	}

	public final void showDesignEditor() {
		leaveDcpCreation();
		if (designEditor == null) {
			designEditor = new DesignEditorPanel(this);
		} else {
			designEditor.reload();
		}
		menuPanel.setContent(designEditor);
	}

	/**
	 * @return Liste des salles existantes
	 */
	public final ArrayList<Salle> getRooms() {
		// Loads the rooms once and caches them in salles. The first visible room becomes the main
		// room. Every room, that one included, is then passed to onScreenLinked and then to
		// onScreenUnlinked with it.
		if (salles == null) {
			try {
				salles = model.getDevices();
				if (salles != null) {
					Salle mainRoom = null;
					for (Salle salle : salles) {
						if (salle.isVisible()) {
							mainRoom = salle;
							break;
						}
					}
					if (mainRoom != null) {
						for (Salle salle : salles) {
							model.onScreenLinked(salle, mainRoom);
							model.onScreenUnlinked(salle, mainRoom);
						}
					}
				}
			} catch (Exception e1) {
				// When getDevices fails, salles stays null, the error is shown and null is
				// returned, so the next call tries again.
				HypervisorDao.showError(e1, this);
				return null;
			}
		}
		// A model that returns null is fatal: the message is shown and the process exits.
		if (salles == null) {
			GuiUtils.showMessageDialog(this, Messages.getMessage("MSG_SALLES_INACCESSIBLE"),
					Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		return salles;
	}

	/**
	 * Recharger les salles avec leurs informations
	 * @return Liste des salles existantes
	 */
	public final ArrayList<Salle> reloadRooms() {
		// Asks the model again without touching the cached salles. On failure it shows the error
		// and returns null.
		try {
			return model.getDevices();
		} catch (Exception e1) {
			HypervisorDao.showError(e1, this);
			return null;
		}
	}

	/**
	 * Renvoie la salle d'apres son nom (ou celle de son annexe)
	 * @param name Nom de la salle
	 * @param includeDisabled Recharger les salles si aucune n'est chargee
	 * @return La salle correspondante
	 */
	public final Salle findRoomByName(String name, boolean includeDisabled) {
		ArrayList<Salle> rooms = getRooms();

		// includeDisabled only matters when the cache is empty; the list then comes straight from
		// the model.
		if (includeDisabled && rooms.isEmpty()) {
			rooms = model.getDevices();
		}
		for (Salle salle : rooms) {
			// A room matches on its name or its padded number; for example "03" finds a room whose
			// padded number is 03. If instead its parent matches, the parent is returned. Rooms
			// are tried in list order and the first hit wins.
			if (name.equals(salle.getName()) || name.equals(salle.getPaddedNumber())) {
				return salle;
			}
			if (salle.hasParentScreen() && (name.equals(salle.getParent().getName()) || name.equals(salle.getParent().getPaddedNumber()))) {
				return salle.getParent();
			}
		}
		return null;
	}

	/**
	 * Renvoie la salle d'apres son adresse
	 * @param address Adresse de la salle
	 * @return La salle correspondante
	 */
	public final Salle findRoomByAddress(String address) {
		ArrayList<Salle> rooms = getRooms();

		for (Salle salle : rooms) {
			// Both the main and the alternate host are compared, and the first room in list order
			// wins.
			if (address.equals(salle.getHost()) || address.equals(salle.getAltHost())) {
				return salle;
			}
		}
		return null;
	}

	/**
	 * Renvoie la salle d'apres le numero de serie de son serveur
	 * @param serialNumber Numéro de serie du serveur
	 * @return La salle correspondante
	 */
	@Override public final Salle findRoomBySerial(String serialNumber) {
		ArrayList<Salle> rooms = getRooms();
		// The search runs on a copy with the derived items appended, so they can be found without
		// entering the cached list. The serial is compared with getName.
		HypervisorDao.appendDerivedItems(rooms = (ArrayList<Salle>)rooms.clone());
		for (Salle salle : rooms) {
			if (serialNumber.equals(salle.getName())) {
				return salle;
			}
		}
		return null;
	}
	
	/**
	 * Renvoie la salle d'apres son code (celui que les tablettes envoient comme screenId)
	 * @param code Code de la salle
	 * @return La salle correspondante
	 */
	public final Salle getSalle(String code) {
		ArrayList<Salle> rooms = getRooms();
		// Same copy and append as findRoomBySerial, but the code is compared with getName2.
		HypervisorDao.appendDerivedItems(rooms = (ArrayList<Salle>)rooms.clone());
		for (Salle salle : rooms) {
			if (code.equals(salle.getName2())) {
				return salle;
			}
		}
		return null;
	}
	
	/**
	 * Renvoie la salle rechargee d'apres le numero de serie de son serveur
	 * @param serialNumber Numéro de serie du serveur
	 * @return La salle correspondante
	 */
	public final Salle findReloadedRoomBySerial(String serialNumber) {
		// Searches a freshly reloaded list instead of the cache.
		ArrayList<Salle> rooms = reloadRooms();
		for (Salle salle : rooms) {
			if (serialNumber.equals(salle.getName())) {
				return salle;
			}
		}
		return null;
	}
	
	/**
	 * Renvoie les configurations serveur sans salle liee
	 * @return copie de la liste
	 */
	public final ArrayList<ServerConfig> getServerConfigs() {
		// Loads the sessions once and splits them: a null serial number means an unlinked
		// configuration, and any other goes to linkedServers.
		if (serverConfigs == null) {
			try {
				ArrayList items = model.getSessions();
				serverConfigs = new ArrayList<ServerConfig>();
				linkedServers = new ArrayList<ServerConfig>();
				for (ServerConfig item : (ArrayList<ServerConfig>) items) {
					if (item.getSerialNumber() == null) {
						serverConfigs.add(item);
					} else {
						linkedServers.add(item);
					}
				}
			} catch (Exception e1) {
				// If getSessions itself fails, both lists stay null, null is returned, and the
				// next call retries.
				HypervisorDao.showError(e1, this);
				return null;
			}
		}
		// Callers get a new list each time, so adding or removing entries does not change the
		// cache; the ServerConfig objects themselves are shared.
		return (ArrayList<ServerConfig>)serverConfigs.clone();
	}

	/**
	 * Enregistre periodiquement les informations de diffusion de la salle
	 * @param salle
	 */
	public final void updatePlaybackTime(Salle salle) {
		Long previousTime;
		
		// The first call for a room only records the time. Later calls save once
		// getPlaybackSaveInterval has passed, then restart the count. With a 60000 ms interval,
		// calls at 0 s, 30 s and 61 s record, skip, then save and record 61 s.
		if ((previousTime = lastActionTimes.get(salle.getName())) == null) {
			// Sauvegarde de la date de la derniere action de la salle
			lastActionTimes.put(salle.getName(), new Long(System.currentTimeMillis()));
			return;
		}
		
		if (System.currentTimeMillis() - previousTime >= ConfigSettings.getPlaybackSaveInterval()) {
			// Remote models skip the database save. The hypervisor update runs on its own thread
			// when a client exists.
			if (!(model instanceof TabletWebServiceClient)) {
				RoomDao.savePlayback(database, salle);
			}
			if (ConfigSettings.isHypervisorConfigured() && hypervisorClient != null) {
				Thread thread = new Thread(new MovieUpdateTask(this, salle));
				thread.start();
			}
			
			// Initialisation du temps a partir de la date en cours
			lastActionTimes.put(salle.getName(), new Long(System.currentTimeMillis()));
		}
	}
	
	/**
	 * Renvoie la liste des numeros des salles
	 */
	public final Vector<String> getRoomNumbers() {
		Vector<String> names = new Vector<String>();
		
		// Reads salles directly without loading it, unlike getRoomLabels.
		for (Salle salle : salles) {
			names.add(salle.getNumber() + "");
		}
		return names;
	}

	/**
	 * Renvoie la liste des noms des salles
	 */
	public final Vector<String> getRoomLabels() {
		ArrayList<Salle> items;
		Vector<String> names = new Vector<String>();
		
		// getRooms loads the list if needed; labels are then gathered in list order.
		salles = getRooms();
		items = salles;
		
		for (Salle salle : items) {
			names.add(salle.getLabel());
		}
		return names;
	}

	/**
	 * Renvoie la liste triee des noms des configurations serveur
	 */
	public final Vector<String> getServerConfigNames() {
		Vector<String> names = new Vector<String>();
		
		// The field is reassigned to the copy returned by getServerConfigs. The labels are then
		// sorted by their natural order.
		serverConfigs = getServerConfigs();
		
		for (ServerConfig item : serverConfigs) {
			names.add(item.getLabel());
		}
		Collections.sort(names);
		return names;
	}

	private HashMap<ActionKey, ActionSettings> getActionSettings() {
		if (actionSettings == null) {
			actionSettings = ScheduleDao.loadActions(database);
		}
		return actionSettings;
	}

	/**
	 * Returns the live map, not a copy; isPlaying reads the same map.
	 */
	public final HashMap<Integer, Segment> getSegmentsByNumber() {
		return segmentsByNumber;
	}
	
	public final void setSegmentsByNumber(HashMap<Integer, Segment> segmentsByNumber) {
		this.segmentsByNumber = segmentsByNumber;
	}
	
	public final HashMap<String, Segment> getSegmentsByName() {
		return segmentsByName;
	}
	
	public final void setSegmentsByName(HashMap<String, Segment> segmentsByName) {
		this.segmentsByName = segmentsByName;
	}
	
	/**
	 * @param userAccount User account
	 */
	public final void setCurrentAccount(UserAccount userAccount) {
		this.currentAccount = userAccount;
	}

	/**
	 * @return user account
	 */
	public final UserAccount getCurrentAccount() {
		return currentAccount;
	}
	
	public static ArrayList<String> getTitles() {
		return titles;
	}
	
	/**
	 * Met a jour les titres (categories) apres la reception des etiquettes du siege : ceux des
	 * codes de contenu du modele, puis les libelles des etiquettes du siege qui n'y sont pas.
	 */
	public final void updateTags(ArrayList<HypervisorTagHeadoffice> tags) {
		contentCodes = model.getTags(true, true);
		titles.clear();
		for (ContentCode code : contentCodes) {
			titles.add(code.getName());
		}
		if (tags != null) {
			for (HypervisorTagHeadoffice tag : tags) {
				// Head office labels that are null or already present are not added again.
				if (tag.getLabel() != null && !titles.contains(tag.getLabel())) {
					titles.add(tag.getLabel());
				}
			}
		}
	}

	public static Vector<ContentCode> getContentCodes() {
		return contentCodes;
	}
	
	/**
	 * Executer l'action externe configuree (commande TCP/IP ou diffusion sonore)
	 */
	public final void executeAction(String name, String configCode) {
		// Actions are looked up by name and configuration code; an unknown pair does nothing.
		ActionKey key = new ActionKey(name, configCode);
		ActionSettings action = getActionSettings().get(key);
		fr.ralvedor.tms.audio.AudioPlayer soundPlayer = new fr.ralvedor.tms.audio.AudioPlayer();

		if (action != null) {
			if ("TCP/IP".equals(action.getType())) {
				// A TCP/IP action sends its command only when both address and port are non-empty.
				if (!"".equals(action.getAddress()) && !"".equals(action.getPort())) {
					HypervisorDao.sendCommand(action.getAddress(), action.getPort());
					return;
				}
			} else if ("WAVE".equals(action.getType()) && action.getWavePath() != null) {
				// Diffusion sonore
				DataRefreshTask playback = new DataRefreshTask(this, soundPlayer, action);
				// A WAVE action with a path plays through DataRefreshTask on a new single-thread
				// executor, so the caller does not wait for the sound.
				ExecutorService executor = Executors.newSingleThreadExecutor();
				executor.submit(playback);
			}
		}
	}

	/**
	 * Verifie si une playlist est en cours de modification
	 * 
	 * @param canChange Le passage sur un autre onglet doit-il être permis
	 * @param needConfirmation L'utilisateur doit-il confirmer
	 * @return false si l'action doit etre annulee
	 */
	public final boolean canLeavePlaylist(boolean canChange, boolean needConfirmation) {
		boolean canRebootSystem = true;
		// With unsaved playlist changes and no confirmation wanted, the answer is false at once.
		// With confirmation wanted, the user is asked only when canChange is set or the playlist
		// panel is showing, and the answer is true otherwise. Without changes the answer is true.
		if (playlistPanel != null && playlistPanel.isModified()) {
			if (!needConfirmation) {
				System.out.println("CanReboot false - playlist");
				return false;
			} else if (needConfirmation && (canChange || menuPanel.getCurrentPanel() instanceof PlaylistPanel)) {
				canRebootSystem = JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(this, Messages.getPlaylistsManagerMessage("MSG_CHANGER_ONGLET_EN_MODIFICATION"),
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION);
			}
		}
		return canRebootSystem;
	}

	/**
	 * Verifie si une modification est en cours dans l'editeur de design
	 * 
	 * @param canChange Le passage sur un autre onglet doit-il être permis
	 * @param needConfirmation L'utilisateur doit-il confirmer
	 * @return false si l'action doit etre annulee
	 */
	public final boolean canLeaveDesign(boolean canChange, boolean needConfirmation) {
		boolean canRebootSystem = true;
		// Same rules as canLeavePlaylist, applied to the design editor with its own message.
		if (designEditor != null && designEditor.isModified()) {
			if (!needConfirmation) {
				System.out.println("CanReboot false - design");
				return false;
			} else if (needConfirmation && (canChange || menuPanel.getCurrentPanel() instanceof DesignEditorPanel)) {
				canRebootSystem = JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(this, Messages.getAfficheursMessage("MSG_CHANGER_ONGLET_EN_MODIFICATION"),
						Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION);
			}
		}
		return canRebootSystem;
	}

	/**
	 * Arreter le panneau de supervision
	 */
	public final void stopSupervision() {
		if (supervisionPanel != null) {
			supervisionPanel.deactivateTabs();
		}
	}
	
	/**
	 * @return panel de transfert
	 */
	public final TransfertPanel getTransfertPanel() {
		return transfertPanel;
	}

	/**
	 * Lance les transferts automatiques des salles qui en ont (serveur local uniquement)
	 */
	private void startAutoTransfers() {
		// Runs only when the web service is allowed, the database host starts with 127. or
		// contains localhost, and no centralized licence is present.
		if (!webServiceDisabled && (ConfigSettings.getHost().startsWith("127.") || ConfigSettings.getHost().contains("localhost")) &&
				!LicenceChecker.isCentralizedLogs() && !LicenceChecker.isCentralizedTms()) {
			AutoTransfer autoTransfer;
			for (Salle salle : salles) {
				// Each sending room not of type 6 gets a daily AutoTransfer. autoTransferRunning
				// turns true as soon as one is scheduled, and nothing here turns it back.
				if (salle.isSending() && salle.getType() != 6) {
					autoTransfer = new AutoTransfer(this, salle, transfertPanel);
					autoTransfer.scheduleDaily();
					autoTransferRunning = true;
				}	
			}
		}
	}

	@Override public void windowOpened(WindowEvent windowEvent) { }
	@Override public void windowClosing(WindowEvent windowEvent) {
		// Closing through the window is ignored when the shutdown button setting is on or canClose
		// refuses. Otherwise media playback stops, about dialogs close and the process exits.
		if (ConfigSettings.isEnableShutdownButton() || !canClose(true)) {
			return;
		}
		
		// Fermeture du TMS
		stopMediaLibrary();
		AboutDialog.closeAll();
		LogManager.printWithTimestamp("Fermeture TMS");
		System.exit(0);
	}

	/**
	 * Verifie que le TMS peut etre arrete apres avoir prevenu l'utilisateur des actions en cours
	 * 
	 * @param checkNecessary Exécuter la vérification
	 * @return true si la fermeture peut avoir lieu
	 */
	public final boolean canClose(boolean checkNecessary) {
		// Checks run in a fixed order and stop at the first refusal. The order is: offset tasks,
		// unsaved playlist, one combined dialog for web service, captions, scheduled tasks,
		// transfers and DCP creation, then auto transfers and the design editor.
		if (!confirmOffsetTasks(true)) {
			return false;
		}
		
		if (!canLeavePlaylist(true, true)) {
			return false;
		}
		
		// Each warning getter returns a message or null, and all five go to one confirmMessages
		// call.
		if (!GuiUtils.confirmMessages(this, true,
				getWebServiceWarning(), getCaptionsWarning(), getScheduledTasksWarning(), getTransferWarning(), getDcpWarning())) {
			return false;
		}
		
		if (confirmAutoTransfer(true) &&
				canLeaveDesign(true, true)) {
			return true;
		}
		return false;
	}

	/**
	 * Verifie que le TMS peut etre redémarré
	 * 
	 * @param checkNecessary Exécuter la vérification
	 * @return true si le redemarrage peut avoir lieu
	 */
	public final boolean canReboot(boolean checkNecessary) {
		// The playlist and design checks pass false for needConfirmation, so unsaved changes
		// refuse without a question. Transfers and DCP creation go to confirmMessages with false.
		if (!canLeavePlaylist(true, false)) {
			return false;
		}
		
		if (!GuiUtils.confirmMessages(this, false,
				new String[] { getTransferWarning(), getDcpWarning() })) {
			return false;
		}
		
		// Rooms with transfers block a reboot only once an automatic transfer has been scheduled.
		if (autoTransferRunning) {
			for (Salle salle : salles) {
				if (salle.hasTransfers()) {
					System.out.println("CanReboot false - automatic transfer screen " + salle.getNumber());
					return false;
				}
			}
		}
		
		if (canLeaveDesign(true, false)) {
			return true;
		}
		return false;
	}

	/**
	 * Arrete la mediatheque
	 */
	public final void stopMediaLibrary() {
		if (mediaLibraryPanel != null) {
			mediaLibraryPanel.stopPlayback();
		}
	}
	
	/**
	 * Demande confirmation si un transfert automatique est en cours
	 * 
	 * @param checkNecessary Poser la question
	 * @return true si l'action peut continuer
	 */
	private boolean confirmAutoTransfer(boolean checkNecessary) {
		// With no automatic transfer scheduled the answer is true. Otherwise the user confirms, or
		// the answer is false when no question is allowed.
		if (autoTransferRunning) {
			if (checkNecessary) {
				return JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(this, Messages.getTransferMessage("MSG_TRANSFERT_AUTO_EN_COURS"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION);
			} else {
				return false;			
			}
		}
		return true;
	}

	@Override public void windowClosed(WindowEvent windowEvent) { }	
	@Override public void windowIconified(WindowEvent windowEvent) { }
	@Override public void windowDeiconified(WindowEvent windowEvent) { }
	@Override public void windowActivated(WindowEvent windowEvent) { }
	@Override public void windowDeactivated(WindowEvent windowEvent) { }

	public final Database getDatabase() {
		return database;
	}

	public final ActionQueue getActionQueue() {
		return glassPane;
	}

	/**
	 * Demande confirmation si des transferts, des taches planifiees ou une creation de DCP sont en cours
	 * 
	 * @param current Transfert a ignorer, ou null pour tout verifier
	 * @return true si l'action peut continuer
	 */
	public final boolean confirmTransfers(ScheduledJob current) {
		// Two modes. With current null, every unfinished job sets a flag and one combined question
		// is asked at the end. With a job given, the first other unfinished job or an unfinished
		// DCP returns false with no dialog.
		boolean noTransfer = true;
		boolean noTask = true;
		boolean noDcp = true;
		String prefix = "";
		// A remote model passes without any check.
		if (model instanceof TabletWebServiceClient) {
			return true;
		}
		if (serverConfigs != null) {
			// Unlinked and linked server configurations are checked together. A new list is built,
			// so the cached one is not changed.
			ArrayList<ServerConfig> items = new ArrayList<ServerConfig>(serverConfigs);
			if (linkedServers != null && !linkedServers.isEmpty()) {
				items.addAll(linkedServers);
			}
			for (ServerConfig item : items) {
				for (ScheduleEntry entry : item.listStatuses(database)) {
					ScheduledJob job = new ScheduledJob(this, entry, item);
					// The job equal to current is skipped, and so are finished jobs.
					if (current != null && current.equals(job) || job.isDone()) {
						continue;
					}
					if (current == null) {
						noTransfer = false;
						continue;
					}
					return false;
				}
			}
		}
		if (salles != null) {
			for (Salle room : salles) {
				if (room.hasTransfers()) {
					for (ScheduleEntry entry : room.collectProgress(database)) {
						ScheduledJob job = new ScheduledJob(this, entry, room);
						if (current != null && current.equals(job) || job.isDone()) {
							continue;
						}
						if (current == null) {
							noTransfer = false;
							continue;
						}
						return false;
					}
				}
			}
		}
		DirectorySessionStore ds;
		// Playlists queued for the transfer panel's folder destination count as transfers too.
		if (transfertPanel != null && (ds = transfertPanel.getFolderDestination()) != null) {
			for (ScheduleEntry entry : ds.listPlaylists(database)) {
				ScheduledJob job = new ScheduledJob(this, entry, ds);
				if (current != null && current.equals(job) || job.isDone()) {
					continue;
				}
				if (current == null) {
					noTransfer = false;
					continue;
				}
				return false;
			}
		}
		if (dcpCreationPanel != null && !dcpCreationPanel.allDcpsDone()) {
			if (current != null) {
				return false;
			}
			noDcp = false;
		}
		if (transfertPanel != null) {
			// Pending transfers that are not aborted count; current is excluded through equals.
			for (Iterator iterator = transfertPanel.getPendingTransfers().iterator(); iterator.hasNext();) {
				ScheduledJob job = (ScheduledJob) iterator.next();
				if (job.isPending() && !job.isAborted() && (current == null || !current.equals(job))) {
					if (current == null) {
						noTransfer = false;
						continue;
					}
					return false;
				}
			}
		}
		// Pilotage selections and scheduled or active tasks count only in the null-current mode.
		if (pilotagePanel != null && taskScheduler != null && current == null
				&& (pilotagePanel.hasSelection() || taskScheduler.hasScheduledTasks() || taskScheduler.hasActiveSession())) {
			if (current != null) {
				return false;
			}
			noTask = false;
		}
		// Puces uniquement si plusieurs messages sont affiches
		String bullet = "";
		// Bullets appear when at least two of the three kinds are present. With only transfers
		// pending, the message holds one unbulleted transfer line after two empty lines.
		if (!noDcp && !noTask || !noDcp && !noTransfer || !noTask && !noTransfer || !noDcp && !noTask && !noTransfer) {
			bullet = "- ";
		}
		String message = prefix + "<html><body> ";
		message = message + (noDcp ? "" : bullet + Messages.getCreationDcpMessage("MSG_CREATION_DCP_SANS_BALISES")) + "<br>";
		message = message + (noTask ? "" : bullet + Messages.getPilotageMessage("MSG_TACHES_PLANIFIEE")) + "<br>";
		message = message + (noTransfer ? "" : bullet + Messages.getTransferMessage("MSG_TRANSFERT_EN_COURS_SANS_BALISES")) + "<br>";
		message = message + Messages.getPilotageMessage("MSG_CONFIRMATION");
		message = message + "</body></html>";
		// Nothing pending means no dialog; otherwise the answer is the user's yes.
		if (noDcp && noTask && noTransfer) {
			return true;
		}
		return JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(this, message, Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION);
	}

	private String getScheduledTasksWarning() {
		// Same test as in confirmTransfers, without the current-job condition.
		if (pilotagePanel != null && taskScheduler != null && (pilotagePanel.hasSelection() || taskScheduler.hasScheduledTasks() || taskScheduler.hasActiveSession())) {
			return Messages.getPilotageMessage("MSG_TACHES_PLANIFIEE");
		}
		return null;
	}

	/**
	 * Demande confirmation si des taches planifiees avec decalage sont en cours
	 */
	private boolean confirmOffsetTasks(boolean checkNecessary) {
		boolean confirmed = true;
		// Only upcoming offset tasks matter. Without permission to ask the answer is false;
		// otherwise it is the user's OK.
		if (pilotagePanel != null && taskScheduler != null && taskScheduler.hasUpcomingOffset()) {
			if (!checkNecessary) {
				return false; 
			}
			confirmed = JOptionPane.OK_OPTION == GuiUtils.showConfirmDialog(this, Messages.getPilotageMessage("MSG_TACHES_PLANIFIEE_OFFSET"), Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.OK_CANCEL_OPTION);
		}
		return confirmed;	
	}
	
	/**
	 * @return message si une creation de DCP est en cours, sinon null
	 */
	private String getDcpWarning() {
		// Returns the DCP message while any DCP creation is unfinished, else null.
		if (dcpCreationPanel != null && !dcpCreationPanel.allDcpsDone()) {
			System.out.println("CanReboot false - dcp");
			return Messages.getCreationDcpMessage("MSG_CREATION_DCP_SANS_BALISES");
		}
		return null;
	}
	
	private String getWebServiceWarning() {
		// Warns when the idle timer saw recent input; with no idle timer there is no warning.
		if (idleTimer != null && idleTimer.hasRecentInput()) {
			return Messages.getMessage("MSG_AVERTISSEMENT_WEBSERVICE_EN_COURS");
		}
		return null;
	}
	
	private String getCaptionsWarning() {
		// Warns when the idle timer saw recent movement; with no idle timer there is no warning.
		if (idleTimer != null && idleTimer.hasRecentMove()) {
			return Messages.getMessage("MSG_AVERTISSEMENT_CDMCAPTIONS_EN_COURS");
		}
		return null;
	}
	
	private String getTransferWarning() {
		boolean pending = false;
		
		// Scans the same sources as confirmTransfers without excluding any job. It returns the
		// transfer message if at least one job is unfinished.
		if (serverConfigs != null) {
			ArrayList<ServerConfig> items = new ArrayList<ServerConfig>(serverConfigs);
			if (linkedServers != null && !linkedServers.isEmpty()) {
				items.addAll(linkedServers);
			}
			for (ServerConfig item : items) {
				
				ArrayList<ScheduleEntry> entries = item.listStatuses(database);
								
				for (ScheduleEntry entry : entries) {
				
					ScheduledJob job = new ScheduledJob(this, entry, item);
					
					if (!job.isDone()) {
						pending = true;
					}
				}
			}
		}
		
		if (salles != null) {
			for (Salle room : salles) {
				if (room.hasTransfers()) {
					ArrayList<ScheduleEntry> entries = room.collectProgress(database);
					for (ScheduleEntry entry : entries) {
						ScheduledJob job = new ScheduledJob(this, entry, room);
						if (!job.isDone()) {
							pending = true;
						}
					}
				}
			}
		}
		
		DirectorySessionStore ds;
		if (transfertPanel != null && (ds = transfertPanel.getFolderDestination()) != null) {
			ArrayList<ScheduleEntry> entries = ds.listPlaylists(database);
			for (ScheduleEntry entry : entries) {
				ScheduledJob job = new ScheduledJob(this, entry, ds);
				if (!job.isDone()) {
					pending = true;
				}
			}
		}

		if (transfertPanel != null) {
			for (Iterator iterator = transfertPanel.getPendingTransfers().iterator(); iterator.hasNext();) {
				ScheduledJob pendingTransfer = (ScheduledJob) iterator.next();
				if (pendingTransfer.isPending() && !pendingTransfer.isAborted()) {
					pending = true;
					break;
				}
			}
		}
		
		if (pending) {
			System.out.println("CanReboot false - transfer");
			return Messages.getTransferMessage("MSG_TRANSFERT_EN_COURS_SANS_BALISES");
		}
		return null;
	}
	
	public static String getConfigPath() {
		return configPath;
	}
	
	public final String getDcpLibraryPath() {
		// With an empty configPath the result is lib_DCPcreator alone. With /opt/tms it is
		// /opt/tms/lib_DCPcreator, using the platform separator.
		return ("".equals(configPath) ? "" : configPath + File.separator) + dcpLibraryDir;
	}

	public final KdmManagerPanel getKdmManagerPanel() {
		return kdmManagerPanel;
	}

	/**
	 * @return la liste des TMS CONNECT
	 */
	public final ArrayList<TabletWebServiceClient> getTabletClients() {
		// Loaded once from the database. Without a database, a new empty list replaces the field
		// on every call.
		if (tabletClients == null && database != null) {
			tabletClients = HypervisorDao.loadCinemas(database);
		} else if (database == null) {
			tabletClients = new ArrayList<TabletWebServiceClient>();
		}
		return tabletClients;
	}

	/**
	 * Enregistre le modele
	 * @param model Modele
	 */
	public final void setModel(TmsModelFacade model) {
		// The order matters: playback stops, the room cache is dropped and the thread controller
		// stops. The old model is then shut down (admin sync for the central model, token and
		// polling for a remote one) before the new model is stored.
		stopMediaLibrary();
		salles = null;
		if (threadController != null) {
			threadController.stop();
		}
		if (this.model instanceof CentralCinemaModel) {
			adminSync.stop();
		}
		if (this.model instanceof TabletWebServiceClient) {
			((TabletWebServiceClient)this.model).clearToken();
			((TabletWebServiceClient)this.model).stopPolling();
		}
		if (model instanceof TabletWebServiceClient) {
			((TabletWebServiceClient)model).login();
			if (idleTimer != null) {
				idleTimer.suppress(true);
				idleTimer = null;
			}
			((TabletWebServiceClient)model).register(this);
		}
		
		this.model = model;
		
		// This test already sees the new model, because it was stored just above.
		if (!isConnectedToPro() && !isDisplayMode() && !(this.model instanceof CentralCinemaModel)) {
			threadController = new ThreadController(this);
			threadController.start();
		}
		
		model.setTms(this);
		
		// An existing media watcher is restarted unless the new model is central. Otherwise
		// startMediaWatcher runs, which does nothing for a central model.
		if (mediaWatcher != null && !(this.model instanceof CentralCinemaModel)) {
			mediaWatcher.restart();
			return;
		}
		startMediaWatcher();
	}

	/**
	 * Surveille la connexion du nouveau modele
	 * @param model Modele
	 */
	public final void watchConnection(TmsModelFacade model) {
		// Logs in a remote model and starts a watchdog for it; any other model leaves no watchdog.
		if (connectionWatchdog != null) {
			connectionWatchdog.stop(true);
		}
		
		if (model instanceof TabletWebServiceClient) {
			((TabletWebServiceClient)model).login();
			connectionWatchdog = new ConnectionWatchdog(this, (TabletWebServiceClient)model);
			connectionWatchdog.start();
			return;
		}
		connectionWatchdog = null;
	}

	/**
	 * Met a jour la liste des configurations serveur
	 * @param items Liste a charger
	 */
	public final void setServerConfigs(ArrayList<ServerConfig> items) {
		// null clears both lists, so the next getServerConfigs reloads them. Otherwise the items
		// are split by serial number, as getServerConfigs does.
		if (items == null) {
			serverConfigs = null;
			linkedServers = null;
			return;
		}
		serverConfigs = new ArrayList<ServerConfig>();
		linkedServers = new ArrayList<ServerConfig>();
		
		for (ServerConfig item : items) {
			if (item.getSerialNumber() == null) {
				serverConfigs.add(item);
			} else {
				linkedServers.add(item);
			}
		}
	}

	/**
	 * Met a jour la liste des salles
	 * @param list Liste des salles a charger
	 */
	public final void setRooms(ArrayList<Salle> list) {
		// Stores the given list itself as the cache.
		salles = list;
	}
	
	/**
	 * Reinitialise les salles, les sessions et les panneaux
	 */
	public final void reset() {
		// Remote models lose their room cache. Local ones get back the snapshot taken by
		// loadRoomSchedules, which may itself be null.
		salles = null;

		if (!(model instanceof TabletWebServiceClient)) {
			salles = salleSnapshot;
		}
		currentRoom = null;
		serverConfigs = null;
		linkedServers = null;
		segmentsByNumber = new HashMap<Integer, Segment>();
		segmentsByName = new HashMap<String, Segment>();
		// Content codes are read again from the current model, while server configs and segments
		// are emptied.
		contentCodes = model.getTags(true, true);
		if (supervisionPanel != null) {
			supervisionPanel.deactivateTabs();
			supervisionPanel.stopSchedulers();
			supervisionPanel = null;
		}
		if (kdmManagerPanel != null) {
			kdmManagerPanel = null;
		}
		if (playlistPanel != null) {
			playlistPanel = null;
		}
		if (suppressionPanel != null) {
			suppressionPanel = null;
		}
		// The transfer panel is the one panel rebuilt at once, after its queue is refreshed and
		// its transfers cancelled. The other panels are only dropped and get rebuilt when shown.
		if (transfertPanel != null) {
			transfertPanel.refreshQueue();
			transfertPanel.cancelTransfers();
			
			transfertPanel = new TransfertPanel(this);
		}
		if (logsPanel != null) {
			logsPanel = null;
		}
		if (transportPanel != null) {
			transportPanel.closeSources();
			transportPanel = null;
		}
		if (programmationPanel != null) {
			programmationPanel = null;
		}
		if (webHomePanel != null) {
			webHomePanel = null;
		}
		if (mediaLibraryPanel != null) {
			mediaLibraryPanel = null;
		}
		if (designEditor != null) {
			designEditor = null;
		}
		if (pilotagePanel != null) {
			pilotagePanel = null;
		}
		if (dcpCreationPanel != null) {
			dcpCreationPanel = null;
		}
		if (serverRefresher != null) {
			serverRefresher.stop();
		}
		// Disconnected, display, PRO-connected or local centralized setups refresh through
		// RefreshStateTask. The others show the info page with all menu modes off.
		if (isDisconnected() || isDisplayMode() || isConnectedToPro() || (LicenceChecker.isCentralizedTms() && !(model instanceof TabletWebServiceClient))) {
			SwingUtilities.invokeLater(new RefreshStateTask(this));
		} else {
			showInfoPage();
			menuPanel.setModes(false, false, false, false);
		}
	}

	public final TmsModelFacade getModel() {
		return model;
	}
	
	public final CentralCinemaModel getCurrentCentralModel() {
		// Returns null unless the central model is in use.
		if (model instanceof CentralCinemaModel) {
			return (CentralCinemaModel)model;
		}
		return null;
	}
	
	/**
	 * Renvoie la salle d'apres son numero
	 * @param id Numero de la salle
	 * @return La salle correspondante
	 */
	public final Salle findRoomByNumber(int id) {
		ArrayList<Salle> rooms = getRooms();
		// Same copy with derived items as findRoomBySerial, matched on the room number.
		HypervisorDao.appendDerivedItems(rooms = (ArrayList<Salle>)rooms.clone());
		for (Salle salle : rooms) {
			if (salle.getNumber() == id) {
				return salle;
			}
		}
		return null;
	}
	
	/**
	 * @param id Identifiant de la configuration serveur
	 * @return La configuration correspondante
	 */
	public final ServerConfig findServerConfig(String id) {
		ArrayList<ServerConfig> sessions;
		
		for (ServerConfig session : sessions = getServerConfigs()) {
			// Only unlinked configurations from getServerConfigs are searched, compared by
			// getName2.
			if (id.equals(session.getName2())) {
				return session;
			}
		}
		return null;
	}

	public final DirectorySessionStore getFolderDestination() {
		if (transfertPanel != null) {
			return transfertPanel.getFolderDestination();
		}
		return null;
	}

	public final LogsPanel getLogsPanel() {
		return logsPanel;
	}

	public final boolean activateIdleTimer(boolean idle) {
		// The first call creates and starts the timer, an inactive timer is restarted, and an
		// active one only records the time. Menus close whenever monitoring starts.
		if (idleTimer == null) {
			menuPanel.closeMenus();
			
			idleTimer = new IdleTimer(this, menuPanel.isComboDisabled());
			idleTimer.startMonitor(idle);
		} else if (!idleTimer.isActive()) {
			menuPanel.closeMenus();
			
			idleTimer.startMonitor(idle);
		} else {
			idleTimer.markTime(idle);
		}
		return idleTimer.isActive();
	}

	public final MainMenuPanel getMenuPanel() {
		return menuPanel;
	}

	public final void setProcessing(boolean copyrightServer) {
		// The combo box follows the flag only while no idle timer is active. It is set directly on
		// the Swing thread, or through SetFlagTask from other threads.
		if (idleTimer != null) {
			idleTimer.setHideWhenIdle(copyrightServer);
		}
		
		if (idleTimer == null || !idleTimer.isActive()) {
			if (SwingUtilities.isEventDispatchThread()){
				menuPanel.setComboEnabled(copyrightServer);
			}else{
				SwingUtilities.invokeLater(new SetFlagTask(this, copyrightServer));
			}
		}
	}

	public final DcpCreationPanel getDcpCreationPanel() throws InterruptedException, InvocationTargetException {
		// The panel is built on the Swing thread. From another thread, invokeAndWait blocks until
		// CreationDcpTask has run, which is why the method declares its exceptions.
		if (dcpCreationPanel == null) {
			if (SwingUtilities.isEventDispatchThread()){
				dcpCreationPanel = new DcpCreationPanel(this);
			}else{
				SwingUtilities.invokeAndWait(new CreationDcpTask(this));
			}
		}
		return dcpCreationPanel;
	}
	
	/**
	 * @return un pool de connexions, recree s'il n'est plus ouvert
	 */
	public final ConnectionPool getConnectionPool() {
		if (connectionPool == null || !connectionPool.isConnected()) {
			connectionPool = new ConnectionPool(model);
		}
		return connectionPool;
	}

	public final void closeMenus() {
		menuPanel.closeMenus();
	}

	public final void refreshMediaPanels() {
		// Off the Swing thread it waits for RefreshTask through invokeAndWait. On it, the design
		// editor reloads and the media wizard opens, if those panels exist.
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new RefreshTask(this));
			} catch (Exception e) {
				HypervisorDao.handleException(e, null, false, null);
			}
		} else {
			if (designEditor != null) {
				designEditor.reload();
			}
			if (mediaLibraryPanel != null) {
				mediaLibraryPanel.openMediaWizard(false);
			}
		}
	}

	public final TaskScheduler initTaskScheduler() {
		// Created once and rescheduled from stored tasks at creation; later calls return it as is.
		if (taskScheduler == null) {
			taskScheduler = new TaskScheduler(this, currentRoom, pilotagePanel);
			taskScheduler.rescheduleTasks();
		}
		return taskScheduler;
	}

	public final PilotagePanel getPilotagePanel() {
		return pilotagePanel;
	}
	
	public final Room getCurrentRoom() {
		if (currentRoom == null) {
			currentRoom = model.getOutScreens();
		}
		return currentRoom;
	}

	public final ProgrammationHebdoPanel getProgrammationPanel() {
		return programmationPanel;
	}

	public final void reloadKdmRows() {
		if (kdmManagerPanel != null) {
			kdmManagerPanel.loadRows(false);
		}
	}
	
	@Override public void windowGainedFocus(WindowEvent e) { if (designEditor != null) { designEditor.onFocusGained(); }}

	@Override
	public void windowLostFocus(WindowEvent e) {
		
	}

	public final boolean isRemoteModel() {
		return model instanceof TabletWebServiceClient;
	}
	
	public final boolean isCentralModel() {
		return model instanceof CentralCinemaModel;
	}
	
	/**
	 * Vérifie si la salle est en cours de diffusion
	 * @param room Salle a verifier
	 * @return etat du playout
	 */
	public final boolean isPlaying(Salle room) {
		Segment segment;
	
		// A room with no segment under its number counts as not playing.
		if (segmentsByNumber != null && (segment = segmentsByNumber.get(room.getNumber())) != null) {
			return segment.isPlaying();
		}
		return false;
	}
	
	/**
	 * Lister les noms des salles selon leur type
	 */
	public final Vector<String> getScreenLabels() {
		ArrayList<Salle> items;
		Vector<String> names = new Vector<String>();
		
		items = salles = getRooms();
		
		for (final Salle salle : items) {
			// Keeps a room whose type is none of 6, 2, 4, 7 and 11, or whose type is 6 and whose
			// screen number is none of 2, 4, 7 and 11. So a type 3 room is kept, and a type 6 room
			// with screen number 4 is dropped.
			if (salle.getType() != 6 && salle.getType() != 2 && salle.getType() != 4 && salle.getType() != 7 && salle.getType() != 11
					|| salle.getType() == 6 && salle.getScreenNumber() != 2 && salle.getScreenNumber() != 4 && salle.getScreenNumber() != 7 && salle.getScreenNumber() != 11) {
				names.add(salle.getLabel());
			}
		}
		return names;
	}

	/**
	 * Genere le JSON des ecrans equipes d'un appareil de mesurage
	 */
	public final String getCalibrationJson() {
		ArrayList<CalibrationJson> listeCalibration = new ArrayList<CalibrationJson>();

		// Only rooms with a calibration are listed, by number and room name; with none, Gson
		// writes an empty array.
		if (salles != null) {
			for (Salle room : salles) {
				if (room.getCalibration() != null) {
					CalibrationJson calibrationJson = new CalibrationJson(room.getNumber() + "", room.getCalibration().getRoomName());
					listeCalibration.add(calibrationJson);
				}
			}
		}
		Gson gson = new Gson();
		return gson.toJson(listeCalibration);
	}

	/**
	 * Genere le JSON des ecrans equipes d'un lecteur audio
	 */
	public final String getAudioPlayerJson() {
		ArrayList<AudioPlayerJson> listeCalibration = new ArrayList<AudioPlayerJson>();
		AudioPlayer player;

		if (salles != null) {
			for (Salle room : salles) {
				// Only rooms whose screen model has a non-empty address are listed.
				if ((player = room.getScreenModel()) != null && player.getAddress() != null
						&& !"".equals(player.getAddress())) {
					AudioPlayerJson calibrationJson = new AudioPlayerJson(room.getNumber() + "", player.getAddress());
					listeCalibration.add(calibrationJson);
				}
			}
		}
		Gson gson = new Gson();
		return gson.toJson(listeCalibration);
	}

	private void startMediaWatcher() {
		// The central model gets no media watcher.
		if (!isCentralModel()) {
			mediaWatcher = new fr.ralvedor.tms.gui.mediatheque.LicenceChecker(this, null);
			mediaWatcher.start();
		}
	}

	/**
	 * Compter le nombre d'appareils audio
	 * @param salles Ecrans du cinema
	 * @return Nombre d'appareils audio
	 */
	private int countAudio(ArrayList<Salle> salles) {
		int countAudio = 0;
		AudioPlayer player;
		
		for (Salle salle : salles) {
			// Counts rooms whose screen model has a non-empty address, then adds every player of
			// every audio area. Two such rooms and one area with three players give 5.
			if ((player = salle.getScreenModel()) != null && player.getAddress() != null && !"".equals(player.getAddress())) {
				countAudio++;
			}
		}
		
		for (Iterator iterator = model.getAudioPlayerAreas().iterator(); iterator.hasNext();) {
			AudioArea area = (AudioArea) iterator.next();
			countAudio += area.getPlayers().size();
		}
		
		return countAudio;
	}
	
	/**
	 * Compter le nombre d'ecrans avec un instrument de mesure
	 * @param salles Ecrans du cinema
	 * @return Nombre d'appareils de mesurage
	 */
	private static int countMeasurement(ArrayList<Salle> salles) {
		int countMesurage = 0;
		
		// Counts one per room with a calibration.
		for (Salle salle : salles) {
			if (salle.getCalibration() != null) {
				countMesurage++;
			}
		}
		return countMesurage;
	}

	public final boolean isDisplayEventEnabled() {
		if (model instanceof TabletWebServiceClient) {
			return ((TabletWebServiceClient)model).isDisplayEventEnabled();
		}
		// Locally, either the display licence or the display event setting is enough.
		return (isDisplay() || ConfigSettings.isEnableDisplayEvent());
	}

	public final void deactivateTransport(BasePanel except) {
		// Cancels pending transport work unless the caller is the transport panel itself.
		if (transportPanel != null && except != transportPanel) {
			transportPanel.cancelPending();
		}
	}

	/**
	 * @return les salles dont l'adresse n'est pas locale
	 */
	public final ArrayList<Salle> getRemoteRooms() {
		ArrayList<Salle> items;
		
		if (remoteSalles != null) {
			return remoteSalles;
		}

		remoteSalles = new ArrayList<Salle>();
		// Built from a fresh reload, keeping hosts that do not start with 127.; later calls return
		// the cached list.
		for (Salle item : items = reloadRooms()) {
			if (!item.getHost().startsWith("127.")) {
				remoteSalles.add(item);
			}
		}
		return remoteSalles;
	}

	/**
	 * Demander le login, apres creation d'un compte si aucun utilisateur n'a de profil
	 */
	public final void showLogin() {
		// With user management active and no profiled user yet, the account dialog must produce an
		// account first. If it returns none, the login stops there.
		if (model.isUserManagementActive()) {
			ArrayList<UserAccount> aclUsers = getLoginUsers(true);
			
			if (countProfiledUsers() == 0) {
				LoginDialog accountDialog = new LoginDialog(this, model, true, aclUsers, true);
				currentAccount = accountDialog.getAuthenticatedAccount();
				accountDialog.dispose();
				if (currentAccount == null) {
					return;
				}
			}
		}
		// LoginCheckTask runs on the calling thread, not a new one, before the shutdown button is
		// updated.
		new LoginCheckTask(this).run();
		menuPanel.updateShutdownButton();
	}

	public final ArrayList<UserAccount> getLoginUsers(boolean sync) {
		ArrayList items;
		ArrayList<UserAccount> users = new ArrayList<UserAccount>();

		items = model.fetchUserAccounts();

		for (UserAccount user : (ArrayList<UserAccount>) items) {
			// Users with a TMS profile are listed, and admin or service users are listed too.
			if (user.getTmsProfile() != null) {
				users.add(user);
			}
			if (user.isAdmin() || user.isService()) {
				users.add(user);
			}
		}
		
		return users;
	}

	public final int countProfiledUsers() {
		int count = 0;		
		
		for (Iterator iterator = model.fetchUserAccounts().iterator(); iterator.hasNext();) {
			UserAccount user = (UserAccount) iterator.next();
			if (user.getTmsProfile() != null) {
				count ++;
			}
		}
		return count;
	}

	public final boolean canViewSupervision() {
		// All the canView methods follow one rule. With no logged account, everything is allowed,
		// and an admin is allowed everything. Any other user needs the matching flag in its TMS
		// profile.
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isSupervisionAccess();
	}

	public final boolean canViewPlaylists() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isContentPlaylistAccess();
	}

	public final boolean canViewProgrammation() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isSchedulerAccess();
	}

	public final boolean canViewTransfers() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isContentTransferAccess();
	}

	public final boolean canViewKdm() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isKDMAccess();
	}

	public final boolean canViewWebHome() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isWebAccess();
	}

	public final boolean canViewLogs() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isLogsAccess();
	}

	public final boolean canViewSuppression() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isContentSuppressionAccess();
	}

	public final boolean canViewTransport() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isTransportAccess();
	}

	public final boolean canCreateDcp() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isDCPCreationAccess();
	}

	public final boolean canViewPilotage() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isAutomationAccess();
	}

	public final boolean canViewMediaLibrary() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isMediaCenterAccess();
	}

	public final boolean canViewDesign() {
		if (currentAccount == null) {
			return true;
		}
		if (currentAccount.isAdmin()) {
			return true; // 'admin' users can access anything
		}
		return currentAccount.getTmsProfile().isDisplayAccess();
	}

	public final void logout() {
		// Logs the account out of the current model and then forgets it.
		logout(model, currentAccount);
		currentAccount = null;		
	}

	public final void logout(TmsModelFacade model, UserAccount account) {
		// A null account does nothing; otherwise the model logs it out and the menu selection is
		// cleared.
		if (account != null) {
			model.logoutUser(account);
			menuPanel.clearSelection();
		}
	}

	/**
	 * Arreter l'assistant web
	 */
	public final void stopWebAssistant() {
		if (webHomePanel != null && webHomeOpened) {
			webHomePanel.closeBrowser();
			webHomeOpened = false;
		}
	}

	/**
	 * @return la salle principale, ou null
	 */
	public final Salle getMainRoom() {
		if (salles != null) {
			// The first visible room in the cached list, the same rule getRooms uses; null while
			// the cache is unloaded or has no visible room.
			for (Salle room : salles) {
				if (room.isVisible()) {
					return room;
				}
			}
		}
		return null;
	}

	public final void startAdminSync() {
		// Needs both the centralized licence and the central model. The sync is created once and
		// started on every call.
		if (LicenceChecker.isCentralizedTms() && isCentralModel()) {
			if (adminSync == null) {
				adminSync = new fr.ralvedor.inventory.HourlyScheduler(this, (CentralCinemaModel)model);
			}
			adminSync.start();
		}
	}
	
	public final CentralCinemaModel getCentralModel() {
		return centralModel;
	}

	public final boolean isHourlyTaskRunning() {
		// False when the hourly scheduler was never started.
		if (hourlyScheduler != null) {
			return hourlyScheduler.isEnabled();
		}
		return false;
	}

	public final ItemDetails getWeischerDetails() {
		for (ItemDetails item : itemDetails) {
			// Returns the first item whose type name equals that string, or null.
			if ("Weischer".equals(item.getType().getName())) {
				return item;
			}
		}
		return null;
	}

	public final ServerConfig getPrimaryServerConfig() {
		ArrayList<ServerConfig> nodes;
		// Only unlinked configurations are searched, in load order, and the first one allowing
		// recording wins.
		for (ServerConfig node : nodes = getServerConfigs()) {
			// The library that holds the Dolby logs buffer zone (ZoneTamponLogsDolby).
			if (node.isAllowRecording()) {
				return node;
			}
		}
		return null;
	}

	public final void setPendingFlag(boolean setPending) {
		pendingFlag = setPending;
	}

	public final boolean isPendingFlag() {
		return pendingFlag;
	}

	/**
	 * Charge les seances d'une salle depuis le logiciel de billetterie configure
	 * 
	 * @param model Modele du cinema
	 * @param start Debut de la periode
	 * @param end Fin de la periode
	 * @param salle Salle concernee
	 * @return les seances
	 */
	public static ArrayList<Performance> getPerformances(TmsModelFacade model, Date start, Date end, Salle salle) {
		ArrayList<Performance> shows = new ArrayList<Performance>();
		
		// A null model gives an empty list.
		if (model == null) {
			return shows;
		}
		
		// Each ticketing type string selects one loader, most of which take the room number as
		// text; an unknown type leaves the list empty. Some loaders also receive the ticketing
		// login, and one also receives the password.
		if ("Synek".equals(model.getTicketingType())) {
			shows = PerformanceScheduleLoader.getPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Titan".equals(model.getTicketingType())) {
			shows = ScheduleLoader2.fetchPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("CineSystem".equals(model.getTicketingType())) {
			shows = CineSystemScheduleLoader.fetchPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Arinasoft".equals(model.getTicketingType())) {
			shows = JvwsScheduleLoader.fetchPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("MonnaieServices".equals(model.getTicketingType())) {
			shows = MonnaieScheduleLoader.loadPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("UGC".equals(model.getTicketingType())) {
			shows = ScheduleFetcher.fetchPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Omnico".equals(model.getTicketingType())) { 
			shows = HypervisorDao.fetchSchedule(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Standard".equals(model.getTicketingType())) {
			shows = PlaylistDao.loadPerformancesFromWebService(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Standard v2".equals(model.getTicketingType())) {
			shows = ScheduleLoader.fetchShows(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Compeso".equals(model.getTicketingType())) {
			shows = ScheduleImporter.fetchCompesoPerformances(model.getTicketingAddress(),
					model.getTicketingLogin(), model.getTicketingPassword(), start, end, salle.getNumber() + "");
		} else if ("Ready Theater Systems".equals(model.getTicketingType())) {
			shows = ReadyTheaterScheduleLoader.loadPerformances(model.getTicketingAddress(), start, end, salle.getNumber());
		} else if ("Tixos".equals(model.getTicketingType())) {
			shows = ScheduleLoader.fetchShowsFromFile(model.getTicketingAddress(), start, end, salle.getNumber());
		} else if ("Ressources SI".equals(model.getTicketingType())) {
			shows = KdmMailChecker.getPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Compeso Export Files".equals(model.getTicketingType())) {
			shows = PerformanceLoader.fetchPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Vista".equals(model.getTicketingType())) {
			shows = fr.ralvedor.tms.gui.programmationhebdo.loader.ScheduleLoader.loadPerformances(model.getTicketingAddress(),
					model.getTicketingLogin(), start, end, salle.getNumber() + "");
		} else if ("Veezi".equals(model.getTicketingType())) {
			shows = VeeziScheduleLoader.loadPerformances(model.getTicketingAddress(),
					model.getTicketingLogin(), start, end, salle.getNumber() + "");
		} else if ("Standard XML".equals(model.getTicketingType())) {
			shows = PlaylistDao.loadPerformancesFromXml(model.getTicketingAddress(), start, end, salle.getNumber());
		} else if ("Empire".equals(model.getTicketingType())) {
			shows = HypervisorDao.fetchScheduleFromXml(model.getTicketingAddress(), start, end, salle.getNumber());
		} else if ("Datronic".equals(model.getTicketingType())) {
			shows = MailOAuthLogin.fetchPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Eugenetek".equals(model.getTicketingType())) {
			shows = TicketingServiceClient.fetchPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		} else if ("Integra".equals(model.getTicketingType())) {
			shows = ScheduleImporter.fetchXmlPerformances(model.getTicketingAddress(), start, end, salle.getNumber() + "");
		}

		return shows;
	}

	/**
	 * @param nodeName
	 * @return une copie de l'information en cache, ou null
	 */
	public final ShowInfo2 getShowInfo(String nodeName) {
		ShowInfo2 action = null;
		// Missing or null entries give null; otherwise a copy made through ShowInfo2.copy is
		// returned.
		if (actionSettingsByKey.containsKey(nodeName) && actionSettingsByKey.get(nodeName) != null) {
			action = actionSettingsByKey.get(nodeName);
		}
		if (action == null) {
			return null;
		}
		return ShowInfo2.copy(action);
	}

	/**
	 * @param nodeName
	 * @param type
	 */
	public final void clearShowInfo(String nodeName, Byte type) {
		// A non-null type other than 1 and 5 removes only that node; a null type, 1 or 5 empties
		// the whole cache. The channel items are emptied either way.
		if (type != null && type.byteValue() != 1 && type.byteValue() != 5) {
			actionSettingsByKey.remove(nodeName);
		} else {
			actionSettingsByKey.clear();		
		}
		
		channelItems.clear();
	}

	/**
	 * @param nodeName
	 * @param action
	 */
	public final void putShowInfo(String nodeName, ShowInfo2 action) {
		// Stores a copy and empties the channel items.
		actionSettingsByKey.put(nodeName, ShowInfo2.copy(action));
		channelItems.clear();
	}

	/**
	 * Copie les contenus en cache correspondant aux filtres donnes
	 * @param duplicates
	 * @param filmsOnly
	 * @param alternativeOnly 
	 */
	public final Vector<ChannelItem> getChannelItems(boolean duplicates, boolean filmsOnly, boolean alternativeOnly) {
		Vector<ChannelItem> items = new Vector<ChannelItem>();
		for (ChannelItem item : channelItems) {
			
			try {
				// An item is kept when three conditions hold: isSelected equals duplicates,
				// filmsOnly is set or the item is not enabled, and alternativeOnly is set or the
				// item is not primary. With all three flags false, only unselected, disabled,
				// non-primary items remain.
				if (!duplicates && item.isSelected()) {
					continue;
				}
				if (duplicates && !item.isSelected()) {
					continue;
				}
				if (!filmsOnly && item.isEnabled()) {
					continue;
				}
				if (!alternativeOnly && item.isPrimary()) {
					continue;
				}
				items.add(item.copy());
			} catch (CloneNotSupportedException e) {
				// An item that cannot be copied is reported and left out.
				HypervisorDao.handleException(e, null, false, null);
			}
		}
		
		return items;
	}

	/**
	 * @param cachedItems
	 */
	public final void setChannelItems(Vector<ChannelItem> cachedItems) {
		// Stores the given vector itself.
		channelItems = cachedItems; 
	}

	public final ArrayList<ItemGroup> getItemGroups(ServerTarget server) {
		// Returns null for a server with no stored groups.
		return itemGroupsByServer.get(server);
	}

	public final void putItemGroups(ServerTarget server, ArrayList<ItemGroup> groups) {
		itemGroupsByServer.put(server, groups);
	}
	
	public final void clearItemGroups() {
		itemGroupsByServer.clear();
	}

	public final Vector<Composition2> getCompositions() {
		// A new vector of the cached values, in map iteration order.
		Vector<Composition2> items = new Vector<Composition2>();
		
		for (Composition2 composition : compositions.values()) {
			items.add(composition);
		}
		
		return items;
	}

	public final void setCompositions(Vector<Composition2> contents) {
		// Replaces the cache; when compositions share an owner, the last one is kept.
		compositions.clear();
		for (Composition2 content : contents) {
			compositions.put(content.getOwner(), content);
		}
	}

	public final Vector<Composition2> getAlternativeCompositions() {
		Vector<Composition2> items = new Vector<Composition2>();
		items.addAll(new ArrayList<Composition2>(compositionsAlt.values()));
		
		return items;
	}

	public final void setAlternativeCompositions(Vector<Composition2> contents) {
		compositionsAlt.clear();
		for (Composition2 content : contents) {
			compositionsAlt.put(content.getOwner(), content);
		}
	}

	public final void clearAlternativeCompositions() {
		compositionsAlt.clear();
	}
	
	public final void clearCompositions() {
		compositionsAlt.clear();
		compositions.clear();
	}

	public final String getEncodedText(EncodedText text) {
		return encodedTexts.get(text);
	}
	
	public final void setEncodedTexts(Vector<Composition2> contents) {
		// Replaces the map with owner to name pairs taken from the compositions.
		encodedTexts.clear();
		for (Composition2 content : contents) {
			encodedTexts.put(content.getOwner(), content.getName());
		}
	}

	/**
	 * Renvoyer les infos relatives au dernier contenu diffuse sur un serveur,
	 * rechargees au plus une fois par minute
	 * 
	 * @param room
	 * @param dcp
	 * @param alternative
	 * @return
	 */
	public final ScheduleEntry2 getLastPlayback(Salle room, boolean dcp, boolean alternative) {
		Long lastUpdateTime;
		
		// The database is asked at most once per 60000 ms for each room and kind; in between, the
		// block stored on the room is returned. A room loaded at 0 s is read again at 61 s, not at
		// 30 s.
		if (dcp) {
			if ((lastUpdateTime = statusTimesC.get(room)) == null || System.currentTimeMillis() - lastUpdateTime > 60000L) {
				database.loadLastPlayback(room, true, false, false);
				statusTimesC.put(room, System.currentTimeMillis());
			}
			return room.getSecondaryBlock();
		} else if (alternative) {
			// The alternative result is stored as the room's secondary block, and the plain case
			// stores the primary block.
			if ((lastUpdateTime = statusTimesB.get(room)) == null || System.currentTimeMillis() - lastUpdateTime > 60000L) {
				room.setSecondaryBlock(database.loadLastPlayback(room, false, true, false));
				statusTimesB.put(room, System.currentTimeMillis());
			}
			return room.getSecondaryBlock();
		} else {
			if ((lastUpdateTime = statusTimesA.get(room)) == null || System.currentTimeMillis() - lastUpdateTime > 60000L) {
				room.setPrimaryBlock(database.loadLastPlayback(room, false, false, false));
				statusTimesA.put(room, System.currentTimeMillis());
			}
			return room.getPrimaryBlock();
		}
	}

	/**
	 * @param room 
	 * @return la configuration serveur liee a la salle, ou null
	 */
	public final ServerConfig getLinkedServerConfig(Salle room) {
		// Null until the server configs are loaded. A room matches the configuration whose serial
		// number equals its name.
		if (linkedServers == null) {
			return null;
		}
		for (ServerConfig linkedNode : linkedServers) {
			if (linkedNode.getSerialNumber() != null && linkedNode.getSerialNumber().equals(room.getName())) {
				return linkedNode;
			}
		}
		return null;
	}

	public final ArrayList<ServerConfig> getLinkedServers() {
		return linkedServers;
	}
	
	public final void startDailyTasks() {
		dailyTaskScheduler.start();
	}
	
	public final void stopDailyTasks() {
		dailyTaskScheduler.stop();
	}
	
	public final HypervisorClient getHypervisorClient() {
		return hypervisorClient;
	}

	public final void setSyncing(boolean syncing) {
		this.syncing = syncing;		
	}

	public final boolean isSyncing() {
		return syncing;
	}

	public final Tms getHypervisorTms() {
		return hypervisorTms;
	}

	public final void setHypervisorTms(Tms hypervisorTms) {
		this.hypervisorTms = hypervisorTms;
	}

	public final void reloadSchedule() {
		if (programmationPanel != null) {
			programmationPanel.loadSchedule();
		}
	}

	/**
	 * Vérifie que la version minimale exigee par l'hypervisor est supportee
	 * @param hypervisorClient
	 */
	public static boolean isTmsVersionSupported(HypervisorClient hypervisorClient) {
		// Supported when the hypervisor's minimum TMS version is at most 1.
		if (1 >= hypervisorClient.recupererVersionMinTMS(true)) {
			return true;
		}
		return false;
	}

	/**
	 * @return the cgItems
	 */
	public final ArrayList<CgItem> getCgItems() {
		return cgItems;
	}

	/**
	 * @param items items to set
	 */
	public final void setCgItems(ArrayList<CgItem> items) {
		cgItems = items;
	}

	public final void restartContentSynchronizer() {
		if (contentSynchronizer != null) {
			contentSynchronizer.restart();
		}
	}

	public final void restartScreeningSync(boolean immediate) {
		if (screeningSync != null) {
			screeningSync.restart(true);
		}
	}

	public final void restartScheduleProcessor() {
		if (scheduleProcessor != null) {
			scheduleProcessor.restart();
		}
	}

	public final void restartDeletionScheduler() {
		if (deletionScheduler != null) {
			deletionScheduler.restart();
		}
	}

	public final void clearCaches() {
		// Empties the caches of compositions, show information, channel items, item groups and
		// encoded texts in one call.
		compositionsAlt.clear();
		compositions.clear();
		actionSettingsByKey.clear();
		actionSettingsByKey.clear();
		channelItems.clear();
		itemGroupsByServer.clear();
		encodedTexts.clear();
	}

	public final void restartKdmDeleter() {
		if (kdmDeleter != null) {
			kdmDeleter.restart();
		}
	}

	/**
	 * @return true si le compte connecte est un administrateur
	 */
	public final boolean isAdminUser() {
		return currentAccount != null && currentAccount.isAdmin();
	}

	/**
	 * @return le nombre de TMS CONNECT sur lesquels une session est ouverte
	 */
	public final int getConnectedClientCount() {
		int count = 0;
		// Counts TMS CONNECT clients reporting a login; zero before the list is loaded.
		if (tabletClients != null) {
			for (TabletWebServiceClient client : tabletClients) {
				if (client.isLoggedIn()) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Rafraichit, sur le thread graphique, les panneaux qui affichent les contenus (playlists,
	 * transferts, KDM) apres une modification des donnees
	 */
	public final void refreshView() {
		// ListenerNotifier runs later on the Swing thread.
		SwingUtilities.invokeLater(new ListenerNotifier(this, false));
	}

	/**
	 * @return true si au moins une salle n'a pas une adresse locale
	 */
	public final boolean hasRemoteScreens() {
		// Uses the cached remote list, so only the first call triggers a reload.
		return !getRemoteRooms().isEmpty();
	}

	/**
	 * @return espaces disques des ecrans, par numero de salle
	 */
	public final HashMap getRoomDiskSpaces() {
		return roomDiskSpaces;
	}

	public final void setRoomDiskSpaces(HashMap spaces) {
		roomDiskSpaces = spaces;
	}

	/**
	 * @return espaces disques des serveurs de contenus, par identifiant de serveur
	 */
	public final HashMap getServerDiskSpaces() {
		return serverDiskSpaces;
	}

	public final void setServerDiskSpaces(HashMap spaces) {
		serverDiskSpaces = spaces;
	}

	/**
	 * @param target Salle ou serveur
	 * @return true si l'espace disque libre releve pour la salle est sous 10 %
	 */
	public final boolean isDiskSpaceLow(ServerTarget target) {
		Object space = null;
		// Only a Salle is looked up, by room number, and the stored value must be a Segment that
		// reports nearly empty. Other targets and missing entries give false.
		if (target instanceof Salle) {
			space = roomDiskSpaces.get(((Salle) target).getNumber());
		}
		return space instanceof Segment && ((Segment) space).isNearlyEmpty();
	}

	/**
	 * @return true si la licence LITE est expiree
	 */
	public final boolean isLicenseExpired() {
		return LicenceChecker.isLicenceExpired();
	}

	/**
	 * @return true si aucune action n'est en cours
	 */
	public final boolean isReady() {
		// The opposite of isBusy.
		return !busy;
	}

	/**
	 * @param room Salle
	 * @return identifiant du dernier contenu diffuse dans la salle, ou ""
	 */
	public final String getCurrentCplId(Salle room) {
		// Uses the primary last playback, so it shares its one-minute reload. A missing entry or
		// extra gives an empty string.
		ScheduleEntry2 entry = getLastPlayback(room, false, false);
		if (entry == null || entry.getExtra() == null) {
			return "";
		}
		return entry.getExtra().toString();
	}

	/**
	 * @return derniers etats des services
	 */
	public final ArrayList<ServiceStatus> getServiceStatuses() {
		return lastStatus;
	}

	/**
	 * Afficher la gestion des utilisateurs dans une fenetre modale
	 */
	public final void showUserManagement() {
		// The dialog is modal, so setVisible blocks until it closes.
		JDialog dialog = new JDialog(this, Messages.getUserManagementMessage("TITRE_GESTION_UTILISATEURS"), true);
		dialog.setContentPane(new UserManagementPanel(this, dialog));
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
	}

	@Override
	public Component getGlassPane() {
		// Returns the ActionQueue, which is null until the constructor sets it in TMS mode.
		return glassPane;
	}

	static int defaultIndex(MainTMS tms) {
		// Returns 0 whatever frame is given.
		return 0;
	}

	static void showDesignDialog(MainTMS tms) {
		if (!webServiceDisabled) {
			// When the web service is allowed, a DesignDialog is built with an empty group list
			// and disposed right after construction.
			DesignDialog designDialog = new DesignDialog(tms, true, null, new Vector<NamedGroup>());
			designDialog.dispose();
		}
	}

	static void startDesignTask(MainTMS tms) {
		// The daily design task needs the web service and no centralized licence.
		if (!webServiceDisabled && !LicenceChecker.isCentralizedLogs() && !LicenceChecker.isCentralizedTms()) {
			DailyScheduler designStartupTask = new DailyScheduler(tms);
			designStartupTask.start();
		}
	}

}
