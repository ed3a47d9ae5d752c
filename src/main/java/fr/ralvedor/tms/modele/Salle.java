/*
 * Models one cinema room: its identity and labels, network and login settings, the playback status
 * copied from its server, its attached devices (projectors, sound processor, control boxes,
 * calibration), its allowed-content mappings and its performances. The room builds a server object
 * picked from an integer type code, and several setters push values into that object, so the two
 * must be kept in step. Changes to number, address, FTP settings, type and status code reach
 * Observable observers as a Byte change code (0 or 1). Transfers either go straight to the server
 * or, in batch mode, through CdmFxpTransfer objects kept in a map keyed by feature. Several
 * operations are also forwarded to a parent room when one is set.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.gui.transfer.CdmFxpTransfer;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.gui.transfer.TransfertPanel;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleItem;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.cache.DefaultKey;
import fr.ralvedor.tms.serveurs.cache.TabletWebServiceClient;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.christie.ServeurChristieSerie3;
import fr.ralvedor.tms.serveurs.christie.ServeurChristieSerie4;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.serveurs.doremi.CommandType;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.doremi.imax.ImaxIngestServer;
import fr.ralvedor.tms.serveurs.doremi.imax.ServeurImax;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.util.Messages;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Equality and hashCode use only code, while compareTo sorts by the label from getLabel2, so two
 * rooms with different codes but the same label compare as 0 without being equal.
 */
public final class Salle extends Observable implements ScreenTarget, Comparable {

    /**
     * Null when the first constructor gets a type code it does not handle, and in the code-only
     * constructor; getHost, setServerAddress, setFtpUrl, setFtpDirectory and the forwarding
     * methods call it without a null check, so they need a server to be set.
     */
    private ServerLink server;            // Serveur de la salle
    private String code;                  // Code identifiant la salle
    private int number;                   // Numero de la salle
    private int type;                     // Type de serveur
    private String name;                  // Nom de la salle
    private String displayName;
    private String ipAddress;             // Adresse IP du serveur
    private String ftpLogin;
    private String icmpLogin;
    private String ftpPassword;
    private String icmpPassword;
    /**
     * Read by getStatus(); setStatusCode is the only setter here that notifies observers with
     * change code 1 instead of 0.
     */
    private int statusCode = 0;
    /**
     * Stays -1 until setStatus copies a status from the server or setState is called.
     */
    private byte state = -1;
    private String serverUrl;
    private long startTime;
    private long offset;
    private EncodedText serverKind;
    private String serverVersion;
    private long lastUpdate;
    private long lastCheck;
    private byte unknownFlag;
    /**
     * Null until setChannels; findRow checks for null, but findLatestFit iterates it directly, so
     * a for-each over null would throw NullPointerException.
     */
    private Vector<ScheduleRow> channels = null;
    private BinaryValue serverSettings = null;
    private SerialValue serverConnection = null;
    private byte serverMode;
    private boolean enabled;
    private boolean locked;
    private boolean paused;
    private EncodedText serverCredentials;
    private String serial;
    private Date startDate;
    private Date endDate;
    private EncodedText backupServer;
    private long timestamp;
    private String projectorLabel;
    private boolean visible;
    /**
     * Created by the two full constructors only; the code-only constructor leaves it null, and
     * updateProgress calls setRange on it.
     */
    private ProgressState counter;
    private long delay;
    private Database parentServer;
    private String serverAddress;
    /**
     * Returned by isActive2; the interface method isActive returns dirty instead.
     */
    private boolean active = false;
    private ArrayList<Composition2> serverList;
    private String contact;
    private String contactName;
    private String secondaryTitle;
    private String secondaryLabel;
    private boolean dirty = false;
    private boolean recording;
    private String protocol;
    private String host;
    private String port;
    private String user;
    private String password;
    private String path;
    private String directory;
    private boolean ready;
    private String httpProtocol;
    private String version;
    /**
     * Chooses the transfer path in openSession, closeSession and getStatus: false calls the server
     * or panel directly, true goes through the transfers map.
     */
    private boolean batchMode = false;
    /**
     * One transfer per feature key; entries come from openSession in batch mode and from
     * attachTransfer, and are removed by closeSession.
     */
    private HashMap<BaseValue, CdmFxpTransfer> transfers = new HashMap<>();
    private boolean sending = false;
    private Date lastSent = null;
    private boolean loaded = false;
    private boolean autoStart = true;
    /**
     * For rooms built by the tablet constructor (type 6), this holds the server type code behind
     * the tablet service, read by getScreenTypeName, acceptsImbFormat, isSpecialType,
     * cycleServerMode and isActiveFlag.
     */
    private int screenNumber = -1;
    private Segment serverInfo;
    private String sonyKey;
    private String sonyPassword;
    private boolean connected;
    private String ftpUrl;
    private String ftpDirectory;
    private int order;
    private boolean inService = false;
    private byte serverPriority = -1;
    private long inServiceSince;
    private SerialValue currentChannel = null;
    private long lastPing = -1L;
    private BinaryValue pingTarget = null;
    private byte serverBackup = -1;
    private long fetchTime;
    private long fetchDelay;
    private boolean flagged;
    /**
     * Indexed from 1 by getProjectorAt; addProjector keeps at most one new entry per mode by
     * replacing a same-mode projector.
     */
    private ArrayList<ProjectorBase> projectors = new ArrayList<>(); // Liste des projecteurs de la salle
    private AudioProcessorBase soundProcessor = null;                // Processeur son de la salle
    /**
     * Indexed from 1 by getControlBox and setControlBox.
     */
    private ArrayList<ActionBase> controlBoxes = new ArrayList<>();  // Liste des boitiers de controle de la salle
    private boolean hasErrors;
    /**
     * Reused buffer that getMessages clears and refills on each call; callers receive a clone.
     */
    private Vector<String> messages = new Vector<>();
    private AudioPlayer screenModel;
    private String requestId;
    private String licenseKey;
    private String serverStatus = null;
    private ArrayList<String> warnings;
    /**
     * Null until setServerMessages; getMessages adds it whenever the server is not null.
     */
    private Vector<String> serverMessages;
    private CalibrationAction calibration;
    private boolean calibrated;
    private String screenTitle = null;
    private Date calibrationDate;
    private ShowInfo2 mediaBlock;
    private BinaryValue mainServer = null;
    /**
     * When set, sendCommand, applyProfile, addEntry and openSession run on the parent first, and
     * closeSession walks up the parent chain.
     */
    private Salle parentScreen = null;
    private int auditorium = -1;          // Numero de l'écran principal
    private int auditoriumNumber = -1;    // Numero de l'écran double
    private Vector<MacroBinding> allowedItems = null;    // libelle des contenus autorisés dans la salle
    private Vector<Assignment> allowedTypes = null;      // libelle des type de contenus autorisés dans la salle
    /**
     * Entries whose target is no longer allowed are dropped by setAllowedItems when called with
     * purge true.
     */
    private HashMap<MacroBinding, MacroBinding> itemMap = new HashMap<>();   // table de conversion contenu : contenu
    /**
     * Entries whose target is no longer allowed are dropped by setAllowedTypes when called with
     * purge true.
     */
    private HashMap<Assignment, Assignment> typeMap = new HashMap<>();       // table de conversion type default : type allowed
    private String comment;
    private String extraInfo;
    private boolean hidden;
    private boolean selected = false;
    /**
     * Searched in list order by getPerformanceAt, so the first matching performance wins.
     */
    private ArrayList<Performance> performances = new ArrayList<>(); // liste des séances de cette salle
    private ScheduleEntry2 primaryBlock = null;
    private ScheduleEntry2 secondaryBlock = null;
    private ArrayList<String> tags = new ArrayList<>();
    private String notes;
    private boolean lockedFlag;
    private int capacity;                 // capaciteSalle
    private String macAddress;            // adresseMac
    private String subnetMask;            // masqueDeSousReseau
    private Date automaticTransferTime;   // heureTransfertAutomatique

