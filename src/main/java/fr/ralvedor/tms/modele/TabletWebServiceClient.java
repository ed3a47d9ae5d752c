package fr.ralvedor.tms.modele;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.PeriodicRefresher;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.DcpCreationOptions;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.mediatheque.MediaLibraryPanel;
import fr.ralvedor.tms.gui.playlist.ContentCode;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.gui.transportDCP.site.SiteClient;
import fr.ralvedor.tms.modele.action.ActionItem;
import fr.ralvedor.tms.modele.actions.HttpAction;
import fr.ralvedor.tms.modele.audio.WebAudioProcessor;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.tms.modele.calibration.StoredCalibration;
import fr.ralvedor.tms.modele.core.Frame2;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.display.RemoteDisplay;
import fr.ralvedor.tms.modele.projector.WebProjector;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.IntegerValue;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.cache.CacheConfig;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.LabelKey;
import fr.ralvedor.tms.serveurs.cache.ScreenStatusCache;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.SocketConnector;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.Resources.PlanifiedTasksResource;
import fr.ralvedor.webservice.tablettes.modele.AgeCategory;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerArea;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerAreaStatus;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;
import fr.ralvedor.webservice.tablettes.modele.AutomationBox;
import fr.ralvedor.webservice.tablettes.modele.CPLcontributionsInfos;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.CalibrationMeasure;
import fr.ralvedor.webservice.tablettes.modele.CalibrationStatus;
import fr.ralvedor.webservice.tablettes.modele.CamerasConfiguration;
import fr.ralvedor.webservice.tablettes.modele.Catalog;
import fr.ralvedor.webservice.tablettes.modele.DataLog;
import fr.ralvedor.webservice.tablettes.modele.DcpCreationOption;
import fr.ralvedor.webservice.tablettes.modele.DiskSpace;
import fr.ralvedor.webservice.tablettes.modele.Display;
import fr.ralvedor.webservice.tablettes.modele.DisplayPropertyWS;
import fr.ralvedor.webservice.tablettes.modele.DisplayRatingCriteria;
import fr.ralvedor.webservice.tablettes.modele.DisplayTransition;
import fr.ralvedor.webservice.tablettes.modele.Distributor;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.HypervisorTagHeadofficeWS;
import fr.ralvedor.webservice.tablettes.modele.IngestInfos;
import fr.ralvedor.webservice.tablettes.modele.InterfaceActionTMS;
import fr.ralvedor.webservice.tablettes.modele.InventoryInfos;
import fr.ralvedor.webservice.tablettes.modele.IpCamera;
import fr.ralvedor.webservice.tablettes.modele.KDMElement;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.Layout;
import fr.ralvedor.webservice.tablettes.modele.Library;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPLInventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.ListMediaElement;
import fr.ralvedor.webservice.tablettes.modele.MediaDbContract;
import fr.ralvedor.webservice.tablettes.modele.MediaInfosTMS;
import fr.ralvedor.webservice.tablettes.modele.NextScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.OutScreenTMS;
import fr.ralvedor.webservice.tablettes.modele.PlaylistMediaContent;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;
import fr.ralvedor.webservice.tablettes.modele.RetrieveLogsInfos;
import fr.ralvedor.webservice.tablettes.modele.SPLcontent;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.Screen;
import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;
import fr.ralvedor.webservice.tablettes.modele.ScreenTMS;
import fr.ralvedor.webservice.tablettes.modele.SplInfoTransfer;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.TaskTMS;
import fr.ralvedor.webservice.tablettes.modele.TicketingMovieInformation;
import fr.ralvedor.webservice.tablettes.modele.UserAccount;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMMobile;
import fr.ralvedor.webservice.tablettes.modele.UserProfileCDMRemote;
import fr.ralvedor.webservice.tablettes.modele.UserProfileTMS;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;
import fr.ralvedor.webservice.tablettes.modele.WebConfiguration;
import fr.ralvedor.webservice.tablettes.modele.WeekInfos;
import fr.ralvedor.webservice.tablettes.modele.XiboDisplay;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.restlet.data.Disposition;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.FileRepresentation;
import org.restlet.representation.Representation;
import org.restlet.resource.ClientResource;

// Client of the tablet web service: logs in, then loads screens, libraries and equipment.
public final class TabletWebServiceClient extends TmsModelFacade {

/**
 * These are File paths only. Constructing a File creates nothing on disk.
 */
public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
public static final File dcpDir = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcp");
public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
public static final File dcpLocalDir = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempLocal");

    private MainTMS mainTms;
    String host;
    String port;
    private String login2;
    String token=null;

    private Vector<ListElementCPL> cplElements=new Vector<>();

    private Vector<ListElementMacros> macros=new Vector<>();

    private HashMap<String,Vector<ListElementMacros>> macrosByGroup=new HashMap<>();



    private Vector<ListElementTriggers> triggers = new Vector<>();



    private Vector<ListElementSPL> splElements = new Vector<>();
    private Vector<Tag> tags = new Vector<>();
    private Vector<ListElementSPL> splCache=new Vector<>();

    private ArrayList<KDMinfos> kdmInfos=new ArrayList<>();
    private ArrayList<CPLinventory> cplInventories=new ArrayList<>();
    private  Vector<ListElementSPL> splCache2=new Vector<>();
    private Vector<ListElementCPL> cplCache=new Vector<>();
    private long lastUpdate=-1;
    private long bytesRead=0;
    private String lastError=null;

  private long lastSync =0;

  private boolean loaded=false;

  private Vector<MediaInfo> cnItems=new Vector<>();
  private Boolean cachedFlag=null;
  private Integer cachedCount=null;
  private Boolean isDisplayScheduledByFilmStart=null;
  private ScreenStatusCache listener=null;
  private PeriodicRefresher client=null;
  private ArrayList<ServerConfig> cachedItems;
private CinemaProviderConfig current;
  private Vector<ListElementSPL> splResult;
/**
 * Static maps are shared by every instance of this client.
 */
private static final HashMap<String, String> cinemediaCache= new HashMap<String,String>();
private static final HashMap<String, Long> cinemediaCacheTime= new HashMap<String,Long>();

  private Vector<MacroBinding> referentMacros = new Vector<>();
  private Vector<Assignment> referentTriggers = new Vector<>();

  private HashMap<MacroBinding, MacroBinding> screenMap = new HashMap<>();
  private HashMap<Assignment, Assignment> advertisingMap = new HashMap<>();

  private Boolean connected =null;

  private ArrayList<Salle> screens = new ArrayList<>();

  private boolean refreshRunning=false;

  private Integer ecoModeSpectatorMin = null;

  private boolean active = true;
  private boolean referent = false;
  private Boolean optionFlag = null;
  private long lastCheck = 0L;


	private Boolean isDisplayScheduleByFilmStart = null;

    private Vector<ListElementSPL> cwItems2;
    Vector<DisplayProperty> cwItems = new Vector<>();
    private boolean inProgress = false;
    private boolean enabled = true;
    private Boolean deconnecteMode = null;

	private Vector<MediaInfo> mediaItems = new Vector<>();

	/**
	 * Has no initializer, so it stays null until assigned; every reader null-checks it.
	 */
	private Vector<ListElementSPL> intermissions;

	/**
	 * A working directory under the JVM temp directory, kept apart from the display directory.
	 */
	public static final File remoteDcpTempDirectory = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
	private Vector<ListElementMacros> macroElements = new Vector<ListElementMacros>();
	private HashMap<String,Vector<ListElementMacros>> macrosByKey = new HashMap<String,Vector<ListElementMacros>>();
	private Vector<ListElementSPL> splCache1 = new Vector<ListElementSPL>();
	private long lastRefreshTime = -1L;





    public static final File REMOTE_DCP_TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");

    private String userName;



    private Vector<ListElementTriggers> triggerElements = new Vector<>();
    private Vector<ListElementSPL> secondarySplElements = new Vector<>();
    private long lastUpdateTime = -1L;
    private String cachedText = null;


	private Vector<ListElementSPL> splList = new Vector<>();
	private Vector<ListElementSPL> otherSplList = new Vector<>();
	private Vector<ListElementSPL> extraSplList = new Vector<>();
	private Vector<ListElementCPL> cplList = new Vector<>();
	private long selectedId = -1L;
	private String lastMessage = null;
	private boolean updating = false;
	private Boolean available = null;

	private String userLogin;
	private boolean ready = false;

	private String serverName;
	private Vector<ListElementCPL> secondaryCplElements = new Vector<>();
	private long lastTimestamp = -1L;
	private long timestamp = 0L;
	private long lastRefresh = 0L;
	private Boolean optionEnabled = null;
	private Integer cachedNumber = null;
	private boolean firstLoad = true;


	private String name;

	private Vector<ListElementMacros> macroList = new Vector<ListElementMacros>();

	private Vector<ListElementTriggers> triggerList = new Vector<ListElementTriggers>();

	private Vector<Tag> tagList = new Vector<Tag>();

	private Vector<ListElementSPL> secondSplList = new Vector<ListElementSPL>();

	private ArrayList<KDMinfos> kdmList = new ArrayList<KDMinfos>();

	private long lastTime = -1L;

	private long elapsedTime = 0L;


    private boolean ecoMode = false;

    private ArrayList<CgItem> audioAreas = new ArrayList<CgItem>();
    private long lastTagFetchTime = 0;

  static {
    // the audio folders are built here but not kept
    new File(LogManager.getLogDirectory() + File.separator + "audio");
    // Constructing a File has no effect on the file system.
    new File(System.getProperty("java.io.tmpdir") + File.separator + "audioTempDistant");
    new File(System.getProperty("java.io.tmpdir") + File.separator + "audioTempLocal");
  }

  public  TabletWebServiceClient(String port) {
   
    // The port goes to the superclass only. The port field used in request URLs is set through
    // setPort().
    super(port);
    LogManager.initWebServiceLogger();
  }

  public final void setHost(String host) {
    this.host = host;
  }

  public final String getHost() {
    return host;
  }

  public final void setLogin(String login) {
    this.login2 = login;
  }

  public final String getLogin2() {
    return login2;
  }

  public final void setPort(String port) {
    this.port = port;
  }
  public final String getPort() {
    return port;
  }

  // the referent cinema is the one whose macros and triggers the others are matched against
  public final boolean isReferent() {
    return referent;
  }

  public final void setReferent(boolean referent) {
    this.referent = referent;
  }

  /**
   * Reads again the settings of the remote TMS that this client keeps once read: film-start
   * scheduling and its delta, the eco-mode spectator minimum and whether a hypervisor is set up.
   */
  public final void loadRemoteConfiguration() {
    cachedFlag = null;
    isDisplayScheduleByFilmStart = null;
    cachedCount = null;
    ecoModeSpectatorMin = null;
    deconnecteMode = null;
    isCinemaDebug();
    isCinemaSecure();
    getCinemaVersionCode();
    getEcoModeSpectatorMin();
    isHypervisorEnabled();
  }

  /**
   * Same steps as the connection to a TMS CONNECT at start-up: the remote licence is stored, then
   * checked against the licence file of configPath, and only a valid licence loads the remote
   * settings. Null means the remote TMS could not be reached, FALSE an invalid licence.
   */
  public final Boolean fetchRemoteData(String configPath) {
    loadLicence();
    Boolean valid = checkLicenceKey(configPath);
    if (valid != null && valid) {
      loadRemoteConfiguration();
    }
    return valid;
  }

  /**
   * Whether this client holds a session token, that is a login has succeeded (no network use).
   */
  public final boolean isLoggedIn() {
    return this.token != null;
  }

  public final boolean checkConnection(){
    try {
      // A port that is not a number throws NumberFormatException, which is caught below and
      // reported as no connection.
      int p=Integer.parseInt(port);
      // 5000 is the connect timeout passed to SocketConnector. The socket is opened only to test
      // reachability and is closed at once.
      Socket s= SocketConnector.connect(host, p, 5000);
      s.close();
      return true;
    }
    catch(Exception e){
      LogManager.logWebService(e.getMessage());

      return false;
    }
  }
  public final void login(){
    try {
      // When the port does not answer, login() does nothing and the token keeps its previous
      // value, which may still be null.
      if (this.checkConnection()) {

        URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/login?login=" + login2);
        String resultJson = HttpUtil.fetchTextWithToken(url, this);
        // An empty body parses to null. The exception from getRetour() is logged and the token is
        // left unchanged.
        ValeurRetour json = new Gson().fromJson(resultJson, ValeurRetour.class);
        if (ValeurRetour.NOK.equals(json.getRetour())) {
          this.token = null;
        }
        else {
          // Any reply other than NOK is kept as the session token and appended to every later
          // request.
          this.token = (json.getRetour());
        }

        // The token is checked first, so loadCommunHorsSalle will not call login() again from
        // here. The common area is only refreshed when the main TMS is available.
        if (this.token!=null && this.mainTms!=null && this.mainTms.getModel()!=null){
          loadCommunHorsSalle(this.mainTms);
        }

      }
    }
    catch (Exception e) {
      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/login login=" + login2 + " " + e.getMessage());

    }
  }

  @Override
  public final  ArrayList<Salle> getDevices() {

    try {

      // Same pattern in every request: try to log in once, and if there is still no token, fail
      // into the catch block, which logs and returns null.
      if (token==null) login();
      if (token==null) throw new Exception("NO TOKEN");
      URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screensTMS?token=" + token);
      String resultJson = HttpUtil.fetchTextWithToken(url, this);

      // The shared list is emptied before parsing and is the same instance returned on every call.
      // If parsing fails, callers holding it see an empty list while this call returns null.
      screens.clear();
      // Gson returns null for an empty or "null" body. The loop then throws, and the failure is
      // logged below.
      ArrayList<ScreenTMS> resultList = new Gson().fromJson(resultJson, new ScreenListTypeToken2(this).getType());

      for (ScreenTMS s : resultList) {

        Salle salle = new Salle(s.getStrId(),s.getIntScreenNumber(),s.getBReferentMacro(),this,s.getIntServerType());
  
  
        salle.setBatchMode(s.getBUseFXP());
        salle.setName(s.getStrSerialNumber());
        salle.setIpAddress(s.getStrPublicKeyHash());
        salle.setReady(s.getBlnProjectorRemoteAccess());
        salle.setPath(s.getStrProjectorLoginHTTP());
        salle.setDirectory(s.getStrProjectorPasswordHTTP());
        salle.setPort(s.getStrProjectorVNCPassword());
        salle.setHttpProtocol(s.getStrProjectorProtocolRemoteAccess());
        salle.setRecording(s.getBlnServerRemoteAccess());
        salle.setUser(s.getStrServerLoginHTTP());
        salle.setPassword(s.getStrServerPasswordHTTP());
        salle.setProtocol(s.getStrServerProtocolRemoteAccess());
        salle.setHost(s.getStrServerVNCPassword());
        salle.setVersion(s.getStrProjectorIPAdress());
        salle.setServerAddress(s.getStrServerIpAdress());
        salle.setContact(s.getStrCameraIpUrl());
        salle.setContactName(s.getStrCameraIpCrop());
        salle.setRequestId(s.getStrVersionSoft());
        salle.setLicenseKey(s.getStrVersionHard());
        salle.setWarnings(s.getListCertificat());
        salle.setServerMessages(s.getVErreurServeur());
        salle.setServerStatus(s.getStrProductName());
        salle.setProjectorLabel(s.getStrAdresseIPContenu());
        salle.setSending(s.getBAutomaticTransferEnable());
        salle.setProjectorLabel(s.getStrAdresseIPContenu());
        salle.setFtpLogin(s.getStrIngestLogin());
        salle.setFtpPassword(s.getStrInventoryLogin());
        salle.setIcmpLogin(s.getStrIngestPassword());
        salle.setIcmpPassword(s.getStrInventoryPassword());
        salle.setHidden(s.getBln4K());
        salle.setLocked2(s.getBlnAtmos());
        salle.setTags(s.getServerLibraryList());
        salle.setNotes(s.getStrDefaultServerLibrary());

        if (s.getAudioPlayer() != null) {
          salle.setScreenModel(new AudioPlayer(s.getAudioPlayer()));

        }

        if (s.getAudioProc() != null) {

          WebAudioProcessor p = new WebAudioProcessor(s.getAudioProc().getMarque(), s.getAudioProc().getModele(),s.getAudioProc().getAdresseIP(), s.getAudioProc().getId(), this);
          p.setRoomNumber(s.getIntScreenNumber());
          p.setScreenId(s.getStrId());
          p.setProcessorData(s.getAudioProc());
          salle.setSoundProcessor(p);

        }

        ArrayList projList = new ArrayList<>();

        for(ProjectorData d : s.getListProjector()){
          WebProjector pro = new WebProjector(d.getBrand(), d.getModel(), d.getIpAddress(), d.getId(), this);
          pro.setRoomNumber(s.getIntScreenNumber());
          pro.setScreenId(s.getStrId());
          pro.setChannelLabels(d.getChannelMap());
          pro.setMode(d.getEquipmentNumberInRoom());

          pro.setActive(d.isRemoteAccess());
          pro.setDisplayName(d.getRemoteHttpLogin());
          pro.setRoomName(d.getRemoteHttpPassword());
          pro.setRemoteName(d.getRemoteVncPassword());
          pro.setProtocol(d.getRemoteProtocol());

          pro.setProjectorData(d);

          projList.add(pro);

        }
        salle.setProjectors(projList);


        ArrayList boxList = new ArrayList<>();

        for(AutomationBox d : s.getListAutomationBox()){
          HttpAction box = new HttpAction(d.getMarque(), d.getModele(), d.getAdresseIP(), d.getId(), this);
          box.setRoomNumber(s.getIntScreenNumber());
          box.setScreenId(s.getStrId());
          box.setMode(d.getNumeroEquipementParType());

          box.setPrimaryActions(HttpAction.buildPrimaryActions(d, box));
          box.setSecondaryActions(HttpAction.buildSecondaryActions(d, box));
          box.setBox(d);

          boxList.add(box);

        }
        salle.setControlBoxes(boxList);

        salle.setSecondaryTitle(s.getStrCameraIpImage());

        if (s.getCalibration() != null) {
          salle.setCalibration(new StoredCalibration(this, s.getCalibration(),salle));
        }


        salle.setAuditorium(s.getSlaveOf());
        salle.setAuditoriumNumber(s.getSlaveOfScreenNumber());

        HashMap<MacroBinding, MacroBinding> map = new HashMap<MacroBinding, MacroBinding>();

        ArrayList<ListElementMacros> macroMain = s.getListReferentMacro();
        ArrayList<ListElementMacros> macroReferent = s.getListScreenMacro();
        int i=0;
        for(ListElementMacros l : macroMain){
          // The referent list is read by the main list's index, so it must be at least as long as
          // the main list. A shorter list throws, and the whole call is logged and returns null.
          ListElementMacros l2 = macroReferent.get(i);

          MacroBinding mb1 = new MacroBinding(new ContentKey(l.getMacroID()), new MacroEntry(l.getName(),0L));

          mb1.getMacro().setDescription(l.getMacroParameter());

          MacroBinding mb2 = new MacroBinding(new ContentKey(l2.getMacroID()), new MacroEntry(l2.getName(),0L));

          mb2.getMacro().setDescription(l2.getMacroParameter());
          // Keys use MacroBinding's equality, so a later main macro equal to an earlier one
          // replaces that earlier pair.
          map.put(mb1, mb2);
          i++;
        }

        salle.setItemMap(map);



        HashMap<Assignment, Assignment> map2 = new HashMap<Assignment, Assignment>();
        ArrayList<ListElementTriggers> lTriggerMain = s.getListReferentTrigger();
        ArrayList<ListElementTriggers> lTriggerAdv = s.getListScreenTrigger();
        i=0;
        for(ListElementTriggers l : lTriggerMain){
          // Advertising triggers are paired by index, so the list must be at least as long as the
          // main trigger list.
          ListElementTriggers l2 = lTriggerAdv.get(i);
          Assignment trigger1 = new Assignment(new StatusKey(l.getTriggerID()), new Caption(l.getName()));
          Assignment trigger2 = new Assignment(new StatusKey(l2.getTriggerID()), new Caption(l2.getName()));
          map2.put(trigger1, trigger2);
          i++;
        }
        salle.setTypeMap(map2);


        screens.add(salle);

      }


      // screens attached to an auditorium are linked to it and removed from the list
      ArrayList<Salle> toRemove = new ArrayList<>();


      for(Salle s : screens){

        // -1 marks a screen that is not attached to an auditorium.
        if (s.getAuditorium() != -1) {

          Salle parent = s;

          for (Salle sr : screens) {

            // The auditorium number is compared as text, so auditorium 3 matches a screen whose
            // getName2() is "3".
            if (sr.getName2().equals(parent.getAuditorium()+"")) {

              sr.setParent(parent);
              parent.setAuditoriumNumber(sr.getNumber());
            }
            toRemove.add(parent);

          }

        }
      }

      // removeAll drops every element equal to one in toRemove, not just one occurrence each.
      screens.removeAll(toRemove);

      return this.screens;

    }
    catch (Exception e) {


      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screensTMS token=" + maskedToken(token) + " " + e.getMessage());
      return null;


    }

  }

  @Override
  public final  Room getOutScreens() {

    try {

      if (token==null) login();
      if (token==null) throw new Exception("NO TOKEN");
      URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/CommunHorsSalle?token=" + token + "&command=recupererCommunHorsSalle");
      String resultJson = HttpUtil.fetchTextWithToken(url, this);

      OutScreenTMS s = new Gson().fromJson(resultJson, new OutScreenTmsTypeToken(this).getType());

      Room room= new Room();
      // zoneNames is static, so every Room sees the zone names from the latest reply.
      Room.zoneNames = s.mapNomZone;

      room.setAlerts(s.getErrorsInProgress());
      ArrayList boxes = new ArrayList<>();
      for(AutomationBox d : s.getAutomationBoxes()){
        HttpAction b = new HttpAction(d.getMarque(), d.getModele(), d.getAdresseIP(), d.getId(), this);
        // Equipment of the common area carries screen number 0.
        b.setRoomNumber(0); b.setMode(d.getNumeroEquipementParType());
        b.setPrimaryActions(HttpAction.buildPrimaryActions(d, b));
        b.setSecondaryActions(HttpAction.buildSecondaryActions(d, b));
        b.setBox(d);
        boxes.add(b);
      }
      room.setBoitiers(boxes);

      ArrayList rdList = new ArrayList<>();
      for (Display dd : s.getDisplays()) {
        RemoteDisplay rd = new RemoteDisplay(dd.getMarque(), dd.getModele(), dd.getAdresseIP(),dd.getId(),this);
        // Displays of the common area carry screen number 0.
        rd.setRoomNumber(0);
        rd.setMode(dd.getNumeroEquipementParType());
        rd.setDisplayNumber(dd.getNumeroDansZone());
        rd.setPriority(dd.getNumeroZone());
        rd.setLabel(dd.getNomAfficheur());
        rd.setDisplayText(dd.getMasqueSousReseau());
        rd.setDescription2(dd.getNomZone());
        rd.setDisplay(dd);
        rd.setStatusText(dd.getAdresseMac());
        rdList.add(rd);
      }
      room.setAfficheurs(rdList);
      return room;
    }
    catch (Exception e) {

      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screensTMS token=" + maskedToken(token) + "command=recupereCommunHorsSalle " + e.getMessage());
      return null;
    }
  }

  public final void loadAudioProcessor(int screenNumber) {
    try {
      if (token==null) login();
      if (token==null) throw new Exception("NO TOKEN");
      URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/equipementsTMS?token=" + token + "&command=salle&type=audioProcessor&screenNumber="+ screenNumber);
      String resultJson = HttpUtil.fetchTextWithToken(url, this);

      AudioProcessorData a = new Gson().fromJson(resultJson, new AudioProcessorDataTypeToken(this).getType());
      // Any failure here, including a missing screen or processor, is only logged, and the screen
      // keeps its previous data.
      Salle s = findScreenById(screenNumber);
      s.getSoundProcessor().setProcessorData(a);

    }
    catch (Exception e) {

      LogManager.logWebService("tabletWebService/tmsFunctions/equipementsTMS?token=" + maskedToken(token) + "&command=salle&type=audioProcessor&screenNumber="+ screenNumber + " " +e.getMessage());
    }
  }

  public final void loadProjector(int screenNumber, int projectorNumber, boolean light) {
    try {
      if (token==null) login();
      if (token==null) throw new Exception("NO TOKEN");
      // With light set, only alerts are requested for the projector.
      URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/equipementsTMS?token=" + token + "&command=salle&type=projector&screenNumber="+ screenNumber + "&projectorNumber="+ projectorNumber + (light?"&alertsOnly=true":""));
      String resultJson = HttpUtil.fetchTextWithToken(url, this);

      ProjectorData a = new Gson().fromJson(resultJson, new ProjectorDataToken(this).getType());
      // Any failure is only logged, and the projector keeps its previous data.
      Salle s = findScreenById(screenNumber);
      s.getProjectorAt(projectorNumber).setProjectorData(a);
    }
    catch (Exception e) {

      LogManager.logWebService("tabletWebService/tmsFunctions/equipementsTMS?token=" + maskedToken(token) + "&command=salle&type=projector&screenNumber="+ screenNumber + "&projectorNumber="+ projectorNumber + " "+ e.getMessage());
    }
  }


  public final Room loadCommunHorsSalle(MainTMS tms) {
    // Without a main TMS there is no common area to update, so nothing is requested.
    if (tms==null) return null;

    try {
      if (token==null) login();
      if (token==null) throw new Exception("NO TOKEN");
      URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/equipementsTMS?token=" + token + "&command=communHorsSalle");
      String resultJson= HttpUtil.fetchTextWithToken(url, this);

      OutScreenTMS require = new Gson().fromJson(resultJson, new OutScreenTmsTypeToken(this).getType());

      Room commun = tms.getCurrentRoom();


      ArrayList<AutomationBox> boxes = require.getAutomationBoxes();

      // the data is only applied when it belongs to the common area (number 0)
      int newBoxId = boxes.isEmpty()? -1 : boxes.get(0).getCodeSalle();
      // The common area is screen number 0, so the data below is applied only when the first
      // returned box belongs to it. An empty list gives -1 and leaves the existing boxes
      // untouched.
      int currentBoxId= 0;

      if (currentBoxId==newBoxId){
        int i=0;
        for(AutomationBox d :boxes){
          commun.getBoitiers().get(i).setBox(d);
          i++;
        }
      }


      ArrayList<Display> afficheurs = require.getDisplays();


      int newDisplayId= afficheurs.isEmpty()? -1: afficheurs.get(0).getCodeSalle();
      int currentDisplayId= 0;



      if (currentDisplayId==newDisplayId){
        int i=0;
        for (Display dd : afficheurs) {
          commun.getAfficheurs().get(i).setDisplay(dd);

          i++;
        }
      }

      return commun;
    }
    catch (Exception e) {

      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screensTMS token=" + maskedToken(token) + " " + e.getMessage());
      return null;


    }

  }

  @Override
  public final ArrayList<ServerConfig> getSessions() {

    try {
      if (token==null) login();
      if (token==null) throw new Exception("NO TOKEN");
      URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/libraries?token=" + token);
      String resultJson = HttpUtil.fetchTextWithToken(url, this);

      ArrayList<Library> libs = new Gson().fromJson(resultJson, new LibraryListToken(this).getType());
      // The cached list is replaced only on success. After a failure the previous list stays and
      // null is returned.
      this.cachedItems= new ArrayList<ServerConfig>();
      for(Library l : libs){
        ServerConfig s = new ServerConfig(l);

        this.cachedItems.add(s);
      }
      return this.cachedItems;
    }
    catch (Exception e) {
      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/libraries token=" + maskedToken(token) + " " + e.getMessage());
      return null;
    }
  }

public final String getToken() {
    return this.token;
  }

public final void clearToken() {
    this.token=null;
}
  public final void startKdmListThread() {
    // A new thread is started on every call, and nothing here checks whether one is already
    // running.
    KdmListFetchTask r = new KdmListFetchTask(this);
    new Thread(r).start();
  }

  public final boolean isKdmListRunning() {
    try {
      if (token==null) login();
      if (token==null) throw new Exception("NO TOKEN");
      URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token + "&command=getStatusThreadGetKDMList");
      String resultJson = HttpUtil.fetchTextWithToken(url, this);

      ValeurRetour json = new Gson().fromJson(resultJson, ValeurRetour.class);

      // Only the exact reply "RUNNING" counts as running. Errors and missing tokens also give
      // false.
      if (!"RUNNING".equals(json.getRetour() )) return false;
      else return true;
    }
    catch (Exception e) {
      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdmsTMS token=" + maskedToken(token) + " command=getStatusThreadGetKDMList " + e.getMessage());
      return false;
    }
  }

  public final void startDeletions(ArrayList<KdmEntry> target) {

    // The task runs on its own thread, and this method returns before it finishes.
    KdmDeleteTask r = new KdmDeleteTask(this, target);
    new Thread(r).start();
  }



	// Le jeton d'authentification n'est jamais ecrit en clair dans les logs
	private static String maskedToken(String value) {
		// Null stays null, so a log line still shows when no token was held.
		return value == null ? null : "***";
	}

	public final ProgressionInfos getDeleteProgress() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			// Every call uses this pattern: log in lazily only while no token is held, then reuse
			// the token. If login still leaves it null, the throw sends control to the catch, so
			// the caller gets this method's failure value (null here) and never a request without
			// a token.
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getStatusThreadDelete");
			// Null is returned on any failure, so callers must not take null as zero progress.
			ProgressionInfos result;
			result = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ProgressionInfos.class);

			return result;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=getStatusThreadDelete " + e.getMessage());
			return null;
		}

	}

	public final boolean cancelDeletion() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			ValeurRetour vr;

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=cancelDelete");
			vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			// Any reply other than NOK counts as success. A null body makes getRetour throw, which
			// the catch reports as false.
			if (!ValeurRetour.NOK.equals(vr.getRetour()))
				return true;
			else
				return false;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=cancelDelete " + e.getMessage());
			return false;
		}

	}

	@Override
	public final void setTms(MainTMS tmsMainActivity) {

		mainTms = tmsMainActivity;

	}


	public final void startBackgroundTask(
			ArrayList<KdmEntry> lk) {

		// Creation d'un objet Runnable
		KdmIngestTask runnable = new KdmIngestTask(this, lk);

		// Creation d'un thread
		Thread myThread = new Thread(runnable);

		// Lancer l'exécution du thread
		myThread.start();

	}

	public final ProgressionInfos getIngestProgress() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getStatusThreadIngest");
			ProgressionInfos result;
			result = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ProgressionInfos.class);

			return result;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=getStatusThreadIngest " + e.getMessage());
			return null;
		}

	}

	public final boolean isKdmMailboxConfigured() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=checkMailbox");
			ValeurRetour retour = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			// Only NOK and MAILBOX_NOT_CONFIGURED count as failure. Any other reply, including one
			// this code does not know, reports the mailbox as checked.
			if (ValeurRetour.NOK.equals(retour.getRetour())) {
				return false;
			} else if ("MAILBOX_NOT_CONFIGURED".equals(retour.getRetour())){
				return false;
			}
			else {
				return true;
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=checkMailbox " + e.getMessage());
			return false;
		}

	}

	@Override
	public final Date getStartDate() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getLastConsultationDate");
			ValeurRetour retour = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this), ValeurRetour.class);

			if (ValeurRetour.NOK.equals(retour.getRetour()))
				return null;
			String format = retour.getRetour();

			Date date = null;
			// The reply is epoch milliseconds as text, for example "0" gives 1 January 1970 00:00
			// UTC. An empty reply means no date and yields null. Non-numeric text throws
			// NumberFormatException, which the catch turns into null.
			if (!"".equals(format)) {
				long longDate = Long.parseLong(format);
				date = new Date(longDate);
			}
			return date;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=getLastConsultationDate " + e.getMessage());
			return null;
		}
	}

	public final boolean receiveKdm(Calendar param) {
		String startDate = "";
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			// With a null calendar the request is sent with an empty "date=" parameter rather than
			// without it. Otherwise it carries epoch milliseconds.
			if (param != null)
				startDate = param.getTimeInMillis() + "";

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=receive&date=" + startDate);
			ValeurRetour vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			if (!ValeurRetour.NOK.equals(vr.getRetour()))
				return true;
			else
				return false;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=receive date=" + startDate + " " + e.getMessage());
			return false;
		}

	}

	public final boolean isReceiveRunning() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			ValeurRetour vr;

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getStatusThreadReceive");
			vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			// Only the exact reply RUNNING counts. Any other status, a null reply or a failed
			// request reads as not running.
			if ("RUNNING".equals(vr.getRetour()))
				return true;
			else
				return false;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=getStatusThreadReceive " + e.getMessage());
			return false;
		}

	}

	public final boolean cancelReceive() {

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			ValeurRetour vr;

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=cancelReceive");
			vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			if (!ValeurRetour.NOK.equals(vr.getRetour()))
				return true;
			else
				return false;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=cancelReceive " + e.getMessage());
			return false;
		}

	}

	public final int getNumberKdmReceive() {
		// -1 is the failure value. It is returned for a missing token, a failed request or a reply
		// that is not an integer.
		int nbrKdm = -1;
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			ValeurRetour vr;

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token
					+ "&command=getNumberKDMreceive");
			vr = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					ValeurRetour.class);

			nbrKdm = Integer.parseInt(vr.getRetour());
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) + " command=cancelReceive " + e.getMessage());
			return -1;
		}
		return nbrKdm;
	}

	public final boolean importKdm(File file) {
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/kdms?token=" + token
					+ "&command=uploadFile");

			ClientResource cr = new ClientResource(url.toURI());

			// The KDM file is sent as the PUT body. Its name travels Base64-encoded in the
			// disposition parameters, next to the token.
			FileRepresentation rep = new FileRepresentation(file, MediaType.TEXT_PLAIN, -1);
			Form parameters = new Form();
			parameters.add("fileName", Base64.encode(file.getName()));

			parameters.add("token", token);

			rep.setDisposition(new Disposition(Disposition.TYPE_INLINE,
					parameters));

			Representation response = cr.put(rep);
			// This reply is compared as raw text, not parsed as JSON like the other calls. Any
			// text other than NOK is success, and no response body is failure.
			if (response != null) {
				String reponse = response.getText();
				if (!(ValeurRetour.NOK.equals(reponse)))
					return true;
				else
					return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + maskedToken(token) +" command=envoieFichierKDM " + e.getMessage());
			return false;
		}
	}

	@Override
	public final Vector<String> getVersionNotes() {
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/ageLimits?token=" + token);

			Vector<AgeCategory> vctResult = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new AgeCategoryVectorTypeToken(this).getType());

			Vector<String> result = new Vector<String>();

			// Order from the server is kept. The age "0" is replaced in the returned object by the
			// localized all-audiences label, and every other age is passed through as received.
			for (AgeCategory ac : vctResult) {
				if ("0".equals(ac.getAge())) {
					ac.setAge(Messages
							.getUserManagementMessage("LBL_TOUT_PUBLIC"));
				}
				result.add(ac.getAge());
			}

			return result;
		} catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/ageLimits token="
							+ maskedToken(token) + " " + e.getMessage());
			// On any failure the caller gets an empty list, never null.
			return new Vector<String>();
		}

	}

	private Vector<ListElementCPL> getCplList(boolean shouldRefresh) {

		// The cache counts as filled only when non-empty. An empty list from the server is fetched
		// again on every call, even without shouldRefresh.
		if (cplElements != null && !cplElements.isEmpty() && !shouldRefresh) {
			return cplElements;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=cpl");

			// If the fetch throws, the previous cached list stays in place and the caller gets a
			// fresh empty vector instead. An empty body makes Gson return null, which the guard
			// above treats as not cached.
			cplElements = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementCplVectorTypeToken(this).getType());

			return cplElements;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=cpl " + e.getMessage());
			return new Vector<ListElementCPL>();
		}
	}

	private Vector<ListElementMacros> getMacroList(boolean shouldRefresh) {
		if (macros != null && !macros.isEmpty() && !shouldRefresh) {
			return macros;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=macro");

			macros = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementMacrosVectorTypeToken(this).getType());

			return macros;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=macro " + e.getMessage());
			return new Vector<ListElementMacros>();
		}
	}

	// Methode qui accede au webService pour recuperer la hashmap des macro
	// MacroScreen dans le cache
	private HashMap<String, Vector<ListElementMacros>> getMacroScreenMap() {

		// This method takes no refresh flag, so once a non-empty map is stored it is served for
		// the life of this client. Only an empty or null map triggers a new request.
		if (macrosByGroup != null && !macrosByGroup.isEmpty()) {
			return macrosByGroup;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=macroscreen");

			macrosByGroup = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new MacrosListMapToken(this).getType());

			return macrosByGroup;
		} catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=macroscreen " + e.getMessage());
			return new HashMap<String, Vector<ListElementMacros>>();
		}
	}

	private Vector<ListElementTriggers> getTriggerList(boolean shouldRefresh) {

		if (triggers != null && !triggers.isEmpty() && !shouldRefresh) {
			return triggers;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=trigger");

			triggers = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementTriggersVectorTokenSecond(this).getType());

			return triggers;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=trigger " + e.getMessage());
			return new Vector<ListElementTriggers>();
		}

	}

	private Vector<ListElementSPL> getSplList(boolean shouldRefresh) {

		if (splElements != null && !splElements.isEmpty() && !shouldRefresh) {
			return splElements;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=spl");

			splElements = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementSPLVectorTokenSecond(this).getType());

			return splElements;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=spl " + e.getMessage());
			return new Vector<ListElementSPL>();
		}
	}

	// Methode qui accede au webService pour recuperer la liste des spl
	// modele, a chaque appel
	private Vector<ListElementSPL> getModeleList(boolean shouldRefresh) {
		if (splCache2 != null) {
			splCache2.isEmpty();
		}
		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=modele");

			// Each successful call replaces the stored list with the server's answer. On failure
			// the stored list is left unchanged.
			splCache2 = new Gson().fromJson(
					HttpUtil.fetchTextWithToken(url, this),
					new ListElementSPLVectorTokenThird(this).getType());
			return splCache2;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=modele " + e.getMessage());
			return new Vector<ListElementSPL>();
		}
	}

	private Vector<Tag> getTagList(boolean shouldRefresh) {
		if (tags != null && !tags.isEmpty() && !shouldRefresh) {
			return tags;
		}

		try {
			if (token == null) {
				login();
			}

			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/retrieveData?token="
					+ token + "&command=tag");

			// The shouldRefresh flag bypasses a non-empty cached list, as in the other list
			// getters.
			tags = new Gson().fromJson(HttpUtil.fetchTextWithToken(url, this),
					new TagVectorTypeToken(this).getType());

			return tags;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
							+ maskedToken(token) + " command=tag " + e.getMessage());
			return new Vector<Tag>();
		}
	}

/*
 * Client side of the tablet web service: pulls JSON lists over HTTPS with a session token, keeps
 * them in the fields below and converts them to TMS model objects. Each list is refilled only when
 * it is null or empty, so a server that answers with an empty list is asked again on every call.
 */
    /**
     * With force false, a non-empty cache is returned without a network call. A failed fetch
     * returns a fresh empty Vector and leaves splCache as it was, so the previous packs stay
     * cached.
     */
    private Vector<ListElementSPL> fetchPacks(boolean force) {
        if (splCache != null && !splCache.isEmpty() && !force) {
            return splCache;
        }

        try {
            if (token == null) login();
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The token travels in the query string, which is why the log lines below print it
            // only as "****".
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=pack");
            String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
            Gson gson = new Gson();
            Type type = new ListElementSplVectorTypeToken(this).getType();
            // splCache is replaced by whatever Gson parsed. Callers such as getPacks read the
            // field rather than the return value.
            splCache = gson.fromJson(json, type);
            return splCache;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token != null ? "****" : null) + " command=pack " + ex.getMessage());
            return new Vector<>();
        }
    }

    /**
     * Not cached here; listKdmsFor stores the result in kdmInfos. An empty list on failure means
     * the next call retries.
     */
    private ArrayList<KDMinfos> fetchKdms() {
        try {
            if (token == null) login();
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=kdm");
            String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
            Gson gson = new Gson();
            Type type = new KdmInfosListTypeToken(this).getType();
            return gson.fromJson(json, type);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token != null ? "****" : null) + " command=kdm " + ex.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Not cached here; getInventories stores the result in cplInventories. An empty list on
     * failure means the next call retries.
     */
    private ArrayList<CPLinventory> fetchCplInventories() {
        try {
            if (token == null) login();
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=cplInventory");
            String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
            Gson gson = new Gson();
            Type type = new CplInventoryListTypeToken(this).getType();
            return gson.fromJson(json, type);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token != null ? "****" : null) + " command=cplInventory " + ex.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public final ArrayList<ItemGroup> listKdmsFor(ServerTarget screen2) {
        if (kdmInfos == null || kdmInfos.isEmpty()) kdmInfos = fetchKdms();
        ArrayList<ItemGroup> keysInventories = new ArrayList<>();
        ArrayList<ServerTarget> all = new ArrayList<>();
        ItemGroup keysInventory;
        if (screen2 == null) {
            all.addAll(screens);
            all.addAll(cachedItems);
        } else {
            all.add(screen2);
        }
        for (ServerTarget s : all) {
            ArrayList<ScheduleRequest> keysVector = new ArrayList<>();
            for (KDMinfos kdmInfos2 : kdmInfos) {
                // Screens match on the KDM's screen id and everything else on its library id, each
                // compared with getName2(). A target that is not a Salle must be a ServerConfig or
                // the cast fails.
                if (s instanceof Salle) {
                    Salle salle1 = (Salle) s;
                    if (kdmInfos2.getScreenId() != null && kdmInfos2.getScreenId().equals(salle1.getName2())) {
                        ScheduleRequest key = new ScheduleRequest(new LabelValue(kdmInfos2.getKdmId()), new EncodedText(kdmInfos2.getCplId()), kdmInfos2.getTitleCpl(), kdmInfos2.getStartDate(), kdmInfos2.getEndDate());
                        key.setPath(kdmInfos2.getPath());
                        key.setComment(kdmInfos2.getSerialNumber());
                        key.setNotes(kdmInfos2.getPathFtp());
                        keysVector.add(key);
                    }
                } else {
                    ServerConfig theContentList = (ServerConfig) s;
                    if (kdmInfos2.getLibraryId() != null && kdmInfos2.getLibraryId().equals(theContentList.getName2())) {
                        ScheduleRequest key = new ScheduleRequest(new LabelValue(kdmInfos2.getKdmId()), new EncodedText(kdmInfos2.getCplId()), kdmInfos2.getTitleCpl(), kdmInfos2.getStartDate(), kdmInfos2.getEndDate());
                        key.setPath(kdmInfos2.getPath());
                        key.setComment(kdmInfos2.getSerialNumber());
                        key.setNotes(kdmInfos2.getPathFtp());
                        keysVector.add(key);
                    }
                }
            }
            // A screen's name goes in the second ItemGroup argument and a library's name in the
            // third. The other slot stays null.
            if (s instanceof Salle) {
                keysInventory = new ItemGroup(keysVector, s.getName2(), null);
            } else
                keysInventory = new ItemGroup(keysVector, null, s.getName2());
            keysInventories.add(keysInventory);
        }
        return keysInventories;
    }

    /**
     * A null screen2 keeps every inventory. all=true keeps only inventories that carry a screen
     * id. An inventory with a null screen id never matches a given screen2.
     */
    private ArrayList<ContentList2> getInventories(Salle screen2, boolean all) {
        if (cplInventories == null || cplInventories.isEmpty()) cplInventories = fetchCplInventories();
        ArrayList<ContentList2> cplInventoriesVector = new ArrayList<>();
        // Iterates over a shallow copy, so replacing or clearing cplInventories during the loop
        // does not affect it.
        ArrayList<CPLinventory> modele = (ArrayList<CPLinventory>) cplInventories.clone();
        for (CPLinventory cplInventory : modele) {
            String idLibrary = cplInventory.getLibraryId();
            String idScreen = cplInventory.getScreenId();
            if ((screen2 == null || screen2.getName2().equals(idScreen)) && (!all || idScreen != null)) {
                ArrayList<Composition2> contentInventoriesList = new ArrayList<>();
                for (ListElementCPLInventory listElementCPLInventory : cplInventory.getListCpl()) {
                    EncodedText key = new EncodedText(listElementCPLInventory.getIdCPL());
                    Composition2 content = new Composition2(key, null);
                    content.setSelected(listElementCPLInventory.isValidContent());
                    content.setTitle(listElementCPLInventory.getCplPath());
                    contentInventoriesList.add(content);
                }
                ContentList2 inventory = new ContentList2(contentInventoriesList, idScreen, idLibrary);
                cplInventoriesVector.add(inventory);
            }
        }
        return cplInventoriesVector;
    }

    /**
     * Empties every cache so the next getter refetches from the server. The token, screens and
     * cachedItems are left untouched. cwItems2 is never initialised in its declaration, hence the
     * null checks.
     */
    public final void reset() {
        cplElements.clear();
        macros.clear();
        triggers.clear();
        splElements.clear();
        tags.clear();
        splCache.clear();
        kdmInfos.clear();
        cplInventories.clear();
        splCache2.clear();
        cplCache.clear();
        cnItems.clear();
        if (cwItems2 != null) cwItems2.clear();
        if (cwItems != null) cwItems.clear();
        inProgress = false;
        ecoModeSpectatorMin = null;
        cachedFlag = null;
        cachedCount = null;
        enabled = true;
        deconnecteMode = null;
        audioAreas.clear();
    }

    // ==========================================
    // GESTION COMPOSITIONS
    // ==========================================
    public final Vector<Composition2> getCplsFiltered(ServerTarget st, boolean instance, boolean b, boolean secondary) {
        cplElements.clear();
        return getCplsFor(null, true, true);
    }

    @Override
    public final Vector<Composition2> getCplsFor(ServerTarget screen2, boolean inSalle, boolean inMediatheque) {
        // Filtering rules: a given screen2 matches the screen or library source lists by name.
        // Otherwise inSalle wins over inMediatheque when both are set. With no filter at all, see
        // the branch below.
        if (cplElements == null || cplElements.isEmpty()) getCplList(false);
        Vector<Composition2> compositionsVector = new Vector<>();
        for (ListElementCPL element : cplElements) {
            CPLinfos infos = element.getCplInfos();
            ProgramLine programme = new ProgramLine(new EncodedText(infos.getCplId()), infos.getTitle(), infos.getDurationFrame(), infos.getContentType(), infos.getEditRate(), infos.getPictureEncoding(), infos.getPictureWidth(), infos.getPictureHeight(), infos.getPictureFormat(), infos.getPictureEncryption(), (byte) 0, (byte) 0, null, infos.isEncrypte());
            programme.setWatched(infos.is3D());
            programme.setEndDate(infos.getDateLogEndDate());
            programme.setStartDate(infos.getDateLogStartDate());
            programme.setCount(infos.getDistributorId());
            programme.setPosition(infos.getSize());
            Composition2 composition = new Composition2(new EncodedText(element.getIdCPL()), programme);
            composition.setSelected(element.isValidContent());
            composition.setTitle(element.getCplPath());
            composition.setActive(element.isArchive());
            composition.setLabel(element.getNote());
            composition.setExcluded(element.getPresentAssets());
            composition.setIncluded(element.getReferenceAssets());
            composition.setTracks(element.getDependanceCPL());
            composition.setCode(element.getMediaId());
            composition.setPath(element.getRentrakId());

            ArrayList<String> mediatheques = element.getLibrariesSource();
            ArrayList<String> screens = element.getScreensSource();

            ArrayList<ServerTarget> markers = new ArrayList<>();
            // Names of screens and libraries holding an incomplete copy are turned into their
            // objects. Names that resolve to nothing are dropped.
            if (element.getIncompleteCPLLibrary() != null) {
                for (String cc : element.getIncompleteCPLLibrary()) {
                    ServerConfig theContentList = findContent(cc);
                    if (theContentList != null) markers.add(theContentList);
                }
            }
            if (element.getIncompleteCPLScreen() != null) {
                for (String cc : element.getIncompleteCPLScreen()) {
                    Salle salle = findGroup(cc);
                    if (salle != null) markers.add(salle);
                }
            }
            composition.setMarkers(markers);

            if (screen2 != null || inSalle || inMediatheque) {
                if (screen2 != null) {
                    if (screen2 instanceof Salle) {
                        if (screens.contains(screen2.getName2()))
                            compositionsVector.add(composition);
                    } else {
                        if (mediatheques.contains(screen2.getName2()))
                            compositionsVector.add(composition);
                    }
                } else {
                    if (inSalle) {
                        if (!screens.isEmpty()) compositionsVector.add(composition);
                    } else {
                        if (!mediatheques.isEmpty()) compositionsVector.add(composition);
                    }
                }
            } else {
                // Unfiltered, a CPL is kept when it is on any screen, or on at least one known
                // library that does not use FTPS. Library names missing from cachedItems do not
                // count.
                boolean add = false;
                if (!screens.isEmpty()) {
                    add = true;
                }
                // Libraries served over FTPS are skipped
                if (!add && !mediatheques.isEmpty() && cachedItems != null) {
                    for (String idMediatheque : mediatheques) {
                        ServerConfig theContentList = findContentByName(idMediatheque);
                        if (theContentList != null && !theContentList.isUseFtps()) {
                            add = true;
                            break;
                        }
                    }
                }
                if (add) compositionsVector.add(composition);
            }
        }
        return compositionsVector;
    }

    private Salle findGroup(String cc) {
        // Searches a copy of screens extended by HypervisorDao.appendDerivedItems, so derived
        // entries can match without being added to screens. cc must not be null.
        ArrayList<Salle> modele = (ArrayList<Salle>) screens.clone();
        fr.ralvedor.database.HypervisorDao.appendDerivedItems(modele);
        for (Salle salle : modele) {
            if (cc.equals(salle.getName2()))
                return salle;
        }
        return null;
    }

    /**
     * cc must not be null, and cachedItems must be set.
     */
    private ServerConfig findContent(String cc) {
        for (ServerConfig theContentList : cachedItems) {
            if (cc.equals(theContentList.getName2()))
                return theContentList;
        }
        return null;
    }

    /**
     * Compares in the other direction, so every entry's getName2() must be non-null here, while
     * idMediatheque may be null.
     */
    private ServerConfig findContentByName(String idMediatheque) {
        for (ServerConfig theContentList : cachedItems) {
            if (theContentList.getName2().equals(idMediatheque))
                return theContentList;
        }
        return null;
    }

    // ==========================================
    // GESTION MACROS
    // ==========================================
    @Override
    public final Vector<MacroBinding> getMacros() {
        if (macros == null || macros.isEmpty()) getMacroList(false);
        Vector<MacroBinding> macrosVector = new Vector<>();
        for (ListElementMacros macro : macros) {
            MacroEntry macroElement = new MacroEntry(macro.getName(), macro.getDurationSeconds());
            macroElement.setDescription(macro.getMacroParameter());
            MacroBinding macro2 = new MacroBinding(new ContentKey(macro.getMacroID()), macroElement);
            macro2.setSelected(macro.isMacroScreenLightOn());
            macrosVector.add(macro2);
        }
        return macrosVector;
    }

    @Override
    public final HashMap<String, Vector<MacroBinding>> getMacrosByGroup() {
        if (macrosByGroup == null || macrosByGroup.isEmpty()) getMacroScreenMap();
        HashMap<String, Vector<MacroBinding>> map = new HashMap<>();
        for (Map.Entry<String, Vector<ListElementMacros>> entry : macrosByGroup.entrySet()) {
            Vector<MacroBinding> macrosVector = new Vector<>();
            String salle = entry.getKey();
            Vector<ListElementMacros> macros = entry.getValue();
            for (ListElementMacros macro : macros) {
                MacroEntry macroElement = new MacroEntry(macro.getName(), macro.getDurationSeconds());
                macroElement.setDescription(macro.getMacroParameter());
                MacroBinding macro2 = new MacroBinding(new ContentKey(macro.getMacroID()), macroElement);
                macro2.setSelected(macro.isMacroScreenLightOn());
                macrosVector.add(macro2);
            }
            map.put(salle, macrosVector);
        }
        return map;
    }

    // ==========================================
    // GESTION TRIGGERS
    // ==========================================
    @Override
    public final Vector<Assignment> getTriggers() {
        if (triggers == null || triggers.isEmpty()) getTriggerList(false);
        Vector<Assignment> macrosVector = new Vector<>();
        for (ListElementTriggers macro : triggers) {
            Assignment macro2 = new Assignment(new StatusKey(macro.getTriggerID()), new Caption(macro.getName()));
            macrosVector.add(macro2);
        }
        return macrosVector;
    }

    // ==========================================
    // GESTION PLAYLIST
    // ==========================================
    @Override
    public final Vector<ChannelItem> getSpls(ServerTarget screen2, boolean inSalle, boolean inMediatheque) {
        if (splElements == null || splElements.isEmpty()) getSplList(false);
        Vector<ChannelItem> spls = new Vector<>();
        for (ListElementSPL element : splElements) {
            ChannelItem playlist = new ChannelItem(new BinaryValue(element.getSPLid()), element.getTitle());
            playlist.setTimeout(element.getDuration());
            playlist.setVisible(element.is3DPlaylist());
            playlist.setOnline(element.is4KPlaylist());
            playlist.setDescription(element.getLibraryPath());
            // The selected flag carries whether the element is a pack.
            playlist.setSelected(element.isPack());
            playlist.setIndex(element.getMinimumAge());
            playlist.setLabel(element.getPlaylistFormat());
            playlist.setEnabled(element.isPlaylistTemplate());
            playlist.setPrimary(element.isIntermissionPack());
            playlist.setAlias(element.getPlaylistAudio());
            playlist.setKind(element.getNote());
            playlist.setFolder(element.getCaisseId());

            GenericPack pack = element.getGenericPack();
            if (pack != null) {
                TicketData infos = new TicketData(pack.getPackCategoryId(),
                        pack.getScreenNumber(), pack.is3DMovie(), pack.getIdMovie(), pack.getDateStartWeek(),
                        pack.getDateEndWeek(), pack.getMinimumAge(), pack.getCinemediaIds(), pack.getStartTimeSlot(),
                        pack.getEndTimeSlot(), pack.getCriteriaScreen(), pack.getHypervisorMediaId(),
                        pack.getHypervisorMediaName(), pack.getHypervisorMediaList(), pack.isHypervisorMediaListExcluded(),
                        pack.getHypervisorMediaCategory(), pack.getCriteriaSelectedDay());
                playlist.setPanel(infos);
            }

            ArrayList<String> mediatheques = element.getLibrariesSource();
            ArrayList<String> screens = element.getScreensSource();
            if (screen2 != null || inSalle || inMediatheque) {
                if (screen2 != null) {
                    if (screen2 instanceof Salle) {
                        if (screens.contains(screen2.getName2()))
                            spls.add(playlist);
                    } else {
                        if (mediatheques.contains(screen2.getName2()))
                            spls.add(playlist);
                    }
                } else {
                    if (inSalle) {
                        if (!screens.isEmpty()) spls.add(playlist);
                    } else {
                        if (inMediatheque) {
                            if (!mediatheques.isEmpty()) spls.add(playlist);
                        }
                    }
                }
            } else {
                if (element.getParentSPLId() == null || "".equals(element.getParentSPLId())) {
                    spls.add(playlist);
                }
            }
        }
        return spls;
    }

    @Override
    public final Vector<ChannelItem> getPacks(ServerTarget screen2, boolean inSalle, boolean inMediatheque) {
        // The result is ignored because fetchPacks fills splCache itself.
        if (splCache == null || splCache.isEmpty()) fetchPacks(false);
        Vector<ChannelItem> spls = new Vector<>();
        for (ListElementSPL element : splCache) {
            ChannelItem playlist = new ChannelItem(new BinaryValue(element.getSPLid()), element.getTitle());
            playlist.setTimeout(element.getDuration());
            playlist.setVisible(element.is3DPlaylist());
            playlist.setOnline(element.is4KPlaylist());
            playlist.setDescription(element.getLibraryPath());
            playlist.setSelected(true);
            playlist.setIndex(element.getMinimumAge());
            playlist.setLabel(element.getPlaylistFormat());
            playlist.setEnabled(element.isPlaylistTemplate());
            playlist.setPrimary(element.isIntermissionPack());
            playlist.setAlias(element.getPlaylistAudio());

            GenericPack pack = element.getGenericPack();
            if (pack != null) {
                TicketData infos = new TicketData(pack.getPackCategoryId(),
                        pack.getScreenNumber(), pack.is3DMovie(), pack.getIdMovie(), pack.getDateStartWeek(),
                        pack.getDateEndWeek(), pack.getMinimumAge(), pack.getCinemediaIds(), pack.getStartTimeSlot(),
                        pack.getEndTimeSlot(), pack.getCriteriaScreen(), pack.getHypervisorMediaId(),
                        pack.getHypervisorMediaName(), pack.getHypervisorMediaList(), pack.isHypervisorMediaListExcluded(),
                        pack.getHypervisorMediaCategory(), pack.getCriteriaSelectedDay());
                playlist.setPanel(infos);
            }

            ArrayList<String> mediatheques = element.getLibrariesSource();
            ArrayList<String> screens = element.getScreensSource();
            if (screen2 != null || inSalle || inMediatheque) {
                if (screen2 != null) {
                    if (screen2 instanceof Salle) {
                        if (screens.contains(screen2.getName2()))
                            spls.add(playlist);
                    } else {
                        if (mediatheques.contains(screen2.getName2()))
                            spls.add(playlist);
                    }
                } else {
                    if (inMediatheque) {
                        if (!mediatheques.isEmpty()) spls.add(playlist);
                    }
                }
            } else {
                spls.add(playlist);
            }
        }
        return spls;
    }

    @Override
    public final Vector<ContentCode> getTags(boolean onlySelected, boolean split) {
        // MAPPING
        if (tags == null || tags.isEmpty()) getTagList(false);
        Vector<ContentCode> completeTags = new Vector<>();
        for (Tag tag : tags) {
            if (onlySelected && !tag.getBlnSelect()) continue;
            ContentCode contentTag = new ContentCode(tag.getStrTagId(), tag.getStrName(), tag.getBlnSelect());
            completeTags.add(contentTag);
        }
        Vector<ContentCode> tags2 = new Vector<>();
        // REGROUPEMENT
        Vector<ContentCode> contentTagList1 = new Vector<>();
        Vector<ContentCode> contentTagList2 = new Vector<>();
        Vector<ContentCode> contentTagList3 = new Vector<>();
        Vector<ContentCode> contentTagListN = new Vector<>();
        for (ContentCode tag : completeTags) {
            if (tag.getName().toUpperCase().startsWith("MEDIAVISION")) {
                contentTagList1.add(tag);
            } else if (tag.getName().toUpperCase().startsWith("SEP")) {
                contentTagList2.add(tag);
            } else if (tag.getName().toUpperCase().startsWith("SCREENVISION")) {
                contentTagList3.add(tag);
            } else {
                contentTagListN.add(tag);
            }
        }
        // ORDRE DES TAGS
        Collections.sort(contentTagList1);
        Collections.sort(contentTagList3);
        Collections.sort(contentTagList2);
        Collections.sort(contentTagListN);
        tags2.addAll(contentTagList1);
        tags2.addAll(contentTagList3);
        tags2.addAll(contentTagList2);
        tags2.addAll(contentTagListN);
        return tags2;
    }

    @Override
    public final ShowInfo2 findPlaylist(String uuid) {
        return getSplContent(uuid, null);
    }

    @Override
    public final Vector<ChannelItem> getSplsSorted(boolean session, boolean all, boolean muted) {
        if (all) {
            getSplList(true);
        }
        Vector<ChannelItem> modele = new Vector<>();
        Vector<ChannelItem> secondary = getSpls(null, false, false);
        if (secondary != null) modele.addAll(secondary);
        if (session) {
            secondary = getSplsFromSecondary(all);
            if (secondary != null) modele.addAll(secondary);
        }
        Collections.sort(modele);
        return modele;
    }

    @Override
    public final Vector<ChannelItem> getSplsAfterRefresh(boolean all) {
        // all=true re-downloads packs even when cached. The unfiltered getPacks call then returns
        // every pack.
        if (all) fetchPacks(true);
        return getPacks(null, false, false);
    }

/*
 * Client for the tablet web service. Each remote call logs in only when no token is held and sends
 * the token as a query parameter over https. It parses the JSON reply with Gson. On failure it
 * logs with the token masked and returns an empty list, null or false rather than throwing.
 */
	@Override
	public final Vector<ChannelItem> getSplsByScreen(final String screenName) {

		// Reloads splElements before filtering, so each call costs a remote request and reflects
		// current server state.
		this.getSplList(true);

		final Vector<ChannelItem> res = new Vector<>();

		for (final ListElementSPL spl : splElements) {
			ChannelItem channel = new ChannelItem(new BinaryValue(spl.getSPLid()), spl.getTitle());
			channel.setTimeout(spl.getDuration());
			channel.setVisible(spl.is3DPlaylist());
			channel.setOnline(spl.is4KPlaylist());
			channel.setDescription(spl.getLibraryPath());
			channel.setSelected(spl.isPack());
			channel.setIndex(spl.getMinimumAge());
			channel.setLabel(spl.getPlaylistFormat());
			channel.setEnabled(spl.isPlaylistTemplate());
			channel.setPrimary(spl.isIntermissionPack());
			channel.setAlias(spl.getPlaylistAudio());
			channel.setFolder(spl.getCaisseId());
			GenericPack gp = spl.getGenericPack();
			channel.setKind(spl.getNote());
			if (gp != null) {
				channel.setPanel(new TicketData(
					gp.getPackCategoryId(),
					gp.getScreenNumber(),
					gp.is3DMovie(),
					gp.getIdMovie(),
					gp.getDateStartWeek(),
					gp.getDateEndWeek(),
					gp.getMinimumAge(),
					gp.getCinemediaIds(),
					gp.getStartTimeSlot(),
					gp.getEndTimeSlot(),
					gp.getCriteriaScreen(),
					gp.getHypervisorMediaId(),
					gp.getHypervisorMediaName(),
					gp.getHypervisorMediaList(),
					gp.isHypervisorMediaListExcluded(),
					gp.getHypervisorMediaCategory(),
					gp.getCriteriaSelectedDay()));
			}
			final ArrayList<String> groups = spl.getScreensSource();
			// An SPL with a null screen list is never returned, same as one that lists other
			// screens.
			if (groups != null) {
				if (groups.contains(screenName)) {
					res.add(channel);
				}
			}
		}

		return res;
	}

	@Override
	public final Vector<ChannelItem> getSplsFromSecondary(final boolean includ) {

		// When includ is false, no remote call is made and whatever splCache2 already holds is
		// converted.
		if (includ) {
			this.getModeleList(true);
		}

		final Vector<ChannelItem> res = new Vector<>();

		// Unlike the per-screen variants, there is no screen filter here, and folder and kind are
		// not copied.
		for (final ListElementSPL spl : splCache2) {
			ChannelItem channel = new ChannelItem(new BinaryValue(spl.getSPLid()), spl.getTitle());
			channel.setTimeout(spl.getDuration());
			channel.setVisible(spl.is3DPlaylist());
			channel.setOnline(spl.is4KPlaylist());
			channel.setDescription(spl.getLibraryPath());
			channel.setSelected(spl.isPack());
			channel.setIndex(spl.getMinimumAge());
			channel.setLabel(spl.getPlaylistFormat());
			channel.setEnabled(spl.isPlaylistTemplate());
			channel.setPrimary(spl.isIntermissionPack());
			channel.setAlias(spl.getPlaylistAudio());
			GenericPack gp = spl.getGenericPack();
			if (gp != null) {
				channel.setPanel(new TicketData(
					gp.getPackCategoryId(),
					gp.getScreenNumber(),
					gp.is3DMovie(),
					gp.getIdMovie(),
					gp.getDateStartWeek(),
					gp.getDateEndWeek(),
					gp.getMinimumAge(),
					gp.getCinemediaIds(),
					gp.getStartTimeSlot(),
					gp.getEndTimeSlot(),
					gp.getCriteriaScreen(),
					gp.getHypervisorMediaId(),
					gp.getHypervisorMediaName(),
					gp.getHypervisorMediaList(),
					gp.isHypervisorMediaListExcluded(),
					gp.getHypervisorMediaCategory(),
					gp.getCriteriaSelectedDay()));
			}
			res.add(channel);
		}

		return res;
	}

	@Override
	public final ArrayList<ContentList2> getPlaylists() {
		// A null screen selects the unfiltered inventory; getCplsForScreen passes a real screen to
		// the same call.
		return getInventories(null, false);
	}

	@Override
	public final ArrayList<ContentList2> getCplsForScreen(final Salle screen) {
		return getInventories(screen, false);
	}

	/**
	 * Returns at once and keeps no handle to the thread, so callers cannot join it. Calling twice
	 * starts two independent runs.
	 */
	public final void fetchInBackground(final ArrayList<ServerTarget> targets) {
		InventoryRunnable inventoryRunnable = new InventoryRunnable(this, targets);
		Thread thread = new Thread(inventoryRunnable);
		thread.start();
	}

	public final InventoryInfos getInventoryStatus() {
		try {
			// One login attempt only; if it still leaves no token, the throw below routes to the
			// catch, which logs and returns null.
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/inventory?token="
					+ token
					+ "&command=getStatusThreadinventory");

			String reply = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			final Class<InventoryInfos> typeCpl = InventoryInfos.class;
			return gson.fromJson(reply, typeCpl);

		} catch (Exception e) {
			// The token is replaced by "***" so the session credential does not reach the log.
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/inventory token=" + (token == null ? "null" : "***") + " command=getStatusThreadinventory " + e.getMessage());
		}
		return null;
	}

	public final boolean cancelInventory() {
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/inventory?token="
					+ token
					+ "&command=cancelInventory");

			String reply = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			final Class<ValeurRetour> typeCpl = ValeurRetour.class;
			final ValeurRetour vr = gson.fromJson(reply, typeCpl);
			// Any reply other than NOK counts as success, including a null retour. An empty body
			// makes vr null, and the resulting exception ends in false.
			if (!ValeurRetour.NOK.equals(vr.getRetour())) {
				return true;
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/inventory token=" + (token == null ? "null" : "***") + " command=cancelInventory " + e.getMessage());
		}
		return false;
	}

	public final boolean isInventoryInProgress() {
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/inventory?token="
					+ token
					+ "&command=isInventoryInProgress");

			String reply = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			final Class<ValeurRetour> typeCpl = ValeurRetour.class;
			final ValeurRetour vr = gson.fromJson(reply, typeCpl);
			// Only the exact string "RUNNING" counts. A failed call also yields false, so "not
			// running" and "could not ask" look the same to callers.
			if ("RUNNING".equals(vr.getRetour())) {
				return true;
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/inventory token=" + (token == null ? "null" : "***") + " command=isInventoryInProgress " + e.getMessage());
		}
		return false;
	}

	@Override
	public final Composition2 getCpl(final EncodedText cplId) {
		// The loop reads the cplElements field, not the return value of getCplList, so it sees
		// only what that call leaves in the field.
		if (cplElements == null || cplElements.isEmpty()) {
			getCplList(false);
		}
		if (cplElements != null) {
			for (final ListElementCPL el : cplElements) {
				// The first element whose id matches wins; later duplicates are ignored.
				if (el.getIdCPL().equals(cplId.getText())) {
					final CPLinfos infos = el.getCplInfos();
					final ProgramLine pl = new ProgramLine(new EncodedText(infos.getCplId()),
						infos.getTitle(),
						infos.getDurationFrame(),
						infos.getContentType(),
						infos.getEditRate(),
						infos.getPictureEncoding(),
						infos.getPictureWidth(),
						infos.getPictureHeight(),
						infos.getPictureFormat(),
						infos.getPictureEncryption(),
						(byte) 0,
						(byte) 0,
						null,
						infos.isEncrypte());
					pl.setWatched(infos.is3D());
					pl.setEndDate(infos.getDateLogEndDate());
					pl.setStartDate(infos.getDateLogStartDate());
					pl.setCount(infos.getDistributorId());
					pl.setPosition(infos.getSize());
					final Composition2 cpl = new Composition2(new EncodedText(el.getIdCPL()), pl);
					cpl.setSelected(el.isValidContent());
					cpl.setTitle(el.getCplPath());
					cpl.setActive(el.isArchive());
					cpl.setLabel(el.getNote());
					cpl.setPath(el.getRentrakId());
					cpl.setExcluded(el.getPresentAssets());
					cpl.setIncluded(el.getReferenceAssets());
					cpl.setTracks(el.getDependanceCPL());

					// libraries and screens where the CPL is incomplete
					final ArrayList<ServerTarget> markers = new ArrayList<>();
					// Markers mix ServerConfig and Salle entries. Names that findContent or
					// findGroup cannot resolve are dropped, and null lists are skipped.
					if (el.getIncompleteCPLLibrary() != null) {
						for (final String path : el.getIncompleteCPLLibrary()) {
							final ServerConfig config = findContent(path);
							if (config != null) {
								markers.add(config);
							}
						}
					}
					if (el.getIncompleteCPLScreen() != null) {
						for (final String group : el.getIncompleteCPLScreen()) {
							final Salle salle = findGroup(group);
							if (salle != null) {
								markers.add(salle);
							}
						}
					}
					cpl.setMarkers(markers);
					return cpl;
				}
			}
		}
		return null;
	}

	@Override
	public final ArrayList<Salle> getScreensForCpl(final EncodedText cplId) {
		final ArrayList<Salle> res = new ArrayList<>();
		if (cplElements == null || cplElements.isEmpty()) {
			getCplList(false);
		}
		if (cplElements != null) {
			// Unlike getCpl, every element with a matching id contributes, so duplicate ids can
			// add the same screen twice.
			for (final ListElementCPL el : cplElements) {
				if (el.getIdCPL().equals(cplId.getText())) {
					final ArrayList<String> groups = el.getScreensSource();
					for (final String group2 : groups) {
						final Salle screen = findGroup(group2);
						if (screen != null) {
							res.add(screen);
						}
					}
				}
			}
		}
		return res;
	}

	@Override
	public final ArrayList<ServerConfig> getCplResources(final EncodedText cplId) {
		final ArrayList<ServerConfig> res = new ArrayList<>();
		if (cplElements == null || cplElements.isEmpty()) {
			getCplList(false);
		}
		if (cplElements != null) {
			for (final ListElementCPL el : cplElements) {
				if (el.getIdCPL().equals(cplId.getText())) {
					final ArrayList<String> libraries = el.getLibrariesSource();
					for (final String library : libraries) {
						final ServerConfig config = findContent(library);
						if (config != null) {
							res.add(config);
						}
					}
				}
			}
		}
		return res;
	}

	@Override
	public final ArrayList<String> getSplIdsWithPack(final BinaryValue splId) {
		final ArrayList<String> res = new ArrayList<>();
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/playlist?token="
					+ token
					+ "&command=getSPLidWithPack&splId="
					+ splId.toString());

			String reply = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			// A TypeToken subclass is needed because erasure hides ArrayList<ValeurRetour> at
			// runtime and Gson needs the full generic Type.
			final Type typeCpl = new ValeurRetourListTypeToken(this).getType();
			final ArrayList<ValeurRetour> cpl = gson.fromJson(reply, typeCpl);
			// A null parse result makes this loop throw; the catch then returns whatever was added
			// so far, here nothing.
			for (final ValeurRetour element : cpl) {
				res.add(element.getRetour());
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token == null ? "null" : "***") + " command=getSPLidWithPack splId=" + splId.toString() + " " + e.getMessage());
		}
		return res;
	}

	@Override
	public final ArrayList<Salle> getScreensForSpl(final BinaryValue splId) {
		// Reads only cached lists with no refresh, so results depend on earlier loads of
		// splElements and intermissions.
		final Vector<ListElementSPL> inters = new Vector<>();
		final ArrayList<Salle> res = new ArrayList<>();
		if (this.splElements != null) {
			inters.addAll(this.splElements);
		}
		if (this.intermissions != null) {
			inters.addAll(this.intermissions);
		}

		for (final ListElementSPL el : inters) {
			if (el.getSPLid().equals(splId.toString())) {

				final ArrayList<String> groups = el.getScreensSource();
				for (final String group : groups) {
					final Salle screen = findGroup(group);
					if (screen != null) {
						res.add(screen);
					}
				}
			}
		}
		return res;
	}

	@Override
	public final ArrayList<ServerConfig> getSplResources(final BinaryValue splId) {
		final ArrayList<ServerConfig> res = new ArrayList<>();
		if (splElements != null) {
			for (final ListElementSPL el : splElements) {
				if (el.getSPLid().equals(splId.toString())) {
					final ArrayList<String> vaults = el.getLibrariesSource();
					for (final String vault : vaults) {
						final ServerConfig config = findContent(vault);
						if (config != null) {
							res.add(config);
						}
					}
				}
			}
		}
		// Both lists are searched without de-duplication; an SPL present in both contributes its
		// libraries twice.
		if (splCache != null) {
			for (final ListElementSPL el : splCache) {
				if (el.getSPLid().equals(splId.toString())) {
					final ArrayList<String> vaults = el.getLibrariesSource();
					for (final String vault : vaults) {
						final ServerConfig config = findContent(vault);
						if (config != null) {
							res.add(config);
						}
					}
				}
			}
		}

		return res;
	}

	@Override
	public final String getInventoryValue(final ServerTarget target, final EncodedText cplId) {
		// Lazily fills both caches, keeping the returned lists in the fields.
		if (cplInventories == null || cplInventories.isEmpty()) {
			cplInventories = this.fetchCplInventories();
		}
		if (cplElements == null || cplElements.isEmpty()) {
			cplElements = this.getCplList(false);
		}
		if (cplInventories != null) {
			for (final CPLinventory inv : cplInventories) {
				// Matching depends on the runtime type of the target. ServerConfig is compared to
				// the library id and Salle to the screen id, so any other ServerTarget never
				// matches.
				if ((target instanceof ServerConfig
						&& inv.getLibraryId() != null
						&& inv.getLibraryId().equals(target.getName2()))
					|| (target instanceof Salle
						&& inv.getScreenId() != null
						&& inv.getScreenId().equals(target.getName2()))) {

					final ArrayList<ListElementCPLInventory> inventories = inv.getListCpl();
					// The first inventory for the target that lists the CPL decides the value;
					// null means no inventory entry was found.
					for (final ListElementCPLInventory iteminv : inventories) {
						if (cplId.getText().equals(iteminv.getIdCPL())) {
							return iteminv.getCplPath();
						}
					}
				}
			}
		}

		return null;
	}

	@Override
	public final String getSplTitle(final BinaryValue splId) {
		if (splElements != null) {
			for (final ListElementSPL el : splElements) {
				if (el.getSPLid().equals(splId.toString())) {
					return el.getTitle();
				}
			}
		}
		if (splCache != null) {
			for (final ListElementSPL el : splCache) {
				if (el.getSPLid().equals(splId.toString())) {
					return el.getTitle();
				}
			}
		}
		if (this.splCache2 != null) {
			for (final ListElementSPL el : this.splCache2) {
				if (el.getSPLid().equals(splId.toString())) {
					return el.getTitle();
				}
			}
		}
		if (this.intermissions != null) {
			for (final ListElementSPL el : this.intermissions) {
				if (el.getSPLid().equals(splId.toString())) {
					return el.getTitle();
				}
			}
		}
		return null;
	}

	@Override
	public final ArrayList<String> getSplTitlesWithPack(final BinaryValue splId) {
		final ArrayList<String> res = new ArrayList<>();
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/playlist?token="
					+ token
					+ "&command=getSPLtitleWithPack&splId="
					+ splId.toString());

			String reply = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			final Type typeCpl = new ValeurRetourListAltTypeToken(this).getType();
			final ArrayList<ValeurRetour> cpl = gson.fromJson(reply, typeCpl);
			for (final ValeurRetour element : cpl) {
				res.add(element.getRetour());
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token == null ? "null" : "***") + " command=getSPLtitleWithPack splId=" + splId.toString() + " " + e.getMessage());
		}
		return res;
	}

	@Override
	public final ArrayList<String> getSplTitlesWithCpl(final EncodedText cplId) {
		final ArrayList<String> res = new ArrayList<>();
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/playlist?token="
					+ token
					+ "&command=getSPLtitleWithCPL&cplId="
					+ cplId.toString());

			String reply = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			final Type typeCpl = new ValeurRetourListSecondTypeToken(this).getType();
			final ArrayList<ValeurRetour> cpl = gson.fromJson(reply, typeCpl);
			for (final ValeurRetour element : cpl) {
				res.add(element.getRetour());
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token == null ? "null" : "***") + " command=getSPLtitleWithCPL cplId=" + cplId.toString() + " " + e.getMessage());
		}
		return res;
	}

	@Override
	public final String getSplGroupName(final ServerConfig server, final BinaryValue splId) {
		if (splElements != null) {
			for (final ListElementSPL el : splElements) {
				if (el.getSPLid().equals(splId.toString())) {
					final ArrayList<String> servers = el.getLibrariesSource();
					// Returns the description of the first SPL with this id whose libraries
					// include the server's name; it is null when none does.
					if (servers.contains(server.getName2())) {
						return el.getLibraryPath();
					}
				}
			}
		}
		return null;
	}

	@Override
	public final Vector<ChannelItem> getSplsForScreen(final Salle screen) {
		// Always queries the server and leaves the cached SPL lists untouched. Kind is not copied,
		// unlike getSplsByScreen.
		final Vector<ChannelItem> res = new Vector<>();
		try {
			if (token == null) {
				this.login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL(
				"https://"
					+ host
					+ ":"
					+ port
					+ "/tabletWebService/"
					+ "tmsFunctions/playlist?token="
					+ token
					+ "&command=getSPLsChilds&screenId="
					+ screen.getName2());

			String reply = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			// Parsed as a Vector, matching the element type iterated below; another TypeToken
			// subclass is used for the same erasure reason.
			final Type typeCpl = new ListElementSplVectorCopyTypeToken(this).getType();
			final Vector<ListElementSPL> cpl = gson.fromJson(reply, typeCpl);
			for (final ListElementSPL spl : cpl) {
				ChannelItem channel = new ChannelItem(new BinaryValue(spl.getSPLid()), spl.getTitle());
				channel.setTimeout(spl.getDuration());
				channel.setVisible(spl.is3DPlaylist());
				channel.setOnline(spl.is4KPlaylist());
				channel.setDescription(spl.getLibraryPath());
				channel.setSelected(spl.isPack());
				channel.setIndex(spl.getMinimumAge());
				channel.setLabel(spl.getPlaylistFormat());
				channel.setEnabled(spl.isPlaylistTemplate());
				channel.setPrimary(spl.isIntermissionPack());
				channel.setAlias(spl.getPlaylistAudio());
				channel.setFolder(spl.getCaisseId());
				GenericPack gp = spl.getGenericPack();
				if (gp != null) {
					channel.setPanel(new TicketData(
						gp.getPackCategoryId(),
						gp.getScreenNumber(),
						gp.is3DMovie(),
						gp.getIdMovie(),
						gp.getDateStartWeek(),
						gp.getDateEndWeek(),
						gp.getMinimumAge(),
						gp.getCinemediaIds(),
						gp.getStartTimeSlot(),
						gp.getEndTimeSlot(),
						gp.getCriteriaScreen(),
						gp.getHypervisorMediaId(),
						gp.getHypervisorMediaName(),
						gp.getHypervisorMediaList(),
						gp.isHypervisorMediaListExcluded(),
						gp.getHypervisorMediaCategory(),
						gp.getCriteriaSelectedDay()));
				}
				res.add(channel);
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token == null ? "null" : "***") + " command=getSPLsChilds screenId=" + screen.getName2() + " " + e.getMessage());
		}
		return res;
	}

// Client for the playlist, content and screen requests sent to the tablet web service.
    // Returns the child spl ids of an spl for a screen
    @Override
    public final ArrayList<BinaryValue> getChildSplIdsByScreen(BinaryValue value, Salle screen, boolean includeWeischer) {

        ArrayList<BinaryValue> returnList = new ArrayList<BinaryValue>();

        // Any failure, including no token, a network error or a malformed reply, is only logged.
        // The caller then gets an empty list, so "no children" and "request failed" look the same.
        try { // Return list of spl/directory id from array received from url
            // The token is fetched lazily, and login() may leave it null. The second check turns
            // that into an exception, so the request is never sent without a token.
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The boolean is concatenated as the literal "true" or "false".
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getSPLsChildsIdByScreen&screenId=" + screen.getName2() + "&splId=" + value.toString() + "&includeWeischer=" + includeWeischer);
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();

            // do json processing
            ArrayList<ValeurRetour> sls = gson.fromJson(resp, (new ValeurRetourListThirdTypeToken(this)).getType());
            for (ValeurRetour valeurRetour : sls) {
                returnList.add(new BinaryValue(valeurRetour.getRetour()));
            }
        } catch (Exception e) {
            // add logs
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=getSPLsChildsIdByScreen screenId=" + screen.getName2() + "splId=" + value.toString() + " " + e.getMessage());
        }

        return returnList;
    }

    @Override
    public final ArrayList<BinaryValue> getChildSplIds(BinaryValue value) {

        ArrayList<BinaryValue> returnList = new ArrayList<BinaryValue>();

        try { // Return list of spl/directory id from array received from url

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The splId is inserted as its toString() text without URL encoding.
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getSPLsChildsId&splId=" + value.toString());
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();

            // do json processing
            ArrayList<ValeurRetour> sls = gson.fromJson(resp, (new ValeurRetourListFourthTypeToken(this)).getType());
            for (ValeurRetour valeurRetour : sls) {
                returnList.add(new BinaryValue(valeurRetour.getRetour()));
            }
        } catch (Exception e) {
            // add logs
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=getSPLsChildsId splId=" + value.toString() + " " + e.getMessage());
        }

        return returnList;
    }

    // Return true if deleted successfully
    @Override
    public final boolean deleteSplByTitle(String filePath) {
        try {

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The title is URL-encoded as UTF-8 so spaces and '&' do not split the query. For
            // example, "a b&c" is sent as "a+b%26c".
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteSPL&splTitle=" + URLEncoder.encode(filePath, "UTF-8"));
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();

            // do json processing
            ValeurRetour valeurRetour = gson.fromJson(resp, ValeurRetour.class);
            // Only an explicit NOK counts as failure. Any other retour value is treated as a
            // successful delete.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                return false;
            }

            // reload spl list
            getSplList(true);
            fetchPacks(true);
            getModeleList(true);
            return true;
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteSPL splTitle=" + filePath + " " + e.getMessage());
        }
        return false;
    }

    @Override
    public final void deleteSplLibrary(ServerConfig config, String filePath) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteSPLlibrary&libraryId=" + config.getName2() + "&splPath=" + URLEncoder.encode(filePath, "UTF-8"));
            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            // reload spl list
            getSplList(true);
            fetchPacks(true);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteSPLlibrary libraryId=" + config.getName2() + " splPath=" + filePath + " " + e.getMessage());
        }
    }

    @Override
    public final void deleteSplById(BinaryValue value) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteSPLById&splId=" + value.toString());

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            // reload spl list
            getSplList(true);
            fetchPacks(true);
            getModeleList(true);
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteSPLById splId=" + value.toString() + " " + e.getMessage());
        }
    }

    @Override
    public final ArrayList<Salle> getScreensForSpl2(BinaryValue value) {

        ArrayList<Salle> returnList = new ArrayList<Salle>();

        try { // Return list of screens from array received from url

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getScreensGenericSPL&splId=" + value.toString());
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();

            // do json processing
            ArrayList<Screen> sls = gson.fromJson(resp, (new ScreenListTypeToken(this)).getType());
            // Each screen becomes a Salle bound to this client, keeping its id, screen number,
            // referent-macro flag and server type.
            for (Screen screen : sls) {
                returnList.add(
                        new Salle(
                                screen.getId(),
                                screen.getScreenNumber(),
                                screen.isReferentMacro(),
                                this,
                                screen.getServerType()
                        )
                );
            }
        } catch (Exception e) {
            // add logs
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=getScreensGenericSPL splId=" + value.toString() + " " + e.getMessage());

        }

        return returnList;
    }

    @Override
    public final void deleteGenericSplByScreen(BinaryValue value, Salle screen) {
        try { // Send spl/directory id for screen using ws

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The reply is ignored, and no cache is reloaded after this call.
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteGenericSPLByScreen&splId=" + value.toString() + "&screenId=" + screen.getName2());

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteGenericSPLByScreen splId=" + value.toString() + " screenId=" + screen.getName2() + " " + e.getMessage());

        }
    }

    @Override
    public final boolean isParentPresentInServer(BinaryValue value, Salle screen) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=isParentPresentInServer&splId=" + value.toString() + "&screenId=" + screen.getName2());

            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();
            ValeurRetour valeurRetour = gson.fromJson(resp, ValeurRetour.class);
            // Any retour other than NOK means the parent is present. A failed request returns
            // false, the same as "absent".
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=isParentPresentInServer splId=" + value.toString() + " screenId=" + screen.getName2() + " " + e.getMessage());

        }
        return false;
    }

    @Override
    public final void deleteSplInventory(BinaryValue value, Salle screen) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=deleteSPLinventory&splId=" + value.toString() + "&screenId=" + screen.getName2());
            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            // reload spl list
            getSplList(true);
            // The main view is refreshed only when a MainTMS is attached. Otherwise only the SPL
            // cache is reloaded.
            if (mainTms != null) {
                mainTms.refreshView();
            }
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=deleteSPLinventory splId=" + value.toString() + " screenId=" + screen.getName2() + " " + e.getMessage());
        }

    }

    @Override
    public final BinaryValue getSplParent(BinaryValue value) {
        try {

            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getSPLParent&splId=" + value.toString());
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            Gson gson = new Gson();
            ValeurRetour valeurRetour = gson.fromJson(resp, ValeurRetour.class);
            // Null means either "no parent" (NOK) or a failed request. Callers cannot tell the two
            // apart.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                return null;
            }
            // On success the retour text itself is the parent SPL id.
            return new BinaryValue(valeurRetour.getRetour());
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=getSPLParent splId=" + value.toString() + " " + e.getMessage());
            return null;
        }
    }

    @Override
    public final void deleteCplInventory(EncodedText encodedText, Salle screen) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // The cplId is inserted as the raw EncodedText text. Only path parameters are
            // URL-encoded in this class.
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=deleteCPLinventory&cplId=" + encodedText.getText() + "&screenId=" + screen.getName2());

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            getCplList(true);
            // The inventory list is emptied before refetching, so no entry from before the
            // deletion is kept alongside the new data.
            cplInventories.clear();
            fetchCplInventories();
            if (mainTms != null) {
                mainTms.refreshView();
            }
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content command=deleteCPLinventory cplId=" + encodedText.getText() + " screenId=" + screen.getName2() + " " + e.getMessage());
        }
    }

    @Override
    public final void deleteCplLibraryInventory(EncodedText encodedText, ServerConfig config) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=deleteCPLlibraryInventory&cplId=" + encodedText.getText() + "&libraryId=" + config.getName2());

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);

            // This refreshes the CPL list and inventories but not the main view, unlike
            // deleteCplInventory.
            getCplList(true);
            cplInventories.clear();
            fetchCplInventories();
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content command=deleteCPLlibraryInventory cplId=" + encodedText.getText() + " libraryId=" + config.getName2() + " " + e.getMessage());
        }

    }

    @Override
    public final void deleteCplLibrary(ServerConfig config, String filePath) {
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=deleteCPLlibrary&libraryId=" + config.getName2() + "&cplPath=" + URLEncoder.encode(filePath, "UTF-8"));
            // call ws and extract message body
            String resp = HttpUtil.fetchTextWithToken(uri, this);
            ValeurRetour valeurRetour = (new Gson()).fromJson(resp, ValeurRetour.class);
            // NOK becomes an exception so that it reaches the log. Its message is null, so the log
            // line ends with "null".
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                throw new Exception();
            }
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content command=deleteCPLlibrary libraryId=" + config.getName2() + " cplPath=" + filePath + " " + e.getMessage());
        }

    }

    @Override
    public final ContentCode getTag(String id) {
        // manage entraction macro

        if (ContentCode.errorCode.equals(id)) {
            return new ContentCode(ContentCode.errorCode, Messages.getUserManagementMessage("LBL_BALISE_ENTRACTE"), true);
        }

        // The tag list is loaded on first use. If the server returns no tags, every call fetches
        // the list again.
        if (tags == null || tags.isEmpty()) {
            tags = getTagList(true);
        }

        for (Tag tag : tags) {
            Tag compo = tag;
            if (compo.getStrTagId().equals(id)) {
                return new ContentCode(compo.getStrTagId(), compo.getStrName(), compo.getBlnSelect());
            }
        }
        // Null means the id matched no tag.
        return null;
    }

    @Override
    public final Vector<Composition2> getRootElements() {
        Vector<Composition2> compositions = new Vector<Composition2>();
        for (Composition2 composition : getCplsFor(null, false, false)) {
            Composition2 composition2 = composition;
            // Only the features (kind 1) are roots.
            if (composition2.getDetails().getKind() == 1) {
                compositions.add(composition2);
            }
        }
        return compositions;
    }

    // Updates the name of the screen light-on macro on the server
    @Override
    public final void renameMacro(MacroBinding oldMacro, MacroBinding newMacro) {
        String oldMacroName = "";
        String newMacroName = "";
        try {
            if (token == null) {
                login();
            }

            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // A missing macro is sent as an empty name rather than being left out of the query.
            if (oldMacro != null) {
                oldMacroName = oldMacro.getMacro().getKey();
            }
            if (newMacro != null) {
                newMacroName = newMacro.getMacro().getKey();
            }

            // Both names are URL-encoded as UTF-8 so spaces and symbols in macro names stay inside
            // their parameter.
            URL uri = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=MajMacroScreenLightOn&" + "macroOldName=" + URLEncoder.encode(oldMacroName, "UTF-8") + "&macroNewName=" + URLEncoder.encode(newMacroName, "UTF-8"));

            // call ws and extract message body
            HttpUtil.fetchTextWithToken(uri, this);
            // The cached macro list is dropped only after the server call succeeds. Code reading
            // macros must cope with null.
            macros = null;
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist command=MajMacroScreenLightOn macroOldName=" + oldMacroName + " macroNewName=" + newMacroName + " " + e.getMessage());
        }
    }

// Client of the tablet web service: playlists, screen inventories and cinema media lookups.
	@Override
	public final void savePlaylist(String splId,String splTitle,ShowInfo2 contenuSPL,String SPLxml,byte byteTypePlaylist,boolean blnDolbySrc){
		String contenuSPLJson="";
		try{
			// Log in lazily. The second check covers a login that left no token, and the exception
			// ends in the logging catch block.
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			Vector<SPLelementTMS> SPLelT=new Vector<SPLelementTMS>();
			for(ScheduleRow jl : contenuSPL.getEntries()){
				String groupId=null;
				if (jl.getHolder()!=null&&jl.getHolder().getValue()!=null){groupId=jl.getHolder().asText();}
				String contentId=null;
				if (jl.getPayload()!=null){contentId=jl.getPayload().getText();}
				String picture=null;
				if (jl.getKey()!=null){picture=jl.getKey().toString();}
				SPLelementTMS spl=new SPLelementTMS(groupId,jl.getTitle(),contentId,jl.isHidden(),jl.getKind(),picture,jl.getSubKind(),jl.getStartTime(),jl.getEndTime(), jl.getDuration(),jl.getRank(),jl.getStamp(),jl.isFlagged(),jl.isSelected(),jl.getLabel(),jl.getSubtitle(),jl.isMarked());
				spl.setIntermissionPackElement(jl.isForced());
				spl.setSaveElement(jl.isVisible());
				spl.setIntermissionPackOffsetKindStart(jl.isExpanded());
				spl.setIntermissionPackContentOffsetResume(jl.getBound());
				spl.setOffsetIntermissionPack(jl.getLimit());
				spl.setStartSessionSlot(jl.isLocked());
				SPLelT.add(spl);
			}
			GenericPack packData = null;
			{TicketData jl=contenuSPL.getContext();
			if (jl!=null){
				packData=new GenericPack(jl.getCode(), jl.getNumber(), jl.isEnabled(), jl.getLabel(), jl.getStartDate(), jl.getEndDate(), jl.getDuration(), jl.getSubtitle(), jl.getStartTime(), jl.getEndTime(), jl.getLanguage(), jl.getChannel(), jl.getFormat(), jl.getComment(), jl.getReference());
			}}
			SPLcontent contenu=new SPLcontent(SPLelT,contenuSPL.getTitle(),contenuSPL.getFormat(),contenuSPL.isReady(),contenuSPL.isApproved(),contenuSPL.getHint(),contenuSPL.getComment(),contenuSPL.getDuration(),contenuSPL.getExtra(),contenuSPL.getCount(),packData,contenuSPL.getNote(),contenuSPL.isFlagged(),contenuSPL.isLocked(),contenuSPL.isEnabled(),contenuSPL.isHidden(),contenuSPL.isVisible());
			contenu.setAmbientMusicDelay(contenuSPL.getIndex());
			contenu.setAmbientMusicName(contenuSPL.getLanguage());
			contenu.setMediaId(contenuSPL.getPath());
			contenu.setMoviePosition(contenuSPL.getPrimaryLevel());
			contenu.setShortPosition(contenuSPL.getSecondaryLevel());
			contenu.setTagPosition(contenuSPL.getTertiaryLevel());
			contenu.setTicketingId(contenuSPL.getSignature());
			contenu.setPlaylistWeischer(contenuSPL.isVisible());
			contenu.setFormat(contenuSPL.getAlias());
			contenu.setLanguage(contenuSPL.getCode());
			contenu.setHeadofficeOrigin(contenuSPL.isExported());
			contenu.setModificationdate(contenuSPL.getDate());
			// The type token fixes the generic type Gson uses to serialise the content.
			Type lType=new SplContentCopyTypeToken(this).getType();
			Gson gson = new Gson();
			contenuSPLJson = gson.toJson(contenu,lType);
			// The title and XML are URL-encoded for the form body. The JSON is inserted as built.
			String toPost="token="+token+"&command=saveSPL&splId="+splId+"&splTitle="+URLEncoder.encode(splTitle, "UTF-8")+"&contenuSPL="+contenuSPLJson+"&SPLxml="+URLEncoder.encode(SPLxml, "UTF-8")+"&byteTypePlaylist="+byteTypePlaylist+"&blnDolbySrc="+blnDolbySrc;
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist");
			HttpUtil.postText(url,new String(toPost));
			// The local list for the saved playlist type is refreshed: 0 for SPLs, 1 for packs, 2
			// for models. Other values refresh nothing.
			if (byteTypePlaylist==(byte) 0){
				getSplList(true);
			}else if (byteTypePlaylist==(byte) 1){
				fetchPacks(true);
			}else if (byteTypePlaylist==(byte) 2){
				getModeleList(true);
			}
		}catch (Exception e) {
			// The token is masked in the log. All other request values are written as sent.
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=saveSPL splId="+splId+" splTitle="+splTitle+" contenuSPL="+contenuSPLJson+" SPLxml="+SPLxml+" byteTypePlaylist="+byteTypePlaylist+" blnDolbySrc="+blnDolbySrc+" "+e.getMessage());
		}
	}
	
	@Override
	public final boolean isSplOnScreen(BinaryValue splId,ServerTarget server){
		// The locally held SPL list is checked first. For a Salle or ServerConfig match, the
		// answer comes from the screen or library lists without a request. Any other server type
		// falls through to the remote query.
		for (ListElementSPL spl:splElements){
			if (spl.getSPLid().equals(splId.toString())){
				if (server instanceof Salle){
					ArrayList<String> salles=spl.getScreensSource();
					if (salles.contains(server.getName2())){
						return true;
					}else{
						return false;
					}
				}
				if (server instanceof ServerConfig){
					ArrayList<String> serv=spl.getLibrariesSource();
					if (serv.contains(server.getName2())){
						return true;
					}else{
						return false;
					}
				}
			}
		}
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=splExist&splId="+splId.toString()+"&screenId="+server.getName2());
			String text=HttpUtil.fetchTextWithToken(url,this);
			Gson gson = new Gson();
			ValeurRetour retourEJB = gson.fromJson(text, ValeurRetour.class);
			// Any answer other than NOK counts as present. A failed request returns false below.
			if (ValeurRetour.NOK.equals(retourEJB.getRetour())){
				return false;
			}else{
				return true;
			}
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=splExist splId="+splId.toString()+" screenId="+server.getName2()+" "+e.getMessage());
		}
		return false;
	}
	
	@Override
	public final Vector<String> getPackNames(String videoFormat){
		Vector<String> names = new Vector<String> ();
		// Packs without panel data are skipped. The rest are kept when their code equals the
		// requested video format.
		Vector<ChannelItem> auxvals = getPacks(null,false,false);
		for (ChannelItem item:auxvals){
			TicketData data = item.getPanel();
			if (data!=null && data.getCode().equals(videoFormat)){
				names.add(item.getName());			
			}
		}
		return names;
	}
	
	@Override
	public final Vector<String> getAvailableDcpNames(ContentCode videoType,int screenNumber,boolean is3dPlanned,String movieDisplayName,Date filterDateB,Date filterDateE,int mediaOwnerId, ArrayList<String> sonyCodes) {
		Vector<String> list = new Vector<String>();
		Vector<String> cinemediaList = new Vector<String>();
		Vector<ChannelItem> auxvals = getPacks(null,false,false);
		Vector<ChannelItem> auxvals2 = getSchedules();
		if (auxvals2!=null){
			// Schedules are appended after the packs, so packs come first in the returned order.
			auxvals.addAll(auxvals2);
		}
		// Only the time of day from filterDateB is used for the session time window.
		Time sqlFilterTimeB=HypervisorDao.toSqlTime(filterDateB);
		for (ChannelItem item:auxvals){
			TicketData data = item.getPanel();
			// A pack matches when its code equals the requested type. Screen number 0 matches any
			// screen. A disabled flag matches either 3D value. A null label matches any movie.
			// Null start or end dates leave that side open. A duration of -1 disables the
			// comparison with mediaOwnerId. The time-of-day window includes its start and excludes
			// its end.
			if (data!=null && videoType!=null && data.getCode()!=null
					&&data.getCode().equals(videoType.getCode())
					&& (data.getNumber()==0 || data.getNumber()==screenNumber)
					&& (!data.isEnabled() || data.isEnabled()==is3dPlanned)
					&& (data.getLabel()==null || data.getLabel().equals(movieDisplayName))
					&& (data.getStartDate()==null || data.getStartDate().compareTo(filterDateB)<=0)
					&& (data.getEndDate()==null || data.getEndDate().compareTo(filterDateE)>=0)
					&& (data.getDuration()==-1 || data.getDuration()<=mediaOwnerId)
					&& (data.getStartTime()==null || data.getEndTime()==null
					|| (data.getStartTime().before(sqlFilterTimeB)||data.getStartTime().equals(sqlFilterTimeB)) &&data.getEndTime().after(sqlFilterTimeB))
			){
				String filmAlch=data.getSubtitle();
				// Packs with a non-empty subtitle are kept only if the remote service lists this
				// movie. Packs without one are accepted directly.
				if (filmAlch!=null&&!filmAlch.isEmpty()){
					try{
						String result=null;
						// Cached lookups are reused for 1*60*1000 = 60000 ms. An older entry
						// triggers a new request. The cache is static, so every instance shares
						// it.
						if (cinemediaCacheTime.get(filmAlch)!=null&&((System.currentTimeMillis()-cinemediaCacheTime.get(filmAlch))<(1*60*1000))){//1minute
							result = cinemediaCache.get(filmAlch);
						}else {
							SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
							// The dates are formatted in the default time zone without an offset.
							URL url =new URL("https://media-search.example/WebServiceMedia/mediaWS/searchDcpUuids?idsFilmCDS="+URLEncoder.encode(filmAlch, "UTF-8")+"&numeroSalle="+screenNumber+"&film3d="+(is3dPlanned?"1":"0")+"&filmId="+movieDisplayName+"&dateDebut="+sdf.format(filterDateB)+"&dateFin="+sdf.format(filterDateE)+"&ageMin="+mediaOwnerId+"&nomPack="+URLEncoder.encode(item.getName(), "UTF-8")+"&nomFilm="+URLEncoder.encode(getNameFor(new EncodedText(movieDisplayName)),"UTF-8")+MediaLibraryPanel.getLicenseParams(mainTms));
							try{
								result=HttpUtil.fetchTextUtf8(url, 60000);
								cinemediaCache.put(filmAlch,result);
								cinemediaCacheTime.put(filmAlch,System.currentTimeMillis());
								LogManager.logTest("****Cinemedia**** "+url.toString()+" : OK : "+result);
							}catch(Exception e){
								LogManager.logTest("****Cinemedia**** "+url.toString()+" ERROR : "+e.getMessage());
								e.printStackTrace();
								// A failed request leaves the cache untouched, so the next call
								// tries again.
								result=null;
							}
						}
						if (result!=null && !result.isEmpty()){
							// The response is a pipe-separated list. The pipe is escaped because
							// split takes a regex. The pack counts only when movieDisplayName
							// appears as an exact element.
							String listDcpCinemedia[]=result.split("\\|");
							List<String> dcpCinemedia=Arrays.asList(listDcpCinemedia);
							if (dcpCinemedia.contains(movieDisplayName)){
								cinemediaList.add(item.getName());
							}
						}
					}catch (Exception ex) {
						HypervisorDao.showError(ex, null);
					}
				}else {
					list.add(item.getName());
				}
			}
		}
		// If at least one pack was confirmed by the remote lookup, only those packs are returned.
		// Packs added without a lookup are then dropped.
		if (!cinemediaList.isEmpty()){
			return cinemediaList;
		}else {
			return list;
		}
	}

	/**
	 * Empties both the values and their timestamps, so the next lookup for every film goes to the
	 * service.
	 */
	public static void clearCinemediaCache() {
		cinemediaCache.clear();
		cinemediaCacheTime.clear();
	}
	
	@Override
	public final String getNameFor(EncodedText movieDisplayName) {
		// Returns the name of the first CPL whose owner text equals the given text, or null when
		// none matches.
		Vector<Composition2> myElements = getCplsFor(null, false, false);
		Iterator<Composition2> elementsCPL_it = myElements.iterator();
		while(elementsCPL_it.hasNext()){
			Composition2 elementCPL = elementsCPL_it.next();
			if (elementCPL.getOwner().getText().equals(movieDisplayName.getText())){
				return elementCPL.getName();
			}
		}
		return null;
	}
	@Override
	public final ServerTarget selectInventoryTarget(EncodedText movieDisplayName,ServerTarget sourceServer,boolean satelliteTo,ServerTarget specialBookerFor){
		// Inventories are loaded on first use and reloaded only while the list is null or empty.
		if (cplInventories==null || cplInventories.isEmpty()){
			cplInventories = fetchCplInventories();
		}
		ServerTarget destServer = null;
		ArrayList<ServerTarget> screenList = new ArrayList<ServerTarget>();
		Iterator<CPLinventory> i = cplInventories.iterator();
		while(i.hasNext()){
			CPLinventory clpInv = i.next();
			if (clpInv.getLibraryId()!=null && !"".equals(clpInv.getLibraryId())){
				Iterator<ListElementCPLInventory> i2 = clpInv.getListCpl().iterator();
				while(i2.hasNext()){
					ListElementCPLInventory curCpl = i2.next();
					if (curCpl.getIdCPL().equals(movieDisplayName.getText()) && curCpl.isValidContent()){
						ServerConfig server = findContent(clpInv.getLibraryId());
						// A library server using FTPS is a candidate only when it is the source
						// server itself. The server named by specialBookerFor is never a
						// candidate.
						if (!server.isUseFtps()||(sourceServer!=null && sourceServer.getName2().equals(server.getName2()))){
							if (specialBookerFor==null || !(specialBookerFor instanceof ServerConfig) || !((ServerConfig)specialBookerFor).getName2().equals(server.getName2())){
								screenList.add(server);
							}
						}
					}
				}
			}
		}
		if (!screenList.isEmpty()){
			// The source server is preferred when it is among the candidates. Otherwise the first
			// candidate in inventory order is used.
			if (sourceServer!=null && sourceServer instanceof ServerConfig){
				Iterator serverIt = (Iterator) screenList.iterator();
				while(serverIt.hasNext()){
					ServerConfig curServ = (ServerConfig) serverIt.next();
					if (curServ.getName2().equals(((ServerConfig)sourceServer).getName2())){
						destServer = curServ;
						break;
					}
				}
				if (destServer==null){
					destServer = screenList.get(0);
				}
			}else{
				destServer = screenList.get(0);
			}
		}
		// Screen inventories are searched only when no library server qualified. They are skipped
		// entirely when satelliteTo is true.
		if (destServer==null){
			Iterator<CPLinventory> i3 = cplInventories.iterator();
			while(i3.hasNext()){
				CPLinventory clpInv = i3.next();
				if (clpInv.getScreenId()!=null && !"".equals(clpInv.getScreenId())){
					Iterator<ListElementCPLInventory> i2 = clpInv.getListCpl().iterator();
					while(i2.hasNext()){
						ListElementCPLInventory curCpl = i2.next();
						if (curCpl.getIdCPL().equals(movieDisplayName.getText()) && curCpl.isValidContent() && !satelliteTo){
							destServer = findGroup(clpInv.getScreenId());
							if (specialBookerFor!=null && specialBookerFor instanceof Salle&&((Salle)specialBookerFor).getName2().equals(destServer.getName2())){
								// The excluded screen is discarded and the search continues with
								// the next CPL entry.
								destServer = null;
								continue;
							}
							// This leaves only the inner loop. Later inventories can still replace
							// destServer, so the last matching screen wins.
							break;
						}
					}
				}
			}
		}
		return destServer;
	}
	
	@Override
	public final ArrayList<BinaryValue> getChildSplIds2(BinaryValue splId) {
		ArrayList<BinaryValue> childsIds = new ArrayList<BinaryValue>();
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=getSPLsChildsIdByParent&splId="+splId.toString());
			String text=HttpUtil.fetchTextWithToken(url,this);
			Gson gson = new Gson();
			Type lType=new ValeurRetourListFifthTypeToken(this).getType();
			// The response is a JSON array. Each entry's retour value is one child SPL id.
			ArrayList<ValeurRetour> retourEJBList = (ArrayList<ValeurRetour>)gson.fromJson(text, lType);
			Iterator<ValeurRetour> it=retourEJBList.iterator();
			while(it.hasNext()){
				ValeurRetour retourEJB=it.next();
				childsIds.add(new BinaryValue(retourEJB.getRetour()));
			}
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=getSPLsChildsIdByParent splId="+splId.toString()+" "+e.getMessage());
		}
		// On any failure the list gathered so far is returned, usually empty.
		return childsIds;
	}

	@Override
	public final void addSplToScreen(BinaryValue splToInsert,Salle targetSalle) {
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=addSPLscreenInventory&screenId="+targetSalle.getName2()+"&splId="+splToInsert.toString());
			HttpUtil.fetchTextWithToken(url,this);
			// Reload the SPL list so later local lookups see the new screen assignment.
			getSplList(true);
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=addSPLscreenInventory screenId="+targetSalle.getName2()+" splId="+splToInsert.toString()+" "+e.getMessage());
		}
	}

	@Override
	public final void addChildSplToScreen(BinaryValue splToInsert,BinaryValue splId,Salle targetSalle) {
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=addSPLchildScreenInventory&screenId="+targetSalle.getName2()+"&splId="+splToInsert.toString()+"&parentSplId="+splId.toString());
			HttpUtil.fetchTextWithToken(url,this);
			// Reload the SPL list so the child's new screen assignment is visible locally.
			getSplList(true);
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=addSPLchildScreenInventory screenId="+targetSalle.getName2()+" splId="+splToInsert.toString()+" parentSplId="+splId.toString()+" "+e.getMessage());
		}
	}

	@Override
	public final void setParentPresentOnScreen(BinaryValue parentSplId,boolean blnpresent,Salle targetSalle) {
		try{
			if (token==null){login();}	
			if (token==null){throw new Exception("NO TOKEN");}
			URL url=new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&command=setParentPresentInServer&screenId="+targetSalle.getName2()+"&splId="+parentSplId.toString()+"&bPresent=true");
			HttpUtil.fetchTextWithToken(url,this);
			// Reload the SPL list after the server-side change.
			getSplList(true);
		}catch(Exception e){
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=setParentPresentInServer screenId="+targetSalle.getName2()+" splId="+parentSplId.toString()+" bPresent=true "+e.getMessage());
		}
	}

// Client of the tablet web service: each call logs in first when no token is held yet.
	@Override
	public final ArrayList<Composition2> listBlacks() {
		ArrayList<Composition2> ret = new ArrayList<>();
		try {
			if (token == null) {
				login();
			}
			// login() can leave the token null. The throw sends control to the catch, so the
			// caller gets the method's default result instead of a request without a token.
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token
					+ "&command=getListBlacks");
			String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
			ArrayList<ListElementCPL> lCpls = new Gson().fromJson(json,
					new ListElementCplListTypeToken(this).getType());
			for (ListElementCPL lCpl : lCpls) {
				CPLinfos cplInfos = lCpl.getCplInfos();
				ProgramLine cpl = new ProgramLine(new EncodedText(cplInfos.getCplId()), cplInfos.getTitle(),
						cplInfos.getDurationFrame(), cplInfos.getContentType(), cplInfos.getEditRate(),
						cplInfos.getPictureEncoding(), cplInfos.getPictureWidth(), cplInfos.getPictureHeight(),
						cplInfos.getPictureFormat(), cplInfos.getPictureEncryption(), (byte) 0, (byte) 0, null,
						cplInfos.isEncrypte());
				cpl.setWatched(cplInfos.is3D());
				cpl.setEndDate(cplInfos.getDateLogEndDate());
				cpl.setStartDate(cplInfos.getDateLogStartDate());
				cpl.setCount(cplInfos.getDistributorId());
				cpl.setPosition(cplInfos.getSize());
				Composition2 c2 = new Composition2(new EncodedText(lCpl.getIdCPL()), cpl);
				c2.setSelected(lCpl.isValidContent());
				c2.setTitle(lCpl.getCplPath());
				c2.setExcluded(lCpl.getPresentAssets());
				c2.setIncluded(lCpl.getReferenceAssets());
				c2.setTracks(lCpl.getDependanceCPL());
				ret.add(c2);
			}
		} catch (Exception e) {
			// Every failure, including a null list from Gson on an empty body, ends here and is
			// only logged. The caller gets whatever was added to ret before the failure, possibly
			// a partial list. The token is masked as "***" in the log.
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
							+ (token != null ? "***" : null) + " command=getListBlacks " + e.getMessage());

		}
		return ret;
	}

	@Override
	public final Date getLastTimePlayedCpl(EncodedText cplId, Salle screen) {
		Date lastPlayed = null;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token
					+ "&command=getLastTimePlayed&cplId=" + cplId.getText() + "&screenId=" + screen.getName2());
			String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
			ValeurRetour date = new Gson().fromJson(json, ValeurRetour.class);
			// The 'Z' is a quoted literal, not a zone pattern, and no zone is set. The text is
			// read in the JVM default zone, so "T14:30:00Z" becomes 14:30 local time. A new
			// formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			// A null or empty value means the content was never played, and the method returns
			// null. A null ValeurRetour throws here and also ends with null.
			if (date.getRetour() != null && !"".equals(date.getRetour())) {
				lastPlayed = sdf.parse(date.getRetour());
			}
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
					+ (token != null ? "***" : null)
					+ " command=getLastTimePlayed cplId=" + cplId.getText() + " screenId=" + screen.getName2() + " "
					+ e.getMessage());

		}
		return lastPlayed;
	}

	@Override
	public final Date getLastTimePlayedSpl(BinaryValue splId, Salle screen) {
		Date lastPlayed = null;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token
					+ "&command=getLastTimePlayed&splId=" + splId.toString() + "&screenId=" + screen.getName2());
			String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
			ValeurRetour date = new Gson().fromJson(json, ValeurRetour.class);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			if (date.getRetour() != null && !"".equals(date.getRetour())) {
				lastPlayed = sdf.parse(date.getRetour());
			}
		} catch (Exception e) {
			 fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token="+ (token != null ? "***" : null) +
					 " command=getLastTimePlayed splId="+ splId.toString() +" screenId="+ screen.getName2() +" "+ e.getMessage());
		}
		return lastPlayed;
	}

	@Override
	public final void deleteCplFromLibrary(EncodedText cplId, ServerConfig lib, String currentPath) {
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			// Only cplPath is URL-encoded, as UTF-8. The ids and library name are appended as they
			// are.
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token
					+ "&command=deleteCPLlibraryInventoryWithPath&cplId=" + cplId.getText()
					+ "&libId=" + lib.getName2() + "&cplPath="
					+ URLEncoder.encode(currentPath, "UTF-8"));
			// The response body is ignored, so the caller cannot tell success from failure. Errors
			// appear only in the log.
			fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
					+ (token != null ? "***" : null)
					+ " command=deleteCPLlibraryInventoryWithPath cplId=" + cplId.getText() + " lib="
					+ lib.getName2() + " cplPath=" + currentPath + " "
					+ e.getMessage());
		}
	}

	@Override
	public final void deleteSplFromLibrary(BinaryValue splId, ServerConfig lib) {
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token
					+ "&command=deleteSPLlibraryInventory&splId=" + splId.toString() + "&libId=" + lib.getName2());
			fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token != null ? "***" : null) + " command=deleteSPLlibraryInventory splId="
					+ splId.toString() + " lib=" + lib.getName2() + " " + e.getMessage());

		}
	}

	@Override
	public final Vector<ChannelItem> getPlaylistsForCpl(EncodedText cplId) {
		Vector<ChannelItem> lPlaylists = new Vector<>();
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token
					+ "&command=getPlaylistsWithContent&cplId=" + cplId.getText());
			String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
			// This local shadows the splElements field, so the cached field is not changed by this
			// call.
			Vector<ListElementSPL> splElements = new Gson().fromJson(json,
					new ListElementSplVectorSecondTypeToken(this).getType());
			for (ListElementSPL splElt : splElements) {
				ChannelItem item = new ChannelItem(new BinaryValue(splElt.getSPLid()),
						splElt.getTitle());
				item.setTimeout(splElt.getDuration());
				item.setVisible(splElt.is3DPlaylist());
				item.setOnline(splElt.is4KPlaylist());
				item.setDescription(splElt.getLibraryPath());
				item.setSelected(splElt.isPack());
				item.setIndex(splElt.getMinimumAge());
				item.setLabel(splElt.getPlaylistFormat());
				item.setEnabled(splElt.isPlaylistTemplate());
				item.setPrimary(splElt.isIntermissionPack());
				item.setPrimary(splElt.isIntermissionPack());
				item.setAlias(splElt.getPlaylistAudio());
				item.setFolder(splElt.getCaisseId());
				GenericPack pack = splElt.getGenericPack();
				if (pack != null) {
					item.setPanel(new TicketData(pack.getPackCategoryId(), pack.getScreenNumber(),
							pack.is3DMovie(), pack.getIdMovie(), pack.getDateStartWeek(), pack.getDateEndWeek(),
							pack.getMinimumAge(), pack.getCinemediaIds(), pack.getStartTimeSlot(),
							pack.getEndTimeSlot(), pack.getCriteriaScreen(), pack.getHypervisorMediaId(),
							pack.getHypervisorMediaName(), pack.getHypervisorMediaList(),
							pack.isHypervisorMediaListExcluded(), pack.getHypervisorMediaCategory(),
							pack.getCriteriaSelectedDay()));
				}
				lPlaylists.add(item);
			}
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token=" + (token != null ? "***" : null) + " command=getPlaylistsWithContent cplId="
							+ cplId.getText() + " " + e.getMessage());

		}
		return lPlaylists;
	}

	@Override
	public final ShowInfo2 getSplContent(String playlistName,
			ArrayList<ServerTarget> conns) {
		// These are declared outside the try so the catch can log them. Each id is followed by
		// ";", so two screens give "s1;s2;". An empty or null conns sends empty screensId and
		// libsId parameters.
		String screensId = "";
		String libsId = "";
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			if (conns != null) {
				for (ServerTarget c : conns) {
					if (c instanceof Salle) {
						screensId += ((Salle) c).getName2() + ";";
					} else if (c instanceof ServerConfig) {
						libsId += ((ServerConfig) c).getName2() + ";";
					}
				}
			}
			// Only the playlist name is URL-encoded. screensId and libsId go into the query as
			// built.
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/playlist/splContent?token=" + token + "&splName="
					+ URLEncoder.encode(playlistName, "UTF-8") + "&screensId=" + screensId + "&libsId="
					+ libsId);
			String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
			SPLcontent splContent = new Gson().fromJson(json, new SplContentSecondTypeToken(this).getType());
			Vector<ScheduleRow> rows = new Vector<>();
			// Any of the three ids may be absent. A missing id stays null instead of being
			// wrapped.
			for (SPLelementTMS tms : splContent.getSPLelements()) {
				SerialValue serial = null;
				if (tms.getElementId() != null)
					serial = new SerialValue(tms.getElementId());
				BinaryValue spl = null;
				if (tms.getSPLid() != null)
					spl = new BinaryValue(tms.getSPLid());
				EncodedText cpl = null;
				if (tms.getCPLid() != null)
					cpl = new EncodedText(tms.getCPLid());
				ScheduleRow r = new ScheduleRow(serial, tms.getTexte(), tms.getElementType(), cpl,
						spl, tms.getDuration(), tms.getEditRate(), tms.isChild(),
						tms.getOffsetMacro(), tms.isMacroOffsetKindStart());
				r.setLabel(tms.getGenericPackId());
				r.setMarked(tms.isMovieSlot());
				r.setSelected(tms.isMissingInventory());
				r.setLastTime(tms.getTimeStartMacroExec());
				r.setStartTime(tms.getTimeStartElement());
				r.setSubtitle(tms.getMacroParameter());
				r.setSubKind(tms.getCPLtype());
				r.setLimit(tms.getOffsetIntermissionPack());
				r.setBound(tms.getIntermissionPackContentOffsetResume());
				r.setExpanded(tms.isIntermissionPackOffsetKindStart());
				r.setVisible(tms.isSaveElement());
				r.setForced(tms.isIntermissionPackElement());
				r.setLocked(tms.isStartSessionSlot());
				rows.add(r);
			}
			ShowInfo2 ShowInfo2 = new ShowInfo2(rows, splContent.getSPLid(),
					splContent.getDisplayMode(), splContent.getDurationSecondes(),
					splContent.getStartMovieSecondes());
			ShowInfo2.setCount(splContent.getMinimumAge());
			// The key comes from the cached splElements field, not from this response. If the
			// field is empty, the key stays unset. If several entries match, the last one wins.
			for (ListElementSPL spl : splElements) {
				if ((spl.getSPLid().equals(ShowInfo2.getTitle()))) {
					ShowInfo2.setKey(spl.getNote());
				}
			}
			GenericPack genericPackObj = splContent.getGenericPack();
			if (genericPackObj != null) {
				ShowInfo2.setContext(new TicketData(genericPackObj.getPackCategoryId(),
						genericPackObj.getScreenNumber(), genericPackObj.is3DMovie(),
						genericPackObj.getIdMovie(), genericPackObj.getDateStartWeek(),
						genericPackObj.getDateEndWeek(), genericPackObj.getMinimumAge(),
						genericPackObj.getCinemediaIds(), genericPackObj.getStartTimeSlot(),
						genericPackObj.getEndTimeSlot(), genericPackObj.getCriteriaScreen(),
						genericPackObj.getHypervisorMediaId(), genericPackObj.getHypervisorMediaName(),
						genericPackObj.getHypervisorMediaList(),
						genericPackObj.isHypervisorMediaListExcluded(),
						genericPackObj.getHypervisorMediaCategory(),
						genericPackObj.getCriteriaSelectedDay()));
			}
			ShowInfo2.setHint(splContent.getPlaylistFormat());
			ShowInfo2.setComment(splContent.getPlaylistAudio());
			ShowInfo2.setReady(splContent.isPlaylistTemplate());
			ShowInfo2.setApproved(splContent.is3DPlaylist());
			ShowInfo2.setFlagged(splContent.isHFRplaylist());
			ShowInfo2.setLanguage(splContent.getAmbientMusicName());
			ShowInfo2.setIndex(splContent.getAmbientMusicDelay());
			ShowInfo2.setLocked(splContent.isIgnoreOnDigitalSignage());
			ShowInfo2.setHidden(splContent.isScheduleByShortStart());
			ShowInfo2.setPath(splContent.getMediaId()); 
			ShowInfo2.setCode(splContent.getLanguage()); 
			ShowInfo2.setAlias(splContent.getFormat()); 
			ShowInfo2.setPrimaryLevel(splContent.getMoviePosition());
			ShowInfo2.setSecondaryLevel(splContent.getShortPosition());
			ShowInfo2.setTertiaryLevel(splContent.getTagPosition());
			ShowInfo2.setVisible(splContent.isPlaylistWeischer());
			ShowInfo2.setExported(splContent.isHeadofficeOrigin());
			ShowInfo2.setDate(splContent.getModificationdate());
			return ShowInfo2;
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist/splContent token=" + (token != null ? "***" : null)
							+ " splName=" + playlistName + " screensId=" + screensId + " libsId=" + libsId + " "
							+ e.getMessage());

			// Any failure, including a login that gives no token, returns null, not a partial
			// ShowInfo2.
			return null;
		}
	}

	@Override
	public final ArrayList<ContentList2> getLibraryInventory(ServerConfig lib) {
		// The inventories are fetched once and reused while the cache is non-empty, so later
		// server changes are not seen here.
		if (cplInventories == null || cplInventories.isEmpty()) {
			cplInventories = fetchCplInventories();
		}
		ArrayList<ContentList2> libraryList = new ArrayList<>();
		for (CPLinventory inventory : cplInventories) {
			String libId = inventory.getLibraryId();
			String salleId = inventory.getScreenId();
			// A null lib selects every inventory. An inventory with a null library id never
			// matches a given lib.
			if (lib == null || lib.getName2().equals(libId)) {
				ArrayList<Composition2> compositionList = new ArrayList<>();
				for (ListElementCPLInventory inventoryRow : inventory.getListCpl()) {
					EncodedText id = new EncodedText(inventoryRow.getIdCPL());
					// Inventory rows carry only id, path and validity, so the composition is built
					// without program details.
					Composition2 c2 = new Composition2(id, null);
					c2.setSelected(inventoryRow.isValidContent());
					c2.setTitle(inventoryRow.getCplPath());
					compositionList.add(c2);
				}
				libraryList.add(new ContentList2(compositionList, salleId, libId));
			}
		}
		return libraryList;
	}

	/**
	 * Returns null when no screens or dates are given, on any failure, or on an empty result
	 * unless unfiltered is true. Callers must handle null and an empty map differently.
	 */
	public final HashMap<Salle, Vector<ScheduleEntry2>> getSchedule(ArrayList<Salle> salles,
			Calendar dateBegin, Calendar dateEnd, boolean unfiltered) {
		HashMap<Salle, Vector<ScheduleEntry2>> retour = new HashMap<>();
		String dateB = "";
		String dateE = "";
		String screensId = "";
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			// This check runs after the login attempt, so a call with no screens can still trigger
			// a login.
			if (salles == null || salles.isEmpty()) {
				return null;
			}
			for (Salle s : salles) {
				screensId += s.getName2() + ";";
			}
			if (dateBegin == null || dateEnd == null) {
				return null;
			}
			// The same quoted-'Z' pattern formats local time without conversion. For example,
			// 14:30 local is sent as "...T14:30:00Z".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			dateB = sdf.format(dateBegin.getTime());
			dateE = sdf.format(dateEnd.getTime());
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/scheduler?token=" + token + "&dateBegin=" + dateB + "&dateEnd="
					+ dateE + "&screensId=" + screensId);
			String json = fr.ralvedor.tms.util.HttpUtil.fetchTextWithToken(url, this);
			HashMap<String, ArrayList<ScheduleInfos>> map = new Gson().fromJson(json,
					new ScheduleInfosByKeyMapTypeToken(this).getType());
			// Response keys are looked up through findGroup. If two keys resolve to the same
			// Salle, the later put replaces the earlier schedules.
			for (String ip : map.keySet()) {
				Salle salleToSet = findGroup(ip);
				ArrayList<ScheduleInfos> scheduleInfosList = map.get(ip);
				Vector<ScheduleEntry2> schedules = new Vector<>();
				for (ScheduleInfos info : scheduleInfosList) {
					ScheduleEntry2 scheduleToAdd = new ScheduleEntry2(new BinaryValue(info.getSplId()),
							info.getScheduleDate(), info.getSPLtitle(), info.getDurationSeconds(),
							new ValidationIssue(info.getStatus(), new EncodedText(info.getFaultyCPL()),
									info.getFaultyCPLTitle(), info.getErrorMsg()));
					scheduleToAdd.setType(info.getTicketingDepth());
					scheduleToAdd.setName(info.getTicketingId());
					scheduleToAdd.setLabel(info.getTicketingVersion());
					// The ticketing CPL id is set only when it is non-empty, so an empty id leaves
					// the extra field unset.
					if (info.getTicketingCPLid() != null && !"".equals(info.getTicketingCPLid())) {
						scheduleToAdd.setExtra(new EncodedText(info.getTicketingCPLid()));
					}
					scheduleToAdd.setCode(info.getScreenIP());
					scheduleToAdd.setReady(info.isTicketingOrigin());
					scheduleToAdd.setSession(new LabelKey(info.getScheduleID()));
					scheduleToAdd.setDubbed(info.isEvent());
					scheduleToAdd.setLanguage(info.getEventMedia());
					scheduleToAdd.setSubtitled(info.isDisplayTicketing());
					scheduleToAdd.setHd(info.isDisplayEventProgress());
					scheduleToAdd.setFormat(info.getEventFormat());
					scheduleToAdd.setAudio(info.getEventLanguage());
					scheduleToAdd.setLocked(info.isEventWheelchairAccess());
					scheduleToAdd.setExpired(info.isIgnoreForAutomation());
					schedules.add(scheduleToAdd);
				}
				retour.put(salleToSet, schedules);
			}
			// In filtered mode an empty schedule is reported as null, not as an empty map.
			if (!unfiltered && retour.isEmpty()) {
				retour = null;
			}
			return retour;
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/scheduler token=" + (token != null ? "***" : null) + " dateBegin="
							+ dateB + " dateEnd=" + dateE + " screensId=" + screensId + " " + e.getMessage());
			return null;
		}
	}

	/**
	 * Deletion runs on a new thread and this method returns before it finishes. Nothing here waits
	 * for the thread or reports its outcome.
	 */
	public final void runInBackground(ArrayList<ServerTarget> connexions, ArrayList<String> composList,
										ArrayList<String> xmlList, ArrayList<String> kdmList,
										boolean removeFromTms) {
		Runnable deleteRunnable = new DeleteRunnable(this, composList, xmlList, kdmList,
				connexions, removeFromTms);
		Thread t = new Thread(deleteRunnable);
		t.start();
	}

/*
 * Client du webservice tablette d'un TMS distant.
 */
    /**
     * Progression de la supression CPL SPL Kdm
     *
     * @return the deleteProgress
     */
    public final ProgressionInfos getDeleteProgress2() {
        ProgressionInfos progress = null;
        try {
            // Each call logs in lazily: login() runs only while no token is held, so a token from
            // an earlier call is reused.
            if (token == null) {
                login();
            }
            // login() can leave the token null. This second check turns that into an exception,
            // which the catch below logs, so the method returns null instead of calling the
            // service without a token.
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=getStatusThreadDelete
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=getStatusThreadDelete");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            progress = new Gson().fromJson(strResponse, ProgressionInfos.class);
        } catch (Exception ex) {
            // The token is logged as "****" when present so it never reaches the log. The method
            // then returns null, and callers must handle a null progress.
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=getStatusThreadDelete " + ex.getMessage());
        }
        return progress;
    }

    /**
     * Annule la supression CPL SPL Kdm en cours
     *
     * @return true si la demande n'est pas refusée
     */
    public final boolean cancelDelete() {
        boolean resp = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=cancelDelete
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=cancelDelete");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour retour = new Gson().fromJson(strResponse, ValeurRetour.class);
            // Only an explicit NOK answer means refusal. Any other value, including a null retour
            // string, counts as accepted. An empty body makes Gson return null, and the resulting
            // exception leaves the answer false.
            if (!ValeurRetour.NOK.equals(retour.getRetour())) {
                resp = true;
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=cancelDelete " + ex.getMessage());
        }
        return resp;
    }

    /**
     * Récuperer la liste des CPL non supprimés
     *
     * @return the cplNotDeleted
     */
    public final Vector<String> getCplsNotDeleted() {
        Vector<String> cpls = new Vector<String>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=getCplNotDeleted
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=getCplNotDeleted");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);

            Type listTagType = new ValeurRetourVectorTokenFirst(this).getType();
            Vector<ValeurRetour> response = new Gson().fromJson(strResponse, listTagType);
            // Each ValeurRetour carries one CPL id in its retour string. An empty or unparsable
            // body ends in the catch, so an empty vector is returned.
            for (ValeurRetour retour : response) {
                cpls.add(retour.getRetour());
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=getCplNotDeleted" + ex.getMessage());
        }
        return cpls;
    }

    /**
     * Récuperer la liste des SPL non supprimés
     *
     * @return the splNotDeleted
     */
    public final Vector<String> getSplsNotDeleted() {
        Vector<String> spls = new Vector<String>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=getSplNotDeleted
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=getSplNotDeleted");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);

            Type listTagType = new ValeurRetourVectorTokenSecond(this).getType();
            Vector<ValeurRetour> response = new Gson().fromJson(strResponse, listTagType);
            for (ValeurRetour retour : response) {
                spls.add(retour.getRetour());
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=getSplNotDeleted " + ex.getMessage());
        }
        return spls;
    }

    /**
     * Récuperer la liste des KDM non supprimées
     *
     * @return the kdmsNotDeleted
     */
    public final Vector<String> getKdmsNotDeleted() {
        Vector<String> kdms = new Vector<String>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/suppression?token=XXXXXX&command=getKdmNotDeleted
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/suppression?token=" + token + "&command=getKdmNotDeleted");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);

            Type listTagType = new ValeurRetourVectorTokenThird(this).getType();
            Vector<ValeurRetour> response = new Gson().fromJson(strResponse, listTagType);
            for (ValeurRetour retour : response) {
                kdms.add(retour.getRetour());
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/suppression token=" + (token != null ? "****" : null) + " command=getKdmNotDeleted " + ex.getMessage());
        }
        return kdms;
    }

    /**
     * Récupére la durée d'un SPL
     *
     * @return duration
     */
    @Override
    public final long getSplDuration(BinaryValue splId) {
        for (ListElementSPL spl2 : splElements) {
            ListElementSPL element = spl2;
            // Lookup only scans splElements already held in memory, matching on the string form of
            // the id. This method never loads the list, so an empty cache or an unknown id gives a
            // duration of 0.
            if (element.getSPLid().equals(splId.toString())) {
                return element.getDuration();
            }
        }
        return 0;
    }

    /**
     * Ajout d'un ticket
     *
     * @param ticketingId ticket
     * @param cpl CPL
     */
    @Override
    public final void addTicketing(String ticketingId, EncodedText cpl) {
        /* <url>/tabletWebService/tmsFunctions/ticketing?token=XXXXXX&command=addCplTicketing&ticketingId=<ticket>&cplId=<cplId>/ */
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // Only ticketingId goes through URLEncoder (UTF-8). cplId is appended as its raw text.
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=addCplTicketing&ticketingId=" + URLEncoder.encode(ticketingId, "UTF-8") + "&cplId=" + cpl.getText());

            HttpUtil.fetchTextWithToken(url, this);

            // Refresh liste des CPL
            cplElements.clear();
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing token=" + (token != null ? "****" : null) + " command=addCplTicketing ticketingId=" + ticketingId + " cplId=" + cpl.getText() + " " + ex.getMessage());
        }
    }

    /**
     * Récuperer la correspondance ticketing/cpl
     *
     * @return the CPL par ticketing
     */
    @Override
    public final HashMap<String, EncodedText> getCplTicketings() {
        HashMap<String, EncodedText> ticketingsCpl = new HashMap<String, EncodedText>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            /*
             * <url>/tabletWebService/tmsFunctions/ticketing?token=XXXXXX&command=getCplTicketing
             */
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=getCplTicketing");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);

            Type listTagType = new StringMapToken(this).getType();
            HashMap<String, String> response = new Gson().fromJson(strResponse, listTagType);
            // The service answers a JSON object keyed by ticketing id, with the CPL id as each
            // value. Keys are unique, so one ticketing maps to exactly one CPL.
            for (String ticketing : response.keySet()) {
                ticketingsCpl.put(ticketing, new EncodedText(response.get(ticketing)));
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing token=" + (token != null ? "****" : null) + " command=getCplTicketing " + ex.getMessage());
        }
        return ticketingsCpl;
    }

    /**
     * Récuperer les bibliothèques contenant une composition valide
     *
     * @param cpl composition
     * @return the libraries
     */
    @Override
    public final ArrayList<ServerConfig> getCplLibraries(EncodedText cpl) {
        ArrayList<ServerConfig> libraries = new ArrayList<ServerConfig>();

        // The inventories are fetched once and kept. An empty result counts as not loaded and
        // triggers a new fetch on every call.
        if (cplInventories == null || cplInventories.isEmpty()) {
            cplInventories = fetchCplInventories();
        }

        for (CPLinventory inventory : cplInventories) {
            // Inventories with a null or empty library id are skipped. The others add their
            // library once per matching valid entry, so the same library can appear several times.
            if (inventory.getLibraryId() != null && !"".equals(inventory.getLibraryId())) {
                for (ListElementCPLInventory element : inventory.getListCpl()) {
                    if (element.getIdCPL().equals(cpl.getText()) && element.isValidContent()) {
                        libraries.add(findContent(inventory.getLibraryId()));
                    }
                }
            }
        }
        return libraries;
    }

    /**
     * Récuperer la liste des ListElementCPL correspond à un container id
     *
     * @param cartableId identifiantr Cartable
     * @return the Compositions
     */
    @Override
    public final Vector<Composition2> getCplsByLibraryId(String cartableId) {
        Vector<Composition2> compositions = new Vector<Composition2>();

        // Both caches load lazily. The inventory gives which CPLs a library holds, and cplElements
        // supplies the details for each id.
        if (cplInventories == null || cplInventories.isEmpty()) {
            cplInventories = fetchCplInventories();
        }

        if ((cplElements == null) || cplElements.isEmpty()) {
            cplElements = getCplList(false);
        }

        for (CPLinventory inventory : cplInventories) {
            // cartableId must not be null, because equals is called on it.
            if (inventory.getLibraryId() != null && cartableId.equals(inventory.getLibraryId())) {
                for (ListElementCPLInventory element : inventory.getListCpl()) {
                    for (ListElementCPL composition : cplElements) {
                        if (composition.getIdCPL().equals(element.getIdCPL())) {
                            CPLinfos info = composition.getCplInfos();
                            // The (byte) 0 values and the null argument are passed as constants.
                            // The remaining fields come straight from the CPL infos, with further
                            // values set on the line afterwards.
                            ProgramLine programLine = new ProgramLine(new EncodedText(info.getCplId()), info.getTitle(), info.getDurationFrame(), 
                                    info.getContentType(), info.getEditRate(), info.getPictureEncoding(), info.getPictureWidth(), info.getPictureHeight(), 
                                    info.getPictureFormat(), info.getPictureEncryption(), (byte) 0, (byte) 0, null, info.isEncrypte());
                            programLine.setWatched(info.is3D());
                            programLine.setEndDate(info.getDateLogEndDate());
                            programLine.setCount(info.getDistributorId());
                            programLine.setStartDate(info.getDateLogStartDate());
                            programLine.setPosition(info.getSize());
                            Composition2 composition2position = new Composition2(new EncodedText(composition.getIdCPL()), programLine);
                            composition2position.setSelected(element.isValidContent());
                            composition2position.setTitle(element.getCplPath());
                            composition2position.setActive(composition.isArchive());
                            composition2position.setLabel(composition.getNote());
                            composition2position.setPath(composition.getRentrakId());
                            composition2position.setExcluded(composition.getPresentAssets());
                            composition2position.setIncluded(composition.getReferenceAssets());
                            composition2position.setTracks(composition.getDependanceCPL());
                            compositions.add(composition2position);
                            // Only the first composition with a matching id is used for each
                            // inventory entry. Inventory ids missing from cplElements produce no
                            // entry.
                            break;
                        }
                    }
                }
            }
        }
        return compositions;
    }

    /**
     * Récuperer la liste des ListElementCPL correspond à un screen id
     *
     * @param screenId identifiant écran
     * @return the Compositions
     */
    @Override
    public final Vector<Composition2> getCplsByScreenId(String screenId) {
        Vector<Composition2> compositions = new Vector<Composition2>();

        // This method follows the same lazy loading and matching as getCplsByLibraryId, but
        // filters inventories by screen id instead of library id.
        if (cplInventories == null || cplInventories.isEmpty()) {
            cplInventories = fetchCplInventories();
        }

        if ((cplElements == null) || cplElements.isEmpty()) {
            cplElements = getCplList(false);
        }

        for (CPLinventory inventory : cplInventories) {
            if (inventory.getScreenId() != null && screenId.equals(inventory.getScreenId())) {
                for (ListElementCPLInventory element : inventory.getListCpl()) {
                    for (ListElementCPL composition : cplElements) {
                        if (composition.getIdCPL().equals(element.getIdCPL())) {
                            CPLinfos info = composition.getCplInfos();
                            ProgramLine programLine = new ProgramLine(new EncodedText(info.getCplId()), info.getTitle(), info.getDurationFrame(), info.getContentType(),
                                    info.getEditRate(), info.getPictureEncoding(), info.getPictureWidth(), info.getPictureHeight(), info.getPictureFormat(), 
                                    info.getPictureEncryption(), (byte) 0, (byte) 0, null, info.isEncrypte());
                            programLine.setWatched(info.is3D());
                            programLine.setEndDate(info.getDateLogEndDate());
                            programLine.setCount(info.getDistributorId());
                            programLine.setStartDate(info.getDateLogStartDate());
                            programLine.setPosition(info.getSize());
                            Composition2 composition2position = new Composition2(new EncodedText(composition.getIdCPL()), programLine);
                            composition2position.setSelected(element.isValidContent());
                            composition2position.setTitle(element.getCplPath());
                            composition2position.setActive(composition.isArchive());
                            composition2position.setLabel(composition.getNote());
                            composition2position.setPath(composition.getRentrakId());
                            composition2position.setExcluded(composition.getPresentAssets());
                            composition2position.setIncluded(composition.getReferenceAssets());
                            composition2position.setTracks(composition.getDependanceCPL());
                            compositions.add(composition2position);
                            // Stop at the first composition with this id, so each inventory entry
                            // yields at most one Composition2.
                            break;
                        }
                    }
                }
            }
        }
        return compositions;
    }

    /**
     * Récuperer le contenu commun à tous les écrans
     *
     * @return the CPL ids
     */
    @Override
    public final ArrayList<EncodedText> getCommonCpls() {
        ArrayList<EncodedText> commonCpls = new ArrayList<EncodedText>();
        // The first list is the reference. A CPL is kept only if every other list contains it,
        // which relies on Composition2 equality. No lists gives an empty result, and a single list
        // returns all of its items.
        ArrayList<ContentList2> contentLists = getInventories(null, true);
        if (contentLists.size() > 0) {
            // Ajout des contenus identiques à chaque TMS
            for (Composition2 cont1 : contentLists.get(0).getCompositions()) {
                boolean ajout = true;
                for (int i = 1; i < contentLists.size(); i++) {
                    ContentList2 list2 = contentLists.get(i);
                    if (!list2.getCompositions().contains(cont1)) {
                        ajout = false;
                        break;
                    }
                }
                if (ajout) {
                    commonCpls.add(cont1.getOwner());
                }
            }
        }
        return commonCpls;
    }

    /**
     * Récuperer les informations d'un ingest
     *
     * @param tms serveur
     * @param ingest identifiant ingest
     * @return the ingest
     */
    public final ScheduleEntry getIngestInfos(ServerTarget tms, BaseValue ingest) {
        String libraryId = "";
        String screenId = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // A Salle fills screenId and a ServerConfig fills libraryId. The other parameter, or
            // both when tms is null or of another type, is sent as an empty string.
            if (tms != null) {
                if (tms instanceof Salle) {
                    screenId = ((Salle) tms).getName2();
                } else if (tms instanceof ServerConfig) {
                    libraryId = ((ServerConfig) tms).getName2();
                }
            }

            // <url>/tabletWebService/tmsFunctions/ingest?token=XXXXXX&screenId=<screenId>&libraryId=<libraryId>&command=getInfosIngest&ingestId=<ingestId>
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&screenId=" + screenId + "&libraryId=" + libraryId + "&command=getInfosIngest&ingestId=" + ingest.getValue());

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            IngestInfos infos = new Gson().fromJson(strResponse, IngestInfos.class);
            ScheduleEntry entry;
            // Here the ingest id is wrapped as a StringValue without parsing. The list methods
            // below require it to be numeric.
            entry = new ScheduleEntry(new BaseValue(infos.getIdIngest()), infos.isRunning(), infos.getCurrentPercent(), infos.getTotalPercent(), infos.getDescription(), infos.getErrors(), infos.getWarnings(), infos.isDeletePending(), infos.getStatus(), infos.getStatusMessage());
            entry.setUserNote(infos.getProgressMessage());
            entry.setPayloadText(infos.getCplId());
            entry.setExpiry(infos.getBegin());
            entry.setDescription(infos.getSrcName());
            entry.setStamp(infos.getSize());
            entry.setCaption(infos.getName());
            return entry;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + (token != null ? "****" : null) + " command=getInfosIngest screenId=" + screenId + " libraryId=" + libraryId + " ingestId=" + ingest.getValue() + " " + ex.getMessage());
        }
        // Reached only after a failure, which has already been logged, so callers get null rather
        // than an exception.
        return null;
    }

    /**
     * Récuperer les ingests serveur local
     *
     * @return the ingests
     */
    public final ArrayList<ScheduleEntry> getLocalIngests() {

        ArrayList<ScheduleEntry> planning = new ArrayList<ScheduleEntry>();

        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // <url>/tabletWebService/tmsFunctions/ingest?token=XXXXXX&command=getLocalIngests
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&command=getLocalIngests");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            Type listIngestsType = new IngestInfosListTokenSecond(this).getType();
            ArrayList<IngestInfos> response = new Gson().fromJson(strResponse, listIngestsType);

            for (IngestInfos infos : response) {
                ScheduleEntry entry;
                // Integer.parseInt throws on a non-numeric id. The catch then stops the loop, so
                // the entries built so far are returned and the rest are dropped.
                entry = new ScheduleEntry(new IntegerValue(Integer.parseInt(infos.getIdIngest())), infos.isRunning(), infos.getCurrentPercent(), infos.getTotalPercent(), infos.getDescription(), infos.getErrors(), infos.getWarnings(), infos.isDeletePending(), infos.getStatus(), infos.getStatusMessage());
                entry.setUserNote(infos.getProgressMessage());
                entry.setPayloadText(infos.getCplId());
                entry.setExpiry(infos.getBegin());
                entry.setDescription(infos.getSrcName());
                entry.setStamp(infos.getSize());
                entry.setCaption(infos.getName());
                planning.add(entry);
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + (token != null ? "****" : null) + " command=getLocalIngests " + ex.getMessage());
        }
        return planning;
    }

    /**
     * Récuperer ingests serveurs distants
     *
     * @return the HashMap
     */
    public final HashMap<ServerConfig, ArrayList<ScheduleEntry>> getLibrariesIngests() {
        HashMap<ServerConfig, ArrayList<ScheduleEntry>> ingestslItems = new HashMap<ServerConfig, ArrayList<ScheduleEntry>>();
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // <url>/tabletWebService/tmsFunctions/ingest?token=XXXXXX&command=getLibrariesIngests
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&command=getLibrariesIngests");

            String strResponse = HttpUtil.fetchTextWithToken(url, this);
            Type listIngestsType = new IngestInfosMapListToken(this).getType();
            HashMap<String, ArrayList<IngestInfos>> response = new Gson().fromJson(strResponse, listIngestsType);
            // Each key is a library (cartable) id resolved through findContent. If two ids resolve
            // to the same ServerConfig, the later list replaces the earlier one in the map.
            for (String cartableId : response.keySet()) {
                ServerConfig library = findContent(cartableId);
                ArrayList<IngestInfos> list = response.get(cartableId);
                ArrayList<ScheduleEntry> listIngests = new ArrayList<ScheduleEntry>();
                for (IngestInfos infos : list) {
                    ScheduleEntry entry;
                    entry = new ScheduleEntry(new IntegerValue(Integer.parseInt(infos.getIdIngest())), infos.isRunning(), infos.getCurrentPercent(), infos.getTotalPercent(), infos.getDescription(), infos.getErrors(), infos.getWarnings(), infos.isDeletePending(), infos.getStatus(), infos.getStatusMessage());
                    entry.setUserNote(infos.getProgressMessage());
                    entry.setPayloadText(infos.getCplId());
                    entry.setExpiry(infos.getBegin());
                    entry.setDescription(infos.getSrcName());
                    entry.setStamp(infos.getSize());
                    entry.setCaption(infos.getName());
                    listIngests.add(entry);
                }
                // A parse failure in any list aborts the whole loop, so the map holds only the
                // libraries processed before it.
                ingestslItems.put(library, listIngests);
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + (token != null ? "****" : null) + " command=getLibrariesIngests " + ex.getMessage());
        }
        return ingestslItems;
    }

/*
 * Client du web service distant tabletWebService (HTTPS).
 * <p>
 * Chaque appel obtient au besoin un token de session via {@link #login()},
 * construit l'URL de la commande, recupere la reponse JSON et la deserialise
 * via Gson en objets du modele TMS.
 * <p>
 * Fonctionnalites :
 * <ul>
 *   <li>Recuperation des ingestions par salle</li>
 *   <li>Lancement, annulation et verification d'ingestions FXP</li>
 *   <li>Recuperation des logs</li>
 *   <li>Gestion des contributions et des distributeurs</li>
 * </ul>
 */
	/**
	 * Returns the ingests of each screen, keyed by the Salle found for each key of the JSON map.
	 * On any failure the map holds the screens already processed, or is empty if nothing was
	 * processed.
	 */
	public final HashMap<Salle, ArrayList<ScheduleEntry>> getScreenIngests() {
		HashMap<Salle, ArrayList<ScheduleEntry>> ret = new HashMap<Salle, ArrayList<ScheduleEntry>>();
		try {
			// The token is fetched lazily. The second check catches a login() that left it null,
			// and the exception sends every such call to the catch block, which logs and returns
			// the default value.
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="+token+"&command=getScreensIngests");

			String retourJson = HttpUtil.fetchTextWithToken(url, this);

			IngestInfosMapListTokenSecond pl = new IngestInfosMapListTokenSecond(this);
			Gson gson = new Gson();
			Type collectionType = pl.getType();
			// The values are typed through the Gson type token. The cast below depends on that
			// token declaring each value as a list of IngestInfos.
			HashMap<String,Object> retour = gson.fromJson(retourJson,collectionType);

			for(String slave : retour.keySet()) {
				Salle salle=findGroup(slave);
				ArrayList<IngestInfos> t = (ArrayList<IngestInfos>)retour.get(slave);
				ArrayList<ScheduleEntry> data=new ArrayList<ScheduleEntry>();
				for(IngestInfos ingestInfo : t) {
					// The ingest id must be a decimal integer string. A NumberFormatException
					// stops the whole loop, and the current screen is not added to the result.
					ScheduleEntry si=new ScheduleEntry(new IntegerValue(Integer.valueOf(Integer.parseInt(ingestInfo.getIdIngest()))),
							ingestInfo.isRunning(),
							ingestInfo.getCurrentPercent(),
							ingestInfo.getTotalPercent(),
							ingestInfo.getDescription(),
							ingestInfo.getErrors(),
							ingestInfo.getWarnings(),
							ingestInfo.isDeletePending(),
							ingestInfo.getStatus(),
							ingestInfo.getStatusMessage());
					si.setUserNote(ingestInfo.getProgressMessage());
					si.setPayloadText(ingestInfo.getCplId());
					si.setExpiry(ingestInfo.getBegin());
					si.setDescription(ingestInfo.getSrcName());
					si.setStamp(ingestInfo.getSize());
					si.setCaption(ingestInfo.getName());
					
					data.add(si);
				}	
				ret.put(salle,data);
			}

		} catch (Exception ex) {
			// The token is written as "***" so the session token never reaches the log. A missing
			// token is logged as null.
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token="+(token==null ? null : "***")+" command=getScreensIngests "+ex.getMessage());
		}
		return ret;
	}

	/**
	 * Starts an FXP ingest and returns the numeric value sent back by the server, or null on any
	 * failure. Each side fills only its screen id or its library id, depending on whether the
	 * target is a Salle or a ServerConfig. The other id is still sent, as an empty parameter.
	 */
	public final BaseValue ingestFxp(ServerTarget srcTarget,ServerTarget destTarget,String cplPath,String destDir,Calendar cal,EncodedText payLoad) {

		String screen1Id="";
		String library1Id="";
		String cplPath1="";
		String screen2Id="";
		String library2Id="";
		String beginDate="";

		BaseValue ret=null;
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}			
			if(srcTarget!=null) {
				if(srcTarget instanceof Salle) { screen1Id=((Salle)srcTarget).getName2();}
				else if(srcTarget instanceof ServerConfig) { library1Id=((ServerConfig)srcTarget).getName2();}
			}
			if(destTarget!=null) {
				if(destTarget instanceof Salle) { screen2Id=((Salle)destTarget).getName2();}
				else if(destTarget instanceof ServerConfig) { library2Id=((ServerConfig)destTarget).getName2();}
			}
			// A null cplPath is sent as an empty parameter rather than failing.
			if(cplPath!=null) {
				cplPath1=URLEncoder.encode(cplPath,"UTF-8");
			}
			// cal must not be null. The quoted 'Z' is written as a literal character after the
			// seconds.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			beginDate=sdf.format(cal.getTime());
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="
					+token+
					"&command=ingestFXP&sourceScreenId="+screen1Id+
					"&sourceLibraryId="+library1Id+
					"&destScreenId="+screen2Id+
					"&destLibraryId="+library2Id+
					"&cplPath="+cplPath1+
					"&destDirectoryName="+URLEncoder.encode(destDir,"UTF-8")+
					"&beginDate="+beginDate+
					"&idCPL="+payLoad.getText());

			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(retourJson,ValeurRetour.class);
			// The "retour" field must hold an integer string. Otherwise the method returns null.
			ret=new IntegerValue(Integer.parseInt(retour.getRetour()));

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/ingest token="+(token==null ? null : "***")
					+" command=ingestFXP sourceScreenId="+screen1Id
					+" sourceLibraryId="+library1Id
					+" destScreenId="+screen2Id
					+" destLibraryId="+library2Id
					+" cplPath="+cplPath1
					+" destDirectoryName="+destDir
					+" beginDate="+beginDate
					+" idCPL="+payLoad.getText()
					+" "+ex.getMessage());
		}
		return ret;
	}

	/**
	 * Nothing is returned or checked from the server response. Failures are only logged.
	 */
	public final void cancelIngestFxp(ServerTarget target, BaseValue ingestId) {
		String screenId="";
		String libraryId="";
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}			
			if(target!=null) {
				if(target instanceof Salle) { screenId=((Salle)target).getName2();}
				else if(target instanceof ServerConfig) { libraryId=((ServerConfig)target).getName2();}
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="
					+token+
					"&command=cancelIngestFXP&screenId="+screenId+
					"&libraryId="+libraryId+
					"&ingestId="+ingestId.toString());

			HttpUtil.fetchTextWithToken(url, this);

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/ingest token="+(token==null ? null : "***")
					+" command=cancelIngestFXP screenId="+screenId
					+" libraryId="+libraryId
					+" ingestId="+ingestId.toString()
					+" "+ex.getMessage());
		}
	}

	/**
	 * Any answer other than ValeurRetour.NOK counts as existing. Transport or parsing errors
	 * return false, so false does not tell "absent" apart from "unreachable".
	 */
	public final boolean isCplReadyOnSource(ServerTarget target,String path, String directoryName) {
		String screenId="";
		String libraryId="";
		String path1="";
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}			
			if(target!=null) {
				if(target instanceof Salle) { screenId=((Salle)target).getName2();}
				else if(target instanceof ServerConfig) { libraryId=((ServerConfig)target).getName2();}
			}
			if(path!=null) {
				path1=URLEncoder.encode(path,"UTF-8");
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="
					+ token
					+ "&command=isDirectoryFXPexist&screenId="+screenId
					+ "&libraryId="+libraryId
					+ "&path="+path1
					+ "&directoryName="+URLEncoder.encode(directoryName, "UTF-8"));

			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(retourJson,ValeurRetour.class);
			if(!ValeurRetour.NOK.equals(retour.getRetour())) {
				return true;
			}
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/ingest token="+(token==null ? null : "***")
					+" command=isDirectoryFXPexist screenId="+screenId
					+" libraryId="+libraryId
					+" path="+path1
					+" directoryName="+directoryName
					+" "+ex.getMessage());
		}
		return false;
	}

	/**
	 * This follows the same rule as isCplReadyOnSource: only NOK or an error gives false.
	 */
	public final boolean isSourceUp(ServerTarget source) {
		String screenId="";
		String libraryId="";
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}	
			if(source!=null) {
				if(source instanceof Salle) { screenId=((Salle)source).getName2();}
				else if(source instanceof ServerConfig) { libraryId=((ServerConfig)source).getName2();}
			}	
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/ingest?token="+token+"&command=isSourceUp&screenId="+screenId+"&libraryId="+libraryId);

			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour=gson.fromJson(retourJson,ValeurRetour.class);
			if(!ValeurRetour.NOK.equals(retour.getRetour())) {
				return true;
			}
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/ingest token="+(token==null ? null : "***")
					+" command=isSourceUp screenId="+screenId
					+" libraryId="+libraryId+" "+ex.getMessage());
		}
		return false;
	}

	/**
	 * Returns null on any failure. The distributor part stays null when the server sends none.
	 */
	@Override
	public final ContributionData getCplContributionInfos(EncodedText cplId) {
		ContributionData ret = null;
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			// Any startDate present must match this pattern, or the parse fails and the whole
			// result is null.
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=getCPLcontributionInfos&cplId="+cplId.getText());
			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			CPLcontributionsInfos retour = gson.fromJson(retourJson,CPLcontributionsInfos.class);
			Distributor retour2=retour.getDistributor();
			Distributor2 ret2=null;
			if(retour2!=null) {
				ret2=new Distributor2(retour2.getDistributorId(),retour2.getName(),retour2.isUniqueAmount(),retour2.getAmount());
			}
			Date startDate=null;
			if(retour.getStartDate()!=null) {
				startDate=sdf.parse(retour.getStartDate());
			}

			ret=new ContributionData(startDate,ret2,retour.isSpecificsAmount(),retour.isUniqueAmount(),retour.getAmount());
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/log token="+(token==null ? null : "***")
					+" command=getCPLcontributionInfos cplId="+cplId.getText()+" "
					+ex.getMessage());
		}

		return ret;
	}

	/**
	 * Each row is a Vector of [Integer week, Double amount]. For example, week 12 with 150.0 gives
	 * [12, 150.0]. saveDistributorContribs expects the same layout.
	 */
	@Override
	public final Vector<Vector> getDistributorWeekInfos(EncodedText cplId,Distributor2 distributor) {
		String distributorId="";
		String cplId1="";
		Vector<Vector> ret = new Vector<Vector>();
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			if(cplId!=null) {
				cplId1=cplId.getText();
			}
			// distributor must not be null. Concatenating onto the empty string turns the id into
			// its text form for the URL.
			distributorId+=distributor.getId();
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=getCPLcontributionOrDistributorData&cplId="+cplId1+"&distributorId="+distributorId);
			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			WeekInfosListTokenA pl = new WeekInfosListTokenA(this);

			Gson gson = new Gson();
			Type collectionType = pl.getType();

			Vector<WeekInfos> retour = gson.fromJson(retourJson,collectionType);
			for(WeekInfos weekInfos : retour) {
				Vector v=new Vector();
				v.add(Integer.valueOf(weekInfos.getWeek()));
				v.add(Double.valueOf(weekInfos.getAmount()));
				ret.add(v);
			}

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService"
					+"/tmsFunctions/log token="+(token==null ? null : "***")
					+" command=getCPLcontributionOrDistributorData cplId="+cplId1
					+" distributorId="+distributorId
					+" "+ex.getMessage());
		}

		return ret;
	}

	/**
	 * The CPL list is fetched once and then served from cplCache. reload forces a new fetch, and
	 * an empty cache is refetched on every call. If the response deserializes to null, cplCache
	 * becomes null and the next call fetches again. On failure the cache is left as it was and an
	 * empty Vector is returned.
	 */
	private Vector<ListElementCPL> getCplElements(boolean reload) {
		try {
			if(cplCache==null || (cplCache!=null &&  cplCache.isEmpty()) || reload) {
				if(token==null) {
					login();
				}
				if(token==null) {
					throw new Exception("NO TOKEN");				
				}
				URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/retrieveData?token="+token+"&command=cplLog");
				String content = HttpUtil.fetchTextWithToken(url, this);
				ListElementCplVectorTypeToken pl = new ListElementCplVectorTypeToken(this);

				Gson gson = new Gson();
				Type collectionType = pl.getType();

				cplCache= gson.fromJson(content,collectionType);
			}
			return cplCache;
		} catch(Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData"+" token="+(token==null ? null : "***")+" command=cplLog "+ex.getMessage());
			return new Vector();
		}	
	}

	/**
	 * Converts the web service Distributor objects into the local Distributor2. Returns an empty
	 * Vector on failure.
	 */
	@Override
	public final Vector<Distributor2> getDistributors() {
		Vector<Distributor2> ret = new Vector<Distributor2>();
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=getDistributorList");
			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			DistributorListToken pl = new DistributorListToken(this);
			Gson gson = new Gson();
			Type collectionType = pl.getType();
			Vector<Distributor> retour = gson.fromJson(retourJson,collectionType);
			for(Distributor distributor : retour) {
				ret.add(new Distributor2(distributor.getDistributorId(),distributor.getName(),distributor.isUniqueAmount(),distributor.getAmount()));
			}
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=getDistributorList "+ex.getMessage());
		}

		return ret;
	}

	/**
	 * Each row has 16 columns whose positions the caller relies on. Indexes 12 and 13 are always
	 * empty strings, and index 10 must be an integer distributor id. A failing row stops the loop,
	 * but rows already built are still returned.
	 */
	@Override
	public final Vector<Vector> getLogs(String cplId,Date begin, Date end,String versiontLog) {
		Vector<Vector> ret=new Vector<Vector>();
		String dateBegin="";
		String dateEnd="";
		
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=getLogs&cplId="+cplId+"&dateBegin="+dateBegin+"&dateEnd="+dateEnd);

			String retourJson = HttpUtil.fetchTextWithToken(url, this);

			DataLogListToken lt = new DataLogListToken(this);

			Gson gson = new Gson();
			Type collectionType = lt.getType();

			Vector<DataLog> logs = gson.fromJson(retourJson,collectionType);
			for(DataLog log : logs) {
				Vector<Object> v=new Vector<Object>();
				v.add(Messages.getMessage("MOT_SALLE")+" "+log.getScreenNumber());
				v.add(log.getDateBeginLog());
				v.add(log.getDateEndLog());
				v.add(log.getEventId());
				v.add(log.getLogType());
				v.add(log.getFileName());
				v.add(Boolean.valueOf(log.getComplete()));
				v.add(log.getNextMovieTitle());
				v.add(log.getCPLtitle());
				v.add(log.getCPLid());
				v.add(Integer.valueOf(log.getDistributorId()));
				v.add(log.getNextMovieId());
				v.add("");
				v.add("");
				v.add(log.getSerialNumber());
				v.add(log.getModelServer());
				ret.add(v);
			}
		} catch(Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=getLogs cplId="+cplId+" dateBegin="+dateBegin+" dateEnd="+dateEnd+" "+ex.getMessage());
		}		
		return ret;	
	}

	/**
	 * data uses the row layout of getDistributorWeekInfos: index 0 an Integer week, index 1 a
	 * Double amount. Any other type raises a ClassCastException, and nothing is posted.
	 */
	@Override
	public final void saveDistributorContribs(Distributor2 distributor,Vector<Vector> data) {
		String data1="";
		String distributor1="";
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			Vector<WeekInfos> v= new Vector<WeekInfos>();

			for(Vector v2 : data) {
				WeekInfos w=new WeekInfos(((Integer)v2.get(0)).intValue(),((Double)v2.get(1)).doubleValue());
				v.add(w);
			}
			Gson gson = new Gson();
			Type collectionType = new WeekInfosListTokenA(this).getType();
			data1 = gson.toJson(v, collectionType);
			Distributor d1 = new Distributor(distributor.getId(),distributor.getName(),distributor.isUnique(),distributor.getAmount());
			Gson gson2 = new Gson();
			Type collectionType2 = new DistributorToken(this).getType();
			distributor1 = gson2.toJson(d1, collectionType2);

			// This command goes out as a POST body with the token inside it, because the two JSON
			// strings can be long.
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log");
			StringBuilder sb=new StringBuilder();
			sb.append("token="+token);
			sb.append("&command=saveDistributorContrib");
			sb.append("&distributor="+distributor1);
			sb.append("&data="+data1);

			HttpUtil.postText(url,sb.toString());

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=saveDistributorContrib distributor="+distributor1+" data="+data1+" "+ex.getMessage());
		}		

	}

	/**
	 * Returns the distributor as stored by the server, or null on failure. A null distributorTxt
	 * makes URLEncoder throw, which also gives null.
	 */
	@Override
	public final Distributor2 saveDistributor(String distributorTxt) {
		Distributor2 ret=null;
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=saveDistributor&distributorTxt="+URLEncoder.encode(distributorTxt, "UTF-8"));
			String retourJson = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			Distributor distributor = gson.fromJson(retourJson,Distributor.class);
			ret=new Distributor2(distributor.getDistributorId(),distributor.getName(),distributor.isUniqueAmount(),distributor.getAmount());
		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=saveDistributor distributorTxt="+distributorTxt+" "+ex.getMessage());
		}		
		return ret;
	}

	/**
	 * The response is ignored, so the caller cannot tell whether the deletion happened.
	 * distributor must not be null, since its id is read in the catch block too.
	 */
	@Override
	public final void deleteDistributor(Distributor2 distributor) {
		try {
			if(token==null) {
				login();
			}
			if(token==null) {
				throw new Exception("NO TOKEN");				
			}
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/log?token="+token+"&command=deleteDistributor&distributorId="+distributor.getId());
			HttpUtil.fetchTextWithToken(url, this);

		} catch (Exception ex) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="+(token==null ? null : "***")+" command=deleteDistributor distributorId="+distributor.getId()+" "+ex.getMessage());
		}		
	}

/*
 * Client for the tablet web service over HTTPS. Every remote call logs in lazily when no token is
 * held, and any failure is written to the web-service log and turned into an empty, null or false
 * result instead of being thrown. CPL, KDM and inventory lists are cached and reloaded only while
 * they are empty.
 */
    @Override
    public final Vector<String> getCplsByDistributor(Distributor2 distributor) {
        Vector<String> targetVector = new Vector<String>();

        // login() may leave the token null, so it is checked again. The thrown exception sends the
        // call to the catch block, where it is logged.
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=getCplDistributor&distributorId="
                    + distributor.getId());

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type Vector<String> for Gson; a
            // plain Vector.class would lose it.
            Type collection = new TypeToken<Vector<String>>() {
            }.getType();
            Vector<String> list = gson.fromJson(jsonString, collection);
            // Gson returns null for an empty body, so only a parsed list is copied.
            if (list != null) {
                targetVector.addAll(list);
            }
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=getCplDistributor distributorId=" + distributor.getId() + " " + e2.getMessage());
        }
        return targetVector;
    }

    @Override
    public final void saveCplContributions(EncodedText cplId, ContributionData cc, Vector<Vector> weeksInfos) {
        // Both start empty so the log line in the catch block can still print them when the
        // failure happens before they are built.
        String data = "";
        String json = "";
        try {

            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            Vector<WeekInfos> csv = new Vector<>();
            for (Vector infos : weeksInfos) {
                WeekInfos wi = new WeekInfos(((Integer) infos.get(0)).intValue(), ((Double) infos.get(1)).doubleValue());
                csv.add(wi);
            }

            Type list = (new TypeToken<Vector<WeekInfos>>() {
            }).getType();
            data = (new Gson()).toJson(csv, list);

            Distributor distributor = null;
            Distributor2 dd = cc.getDistributor();
            // The distributor is optional and stays null in the payload when the contribution has
            // none.
            if (dd != null) {
                distributor = new Distributor(dd.getId(), dd.getName(), dd.isUnique(), dd.getAmount());
            }

            // The 'Z' is a literal character. The time is formatted in the JVM default time zone
            // and is not converted to UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            CPLcontributionsInfos ii = new CPLcontributionsInfos(sdf.format(cc.getDate()),
                    distributor, cc.isSpecificAmounts(), cc.isUniqueContribution(), cc.getAmount());

            Type listType = (new TypeToken<CPLcontributionsInfos>() {
            }).getType();
            json = (new Gson()).toJson(ii, listType);

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log");
            // REQUEST
            HttpUtil.postText(url, "token=" + this.token + "&command=saveCPLcontributionsInfos"
                    + "&cPLcontributionsInfos=" + json + "&cplId=" + cplId.getText() + "&data=" + data);
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=saveCPLcontributionsInfos"
                    + " cPLcontributionsInfos=" + json + " cplId=" + cplId.getText() + " data=" + data + " " + e2.getMessage());
        }
    }

    @Override
    public final Vector<Composition2> getCpls() {
        // An empty cache counts as not loaded, so an empty server list is fetched again on every
        // call.
        if (this.cplCache == null || this.cplCache.isEmpty()) {
            this.cplCache = getCplElements(false);
        }

        Vector<Composition2> targetVector = new Vector<Composition2>();
        for (ListElementCPL elem : this.cplCache) {
            CPLinfos e = elem.getCplInfos();
            ProgramLine lp = new ProgramLine(new EncodedText(e.getCplId()), e.getTitle(), e.getDurationFrame(),
                    e.getContentType(), e.getEditRate(), e.getPictureEncoding(), e.getPictureWidth(), e.getPictureHeight(),
                    e.getPictureFormat(), e.getPictureEncryption(), (byte) 0, (byte) 0, null, e.isEncrypte());

            lp.setWatched(e.is3D());
            lp.setEndDate(e.getDateLogEndDate());
            lp.setStartDate(e.getDateLogStartDate());
            lp.setCount(e.getDistributorId());
            lp.setPosition(e.getSize());
            Composition2 composition = new Composition2(new EncodedText(elem.getIdCPL()), lp);
            composition.setSelected(elem.isValidContent());
            composition.setTitle(elem.getCplPath());
            composition.setExcluded(elem.getPresentAssets());
            composition.setIncluded(elem.getReferenceAssets());
            composition.setTracks(elem.getDependanceCPL());
            targetVector.add(composition);
        }
        return targetVector;
    }

    /**
     * Returns at once. The thread is not kept, so its progress can only be seen through the status
     * calls below.
     */
    public final void startSendLogsThread(Date date) {
        Runnable runnable = new LogFetchTask(this, date);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public final RetrieveLogsInfos getRetrieveLogsStatus() {
        RetrieveLogsInfos output = null;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=getStatusThreadRetrieveLog");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            output = gson.fromJson(jsonString, RetrieveLogsInfos.class);
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=getStatusThreadRetrieveLog " + e2.getMessage());
            // A missing token, a request error or an unparsable reply all give null.
            output = null;
        }
        return output;
    }

    public final boolean isRetrieveLogInProgress() {
        // Starts at true, but a reply other than RUNNING, a null reply or any exception gives
        // false. The result is true only when the server answers RUNNING.
        boolean output = true;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=isRetrieveLogInProgress");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            ValeurRetour val = gson.fromJson(jsonString, ValeurRetour.class);
            if (!"RUNNING".equals(val.getRetour())) {
                output = false;
            }
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=isRetrieveLogInProgress " + e2.getMessage());
            output = false;
        }
        return output;
    }

    public final void startCancelSendLogThread() {
        Runnable runnable = new SendLogTask(this);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public final boolean cancelSendLog() {
        // True only when the server answers OK. Any exception, including a null reply, gives
        // false.
        boolean output = true;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=cancelSendLog");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            ValeurRetour val = gson.fromJson(jsonString, ValeurRetour.class);
            if (!"OK".equals(val.getRetour())) {
                output = false;
            }
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=cancelSendLog " + e2.getMessage());
            output = false;
        }
        return output;
    }

    public final boolean isSendLogInProgress() {
        // True only when the server answers RUNNING.
        boolean output = false;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/log?token=" + this.token + "&command=isSendLogInProgress");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            ValeurRetour val = gson.fromJson(jsonString, ValeurRetour.class);
            if ("RUNNING".equals(val.getRetour())) {
                output = true;
            }
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=isSendLogInProgress " + e2.getMessage());
            output = false;
        }
        return output;
    }

    @Override
    public final String getLabel() {
        // Reads the advertisingAgency value. Returns null on any failure.
        String output = null;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/theater/advertisingAgency?token=" + this.token);

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            ValeurRetour val = gson.fromJson(jsonString, ValeurRetour.class);
            output = val.getRetour();
        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token="
                    + this.token + " command=advertisingAgency " + e2.getMessage());
            output = null;
        }
        return output;
    }

    @Override
    public final SiteClient getCatalog() {
        // Builds a SiteClient from the catalog login, password and page size. Returns null on any
        // failure.
        SiteClient output = null;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/getCatalog?token=" + this.token);

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            Catalog cat = gson.fromJson(jsonString, Catalog.class);
            output = new SiteClient(cat.getLogin(), cat.getPassword(),
                    cat.getElementNumberPerPage());

        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/getCatalog token="
                    + this.token + " " + e2.getMessage());
            output = null;
        }
        return output;
    }

    @Override
    public final void updateCplInventory(EncodedText cplId, ServerTarget target, String path, boolean isValid) {

        if (this.cplInventories == null || this.cplInventories.isEmpty()) {
            this.cplInventories = fetchCplInventories();
        }

        for (CPLinventory inventory : this.cplInventories) {
            if ((inventory.getLibraryId() != null && target instanceof ServerConfig && inventory.getLibraryId().equals(target.getName2()))
                    || (inventory.getScreenId() != null && target instanceof Salle && inventory.getScreenId().equals(target.getName2()))) {

                ListElementCPLInventory elem = new ListElementCPLInventory(cplId.getText());
                elem.setCplPath(path);
                elem.setValidContent(isValid);

                ArrayList<ListElementCPLInventory> list = inventory.getListCpl();
                list.add(elem);
            }
        }

        if (this.cplElements != null) {
            try {
                for (ListElementCPL elem : this.cplElements) {
                    if (elem.getIdCPL().equals(cplId.toString())) {
                        if (target instanceof Salle) {
                            ArrayList<String> screensSource = elem.getScreensSource();
                            if (!screensSource.contains(target.getName2())) {
                                screensSource.add(target.getName2());
                            }
                        } else if (target instanceof ServerConfig) {
                            ArrayList<String> librariesSource = elem.getLibrariesSource();
                            if (!librariesSource.contains(target.getName2())) {
                                librariesSource.add(target.getName2());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Errors in this loop go to HypervisorDao.handleException, not to the web-service
                // log.
                HypervisorDao.handleException(e, mainTms, false, null);
            }
        }
    }

    /**
     * A fresh value is fetched when none is held (-1), when no fetch time is recorded (0), or once
     * the fetch time is at least CacheConfig.CACHE_DURATION ms old. A value fetched at time t is
     * reused until t + CACHE_DURATION. On failure the previous value is returned, which is -1 if
     * no fetch has ever succeeded.
     */
    @Override
    public final long getCinemaTime() {
        // The cached value is reused while it is still fresh
        if (lastUpdate == -1 || bytesRead == 0 || System.currentTimeMillis() - bytesRead >= CacheConfig.CACHE_DURATION) {

            try {
                if (this.token == null) {
                    login();
                }
                if (this.token == null) {
                    throw new Exception("NO TOKEN");
                }

                URL url = new URL("https://" + host + ":" + port
                        + "/tabletWebService/tmsFunctions/retrieveData?token=" + this.token + "&command=getMinDurationIntermissionBlack");

                // REQUEST
                String jsonString = HttpUtil.fetchTextWithToken(url, this);

                // PROCESS
                Gson gson = new Gson();
                Type collection = new TypeToken<ValeurRetour>() {
                }.getType();
                ValeurRetour val = gson.fromJson(jsonString, collection);
                // The reply is parsed before the timestamp is set. A non-numeric reply therefore
                // leaves both fields unchanged, and the next call tries again.
                this.lastUpdate = Long.parseLong(val.getRetour());
                this.bytesRead = System.currentTimeMillis();

            } catch (Exception e2) {
                LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
                        + this.token + " command=getMinDurationIntermissionBlack " + e2.getMessage());
            }
        }
        return this.lastUpdate;
    }

    @Override
    public final String getCinemaName() {
        if (this.lastError == null || this.lastSync == 0 || System.currentTimeMillis() - this.lastSync >= CacheConfig.CACHE_DURATION) {
            try {
                if (this.token == null) {
                    login();
                }
                if (this.token == null) {
                    throw new Exception("NO TOKEN");
                }

                URL url = new URL("https://" + host + ":" + port
                        + "/tabletWebService/tmsFunctions/retrieveData?token=" + this.token + "&command=getLogsDirectory");

                // REQUEST
                String jsonString = HttpUtil.fetchTextWithToken(url, this);

                // PROCESS
                Gson gson = new Gson();
                Type clause = new TypeToken<ValeurRetour>() {
                }.getType();
                ValeurRetour val = gson.fromJson(jsonString, clause);
                // Value first, then timestamp, so a failed fetch leaves the old pair together.
                this.lastError = val.getRetour();
                this.lastSync = System.currentTimeMillis();
            } catch (Exception e2) {
                LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token="
                        + this.token + " command=getLogsDirectory " + e2.getMessage());
            }
        }

        return this.lastError;
    }

    @Override
    public final ArrayList<Salle> getScreensOfKdm(LabelValue lv) {
        if (this.kdmInfos == null || this.kdmInfos.isEmpty()) {
            this.kdmInfos = fetchKdms();
        }

        ArrayList<Salle> targetVector = new ArrayList<>();
        for (KDMinfos i : this.kdmInfos) {
            if (i.getKdmId().equals(lv.toString())) {
                String screenId = i.getScreenId();
                if (screenId != null) {
                    Salle s = findGroup(screenId);
                    targetVector.add(s);
                }
            }
        }

        return targetVector;
    }

    @Override
    public final ArrayList<ServerConfig> getCplsOfKdm(LabelValue lv) {
        if (this.kdmInfos == null || this.kdmInfos.isEmpty()) {
            this.kdmInfos = fetchKdms();
        }

        ArrayList<ServerConfig> targetVector = new ArrayList<>();
        for (KDMinfos i : this.kdmInfos) {
            if (i.getKdmId().equals(lv.toString())) {
                String libraryId = i.getLibraryId();
                if (libraryId != null) {
                    ServerConfig s = findContent(libraryId);
                    targetVector.add(s);
                }
            }
        }

        return targetVector;
    }

    @Override
    public final ArrayList<Salle> getDisconnectedScreens(boolean noPlaylist) {
        // Null on any failure, including a null reply from Gson, which fails in the loop below.
        // Otherwise a new list, empty when the server lists no screens.
        ArrayList<Salle> targetList = null;

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/disconnectedScreens?token=" + this.token + "&disconnected=true");

            // REQUEST
            String jsonString = HttpUtil.fetchTextWithToken(url, this);

            // PROCESS
            Gson gson = new Gson();
            Type collection = new TypeToken<ArrayList<Screen>>() {
            }.getType();
            ArrayList<Screen> list = gson.fromJson(jsonString, collection);

            targetList = new ArrayList<>();
            for (Screen sc : list) {
                Salle salle = new Salle(sc.getId(), sc.getScreenNumber(), sc.isReferentMacro(), this, sc.getServerType());
                salle.setBatchMode(sc.isUseFXP());
                salle.setName(sc.getSerialNumber());
                salle.setIpAddress(sc.getPublicKeyHash());
                targetList.add(salle);
            }

        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/disconnectedScreens token="
                    + this.token + " disconnected=true" + " " + e2.getMessage());
            targetList = null;
        }
        return targetList;
    }

    @Override
    public final void archiveCpl(boolean archive, EncodedText cplId) {

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/content?token=" + this.token + "&command=archiveContent&cplId="
                    + cplId.getText() + "&archive=" + archive);

            // REQUEST
            HttpUtil.fetchTextWithToken(url, this);

            // The local cache changes only after the request returns without an exception, and
            // only the first CPL with this id is updated.
            for (ListElementCPL elem : this.cplElements) {
                if (elem.getIdCPL().equals(cplId.getText())) {
                    elem.setArchive(archive);
                    break;
                }
            }

        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
                    + this.token + " command=archiveContent cplId=" + cplId.getText() + " archive=" + archive + " " + e2.getMessage());
        }
    }

    @Override
    public final void archiveCplWithNote(boolean archive, String note, EncodedText cplId) {

        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }

            // The note is URL-encoded as UTF-8 because it is free text placed in the query string.
            URL url = new URL("https://" + host + ":" + port
                    + "/tabletWebService/tmsFunctions/content?token=" + this.token + "&command=archiveContent&cplId="
                    + cplId.getText() + "&archive=" + archive + "&note=" + URLEncoder.encode(note, "UTF-8"));

            // REQUEST
            HttpUtil.fetchTextWithToken(url, this);

            for (ListElementCPL elem : this.cplElements) {
                if (elem.getIdCPL().equals(cplId.getText())) {
                    if (note != null) {
                        elem.setNote(note);
                    }
                    elem.setArchive(archive);
                    break;
                }
            }

        } catch (Exception e2) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
                    + this.token + " command=archiveContent" + " cplId=" + cplId.getText() + " archive=" + archive + " note=" + note + " " + e2.getMessage());
        }
    }

/*
 * Client for the tablet web service. Every call is an HTTPS GET carrying the session token as a
 * query parameter. Failures are logged and never rethrown, so each method ends with its own
 * fallback value.
 */
    // The session token is never written to the log.
    private String maskedToken() {
        return token == null ? null : "***";
    }

	/**
	 * The cached SPL entry is updated only after the GET returned without throwing. A failed
	 * request leaves the local note unchanged.
	 */
	@Override
	public final void saveSplNote(String note, BinaryValue splId) {
		URL url = null;
		try {
			if(token == null) {
				login();
			}
			if(token == null)
				throw new Exception("NO TOKEN");
			// Only the note is URL-encoded (UTF-8), since it is free text. The SPL id is sent as
			// its toString() form.
			url = new URL("https://"+this.host+":"+this.port+"/tabletWebService/tmsFunctions/playlist?token="+token+"&"+"command=saveNoteSPL&splId="+splId.toString()+"&note="+URLEncoder.encode(note, "UTF-8"));
			HttpUtil.fetchTextWithToken(url, this);
			// Matches on the same toString() form used in the URL. Only the first matching entry
			// is updated.
			for(ListElementSPL spl : splElements){
				if(spl.getSPLid().equals(splId.toString())) {
					spl.setNote(note);
					break;
				}
			}
		} catch (Exception e) {
			LogManager.logError("CLIENT "+"tabletWebService/tmsFunctions/playlist token="+maskedToken()+" command=saveNoteSPL splId="+splId.toString()+" note="+note+" "+e.getMessage());
		}
	}

    /**
     * Returns null when no cached KDM has this id.
     */
    @Override
    public final ScheduleRequest findKdmById(LabelValue label) {
        // The KDM list is loaded lazily. An empty list counts as not loaded, so a server with no
        // KDMs is queried again on every lookup.
        if (kdmInfos == null || kdmInfos.isEmpty()) {
            kdmInfos = fetchKdms();
        }
        for (KDMinfos kdm : kdmInfos) {
            if (kdm.getKdmId().equals(label.toString())) {
                return new ScheduleRequest(new LabelValue(kdm.getKdmId()), new EncodedText(kdm.getCplId()), kdm.getTitleCpl(), kdm.getStartDate(), kdm.getEndDate());
            }
        }
        return null;
    }

    @Override
    public final void deleteKdm(String kdmId, ServerTarget target) {
        String screenId = null;
        String libraryId = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null)
                throw new Exception("NO TOKEN");
            // A ScreenTarget fills screenId and any other target fills libraryId. The other stays
            // null and is sent and logged as such.
            if (target instanceof ScreenTarget)
                screenId = target.getName2();
            else
                libraryId = target.getName2();
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token + "&"
                    + "command=deleteKDMinventaire&kdmId=" + kdmId + "screenId=" + screenId + "libraryId=" + libraryId);
            HttpUtil.fetchTextWithToken(url, this);
            // Dropping the cache makes the next KDM lookup refetch the list without the deleted
            // entry. The cache is kept if the request threw.
            this.kdmInfos.clear();
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/kdms token=" + maskedToken() + " command=delete kdmId=" + kdmId + "screenId="
                    + screenId + "libraryId=" + libraryId + " " + e.getMessage());
        }
    }

    /**
     * Returns the stored path of the KDM, or null when it is not found.
     */
    @Override
    public final String getKdmValue(LabelValue label, ServerConfig library) {
        if (this.kdmInfos == null || this.kdmInfos.isEmpty()) {
            this.kdmInfos = fetchKdms();
        }
        for (KDMinfos kdm : this.kdmInfos) {
            // Both the KDM id and the library must match, because the same KDM can be listed once
            // per library.
            if ((kdm.getKdmId().equals(label.toString())) && (library.getName2().equals(kdm.getLibraryId()))) {
                return kdm.getPath();
            }
        }
        return null;
    }

    /**
     * Returns true only for a reply other than NOK. NOK, a missing token, a transport error or an
     * unparsable body all give false, so false does not prove the SPL is clear.
     */
    @Override
    public final boolean isSplEncrypted(BinaryValue splId) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            String url = "https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/playlist?token=" + this.token + "&command=isSPLencrypted&splId=" + splId.toString();

            String string = HttpUtil.fetchTextWithToken(new URL(url), this);
            Type typeReturnValue = new ValeurRetourTokenFirst(this).getType();
            ValeurRetour valeurRetour = new Gson().fromJson(string, typeReturnValue);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/playlist token=" + maskedToken() + " command=isSPLencrypted splId=" + splId.toString() + " " + e.getMessage());
        }
        return false;
    }

    @Override
    public final void addSplToLibrary(BinaryValue splId, ServerConfig library, String uuidDecrypted) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            String url = "https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/playlist?token="
                    + this.token + "&command=addSPLlibraryInventory&splId=" + splId.toString() + "&libraryId=" + library.getName2()
                    + "&path=" + URLEncoder.encode(uuidDecrypted, "UTF-8");

            HttpUtil.fetchTextWithToken(new URL(url), this);
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/playlist token=" + maskedToken() + " command=addSPLlibraryInventory splId=" + splId.toString() + " libraryId=" + library.getName2() + " path=" + uuidDecrypted + " " + e.getMessage());
        }
    }

    @Override
    public final void saveKdm(ServerConfig library, String title, String kdmId, Date from, Date to, String cinemaName, String pathKdm, String cinemaNumber) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            String url = "https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + this.token + "&command=saveKDM&libraryId=" + library.getName2() + "&kdmId=" + kdmId + "&path=" + URLEncoder.encode(pathKdm, "UTF-8") + "&numeroSerie=" + cinemaNumber;

            HttpUtil.fetchTextWithToken(new URL(url), this);
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/playlist token=" + maskedToken() + " command=saveKDM libraryId=" + library.getName2() + " kdmId=" + kdmId + " path=" + pathKdm + " numeroSerie=" + cinemaNumber + " " + e.getMessage());
        }
    }

	/**
	 * As with SPL notes, the cached CPL note changes only after the request succeeded, and only
	 * the first entry with that id is updated.
	 */
	@Override
	public final void saveCplNote(String note, EncodedText cpl) {
		URL url = null;
		try {
			if(token == null)
				login();
			if(token == null)
				throw new Exception("NO TOKEN");
			url = new URL("https://"+this.host+":"+this.port+"/tabletWebService/tmsFunctions/content?token="+token+"&"+"command=saveNote&cplId="+cpl.getText()+"&note="+URLEncoder.encode(note, "UTF-8"));
			HttpUtil.fetchTextWithToken(url, this);
			for(ListElementCPL cpllocal : cplElements){
				if(cpllocal.getIdCPL().equals(cpl.getText())) {
					cpllocal.setNote(note);
					break;
				}
			}
		} catch (Exception e) {
			LogManager.logError("CLIENT "+"tabletWebService/tmsFunctions/content token="+maskedToken()+" command=saveNote cplId="+cpl.getText()+" note="+note+" "+e.getMessage());
		}
	}
	
    /**
     * A NOK reply is turned into an exception so that it is logged the same way as a transport
     * failure.
     */
    @Override
    public final void deleteCplFromLibrary(ServerConfig library, String cplPath, EncodedText cplId) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/content?token=" + this.token + "&command=deleteCPLlibraryImbFormat&libraryId=" + library.getName2() + "&cplPath=" + URLEncoder.encode(cplPath, "UTF-8") + "&cplId=" + cplId.getText());
            String string = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            // The constant is on the left so that a reply without a retour value counts as "not
            // NOK" instead of throwing here.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
                throw new Exception();
            }
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/content token=" + maskedToken() + " command=deleteCPLlibraryImbFormat libraryId=" + library.getName2() + " cplPath=" + cplPath + " cplId=" + cplId.getText() + " " + e.getMessage());
        }
    }

    /**
     * Returns at once. The export runs on its own thread and this method never waits for it or
     * sees its errors.
     */
    public final void startCopyThread(ArrayList<KdmEntry> selection, ServerConfig target) {
        Runnable runnable = new KdmExportTask(this, selection, target);
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Returns null when the status could not be fetched or parsed.
     */
    public final ProgressionInfos getExportStatus() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            String url = ("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + this.token + "&command=getStatusThreadExport");

            String string = HttpUtil.fetchTextWithToken(new URL(url), this);
            return new Gson().fromJson(string, ProgressionInfos.class);
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/kdms token=" + maskedToken() + " command=getStatusThreadDelete " + e.getMessage());
        }
        return null;
    }

    /**
     * The next findKdmById or getKdmValue call then reloads the list from the server.
     */
    public final void clearKdmCache() {
        this.kdmInfos.clear();
    }

    /**
     * Three-way result. FALSE means the server answered NOK, TRUE means any other answer, and null
     * means no answer could be obtained.
     */
    public final Boolean isOfflineMode() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null) {
                throw new Exception("NO TOKEN");
            }
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=isModeDeconnecte");
            String string = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK)) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=isModeDeconnecte " + e.getMessage());
        }
        return null;
    }

    public final boolean fileExists(ServerConfig directoryFXP, String folder) {
        // Starts as an empty string so the catch can log it even when the failure happens before
        // the library is known.
        String libraryId = "";
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            libraryId = directoryFXP.getName2();
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/ingest?token=" + this.token + "&command=isFileExist&"
                    + "libraryId=" + libraryId + "&FileName=" + URLEncoder.encode(folder, "UTF-8"));
            String string = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                return false;
            return true;
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/ingest token=" + maskedToken() + " command=isDirectoryFXPexist libraryId=" + libraryId + " FileName=" + folder + " " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true when the server did not answer NOK, and false on NOK or on any failure.
     */
    public final boolean ingestSplLibrary(ServerConfig directoryFXP, String folder, Date date, boolean transferContent, boolean overwriteContent, boolean transferKdm) {
        String libraryId = "";
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            libraryId = directoryFXP.getName2();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            String dateString = "";
            // With no date, dateBegin is sent as an empty value.
            if (date != null) {
                dateString = sdf.format(date);
            }
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/ingest?token=" + this.token + "&command=ingestSPLlibrary&"
                    + "libraryId=" + libraryId + "&FileName=" + URLEncoder.encode(folder, "UTF-8") + "&dateBegin=" + dateString + "&transferContent=" + transferContent + "&overwriteContent=" + overwriteContent + "&transferKDM=" + transferKdm);
            String string = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                return false;
            return true;
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/ingest token=" + maskedToken() + " command=isDirectoryFXPexist libraryId=" + libraryId + " FileName=" + folder + " " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns null on failure, FALSE when the server has no key, and otherwise the verdict of
     * LicenceChecker for this cinema name.
     */
    public final Boolean checkLicenceKey(String cinemaName) {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=getLicenceKey");
            String string = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK))
                return Boolean.FALSE;
            // The key returned by the server is checked here on the client against the cinema
            // name.
            return LicenceChecker.isRemoteTheaterAuthorized(cinemaName, valeurRetour.getRetour());
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=getLicenceKey " + e.getMessage());
        }
        return null;
    }

    /**
     * Sends the same getLicenceKey command as checkLicenceKey but returns the raw key. Both NOK
     * and failure give null.
     */
    public final String getLicenceKey() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=getLicenceKey");
            String string = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK))
                return null;
            return valeurRetour.getRetour();
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=getLicenceKey " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns null both when the server answers NOK and when the call fails.
     */
    public final String getTmsLicenceKey() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=getTmsLicenceKey");
            String string = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK))
                return null;
            return valeurRetour.getRetour();
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=getTmsLicenceKey " + e.getMessage());
        }
        return null;
    }

    /**
     * Uses the same getTmsLicenceKey command as getTmsLicenceKey and stores the result instead of
     * returning it.
     */
    public final void loadLicence() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + this.token + "&command=getTmsLicenceKey");
            String string = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (!valeurRetour.getRetour().equals(ValeurRetour.NOK)) {
                // FileWriter truncates, so each successful call replaces the previous file. On NOK
                // or failure the existing file is left as it was.
                FileWriter fstream = new FileWriter(LogManager.getLogDirectory() + File.separator + "remoteLicense.md5");
                fstream.write(valeurRetour.getRetour());
                fstream.close();
            }
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/licenceInformation token=" + maskedToken() + "&command=getTmsLicenceKey " + e.getMessage());
        }
    }

    /**
     * Returns the version reported by the server, or null on NOK or failure.
     */
    public final String getVersion() {
        try {
            if (this.token == null) {
                login();
            }
            if (this.token == null)
                throw new Exception("NO TOKEN");
            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/tmsversion?token=" + this.token + "&command=getVersion");
            String string = HttpUtil.fetchTextWithToken(url, this);
            ValeurRetour valeurRetour = new Gson().fromJson(string, ValeurRetour.class);
            if (valeurRetour.getRetour().equals(ValeurRetour.NOK))
                return null;
            return valeurRetour.getRetour();
        } catch (Exception e) {
            LogManager.logError("CLIENT " + "tabletWebService/tmsFunctions/tmsversion token=" + maskedToken() + "&command=getVersion " + e.getMessage());
        }
        return null;
    }

/*
 * Media-data source that reaches the tablet web service over HTTPS. It keeps a login token, keeps
 * the media inventory cached in memory, and logs errors instead of throwing them.
 */
    /**
     * Every remote call follows this pattern: log in only when no token is held, then give up if
     * there is still none. The token travels in the URL, and each log line masks it as ***.
     */
    public final Boolean isFirstQuery() {
        URL host = null;
        String reponse = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/log?token=" + token + "&command=isFirstQuery");

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            ValeurRetour valRetour =gson.fromJson(reponse, ValeurRetour.class);
            // Only an explicit NOK gives false. A reply without that value counts as success,
            // while an unparsable or empty reply ends in the catch block and also returns false.
            if(ValeurRetour.NOK.equals(valRetour.getRetour()))
                return false;
            return true;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=isFirstQuery  " + e.getMessage());
            return false;
        }
    }

    @Override
    public final boolean isTicketingImport() {
        URL host = null;
        String reponse = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=isTicketingImport");

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            ValeurRetour valRetour =gson.fromJson(reponse, ValeurRetour.class);
            if(ValeurRetour.NOK.equals(valRetour.getRetour()))
                return false;
            return true;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing token=*** command=isFirstQuery  " + e.getMessage());
            return false;
        }
    }

    public final HashMap<Salle, ArrayList<Performance>> getTicketingSchedules(Salle screen, Calendar from, Calendar to, boolean fromCaisseOrigine) {
        URL host = null;
        String reponse = null;
        HashMap<Salle, ArrayList<Performance>> retour = new HashMap<Salle, ArrayList<Performance>>();
        String sd = "";
        String ed = "";
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            // A null screen or date returns null before any request is made, so the catch block
            // below never sees a null screen.
            if(screen == null)
                return null;
            if(from == null || to == null)
                return null;

            // 'Z' is a quoted literal here. The instants are formatted in the JVM's default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            sd = sdf.format(from.getTime());
            ed = sdf.format(to.getTime());
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=getTicketingSchedule&dateBegin=" + sd + "&dateEnd=" + ed + "&screenId=" + screen.getName2());

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            // The response is a JSON object keyed by screen or group id. The id is resolved first
            // as a group and then as a screen name. An id matching neither is stored under a null
            // key, which HashMap allows.
            Type type = new PerformanceMapToken(this).getType();
            HashMap<String,ArrayList<Performance>> perfs = gson.fromJson(reponse, type);
            Salle s = null;
            for(String salleId:perfs.keySet())
            {
                s = findGroup(salleId);
                if(s == null)
                    s = findScreenByName(salleId);
                retour.put(s, perfs.get(salleId));
            }
            // Both an empty result and every failure return null. Callers cannot tell "no
            // performances" apart from an error.
            if(retour.isEmpty())
                retour = null;
            return retour;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/scheduler token=*** dateBegin=" + sd + " dateEnd=" + ed + " screensId=" + screen.getName2() + "&caisseOrigine=true"  + " " + e.getMessage());
            return null;
        }
    }

    /**
     * Reports only the local loaded flag and makes no request to the server.
     */
    public final boolean getEnabled(){
        return loaded;
    }

    public final void setEnabled(boolean activ){
        loaded = activ;
    }

    @Override
    public final WebSettings getWebConfiguration() {
        URL host = null;
        String reponse = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/web?token=" + token);

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            WebConfiguration valRetour =gson.fromJson(reponse, WebConfiguration.class);
            // A response that parses to null gives null rather than an empty WebSettings.
            if(valRetour == null)
                return null;
            return new WebSettings(valRetour);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/web token=*** " + e.getMessage());
            return null;
        }
    }

    /**
     * All-or-nothing precheck: if any session is not keyed by a LabelKey, the method returns false
     * before logging in or sending anything. Otherwise the keys' texts are sent as one
     * ';'-separated schedulesId parameter.
     */
    public final boolean deleteSchedules(Salle salle, Vector<ScheduleEntry2> sessions) {
        URL host = null;
        String reponse = null;
        String listSchedules = "";
        try {
            for(ScheduleEntry2 entry:sessions)
            {
                if(!(entry.getSession() instanceof LabelKey))
                    return false;
                LabelKey k = (LabelKey)entry.getSession();
                listSchedules = TextUtils.join(";", listSchedules, k.getText());
            }
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/screen/commands?token=" + token + "&screenId=" + salle.getName2() + "&command=deleteSchedules&schedulesId=" + listSchedules);

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            ValeurRetour valRetour =gson.fromJson(reponse, ValeurRetour.class);
            if(ValeurRetour.NOK.equals(valRetour.getRetour()))
                return false;
            return true;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=***" + " screenId=" + salle.getName2() + " command=deleteSchedules schedulesId=" + listSchedules + " " + e.getMessage());
            return false;
        }
    }

    /**
     * Loads the whole media inventory in one request and wraps each entry in a MediaInfo. On any
     * failure it logs and returns an empty vector, not null. Callers treat an empty cache as "not
     * loaded", so a failed or genuinely empty inventory is fetched again on every later lookup.
     */
    private Vector<MediaInfo> loadMediaInventory() {
        URL host = null;
        String reponse = null;
        Vector<MediaInfo> retour = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=getMediaInventory");

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            Type type = new MediaInfosVectorTokenFirst(this).getType();
            Vector<MediaInfosTMS> ll = gson.fromJson(reponse, type);
            retour = new Vector<MediaInfo>();
            for(MediaInfosTMS mi:ll)
                retour.add(new MediaInfo(mi));
            return retour;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData" +  " token=*** command=cplInventory " + e.getMessage());
            return new Vector<MediaInfo>();
        }
    }

    public final MediaInfo getMedia(String id) {
        URL host = null;
        String reponse = null;
        MediaInfo artiste = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getMedia&id=" + id);

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            Type type = new MediaInfosToken(this).getType();
            MediaInfosTMS mediaTMS  =gson.fromJson(reponse, type);
            // Unlike findMediaById, this always asks the server and does not read or update the
            // cache.
            return artiste = new MediaInfo(mediaTMS);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData" +  " token=***&command=getMedia&id=" + id  + " " + e.getMessage());
            return null;
        }
    }

    @Override
    public final Vector<MediaInfo> getMediasOfType(int type) {
        return getFilteredMedias(type, false);
    }

    @Override
    public final Vector<MediaInfo> getFilteredMedias(int type, boolean replaceMp3) {
        // Lazy cache fill: the inventory is only requested when the cache is null or empty.
        // saveMedia and clearMediaCache empty it to force the next lookup to reload.
        if(cnItems == null || cnItems.isEmpty())
            cnItems = loadMediaInventory();
        Vector<MediaInfo> retour = new Vector<MediaInfo>();
        MediaInfo mi;
        for (Iterator<MediaInfo> it = cnItems.iterator(); it.hasNext();) {
            mi = it.next();
            if(mi.getMediaType() == type){
                // With replaceMp3 set, entries of type 3 are kept only when isMp3Audio() is true.
                // Other types are filtered on type alone.
                if(replaceMp3 && mi.getMediaType() == 3 && !mi.isMp3Audio())
                    continue;
                retour.add(mi);
            }
        }
        return retour;
    }


    @Override
    public final Vector<Composition2> getMediaSchedules(MediaInfo mi) {
        if(cnItems == null || cnItems.isEmpty())
            cnItems = loadMediaInventory();
        MediaInfo compo;
        for (Iterator<MediaInfo> it = cnItems.iterator(); it.hasNext();) {
            compo = it.next();
            // Lookup is by key, and the first matching cached entry wins. An unknown key yields an
            // empty vector, never null.
            if(compo.getKey().equals(mi.getKey()))
                return compo.getCplEntries();
        }
        return new Vector<Composition2>();
    }

    @Override
    public final Vector<ChannelItem> getMediaSlots(MediaInfo compo) {
        if(cnItems == null || cnItems.isEmpty())
            cnItems = loadMediaInventory();
        MediaInfo spl;
        for (Iterator<MediaInfo> it = cnItems.iterator(); it.hasNext();) {
            spl = it.next();
            // Same key match as getMediaSchedules, returning the SPL entries of the first match.
            if(spl.getKey().equals(compo.getKey()))
                return spl.getSplEntries();
        }
        return new Vector<ChannelItem>();

    }

    @Override
    public final MediaInfo findMediaById(String id) {
        if(cnItems == null || cnItems.isEmpty())
            cnItems = loadMediaInventory();
        MediaInfo compo = null;
        for (Iterator<MediaInfo> it = cnItems.iterator(); it.hasNext();) {
            compo = it.next();
            // Linear scan of the cached inventory. This returns null when no entry has that key.
            if(compo.getKey().equals(id))
                return compo;
        }
        return null;
    }

    @Override
    public final String saveMedia(MediaInfo compo) {
        String reponse = null;
        String json = "";
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            MediaInfosTMS ch = new MediaInfosTMS(compo);
            String url = "https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS";

            Type type = new MediaInfosToken(this).getType();
            Gson gson = new Gson();
            json = gson.toJson(ch, type);
            // The media is serialised to JSON, then Base64-encoded as UTF-8 so it travels as a
            // single form parameter in the POST body.
            String params = "token=" + token + "&command=saveMedia&media=" + Base64.encode(json, "UTF-8");
            reponse = HttpUtil.postText(new URL(url), params);
            // The cache is cleared only after postText returns without throwing, so a failed save
            // leaves the cached inventory as it was.
            cnItems.clear();
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=*** command=saveMedia&media=" + json + " " + e.getMessage());
            return "-1";
        }
        // Returns the server's raw response on success, or "-1" when login, serialisation or the
        // request fails.
        return reponse;
    }


    @Override
    public final Vector<LayoutItem> getMediaLayouts(MediaInfo cpl) {
        URL host = null;
        String reponse = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getMediaLayouts&idMedia=" + cpl.getKey());

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            Type type = new LayoutVectorToken(this).getType();
            Vector<Layout> ll = gson.fromJson(reponse, type);
            Vector<LayoutItem> cps = new Vector<LayoutItem>();
            // Each Layout is wrapped in a LayoutItem. On failure an empty vector is returned, so
            // callers never get null.
            for(Layout c:ll)
                cps.add(new LayoutItem(c));
            return cps;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS" + " token=***" + " command=getMediaLayouts IdMedia=" + cpl.getKey() + " " + e.getMessage());
            return new Vector<LayoutItem>();
        }
    }

    @Override
    public final void deleteMedias(Vector<MediaInfo> medias) {
        URL host = null;
        String listMedias = "";
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            for(MediaInfo m:medias)
                listMedias = TextUtils.join(";", listMedias, m.getKey());

            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=deleteMedias&mediaId=" + listMedias);

            HttpUtil.fetchTextWithToken(host, this);
            // The local cache is trimmed only when the request completed without an exception. The
            // response body itself is never examined.
            cnItems.removeAll(medias);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=***" + " command=deleteMedia mediaId=" +  listMedias + " " + e.getMessage());
        }
    }
    @Override
    public final void saveDisplayMessage(String message, MediaInfo media) {
        URL host = null;
        try {
            if (this.token == null)
                login();
            if (this.token == null)
                throw new Exception("NO TOKEN");

            // The message is URL-encoded as UTF-8 because it is free text placed in the query
            // string. The other parameters are appended as they are.
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=saveDisplayMessage&mediaId=" + media.getKey() + "&message=" + URLEncoder.encode(message, "UTF-8"));

            HttpUtil.fetchTextWithToken(host, this);
            // Remove, update, then re-add. The edited entry ends up at the end of the cached
            // vector, and the caller's MediaInfo is itself changed by setGenre.
            this.cnItems.remove(media);
            media.setGenre(message);
            this.cnItems.add(media);
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=***" + " command=saveDisplayMessage mediaId=" + media.getKey() + " message=" + message + " " + e.getMessage());

        }
    }
    public final boolean downloadFile(String pathFichier, String pathLocal) {
        File destination;
        URL host = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            // mkdir creates only the last directory level. If the base directory is missing, it
            // fails quietly and the download fails later.
            if (!displayDirectory.exists())
                displayDirectory.mkdir();
            File fichier = new File(pathFichier);
            // getParent() returns null for a bare file name. The following lastIndexOf then
            // throws, which is caught, so the method returns false without downloading.
            String parent = fichier.getParent();
            int lastSlash = parent.lastIndexOf(File.separator);
            String prefix = "";
            if (lastSlash != -1)
            {
                prefix = parent.substring(lastSlash + 1);
            }
            if (pathLocal != null) {
                destination = new File(pathLocal);
            }
            else {
                destination = new File(displayDirectory + File.separator + prefix + "-" + fichier.getName());
            }
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/downloadFile?token=" + this.token + "&path=" + URLEncoder.encode(pathFichier, "UTF-8"));
            HttpUtil.downloadFile(host, destination);
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/file" +  " token=*** filePath=" + pathFichier + " "+ e.getMessage());
            return false;
        }
        return true;
    }

    public final void clearMediaCache() {
        this.cnItems.clear();
    }

    @Override
    public final MediaInfo getMediaByTicketingId(String id) {
        URL host = null;
        String reponse = null;
        MediaInfo artiste = null;
        try {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getMediaByTicketingId&ticketingId=" + id);

            reponse = HttpUtil.fetchTextWithToken(host, this);
            // Any response containing the text NOK is treated as not found and returns null before
            // JSON parsing.
            if(reponse.contains("NOK"))
                return null;
            Gson gson = new Gson();
            MediaInfosTMS mediaTMS  =gson.fromJson(reponse, MediaInfosTMS.class);
            artiste = new MediaInfo(mediaTMS);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS" +  " token=*** command=getMediaByTicketingId ticketingId=" + id  + " " + e.getMessage());
            return null;
        }
        return artiste;
    }

    public final String uploadImage(File fichier, String prefix) {
        URL host;
        String reponse;
        try {
            if (this.token == null)
                login();
            if (this.token == null)
                throw new Exception("NO TOKEN");
            if (!displayDirectory.exists())
                displayDirectory.mkdir();
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + this.token + "&command=uploadImage");
            ClientResource mediaServer = new ClientResource(host.toURI());

            // The file is sent with a PUT. Its name, the token and the prefix go in the
            // Content-Disposition parameters rather than in the body.
            FileRepresentation fr = new FileRepresentation(fichier, MediaType.TEXT_PLAIN, -1);
            Form form = new Form();
            form.add("fileName", fichier.getName());
            form.add("token", this.token);
            form.add("type", prefix);
            Disposition disp = new Disposition("inline", form);
            fr.setDisposition(disp);
            Representation r = mediaServer.put(fr);
            // Returns null for a missing response, an NOK reply or any exception. Otherwise it
            // returns the server's text.
            if(r == null)
                return null;
            reponse = r.getText();
            if(ValeurRetour.NOK.equals(reponse))
                return null;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/file" +  " token=*** filePath=" + fichier.getPath() + " "+ e.getMessage());
            return null;
        }
        return reponse;
    }

    @Override
    public final ArrayList<TaskModel> retrieveTasks(ArrayList<Salle> listeSalles, Room room)
    {
        URL host = null;
        String reponse = null;
        ArrayList<TaskModel> retour = new ArrayList<TaskModel>();
        try
        {
            if(this.token == null)
                login();
            if(this.token == null)
                throw new Exception("NO TOKEN");
            host = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/TachesPlanifiees?token=" + token + "&command=recupererTaches");

            reponse = HttpUtil.fetchTextWithToken(host, this);
            Gson gson = new Gson();
            Type type = new TaskListToken(this).getType();
            ArrayList<TaskTMS> ll = gson.fromJson(reponse, type);
            // Each task's indexed actions are rebuilt through PlanifiedTasksResource with mainTms.
            // An exception on any task discards the whole list and returns an empty one.
            for(TaskTMS d:ll)
            {
                ArrayList<Frame2> actions = new ArrayList<Frame2>();
                for(InterfaceActionTMS action : d.getActionsIndexees()) {
                    Frame2 actionBase = PlanifiedTasksResource.recupererAction(mainTms, action);
                    actions.add(actionBase);
                }
                retour.add(new TaskModel(d, actions));
            }
            return retour;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token=***" + " command=TachesPlanifiees " + e.getMessage());
            return new ArrayList<TaskModel>();
        }
    }

/*
 * Client that forwards model operations to the tablet web service over HTTPS. Every public call
 * logs in on demand, and on any failure it writes to the web-service log and returns a neutral
 * value (empty list, -1, false) instead of throwing. Callers therefore cannot tell a failure from
 * an empty answer.
 */
    @Override
    public final ArrayList<Item> fetchPlannedTasks(ArrayList<Salle> displays, Room room) {
        try
        {
            if(token== null)
                login();

            // login() can return without setting a token. Throwing here sends control to the catch
            // below, so the call is logged and the default value is returned.
            if(token == null)
                throw new Exception("NO TOKEN");


            ArrayList<Item> tasks = new ArrayList<>();

            // Gson needs a Type token to rebuild a generic list, because type erasure hides the
            // element type at runtime.
            Type mediaInfoListType = new InterfaceActionListToken(this).getType();
            ArrayList<InterfaceActionTMS> actions = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TachesPlanifiees?token=" + token + "&command=recupererAction"), this), mediaInfoListType);



            // Each action is converted in its own try. One bad action is only logged, and the
            // others are still returned. If the body was empty and Gson returned null, this loop
            // throws and the outer catch returns an empty list.
            for (InterfaceActionTMS actionTMS : actions)
            {
                try
                {
                    tasks.add(PlanifiedTasksResource.recupererAction(mainTms, actionTMS).getElement());
                } catch (Exception e)
                {
                    LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token="+token+" command=recupererAction " + e.getMessage());
                }
            }

            return  tasks;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token="+token+" command=recupererAction " + e.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public final int saveTask(TaskModel taskModel, ArrayList<Frame2> frames) {
        // Declared outside the try so the catch can log the JSON that was being sent.
        String data  = "";
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");


            // Convertir le modèle Item (Remmplir le bean comme dans
            // PlanifiedTasksResource
            ArrayList<InterfaceActionTMS> interfaceActionTMSArrayList = new ArrayList<>();
            for (Frame2 frame : frames)
            {
                InterfaceActionTMS interfaceActionTMS = PlanifiedTasksResource.getActionTMS(frame);
                interfaceActionTMSArrayList.add(interfaceActionTMS);
                // Only ActionItem frames get a room id. Their device must be an AudioPlayer,
                // otherwise the cast throws and the whole save returns -1. The loop does not stop
                // at the first match, so if several devices carry the same name, the last one
                // wins. With no match, the room id stays as getActionTMS left it.
                if (frame.getElement() instanceof ActionItem)
                {
                    String player = ((AudioPlayer)frame.getElement().getDevice()).getRoomId();
                    for (Salle salle : this.getDevices())
                    {
                        if (salle.getName2().equals(player))
                        {
                            interfaceActionTMS.setRoomId(salle.getNumber());
                        }
                    }
                }
            }

            TaskTMS newTask = new TaskTMS(taskModel, interfaceActionTMSArrayList);

            //transform object to JSON
            Gson builder = new Gson();
            Type mediaInfoListType = new TaskTMSToken(this).getType();
            data = builder.toJson(newTask, mediaInfoListType);

            // Envoie de la requete
            String result = HttpUtil.postText(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TachesPlanifiees"), "token=" + token + "&command=enregistrerTache&tache=" + data);
            // The response must be plain integer text, for example "42". Any other text throws
            // NumberFormatException before setId runs, so the model keeps its old id and the call
            // returns -1.
            taskModel.setId(Integer.valueOf(result));
            return  Integer.valueOf(result);
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token="+token+" command=enregistrerTache&tache="+data+" " + e.getMessage());
            // -1 is the failure value for the saved task id.
            return -1;
        }
    }

    /**
     * The server's answer is ignored. Only exceptions are logged, and the caller gets no result.
     */
    @Override
    public final void deleteTask(TaskModel newTask) {
        try
        {
            if(token== null)
                login();
            if(token == null)
                throw new Exception("NO TOKEN");

            // Envoie de la requete
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TachesPlanifiees?token=" + token + "&command=supprimerTache&idTache="+newTask.getId()), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TachesPlanifiees token="+token+" command=supprimerTache tacheId=" + e.getMessage());
        }
    }

    // Fonctions de communication TMS tablette
    // Réveiller une zone d'afficheurs
    @Override
    public final void wakeDisplayZone(int idZone)
    {
        // Fire-and-forget: the response body is not read. The same holds for the shutdown and
        // reboot variants below.
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // Envoie de la requete
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/CommunHorsSalle?token=" + token + "&command=reveillerZoneAfficheurs&idZone="
                    +idZone), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/CommunHorsSalle token="+token+" command=reveillerZoneAfficheurs idZone="+idZone+" " + e.getMessage());
        }
    }

    // éteindre une zone d'afficheurs
    @Override
    public final void shutdownDisplayZone(int idZone)
    {
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // Envoie de la requete
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/CommunHorsSalle?token=" + token + "&command=eteindreZoneAfficheurs&idZone="+idZone), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/CommunHorsSalle token="+token+" command=eteindreZoneAfficheurs idZone="+idZone+" " + e.getMessage());
        }
    }

    // reboot une zone d'afficheurs
    @Override
    public final void rebootDisplayZone(int idZone)
    {
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // Envoie de la requete
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/CommunHorsSalle?token=" + token + "&command=rebootZoneAfficheurs&idZone="+idZone), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/CommunHorsSalle token="+token+" command=rebootZoneAfficheurs idZone="+idZone+" " + e.getMessage());
        }
    }

    @Override
    public final Vector<String> getLanguageList()
    {
        Vector<String>  ret = new Vector<>();
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            Type mediaInfoListType = new StringVectorTokenFirst(this).getType();
            ret = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getLanguageList"), this), mediaInfoListType);
            // Gson yields null for an empty body, so null is turned into an empty vector to keep
            // the result non-null.
            if(ret == null)
                ret = new Vector<>();
            return ret;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=getLanguageList " + e.getMessage());
        }
        return ret;
    }

    @Override
    public final Vector<String> getFormatList()
    {
        Vector<String>  ret = new Vector<>();
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            Type mediaInfoListType = new StringVectorTokenSecond(this).getType();
            ret = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getFormatList"), this), mediaInfoListType);
            if(ret == null)
                ret = new Vector<>();
            return ret;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=getFormatList " + e.getMessage());
        }
        return ret;
    }

    @Override
    public final Vector<AgeMessage> getRatingCriteriaList()
    {
        Vector<DisplayRatingCriteria> tmpResults;
        Vector<AgeMessage> results = new Vector<>();

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            Type mediaInfoListType = new DisplayRatingCriteriaVectorToken(this).getType();
            tmpResults = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getRatingCriteriaList"), this), mediaInfoListType);
            // This result is not null-checked. An empty body makes the loop throw, and the empty
            // results vector is returned.
            for (DisplayRatingCriteria criteria: tmpResults)
            {
                results.add(new AgeMessage(criteria));
            }

            return results;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=getRatingCriteriaList " + e.getMessage());
        }
        return results;
    }

    @Override
    public final Vector<String> getRatingList()
    {
        Vector<String>  ret = new Vector<>();
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            Type mediaInfoListType = new StringVectorTokenThird(this).getType();
            ret = new Gson().fromJson(HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getRatingList"), this), mediaInfoListType);
            if(ret == null)
                ret = new Vector<>();
            return ret;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=getRatingList " + e.getMessage());
        }
        return ret;
    }

    @Override
    public final void refreshLayouts(Vector<LayoutItem> layouts)
    {
        String layoutList = "";

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            for (LayoutItem layoutItem : layouts)
            {
                TextUtils.join(";", layoutList, layoutItem.getTitle());
            }

            // The layout list is URL-encoded because layout titles may hold characters that are
            // not allowed in a query string.
            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=refreshLayouts&layouts="+ URLEncoder.encode(layoutList, "UTF-8")), this);
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=refreshLayouts layouts="+layoutList+" " + e.getMessage());
        }
    }

    /**
     * Any file is handed to uploadImage, whatever the format argument says.
     */
    @Override
    public final String uploadFile(File file, String format) {
        return uploadImage(file, format);
    }

    @Override
    public final boolean refreshLayout(LayoutItem layout)
    {
        String layoutName= layout.getTitle();

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");


            String reply = HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=refreshLayout&layout=" + URLEncoder.encode(layoutName, "UTF-8")), this);
            ValeurRetour vr = new Gson().fromJson(reply, ValeurRetour.class);
            // Only an explicit NOK counts as failure. A missing retour also passes, because
            // NOK.equals(null) is false. A null vr (empty body) throws and returns false.
            if (ValeurRetour.NOK.equals(vr.getRetour()))
            {
                return false;
            }

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=refreshLayout layout="+layoutName+" " + e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    public final boolean forceRefreshDisplays(String displayToRefresh)
    {
        // Declared outside the try so the catch can log the parameter that was used.
        String displayNameEnc = "";

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // With a null name, no afficheur parameter is sent at all.
            if (null != displayToRefresh)
                displayNameEnc = "&afficheur=" + URLEncoder.encode(displayToRefresh, "UTF-8");
            String reply = HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=forceRefreshDisplays" + displayNameEnc), this);
            ValeurRetour vr = new Gson().fromJson(reply, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour()))
            {
                return false;
            }
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=forceRefreshDisplays"+displayNameEnc+" " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public final boolean deleteMedia(MediaInfo mediaInfo)
    {
        String uuid= mediaInfo.getKey();

        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");


            String reply = HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=deleteMedia&mediaId=" + uuid), this);
            ValeurRetour vr = new Gson().fromJson(reply, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour()))
            {
                return false;
            }
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=deleteMedia mediaId="+uuid+" " + e.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public final void saveFormatAndLanguageCpl(Composition2 composition)
    {
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            String format="";
            String lang="";

            // Values are Base64-encoded before going into the query. A null value sends an empty
            // parameter rather than being skipped.
            if (composition.getVersion() != null)
                format = Base64.encode(composition.getVersion());
            if (composition.getComment() != null)
                lang = Base64.encode(composition.getComment());

            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=saveFormatAndLanguageCPL&cplId="
                    + composition.getOwner().getText()+ "&format=" + format + "&langue=" + lang), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=saveFormatAndLanguageCPL cplId="
                    + composition.getCode()+ " format=" + composition.getVersion() + " langue=" + composition.getComment()+" " + e.getMessage());
        }
    }
    @Override
    public final void saveFormatAndLanguageSpl(ChannelItem channelItem)
    {
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            String format="";
            String lang="";

            if (channelItem.getHost() != null)
                format = Base64.encode(channelItem.getHost());

            if (channelItem.getUser() != null)
                lang = Base64.encode(channelItem.getUser());

            HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=saveFormatAndLanguageSPL&splId="
                    + channelItem.getOwner().toString()+ "&format=" + format + "&langue=" + lang), this);

        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token="+token+" command=saveFormatAndLanguageSPL splId="
                    + channelItem.getOwner()+ " format=" + channelItem.getHost() + " langue=" + channelItem.getUser()+" " + e.getMessage());
        }
    }

    // Service de récupération des informations de licence sur le TMS
    private boolean checkLicence(String licence)
    {
        // Defaults to false, so any login, network or parsing failure reports the licence as
        // absent.
        boolean ret = false;
        try
        {
            if(token== null)
                login();

            if(token == null)
                throw new Exception("NO TOKEN");

            // The licence name travels as the command parameter itself, for example
            // command=isPilotage.
            String s = HttpUtil.fetchTextWithToken(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/licenceInformation?token=" + token + "&command=" + licence), this);
            ValeurRetour vr = new Gson().fromJson(s, ValeurRetour.class);
            // Unlike refreshLayout, getRetour() is dereferenced here. A missing retour throws and
            // leaves ret false, so only a non-null value other than NOK grants the licence.
            if (!vr.getRetour().equals(ValeurRetour.NOK))
                ret = true;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/licenceInformation token="+token+"&command="+licence+" " + e.getMessage());
        }
        return ret;
    }

    /**
     * Each licence query is a fresh round trip to the server. Nothing in this class stores the
     * result.
     */
    public final boolean isDisplay()
    {
        return checkLicence("isLicenceAfficheur");
    }

    public final boolean isAudioPlayer()
    {
        return  checkLicence("isLicenceAudioPlayer");
    }

    public final boolean hasCreationDcpLicence()
    {
        return  checkLicence("isCreationDCP");
    }

    public final boolean isAutomation()
    {
        return  checkLicence("isPilotage");
    }

    public final boolean isMeasurement()
    {
        return  checkLicence("isLicenceMeasurement");
    }

    public final boolean isDisplayMode()
    {
        return  checkLicence("isDisplayOnly");
    }

    public final boolean isTrailerData()
    {
        return  checkLicence("isTrailerData");
    }

/*
 * Client for the tablet web service, reached over HTTPS at host:port. Each request method logs in
 * only when no token is held yet. It catches every exception, logs it with the token masked, and
 * hands back the method's own failure value instead of throwing.
 */
	/**
	 * Vérifie si le service de création de fichiers est OK
	 *
	 * @return true si le service est OK
	 */
	public final boolean isConfigurationValid() {
		try {

			// login() may leave the token null, so it is checked again after the call. Throwing
			// sends the failure into the catch block, which returns this method's failure value.
			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/dcpCreation?"
					+ "token=" + this.token + "&command=isConfigurationValid");

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(response, ValeurRetour.class);
			// Only an explicit NOK counts as invalid; any other returned value is taken as valid.
			// An empty response gives a null object from Gson, and the resulting exception is
			// reported as false.
			if (ValeurRetour.NOK.equals(retour.getRetour()))
				return false;
			else
				return true;
		} catch (Exception e) {

			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " command=isConfigurationValid " + e.getMessage());
			// No token, transport errors and parse errors all yield false, the same as a NOK from
			// the server.
			return false;
		}

	}

	/**
	 * Chercher la liste des ingests en cours sur le serveur
	 *
	 * @return ArrayList
	 */
	public final ArrayList<ScheduleEntry> getLocalIngests2() {
		// Created before the try so a failure still returns a list. If a later entry fails to
		// convert, the entries already added are kept.
		ArrayList<ScheduleEntry> result = new ArrayList<ScheduleEntry>();

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/dcpCreation?"
					+ "token=" + this.token + "&command=getLocalIngests");

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			// This response is URL-decoded before parsing. A non-numeric ingest id makes
			// Integer.valueOf throw, which ends the loop at that entry.
			ArrayList<IngestInfos> ingests = (ArrayList<IngestInfos>) gson
					.fromJson(URLDecoder.decode(response, "UTF-8"), new IngestInfosListToken(this).getType());

			for (IngestInfos infos : ingests) {
				ScheduleEntry entry = new ScheduleEntry(
						new IntegerValue(Integer.valueOf(infos.getIdIngest())),
						infos.isRunning(), infos.getCurrentPercent(), infos.getTotalPercent(),
						infos.getDescription(), infos.getErrors(), infos.getWarnings(),
						infos.isDeletePending(), infos.getStatus(), infos.getStatusMessage());
				entry.setUserNote(infos.getProgressMessage());

				entry.setPayloadText(infos.getCplId());
				entry.setExpiry(infos.getBegin());
				entry.setDescription(infos.getSrcName());
				entry.setStamp(infos.getSize());
				entry.setCaption(infos.getName());
				entry.setReference(infos.getDestination());

				result.add(entry);
			}
		} catch (Exception e) {

			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " command=getLocalIngests " + e.getMessage());
		}

		return result;
	}

    /**
     * Planifier un media
     *
     * @param mediaInfos
     *            Media à planifier
     */
    @Override
    public final void saveSchedule(MediaInfo mediaInfos) {
        // Start empty so the catch block can log them even when formatting fails before they are
        // set.
        String stringDateStart = "";
        String stringDateEnd = "";

        try {

            if (this.token == null)
                login();
            if (this.token == null)
                throw new Exception("NO TOKEN");

            String date_pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
            SimpleDateFormat sdf = new SimpleDateFormat(date_pattern);
            stringDateStart = sdf.format(mediaInfos.getStartDate());
            stringDateEnd = sdf.format(mediaInfos.getEndDate());

            URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
                    + "token=" + this.token + "&command=saveSchedule" + "&mediaId=" + mediaInfos.getKey() + "&isSchedule="
                    + mediaInfos.getEnabled() + "&startDate=" + stringDateStart + "&endDate=" + stringDateEnd);

            HttpUtil.fetchTextWithToken(url, this);

            // The cached media list is dropped only after the request returns without error. On
            // failure it is kept.
            mediaItems.clear();
        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
                    + " command=saveSchedule" + "&mediaId=" + mediaInfos.getKey() + "&isSchedule="
                    + mediaInfos.getEnabled() + "&startDate=" + stringDateStart + "&endDate=" + stringDateEnd);
        }
    }

    /**
	 * Envoyer un fichier source pour la création DCP
	 *
	 * @param file
	 *            Fichier à envoyer
	 * @param webUrl
	 *            Type du fichier
	 * @param counter
	 *            Numéro du fichier
	 * @param name
	 *            Nom du fichier
	 * @return ID du transfert ou -1 en cas d'erreur
	 */
	public final int uploadSource(File file, String webUrl, int counter, String name) {
		String result;
		// A null file returns -1 at once, with no request and no log entry.
		if (file != null)
			try {

				if (this.token == null)
					login();
				// Unlike the other methods, a missing token returns -1 here directly and writes no
				// log line.
				if (this.token == null)
					return -1;

				URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/dcpCreation?"
						+ "token=" + this.token + "&command=uploadSource");

				ClientResource resource = new ClientResource(url.toURI());
				FileRepresentation test = new FileRepresentation(file, MediaType.TEXT_PLAIN, -1);
				Form form = new Form();
				// Upload metadata travels in the Content-Disposition parameters rather than the
				// body. Base64 keeps arbitrary characters of the name within the Base64 alphabet
				// there.
				form.add("fileName", Base64.encode(name));
				form.add("token", this.token);
				form.add("type", webUrl);
				form.add("fileNumber", String.valueOf(counter));

				test.setDisposition(new Disposition(Disposition.TYPE_INLINE, form));
				Representation representationResult;
				// A put that yields no representation counts as a failed upload.
				if ((representationResult = resource.put(test)) == null)
					return -1;

				result = representationResult.getText();
				// Any body other than NOK must be a plain integer. A non-numeric body throws, is
				// logged, and gives -1.
				if (ValeurRetour.NOK.equals(result))
					return -1;

				return Integer.valueOf(result);

			} catch (Exception e) {
				LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
						+ " filePath=" + file.getPath() + " " + e.getMessage());
			}
		return -1;
	}

	/**
	 * Envoi fin de transfert
	 *
	 * @param localTransfertId
	 *            Nombre de fichiers envoyés
	 * @param fileName
	 *            Nom du fichier
	 *
	 * @return valeur renvoyée par le serveur, null si une erreur est survenue
	 */
	public final String finTransfert(int localTransfertId, String fileName) {
		// Null covers both a NOK answer and any exception, so callers cannot tell them apart.
		String result = null;

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/dcpCreation?"
					+ "token=" + this.token + "&command=finTransfert" + "&nombreFichier=" + localTransfertId
					+ "&nomFichier=" + fileName);

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(response, ValeurRetour.class);
			if (ValeurRetour.NOK.equals(retour.getRetour()))
				result = null;
			else
				result = retour.getRetour();
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " command=finTransfert " + e.getMessage());
			result = null;
		}

		return result;
	}

	/**
	 * Envoie des options de création DCP
	 *
	 * @param option
	 *            Options de création DCP
	 */
	public final void sendDcpOption(DcpCreationOptions option) {
		String optionJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			DcpCreationOption optionUpload = new DcpCreationOption(option);
			Type type = new DcpCreationOptionToken(this)
					.getType();

			Gson gson = new Gson();
			optionJson = gson.toJson(optionUpload, type);

			URL url = new URL("https://" + this.host + ":" + this.port
					+ "/tabletWebService/tmsFunctions/dcpCreation");
			// The JSON is URL-encoded so that any '&' or '=' inside it does not split the form
			// parameters.
			String parametres = "token=" + this.token + "&command=envoyerOptionDcp" + "&optionCreationDcp="
					+ URLEncoder.encode(optionJson, "UTF-8");

			HttpUtil.postText(url, parametres);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " &command=envoyerOptionDcp" + "&optionCreationDcp=" + optionJson + " " + e.getMessage());
		}
	}

	/**
	 * Supprimer un ingest
	 *
	 * @param obj
	 *            contenu de l'ingest
	 */
	public final void deleteIngest(Object obj) {
		String ingestJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			Type type = new ObjectToken(this).getType();

			Gson gson = new Gson();
			ingestJson = gson.toJson(obj, type);

			URL url = new URL("https://" + this.host + ":" + this.port
					+ "/tabletWebService/tmsFunctions/dcpCreation");
			String parametres = "token=" + this.token + "&command=supprimerIngest" + "&identifiant=" + ingestJson;

			HttpUtil.postText(url, parametres);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation " + "token=" + maskedToken()
					+ " &command=envoyerOptionDcp" + "&optionCreationDcp=" + ingestJson + " " + e.getMessage());
		}
	}

	/**
	 * Complète les md5 manquant
	 *
	 * @param mi
	 *            Media à compléter
	 * @return le media complété
	 */
	@Override
	public final MediaInfo completeMediaMd5(MediaInfo mi) {
		// Each value is requested only when its path is set and the value is still null, which can
		// mean up to four requests per call. A null answer leaves the field null, so a later call
		// asks again. Media of type 4 never get the "audio" check.
		if ((mi.getKeyPath() != null) && mi.getStudio() == null)
			mi.setStudio(verifyMd5(mi.getKey(), "ba"));
		if ((mi.getAssetPath() != null) && mi.getProducer() == null)
			mi.setProducer(verifyMd5(mi.getKey(), "pa"));
		if ((mi.getMediaPath() != null) && mi.getPosterMd5() == null)
			mi.setDirector(verifyMd5(mi.getKey(), "ga"));
		if ((mi.getMediaFile() != null) && mi.getBitrate() == null && mi.getMediaType() != 4)
			mi.setBitrate(verifyMd5(mi.getKey(), "audio"));

		return mi;
	}

	/**
	 * Vérifie le md5
	 *
	 * @param idMedia
	 * @param type Type
	 *            de verification
	 * @return la valeur renvoyée par le serveur, null en cas d'erreur
	 */
	private String verifyMd5(String idMedia, String type) {
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=verifierMd5" + "&idMedia=" + idMedia + "&type=" + type);

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			// An empty response makes retour null; the exception that follows is caught and yields
			// null.
			ValeurRetour retour = gson.fromJson(response, new ValeurRetourTokenFirst(this).getType());
			return retour.getRetour();

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=verifierMd5 type=" + type + " " + e.getMessage());
			return null;
		}
	}

	/**
	 * Récupérer l'inventaire des medias d'une région de ce design
	 *
	 * @return liste vide en cas d'erreur
	 */
	@Override
	public final Vector<MediaInfo> getMediaInventory(String designName, String regionName) {
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			// Design and region names are Base64-encoded as UTF-8 before going into the query
			// string.
			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/retrieveData?"
					+ "token=" + this.token + "&command=getMediaInventoryByDesign" + "&designName="
					+ Base64.encode(designName, "UTF-8") + "&nomRegion=" + Base64.encode(regionName, "UTF-8"));

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			Vector<MediaInfosTMS> infos = gson.fromJson(response, (new MediaInfosVectorTokenFirst(this))
					.getType());

			Vector<MediaInfo> result = new Vector<>();
			for (MediaInfosTMS infosTMS : infos) {
				result.add(new MediaInfo(infosTMS));
			}

			return result;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData " + "token=" + maskedToken()
					+ " command=cplInventory " + e.getMessage());
			// On failure this returns an empty vector, never null; getLayouts and
			// getScheduledMedia return null instead.
			return new Vector<MediaInfo>();
		}
	}

	@Override
	public final void deleteLayout2(LayoutItem layout2) {
		String nomDesign = layout2.getTitle();
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=deleteLayout" + "&nomDesign=" + Base64.encode(nomDesign, "UTF-8"));

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			// The parsed result is discarded. Parsing only serves to turn a malformed response
			// into a logged exception.
			gson.fromJson(response, ValeurRetour.class);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=refreshLayout layout=" + nomDesign + " " + e.getMessage());
		}
	}

	/**
	 * Récupérer un layout par son nom
	 *
	 * @return null en cas d'erreur
	 */
	@Override
	public final LayoutItem getLayout(String designName) {
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=getLayout" + "&designName="
					+ Base64.encode(designName, "UTF-8"));

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			Layout layout = gson.fromJson(response, new LayoutTokenFirst(this)
					.getType());

			return new LayoutItem(layout);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=getLayout designName=" + designName + " " + e.getMessage());
			return null;
		}
	}

	/*
	 * Ajouter un layout
	 */
	@Override
	public final void addLayout(LayoutItem layout2) {
		String layoutJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			Layout layout = new Layout(layout2);
			Type type = new LayoutTokenSecond(this)
					.getType();
			Gson gson = new Gson();
			layoutJson = gson.toJson(layout, type);

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS");
			String parametres = "token=" + this.token + "&command=addLayout" + "&design=" + layoutJson;

			HttpUtil.postText(url, parametres);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=addLayout layout=" + layoutJson + " " + e.getMessage());
		}
	}

	/**
	 * Enregistrer les contenu des régions
	 */
	@Override
	public final void saveLayoutContent(LayoutItem layout2, String nomRegion, Vector<MediaInfo> mediaList) {
		Vector<MediaInfosTMS> wsMediaList = new Vector<MediaInfosTMS>();
		String mediaListJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			// If the layout, region name or media list is null, nothing is sent and nothing is
			// logged.
			if (layout2 != null && nomRegion != null && mediaList != null) {
				Layout wsLayout = new Layout(layout2);
				for (MediaInfo media : mediaList) {
					MediaInfosTMS mediaWS = new MediaInfosTMS(media);
					wsMediaList.add(mediaWS);
				}

				Type layoutType = new LayoutTokenThird(this)
						.getType();
				Gson gson = new Gson();
				// The layout and media list go out as separate JSON parameters in the same POST.
				String layoutJson = gson.toJson(wsLayout, layoutType);

				Type mediaListType = new MediaInfosVectorTokenSecond(this)
						.getType();
				gson = new Gson();
				mediaListJson = gson.toJson(wsMediaList, mediaListType);

				String urlRegion = "";
				if (nomRegion != null)
					urlRegion = Base64.encode(nomRegion, "UTF-8");

				URL url = new URL("https://" + this.host + ":" + this.port
						+ "/tabletWebService/tmsFunctions/mediaTMS");
				String parametres = "token=" + this.token + "&command=enregistrerContenuDesign" + "&design="
						+ layoutJson + "&nomRegion=" + urlRegion + "&mediaList=" + mediaListJson;

				HttpUtil.postText(url, parametres);
			}

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=enregistrerContenuDesign nomRegion=" + nomRegion + "&mediaList=" + mediaListJson + " "
					+ e.getMessage());
		}
	}

	/*
	 * Enregistrer les propriétées d'un layout
	 */
	@Override
	public final void saveLayoutProperties(LayoutItem layout2) {
		String layoutJson = "";

		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			Layout layout = new Layout(layout2);
			Type type = new LayoutTokenFourth(this)
					.getType();
			Gson gson = new Gson();
			layoutJson = gson.toJson(layout, type);

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS");
			String parametres = "token=" + this.token + "&command=enregistrerProprietes" + "&design=" + layoutJson;

			HttpUtil.postText(url, parametres);

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=enregistrerProprietes layout=" + layoutJson + " " + e.getMessage());
		}
	}

	/**
	 * Récupérer tous ses layout
	 *
	 * @return null en cas d'erreur
	 */
	@Override
	public final Vector<LayoutItem> getLayouts() {
		// Callers must check for null, which this returns on any failure; an empty vector means
		// the server listed no layouts.
		Vector<LayoutItem> wsLayouts = new Vector<LayoutItem>();
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=recupererDesigns");

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			Vector<Layout> layouts = gson.fromJson(response, new LayoutVectorToken(this).getType());

			// An empty response makes layouts null; the loop then throws and the method returns
			// null.
			for (Layout layout : layouts) {
				wsLayouts.add(new LayoutItem(layout));
			}

			return wsLayouts;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=recupererDesign" + e.getMessage());
			return null;
		}
	}

	/**
	 * Rechercher les medias planifiés entre dtsStart et dtsEnd
	 *
	 * @param dtsStart
	 *            Date de debut
	 * @param dtsEnd
	 *            Date de fin
	 * @return null en cas d'erreur
	 */
	@Override
	public final ArrayList<MediaInfo> getScheduledMedia(Calendar dtsStart, Calendar dtsEnd) {
		// Returns null on failure, so an empty list means the request succeeded and found nothing.
		ArrayList<MediaInfo> result = new ArrayList<MediaInfo>();
		try {

			if (this.token == null)
				login();
			if (this.token == null)
				throw new Exception("NO TOKEN");

			// The range bounds are sent as epoch milliseconds taken from the two Calendar objects.
			URL url = new URL("https://" + this.host + ":" + this.port + "/tabletWebService/tmsFunctions/mediaTMS?"
					+ "token=" + this.token + "&command=recupererMediaPlanifie" + "&calDebut="
					+ dtsStart.getTimeInMillis() + "&calFin=" + dtsEnd.getTimeInMillis());

			String response = HttpUtil.fetchTextWithToken(url, this);

			Gson gson = new Gson();
			ArrayList<MediaInfosTMS> infos = gson.fromJson(response, new MediaInfosListToken(this).getType());

			for (MediaInfosTMS infosTMS : infos) {
				result.add(new MediaInfo(infosTMS));
			}

		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS " + "token=" + maskedToken()
					+ " command=recupererMediaPlanifie" + " calDebut=" + dtsStart.getTimeInMillis() + " calFin="
					+ dtsEnd.getTimeInMillis() + e.getMessage());
			return null;
		}
		return result;
	}

// Client of the tablet web service: schedules, layouts and displays (mediaTMS functions).
	/**
	 * Asks the service to delete one design schedule. Every failure is logged and swallowed, so
	 * the caller gets no signal: no token, serialisation, URL or network errors. A null design
	 * still triggers login but sends nothing.
	 */
	@Override
	public final void deleteScheduleDesign(TimedEntry design)
	{
		String design_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
				if(design != null)
				{		
					Gson xiboGson = new Gson();
					Type type = (new KdmTokenFirst(this)).getType();
					design_str = xiboGson.toJson(design, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						
						HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=supprimerSeanceDesign&infoSeance=").append(design_str).toString());
				}
				
		}
		catch(Exception ex){
			// The log shows "***" in place of the token, or "null" when there is none, so the
			// token value itself never appears in this line.
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=supprimerSeanceDesign infoSeance=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
	}
	
	/**
	 * Sent as a GET with the token and command in the query string. The reply is parsed only to
	 * check that it maps to the expected type and is then discarded, so a malformed reply shows up
	 * only as a logged exception.
	 */
	@Override
	public final void deletePastSchedules()
	{
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
				
				URL url = new URL(
						new StringBuilder().append("https").append("://").append(host).append(":").toString()
								+ port
								+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=supprimerSeancesDesignsPasses").toString());
					
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					xiboGson.fromJson(args, (new ValeurRetourTokenSecond(this)).getType());
				
				
		}
		catch(Exception ex){
			// This log line omits the exception message, unlike the others.
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=supprimerSeancesDesignsPasses").toString());
		}
	}
	
	
	/**
	 * Nothing is posted when the list is null or empty, though login is still attempted first.
	 */
	@Override
	public final void saveSchedules(Vector<TimedEntry> designs)
	{
		String design_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
				if(designs != null && !designs.isEmpty())
				{		
					Gson xiboGson = new Gson();
					Type type = (new KdmVectorToken(this)).getType();
					design_str = xiboGson.toJson(designs, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						
						HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=enregistrerSeancesDesigns&listInfoSeances=").append(design_str).toString());
				}
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=enregistrerSeancesDesigns listInfoSeances=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
	}
	
	/**
	 * Unlike deleteScheduleDesign, design is serialised and posted without a null check.
	 */
	@Override
	public final void saveSchedule(TimedEntry design)
	{
		String design_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					Gson xiboGson = new Gson();
					Type type = (new KdmTokenSecond(this)).getType();
					design_str = xiboGson.toJson(design, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						
						HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=enregistrerSeanceDesign&infoSeance=").append(design_str).toString());
				
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=enregistrerSeanceDesign infoSeance=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
	}
	
	/**
	 * Returns null on any failure. It also returns null when the reply is empty, because Gson
	 * yields null for empty input. Callers must handle null as well as an empty list.
	 */
	@Override
	public final Vector<TimedEntry> getWeeklySchedules(DisplayEntry display)
	{
		Vector<TimedEntry> ret = new Vector<TimedEntry>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");	
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayToken(this)).getType();
					String xiboDisplay = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						// The display is posted as JSON in the afficheur field of the form body.
						String design_str= HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=recupererSeancesDesignsHebdomadaires&afficheur=").append(xiboDisplay).toString());
					    xiboGson = new Gson();
						type = (new TimedEntryVectorTypeToken(this)).getType();
						ret = xiboGson.fromJson(design_str, type);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererSeancesDesignsHebdomadaires").append(ex.getMessage()).toString());
			ret = null;
		}
		return ret;
	}
	
	/**
	 * father is sent as idParent. Null is returned on failure or on an empty reply, as in
	 * getWeeklySchedules.
	 */
	@Override
	public final Vector<TimedEntry> getChildSchedules(long father, DisplayEntry display)
	{
		Vector<TimedEntry> ret = new Vector<TimedEntry>();
		try
		{
		   if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");	
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayToken(this)).getType();
					String xiboDisplay = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						String design_str= HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=recupererSeancesDesignsFilles&idParent=").append(father).append("&afficheur=").append(xiboDisplay).toString());
					    xiboGson = new Gson();
					    type = (new TimedEntryVectorTypeToken(this)).getType();
						ret = xiboGson.fromJson(design_str, type);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererSeancesDesignsFilles idParent").append(father).append(" ").append(ex.getMessage()).toString());
			ret = null;
		}
		return ret;
	}
	
	/**
	 * The reply must be a plain decimal count of milliseconds since the epoch. For example,
	 * "86400000" gives 1970-01-02T00:00Z, shown in the JVM default time zone. A non-numeric or
	 * empty reply throws NumberFormatException, and the method returns null.
	 */
	@Override
	public final Calendar getLastPlanningDate(final long father, DisplayEntry display)
	{
		Calendar ret = null;
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");	
				 // Created before the request only so the parsed instant can be set on it; the
				 // catch block turns it back into null if anything after this fails.
				 ret = Calendar.getInstance();
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayToken(this)).getType();
					String xiboDisplay = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						 String date = HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=recupererDerniereDatePlanificationSeanceHebdomadaire&idParent=").append(father).append("&afficheur=").append(xiboDisplay).toString());
						 ret.setTimeInMillis(Long.valueOf(date));
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererDerniereDatePlanificationSeanceHebdomadaire idParent").append(father).append(" ").append(ex.getMessage()).toString());
			ret = null;
		}
		return ret;
	}
	
	/**
	 * The model is Base64-encoded as UTF-8 so that any characters can travel in the query string.
	 * Null is returned on failure. An empty reply also ends in null, because fromJson returns null
	 * and the loop then throws.
	 */
	@Override
	public final Vector<LayoutItem> getLayoutsByModel(String model)
	{
		Vector<LayoutItem> retour = new Vector<LayoutItem>();
		try
		{
			if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=recupererDesignsParModele&modele=").append(Base64.encode(model, "UTF-8")).toString());
					
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new LayoutVectorToken(this)).getType();
					Vector<Layout> liste = (Vector<Layout>)xiboGson.fromJson(args, type);
					for(Layout design : liste)
						retour.add(new LayoutItem(design));
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererDesignsParModele").append(ex.getMessage()).toString());
			retour = null;
		}
		return retour;
	}
	
	/**
	 * Same contract as getLayoutsByModel, for the layouts of the other models.
	 */
	@Override
	public final Vector<LayoutItem> getOtherModelLayouts(String model)
	{
		Vector<LayoutItem> retour = new Vector<LayoutItem>();
		try
		{
			if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=recupererDesignsAutresModeles&modele=").append(Base64.encode(model, "UTF-8")).toString());
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new LayoutVectorToken(this)).getType();
					Vector<Layout> liste = (Vector<Layout>)xiboGson.fromJson(args, type);
					for(Layout design : liste)
						retour.add(new LayoutItem(design));
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererDesignsAutresModeles").append(ex.getMessage()).toString());
			retour = null;
		}
		return retour;
	}
	
	/**
	 * htOffset is sent to the service as idSeance. Null is returned on failure or on an empty
	 * reply.
	 */
	@Override
	public final TimedEntry getScheduleInfo(long htOffset) {
		TimedEntry ret = null;
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=recupererInfosScheduleDesign&idSeance=").append(htOffset).toString());
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new TimedEntryTypeToken(this)).getType();
					ret = (TimedEntry)xiboGson.fromJson(args, type);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=recupererInfosScheduleDesign").append( "idSeance=").append(htOffset).append(ex.getMessage()).toString());
			ret = null;
		}
		return ret;
	}

	/**
	 * Returns -1 when anything fails. The reply is read with Byte.valueOf, so it must be a decimal
	 * integer in -128..127. For example, "3" gives 3, while "128" or any text throws and leaves
	 * -1. A reply of "-1" cannot be told apart from a failure.
	 */
	@Override
	public final byte createLayout(LayoutItem design)
	{
		byte ret = -1;
		String design_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					Layout design2 = new Layout(design);
					Gson xiboGson = new Gson();
					Type type = (new LayoutTypeToken()).getType();
					design_str = xiboGson.toJson(design2, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						String design_str2= HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=creerDesignXibo&design=").append(design_str).toString());
					    // Byte.valueOf returns a Byte, which is unboxed here; parsing failures
					    // land in the catch with ret unchanged.
					    ret = Byte.valueOf(design_str2);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=creerDesignXibo design=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
		return ret;
	}


	/**
	 * Start and end are sent as epoch milliseconds and the name as UTF-8 Base64. The raw reply
	 * body is returned, or null on failure. A null debut or fin throws inside the try and also
	 * gives null.
	 */
	@Override
	public final  String createSchedule(String str, DisplayEntry display, Calendar debut, Calendar fin, long order)
	{
		String ret = null;
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayTypeToken2()).getType();
					String xiboDisplay = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
					ret= HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=creerSeanceXibo&strNom=").append(Base64.encode(str, "UTF-8")).append("&calDebut=").append(debut.getTimeInMillis()).append("&calFin=").append(fin.getTimeInMillis()).append("&ordre=").append(order).append("&afficheur=").append(xiboDisplay).toString());

				
		}
		catch(Exception ex){
			// The Calendars are logged through their toString, which is long but keeps the full
			// field set.
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=creerSeanceXibo strNom ").append(str).append(" calDebut=").append(debut).append(" calFin=").append(fin).append(ex.getMessage()).toString());
			ret= null;
		}
		return ret;
	}

	/**
	 * Boolean.valueOf yields true only for "true" in any letter case. Any other reply, such as "1"
	 * or "OK", gives false, and so does every failure.
	 */
	@Override
	public final boolean deleteLayout(LayoutItem design)
	{
		String design_str="";
		boolean ret = false;
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					Layout design2 = new Layout(design);
					Gson xiboGson = new Gson();
					Type type = (new LayoutDefinitionTypeToken()).getType();
					design_str = xiboGson.toJson(design2, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
						String design_str2= HttpUtil.postText(url, new StringBuilder().append("token=").append(token).append("&command=supprimerDesignXibo&design=").append(design_str).toString());
					    ret = Boolean.valueOf(design_str2);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=supprimerDesignXibo design=").append(design_str).append(" ").append(ex.getMessage()).toString());
		}
		return ret;
	}


	
	/**
	 * A failure returns the initial empty vector. An empty reply replaces it with null, so both
	 * outcomes are possible.
	 */
	@Override
	public final Vector<NamedGroup> getXiboDesignModels()
	{
		Vector<NamedGroup> lst = new Vector<NamedGroup>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=getListeDesignsModelesXibo").toString());
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new NamedGroupListTypeToken()).getType();
					lst = (Vector<NamedGroup>)xiboGson.fromJson(args, type);
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getListeDesignsModelesXibo").append(ex.getMessage()).toString());
		}
		return lst;
	}
	
	/**
	 * Unlike getLayoutsByModel, a failure returns the list built so far rather than null. An empty
	 * reply gives an empty list, because the loop throws before anything is added.
	 */
	@Override
	public final Vector<LayoutItem> getFixedLayouts(){
		Vector<LayoutItem> retour = new Vector<LayoutItem>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=getDesignsFixesXibo").toString());
					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new LayoutListTypeToken()).getType();
					Vector<Layout> liste = (Vector<Layout>)xiboGson.fromJson(args, type);
					for(Layout design : liste)
						retour.add(new LayoutItem(design));
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getDesignsFixesXibo").append(ex.getMessage()).toString());
		}
		return retour;
	}

	/**
	 * The null check lets an empty reply give an empty list. A failure while converting returns
	 * the displays already converted.
	 */
	@Override
	public final  Vector<DisplayEntry> getDisplays()
	{
		Vector<DisplayEntry> lst = new Vector<DisplayEntry>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=getAfficheursXibo").toString());					String args = HttpUtil.fetchTextWithToken(url,this);
					// The request call sits at the end of the URL line above, so args is already
					// fetched here.
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayListTypeToken()).getType();
					Vector<XiboDisplay> lst2 =  (Vector<XiboDisplay>)xiboGson.fromJson(args, type);
					if(lst2 != null)
					{
						for(XiboDisplay disp : lst2)
							lst.add(new DisplayEntry(disp));
					}
				
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getAfficheursXibo").append(ex.getMessage()).toString());
		}
		return lst;
	}
	


	/**
	 * Same contract as getDisplays, using the command that leaves out preview data.
	 */
	@Override
	public final  Vector<DisplayEntry> getDisplaysWithoutPreview()
	{
		Vector<DisplayEntry> lst = new Vector<DisplayEntry>();
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS?token=").append(token).append("&command=getAfficheursSansPreviewXibo").toString());					String args = HttpUtil.fetchTextWithToken(url,this);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayVectorTypeToken()).getType();
					Vector<XiboDisplay> lst2 =  (Vector<XiboDisplay>)xiboGson.fromJson(args, type);
					if(lst2 != null)
					{
						for(XiboDisplay disp : lst2)
							lst.add(new DisplayEntry(disp));
					}
		}
		catch(Exception ex){
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getAfficheursSansPreviewXibo").append(ex.getMessage()).toString());
		}
		return lst;
	}

	/**
	 * start and end are sent as epoch milliseconds. On an exception the initial empty vector is
	 * returned. An empty reply makes fromJson return null, so callers must handle both empty and
	 * null.
	 */
	@Override
	public final  Vector<TimedEntry> getPlanning(Calendar start, Calendar end, DisplayEntry display)
	{
		Vector<TimedEntry> retour = new Vector<TimedEntry>();
		String retourne_str = "";
		try
		{
		  if(token == null)
				login(); //On se login
				if(token == null)
				 throw new Exception("NO TOKEN");		
					XiboDisplay xiboDisp = new XiboDisplay(display);
					Gson xiboGson = new Gson();
					Type type = (new XiboDisplayRecordTypeToken()).getType();
					retourne_str = xiboGson.toJson(xiboDisp, type);
					URL url = new URL(
							new StringBuilder().append("https").append("://").append(host).append(":").toString()
									+ port
									+ new StringBuilder().append("/tabletWebService/tmsFunctions").append("/").append("mediaTMS").toString());
					String args = HttpUtil.postText(url,  new StringBuilder().append("token=").append(token).append("&command=getPlanificationAfficheurXibo&calDebut=").append(start.getTimeInMillis()).append("&calFin=").append(end.getTimeInMillis()).append("&afficheur=").append(retourne_str).toString());
					xiboGson = new Gson();
					type = (new TimedEntryVectorTypeToken(this)).getType();
					// This overwrites the initial empty vector, which is why an empty reply yields
					// null here but an exception does not.
					retour = (Vector<TimedEntry>)xiboGson.fromJson(args, type);

		}
		catch(Exception ex){
			// The display JSON is logged because it is already serialised by then; if
			// serialisation itself failed, the log shows an empty string.
			LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token != null ? "***" : null).append(" command=getPlanificationAfficheurXibo").append("calDebut").append(start).append(" calFin").append(end).append(" afficheur=").append(retourne_str).append(ex.getMessage()).toString());
		}
		return retour;
	}

/*
 * Client des web services tablette
 */
    @Override
    public boolean removeSession(TimedEntry dto) {
        String infoSeance = "";
        try {
            // Pattern shared by every call: fetch a token lazily, and if there is still none,
            // throw so the catch logs the failure and returns this method's fallback value, here
            // false.
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The null check comes after the token check, so a missing token is logged even when
            // dto is null.
            if (dto == null) {
                return false;
            }
            
            Type namesVectorType = new TypeToken<TimedEntry>() {
            }.getType();

            infoSeance = new Gson().toJson(dto, namesVectorType);
            
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS");
            String webResponse = HttpUtil.postText(url, "token=" + token
                    + "&command=supprimerSeanceXibo"
                    + "&infoSeance=" + infoSeance);

            
            // Boolean.valueOf is true only for the text "true", ignoring case. Any other body,
            // including an error page, reads as false.
            return Boolean.valueOf(webResponse);

        } catch (Exception e) {
            // The token is masked as *** in every log line of this class. Keep it that way when
            // adding calls.
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=*** command=supprimerSeanceXibo infoSeance=" + infoSeance+" "+e.getMessage());
            return false;
        }
    }

    @Override
    public boolean testConnection() {
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token
                    + "&command=testerConnexionXibo");
            
            String webResponse = HttpUtil.fetchTextWithToken(url,this);
            
            // Only a body equal to "true", ignoring case, counts as a working connection.
            return Boolean.valueOf(webResponse);

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=*** command=testerConnexionXibo infoSeance= "+e.getMessage());
            return false;
        }
    }

    @Override
    public boolean isCinemaDebug() {
        // Tri-state cache. null means not fetched yet, and it stays null when the request fails,
        // so every call retries until one succeeds. Once set, the value is never refreshed for the
        // life of this client.
        if(cachedFlag==null) {
            try {
                if (token == null) {
                    login();
                }
                if (token == null) {
                    throw new Exception("NO TOKEN");
                }

                URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token
                        + "&command=isScheduleByFilmStart");

              
                String jsonResponse = HttpUtil.fetchTextWithToken(url, this);

                // When the response body is empty, Gson returns null, and getRetour throws into
                // the catch, which leaves the cache unset.
                ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
                // Any answer other than NOK, including an unexpected one, counts as true.
                if (ValeurRetour.NOK.equals(retour.getRetour())) {
                    cachedFlag=false;
                } else {
                    cachedFlag=true;
                }
            } catch (Exception e) {
                LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=*** command=isScheduleByFilmStart "+e.getMessage());
            }

        }
        if(cachedFlag==null) {
            return false;
        }
        return cachedFlag;
    }

    @Override
    public boolean isCinemaSecure() {
        // Same caching rule as isCinemaDebug. A failed request leaves the field null, this call
        // returns false, and the next call asks the server again.
        if(isDisplayScheduleByFilmStart==null) {
            try {
                if (token == null) {
                    login();
                }
                if (token == null) {
                    throw new Exception("NO TOKEN");
                }

                URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token
                        + "&command=isDisplayScheduleByFilmStart");

              
                String jsonResponse = HttpUtil.fetchTextWithToken(url, this);

                ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
                if (ValeurRetour.NOK.equals(retour.getRetour())) {
                    isDisplayScheduleByFilmStart=false;
                } else {
                    isDisplayScheduleByFilmStart=true;
                }
            } catch (Exception e) {
                LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=*** command=isDisplayScheduleByFilmStart "+e.getMessage());
            }

        }
        if(isDisplayScheduleByFilmStart==null) {
            return false;
        }
        return isDisplayScheduleByFilmStart;
    }

    
    @Override
    public Date getLogsAllOkDate() {
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token
                    + "&command=getDateLogsAllOK");

            
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            

            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
            // NOK from the server maps to null, the same value returned on any failure, so callers
            // cannot tell the two apart.
            if (ValeurRetour.NOK.equals(retour.getRetour())) {
                return null;
            } else {
                // The trailing 'Z' is matched as literal text, so the parsed time is read in the
                // JVM default time zone, not UTC.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                return format.parse(retour.getRetour());
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=getDateLogsAllOK" +e.getMessage());
            return null;
        }
    }

    @Override
    public String getAuditoriumsWithErrorLogs() {
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token
                    + "&command=getAuditoriumsWithErrorLogs");

            
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);

            // The raw server text is passed through unchanged. An empty string is returned only on
            // failure.
            return retour.getRetour();

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=getAuditoriumsWithErrorLogs" +e.getMessage());
            return "";
        }
    }

    @Override
    public Date getLastLogDate() {
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token
                    + "&command=getLastDateLogs");

            
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);

            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(retour.getRetour())) {
                return null;
            } else {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                return format.parse(retour.getRetour());
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=getLastDateLogs" +e.getMessage());
            return null;
        }
    }

    
    public ScreenStatus getScreenStatus(Salle screen) {
        
        // The first call, or the first call after releaseScreenSearch, only creates and starts the
        // refreshing cache and returns null. Statuses come from the cache on later calls, so
        // callers must tolerate null until it has been filled.
        if (listener == null || listener.isStopped()) {
            listener = new ScreenStatusCache(mainTms, this);
            listener.startRefreshing();
            return null;
        } else {
            return listener.getScreenStatus(screen);
            
        }

    }
    
    
    /**
     * Unlike getIpCameras, this returns null on any failure rather than an empty list.
     */
    public ArrayList<ScreenStatus> getScreensStatus() {
        ArrayList<ScreenStatus> statuts=null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screens/status?token=" + token);

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            statuts = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<ArrayList<ScreenStatus>>() {
            }.getType());

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/status token=*** "+e.getMessage());
        }
        return statuts;
    }
    

    /**
     * Stopping the cache makes the next getScreenStatus or getNextSchedule2 call build a new one
     * and return null once more.
     */
    public void releaseScreenSearch() {
        if(listener!=null)
            listener.stop();

    }

    /**
     * Returns null on failure, or when the body is empty.
     */
    public List<DiskSpace> getDiskSpaces() {
        List<DiskSpace> diskspaces=null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screens/diskspaceLibrairie?token=" + token);

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            diskspaces = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<List<DiskSpace>>() {
            }.getType());

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/diskspace token=*** "+e.getMessage());
        }
        return diskspaces;
    }

    public DiskSpace getDiskSpace(ScreenTarget screen) {
        DiskSpace diskspace=null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // screen must not be null. Otherwise the NullPointerException is caught and the method
            // returns null.
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screens/diskspace?token=" + token+"&screenId="+screen.getName2());

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            diskspace = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<DiskSpace>() {
            }.getType());

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/diskspace token=*** "+e.getMessage());
        }
        return diskspace;
    }

    public List<NextScheduleInfos> getNextSchedules() {
        List<NextScheduleInfos> nextScheduleInfos=null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/scheduler/nextScheduleWithoutValidate?token=" + token);

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            nextScheduleInfos = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<List<NextScheduleInfos>>() {
            }.getType());

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/scheduler/nextScheduleWithoutValidate token=*** "+e.getMessage());
        }
        return nextScheduleInfos;
    }

    /**
     * Same lazy start as getScreenStatus. The first call, or any call after the cache has stopped,
     * starts the ScreenStatusCache and returns null, so callers must treat null as "not loaded
     * yet" as well as "no next schedule".
     */
    public NextScheduleInfos getNextSchedule2(Salle screen) {
        
        if (listener == null || listener.isStopped()) {
            listener = new ScreenStatusCache(mainTms, this);
            listener.startRefreshing();
            return null;
        } else {
            return listener.getNextSchedule(screen);
            
        }
    }

    @Override
    public Vector<ScheduleEntry2> getSchedules(ScreenTarget screen, Calendar dateBegin,Calendar dateEnd,boolean ticketingOrigin, boolean event) {
        Vector<ScheduleEntry2> scheduleEntries = new Vector<ScheduleEntry2>();
        String formattedDateBegin="";String formattedDateEnd=""; String formattedScreenId="";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            

            // A null screen throws here, before the date check, and ends in the catch with an
            // empty vector.
            formattedScreenId=screen.getName2();
            
            // Null bounds give null, while every failure below gives the vector, possibly empty.
            // Callers must handle both.
            if(dateBegin==null || dateEnd==null)
                return null;
                
            // The 'Z' is a quoted literal, so no UTC conversion happens. The calendar's instant is
            // written in the JVM default time zone, so 14:30 local is sent as "...T14:30:00Z".
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            formattedDateBegin=format.format(dateBegin.getTime());
            formattedDateEnd=format.format(dateEnd.getTime());
            
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/schedulerBDD?token=" + token+"&dateBegin="+formattedDateBegin+"&dateEnd="+formattedDateEnd+"&screenId="+formattedScreenId+"&ticketingOrigin="+ticketingOrigin+"&event="+event);

           
            
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            
            ArrayList<ScheduleInfos> tabletScheduleInfos = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<ArrayList<ScheduleInfos>>() {
            }.getType());

            ScheduleEntry2 scheduleEntry = null;
            ValidationIssue vi = null;
            // When the body is empty Gson yields null, and this loop throws into the catch, which
            // returns an empty vector. An exception part way through returns the entries already
            // added.
            for(ScheduleInfos infos : tabletScheduleInfos) {
                vi = new ValidationIssue(infos.getStatus(), new EncodedText(infos.getFaultyCPL()),
                            infos.getFaultyCPLTitle(), infos.getErrorMsg());
                scheduleEntry = new ScheduleEntry2(new BinaryValue(infos.getSplId()), infos.getScheduleDate(),
                        infos.getSPLtitle(), Long.valueOf(infos.getDurationSeconds()), vi);
                
                scheduleEntry.setType(infos.getTicketingDepth());
                scheduleEntry.setName(infos.getTicketingId());
                scheduleEntry.setLabel(infos.getTicketingVersion());
                
                // The ticketing CPL id is left unset for both null and empty strings, so an empty
                // EncodedText is never built.
                if(infos.getTicketingCPLid()!=null && !"".equals(infos.getTicketingCPLid()))
                    scheduleEntry.setExtra(new EncodedText(infos.getTicketingCPLid()));
                
                scheduleEntry.setCode(infos.getScreenIP());
                scheduleEntry.setReady(infos.isTicketingOrigin());
                scheduleEntry.setSession(new LabelKey(infos.getScheduleID()));
                scheduleEntry.setDubbed(infos.isEvent());
                scheduleEntry.setLanguage(infos.getEventMedia());
                scheduleEntry.setSubtitled(infos.isDisplayTicketing());
                scheduleEntry.setHd(infos.isDisplayEventProgress());
                scheduleEntry.setFormat(infos.getEventFormat());
                scheduleEntry.setAudio(infos.getEventLanguage());
                scheduleEntry.setLocked(infos.isEventWheelchairAccess());
                scheduleEntry.setExpired(infos.isIgnoreForAutomation());
                
                scheduleEntries.add(scheduleEntry);
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/schedulerBDD?token=***"+" dateBegin="+formattedDateBegin+" dateEnd="+formattedDateEnd+" screenId="+formattedScreenId+" ticketingOrigin="+ticketingOrigin+" event="+event+" "+ e.getMessage());
        }
        return scheduleEntries;
    }

    public void refreshScheduler() {
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            // screenId is sent as 0 and the response body is ignored. Failures are only logged.
            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screen/commands?token=" + token+"&screenId=0&command=refreshScheduler");

            
            HttpUtil.fetchTextWithToken(url,this);
            

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands?token=***"+"&screenId=0&command=refreshScheduler "+e.getMessage());
        }
    }

    @Override
    public ImageIcon getScreenSnapshot(ScreenTarget screen) {
        // A null screen returns at once, without fetching a token.
        if (screen == null) {
            return null;
        }

        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ipCameraSnapshot?token=" + token
                    + "&screenId=" + screen.getName2());

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);

            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(retour.getRetour())) {
                return null;
            } else {
                // Any non-NOK value is taken as Base64 image bytes. Text that does not decode ends
                // in the catch and returns null.
                String icoBase64 = retour.getRetour();
                return new javax.swing.ImageIcon(Base64.decode(icoBase64.getBytes()));
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ipCameraSnapshot?token=***"+"&screenId="+screen.getName2()+" "+ e.getMessage());
            return null;
        }
    }

    @Override
    public ImageIcon getIpCameraSnapshot(IpCameraModel ipCameraModel) {
        // A null model returns at once, without fetching a token.
        if (ipCameraModel == null) {
            return null;
        }

        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ipCameraSnapshot?token=" + token
                    + "&ipCameraId=" + ipCameraModel.getId());

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);

            ValeurRetour retour = new Gson().fromJson(jsonResponse, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(retour.getRetour())) {
                return null;
            } else {
                String icoBase64 = retour.getRetour();
                return new javax.swing.ImageIcon(Base64.decode(icoBase64.getBytes()));
            }

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ipCameraSnapshot?token=***"+"&ipCameraId="+ipCameraModel.getId()+" "+ e.getMessage());
            return null;
        }
    }

    @Override
    public ArrayList<IpCameraModel> getIpCameras() {
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }

            URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ipCamerasOther?token=" + token);

          
            String jsonResponse = HttpUtil.fetchTextWithToken(url,this);
            

            java.util.Vector<IpCamera> cams = new Gson().fromJson(jsonResponse, new com.google.gson.reflect.TypeToken<java.util.Vector<IpCamera>>() {
            }.getType());

            ArrayList<IpCameraModel> models = new ArrayList<>();
            // A null list from an empty body throws here, and the catch turns it into an empty
            // list.
            for (IpCamera cam : cams) {
                models.add(new IpCameraModel(cam));
            }

            return models;

        } catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ipCamerasOther token=*** "+e.getMessage());
            // Failures give an empty list, never null, so callers may iterate directly.
            return new ArrayList<>();
        }
    }

// Client of the tablet web service.
	@Override
	public final CameraSettings getCamerasConfiguration() {
		try {
			if (token == null)
				login();
			// login() can leave token null. Throwing here makes the catch log the failure and
			// return the method's fallback value, so no request is sent with "token=null". Every
			// remote call below follows this pattern.
			if (token == null)
				throw new Exception("NO TOKEN");
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ipCamerasConfiguration?token=" + token);
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			java.lang.reflect.Type type = new TypeToken<CamerasConfiguration>() {
			}.getType();
			CamerasConfiguration cameras = gson.fromJson(returnCommand, type);
			return (new CameraSettings(cameras));
		} catch (Exception e) {
			// The token is logged as "***" so the credential never reaches the web-service log.
			// The literal null is logged only when no token was obtained.
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ipCamerasConfiguration?token=" + (token == null ? null : "***") + " " + e.getMessage());
		}
		return null;
	}


	/**
	 * Notifications are dropped while no status cache is attached.
	 */
	public final void notifyScreen(Salle screen) {
		if (listener != null)
			listener.markUpdated(screen);
	}

	public final List<ScreenStatus> getScreenStatus2(Salle screen) {
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/screens/status?token=" + token + "&screenId="
					+ screen.getName2());
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the List<ScreenStatus> type argument, which
			// erasure would otherwise drop. Without it, Gson could not build ScreenStatus
			// elements.
			java.lang.reflect.Type type = new TypeToken<List<ScreenStatus>>() {
			}.getType();
			List<ScreenStatus> status = gson.fromJson(returnCommand, type);
			return (status);
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/status token=" + (token == null ? null : "***") + " screenId="
					+ screen.getName2() + " " + e.getMessage());
		}
		return null;
	}

	@Override
	public final ArrayList<KdmEntry> getKdms(MainTMS mainTms) {
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/kdmsTMS?token=" + token + "&command=getKDMs");
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			java.lang.reflect.Type type = new TypeToken<ArrayList<KDMElement>>() {
			}.getType();
			ArrayList<KDMElement> liste = gson.fromJson(returnCommand, type);
			ArrayList<KdmEntry> result = new ArrayList<KdmEntry>();
			// Gson returns null for an empty body. Iterating it then throws, and the catch makes
			// the method return null.
			for (KDMElement element : liste) {
				Salle screen = findScreenById(element.getScreenNumber());
				KdmEntry newElement = new KdmEntry(null, element.getKdmId(), element.getCplId(), element.getContentName(),
						element.getNotValidBefore(), element.getNotValidAfter(), element.getScreenSerialNumber(), screen);
				// The server flags map onto differently named entry flags: contentPresent sets
				// ready, kdmInstalled sets present, screenInactive sets invalid.
				newElement.setReady(element.isContentPresent());
				newElement.setPresent(element.isKdmInstalled());
				newElement.setInvalid(element.isScreenInactive());
				newElement.setCertificate(this);
				newElement.setAlias(element.getScreenName());
				result.add(newElement);
			}
			// Sorting happens only after every entry is built, so callers get the list in the
			// comparator's order.
			Collections.sort(result, new NullSafeElementComparator(this));
			return result;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdms token=" + (token == null ? null : "***") + " command=getListKDM " + e.getMessage());
		}
		return null;
	}

	@Override
	public final Date getDateLastSend() {
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token + "&command=getDateLastSend");
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(returnCommand, ValeurRetour.class);
			// Only NOK means "no date". Any other reply must match the pattern below, or the
			// ParseException ends in the catch and null is returned.
			if (ValeurRetour.NOK.equals(retour.getRetour()))
				return null;
			else {
				// The quoted 'Z' is matched as a literal character, not as a zone. The time is
				// therefore read in the JVM's default time zone, not in UTC.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				return sdf.parse(retour.getRetour());
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=" + (token == null ? null : "***") + " command=getDateLastSend" + e.getMessage());
		}
		return null;
	}

	@Override
	public final int getLogReminderInterval() {
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token + "&command=getIntervalLogReminder");
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(returnCommand, ValeurRetour.class);
			if (ValeurRetour.NOK.equals(retour.getRetour()))
				return -1;
			else {
				// A non-numeric reply throws NumberFormatException and also ends in -1. Callers
				// therefore get -1 both for NOK and for any failure.
				return Integer.parseInt(retour.getRetour());
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=" + (token == null ? null : "***") + " command=isSendLogReminder" + e.getMessage());
		}
		return -1;
	}

	@Override
	public final void setRefreshInterval(int val) {
	}

	@Override
	public final boolean isSendLogReminder() {
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token + "&command=isSendLogReminder");
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(returnCommand, ValeurRetour.class);
			// Any reply other than NOK, including an empty string, is read as enabled. Only NOK or
			// an exception gives false.
			if (ValeurRetour.NOK.equals(retour.getRetour()))
				return false;
			else {
				return true;
			}
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=" + (token == null ? null : "***") + " command=isSendLogReminder" + e.getMessage());
		}
		return false;
	}

	@Override
	public final void setLoggingEnabled(boolean enable) {
	}

	/**
	 * Each list is replaced by reassignment, so code still holding a previous reference keeps the
	 * old contents. The fetches run one after another in this order.
	 */
	public final void refreshLists() {
		cplElements = getCplList(true);
		macros = getMacroList(true);
		triggers = getTriggerList(true);
		splElements = getSplList(true);
		splCache = fetchPacks(true);
		kdmInfos = fetchKdms();
		cplInventories = fetchCplInventories();
		splCache2 = getModeleList(true);
		splCache2 = getModeleList(true);
		cplCache = getCplElements(true);
		cnItems = loadMediaInventory();
		tags = getTagList(true);
	}


	public final void stopPolling() {
		if (client != null)
			client.requestStop(true);
	}

	/**
	 * Each call creates a new refresher and overwrites the field. stopPolling reaches only the
	 * one started most recently.
	 */
	public final void register(MainTMS mainTms) {
		client = new PeriodicRefresher(mainTms);
		client.start();
	}

	@Override
	public final Date getDateLastCentralizedLogSend() {
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token + "&command=getDateLastCentralizedLogSend");
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(returnCommand, ValeurRetour.class);
			// Unlike getDateLastSend, an empty reply counts as "no date" here and returns null
			// quietly instead of failing to parse and being logged.
			if (ValeurRetour.NOK.equals(retour.getRetour()) || "".equals(retour.getRetour()))
				return null;
			else {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				return sdf.parse(retour.getRetour());
			}
		} catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/log token=" + (token == null ? null : "***") + " command=getDateLastCentralizedLogSend" + e.getMessage());
		}
		return null;
	}


	@Override
	public final Vector<fr.ralvedor.tms.modele.Choice> getPlaylistMediaList(byte type) {
		// The result is created before the try. A failure part way through returns the playlists
		// converted so far, or an empty vector, never null.
		Vector<fr.ralvedor.tms.modele.Choice> result = new Vector<fr.ralvedor.tms.modele.Choice>();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			URL url = new URL(
					"https://" + host + ":" + port + "/tabletWebService/tmsFunctions/AudioRessources?token=" + token + "&command=getPLMediaList&type=" + type);
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			java.lang.reflect.Type type2 = new TypeToken<Vector<ListMediaElement>>() {
			}.getType();
			Vector<ListMediaElement> liste = gson.fromJson(returnCommand, type2);
			// One unparsable lastUpdate throws and abandons all remaining playlists in this reply.
			for (ListMediaElement looled : liste) {
				ArrayList<PlaylistMediaContent> mediaList = looled.getContenus();
				ArrayList<MediaSlot> newList = new ArrayList<MediaSlot>();
				// Null contents from the server become an empty slot list, not null.
				if (mediaList != null)
					for (PlaylistMediaContent item : mediaList) {
						newList.add(new MediaSlot(item.getMedia(), item.getOrder(), item.getId()));
					}
				String timestamp = looled.getLastUpdate();
				// A missing lastUpdate gives a null date instead of a parse failure.
				Date date = timestamp != null ? df.parse(timestamp) : null;
				fr.ralvedor.tms.modele.Choice element = new fr.ralvedor.tms.modele.Choice(looled.getIdPlaylist(),
						looled.getPlaylistName(), looled.getPlaylistType(), newList, looled.getDuration(), date);
				element.setDefaultFlag(looled.isDefault());
				result.add(element);
			}
			return result;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token == null ? null : "***") + " command=getPLMediaList type=" + type + " "
					+ e.getMessage());
		}
		return result;
	}

	@Override
	public final fr.ralvedor.tms.modele.Choice getPlaylistMedia(String name) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			String path = "";
			// With a null name the name parameter is left out of the request entirely. Otherwise
			// it is UTF-8 URL-encoded so spaces or '&' cannot break the query.
			if (name != null)
				path = "&name=" + URLEncoder.encode(name, "UTF-8");
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/AudioRessources?token=" + token + "&command=getPLMedia" + path);
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			java.lang.reflect.Type type = new TypeToken<ListMediaElement>() {
			}.getType();
			ListMediaElement liste = gson.fromJson(returnCommand, type);
			ArrayList<PlaylistMediaContent> mediaList = liste.getContenus();
			ArrayList<MediaSlot> newList = new ArrayList<MediaSlot>();
			if (mediaList != null)
				for (PlaylistMediaContent item : mediaList) {
					newList.add(new MediaSlot(item.getMedia(), item.getOrder(), item.getId()));
				}
			String timestamp = liste.getLastUpdate();
			Date date = timestamp != null ? df.parse(timestamp) : null;
			fr.ralvedor.tms.modele.Choice element = new fr.ralvedor.tms.modele.Choice(liste.getIdPlaylist(), liste.getPlaylistName(),
					liste.getPlaylistType(), newList, liste.getDuration(), date);
			element.setDefaultFlag(liste.isDefault());
			return element;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token == null ? null : "***") + " command=name=" + name + " " + e.getMessage());
		}
		return null;
	}

	@Override
	public final Vector<fr.ralvedor.tms.modele.Choice> getPlaylistMediaByMedia(MediaInfo itemSelected) {
		// A null selection returns null without contacting the server. Failures after this point
		// return a vector, possibly empty.
		if (itemSelected == null)
			return null;
		Vector<fr.ralvedor.tms.modele.Choice> result = new Vector<fr.ralvedor.tms.modele.Choice>();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/AudioRessources?token=" + token
					+ "&command=getPLMediaByMedia&idMedia=" + itemSelected.getKey());
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			java.lang.reflect.Type type2 = new TypeToken<Vector<ListMediaElement>>() {
			}.getType();
			Vector<ListMediaElement> liste = gson.fromJson(returnCommand, type2);
			for (ListMediaElement looled : liste) {
				ArrayList<PlaylistMediaContent> mediaList = looled.getContenus();
				ArrayList<MediaSlot> newList = new ArrayList<MediaSlot>();
				if (mediaList != null)
					for (PlaylistMediaContent item : mediaList) {
						newList.add(new MediaSlot(item.getMedia(), item.getOrder(), item.getId()));
					}
				String timestamp = looled.getLastUpdate();
				Date date = timestamp != null ? df.parse(timestamp) : null;
				fr.ralvedor.tms.modele.Choice element = new fr.ralvedor.tms.modele.Choice(looled.getIdPlaylist(),
						looled.getPlaylistName(), looled.getPlaylistType(), newList, looled.getDuration(), date);

				result.add(element);
			}
			return result;
		} catch (Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token == null ? null : "***") + " command=getPLMediaByMedia idMedia="
					+ itemSelected.getKey() + " " + e.getMessage());
		}
		return result;
	}

	@Override
	public final void savePlaylist(fr.ralvedor.tms.modele.Choice choice, int oldDefault) {
		// spl is declared outside the try so the catch can log the JSON that was being sent.
		String spl = "";
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			ArrayList<PlaylistMediaContent> mediaList = new ArrayList<PlaylistMediaContent>();
			if (choice.getEntries() != null)
				for (MediaSlot item : choice.getEntries()) {
					mediaList.add(new PlaylistMediaContent(item.getMedia(), item.getPosition(), item.getId()));
				}
			ListMediaElement data = new ListMediaElement(choice.getIndex(), choice.getLabel(), choice.getPriority(), mediaList, choice.getTimestamp(),
					choice.getDate());
			data.setDefault(choice.isDefaultFlag());
			java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<ListMediaElement>() {
			}.getType();
			Gson gson = new Gson();
			spl = gson.toJson(data, type);
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/AudioRessources");
			// The save is a form POST. The token, the playlist JSON and the previous default index
			// travel in the body, not in the URL.
			HttpUtil.postText(url,
					"token=" + token + "&command=savePlaylist&SPLcontent=" + spl + "&OldDefaultSPL=" + oldDefault);
		} catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/AudioRessources token=" + (token == null ? null : "***") + " command=savePlaylist contenuSPL=" + spl + " " + e.getMessage());
		}
	}


	@Override
	public final boolean deletePlaylist(String name) {
		// path is kept outside the try so the catch can log the encoded name.
		String path = "";
		try {
			if (token == null)
				login();
			if (token == null)
				throw new Exception("NO TOKEN");
			// Unlike getPlaylistMedia, a null name still sends the parameter, with an empty value.
			path = (name != null) ? URLEncoder.encode(name, "UTF-8") : "";
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/AudioRessources?token=" + token + "&command=deletePlaylist&name="
					+ path);
			String returnCommand = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			ValeurRetour retour = gson.fromJson(returnCommand, ValeurRetour.class);
			// Any reply other than NOK counts as deleted. Network or parse failures return false,
			// as NOK does.
			if (ValeurRetour.NOK.equals(retour.getRetour()))
				return false;
			else
				return true;
		} catch (Exception e) {
			LogManager
					.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + (token == null ? null : "***") + " command=updatePath path=" + path + " " + e.getMessage());
		}
		return false;
	}

// Client of the tablet web service: playlists, calibration, licence, schedules and audio areas.
	@Override
	public final ShowInfo2 getSplContent(BinaryValue splId) {
		try {
			// The login is lazy and happens only when no token is held yet.
			if(token == null) {
				login();
			}

			// login can leave the token null. Throwing routes that case to the catch, which logs
			// and returns null like any other failure.
			if(token==null)
				throw new Exception("NO TOKEN");
			
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist/splContent" + "?token="+token+"&splId="+splId.toString());
		 String result = HttpUtil.fetchTextWithToken(url, this);

		 Gson gson = new Gson();
		 // The TypeToken subclass keeps the generic type that Gson needs to rebuild parameterized
		 // collections.
		 Type type = new SplContentTypeToken(this).getType();
		 SPLcontent contenuSPLTms = gson.fromJson(result, type);

		 Vector<ScheduleRow> segments = null;
		  // With no elements in the response, segments stays null rather than empty, and ShowInfo2
		  // receives null.
		  if(contenuSPLTms.getSPLelements()!=null) {
			segments = new Vector<>();
			 for(SPLelementTMS elt : contenuSPLTms.getSPLelements()){
				 SerialValue elementId = null;
				 if(elt.getElementId()!=null)
					 elementId =new SerialValue(elt.getElementId());
				 EncodedText cplId = null;
				 if(elt.getCPLid()!=null)
					 cplId =new EncodedText(elt.getCPLid());
				 ScheduleRow segment = new ScheduleRow(elementId,elt.getTexte(),elt.getElementType(),cplId, splId, elt.getDuration(),elt.getEditRate(),elt.isChild(),elt.getOffsetMacro(),elt.isMacroOffsetKindStart() );
				 segment.setLabel(elt.getGenericPackId());
				 segment.setMarked(elt.isMovieSlot());
				 segment.setSelected(elt.isMissingInventory());
				 segment.setLastTime(elt.getTimeStartMacroExec());
				 segment.setStartTime(elt.getTimeStartElement());
				 segment.setSubtitle(elt.getMacroParameter());
				 segment.setSubKind(elt.getCPLtype());
				 segment.setLimit(elt.getOffsetIntermissionPack());
				 segment.setBound(elt.getIntermissionPackContentOffsetResume());
				 segment.setExpanded(elt.isIntermissionPackOffsetKindStart());
				 segment.setVisible(elt.isSaveElement());
				 segment.setForced(elt.isIntermissionPackElement());
				 segment.setLocked(elt.isStartSessionSlot());
				 segments.add(segment);
			 }
		 }

		 ShowInfo2 spl = new ShowInfo2(segments, contenuSPLTms.getSPLid(), contenuSPLTms.getDisplayMode(), contenuSPLTms.getDurationSecondes(),contenuSPLTms.getStartMovieSecondes());
		 spl.setCount(contenuSPLTms.getMinimumAge());
		 // There is no break, so if the cached list holds the same SPL id twice, the last note
		 // wins. With an empty cache the key is left unset.
		 for(ListElementSPL elt : this.splElements) {
			 if(elt.getSPLid().equals(spl.getTitle())) {
				 spl.setKey(elt.getNote());   
			 } 
		 }
		 GenericPack genericPack = contenuSPLTms.getGenericPack();
		 if (genericPack!=null) {	
			// The TicketData arguments follow the GenericPack getters in a fixed order. The same
			// mapping appears in getSchedules, and the two must be kept in step.
			spl.setContext(new TicketData(genericPack.getPackCategoryId(), genericPack.getScreenNumber(), genericPack.is3DMovie(), genericPack.getIdMovie(), genericPack.getDateStartWeek(), genericPack.getDateEndWeek(), genericPack.getMinimumAge(), genericPack.getCinemediaIds(), genericPack.getStartTimeSlot(), genericPack.getEndTimeSlot(), genericPack.getCriteriaScreen(), genericPack.getHypervisorMediaId(), genericPack.getHypervisorMediaName(), genericPack.getHypervisorMediaList(), genericPack.isHypervisorMediaListExcluded(), genericPack.getHypervisorMediaCategory(), genericPack.getCriteriaSelectedDay()));
		 }
		 
		 spl.setHint(contenuSPLTms.getPlaylistFormat());
		 spl.setComment(contenuSPLTms.getPlaylistAudio());
		 spl.setReady(contenuSPLTms.isPlaylistTemplate());
		 spl.setApproved(contenuSPLTms.is3DPlaylist());
		 spl.setFlagged(contenuSPLTms.isHFRplaylist());
		 spl.setNote(contenuSPLTms.getSPLtitle());
		 spl.setHidden(contenuSPLTms.isScheduleByShortStart());
		 spl.setPrimaryLevel(contenuSPLTms.getMoviePosition());
		 spl.setSecondaryLevel(contenuSPLTms.getShortPosition());
		 spl.setTertiaryLevel(contenuSPLTms.getTagPosition());
		 spl.setSignature(contenuSPLTms.getTicketingId());
		 spl.setVisible(contenuSPLTms.isPlaylistWeischer());
		 spl.setExported(contenuSPLTms.isHeadofficeOrigin());
		 spl.setDate(contenuSPLTms.getModificationdate());
		 
		return spl;
		}catch (Exception e) {
			// The token is masked as *** in the log. Any failure, including an unparsable
			// response, ends in a null return.
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/playlist/splContent token=***"
					+ " splId="
					+ "&splId=" + splId.toString()
					+ " " + e.getMessage());
		}
		return null;
	}

	@Override
	public final Vector<EncodedText> findDestinations(String suggestion, java.util.ArrayList<ServerConfig> serversAttaches, EncodedText playlistUUID) {
		Vector<EncodedText> destinataires = new Vector<>();
		// The inventory cache is refilled only while empty, so an empty server answer triggers a
		// fetch on every call. If the fetch returns null, no destinations are found.
		if(cplInventories == null || cplInventories.isEmpty()){
			 cplInventories = fetchCplInventories();
		}
		
		// The CPL list is also loaded lazily before the per-server lookups below.
		if(cplElements == null || cplElements.isEmpty()){
			cplElements = getCplList(false);
		}
		
		if(cplInventories!=null) {
			for(ServerConfig serveurAttache : serversAttaches) {
				Vector<Composition2> cpls = getCplsByLibraryId(serveurAttache.getName2());
				for (Composition2 cplTest : cpls) {
					// The prefix test is case-sensitive and an empty suggestion matches every
					// titled CPL. The owner is checked against the list already built so each
					// owner appears once, and the playlist itself is left out. playlistUUID must
					// not be null.
					if(cplTest.getTitle()!=null && cplTest.getTitle().startsWith(suggestion) && !destinataires.contains(cplTest.getOwner()) && !playlistUUID.equals(cplTest.getOwner())) {
						destinataires.add(cplTest.getOwner());
					}
				}
			}
		}

		return destinataires;
	}

	@Override
	public final Vector<String> findDestinationNames(String suggestion, java.util.ArrayList<ServerConfig> serversAttaches, EncodedText playlistUUID) {
		Vector<String> destinataires = new Vector<>();
		if(cplInventories == null || cplInventories.isEmpty()){
			 cplInventories = fetchCplInventories();
		}
		
		if(cplElements == null || cplElements.isEmpty()){
			cplElements = getCplList(false);
		}
		
		if(cplInventories!=null) {
			for(ServerConfig serveurAttache : serversAttaches) {
				Vector<Composition2> cpls = getCplsByLibraryId(serveurAttache.getName2());
				for (Composition2 cplTest : cpls) {
					// Deduplication here is by name, not owner, so two owners sharing a name give
					// one entry. The self-exclusion still compares owners.
					if(cplTest.getTitle()!=null && cplTest.getTitle().startsWith(suggestion) && !destinataires.contains(cplTest.getName()) && !playlistUUID.equals(cplTest.getOwner())) {
						destinataires.add(cplTest.getName());
					}
				}
			}
		}
		// Names are sorted in natural String order, which puts uppercase before lowercase.
		Collections.sort(destinataires);
		return destinataires;
	}

	/**
	 * Fetches the measure map for one screen and stores it on that screen's calibration.
	 */
	public final void loadCalibrationMeasures(final Salle salle) {
		HashMap<Date, Measurement> result = new HashMap<>();
		try {
			if(token == null) {
				login();
			}
	
			if(token==null)
				throw new Exception("NO TOKEN");
			
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/calibration" + "?token="+token+"&command=getMeasureMap&screenId="+salle.getName2());
		 String json = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Type type = new CalibrationMeasureMapTypeToken(this).getType();
		 HashMap<Long, CalibrationMeasure> measures = gson.fromJson(json, type);
		 for(Long key:measures.keySet()) {
			 // Server keys are epoch milliseconds, and each becomes a Date. For example, key 0
			 // maps to 1970-01-01T00:00:00Z.
			 result.put(new Date(key), new Measurement(measures.get(key)));
		 }
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/calibration token=***"
					+ " command getMeasureMap"
					+ " screenId=" + salle.getName2()
					+ " " + e.getMessage());
		}
		
		// This runs after failures too, so any error replaces the screen's previous measures with
		// an empty map.
		salle.getCalibration().setMeasures(result);
	}

	/**
	 * Each call starts a new unpooled thread and returns at once, without waiting for it.
	 */
	public final void startCalibrationLoad(final Salle salle) {
		CalibrationRunnable worker = new CalibrationRunnable(this, salle);
		Thread source = new Thread(worker);
		source.start();
	}

	/**
	 * Returns null if login, the request or parsing fails.
	 */
	public final CalibrationState getCalibrationStatus(Salle salle) {
		CalibrationState result = null;
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/calibration" + "?token="+token+"&command=getCalibrationStatus&screenId="+salle.getName2());
		 String json = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Type type = new CalibrationStatusTypeToken(this).getType();
		 CalibrationStatus status = gson.fromJson(json, type);
		 result = new CalibrationState(status);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/calibration token=***"
					+ " command getMeasureMap"
					+ " screenId=" + salle.getName2()
					+ " " + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * The result is not stored in the current licence; setLicence has to be called for
	 * getValidLicence to see it. Returns null on failure.
	 */
	public final CinemaProviderConfig getContract() {
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
				
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/licenceInformation" + "?token="+token+"&command=getContratMediasDB");
			String result = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			MediaDbContract licence = gson.fromJson(result, MediaDbContract.class);
			return new CinemaProviderConfig(licence);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/licenceInformation token=***"
					+ "&command=isModeDeconnecte"
					+ " " + e.getMessage());
		}
		return null;
	
	}

	@Override
	public final CinemaProviderConfig getValidLicence() {
		// A licence is returned only while its date is not before the current time, so one
		// expiring at this very instant still counts; a null licence or a null date yields null.
		if(current != null && current.getDate()!=null && !current.getDate().before(Calendar.getInstance().getTime())) {
			return current;
		}
		return null;
	}

	@Override
	public final void setLicence(CinemaProviderConfig licence) {
		current = licence;
		
	}

	@Override
	public final void deleteSchedule(Salle screen, ScheduleEntry2 session2) {
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 // The response is ignored, and a failure is only logged, so the caller cannot tell
		 // whether the delete happened.
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/event" + "?token="+token+"&command=deleteSchedule&idSchedule="+session2.getSession().toString()+"&screenId="+screen.getName2());
		 HttpUtil.fetchTextWithToken(url, this);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/event token=***"
					+ " command=deleteSchedule"
					+ " idSchedule= " + session2.getSession().toString()
					+ " screenId=" + screen.getName2()
					+ " " + e.getMessage());
		}
	}

	@Override
	public final void saveSchedule(ScheduleEntry2 session2, Salle salle) {
		// This is declared outside the try so the log shows whatever body was serialized before
		// the failure.
		String json="";
		try {
			TextHolder idSchedule = session2.getSession();
			if(idSchedule==null)
				UUID.randomUUID();

			ScheduleInfos entry = new ScheduleInfos(session2);

			Type type = new ScheduleInfosTypeToken(this).getType();
			json = new Gson().toJson(entry, type);


			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/event");
			// Unlike the reads, this method makes no login attempt; the token is sent as it
			// currently stands.
			HttpUtil.postText(url,"token="+token+"&screenId="+salle.getName2()+"&schedule=" + json);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/event token=***"
					+ " screenId=" + salle.getName2()
					+ " schedule=" + json
					+ " " + e.getMessage());
		}
		
		
	}

	public final boolean isDisplayEventEnabled() {
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/event" + "?token="+token+"&command=isEnableDisplayEvent");
		 String result = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 ValeurRetour retour = gson.fromJson(result, ValeurRetour.class);
		 // Only an explicit NOK disables display events; any other value counts as enabled. A null
		 // response makes getRetour throw, and the catch returns false.
		 if(ValeurRetour.NOK.equals(retour.getRetour()))
			 return false;
		 else
			 return true;
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/event token=***"
					+ " command=isEnableDisplayEven"
					+ " " + e.getMessage());
		}
		
		return false;
	}

	@Override
	public final Vector<ChannelItem> getSchedules() {
		// The intermission list is reloaded before each iteration, and the loop reads the field
		// that this call fills.
		fetchIntermissions(true);
		Vector<ChannelItem> channels = new Vector<>();
		Iterator<ListElementSPL> it = this.intermissions.iterator();
		while(it.hasNext()) {
			ListElementSPL elt = it.next();
			ChannelItem channel = new ChannelItem(new BinaryValue(elt.getSPLid()), elt.getTitle());
			channel.setTimeout(elt.getDuration());
			channel.setVisible(elt.is3DPlaylist());
			channel.setOnline(elt.is4KPlaylist());
			channel.setDescription(elt.getLibraryPath());
			channel.setSelected(elt.isPack());
			channel.setIndex(elt.getMinimumAge());
			channel.setLabel(elt.getPlaylistFormat());
			channel.setEnabled(elt.isPlaylistTemplate());
			channel.setPrimary(elt.isIntermissionPack());
			channel.setAlias(elt.getPlaylistAudio());
			GenericPack genericPack = elt.getGenericPack();
			 if (genericPack!=null) {
				channel.setPanel(new TicketData(genericPack.getPackCategoryId(), genericPack.getScreenNumber(), genericPack.is3DMovie(), genericPack.getIdMovie(), genericPack.getDateStartWeek(), genericPack.getDateEndWeek(), genericPack.getMinimumAge(), genericPack.getCinemediaIds(), genericPack.getStartTimeSlot(), genericPack.getEndTimeSlot(), genericPack.getCriteriaScreen(), genericPack.getHypervisorMediaId(), genericPack.getHypervisorMediaName(), genericPack.getHypervisorMediaList(), genericPack.isHypervisorMediaListExcluded(), genericPack.getHypervisorMediaCategory(), genericPack.getCriteriaSelectedDay()));
			 }
			channels.add(channel);
		}
		return channels;
	}

	@Override
	public final CinegoService getCatalogCinego() {
		try {
			if(token == null) {
				login();
			}
	
			if(token==null)
				throw new Exception("NO TOKEN");
			
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/getCatalogCinego" + "?token="+token);
		 String result = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Catalog catalog= gson.fromJson(result, Catalog.class);

		 // The catalog response carries the login and password used to build the service. Null is
		 // returned on failure.
		 return new CinegoService(catalog.getLogin(), catalog.getPassword(), catalog.getElementNumberPerPage());
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/getCatalog token=***"
					+ " " + e.getMessage());
		}
		
		return null;
	}

	@Override
	public final ArrayList<AudioArea> getAudioPlayerAreas() {
		// Areas are added one by one, so a failure partway through returns the ones already
		// converted, not an empty list.
		ArrayList<AudioArea> areas = new ArrayList<>();
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/AudioRessources" + "?token="+token+"&command=getAudioPlayerArea");
		 String json = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Type type = new AudioPlayerAreaListTypeToken(this).getType();
		 ArrayList<AudioPlayerArea> areasTms =  gson.fromJson(json, type);
		 for(AudioPlayerArea areaTms:areasTms) {
			 areas.add(new AudioArea(areaTms));
		 }
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/AudioRessources token=***"
					+ " command=getAudioPlayerArea "
					+ e.getMessage());
		}
		
		return areas;
	}

	@Override
	public final void saveAudioPlayerArea(AudioArea zone) {
		String contenuSPL="";
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
			
			// The area is converted to the web service model before serialization.
			AudioPlayerArea elt = new AudioPlayerArea(zone);
		 Type type = new AudioPlayerAreaToken(this).getType();
		 contenuSPL = new Gson().toJson(elt, type);


		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/AudioRessources");
		 HttpUtil.postText(url,"token="+token+"&command=updateAudioPlayerArea"+"&area="+contenuSPL);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/AudioRessources token=***"
					+ " command=savePlaylist"
					+ " contenuSPL=" + contenuSPL + " "				
					+ e.getMessage());
		}
		
		
		
	}
	
	/**
	 * Returns the deserialized status, or null if anything fails.
	 */
	public final AudioPlayerAreaStatus getAudioPlayerAreaStatus(AudioArea zone) {
		AudioPlayerAreaStatus res = null;
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/AudioRessources" + "?token="+token+"&command=getAudioPlayerAreaStatus&idZone="+zone.getId());
		 String json = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Type type = new AudioPlayerAreaStatusToken(this).getType();
		 res =  gson.fromJson(json, type);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/AudioRessources token=***"
					+ " command=getAudioPlayerAreaStatus"
					+ " IdZone " + zone.getId()
					+ e.getMessage());
		}
		
		return res;
	}

/*
 * Client for the tablet web service over HTTPS. Each call logs in when no token is held and gives
 * up if the login still leaves it null. Errors are logged with the token shown as ***, and most
 * methods then return a default value (null, false or an empty list) instead of throwing.
 */
	public final void setMute(AudioArea aa, boolean checked) {
		URL url;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/AudioRessources?token=" + token + "&command=editMute&idZone=" + aa.getId() + "&currentState=" + checked);
			HttpUtil.fetchTextWithToken(url, this);
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/AudioRessources token=*** command=editMute IdZone " + aa.getId() + " currentState " + checked + e.getMessage());
		}

	}

	/**
	 * Any answer other than NOK returns true, including one with no retour field. An empty or
	 * unreadable body, a missing token or a network error returns false.
	 */
	public final boolean getMuteStatus(AudioArea aa) {
		URL url;
		String resultat;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/AudioRessources?token=" + token + "&command=getEditMuteStatus&idZone=" + aa.getId());
			resultat = HttpUtil.fetchTextWithToken(url, this);
			final ValeurRetour valeurRetour = new Gson().fromJson(resultat, ValeurRetour.class);
			return !ValeurRetour.NOK.equals(valeurRetour.getRetour());
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/AudioRessources token=*** command=getAudioPlayerAreaStatus IdZone " + aa.getId() + e.getMessage());
		}
		return false;
	}

	/**
	 * Récupération de la table des transitions
	 */
	@Override
	public final Vector<TransitionModel> getTransitionList() {
		URL url;
		String resultat;
		final Vector<TransitionModel> ret = new Vector<TransitionModel>();
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getTransitionList");
			resultat = HttpUtil.fetchTextWithToken(url, this);

			// Mapping du résultat
			final Vector<DisplayTransition> retas = new Gson().fromJson(resultat, new DisplayTransitionVectorToken(this).getType());
			// The type token keeps the element type, so Gson builds DisplayTransition objects. An
			// empty body makes Gson return null, iterating it throws, and the method returns an
			// empty list. Null entries are skipped.
			for (final DisplayTransition ti : retas) {
				if (ti != null) {
					ret.add(new TransitionModel(ti));
				}
			}
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/dcpCreation token=*** command=getLocalIngests " + e.getMessage());
		}
		return ret;
	}


	/**
	 * Récupération de la playlist Ticketing
	 */
	@Override
	public final ArrayList<PlaylistEntry2> getTicketingPlaylist() {
		final ArrayList<PlaylistEntry2> plsList = new ArrayList<PlaylistEntry2>();
		URL url;
		String resultat;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing/mediacenter?token=" + token + "&command=getTicketingPlaylist");
			resultat = HttpUtil.fetchTextWithToken(url, this);

			final ArrayList<TicketingMovieInformation> pendingInfos = new Gson().fromJson(resultat, new TicketingMovieInformationListToken(this).getType());
			// As in getTransitionList, an empty body ends in the catch with an empty list, and
			// null entries are skipped.
			for (final TicketingMovieInformation tcmi : pendingInfos) {
				if (tcmi != null) {
					plsList.add(new PlaylistEntry2(tcmi));
				}
			}
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing/mediacenter token=*** command=getTicketingPlaylist " + e.getMessage());
		}
		return plsList;
	}

	/**
	 * Sauvegarde dans la centrale l'information d'un Ticketing movie
	 */
	@Override
	public final void saveTicketingMovieInformation(PlaylistEntry2 pls) {
		URL url;
		String objectString = "";
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			final TicketingMovieInformation tmi = new TicketingMovieInformation(pls);
			final Type TLTMIToken = new TicketingMovieInformationToken(this).getType();
			// objectString is filled before the post so the log line can show the JSON that was
			// being sent.
			objectString = new Gson().toJson(tmi, TLTMIToken);

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing/mediacenter");
			HttpUtil.postText(url, "token=" + token + "&command=saveTicketingMovieInformation&ticketingMovieInformation=" + objectString);


		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing/mediacenter token=*** command=saveTicketingMovieInformation ticketingMovieInformation=" + objectString + " " + e.getMessage());
		}
	}

	/**
	 * Récupère une playlist associée à un média
	 */
	@Override
	public final Vector<PlaylistEntry2> getAssociatedTicketingPlaylist(MediaInfo mi) {
		final Vector<PlaylistEntry2> plsList = new Vector<PlaylistEntry2>();
		URL url;
		String resultat;
		try {
			// A null media gives an empty list before any login. This also keeps mi non-null for
			// the log line in the catch.
			if (mi == null) {
				return new Vector<PlaylistEntry2>();
			}
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing/mediacenter?token=" + token + "&command=getAssociatedTicketingPlaylist&mediaId="
					+ mi.getKey());
			resultat = HttpUtil.fetchTextWithToken(url, this);

			final Vector<TicketingMovieInformation> pendingInfos = new Gson().fromJson(resultat, new TicketingMovieInformationVectorToken(this).getType());
			for (final TicketingMovieInformation tcmi : pendingInfos) {
				if (tcmi != null) {
					plsList.add(new PlaylistEntry2(tcmi));
				}
			}
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing/mediacenter token=*** command=getAssociatedTicketingPlaylist mediaId" + mi.getKey()
					+ " " + e.getMessage());
		}
		return plsList;
	}

	/**
	 * Associe sur la centrale une playlist Tickting à un média
	 */
	@Override
	public final void saveAssociatedTicketingMovie(ScheduleEntry2 f, MediaInfo mi, boolean savePlaylist) {
		// mi must not be null. The catch block also calls mi.getKey(), so a null mi escapes as a
		// NullPointerException instead of being logged.
		URL url;
		String objectString = "";
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			final ScheduleInfos tmi = new ScheduleInfos(f);

			final Type TLTMIToken = new ScheduleInfosToken(this).getType();
			objectString = new Gson().toJson(tmi, TLTMIToken);
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing/mediacenter");
			HttpUtil.postText(url, "token=" + token + "&command=saveAssociatedTicketingMovie&scheduleInformation=" + objectString + "&mediaId=" + mi.getKey() + "&saveTicketingPlaylist="
					+ savePlaylist);

		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing/mediacenter token=*** command=saveAssociatedTicketingMovie scheduleInformation=" + objectString
					+ " mediaId=" + mi.getKey() + " saveTicketingPlaylist=" + savePlaylist + " " + e.getMessage());

		}
	}

	public final boolean isConnectedToPro() {
		return checkLicence("isTicketingOnly");
	}


	@Override
	public final void setAutomatic() {
		URL url;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/log?token=" + token + "&command=setAutomatic");
			HttpUtil.fetchTextWithToken(url, this);
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/log token=*** command=setAutomatic " + e.getMessage());
		}

	}

	public final boolean isStatusOnly() {
		URL url;
		String resultat;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}

			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=isTicketingOnlyUseServerStatusForDisplay");
			resultat = HttpUtil.fetchTextWithToken(url, this);
			final ValeurRetour valeurRetour = new Gson().fromJson(resultat, ValeurRetour.class);
			// This reads the answer the same way as getMuteStatus: anything but NOK is true, and
			// every failure is false.
			return !ValeurRetour.NOK.equals(valeurRetour.getRetour());
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/mediaTMS token=*** command=isTicketingOnlyUseServerStatusForDisplay " + e.getMessage());
		}
		return false;
	}

	/**
	 * Récupérations des informations de gestion d'affichage
	 */
	@Override
	public final Vector<DisplayProperty> getDisplayProperties() {
		// The list is fetched only while the cache is null or empty. retrieveDisplayProperties
		// returns an empty Vector rather than null, so an empty or failed answer leaves the cache
		// empty. The next call then asks the server again and starts another MediaFileDownloader
		// thread. Callers get a clone, and Vector.clone is shallow: the list is separate, but the
		// DisplayProperty items are shared with the cache.
		if (cwItems == null || cwItems.isEmpty()) {
			cwItems = retrieveDisplayProperties();
			if (cwItems != null) {
				final MediaFileDownloader dl = new MediaFileDownloader(this);
				final Thread thread = new Thread(dl);
				thread.start();
			}
		}
		// Tres important sinon on peut travailler sur la MME donnée !
		return (Vector<DisplayProperty>) cwItems.clone();
	}

	@Override
	public final Vector<DisplayProperty> getScheduleDisplayProperties(ScheduleEntry2 playlistItem) {
		URL url;
		String resultat = "";
		// Null is returned for an entry without a session and for any failure. An empty Vector
		// means the server sent an empty list, so callers must handle both cases.
		if (playlistItem.getSession() == null) {
			return null;
		}
		Vector<DisplayProperty> ret = null;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/mediaTMS?token=" + token + "&command=getScheduleDisplayProperties&scheduleId="
					+ playlistItem.getSession().toString());
			resultat = HttpUtil.fetchTextWithToken(url, this);

			final Vector<DisplayPropertyWS> retas = new Gson().fromJson(resultat, new DisplayPropertyVectorTokenFirst(this).getType());
			if (retas != null) {
				ret = new Vector<DisplayProperty>();
				for (final DisplayPropertyWS cw : retas) {
					ret.add(new DisplayProperty(cw));
				}
			}
		}
		catch (final Exception e) {
			// Contrôle sur le message d'erreur de retour
			try {
				// This runs only after a failure. The body is read again as a ValeurRetour, and
				// "NOTHING" returns null without logging. resultat starts as "", so a failure
				// before the fetch parses an empty body. Gson gives null for that, and the
				// getRetour call falls into the inner catch, which logs.
				final ValeurRetour valeurRetour = new Gson().fromJson(resultat, ValeurRetour.class);
				if (resultat != null && !"NOTHING".equals(valeurRetour.getRetour())) {
					LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=*** command=getScheduleDisplayProperties scheduleId="
							+ playlistItem.getSession().toString() + " " + e.getMessage());
				}
				return null;
			}
			catch (final Exception ex) {
				LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=*** command=getScheduleDisplayProperties scheduleId="
						+ playlistItem.getSession().toString() + " " + e.getMessage());
				return null;
			}
		}

		return ret;
	}

	/**
	 * Récupération de plusieurs informations de CPL
	 */
	@Override
	public final Composition2 getSplMovie(BinaryValue splId) {
		URL url;
		String resultat;
		Composition2 str = null;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token + "&command=getSPLmovie&splId=" + splId.toString());
			resultat = HttpUtil.fetchTextWithToken(url, this);

			// Mapping du résultat
			final ListElementCPL mi = new Gson().fromJson(resultat, new ListElementCPLToken(this).getType());

			// A body that does not map to a ListElementCPL with CPL infos throws here, and the
			// method returns null. The same happens for a null splId, which is logged as "unknow".
			final CPLinfos vs = mi.getCplInfos();

			// Création du CPL
			final ProgramLine pl = new ProgramLine(new EncodedText(vs.getCplId()), vs.getTitle(), vs.getDurationFrame(), vs.getContentType(), vs.getEditRate(), vs.getPictureEncoding(),
					vs.getPictureWidth(), vs.getPictureHeight(), vs.getPictureFormat(), vs.getPictureEncryption(), (byte) 0x00, (byte) 0x00, null, vs.isEncrypte());
			pl.setWatched(vs.is3D());
			pl.setEndDate(vs.getDateLogEndDate());
			pl.setStartDate(vs.getDateLogStartDate());
			pl.setCount(vs.getDistributorId());
			pl.setPosition(vs.getSize());

			// str is assigned before the setters run, so an exception in any later setter returns
			// a partly filled object. The setters are paired with getters of different names; keep
			// each pairing as written when editing.
			str = new Composition2(new EncodedText(mi.getIdCPL()), pl);
			str.setSelected(mi.isValidContent());
			str.setTitle(mi.getCplPath());
			str.setActive(mi.isArchive());
			str.setLabel(mi.getNote());
			str.setPath(mi.getRentrakId());
			str.setExcluded(mi.getPresentAssets());
			str.setIncluded(mi.getReferenceAssets());
			str.setTracks(mi.getDependanceCPL());
			str.setVersion(mi.getFormat());
			str.setComment(mi.getLanguage());
			str.setCode(mi.getMediaId());

		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=*** command=getSplMovie splId=" + (splId != null ? splId.toString() : (" unknow  ")) + " "
					+ e.getMessage());

		}
		return str;
	}

	/**
	 * Récupérations des informations de gestion d'affichage
	 */
	private Vector<DisplayProperty> retrieveDisplayProperties() {
		final Vector<DisplayProperty> ret = new Vector<DisplayProperty>();
		URL url;
		String resultat;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=getDisplayProperties");
			resultat = HttpUtil.fetchTextWithToken(url, this);

			// Mapping du résultat
			final Vector<DisplayPropertyWS> retas = new Gson().fromJson(resultat, new DisplayPropertyVectorTokenSecond(this).getType());
			// A null parse result leaves the list empty, which is what makes getDisplayProperties
			// fetch again on its next call.
			if (retas != null) {
				for (final DisplayPropertyWS cw : retas) {
					ret.add(new DisplayProperty(cw));
				}
			}
		}
		catch (final Exception e) {
			LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=*** command=getDisplayProperties " + e.getMessage());
		}

		return ret;
	}

	/**
	 * Uploade un fichier par fragments
	 */
	public final String uploadSplitFile(File fileToUpload) {
		String ret = null;
		final ArrayList<File> filesError = new ArrayList<File>();
		int counter = 1;

		// Each call gets a fresh directory named after the current time in milliseconds. The
		// cleanup below only finds files when two uploads start in the same millisecond.
		File tempDir = new File(System.getProperty("java.io.tmpdir") + File.separator + Calendar.getInstance().getTimeInMillis());

		if (tempDir.exists() && tempDir.listFiles().length > 0) {
			for (final File deletingFile : tempDir.listFiles()) {
				deletingFile.delete();
			}
		}

		if (!tempDir.exists()) {
			tempDir.mkdir();
		}
		try {
			// This check runs after the directory is created, so an empty name returns null and
			// leaves an empty directory in the temp folder.
			if (fileToUpload.getName().isEmpty()) {
				return null;
			}



			String fileExtension = FileUtils.getExtension(fileToUpload.getName());

			String uuid = UUID.randomUUID().toString();

			FileUtils.splitFile(20480000, fileToUpload, tempDir);

			// This is counted right after splitting, before any part is deleted, so it is the
			// total part count passed to uploadDcpFile.
			int fileNumber = tempDir.listFiles().length;
			for (final File fileToSplit : tempDir.listFiles()) {
				// counter advances only after a part is accepted, so it numbers accepted parts.
				// File.listFiles gives no guaranteed order, so the numbers need not follow the
				// split order.
				int status = uploadFilePart(fileToSplit, counter, uuid + "_" + fileToSplit.getName(), tempDir);

				if (status == -1) {
					filesError.add(fileToSplit);
				}
				else {
					fileToSplit.delete();
					counter++;
				}
			}

			// Nouvel essai pour les fragments en erreur
			if (!filesError.isEmpty()) {

				for (final File marqueErreur : filesError) {
					// Retries reuse the current counter value, and the counter is not advanced on
					// success here, so every retried part carries the same fileNumber. A second
					// failure on any part deletes all failed parts and returns null. The temporary
					// directory is then left behind, empty.
					final int status = uploadFilePart(marqueErreur, counter, uuid + "_" + marqueErreur.getName(), tempDir);

					// génération de l'erreur cette fois ci sur deux envois
					if (status == -1) {
						for (final File delete : filesError) {
							delete.delete();
						}
						return null;
					}
					else {
						// Il s'agit juste de vider le rpértoire
						marqueErreur.delete();
					}
				}
			}


			// En fin d'envoi il faut vider
			try {
				// The directory is removed only when every part has been deleted. A failure here
				// is logged and does not stop the final uploadDcpFile call.
				if (tempDir.listFiles().length == 0) {
					tempDir.delete();
				}
			}
			catch (final Exception e) {
				LogManager.logWebService(e.toString());
			}

			// L'envoi des fragments est un succès
			ret = uploadSource(fileNumber, uuid + fileExtension, tempDir.getName());

			// tout va bien
			return ret;
		}
		catch (final Exception ex) {
			LogManager.logWebService(ex.toString());
		}

		return ret;
	}

	/**
	 * Every failure returns -1: a null file, no token, no response, "NOK", or a non-numeric answer
	 * caught below. Otherwise the method returns the integer the server sends back. Callers treat
	 * only -1 as failure.
	 */
	private int uploadFilePart(File filePath, int counter, String filename, File directory) {

		if (filePath != null) {
			try {
				if (token == null) {
					login();
				}
				if (token == null) {
					return -1;
				}

				final URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/uploadFile?token=" + token);
				final ClientResource cr = new ClientResource(url.toURI());

				// The file goes out as the body of a PUT, with its metadata carried in the
				// disposition rather than in the URL.
				final FileRepresentation fr = new FileRepresentation(filePath, MediaType.TEXT_PLAIN, -1);

				final Form form = new Form();
				// The part name is sent Base64-encoded in the disposition parameters, together
				// with the token, the part number and the temporary directory name.
				form.add("fileName", Base64.encode(filename));
				form.add("token", token);
				form.add("fileNumber", String.valueOf(counter));
				form.add("directoryName", directory.getName());

				fr.setDisposition(new Disposition(Disposition.TYPE_INLINE, form));

				Representation put = cr.put(fr);
				if (put == null) {
					return -1;
				}
				else {
					String resultat = put.getText();
					if (ValeurRetour.NOK.equals(resultat)) {
						return -1;
					}
					else {
						return Integer.valueOf(resultat);
					}
				}
			}
			catch (final Exception e) {
				// Permet de gérer que l'exception ne soit pas critique
				LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/uploadFile token=*** filePath=" + filePath.getPath() + " " + e.getMessage());
				return -1;
			}
		}
		return -1;
	}

// Client of the tablet web service: file uploads, screen schedules, user profiles, user accounts and logins.
    /**
     * Asks the server to upload a file. Returns the server's retour string, or null on NOK or on
     * any exception; exceptions are only logged.
     */
    private String uploadSource(int fileNumber, String fileName, String destinationDirectory) {
        String resultats = null;
        try {
            // Logs in lazily on first use. login() is expected to set token; if it is still null,
            // the throw sends control to the catch, which logs and returns the failure value.
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/uploadFile?token=").append(token).append("&fileNumber=").append(fileNumber).append("&fileName=").append(fileName).append("&destinationDirectory=").append(destinationDirectory).toString());
            String reponse = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            ValeurRetour vr = gson.fromJson(reponse, ValeurRetour.class);
            // A NOK reply maps to null, the same value as a failure. Any other retour string is
            // returned to the caller unchanged.
            if (ValeurRetour.NOK.equals(vr.getRetour())) {
                return null;
            }
            resultats = vr.getRetour();

        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/dcpCreation token=").append(token).append(" fileNumber=").append(fileNumber).append(" fileName=").append(fileName).append(" destinationDirectory=").append(destinationDirectory).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    /**
     * Sends the media path and type as query parameters. Returns the server's retour string, or
     * null on NOK or failure.
     */
    public final String uploadXiboMedia(String chemin, String type) {
        String resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/mediaTMS?token=").append(token).append("&command=uploadXibo").append("&filePath=").append(chemin).append("&type=").append(type).toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            ValeurRetour vr = gson.fromJson(response, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour())) {
                return null;
            }
            resultats = vr.getRetour();
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token).append(" command=uploadXibo filePath=").append(chemin).append(" type=").append(type).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    /**
     * Same contract as uploadXiboMedia, with a file name instead of a type.
     */
    public final String uploadAudioMedia(String chemin, String nom) {
        String resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/mediaTMS?token=").append(token).append("&command=uploadAudio").append("&filePath=").append(chemin).append("&fileName=").append(nom).toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            ValeurRetour vr = gson.fromJson(response, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour())) {
                return null;
            }
            resultats = vr.getRetour();
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/mediaTMS token=").append(token).append(" command=uploadAudio filePath=").append(chemin).append(" fileNam=").append(nom).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    /**
     * Built from getCplsFor(null, false, false). An empty source yields an empty vector, never
     * null.
     */
    @Override
    public final Vector<Composition2> getPlayerScreens() {
        Vector<Composition2> alcpl = new Vector<Composition2>();
        for (Object aux : getCplsFor(null, false, false)) {
            Composition2 cpl = (Composition2) aux;
            // Keeps only the compositions whose details report type code 7, in the order
            // getCplsFor returned them.
            if (cpl.getDetails().getKind() == 7) {
                alcpl.add(cpl);
            }
        }
        return alcpl;
    }

    @Override
    public final ScheduleEntry2 getNextSchedule(Salle user) {
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The screen is identified by user.getName2().
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/screen/commands?token=").append(token).append("&screenId=").append(user.getName2()).append("&command=getNextSchedule").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            ScheduleInfos resultats = gson.fromJson(response, ScheduleInfos.class);
            // Converts the server's ScheduleInfos into a ScheduleEntry2. On any exception the
            // method returns null, so callers must handle null.
            return new ScheduleEntry2(resultats);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/screen/commands token=").append(token).append(" command=getNextSchedule ").append(e.getMessage()).toString());
        }
        return null;
    }

    /**
     * No-op in this client: calling it sends nothing and has no effect.
     */
    @Override
    public final void notifyUserLogin(String userName, UserAccount userAccount, String ip, String macAddress, String os) {
    }

    /**
     * Merges the three profile kinds in a fixed order: TMS, then CDMMobile, then CDMRemote. A kind
     * whose fetch failed returns null and is skipped, so the result may be partial or empty but is
     * never null.
     */
    @Override
    public final ArrayList<Coded> getAllProfiles() {
        ArrayList<Coded> lstProfiles = new ArrayList<>();
        ArrayList<UserProfileTMS> lst1 = fetchTmsProfiles();
        if (lst1 != null) {
            lstProfiles.addAll(lst1);
        }
        ArrayList<UserProfileCDMMobile> lst2 = fetchCdmMobileProfiles();
        if (lst2 != null) {
            lstProfiles.addAll(lst2);
        }
        // Fetched last, so CDMRemote profiles always come after the other two kinds in the merged
        // list.
        ArrayList<UserProfileCDMRemote> lst3 = fetchCdmRemoteProfiles();
        if (lst3 != null) {
            lstProfiles.addAll(lst3);
        }
        return lstProfiles;
    }

    private ArrayList<UserProfileTMS> fetchTmsProfiles() {
        ArrayList<UserProfileTMS> resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=getTMSProfiles").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            // The list type comes from a type-token object because ArrayList.class alone loses the
            // element type; with it Gson builds UserProfileTMS elements instead of generic maps.
            Type type = new UserProfileTMSListToken(this).getType();
            resultats = gson.fromJson(response, type);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=getTMSProfiles ").append(e.getMessage()).toString());
        }
        // Null on any failure; getAllProfiles relies on this to skip the kind.
        return resultats;
    }

    private ArrayList<UserProfileCDMMobile> fetchCdmMobileProfiles() {
        ArrayList<UserProfileCDMMobile> resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=getCDMMobileProfiles").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            Type type = new UserProfileCDMMobileListToken(this).getType();
            resultats = gson.fromJson(response, type);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=getCDMMobileProfiles ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    private ArrayList<UserProfileCDMRemote> fetchCdmRemoteProfiles() {
        ArrayList<UserProfileCDMRemote> resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=getCDMRemoteProfiles").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            Type type = new UserProfileCDMRemoteListToken(this).getType();
            resultats = gson.fromJson(response, type);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=getCDMRemoteProfiles ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean saveUserProfile(Coded objet) {
        // Both start as empty strings so the catch block can log them even when the failure
        // happens before they are assigned.
        String profilJson = "";
        String profileType = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The profile kind is chosen from the runtime class. An object of none of the three
            // classes is still posted, with an empty profileType and an empty profile.
            if (objet instanceof UserProfileTMS) {
                profileType = "TMS";
                profilJson = new Gson().toJson((UserProfileTMS) objet, UserProfileTMS.class);
            } else if (objet instanceof UserProfileCDMMobile) {
                profileType = "CDMMobile";
                profilJson = new Gson().toJson((UserProfileCDMMobile) objet, UserProfileCDMMobile.class);
            } else if (objet instanceof UserProfileCDMRemote) {
                profileType = "CDMRemote";
                profilJson = new Gson().toJson((UserProfileCDMRemote) objet, UserProfileCDMRemote.class);
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userProfile").toString());
            // POST replies are compared as raw text against NOK, not parsed as JSON like the GET
            // replies. Any reply other than NOK counts as success.
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=save&profileType=").append(profileType).append("&profile=").append(profilJson).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userProfile token=").append(token).append(" command=save profileType=").append(profileType).append(" profile").append(profilJson).append(" ").append(e.getMessage()).toString());
        }
        return false;
    }

    @Override
    public final boolean deleteUserProfile(Coded objet) {
        String profilJson = "";
        String profileType = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            if (objet instanceof UserProfileTMS) {
                profileType = "TMS";
                profilJson = new Gson().toJson((UserProfileTMS) objet, UserProfileTMS.class);
            } else if (objet instanceof UserProfileCDMMobile) {
                profileType = "CDMMobile";
                profilJson = new Gson().toJson((UserProfileCDMMobile) objet, UserProfileCDMMobile.class);
            } else if (objet instanceof UserProfileCDMRemote) {
                profileType = "CDMRemote";
                profilJson = new Gson().toJson((UserProfileCDMRemote) objet, UserProfileCDMRemote.class);
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userProfile").toString());
            // Same request body as saveUserProfile except command=delete, and it follows the same
            // NOK rule.
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=delete&profileType=").append(profileType).append("&profile=").append(profilJson).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userProfile token=").append(token).append(" command=delete profileType=").append(profileType).append(" profile").append(profilJson).append(" ").append(e.getMessage()).toString());
        }
        return false;
    }

    @Override
    public final ArrayList<UserAccount> fetchUserAccounts() {
        ArrayList<UserAccount> resultats = null;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=getUserAccounts").toString());
            String response = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            Type type = new UserAccountListToken(this).getType();
            resultats = gson.fromJson(response, type);
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=getUserAccounts ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean createUserAccount(String name, String password) {
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userAccount").toString());
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=create&login=").append(name).append("&password=").append(password).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            resultats = true;
        } catch (Exception e) {
            // The password is replaced by *** in the log line; only the login name is written.
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userAccount token=").append(token).append(" command=create login=").append(name).append(" password=").append("***").append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean changePassword(int id, String password) {
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userAccount").toString());
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=changePassword&userId=").append(id).append("&newPassword=").append(password).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            resultats = true;
        } catch (Exception e) {
            // As in createUserAccount, the new password is masked in the log.
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userAccount token=").append(token).append(" command=changePassword userId=").append(id).append(" newPassword=").append("***").append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean modifyUserAccount(UserAccount user) {
        String json = "";
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            json = new Gson().toJson(user, UserAccount.class);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userAccount").toString());
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=modify&userAccount=").append(json).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            resultats = true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userAccount token=").append(token).append(" command=modify userAccount=").append(json).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean deleteUserAccount(UserAccount user) {
        String json = "";
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            json = new Gson().toJson(user, UserAccount.class);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/userAccount").toString());
            // The account to delete is identified by its full JSON form, not by id.
            String response = HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=delete&userAccount=").append(json).toString());
            if (ValeurRetour.NOK.equals(response)) {
                return false;
            }
            // The user-management refresh runs only after a delete the server did not reject. A
            // NOK reply or an exception skips it.
            setLoggedIn(true);
            return true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/userAccount token=").append(token).append(" command=delete userAccount=").append(json).append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final boolean authenticate(String password) {
        boolean resultats = false;
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            // The password is base64-encoded before it goes into the query string. This is an
            // encoding, not encryption.
            password = TextUtils.base64Encode(password);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement?token=").append(token).append("&command=activateUserManagement&password=").append(password).toString());
            String reponse = HttpUtil.fetchTextWithToken(remoteURL, this);
            Gson gson = new Gson();
            // GET replies are parsed as a ValeurRetour JSON object. Only its retour field is
            // checked against NOK.
            ValeurRetour vr = gson.fromJson(reponse, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(vr.getRetour())) {
                return false;
            }
            // The refresh runs only when the server did not answer NOK.
            setLoggedIn(true);
            return true;
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement token=").append(token).append(" command=activateUserManagement password=").append("***").append(" ").append(e.getMessage()).toString());
        }
        return resultats;
    }

    @Override
    public final void loginUser(UserAccount user) {
        String json = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            json = new Gson().toJson(user, UserAccount.class);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/login").toString());
            // The server's reply is ignored. Failures reach only the web-service log, never the
            // caller.
            HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=login&application=TMS&userAccount=").append(json).toString());
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/login token=").append(token).append(" command=login application=TMS userAccount=").append(json).append(" ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final void logoutUser(UserAccount user) {
        String json = "";
        try {
            if (token == null) {
                login();
            }
            if (token == null) {
                throw new Exception("NO TOKEN");
            }
            json = new Gson().toJson(user, UserAccount.class);
            URL remoteURL = new URL(new StringBuilder().append("https://").append(host).append(":").append(port).append("/tabletWebService/tmsFunctions/userManagement/login").toString());
            // Same endpoint and body as loginUser, with command=logout. The reply is ignored.
            HttpUtil.postText(remoteURL, new StringBuilder().append("token=").append(token).append("&command=logout&application=TMS&userAccount=").append(json).toString());
        } catch (Exception e) {
            LogManager.logWebService(new StringBuilder().append("CLIENT tabletWebService/tmsFunctions/userManagement/login token=").append(token).append(" command=logout application=TMS userAccount=").append(json).append(" ").append(e.getMessage()).toString());
        }
    }

   @Override
   public final boolean isUserManagementActive() {
      try {
         // Each call logs in only when no token is held yet. The second check turns a login that
         // left token null into an exception, so the catch logs it and returns the fallback value.
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         Gson gson;
         String vJsonString;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/userManagement?" + "token=" + token + "&command=isActivate");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);
         ValeurRetour valeurRetour;
         gson = new Gson();
         valeurRetour = gson.fromJson(vJsonString, ValeurRetour.class);
         // Only an explicit NOK reply means inactive; any other retour value counts as active. Any
         // failure, including a reply that does not parse, falls through to the catch and returns
         // false.
         if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
            return false;
         } else {
            return true;
         }
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/userManagement" + " token=" + token + " command=activateUserManagement " + e.getMessage());
         return false;
      }
   }

   @Override
   public final void onUserAccount(UserAccount userAccount) {


   }

   @Override
   public final boolean checkPassword(Integer p_userId, String p_password) {

      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         String vUrl;
         String vContenu;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/userManagement/login");
         vContenu = "token=" + token
                 + "&command=verifyPassword"
                 + "&userId=" + p_userId
                 + "&password=" + p_password;
         vUrl = HttpUtil.postText(vUrl2, vContenu);
         // Only a body exactly equal to "OK" counts as a correct password. Anything else,
         // including a null body or an exception, returns false.
         if (!"OK".equals(vUrl)) {
            return false;
         }
         return true;
      } catch (Exception e) {
         // The password is masked in the log line; every other request parameter is logged as
         // sent.
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/userManagement/login" + " token=" + token + " command=verifyPassword"
                 + " userId=" + p_userId
                 + " password=****" + " " + e.getMessage());
         return false;
      }
   }

   /**
    * The server is queried on every call, and a successful reply replaces intermissions. On
    * failure a new empty vector is returned and intermissions keeps its previous value.
    */
   private Vector<ListElementSPL> fetchIntermissions(boolean p_forceRefresh) {
      if (intermissions != null) {

         if (!intermissions.isEmpty()) {

         }
      }
      try {
         if (this.token == null) {
            login();
         }

         if (this.token == null) {
            throw new Exception("NO TOKEN");
         }
         URL vUrl;
         String vJsonString;
         vUrl = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=intermission");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl, this);
         Gson gson;
         gson = new Gson();
         // Because of type erasure, a TypeToken subclass is needed to tell Gson the element type
         // of the vector. A raw Vector.class would yield untyped maps.
         intermissions = (Vector<ListElementSPL>) gson.fromJson(vJsonString, new ListElementSPLVectorTokenFirst(this).getType());
         return intermissions;
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command=intermission " + e.getMessage());
         return new Vector<>();
      }
   }

   @Override
   public final boolean checkSession() {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         Gson gson;
         String vJsonString;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/userManagement?" + "token=" + token + "&command=desactivateUserManagement");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);

         ValeurRetour valeurRetour;
         gson = new Gson();
         valeurRetour = gson.fromJson(vJsonString, ValeurRetour.class);
         if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
            return false;
         }
         // The local flag is cleared only after the server has accepted the deactivation. A NOK
         // reply or an error leaves it unchanged.
         setLoggedIn(false);

         return true;
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/userManagement" + " token=" + token + " command=desactivateUserManagement " + e.getMessage());
         return false;
      }
   }

   @Override
   public final void updateElementPosition(String p_splId, int p_pos, int p_poTr, int p_posAf) {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?" + "token=" + token + "&command=updateElementPosition&" + "splId=" + p_splId + "&moviePosition=" + p_pos + "&shortPosition=" + p_poTr + "&tagPosition=" + p_posAf);
         HttpUtil.fetchTextWithToken(vUrl2, this);
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/playlist" + " token=" + token + " command=getSPLidWithPack" + " splId=" + p_splId + " moviePosition=" + p_pos + " shortPosition=" + p_poTr + " tagPosition=" + p_posAf + " " + e.getMessage());
      }
   }

   @Override
   public final void addSplTicketing(String p_splId, BinaryValue p_cplId) {
      // This guard runs before the try because the catch block dereferences p_cplId.getBytes().
      // Without it, a null value would throw again inside the handler.
      if ((p_cplId == null) || p_cplId.getBytes() == null) {
         return;
      }
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing?" + "token=" + token + "&command=addSplTicketing&" + "ticketingId=" + URLEncoder.encode(p_splId, "UTF-8") + "&" + "splId=" + p_cplId.toString());
         HttpUtil.fetchTextWithToken(vUrl2, this);
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/ticketing" + " token=" + token + " command=addCplTicketing" + " ticketingId=" + p_splId + " cplId=" + p_cplId.getBytes().toString() + " " + e.getMessage());
      }
   }

   @Override
   public final void onScreenLinked(Salle p_t, Salle p_sl) {

   }

   @Override
   public final void onScreenUnlinked(Salle p_t, Salle p_sl) {

   }

   @Override
   public final void updateMacroCorrespondence(Salle p_t, String macroName, Salle screen, MacroBinding etat) {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }

         // Names and keys are base64-encoded so arbitrary characters survive in the query string.
         // screenId and macroParam are appended as they are.
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=updateMacroCorrespondance&" + "macroName=" + TextUtils.base64Encode(macroName) + "&" + "screenId=" + screen.getName2() + "&" + "macroId=" + TextUtils.base64Encode(etat.getOwner().toString()) + "&" + "macroParam=" + etat.getMacro().getDescription() + "&" + "macroNameSub=" + TextUtils.base64Encode(etat.getMacro().getKey()));

         HttpUtil.fetchTextWithToken(vUrl2, this);
         // After the server update, the screen list is reloaded and pushed to the UI only when a
         // MainTMS is attached.
         ArrayList<Salle> listeSalles = getDevices();
         if (mainTms != null) {
            mainTms.setRooms(listeSalles);
         }


      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command updateMacroCorrespondance" + " macroName " + macroName + " screenId " + screen.getName2() + " macroId " + etat.getOwner().toString() + " macroParam " + etat.getMacro().getDescription() + " macroNameSub " + etat.getMacro().getKey() + " " + e.getMessage());
      }


   }

   @Override
   public final void updateTriggerCorrespondence(Salle p_t, String triggerName, Salle screen, Assignment trigger) {

      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         // Trigger name and keys are base64-encoded for the query string, as in the macro variant.
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=updateTriggerCorrespondance&" + "triggerName=" + TextUtils.base64Encode(triggerName) + "&" + "screenId=" + screen.getName2() + "&" + "triggerId=" + TextUtils.base64Encode(trigger.getKey().toString()) + "&" + "triggerNameSub=" + TextUtils.base64Encode(trigger.getValue().getText()));

         HttpUtil.fetchTextWithToken(vUrl2, this);
         // The screens are reloaded so the new trigger correspondence shows up in the attached
         // MainTMS.
         ArrayList<Salle> listeSalles = getDevices();
         if (mainTms != null) {
            mainTms.setRooms(listeSalles);
         }


      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command updateTrCorrespondance" + " triggerName " + triggerName + " screenId " + screen.getName2() + " triggerId " + trigger.getKey().toString() + " triggerNameSub " + trigger.getValue().getText() + " " + e.getMessage());
      }

   }

   /**
    * Returns the live vector, not a copy; loadMacros clears and refills this same
    * instance.
    */
   public final Vector<MacroBinding> getReferentMacros() {
      return this.referentMacros;
   }

   /**
    * Replaces the instance that later loadMacros calls will clear and refill.
    */
   public final void setMacros(Vector<MacroBinding> p_referentMacros) {
      this.referentMacros = p_referentMacros;
   }

   /**
    * Returns the live vector; loadTriggers clears and refills this same instance.
    */
   public final Vector<Assignment> getReferentTriggers() {
      return this.referentTriggers;
   }

   public final void setTriggers(Vector<Assignment> p_referentTriggers) {
      this.referentTriggers = p_referentTriggers;
   }

   /**
    * Returns the live map backing the macro correspondences, not a copy.
    */
   public final HashMap<MacroBinding, MacroBinding> getMacroMap() {
      return this.screenMap;
   }

   public final void setMacroCorrespondances(HashMap<MacroBinding, MacroBinding> p_screenMap) {
      this.screenMap = p_screenMap;
   }

   /**
    * Returns the live map backing the trigger correspondences, not a copy.
    */
   public final HashMap<Assignment, Assignment> getTriggerMap() {
      return this.advertisingMap;
   }

   public final void setTriggerCorrespondances(HashMap<Assignment, Assignment> p_advertisingMap) {
      this.advertisingMap = p_advertisingMap;
   }

   // The answer is cached once the server has replied.
   public final boolean isDolbyReferent() {
      // connected doubles as the cache: null means the server has not answered yet. A failure
      // returns false without setting it, so the next call asks the server again.
      if (connected == null) {
         try {
            if (token == null) {
               login();
            }
            if (token == null) {
               throw new Exception("NO TOKEN");
            }
            Gson gson;
            String vJsonString;
            URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=isDolbyReferent");
            vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);

            ValeurRetour valeurRetour;
            gson = new Gson();
            valeurRetour = gson.fromJson(vJsonString, ValeurRetour.class);
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
               connected = false;
            } else {
               connected = true;
            }
            return connected;
         } catch (Exception e) {
            LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command isDolbyReferent " + e.getMessage());
            return false;
         }
      } else {
         return connected;
      }
   }

   public final void loadMacros() {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         String vJsonString;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=getReferentMacroList");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);
         // The list is cleared only after the fetch succeeded, so a network error keeps the
         // previous macros. If parsing fails in the loop header, the list is left empty.
         referentMacros.clear();
         for (ListElementMacros vLeg : (Vector<ListElementMacros>) new Gson().fromJson(vJsonString, new ListElementMacrosVectorToken(this).getType())) {
            // Each server macro becomes a MacroEntry keyed by its macro ID. The screen-light flag
            // is carried over as the selection state.
            MacroEntry e = new MacroEntry(vLeg.getName(), vLeg.getDurationSeconds());
            e.setDescription(vLeg.getMacroParameter());
            MacroBinding mc = new MacroBinding(new ContentKey(vLeg.getMacroID()), e);
            mc.setSelected(vLeg.isMacroScreenLightOn());
            referentMacros.add(mc);
         }

      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command=getReferentMacroList " + e.getMessage());
      }

   }

   /**
    * Reloads the macro and trigger correspondences stored for this site in the local database
    * (MacroTriggerStore), keeping the macro and trigger lists last read from the site by
    * loadMacros and loadTriggers. Does nothing without a database.
    */
   public final void loadMacroAssociations(fr.ralvedor.tms.modele.persistence.Database database) {
      if (database == null) {
         return;
      }
      Vector<MacroBinding> siteMacros = this.referentMacros;
      Vector<Assignment> siteTriggers = this.referentTriggers;
      fr.ralvedor.tms.modele.persistence.MacroTriggerStore.loadCinemaMacros(database, this);
      fr.ralvedor.tms.modele.persistence.MacroTriggerStore.loadCinemaTriggers(database, this);
      if (siteMacros != null && !siteMacros.isEmpty()) {
         this.referentMacros = siteMacros;
      }
      if (siteTriggers != null && !siteTriggers.isEmpty()) {
         this.referentTriggers = siteTriggers;
      }
   }

   public final void loadTriggers() {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         String vJsonString;
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?" + "token=" + token + "&command=getReferentTriggerList");

         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);
         // The list is cleared after a successful fetch, so network errors keep the old triggers.
         // A parse failure leaves it empty.
         referentTriggers.clear();
         for (ListElementTriggers vLet : (Vector<ListElementTriggers>) new Gson().fromJson(vJsonString, new ListElementTriggersVectorTokenFirst(this).getType())) {
            // Each server trigger becomes an Assignment keyed by its trigger ID and captioned with
            // its name.
            Assignment advertisingGroup = new Assignment(new StatusKey(vLet.getTriggerID()), new Caption(vLet.getName()));
            referentTriggers.add(advertisingGroup);
         }

      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command=getReferentTriggerList " + e.getMessage());
      }
   }

   public final void saveSPL(ShowInfo2 p_splc, Byte p_splIsEncrypted) {
      // This starts as an empty string rather than null so the catch log has a printable value
      // when the failure happens before serialization.
      String vJsonString = "";
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         Gson gson;
         Vector<SPLelementTMS> ListeSPLtms = new Vector<>();
         for(ScheduleRow mr : p_splc.getEntries())
         {
            String url = null;
            // Holder, payload and key are optional on a row. A missing one becomes a null field in
            // the sent element instead of an exception.
            if(mr.getHolder() != null && mr.getHolder().asText() != null)
            {
               url = mr.getHolder().asText();
            }
            String cpl = null;
            if(mr.getPayload() != null)
            {
               cpl = mr.getPayload().getText();
            }
            String show = null;
            if(mr.getKey() != null)
            {
               show = mr.getKey().toString();
            }
            SPLelementTMS element = new SPLelementTMS(url,mr.getTitle(),cpl,mr.isHidden(),mr.getKind(),show,mr.getSubKind(),mr.getStartTime(),mr.getEndTime(),mr.getDuration(),mr.getRank(),mr.getStamp(),mr.isFlagged(),mr.isSelected(),mr.getLabel(),mr.getSubtitle(),mr.isMarked());
            element.setIntermissionPackElement(mr.isForced());
            element.setSaveElement(mr.isVisible());
            element.setIntermissionPackOffsetKindStart(mr.isExpanded());
            element.setIntermissionPackContentOffsetResume(mr.getBound());
            element.setOffsetIntermissionPack(mr.getLimit());
            element.setStartSessionSlot(mr.isLocked());
            ListeSPLtms.add(element);
         }

         TicketData pl = p_splc.getContext();
         GenericPack gp = null;
         // The ticketing context is optional; without it the pack is sent as null.
         if(pl != null)
         {
            gp = new GenericPack(pl.getCode(),pl.getNumber(),pl.getEnabled(),pl.getLabel(),pl.getStartDate(),pl.getEndDate(),pl.getDuration(),pl.getSubtitle(),pl.getStartTime(),pl.getEndTime(),pl.getLanguage(),pl.getChannel(),pl.getFormat(),pl.getComment(),pl.getReference());
         }

         SPLcontent contenuSPL = new SPLcontent(ListeSPLtms, p_splc.getTitle(), p_splc.getFormat(), p_splc.isReady(), p_splc.isApproved(), p_splc.getHint(), p_splc.getComment(), p_splc.getDuration(), p_splc.getExtra(), p_splc.getCount(), gp, p_splc.getNote(), p_splc.isFlagged(), p_splc.isLocked(), p_splc.isEnabled(), p_splc.isHidden(), p_splc.isVisible());
         contenuSPL.setAmbientMusicDelay(p_splc.getIndex());
         contenuSPL.setLanguage(p_splc.getLanguage());
         contenuSPL.setMediaId(p_splc.getPath());
         contenuSPL.setMoviePosition(p_splc.getPrimaryLevel());
         contenuSPL.setShortPosition(p_splc.getSecondaryLevel());
         contenuSPL.setTagPosition(p_splc.getTertiaryLevel());
         contenuSPL.setTicketingId(p_splc.getSignature());
         contenuSPL.setPlaylistWeischer(p_splc.isVisible());
         contenuSPL.setHeadofficeOrigin(p_splc.isExported());
         contenuSPL.setModificationdate(p_splc.getDate());

         // The explicit type token makes Gson serialize by the declared SPLcontent type.
         java.lang.reflect.Type SPLcontentTypeToken = new SPLcontentToken(this).getType();
         gson = new Gson();
         vJsonString = gson.toJson(contenuSPL, SPLcontentTypeToken);
         // The JSON travels inside the form body. Only splTitle is URL-encoded; the other values
         // are appended as they are.
         HttpUtil.postText(new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist"), "token=" + token + "&command=saveCentralisedSPL&splId=" + p_splc.getTitle() + "&splTitle=" + URLEncoder.encode(p_splc.getNote(), "UTF-8") + "&contenuSPL=" + vJsonString + "&byteTypePlaylist=" + p_splIsEncrypted);
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/playlist" + " token=" + token + " command=saveCentralisedSPL" + " splId=" + p_splc.getTitle() + " splTitle=" + p_splc.getNote() + " contenuSPL=" + vJsonString + " byteTypePlaylist=" + p_splIsEncrypted + " " + e.getMessage());
      }
   }

   public final boolean hasMacrosTriggersSubstitution() {
      try {
         if (token == null) {
            login();
         }
         if (token == null) {
            throw new Exception("NO TOKEN");
         }
         Gson gson;
         String vJsonString;
         // Only an explicit NOK reply means substitution is off. Errors also return false.
         URL vUrl2 = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?" + "token=" + token + "&command=getMacrosTriggersSubstitutionStatus");
         vJsonString = HttpUtil.fetchTextWithToken(vUrl2, this);
         ValeurRetour valeurRetour;
         gson = new Gson();
         valeurRetour = gson.fromJson(vJsonString, ValeurRetour.class);
         if (ValeurRetour.NOK.equals(valeurRetour.getRetour())) {
            return false;
         }
         return true;
      } catch (Exception e) {
         LogManager.logWebService("CLIENT " + "tabletWebService/tmsFunctions/retrieveData" + " token=" + token + " command=getMacrosTriggersSubstitutionStatus " + e.getMessage());
         return false;
      }
   }

   /**
    * Returns the first screen whose getName2 matches, or null. p_name must not be null because
    * equals is called on it.
    */
   private Salle findScreenByName(String p_name) {
      for (Salle s : this.getDisconnectedScreens(true)) {
         if (p_name.equals(s.getName2())) {
            return s;
         }

      }
      return null;
   }

   /**
    * Matches on getNumber and returns the first hit, or null when no screen has that number.
    */
   private Salle findScreenById(int p_rowid) {
      // clone() gives a shallow copy, so appendDerivedItems adds to the copy and screens itself
      // stays unchanged. Derived items are only seen by this lookup.
      ArrayList<Salle> s = (ArrayList<Salle>) screens.clone();
      fr.ralvedor.database.HypervisorDao.appendDerivedItems(s);
      for (Salle t : s) {
         if (t.getNumber() == p_rowid) {
            return t;
         }

      }
      return null;
   }

/*
 * Client du web service des tablettes : chaque commande est envoyee en HTTPS
 * avec le jeton de session, obtenu par {@link #login()} s'il manque.
 */
    public final ArrayList<PlaylistEntry> getIngests() {
        ArrayList<PlaylistEntry> list = new ArrayList<>();
        try {
            // Every command follows this pattern: log in lazily if no token is held, then throw
            // "NO TOKEN" if login still left it null. The local catch logs the error and the
            // method returns its fallback value, so no exception reaches the caller.
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&command=getInfosIngestCentralized");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            // A null or empty body makes the loop throw. The list is then returned with whatever
            // was added before the failure, which may be nothing.
            ArrayList<SplInfoTransfer> transfers = new Gson().fromJson(json, new SplInfoTransferListToken(this).getType());
            for (SplInfoTransfer transfer : transfers) {
                list.add(new PlaylistEntry(transfer, this));
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + token + " command=getInfosIngestCentralized " + ex.getMessage());
        }
        return list;
    }

    public final void deleteIngestCentralized(String id) {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ingest?token=" + token + "&command=deleteIngestCentralized&id=" + id);
            HttpUtil.fetchTextWithToken(serverAddress, this);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ingest token=" + token + " command=getInfosIngestCentralise " + ex.getMessage());
        }
    }

    @Override
    public final void updateLastDateScheduleSent(String screenId, Date date) {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            String pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=updateLastDateScheduleSent&screenId=" + screenId + "&date=");
            HttpUtil.fetchTextWithToken(serverAddress, this);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token=" + token + " command=updateLastDateScheduleSent" + " screenId=" + screenId + " date=" + date + " " + ex.getMessage());
        }
    }

    @Override
    public final void setRentrakId(String rentrakId, EncodedText cplId) {

        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            // Only rentrakId is URL-encoded, as UTF-8. The token and cplId text are put into the
            // query unchanged.
            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token + "&command=rentrak&cplId=" + cplId.getText() + "&rentrakid=" + URLEncoder.encode(rentrakId, "UTF-8"));
            HttpUtil.fetchTextWithToken(serverAddress, this);
            // The local CPL list is updated only after the request returned without throwing. The
            // loop stops at the first element whose id matches.
            for (ListElementCPL element : cplElements) {
                if (element.getIdCPL().equals(cplId.getText())) {
                    if (rentrakId != null) {
                        element.setRentrakId(rentrakId);
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token=" + token + " command=rentrak cplId=" + cplId.getText() + " rentrak=" + rentrakId + " " + ex.getMessage());
        }
    }

    public final boolean isEcoModeEnabled() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=isEcoMode");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            // Any answer other than NOK, including a null retour field, counts as eco mode on. An
            // empty body gives a null ValeurRetour, which throws and ends in false.
            // isEcoModeActive below applies the same rule to a different command.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                ecoMode = false;
            else
                ecoMode = true;
            return ecoMode;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isEcoMode " + ex.getMessage());
            return false;
        }
    }

    public final boolean isEcoModeActive() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=isEcoModeActive");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                ecoMode = false;
            else
                ecoMode = true;
            return ecoMode;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isEcoModeActive " + ex.getMessage());
            return false;
        }
    }

    public final void toggleEcoMode() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=reverseEcoMode");
            HttpUtil.fetchTextWithToken(serverAddress, this);
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isEcoMode " + ex.getMessage());
        }
    }

    public final int getSpectatorCount(Salle room, Date date) {
        // SimpleDateFormat is not thread-safe, so a new instance per call keeps concurrent callers
        // apart. The catch block reuses it for the log line.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            // The room is sent by getName2. The date is formatted without a zone suffix, so it
            // reflects the default time zone of this JVM.
            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=getscreenspectator&screenId=" + room.getName2() + "&date=" + simpleDateFormat.format(date));
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            // -1 means NOK or any failure, including a non-numeric answer, which makes parseInt
            // throw. A count of 0 is returned as 0.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                return -1;
            else
                return Integer.parseInt(valeurRetour.getRetour());
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + token + " command getscreenspectator " + " date " + simpleDateFormat.format(date) + " " + ex.getMessage());
            return -1;
        }
    }

    public final int getEcoModeSpectatorMin() {
        if (ecoModeSpectatorMin != null)
            return ecoModeSpectatorMin;
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=getEcoModeSpectatorMin");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                return -1;
            else {
                ecoModeSpectatorMin = Integer.parseInt(valeurRetour.getRetour());
                return ecoModeSpectatorMin;
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=getEcoModeSpectatorMin " + ex.getMessage());
            return -1;
        }
    }

    @Override
    public final HashMap<String, ArrayList<EncodedText>> getAllCplTicketing() {
        HashMap<String, ArrayList<EncodedText>> map = new HashMap<>();
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/ticketing?token=" + token + "&command=getAllCplTicketing");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            Type stringListString = new StringListMapToken(this).getType();
            HashMap<String, ArrayList<String>> stringArrayListHashMap = new Gson().fromJson(json, stringListString);
            // Each room key maps to its CPL ids wrapped as EncodedText. If the loop throws, for example
            // on a null id list, the map already holds the rooms done so far and is returned as
            // is.
            for (String salle : stringArrayListHashMap.keySet()) {
                ArrayList<String> currentStringList = stringArrayListHashMap.get(salle);
                ArrayList<EncodedText> currentDList = new ArrayList<>();
                for (String stringCpl : currentStringList) {
                    currentDList.add(new EncodedText(stringCpl));
                }
                map.put(salle, currentDList);
            }
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/ticketing token=" + token + " command=getAllCplTicketing " + ex.getMessage());
        }

        return map;
    }

    @Override
    public final ArrayList<ServerTarget> getCplsForInventory(EncodedText cplId, ServerTarget previousTarget, boolean ignoreScreensList, ServerTarget nextTarget) {
        // Inventories are fetched only when the list is null or empty. An empty result therefore
        // leads to a new fetch on the next call.
        if (cplInventories == null || cplInventories.isEmpty()) {
            cplInventories = fetchCplInventories();
        }
        ArrayList<ServerTarget> screenList = new ArrayList<>();

        ArrayList<ListElementCPLInventory> librairyList = null;
        // First pass covers library inventories, the entries with a non-empty library id. Nothing
        // is deduplicated: a CPL listed twice in one inventory adds the same target twice.
        for (CPLinventory currentCplInventory : cplInventories) {
            if (currentCplInventory.getLibraryId() == null || "".equals(currentCplInventory.getLibraryId()))
                continue;
            librairyList = currentCplInventory.getListCpl();
            for (ListElementCPLInventory currentListElementCPLInventory : librairyList) {

                if (currentListElementCPLInventory.getIdCPL().equals(cplId.getText()) && currentListElementCPLInventory.isValidContent()) {
                    ServerConfig ftpsContent = findContent(currentCplInventory.getLibraryId());
                    // Only library servers that do not use FTPS are offered as sources.
                    if(!ftpsContent.isUseFtps()) {
                        screenList.add(ftpsContent);
                    }
                }
            }
        }
        // Second pass covers screen inventories. When ignoreScreensList is set, the condition
        // below is always false, so no screen is ever added.
        for (CPLinventory currentCplInventory : cplInventories) {
            if (currentCplInventory.getScreenId() == null || "".equals(currentCplInventory.getScreenId()))
                continue;
            librairyList = currentCplInventory.getListCpl();
            for (ListElementCPLInventory currentListElementCPLInventory : librairyList) {

                if (currentListElementCPLInventory.getIdCPL().equals(cplId.getText()) && currentListElementCPLInventory.isValidContent() && !ignoreScreensList) {
                    Salle currentSalle = findGroup(currentCplInventory.getScreenId());
                    // la salle cible elle-meme n'est pas proposee comme source
                    if (nextTarget == null || !(nextTarget instanceof Salle) || !((Salle) nextTarget).getName2().equals(currentSalle.getName2())) {
                        screenList.add(currentSalle);
                    }

                }
            }
        }



        return screenList;
    }

    public final boolean isHypervisorEnabled() {
        try {
            if(deconnecteMode!=null)
                return deconnecteMode;

            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=isHypervisor");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                deconnecteMode = Boolean.FALSE;
            else
                deconnecteMode = Boolean.TRUE;
            return deconnecteMode;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isHypervisor " + ex.getMessage());
            return false;
        }
    }

    @Override
    public final int getCinemaVersionCode() {
        if(cachedCount !=null) {
            return cachedCount;
        }
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=ScheduleByFilmStartDeltaMinute");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                cachedCount = null;
            else
               cachedCount = Integer.valueOf(valeurRetour.getRetour());
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=ScheduleByFilmStartDeltaMinute " + ex.getMessage());
        }
        // Callers get 0 whenever no value is cached, whether the server answered NOK or the call
        // failed.
        if(cachedCount ==null) {
            return 0;
        } else {
            return cachedCount;
        }

    }

    @Override
    public final boolean isHypervisorActive() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=isHypervisorActive");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);

            // The local flag follows the server's answer on each call. It is not cached, unlike
            // the hypervisor mode above.
            if (ValeurRetour.NOK.equals(valeurRetour.getRetour()))
                enabled = false;
            else
                enabled = true;
            return enabled;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=isHypervisorActive " + ex.getMessage());
            return false;
        }
    }

    public final void toggleActive() {
        try {
            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=reverseHypervisorStatus");
            HttpUtil.fetchTextWithToken(serverAddress, this);
            // The local flag is flipped without asking the server for the new state. It changes
            // only when the request returned without throwing.
            enabled = !enabled;
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token=" + token + " command=reverseHypervisorStatus " + ex.getMessage());
        }
    }

    public final String getHypervisorScheduleDoneLastDate()  {
        try {

            if (this.token == null)
                this.login();

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/TmsConfiguration?token=" + token + "&command=hypervisorScheduledoneLastDate");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ValeurRetour valeurRetour = new Gson().fromJson(json, ValeurRetour.class);
            // The raw retour string is passed through as it is, so a NOK answer comes back as that
            // text. Null is returned only when the call throws.
            return valeurRetour.getRetour();
        } catch (Exception ex) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/TmsConfiguration token="+token+" command=hypervisorScheduledoneLastDate "+ex.getMessage());
            return null;
        }
    }

    @Override
    public final ArrayList<CgItem> getTmsDevices() {
        // liste gardee en cache pendant une heure
        if (!this.audioAreas.isEmpty() && lastTagFetchTime != 0
                && System.currentTimeMillis() - lastTagFetchTime < 3600000) {
            return this.audioAreas;
        }
        try {

            if (this.token == null) {
                this.login();
            }

            if (this.token == null)
                throw new Exception("NO TOKEN");

            URL serverAddress = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/retrieveData?token=" + token + "&command=getHypervisorTagHeadOffice");
            String json = HttpUtil.fetchTextWithToken(serverAddress, this);
            ArrayList<HypervisorTagHeadofficeWS> list = new Gson().fromJson(json, new HypervisorTagListToken(this).getType());
            // A new list is built instead of clearing the old one. Callers still holding the
            // previous result keep its contents. The list returned is this field itself, not a
            // copy.
            this.audioAreas = new ArrayList<>();
            for (HypervisorTagHeadofficeWS headOffice : list) {
                final CgItem item = new CgItem(headOffice.getName(), headOffice.getNameEn(), headOffice.getBlockId(), headOffice.getDisplayName());
                this.audioAreas.add(item);

            }
            // The timestamp is set only after every tag has been converted. A failure part way
            // through leaves the cache empty, so the next call retries.
            lastTagFetchTime = System.currentTimeMillis();
            return this.audioAreas;
        } catch (Exception ex) {
            // On failure the cache is emptied, and the caller gets that empty list rather than
            // stale tags.
            this.audioAreas = new ArrayList<CgItem>();
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/retrieveData token=" + token + " command=getMinDurationIntermissionBlack " + ex.getMessage());
            return this.audioAreas;
        }
    }
}
