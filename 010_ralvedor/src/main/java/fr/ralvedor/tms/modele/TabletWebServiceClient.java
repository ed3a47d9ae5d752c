package fr.ralvedor.tms.modele;

import com.google.gson.Gson;

import fr.ralvedor.inventory.PeriodicRefresher;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.HttpAction;
import fr.ralvedor.tms.modele.audio.WebAudioProcessor;
import fr.ralvedor.tms.modele.calibration.StoredCalibration;
import fr.ralvedor.tms.modele.display.DisplayZone;
import fr.ralvedor.tms.modele.display.RemoteDisplay;
import fr.ralvedor.tms.modele.projector.WebProjector;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.cache.ContentKey;
import fr.ralvedor.tms.serveurs.cache.ScreenStatusCache;
import fr.ralvedor.tms.serveurs.cache.StatusKey;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.SocketConnector;
import fr.ralvedor.webservice.tablettes.modele.AudioProcessorData;
import fr.ralvedor.webservice.tablettes.modele.AutomationBox;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.Display;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.Library;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.OutScreenTMS;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;
import fr.ralvedor.webservice.tablettes.modele.ScreenTMS;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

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
  Vector<ModelEntry> modelEntries = new Vector<>();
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
  private Boolean optionFlag = null;
  private long lastCheck = 0L;
  private ArrayList<ModelRecord> modelRecords = new ArrayList<>();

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

  // the session token is not written to the logs
  private static String maskToken(String value) {
    // Null stays null, so the logs still show whether a token existed without showing its value.
    return value == null ? null : "***";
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
        if (this.token!=null && this.mainTms!=null && this.mainTms.getMainTms()!=null){
          loadCommunHorsSalle(this.mainTms.getMainTms());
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

        Salle salle = new Salle(s.getId(),s.getNumber(),s.getAddress(),this,s.getType());
  
  
        salle.setBatchMode(s.getBatchMode());
        salle.setName(s.getName());
        salle.setIpAddress(s.getIpAddress());
        salle.setReady(s.getReady());
        salle.setPath(s.getPath());
        salle.setDirectory(s.getDirectory());
        salle.setPort(s.getPort());
        salle.setHttpProtocol(s.getHttpProtocol());
        salle.setRecording(s.getRecording());
        salle.setUser(s.getUser());
        salle.setPassword(s.getPassword());
        salle.setProtocol(s.getProtocol());
        salle.setHost(s.getHost());
        salle.setVersion(s.getVersion());
        salle.setServerIpAddress(s.getServerIpAddress());
        salle.setContact(s.getContact());
        salle.setContactName(s.getContactName());
        salle.setRequestId(s.getRequestId());
        salle.setLicenseKey(s.getLicenseKey());
        salle.setCertificates(s.getCertificates());
        salle.setErrors(s.getErrors());
        salle.setServerStatus(s.getServerStatus());
        salle.setContentAddress(s.getContentAddress());
        salle.setSending(s.getSending());
        salle.setContentAddress(s.getContentAddress());
        salle.setFtpLogin(s.getFtpLogin());
        salle.setFtpPassword(s.getFtpPassword());
        salle.setIcmpLogin(s.getIcmpLogin());
        salle.setIcmpPassword(s.getIcmpPassword());
        salle.setHidden(s.getHidden());
        salle.setLocked2(s.getLocked2());
        salle.setTags(s.getTags());
        salle.setNotes(s.getNotes());

        if (s.getScreenModel() != null) {
          salle.setScreenModel(new AudioPlayer(s.getScreenModel()));

        }

        if (s.getAudioProcessor() != null) {

          WebAudioProcessor p = new WebAudioProcessor(s.getAudioProcessor().getName(), s.getAudioProcessor().getId(),s.getAudioProcessor().getAddress(), s.getAudioProcessor().getType(), this);
          p.setScreenNumber(s.getNumber());
          p.setScreenId(s.getId());
          p.setProcessorData(s.getAudioProcessor());
          salle.setSoundProcessor(p);

        }

        ArrayList projList = new ArrayList<>();

        for(ProjectorData d : s.getProjectors()){
          WebProjector pro = new WebProjector(d.getName(), d.getId(), d.getAddress(), d.getType(), this);
          pro.setScreenNumber(s.getNumber());
          pro.setScreenId(s.getId());
          pro.setChannelLabels(d.getChannelLabels());
          pro.setMode(d.getMode());

          pro.setRemoteAccess(d.getRemoteAccess());
          pro.setRemoteHttpLogin(d.getRemoteHttpLogin());
          pro.setRemoteHttpPassword(d.getRemoteHttpPassword());
          pro.setRemoteVncPassword(d.getRemoteVncPassword());
          pro.setProtocol(d.getProtocol());

          pro.setProjectorData(d);

          projList.add(pro);

        }
        salle.setProjectors(projList);


        ArrayList boxList = new ArrayList<>();

        for(AutomationBox d : s.getAutomationBoxes()){
          HttpAction box = new HttpAction(d.getName(), d.getId(), d.getAddress(), d.getType(), this);
          box.setNumber(s.getNumber());
          box.setScreenId(s.getId());
          box.setEquipmentNumber(d.getEquipmentNumber());

          box.setPrimaryActions(HttpAction.buildPrimaryActions(d, box));
          box.setSecondaryActions(HttpAction.buildSecondaryActions(d, box));
          box.setBox(d);

          boxList.add(box);

        }
        salle.setAutomationBoxes(boxList);

        salle.setSecondaryTitle(s.getSecondaryTitle());

        if (s.getCalibration() != null) {
          salle.setCalibration(new StoredCalibration(this, s.getCalibration(),salle));
        }


        salle.setAuditorium(s.getAuditorium());
        salle.setAuditoriumNumber(s.getAuditoriumNumber());

        HashMap<MacroBinding, MacroBinding> map = new HashMap<MacroBinding, MacroBinding>();

        ArrayList<ListElementMacros> macroMain = s.getMacros();
        ArrayList<ListElementMacros> macroReferent = s.getReferentMacros();
        int i=0;
        for(ListElementMacros l : macroMain){
          // The referent list is read by the main list's index, so it must be at least as long as
          // the main list. A shorter list throws, and the whole call is logged and returns null.
          ListElementMacros l2 = macroReferent.get(i);

          MacroBinding mb1 = new MacroBinding(new ContentKey(l.getId()), new MacroEntry(l.getName(),0L));

          mb1.getEntry().setDescription(l.getDescription());

          MacroBinding mb2 = new MacroBinding(new ContentKey(l2.getId()), new MacroEntry(l2.getName(),0L));

          mb2.getEntry().setDescription(l2.getDescription());
          // Keys use MacroBinding's equality, so a later main macro equal to an earlier one
          // replaces that earlier pair.
          map.put(mb1, mb2);
          i++;
        }

        salle.setMacroMap(map);



        HashMap<Assignment, Assignment> map2 = new HashMap<Assignment, Assignment>();
        ArrayList<ListElementTriggers> lTriggerMain = s.getTriggers();
        ArrayList<ListElementTriggers> lTriggerAdv = s.getAdvertisingTriggers();
        i=0;
        for(ListElementTriggers l : lTriggerMain){
          // Advertising triggers are paired by index, so the list must be at least as long as the
          // main trigger list.
          ListElementTriggers l2 = lTriggerAdv.get(i);
          Assignment trigger1 = new Assignment(new StatusKey(l.getId()), new Caption(l.getName()));
          Assignment trigger2 = new Assignment(new StatusKey(l2.getId()), new Caption(l2.getName()));
          map2.put(trigger1, trigger2);
          i++;
        }
        salle.setTriggerMap(map2);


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


      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screensTMS token=" + maskToken(token) + " " + e.getMessage());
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
        HttpAction b = new HttpAction(d.getName(), d.getId(), d.getAddress(), d.getType(), this);
        // Equipment of the common area carries screen number 0.
        b.setNumber(0); b.setEquipmentNumber(d.getEquipmentNumber());
        b.setPrimaryActions(HttpAction.buildPrimaryActions(d, b));
        b.setSecondaryActions(HttpAction.buildSecondaryActions(d, b));
        b.setBox(d);
        boxes.add(b);
      }
      room.setBoitiers(boxes);

      ArrayList rdList = new ArrayList<>();
      for (Display dd : s.getDisplays()) {
        RemoteDisplay rd = new RemoteDisplay(dd.getName(), dd.getId(), dd.getAddress(),dd.getType(),this);
        // Displays of the common area carry screen number 0.
        rd.setNumber(0);
        rd.setDisplayNumber2(dd.getDisplayNumber2());
        rd.setDisplayNumber(dd.getDisplayNumber());
        rd.setPriority(dd.getPriority());
        rd.setElements(dd.getElements());
        rd.setDisplayText(dd.getDisplayText());
        rd.setDescription2(dd.getDescription2());
        rd.setDisplay(dd);
        rd.setModel(dd.getModel());
        rdList.add(rd);
      }
      room.setAfficheurs(rdList);
      return room;
    }
    catch (Exception e) {

      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screensTMS token=" + maskToken(token) + "command=recupereCommunHorsSalle " + e.getMessage());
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

      LogManager.logWebService("tabletWebService/tmsFunctions/equipementsTMS?token=" + maskToken(token) + "&command=salle&type=audioProcessor&screenNumber="+ screenNumber + " " +e.getMessage());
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
      s.getProjector(projectorNumber).setProjectorData(a);
    }
    catch (Exception e) {

      LogManager.logWebService("tabletWebService/tmsFunctions/equipementsTMS?token=" + maskToken(token) + "&command=salle&type=projector&screenNumber="+ screenNumber + "&projectorNumber="+ projectorNumber + " "+ e.getMessage());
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

      OutScreenTMS require = new Gson().fromJson(resultJson, new OutScreenToken(this).getType());

      Room commun = tms.getCommunHorsSalle();


      ArrayList<AutomationBox> boxes = require.getAutomationBoxes();

      // the data is only applied when it belongs to the common area (number 0)
      int newBoxId = boxes.isEmpty()? -1 : boxes.get(0).getScreenNumber();
      // The common area is screen number 0, so the data below is applied only when the first
      // returned box belongs to it. An empty list gives -1 and leaves the existing boxes
      // untouched.
      int currentBoxId= 0;

      if (currentBoxId==newBoxId){
        int i=0;
        for(AutomationBox d :boxes){
          ((ActionBase)commun.getBoitiers().get(i)).setBox(d);
          i++;
        }
      }


      ArrayList<Display> afficheurs = require.getDisplays();


      int newDisplayId= afficheurs.isEmpty()? -1: afficheurs.get(0).getScreenNumber();
      int currentDisplayId= 0;



      if (currentDisplayId==newDisplayId){
        int i=0;
        for (Display dd : afficheurs) {
          ((DisplayZone)commun.getAfficheurs().get(i)).setDisplay(dd);

          i++;
        }
      }

      return commun;
    }
    catch (Exception e) {

      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screensTMS token=" + maskToken(token) + " " + e.getMessage());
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
      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/libraries token=" + maskToken(token) + " " + e.getMessage());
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
      LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/kdmsTMS token=" + maskToken(token) + " command=getStatusThreadGetKDMList " + e.getMessage());
      return false;
    }
  }

  public final void startDownloads(ArrayList<KdmEntry> target) {

    // The task runs on its own thread, and this method returns before it finishes.
    KdmDeleteTask r = new KdmDeleteTask(this, target);
    new Thread(r).start();
  }


}