    // Constructeur
    public Salle(Database parentServer, String code, int number, String serverAddress, String projectorLabel, int type,
            String name, String ipAddress, String ftpLogin, String icmpLogin, String ftpPassword, String icmpPassword,
            boolean visible, boolean active) {
        this.code = code;
        this.number = number;
        this.type = type;
        this.name = name;
        // displayName starts equal to name; setDisplayName can later change it on its own, while
        // setName resets both.
        this.displayName = name;
        this.ipAddress = ipAddress;
        this.ftpLogin = ftpLogin;
        this.icmpLogin = icmpLogin;
        this.ftpPassword = ftpPassword;
        this.icmpPassword = icmpPassword;
        this.projectorLabel = projectorLabel;
        this.visible = visible;
        this.active = active;
        this.counter = new ProgressState();

        // The type code picks the server class, for example 7 gives ServeurChristieSerie3 and 12
        // gives ImaxIngestServer. Code 6 and any code not listed give a null server; type 6 rooms
        // are built by the tablet constructor instead. Type 4 is the only branch that does not
        // pass this room to the server.
        if (type == 1) {
            this.server = new DoremiServer(serverAddress, this, parentServer);
        } else if (type == 2) {
            this.server = new ServeurGDC(this, parentServer, serverAddress);
        } else if (type == 3) {
            this.server = new DolbySmiServer(this, serverAddress, parentServer);
        } else if (type == 4) {
            this.server = new ChristieServer(serverAddress, parentServer);
        } else if (type == 7) {
            this.server = new ServeurChristieSerie3(this, serverAddress, parentServer);
        } else if (type == 11) {
            this.server = new ServeurChristieSerie4(this, serverAddress, parentServer);
        } else if (type == 5) {
            this.server = new ServeurBarco(this, parentServer, serverAddress, projectorLabel);
        } else if (type == 8) {
            this.server = new ServeurSony(this, parentServer, serverAddress, projectorLabel);
        } else if (type == 9) {
            this.server = new ServeurImax(serverAddress, this, parentServer);
        } else if (type == 12) {
            this.server = new ImaxIngestServer(serverAddress, this, parentServer);
        } else if (type == 10) {
            this.server = new ServeurDolbyIms(serverAddress, this, parentServer);
        } else {
            this.server = null;
        }

        // Runs after the server is chosen so the new server receives this room's number; with a
        // null server it does nothing.
        this.applyRoomNumber();

        // A null parentServer is not stored, which leaves the field at its default of null anyway.
        if (parentServer != null) {
            this.parentServer = parentServer;
        }
        this.serverAddress = serverAddress;
    }

    /**
     * Builds a room holding only its code, which is all that equals and hashCode compare; server
     * and counter stay null and every other field keeps its declared default.
     */
    public Salle(String code) {
        this.code = code;
    }

    /**
     * Builds a tablet room: the type is fixed to 6, the text fields start empty, and screenNumber
     * carries the server type code that the type-6 checks elsewhere read.
     */
    public Salle(String code, int number, boolean visible, fr.ralvedor.tms.modele.TabletWebServiceClient options, int screenNumber) {
        this.code = code;
        this.number = number;
        this.type = 6;
        this.name = "";
        this.displayName = "";
        this.ipAddress = "";
        this.ftpLogin = "";
        this.icmpLogin = "";
        this.ftpPassword = "";
        this.icmpPassword = "";
        this.projectorLabel = "";
        this.visible = visible;
        this.active = false;
        this.counter = new ProgressState();

        // The server is a TabletWebServiceClient from the cache package, built with an empty
        // address and the given options.
        this.server = new TabletWebServiceClient("", options, this);

        this.applyRoomNumber();

        this.screenNumber = screenNumber;
        this.parentServer = null;
        this.serverAddress = "";
    }

    public final ServerLink getServer() {
        return this.server;
    }

    /**
     * Observable ignores notifyObservers unless setChanged was called first, so both steps are
     * needed; the byte argument reaches observers boxed as a Byte.
     */
    private void fireChange(byte change) {
        this.setChanged();
        this.notifyObservers(change);
    }

    /**
     * Getters & Setters
     */
    @Override
    public final String getName2() {
        // Returns the room code, not the name field.
        return this.code;
    }

    @Override
    public final String getLabel() {
        return this.getLabel2();
    }

    public final String getLabel2() {
        // With auditorium set, the label uses auditoriumNumber plus a "-B" suffix, for example
        // auditorium 2 and auditoriumNumber 5 give the localised room word followed by "5-B";
        // otherwise it gives the word followed by number, such as "3".
        return this.auditorium != -1 ? Messages.getMessage("MOT_SALLE") + " " + this.auditoriumNumber + "-B" : Messages.getMessage("MOT_SALLE") + " " + this.number;
    }

    public final String getDisplayLabel() {
        // Same choice as getLabel2, but numbers below 10 get a leading zero, so number 7 shows as
        // "07" and auditoriumNumber 5 as "05-B".
        return this.auditorium != -1 ? Messages.getMessage("MOT_SALLE") + " " + (this.auditoriumNumber < 10 ? "0" : "") + this.auditoriumNumber + "-B" : Messages.getMessage("MOT_SALLE") + " " + (this.number < 10 ? "0" : "") + this.number;
    }

    @Override
    public final String toString() {
        return this.getLabel2();
    }

    public final int getNumber() {
        return this.number;
    }

    public final void setNumber(int number) {
        this.number = number;
        this.fireChange((byte)0);
    }

    public final String getPaddedNumber() {
        // Numbers below 10 get a leading zero: 4 gives "04", 12 gives "12".
        return (this.number < 10 ? "0" : "") + this.number;
    }

    @Override
    public final String getHost() {
        // Reads the label from the server object, so it reflects the last setServerAddress on the
        // current server.
        return this.server.getLabel();
    }

    public final void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        // The address is also pushed to the server's label so getHost returns it; setType later
        // builds the new server from this stored address.
        this.server.setLabel(serverAddress);
        this.fireChange((byte)0);
    }

    public final void setFtpUrl(String ftpUrl) {
        this.ftpUrl = ftpUrl;
        // The FTP URL is handed to the server's setDirectory, which setSonyKey also calls for type
        // 3 rooms.
        this.server.setDirectory(ftpUrl);
        this.fireChange((byte)0);
    }

    public final String getFtpUrl() {
        return this.ftpUrl;
    }

    public final void setFtpDirectory(String ftpDirectory) {
        this.ftpDirectory = ftpDirectory;
        // The FTP directory is handed to the server's setServerName, which setSonyPassword also
        // calls for type 3 rooms.
        this.server.setServerName(ftpDirectory);
        this.fireChange((byte)0);
    }

    public final String getFtpDirectory() {
        return this.ftpDirectory;
    }

    public final String getScreenTypeName() {
        // Maps screenNumber through the same table as the server type, which only gives a
        // meaningful name for tablet rooms.
        return serverTypeName(this.screenNumber);
    }

    public final String getServerTypeName() {
        return serverTypeName(this.type);
    }

	/**
	 * Codes not in the table, including 6 and -1, fall back to "Doremi", the same text as code 1.
	 */
	private static String serverTypeName(int serverType) {
		switch (serverType) {
			case 1:
			return "Doremi";
			case 2:
			return "GDC";
			case 3:
			return "Dolby";
			case 4:
			return "Christie IMB-S2";
			case 5:
			return "Barco";
			case 7:
			return "Christie IMB-S3";
			case 8:
			return "Sony";
			case 9:
			return "Imax";
			case 10:
			return "Dolby IMS";
			case 11:
			return "Christie IMB-S4";
			case 12:
			return "Imax ICLPS/XT";
			default:
			return "Doremi";
		}
	}

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
        // A new server object replaces the old one. Only serverAddress, projectorLabel,
        // parentServer and the room number carry over. Values pushed through setFtpUrl, setFtpDirectory, setSonyKey or
        // setSonyPassword stay on the old object. An unknown code keeps the previous server.
        if (type == 1) {
            this.server = new DoremiServer(this.serverAddress, this, this.parentServer);
            } else if (type == 2) {
                this.server = new ServeurGDC(this, this.parentServer, this.serverAddress);
            } else if (type == 3) {
                this.server = new DolbySmiServer(this, this.serverAddress, this.parentServer);
            } else if (type == 4) {
                this.server = new ChristieServer(this.serverAddress, this.parentServer);
            } else if (type == 7) {
                this.server = new ServeurChristieSerie3(this, this.serverAddress, this.parentServer);
            } else if (type == 11) {
                this.server = new ServeurChristieSerie4(this, this.serverAddress, this.parentServer);
            } else if (type == 5) {
                this.server = new ServeurBarco(this, this.parentServer, this.serverAddress, this.projectorLabel);
            } else if (type == 8) {
                this.server = new ServeurSony(this, this.parentServer, this.serverAddress, this.projectorLabel);
            } else if (type == 9) {
                this.server = new ServeurImax(this.serverAddress, this, this.parentServer);
            } else if (type == 12) {
                this.server = new ImaxIngestServer(this.serverAddress, this, this.parentServer);
            } else if (type == 10) {
                this.server = new ServeurDolbyIms(this.serverAddress, this, this.parentServer);
            }

        // The room number is applied to whichever server object is now set; after an unhandled
        // code that is the previous server. Observers then get change code 0.
        this.applyRoomNumber();

        this.fireChange((byte)0);
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Also overwrites displayName; neither name setter notifies observers.
     */
    public final void setName(String name) {
        this.name = name;
        this.displayName = name;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final String getIpAddress() {
        return this.ipAddress;
    }

    public final void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public final String getUsername() {
        // Type 5 rooms get a fixed name whatever ftpLogin holds; other types return ftpLogin.
        return this.type == 5 ? "ftpdcps" : this.ftpLogin;
    }

    public final void setFtpLogin(String ftpLogin) {
        this.ftpLogin = ftpLogin;
    }

    @Override
    public final String getPassword() {
        // Type 5 rooms get a fixed value; other types return icmpLogin, not icmpPassword.
        return this.type == 5 ? "icmp" : this.icmpLogin;
    }

    public final void setIcmpLogin(String icmpLogin) {
        this.icmpLogin = icmpLogin;
    }

    @Override
    public final String getMountPath() {
        // Type 5 rooms get the same fixed value as getUsername; other types return ftpPassword.
        return this.type == 5 ? "ftpdcps" : this.ftpPassword;
    }

    public final void setFtpPassword(String ftpPassword) {
        this.ftpPassword = ftpPassword;
    }

    @Override
    public final String getBasePath() {
        // Type 5 rooms get the same fixed value as getPassword; other types return icmpPassword.
        return this.type == 5 ? "icmp" : this.icmpPassword;
    }

    public final void setIcmpPassword(String icmpPassword) {
        this.icmpPassword = icmpPassword;
    }

    public final int getStatus() {
        return this.statusCode;
    }

    public final void setStatusCode(int statusCode) {
        // Change code 1 lets observers tell a status change from the setting changes, which use 0.
        this.statusCode = statusCode;
        this.fireChange((byte)1);
    }

    /**
     * Copie dans la salle le statut de lecture renvoye par le serveur (etat, positions et durees
     * de la SPL et du CPL, CPL en cours). Les observateurs ne sont pas prevenus ici.
     */
    public final void setStatus(ScheduleItem status) {
        // Field pairings to keep in mind: state comes from getType, offset from getEndTime,
        // lastCheck from getSize, serverConnection from getProfile, serverUrl from getTitle,
        // serverKind from getGroup, serverVersion from getIdentifier, lastUpdate from getLength
        // and unknownFlag from getStatus.
        this.state = status.getType();
        this.offset = status.getEndTime();
        this.lastCheck = status.getSize();
        this.serverConnection = status.getProfile();
        this.serverUrl = status.getTitle();
        this.startTime = status.getStartTime();
        this.serverKind = status.getGroup();
        this.serverVersion = status.getIdentifier();
        this.lastUpdate = status.getLength();
        this.unknownFlag = status.getStatus();
    }

    public final synchronized void notifyChange(byte change) {
        // Lets callers notify observers after changes made without notification, such as
        // setStatus; the method is synchronized on this room.
        this.fireChange(change);
    }

    public final byte getState() {
        return this.state;
    }

    public final void setState(byte state) {
        this.state = state;
    }

    public final String getServerUrl() {
        return this.serverUrl;
    }

    public final void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    public final EncodedText getServerKind() {
        return this.serverKind;
    }

    public final void setServerKind(EncodedText serverKind) {
        this.serverKind = serverKind;
    }

    public final String getServerVersion() {
        return this.serverVersion;
    }

    public final void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public final long getLastUpdate() {
        return this.lastUpdate;
    }

    public final void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public final long getLastCheck() {
        return this.lastCheck;
    }

    public final void setLastCheck(long lastCheck) {
        this.lastCheck = lastCheck;
    }

    public final Vector<ScheduleRow> getChannels() {
        return this.channels;
    }

    public final void setChannels(Vector<ScheduleRow> channels) {
        this.channels = channels;
    }

    public final BinaryValue getServerSettings() {
        return this.serverSettings;
    }

    public final void setServerSettings(BinaryValue serverSettings) {
        this.serverSettings = serverSettings;
    }

    public final SerialValue getServerConnection() {
        return this.serverConnection;
    }

    public final void setServerConnection(SerialValue serverConnection) {
        this.serverConnection = serverConnection;
    }

    public final byte getServerMode() {
        return this.serverMode;
    }

    public final void setServerMode(byte serverMode) {
        this.serverMode = serverMode;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setUnknownFlag(byte unknownFlag) {
        this.unknownFlag = unknownFlag;
    }

    public final byte getUnknownFlag() {
        return this.unknownFlag;
    }

    public final EncodedText getServerCredentials() {
        return this.serverCredentials;
    }

    public final void setServerCredentials(EncodedText serverCredentials) {
        this.serverCredentials = serverCredentials;
    }

    public final String getSerial() {
        return this.serial;
    }

    public final void setSerial(String serial) {
        this.serial = serial;
    }

    public final Date getStartDate() {
        return this.startDate;
    }

    public final void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public final Date getEndDate() {
        return this.endDate;
    }

    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public final EncodedText getBackupServer() {
        return this.backupServer;
    }

    public final void setBackupServer(EncodedText backupServer) {
        this.backupServer = backupServer;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setServerInfo(Segment serverInfo) {
        this.serverInfo = serverInfo;
    }

    public final ArrayList<ScheduleEntry> collectProgress(Database database) {
        // The database argument is not read; the list holds one progress entry per transfer in the
        // map, in HashMap iteration order.
        ArrayList<ScheduleEntry> progressList = new ArrayList<>();

        for (BaseValue feature : this.transfers.keySet()) {
            progressList.add(this.transfers.get(feature).getProgress(feature));
        }

        return progressList;
    }

    @Override
    public final ScheduleEntry getStatus(Database database, BaseValue feature) throws CommandType, SocketException, UnknownHostException {
        // In batch mode with a transfer for this feature, progress comes from that transfer;
        // otherwise the server is asked through findPlanning, whose exceptions pass to the caller.
        return this.batchMode && this.transfers.get(feature) != null ? this.transfers.get(feature).getProgress(feature) : this.server.findPlanning(database, feature);
    }

    @Override
    public final BaseValue openSession(TransfertPanel panel, BaseValue feature, ServerTarget target, int index, String keyDelivery, EncodedText issuer, String description, MainTMS tms, Calendar calendar, boolean verifySize, boolean immediate, String panelKey, String extra, boolean option) {
        // The parent runs the same call first and its result is discarded; tablet rooms do not
        // forward to a parent here.
        if (this.hasParentScreen() && !(this.server instanceof TabletWebServiceClient)) {
            this.parentScreen.openSession(panel, feature, target, index, keyDelivery, issuer, description, tms, calendar, verifySize, immediate, panelKey, extra, option);
        }

        if (!this.batchMode) {
            if (panel == null) {
                // Without a panel the server creates the feature directly; keyDelivery, the target
                // label and description are XML-escaped first, while issuer and extra pass
                // unchanged.
                return this.server.createFeature(target, index, StringEscapeUtils.escapeXml(keyDelivery), StringEscapeUtils.escapeXml(target.getLabel()), StringEscapeUtils.escapeXml(description), issuer, calendar, extra);
            } else {
                // With a panel only keyDelivery is escaped; the panel gets a fresh empty job list
                // and true.
                return panel.addTransfer(panelKey, target, this, StringEscapeUtils.escapeXml(keyDelivery), issuer, calendar, new ArrayList<ScheduledJob>(), true, extra, option);
            }
        } else {
            // Batch mode starts a transfer thread for the feature; verifySize is set before start
            // so the transfer sees it from the beginning.
            CdmFxpTransfer transfer = new CdmFxpTransfer(target, this, keyDelivery, description, tms, calendar, issuer, false, feature, option);
            transfer.setVerifySize(verifySize);
            transfer.start();

            // A transfer already stored for the same feature is replaced in the map, and the
            // feature itself is returned as the session value.
            this.transfers.put(feature, transfer);
            return feature;
        }
    }

    // Applique l'operation sur cette salle puis sur chaque salle parente
    @Override
    public final void closeSession(BaseValue feature) throws CommandType, SocketException, UnknownHostException {
        Salle screen = this;

        do {
            // In batch mode a stored transfer for the feature is cancelled and removed; in every
            // other case the server's addFeature is called. Unlike openSession, tablet rooms also
            // climb to their parent.
            if (screen.batchMode && screen.transfers.containsKey(feature)) {
            	CdmFxpTransfer transfer = screen.transfers.get(feature);
                transfer.cancel(feature);
                screen.transfers.remove(feature);
            } else {
                screen.server.addFeature(feature);
            }

            if (!screen.hasParentScreen()) {
                break;
            }

            screen = screen.parentScreen;}
        while (screen != null);

    }

    @Override
    public final String getAltHost() {
        // Returns the projector label given at construction or by setProjectorLabel.
        return this.projectorLabel;
    }

    public final void setProjectorLabel(String projectorLabel) {
        this.projectorLabel = projectorLabel;
    }

    public final ProgressState getCounter() {
        return this.counter;
    }

    public final void setCounter(ProgressState counter) {
        this.counter = counter;
    }

    // Cherche le dernier debut de creneau libre, apres startFrom, d'au moins minDuration
    public final long findLatestFit(long startFrom, long minDuration) {
        // candidate holds the start of the run being examined and result the last run that reached
        // minDuration; both stay -1 when nothing fits.
        long candidate = -1L;
        long result = -1L;

        long accumulated = 0L;

        // Rows of kind 0 extend the current run, kind 1 rows are skipped without ending it, and
        // any other kind closes it. Example with startFrom 100 and minDuration 60: kind 0 rows
        // starting at 200 (duration 30) and 230 (duration 40), then a kind 2 row; the first row
        // sets candidate 200, the total reaches 70, and the closing row sets result 200.
        for (ScheduleRow row : this.channels) {
            if (row.getKind() == 0) {
                long start;
                // The first kind-0 row of a run offers its start as candidate; a start is
                // startTime divided by rank, with rank 0 treated as 1, and must not be before
                // startFrom.
                if (accumulated == 0L && (start = row.getStartTime() / (row.getRank() != 0 ? (long)row.getRank() : 1L)) >= startFrom) {
                    candidate = start;
                }

                long start2;
                // A single row long enough on its own replaces the candidate with its start, so
                // the latest such row in a run wins.
                if (row.getDuration() >= minDuration && (start2 = row.getStartTime() / (row.getRank() != 0 ? (long)row.getRank() : 1L)) >= startFrom) {
                    candidate = start2;
                }

                accumulated += row.getDuration();
            } else if (row.getKind() != 1) {
                // A run too short for minDuration drops its candidate; a long enough run records
                // it, which may still be -1 when no start in the run reached startFrom.
                if (accumulated >= minDuration) {
                    result = candidate;
                } else {
                    candidate = -1L;
                }

                accumulated = 0L;
            }
        }

        // The last run has no closing row, so it is checked here after the loop.
        if (accumulated >= minDuration) {
            result = candidate;
        }

        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        // Matches only objects of exactly this class with an equal code; two rooms with null codes
        // are equal.
        if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            Salle other = (Salle)obj;
            return !(this.code == null ? other.code != null : !this.code.equals(other.code));
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same single field as equals, so equal rooms hash alike; a null code gives 57.
        return 57 + (this.code != null ? this.code.hashCode() : 0);
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final long getDelay() {
        return this.delay;
    }

    public final void setDelay(long delay) {
        this.delay = delay;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns the active flag; the interface method isActive returns dirty instead.
     */
    public final boolean isActive2() {
        return this.active;
    }

    public final void setServerList(ArrayList<Composition2> serverList) {
        this.serverList = serverList;
    }

    public final ArrayList<Composition2> getServerList() {
        return this.serverList;
    }

    public final String getContact() {
        return this.contact;
    }

    public final void setContact(String contact) {
        this.contact = contact;
    }

    public final String getContactName() {
        return this.contactName;
    }

    public final void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public final String getSecondaryLabel() {
        return this.secondaryLabel;
    }

    public final void setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
    }

    @Override
    public final boolean isActive() {
        // Implements the interface method with the dirty flag set by setDirty, not with active.
        return this.dirty;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final boolean isBatchMode() {
        return this.batchMode;
    }

    public final void setBatchMode(boolean batchMode) {
        this.batchMode = batchMode;
    }

    public final boolean isSending() {
        return this.sending;
    }

    public final void setSending(boolean sending) {
        this.sending = sending;
    }

    public final Date getLastSent() {
        return this.lastSent;
    }

    @Override
    public final String getHomePath() {
        // Always null for a room.
        return null;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isRecording() {
        return this.recording;
    }

    public final void setRecording(boolean recording) {
        this.recording = recording;
    }

    public final String getHttpProtocol() {
        // Null or empty falls back to "http".
        return this.httpProtocol != null && !"".equals(this.httpProtocol) ? this.httpProtocol : "http";
    }

    public final void setHttpProtocol(String httpProtocol) {
        this.httpProtocol = httpProtocol;
    }

    public final String getProtocol() {
        // Null or empty falls back to "http", separately from httpProtocol.
        return this.protocol != null && !"".equals(this.protocol) ? this.protocol : "http";
    }

    public final void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public final String getHost3() {
        return this.host;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final String getPort() {
        return this.port;
    }

    public final void setPort(String port) {
        this.port = port;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getDirectory() {
        return this.directory;
    }

    public final void setDirectory(String directory) {
        this.directory = directory;
    }

    public final String getUser() {
        return this.user;
    }

    public final void setUser(String user) {
        this.user = user;
    }

    public final String getPassword2() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getVersion() {
        return this.version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setLastSent(Date lastSent) {
        this.lastSent = lastSent;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Before the rooms' monitors load their schedules (called once, on the first room): the
     * schedules of every room that started before today are removed from the cinema's database,
     * so that only the current ones are loaded.
     */
    public final void prepareScheduleLoad() {
        if (this.parentServer != null) {
            // Does nothing when the room has no database; otherwise calls cleanSchedules with null
            // and false.
            this.parentServer.cleanSchedules(null, false);
        }
    }

    public final boolean isAutoStart() {
        return this.autoStart;
    }

    public final void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public final byte cycleServerMode() {
        // With a null server the mode is left unchanged and -1 is returned.
        if (this.server != null) {
            try {
                boolean isDolby = this.server instanceof DolbySmiServer;

                // Mode 1 goes to 0. From any mode other than 1 or 2, Dolby SMI rooms and tablet
                // rooms with screenNumber 3 go to 2; every other case goes to 1. Dolby rooms thus
                // cycle 0, 2, 1, 0, and other rooms switch between 0 and 1.
                if (this.serverMode == 1) {
                    this.serverMode = 0;
                } else if (this.serverMode != 2 && (isDolby || this.server instanceof TabletWebServiceClient && this.screenNumber == 3)) {
                    this.serverMode = 2;
                } else {
                    this.serverMode = 1;
                }

                // The new mode is written to the server as a byte; a write error is shown and -1
                // returned, but the field already holds the new value.
                this.server.writeStatusByte(this.serverMode);
                return this.serverMode;
            } catch (Exception e) {
                HypervisorDao.showError(e, null);
                return -1;
            }
        }

        return -1;
    }

    @Override
    public final int compareTo(Object obj) {
        // Null or non-room arguments give -1; otherwise labels compare ignoring case, character by
        // character, so with the same prefix a room labelled 10 sorts before one labelled 2.
        if (obj == null) {
            return -1;
        } else if (!(obj instanceof Salle)) {
            return -1;
        } else {
            Salle cmpScreen = (Salle)obj;
            return this.toString().compareToIgnoreCase(cmpScreen.toString());
        }
    }

    public final Segment getServerInfo() {
        return this.serverInfo;
    }

    public final int getScreenNumber() {
        return this.screenNumber;
    }

    public final void attachTransfer(BaseValue feature, MainTMS tms) {
        // The transfer is built with the two-argument constructor and not started; it replaces any
        // entry for the same feature and makes hasTransfers true.
        CdmFxpTransfer transfer = new CdmFxpTransfer(this, tms);
        this.transfers.put(feature, transfer);
    }

    public final String getSonyKey() {
        return this.sonyKey;
    }

    public final void setSonyKey(String sonyKey) {
        this.sonyKey = sonyKey;
        // Types 4, 7 and 11 share ChristieServer's login setter, so the series 3 and 4 server
        // classes must be ChristieServer subtypes. Types 8, 5 and 10 use their own setters, type 3
        // the SMI server's login setters, and other types only store the value. The casts rely on
        // the server matching the type, as the constructor and setType keep it.
        if (this.type != 4 && this.type != 7 && this.type != 11) {
            if (this.type == 8) {
                ((ServeurSony)this.server).setUsername(sonyKey);
            } else if (this.type == 5) {
                ((ServeurBarco)this.server).setUserName2(sonyKey);
            } else if (this.type == 10) {
                ((ServeurDolbyIms)this.server).setUsername(sonyKey);
            } else if (this.type == 3) {
                // Type 3 passes the key to the server's setDirectory, the same setter setFtpUrl
                // uses, so whichever of the two runs last sets that value.
                this.server.setDirectory(sonyKey);
            }
        } else {
            ((ChristieServer)this.server).setLogin(sonyKey);
        }

    }

    public final String getSonyPassword() {
        return this.sonyPassword;
    }

    public final void setSonyPassword(String sonyPassword) {
        // Same dispatch by type as setSonyKey, calling each server's password setter instead;
        // types other than 3, 4, 5, 7, 8, 10 and 11 only store the value.
        this.sonyPassword = sonyPassword;
        if (this.type != 4 && this.type != 7 && this.type != 11) {
            if (this.type == 8) {
                ((ServeurSony)this.server).setPassword(sonyPassword);
            } else if (this.type == 5) {
                ((ServeurBarco)this.server).setPassword(sonyPassword);
            } else if (this.type == 10) {
                ((ServeurDolbyIms)this.server).setPassword(sonyPassword);
            } else if (this.type == 3) {
                // Type 3 passes the password to the server's setServerName, the same setter
                // setFtpDirectory uses.
                this.server.setServerName(sonyPassword);
            }
        } else {
            ((ChristieServer)this.server).setPassword(sonyPassword);
        }

    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

	private void applyRoomNumber() {
        // Every server class set here has to implement Device for this cast to succeed. setNumber
        // does not call this method, so a later number change does not reach the server.
        if (this.server != null) {
            ((Device)this.server).setRoomNumber(this.number);
        }

    }

    public final ProjectorBase getProjectorAt(int index) {
        try {
            // Index 1 is the first projector; 0, negative or too large indexes throw inside the
            // try and give null.
            return this.projectors.get(index - 1);
        } catch (Exception e) {
            return null;
        }
    }

    public final void addProjector(ProjectorBase projector) {
        ProjectorBase oldProjector = null;
        // A null projector is ignored. One already in the list, by equals, is moved to the end.
        if (projector != null) {
            if (this.projectors.contains(projector)) {
                this.projectors.remove(projector);
                this.projectors.add(projector);
            } else {
                // Otherwise the last projector with the same mode is replaced by the new one
                // appended at the end; if no mode matches, remove(null) finds nothing unless the
                // list holds a null element, and the projector is just added.
                for (ProjectorBase existing : this.projectors) {
                    if (existing.getMode() == projector.getMode()) {
                        oldProjector = existing;
                    }
                }

                this.projectors.remove(oldProjector);
                this.projectors.add(projector);
            }
        }

    }

    public final void setProjectors(ArrayList<ProjectorBase> projectors) {
        this.projectors = projectors;
    }

    public final ArrayList<ProjectorBase> getProjectors() {
        return this.projectors;
    }

    public final AudioProcessorBase getSoundProcessor() {
        return this.soundProcessor;
    }

    public final void setSoundProcessor(AudioProcessorBase soundProcessor) {
        this.soundProcessor = soundProcessor;
    }

    public final ActionBase getFirstControlBox() {
        // Null when the list is empty.
        return this.controlBoxes.size() > 0 ? this.controlBoxes.get(0) : null;
    }

    public final void setControlBoxes(ArrayList<ActionBase> controlBoxes) {
        this.controlBoxes = controlBoxes;
    }

    public final ArrayList<ActionBase> getControlBoxes() {
        return this.controlBoxes;
    }

    public final ActionBase getControlBox(int index) {
        // Index 1 is the first box; an empty list or an index above the size gives null, while an
        // index below 1 would make get throw.
        return this.controlBoxes.size() <= 0 || index > this.controlBoxes.size() ? null : this.controlBoxes.get(index - 1);
    }

    public final void setControlBox(int index, ActionBase controlBox) {
        // A null box is ignored. Within the current size the box at that position is replaced:
        // with two boxes, index 2 removes the second and inserts at the same place. Index size+1
        // appends, and a larger index makes add throw.
        if (controlBox != null) {
            if (this.controlBoxes.size() > 0 && index <= this.controlBoxes.size()) {
                this.controlBoxes.remove(index - 1);
            }

            this.controlBoxes.add(index - 1, controlBox);
        }

    }

    // Regroupe les messages d'erreur de tous les equipements de la salle
    public final Vector<String> getMessages() {
        // The buffer is rebuilt in a fixed order: projectors, control boxes, sound processor, then
        // the server messages.
        this.messages.clear();

        try {
            for (ProjectorBase projector : this.projectors) {
                this.messages.addAll(projector.getMessages());
            }
        } catch (Exception e) {
            throw e;
        }

        try {
            for (ActionBase controlBox : this.controlBoxes) {
                this.messages.addAll(controlBox.getMessages());
            }
        } catch (Exception e) {
            throw e;
        }

        try {
            if (this.soundProcessor != null) {
                this.messages.addAll(this.soundProcessor.getMessages());
            }
        } catch (Exception e) {
            throw e;
        }

        try {
            // When the server is set, serverMessages must be set too, since addAll of null throws
            // NullPointerException.
            if (this.server != null) {
                this.messages.addAll(this.serverMessages);
            }
        } catch (Exception e) {
            throw e;
        }

        // hasErrors is refreshed only here, so hasErrors() reports the result of the last
        // getMessages call.
        if (!this.messages.isEmpty()) {
            this.hasErrors = true;
        } else {
            this.hasErrors = false;
        }

        // A shallow clone, so callers cannot change the shared buffer that the next call clears.
        return (Vector<String>)this.messages.clone();
    }

    public final boolean hasErrors() {
        return this.hasErrors;
    }

    public final Device findDevice(int id, String deviceType) {
        int i;

        // deviceType must match one of these exact strings and must not be null; projectors and
        // control boxes return the first with the given id.
        if (deviceType.equals("Projecteur")) {
            for(i = 0; i < this.projectors.size(); ++i) {
                if (this.projectors.get(i).getId() == id) {
                    return this.projectors.get(i);
                }
            }
        } else if (deviceType.equals("BoitierDeControle")) {
            for(i = 0; i < this.controlBoxes.size(); ++i) {
                if (this.controlBoxes.get(i).getId() == id) {
                    return this.controlBoxes.get(i);
                }
            }
        } else if (deviceType.equals("ProcesseurSon")) {
            if (this.soundProcessor != null && this.soundProcessor.getId() == id) {
                return this.soundProcessor;
            }
        } else if (deviceType.equals("Serveur")) {
            // The server is matched by parsing the room code as an integer, so a non-numeric code
            // throws NumberFormatException.
            if (this.server != null && Integer.valueOf(this.code) == id) {
                return (Device)this.server;
            }
        } else if (deviceType.equals("Calibration") && id == this.number) {
            return this.calibration;
        }

        return null;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final void setInService(boolean inService) {
        this.inService = inService;
        // The timestamp is reset on every call, even when the value does not change.
        this.inServiceSince = System.currentTimeMillis();
    }

    public final boolean isInService() {
        return this.inService;
    }

    public final long getInServiceSince() {
        return this.inServiceSince;
    }

    public final byte getServerPriority() {
        return this.serverPriority;
    }

    public final void setServerPriority(byte serverPriority) {
        this.serverPriority = serverPriority;
    }

    public final SerialValue getCurrentChannel() {
        return this.currentChannel;
    }

    public final void setCurrentChannel(SerialValue currentChannel) {
        this.currentChannel = currentChannel;
    }

    public final long getLastPing() {
        return this.lastPing;
    }

    public final void setLastPing(long lastPing) {
        this.lastPing = lastPing;
    }

    public final BinaryValue getPingTarget() {
        return this.pingTarget;
    }

    public final void setPingTarget(BinaryValue pingTarget) {
        this.pingTarget = pingTarget;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public final String getLicenseKey() {
        return this.licenseKey;
    }

    public final void setServerStatus(String serverStatus) {
        this.serverStatus = serverStatus;
    }

    public final String getServerStatus() {
        try {
            // Fetched from the server once and then cached; while it stays null and the server has
            // slot 1500 it is asked again on each call. An error is shown and leaves the cached
            // value null.
            if (this.serverStatus == null && this.server.hasSlot(1500)) {
                this.serverStatus = this.server.getVersion();
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
        }

        return this.serverStatus;
    }

    public final ArrayList<String> getWarnings() {
        return this.warnings;
    }

    public final void setWarnings(ArrayList<String> warnings) {
        this.warnings = warnings;
    }

    public final void setServerMessages(Vector<String> serverMessages) {
        this.serverMessages = serverMessages;
    }

    public final Vector<String> getServerMessages() {
        return this.serverMessages;
    }

    public final ImageIcon isActiveFlag() {
        // The icon follows the server class, or for tablet rooms the matching screenNumber: Dolby
        // SMI and Dolby IMS share one logo, both Imax types share another, and the three Christie
        // types share a third, so the order of their checks does not change the result. Any other
        // server gives null.
        if (!(this.server instanceof DolbySmiServer) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 3)) {
            if (!(this.server instanceof ServeurImax) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 9)) {
                if (!(this.server instanceof ImaxIngestServer) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 12)) {
                    if (!(this.server instanceof DoremiServer) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 1)) {
                        if (!(this.server instanceof ServeurGDC) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 2)) {
                            if (!(this.server instanceof ChristieServer) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 4)) {
                                if (!(this.server instanceof ServeurChristieSerie3) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 7)) {
                                    if (!(this.server instanceof ServeurChristieSerie4) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 11)) {
                                        if (!(this.server instanceof ServeurBarco) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 5)) {
                                            if (!(this.server instanceof ServeurSony) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 8)) {
                                                if (!(this.server instanceof ServeurDolbyIms) && (!(this.server instanceof TabletWebServiceClient) || this.screenNumber != 10)) {
                                                    return null;
                                                } else {
                                                    return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_dolby.png"));
                                                }
                                            } else {
                                                return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_sony.png"));
                                            }
                                        } else {
                                            return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_barco.png"));
                                        }
                                    } else {
                                        return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_christie.png"));
                                    }
                                } else {
                                    return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_christie.png"));
                                }
                            } else {
                                return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_christie.png"));
                            }
                        } else {
                            return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_gdc.png"));
                        }
                    } else {
                        return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_doremi.png"));
                    }
                } else {
                    return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_imax.png"));
                }
            } else {
                return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_imax.png"));
            }
        } else {
            return new ImageIcon(this.getClass().getResource("/fr/ralvedor/tms/ressources/imagesPilotage/logo_dolby.png"));
        }
    }

    public final String getSecondaryTitle() {
        return this.secondaryTitle;
    }

    public final void setSecondaryTitle(String secondaryTitle) {
        this.secondaryTitle = secondaryTitle;
    }

    public final byte getServerBackup() {
        return this.serverBackup;
    }

    public final void setServerBackup(byte serverBackup) {
        this.serverBackup = serverBackup;
    }

    public final CalibrationAction getCalibration() {
        return this.calibration;
    }

    public final boolean isCalibrated() {
        // True only with a calibration whose getRoomName equals the fixed string here; unrelated
        // to the calibrated field returned by isCalibratedFlag.
        return this.calibration == null ? false : "Qalif".equals(this.calibration.getRoomName());
    }

    public final void setCalibration(CalibrationAction calibration) {
        if (calibration != null) {
            // The calibration receives the room number when set; findDevice then finds it by that
            // number.
            calibration.setRoomNumber(this.number);
        }

        this.calibration = calibration;
    }

    public final boolean isCalibratedFlag() {
        return this.calibrated;
    }

    public final void setCalibrated(boolean calibrated) {
        this.calibrated = calibrated;
    }

    public final AudioPlayer getScreenModel() {
        return this.screenModel;
    }

    public final void setScreenModel(AudioPlayer screenModel) {
        this.screenModel = screenModel;
    }

    public final Date getCalibrationDate() {
        return this.calibrationDate;
    }

    public final void setCalibrationDate(Date calibrationDate) {
        this.calibrationDate = calibrationDate;
    }

    public final void setShowInfo(ShowInfo2 mediaBlock) {
        this.mediaBlock = mediaBlock;
    }

    public final ShowInfo2 getMediaBlock() {
        return this.mediaBlock;
    }

    public final ScheduleRow findRow(SerialValue value) {
        if (this.channels != null) {
            for (ScheduleRow row : this.channels) {
                // Rows and the value match on equal asText; a null value, a null holder or no
                // match gives null.
                if (row.getHolder() != null && value != null && row.getHolder().asText().equals(value.asText())) {
                    return row;
                }
            }
        }

        return null;
    }

    public final String getScreenTitle() {
        return this.screenTitle;
    }

    public final void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public final BinaryValue getMainServer() {
        return this.mainServer;
    }

    public final void setMainServer(BinaryValue mainServer) {
        this.mainServer = mainServer;
    }

    public final long getFetchTimeBase() {
        return this.fetchTime;
    }

    public final void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    public final long getFetchDelay() {
        return this.fetchDelay;
    }

    public final void setFetchDelay(long fetchDelay) {
        this.fetchDelay = fetchDelay;
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final Salle getParent() {
        return this.parentScreen;
    }

    public final ServerLink getParentServer() {
        // Null when there is no parent room.
        return this.parentScreen == null ? null : this.parentScreen.server;
    }

    public final void setParent(Salle parentScreen) {
        this.parentScreen = parentScreen;
    }

    public final boolean hasParentScreen() {
        return this.parentScreen != null;
    }

    public final int getAuditorium() {
        return this.auditorium;
    }

    public final void setAuditorium(int auditorium) {
        this.auditorium = auditorium;
    }

    public final void sendCommand(String keyDelivery, boolean flag) throws DefaultKey, UnsupportedEncodingException, MalformedURLException, SocketException, UnknownHostException {
        if (this.hasParentScreen()) {
            // The parent runs first; an exception there stops the call before this room's server
            // is reached.
            this.parentScreen.sendCommand(keyDelivery, flag);
        }

        this.server.sendCommand(keyDelivery, flag);
    }

    public final void applyProfile(EncodedText profile) throws Exception {
        if (this.hasParentScreen()) {
            // Same order as sendCommand: parent first, then this room's server.
            this.parentScreen.applyProfile(profile);
        }

        this.server.applyProfile(profile);
    }

    public final void setAuditoriumNumber(int auditoriumNumber) {
        this.auditoriumNumber = auditoriumNumber;
    }

    public final int getAuditoriumNumber() {
        return this.auditoriumNumber;
    }

    public final void addEntry(BinaryValue entry) throws Exception {
        if (this.hasParentScreen()) {
            // Same order as sendCommand: parent first, then this room's server.
            this.parentScreen.addEntry(entry);
        }

        this.server.addEntry(entry);
    }

    public final Vector<MacroBinding> getAllowedItems() {
        return this.allowedItems;
    }

    public final void setAllowedItems(Vector<MacroBinding> allowedItems, boolean purge) {
        // The allowed list is replaced whatever purge is; with a null list nothing is purged.
        this.allowedItems = allowedItems;
        if (purge && this.itemMap != null && allowedItems != null) {
            try {
                // Iterating over a clone lets entries be removed from the real map without
                // ConcurrentModificationException.
                HashMap<MacroBinding, MacroBinding> copy = (HashMap<MacroBinding, MacroBinding>)this.itemMap.clone();

                for (Map.Entry<MacroBinding, MacroBinding> entry : copy.entrySet()) {
                    // A mapping is kept when its target's owner text is the do-nothing label, is
                    // empty, or is still in the allowed list; any other mapping is removed.
                    if (!entry.getValue().getOwner().toString().equals("LBL_NE_RIEN_FAIRE") && !entry.getValue().getOwner().toString().isEmpty() && !allowedItems.contains(entry.getValue())) {
                        this.itemMap.remove(entry.getKey());
                    }
                }
            } catch (Exception e) {
                // An error is shown and the map keeps whatever removals were already done.
                HypervisorDao.showError(e, null);
            }
        }

    }

    public final Vector<Assignment> getAllowedTypes() {
        return this.allowedTypes;
    }

    public final void setAllowedTypes(Vector<Assignment> allowedTypes, boolean purge) {
        // The list is replaced whatever purge is; with a null list nothing is purged.
        this.allowedTypes = allowedTypes;
        if (purge && this.typeMap != null && allowedTypes != null) {
            try {
                HashMap<Assignment, Assignment> copy = (HashMap<Assignment, Assignment>)this.typeMap.clone();

                for (Map.Entry<Assignment, Assignment> entry : copy.entrySet()) {
                    // Unlike setAllowedItems, only the do-nothing label is kept regardless; an
                    // empty key is not exempt.
                    if (!entry.getValue().getKey().toString().equals("LBL_NE_RIEN_FAIRE") && !allowedTypes.contains(entry.getValue())) {
                        this.typeMap.remove(entry.getKey());
                    }
                }
            } catch (Exception e) {
                HypervisorDao.showError(e, null);
            }
        }

    }

    public final HashMap<MacroBinding, MacroBinding> getItemMap() {
        return this.itemMap;
    }

    public final void setItemMap(HashMap<MacroBinding, MacroBinding> itemMap) {
        this.itemMap = itemMap;
    }

    public final HashMap<Assignment, Assignment> getTypeMap() {
        return this.typeMap;
    }

    public final void setTypeMap(HashMap<Assignment, Assignment> typeMap) {
        this.typeMap = typeMap;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    // Les serveurs a IMB integre (Christie IMB-S2, S3 et S4) acceptent les contenus au format IMB,
    // directement ou derriere le service des tablettes.
    public final boolean acceptsImbFormat() {
        // A tablet room with screenNumber 11 is accepted, while a type 1 room or a tablet room
        // with screenNumber 1 is not.
        int serverType = this.type == 6 ? this.screenNumber : this.type;
        return serverType == 4 || serverType == 7 || serverType == 11;
    }

    public final boolean isSpecialType() {
        // True for type 7, directly or through the tablet service with screenNumber 7.
        return this.type == 7 || this.type == 6 && this.screenNumber == 7;
    }

    public final String getComment() {
        return this.comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final boolean isLocked2() {
        return this.lockedFlag;
    }

    public final void setLocked2(boolean lockedFlag) {
        this.lockedFlag = lockedFlag;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setPerformances(ArrayList<Performance> performances) {
        this.performances = performances;
    }

    public final ArrayList<Performance> getPerformances() {
        return this.performances;
    }

    public final int getSpectatorsLeft(Date date) {
        Performance performance = this.getPerformanceAt(date);
        // -1 when no performance covers the date; otherwise spectatorsNumber minus reservedGauge
        // of that performance.
        return performance == null ? -1 : performance.getSpectatorsNumber() - performance.getReservedGauge();
    }

    // Séance couvrant la date, de 35 min avant le début à 30 min avant la fin
    public final Performance getPerformanceAt(Date date) {
        if (this.performances != null && !this.performances.isEmpty()) {
            Performance found = null;

            for (Performance performance : this.performances) {
                Date showStart = performance.getShowStart();
                Date showEnd = performance.getShowEnd();
                Calendar endLimit = Calendar.getInstance();
                endLimit.setTime(showEnd);
                endLimit.add(Calendar.MINUTE, -30);
                Calendar startLimit = Calendar.getInstance();
                startLimit.setTime(showStart);
                startLimit.add(Calendar.MINUTE, -35);
                Calendar current = Calendar.getInstance();
                current.setTime(date);
                // Example for a show from 20:00 to 22:00: 19:30 is after 19:25 and before 21:30,
                // so it matches; 19:20 and 21:40 do not.
                if (date.before(showEnd) && (date.compareTo(showStart) >= 0 || current.after(startLimit)) && endLimit.after(current)) {
                    found = performance;
                    break;
                }
            }

            return found == null ? null : found;
        } else {
            return null;
        }
    }

    public final boolean updateProgress(long time) {
        // Free time is searched from the current offset with the minimum read from ConfigSettings;
        // with none found nothing changes and false is returned.
        long availableTime = this.findLatestFit(this.offset, ConfigSettings.getBlackEntracteMin());

        if (availableTime == -1L) {
            return false;
        } else {
            // A time of 0 changes nothing but still returns true.
            if (time != 0L) {
                if (this.serverMode != 0) {
                    // A time of -1 sets the range and always cycles the mode, when the mode is not
                    // 0.
                    if (time == -1L) {
                        this.counter.setRange(time, availableTime);
                        this.cycleServerMode();
                    } else {
                        Date limitDate = this.startDate;
                        long now = new Date().getTime() / 1000L;
                        // The end of playback is now in seconds plus startTime minus offset plus
                        // time, multiplied back to milliseconds: now 1000, startTime 7200, offset
                        // 3600 and time 600 give 1000 + 4200 = 5200 seconds.
                        long remaining = this.startTime - this.offset + time;
                        Date endOfPlayback = new Date((now + remaining) * 1000L);
                        // The mode is cycled only when a start date is set and lies before that
                        // end; the range is set in both cases.
                        if (limitDate != null && limitDate.before(endOfPlayback)) {
                            this.counter.setRange(time, availableTime);
                            this.cycleServerMode();
                        } else {
                            this.counter.setRange(time, availableTime);
                        }
                    }
                } else {
                    this.counter.setRange(time, availableTime);
                }
            }

            return true;
        }
    }

    public final ScheduleEntry2 getPrimaryBlock() {
        return this.primaryBlock;
    }

    public final void setPrimaryBlock(ScheduleEntry2 primaryBlock) {
        this.primaryBlock = primaryBlock;
    }

    public final ScheduleEntry2 getSecondaryBlock() {
        return this.secondaryBlock;
    }

    public final void setSecondaryBlock(ScheduleEntry2 secondaryBlock) {
        this.secondaryBlock = secondaryBlock;
    }

    public final ArrayList<String> getTags() {
        return this.tags;
    }

    public final void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public final String getNotes() {
        return this.notes;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final int getCapacity() {
        return this.capacity;
    }

    public final void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public final String getMacAddress() {
        return this.macAddress;
    }

    public final void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public final String getSubnetMask() {
        return this.subnetMask;
    }

    public final void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public final Date getAutomaticTransferTime() {
        return this.automaticTransferTime;
    }

    public final void setAutomaticTransferTime(Date automaticTransferTime) {
        this.automaticTransferTime = automaticTransferTime;
    }

    // Vrai tant qu'un transfert local (mode FXP) est rattache a la salle
    public final boolean hasTransfers() {
        // Stays true until closeSession removes every entry, whether they came from openSession in
        // batch mode or from attachTransfer.
        return !this.transfers.isEmpty();
    }
}
