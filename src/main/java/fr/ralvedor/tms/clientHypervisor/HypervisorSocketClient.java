/*
 * Receives JSON commands from a hypervisor over a WebSocket and turns each one into an operation
 * on the screening room whose serial matches the message's screenid. onMessage reads the action
 * field and dispatches through a chain of string comparisons. Status and list requests are
 * answered directly through the HypervisorClient responder. Projector, audio, lighting and
 * automation-macro commands are wrapped in task objects and run on a shared scheduled pool after a
 * 100 or 500 ms delay. The KdmSender and MailboxRetriever are created on first request and kept in
 * fields for later requests, while onOpen, onClose and onError only log or print.
 */
package fr.ralvedor.tms.clientHypervisor;

import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.clientHypervisor.content.KdmSender;
import fr.ralvedor.tms.clientHypervisor.content.MailboxRetriever;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylist;
import fr.ralvedor.tms.clientHypervisor.modele.TmsPlaylistElement;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.AutomationMacroWebSocket;
import fr.ralvedor.tms.clientHypervisor.modele.websocket.InfosMacroWebSocket;
import fr.ralvedor.tms.gui.pilotage.ProjectorStatusRefresher;
import fr.ralvedor.tms.gui.pilotage.ServeurStatusRefresher;
import fr.ralvedor.tms.gui.programmationhebdo.ProgrammationPanelBase;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.ProgressState;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ScreenTarget;
import fr.ralvedor.tms.modele.actions.ActionBase;
import fr.ralvedor.tms.modele.actions.Action;
import fr.ralvedor.tms.modele.audio.AudioProcessorBase;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.modele.projector.ProjectorBase;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.webservice.tablettes.modele.ProjectorData;

import java.lang.reflect.Type;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

/**
 * 
 * Client Hypervisor
 *
 */
public final class HypervisorSocketClient extends WebSocketClient {
    /** application principale */
    MainTMS tms;
    
    /** objet responsable de repondre */ 
    private HypervisorClient responder;
    
    /** shedule tasks */ 
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(10);
    
    /** sender */ 
    private KdmSender kdmSender = null;
    
    /** mailbox retriever */ 
    private MailboxRetriever mailboxChecker = null;

    /**
     * @param ptms
     * @param puri
     * @param hypervisorClient
     */
    public HypervisorSocketClient(MainTMS ptms, URI puri, HypervisorClient hypervisorClient) {
        // super only records the target URI; the WebSocketClient library opens the connection when
        // connect or connectBlocking is called on this instance, after which the callbacks below
        // start firing.
        super( puri );
        
        // The responder is how every reply leaves this class: the playlist, macro, projector,
        // audio and certificate answers all go through it with the originating screenid.
        responder = hypervisorClient;
        tms = ptms;
    }

    /** (non-Javadoc)
     * @param handshakedata
     * @see org.java_websocket.client.WebSocketClient#onOpen(org.java_websocket.handshake.ServerHandshake)
     */
    @Override
    public void onOpen( ServerHandshake handshakedata ) {
        // Only logs; the handshake data is not inspected, and nothing is sent to the hypervisor on
        // connection.
        LogManager.logHypervisorData("wss onOpen");
    }

    /** (non-Javadoc)
     * @param message
     * @see org.java_websocket.client.WebSocketClient#onMessage(java.lang.String)
     */
    @Override
    public void onMessage( String message ) {
        // The raw message is logged in full before parsing, so even commands that later fail or
        // match no action leave a trace.
        LogManager.logHypervisorData("wss onMessage " + message);
        
        // Parsing sits outside the try block, so a message that is not a JSON object throws out of
        // onMessage rather than reaching the catch at the end of this method.
        JSONObject json = new JSONObject( message );
        
        try {
            // getString throws a JSONException when a key is absent, so a message without action,
            // or a branch whose screenid or param key is missing, ends in the catch below and is
            // logged as a user-action error. An action matching no branch is silently ignored.
            final String action = json.getString( "action" );
            
            // Each room branch resolves screenid through findRoomBySerial and does nothing when no
            // room matches. The SPL transport actions map onto the ServerLink calls shown: playSPL
            // calls refresh, pauseSPL reconnect, skipForwardSPL unlock, skipBackwardSPL lock and
            // ejectSPL disconnect.
            if ( "playSPL".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " playSPL");
                    s.getServer().refresh();
                }
            }
            else if ( "pauseSPL".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " pauseSPL");
                    s.getServer().reconnect();
                }
            }
            else if ( "skipForwardSPL".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " skipForwardSPL");
                    s.getServer().unlock();
                }
            }
            else if ( "skipBackwardSPL".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " skipBackwardSPL");
                    s.getServer().lock();
                }
            }
            
            else if ( "ejectSPL".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " skipBackwardSPL");
                    s.getServer().disconnect();
                }
            }
            else if ( "jumpForwardSPL".equals( action ) ) {
                // The param must be a decimal integer string; parseInt throws
                // NumberFormatException for anything else, for example "abc" or "", and the error
                // is logged by the catch below. Only the jump actions send their number to
                // stopPlayback or startPlayback.
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " jumpForwardSPL " + param);
                    s.getServer().stopPlayback(Integer.parseInt(param));
                }
            }
            else if ( "jumpBackwardSPL".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null && param != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " jumpBackwardSPL " + param);
                    s.getServer().startPlayback(Integer.parseInt(param));
                }
            }
            else if ( "loadSPL".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null && param != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " loadSPL " + param);
                    // Any existing entry with the same identifier is removed before createRecord
                    // re-creates it, so loading the same value twice replaces the record rather
                    // than adding a duplicate, assuming removeEntry matches on the BinaryValue
                    // content.
                    s.getServer().removeEntry(new BinaryValue( param ));
                    BinaryValue bv = new BinaryValue( param );
                    // The record is stamped with the current time and tied to the room's parent
                    // server. The resulting ValidationIssue goes back with the value and screenid,
                    // the same reply validateSPL gives.
                    ValidationIssue vi = s.getServer().createRecord( bv, Calendar.getInstance().getTime(), s.getParentServer() );
                    responder.sendValidateSplResponse(vi, bv, sid);
                }
            }
            else if ( "getspllist".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " getspllist ");
                    // Each ChannelItem is wrapped with the configured hypervisor cinema id. An
                    // empty listing still produces a reply, an empty list, so the hypervisor
                    // always receives a response for a known screen.
                    Vector<ChannelItem> items = s.getServer().listEntries();
                    
                    ArrayList<TmsPlaylist> listspl = new ArrayList<>();
                    
                    for (ChannelItem item : items) {
                        listspl.add( new TmsPlaylist(ConfigSettings.getHypervisorCinemaId(), item));
                    }
                    
                    responder.sendSplList(listspl, sid);
                }
                
            }
            else if ( "validateSPL".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null && param != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " validateSPL " + param);
                    BinaryValue bv = new BinaryValue( param );
                    ValidationIssue vi = s.getServer().createRecord( bv, Calendar.getInstance().getTime(), s.getParentServer() );
                    responder.sendValidateSplResponse(vi, bv, sid);
                }
            }
            else if ( "currentspl".equals( action ) ) {
               
                // Handled in a separate method because building the element list needs per-kind
                // conversion of every playlist row.
                sendCurrentPlaylist(json);
            }
            
            else if ( "cancelintermission".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s == null) {
                    return;
                }
                LogManager.logHypervisorUserAction("Salle " + s.getName() + " cancelintermission ");
                // The counter is stopped in two cases: when it is active, or when it is inactive
                // but paused. An inactive counter that is not paused is left alone, so cancelling
                // with nothing running changes nothing.
                ProgressState ps = s.getCounter();
                if ( !ps.isActive() ) {
                    if ( ps.isPaused() ) {
                        ps.stop();
                    }
                }
                else {
                    ps.stop();
                }
            }
            else if ( "setintermission".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null && param != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " setintermission duration " + param);
                    // The duration must parse as a long; a non-numeric value throws and is logged.
                    // The value is handed to updateProgress unchanged, with no unit conversion
                    // here.
                    s.updateProgress(Long.parseLong(param));
                }
            }
            else if ( "setschedulemode".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null && param != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " setschedulemode " + param);
                    // Byte.parseByte accepts only -128 to 127, so a param such as "200" throws
                    // NumberFormatException and the status byte is not written.
                    s.getServer().writeStatusByte(Byte.parseByte(param));
                }
            }
            else if ( "projectorpowerstatus".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s == null) {
                    return;
                }
                
                // No log line is written here before scheduling. The projector at index 1 is
                // captured now, while the task runs 500 ms later on a scheduler thread, so
                // onMessage returns without waiting for the device.
                ProjectorPowerStatusTask task = new ProjectorPowerStatusTask(this, s, param,s.getProjectorAt(1));
                scheduler.schedule(task,500,TimeUnit.MILLISECONDS);
            }
            else if ( "projectordouser".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " projectordouser " + param);
                    ProjectorBase projector = s.getProjectorAt(1);
                    ProjectorPowerTask task = new ProjectorPowerTask(this,param,projector);
                    // Same pattern with a 100 ms delay: the raw param string is passed through and
                    // interpreted by the task, not here.
                    scheduler.schedule(task,100,TimeUnit.MILLISECONDS);
                }
            }
            else if ( "projectorlamppowerstatus".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " projectorlamppowerstatus " + param);
                    ProjectorBase projector = s.getProjectorAt(1);
                    // Lamp power uses the same projector at index 1 and the same 100 ms delay as
                    // the douser command.
                    DeviceToggleTask task = new DeviceToggleTask(this, param,projector);
                    scheduler.schedule(task,100,TimeUnit.MILLISECONDS);
                }
            }
            else if ( "setchannelprojector".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " setchannelprojector " + param);
                    ProjectorBase projector = s.getProjectorAt(1);
                    // The channel value stays a string here; conversion, if any, happens inside
                    // the task when it runs.
                    DeviceIntSetTask task = new DeviceIntSetTask(this,projector, param);
                    scheduler.schedule(task,100,TimeUnit.MILLISECONDS);
                }
            }
            
            else if ( "serverpowerstatus".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s == null) {
                    return;
                }
                LogManager.logHypervisorUserAction("Salle " + s.getName() + " serverpowerstatus " + param);
                ServerLink sl = s.getServer();
                // Only the exact string "1" resets the server link; any other value, including
                // "0", "true" or an empty string, closes it.
                if ( !"1".equals(param)) {
                    sl.close();
                }
                else {
                    sl.reset();
                }
            }
            else if ( "audioprocessorpowerstatus".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s == null) {
                    return;
                }
                LogManager.logHypervisorUserAction("Salle " + s.getName() + " audioprocessorpowerstatus " + param);
                AudioProcessorBase ap = s.getSoundProcessor();
                // The same "1" rule applies: "1" powers the processor on, any other value powers
                // it off. The room's control boxes are passed in both directions.
                if ( !"1".equals(param)) {
                    ap.powerOff(s.getControlBoxes());
                }
                else {
                    ap.powerOn(s.getControlBoxes());
                }
            }
            else if ( "setvolumeaudioprocessor".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " setvolumeaudioprocessor " + param);
                    AudioProcessorBase ap = s.getSoundProcessor();
                    // The volume is parsed synchronously on this thread, and the processor call
                    // also runs before onMessage returns, unlike the delayed channel change below.
                    ap.setVolume(Integer.parseInt(param));
                }
            }
            else if ( "muteaudioprocessor".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " muteaudioprocessor " + param);
                    AudioProcessorBase ap = s.getSoundProcessor();
                    // Mute is on only for "1"; every other value, "0" included, unmutes.
                    ap.setMute("1".equals(param));
                }
            }
            else if ( "setchannelaudioprocessor".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null ) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " setchannelaudioprocessor " + param);
                    AudioProcessorBase audioprocessor = s.getSoundProcessor();
                    // The audio-channel change is delayed 100 ms on the scheduler, like the
                    // projector commands.
                    DeviceIntIncrementTask task = new DeviceIntIncrementTask(this,audioprocessor, param);
                    scheduler.schedule(task,100,TimeUnit.MILLISECONDS);
                }
            }
            else if ( "screenlightpower".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null && param != null) {
                    ArrayList<ActionBase> automationBoxs = s.getControlBoxes();
                    // No log is written here, and only a null param is filtered. Lighting work
                    // runs 500 ms later in the task together with the room's control boxes.
                    ScreenLightPowerTask task = new ScreenLightPowerTask(this, s, param,automationBoxs);
                    scheduler.schedule(task,500,TimeUnit.MILLISECONDS);
                }
            }
            
            else if ( "auditoriumlightpowerlevel".equals( action ) ) {
                String param = json.getString( "param" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s == null) {
                    return;
                }
                LogManager.logHypervisorUserAction("Salle " + s.getName() + " auditoriumlightpowerlevel " + param );
                ArrayList<ActionBase> automationBoxs = s.getControlBoxes();
                // The level string is not validated here; an invalid level can only fail inside
                // the task.
                RoomLightsTask task = new RoomLightsTask(this,automationBoxs, param);
                scheduler.schedule( task, 500, TimeUnit.MILLISECONDS );
            }
            else if ("getautomationboxmacrolist".equals(action)) {
                String sid = json.getString("screenid");
                ScreenTarget s = tms.findRoomBySerial(sid);
                if (s != null) {
                    ArrayList<ActionBase> automationBoxes = s.getControlBoxes();
                    Vector<AutomationMacroWebSocket> wsmacrolist = new Vector<>();
                    
                    // A room with no control boxes, null or empty, still gets a reply containing
                    // an empty macro list.
                    if (automationBoxes != null && !automationBoxes.isEmpty()) {
                        for (Iterator<ActionBase> itab = automationBoxes.iterator(); itab.hasNext();) {
                            ActionBase box = itab.next();
                            for (Action boxAction : box.openSocket().values()) {
                                // Actions whose display text is empty are left out of the list,
                                // the same filter scheduleMacroTask uses to build its lookup map,
                                // so names offered here can be looked up there.
                                if (!boxAction.getDisplayText(true).isEmpty()) {
                                    wsmacrolist.add(new AutomationMacroWebSocket(boxAction.getDisplayText(true), boxAction.isToggle()));
                                }
                            }
                        }
                    }
                    responder.sendAutomationMacroList(wsmacrolist, sid);
                }
            }
            else if ( "execautomationboxmacro".equals( action ) ) {
                String macroname = json.getString( "param" );
                String macrostatus = json.getString( "param2" );
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null && macroname != null && macrostatus != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " screenlightpower " + macroname + " status " + macrostatus);
                    // param2 carries the requested macro status and is passed as a string,
                    // unparsed, to the task that performs the macro.
                    scheduleMacroTask(s, macroname, macrostatus);
                }
            }
            else if ( "getprojectorstatus".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " getprojectorstatus ");
                    // The room is cast to Salle, so a ScreenTarget of another class throws
                    // ClassCastException, which the catch logs. The refresh completes before the
                    // projector object is sent, so the reply carries the refreshed state.
                    ProjectorStatusRefresher.refresh(s.getProjectorAt(1), (Salle) s, tms);
                    ProjectorBase projector = s.getProjectorAt(1);
                    responder.sendProjector(projector, sid);
                }
            }
            else if ( "getaudioprocessorstatus".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " getaudioprocessorstatus ");
                    // As for the projector, the processor status is refreshed synchronously before
                    // the object is sent.
                    ServeurStatusRefresher.refresh(s.getSoundProcessor(), tms);
                    AudioProcessorBase audioprocessor = s.getSoundProcessor();
                    responder.sendAudioProcessor(audioprocessor, sid);
                }
            }
            else if ( "getservermacrolist".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                if ( s != null) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " getservermacrolist ");
                    // The server's track list is sent as is; no filtering happens on this side.
                    Vector<MacroBinding> macrolist = s.getServer().listTracks();
                    responder.sendMacroInfos(macrolist, sid);
                }
            }
            else if ( "execservermacro".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                String param = json.getString("param");
                if ( s != null && param != null && !param.isEmpty()) {
                    LogManager.logHypervisorUserAction("Salle " + s.getName() + " execservermacro " + param);
                    
                    //Récupération de la macro utilisateur
                    InfosMacroWebSocket imwsocket = new Gson().fromJson(param, InfosMacroWebSocket.class);
                    // The param is itself a JSON document decoded by Gson into the macro id and
                    // parameter. The status key returned by the helper is sent back whatever the
                    // outcome.
                    String statusMess = executeMacroAndGetStatus(s, imwsocket);
                    responder.sendExecServerMacroResponse(statusMess, sid);
                }
            }
            else if ( "getprojectorcertificate".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                String datecertif = json.getString("param");
                if ( s != null && datecertif != null && !datecertif.isEmpty()) {
                    if (s.getProjectorAt(1) != null) {
                        //On va récupérer les certificats du Projecteur et on les envoi au gestionnaire
                        ProjectorData pcertificat = s.getProjectorAt(1).getProjectorData();
                        String certificatText = pcertificat.getCertificate();
                        // The projector data id is turned into text by string concatenation, so a
                        // numeric id such as 12 is sent as "12".
                        responder.sendCertificat(certificatText, "getprojectorcertificate", sid, pcertificat.getId()+"");
                    }
                    
                }
            }
            else if ( "getservercertificate".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                
                if ( s != null ) {
                    String certificatServ = null;
                    // If getWarnings is null, the reply carries a null certificate. For room types
                    // 1 and 9, the first three entries are joined with newlines, so the list must
                    // hold at least three items or get throws and the catch logs the error. Every
                    // other type sends only the first entry.
                    if (s.getWarnings() != null) {
                        if (s.getType() == 1 || s.getType() == 9) {
                            //Concaténer le certificat sur plusieurs lignes
                            certificatServ = s.getWarnings().get(0);
                            certificatServ += "\n"+s.getWarnings().get(1);
                            certificatServ += "\n"+s.getWarnings().get(2);
                        }
                        else {
                            certificatServ = s.getWarnings().get(0);

                        }
                       
                    }
                    
                    // No id accompanies the server certificate, unlike the projector reply, which
                    // sends the projector data id.
                    responder.sendCertificat(certificatServ, "getservercertificate", sid, null);
                    
                }
            }
            
            else if ( "deleteschedule".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                String param = json.getString("param");
                
                if ( s != null && param != null) {
                    // The single id is wrapped in a list so it can go through the same batch DAO
                    // lookup that deletemanyschedule uses.
                    ArrayList<String> batchidlist = new ArrayList<>();
                    batchidlist.add(param);
                    ArrayList<ScheduleEntry2> see2list = ScheduleDao.loadSchedulesByIds(tms.getDatabase(), s, batchidlist);
                    
                    // sendTo is called only when exactly one schedule matches the id. Zero or
                    // several matches skip the send, yet the UI and listener refresh below still
                    // run.
                    if (see2list != null && see2list.size() == 1) {
                        LogManager.logHypervisorUserAction("Salle " + s.getName() + " deleteschedule " + param +
                                " date " + see2list.get(0).getDate().toString());
                        s.getServer().sendTo(see2list.get(0), tms);
                    }
                    
                    // The planning panel may not exist; when it does, its current view has its
                    // controls re-enabled after the change.
                    if (tms.getProgrammationPanel() != null) {
                        ProgrammationPanelBase ppb = tms.getProgrammationPanel().getCurrentView();
                        ppb.setControlsEnabled(true, false);
                    }
                    
                    // Listeners are notified after each deleteschedule request for a known room,
                    // whether or not an entry matched.
                    TaskExecutor.notifyListener(tms);
                }
            }
            
            else if ( "deletemanyschedule".equals( action ) ) {
                String sid = json.getString( "screenid" );
                ScreenTarget s = tms.findRoomBySerial(sid);
                String param = json.getString("param");
                Gson g = new Gson();
                // The param must be a JSON array of strings, decoded to an ArrayList<String>
                // through the StringListToken type. For example, a two-element array yields a list
                // of two ids, which are all looked up in one DAO call.
                Type listType = new StringListToken(this).getType();
                ArrayList<String> batchidlist = g.fromJson(param, listType);
               
                if ( s != null ) {
                    ArrayList<ScheduleEntry2> see2list = ScheduleDao.loadSchedulesByIds(tms.getDatabase(), s, batchidlist);
                    
                    // Each loaded entry is logged and passed to sendTo in the order the DAO
                    // returned them. The UI refresh and notification happen once after the loop,
                    // and only when the DAO returned a list.
                    if (see2list != null) {
                        for (ScheduleEntry2 see : see2list) {
                            LogManager.logHypervisorUserAction("Salle " + s.getName() + " deletemanyschedule " + see.getSession().toString() +
                                    " date " + see.getDate().toString());
                            s.getServer().sendTo(see, tms);
                        }
                        
                        if (tms.getProgrammationPanel() != null) {
                            ProgrammationPanelBase ppb = tms.getProgrammationPanel().getCurrentView();
                            ppb.setControlsEnabled(true, false);
                        }
                        
                        TaskExecutor.notifyListener(tms);
                    }
                }
            }
            else if ( "forceretrievepack".equals( action ) ) {
                
                // Restarts the content synchronizer; the message carries no room or parameter for
                // this action.
                tms.restartContentSynchronizer();
            }
            else if ( "forceschedule".equals( action ) ) {
               
                // The true argument is passed to the screening-sync restart; its meaning lies in
                // MainTMS.
                tms.restartScreeningSync(true);
               
            }
            else if ( "forcedeletecontent".equals( action ) ) {
              
                // Like the other force actions, this needs only the action field; screenid is
                // never read.
                tms.restartDeletionScheduler();
            }
            else if ( "forcedeletekdm".equals( action ) ) {
               
                // Restarts the KDM deleter through MainTMS; no reply is sent to the hypervisor.
                tms.restartKdmDeleter();
            }
            
            else if ( "forcesendkdm".equals( action ) ) {
               
                // The sender is built once and kept in this field; every later forcesendkdm
                // request calls start on that same instance.
                if (kdmSender == null) 
                    kdmSender = new KdmSender(tms);
                kdmSender.start();
            }
            
            else if ( "checkmailbox".equals( action ) ) {
                String dateretraitement = json.getString( "param" );
                Calendar c = null;
                //Format ISO 8601 avec millisecondes et fuseau horaire
                if (dateretraitement != null && !dateretraitement.isEmpty()) {
                    // The pattern expects a four-digit year, milliseconds and an X zone
                    // designator, such as Z or +01:00. A string without milliseconds or zone fails
                    // to parse, throws ParseException and is logged. An empty param leaves the
                    // calendar null.
                    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ss.SSSX" );
                    c = Calendar.getInstance();
                    c.setTime(sdf.parse(dateretraitement));
                }
                
                // The retriever is built with the date from the first checkmailbox request only;
                // later requests reuse this instance, so the date they carry does not reach it.
                if (mailboxChecker == null)
                    mailboxChecker = new MailboxRetriever(tms,c);
                mailboxChecker.start();
            }
    
                
        }catch ( Exception e ) {
            // Catches everything thrown after parsing, including missing keys, bad numbers, bad
            // dates, bad casts and index errors. The hypervisor gets no reply in these cases.
            LogManager.logHypervisorUserActionError( e );
        }
        
    }
    
    /**
     * Builds the room's current playlist as a TmsPlaylist and sends it. Nothing is sent if the
     * room is unknown or has no media block.
     */
    private void sendCurrentPlaylist(JSONObject json) {
        String sid = json.getString( "screenid" );
        ScreenTarget s = tms.findRoomBySerial(sid);
        if ( s != null ) {
            LogManager.logHypervisorUserAction("Salle " + s.getName() + " currentspl ");
            ShowInfo2 si2 = s.getMediaBlock();
            if ( si2 != null) {
                // The playlist header comes from the media block, while its elements are rebuilt
                // below from the room's channel rows.
                TmsPlaylist mspl = new TmsPlaylist(ConfigSettings.getHypervisorCinemaId(), si2);
                
                Vector<ScheduleRow> updatedPlaylist = s.getChannels();
                Vector<TmsPlaylistElement> listElements = new Vector<>();
                // When the room has no channel rows, the playlist is still sent, with an empty
                // element list.
                if (updatedPlaylist != null) {
                    
                    for (ScheduleRow sr : updatedPlaylist ) {
                        TmsPlaylistElement elem = null;
                        
                        // Rows are converted by kind: 3 becomes element type 3; 2, 0 and -1 become
                        // type 0, -1 or 2; 7 becomes type 4; and 1 becomes type 1. A row of any
                        // other kind yields a null element and is dropped.
                        if ( sr.getKind() == 3 ){
                            elem = new TmsPlaylistElement(sr.getHolder().asText(), sr.getTitle(), (byte) 3, null, null, 0, (short) 0, sr.isHidden(), 0, true);
                            
                        }else if ( sr.getKind() == 2 || sr.getKind() == 0 || sr.getKind() == -1 ) {
                            // The element type follows from payload and title. A payload gives
                            // type 2 whatever the title. Without a payload, a row titled "Intro"
                            // gives type 0, while a row with a null title, renamed "[???]", gives
                            // type -1. A row whose title literally is "[???]" also gives -1.
                            String idsegment = sr.getPayload()!=null ? sr.getPayload().toString() : null;
                            String fileName = sr.getTitle();
                            if (fileName == null) fileName = "[???]";
                            byte intType;
                            if ( idsegment == null  && !"[???]".equals( fileName ) ) {
                                intType = 0;
                            }
                            else {
                                intType = idsegment ==  null ? (byte) -1 : (byte) 2;
                            }
                            long fileduration = sr.getDuration();
                            // A rank of 0 is treated as 24 frames per second, so rank 0 gives 24,
                            // while rank 48 stays 48. The cast keeps only the low 16 bits of the
                            // rank.
                            short frameRate = (short) sr.getRank();
                            frameRate = frameRate == 0 ? (short) 24 : frameRate;
                            boolean hidden = sr.isHidden();
                            elem = new TmsPlaylistElement(sr.getHolder().asText(), fileName, intType, idsegment, null, fileduration, frameRate, hidden,0,true);
                            // Only type 2 elements, those with a segment id, get a track number
                            // from the row's tag.
                            if (intType == 2 ) {
                                short trackNumber = (short) sr.getTag();
                                elem.setTypeCPL(trackNumber);
                            }
                            
                            // For these kinds, the row's limit fills the reprise-offset field;
                            // kind 7 uses limit and bound for two separate fields instead.
                            elem.setDecalageRepriseContenuPackEntracte(sr.getLimit());
                        }else if ( sr.getKind() == 7 ) {
                            // The key text becomes the sample position, or null if the row has no
                            // key. The element's hidden flag is forced to false, while the row's
                            // hidden flag is reused as the offset-kind-start flag set below.
                            String samplepos = sr.getKey() !=null ? sr.getKey().toString() : null;
                            long fileduration = sr.getDuration();
                            short frameRate = (short) sr.getRank();
                            boolean active = sr.isHidden();
                            elem = new TmsPlaylistElement(sr.getHolder().asText(), sr.getTitle(), (byte) 4, null, samplepos, fileduration, frameRate, false,0,false);
                            elem.setOffsetPackEntracte(sr.getLimit());
                            elem.setDecalageRepriseContenuPackEntracte(sr.getBound());
                            elem.setPackEntracteOffsetKindStart(active);
                        }else if ( sr.getKind() == 1 ) {
                            // Kind 1 rows use title, subtitle, stamp and flag instead of duration
                            // and rank. The subtitle becomes the macro parameter, and the stamp
                            // becomes the element's duration argument.
                            String realtemplateToShow = sr.getTitle();
                            String contenttoshow = sr.getSubtitle();
                            long fileduration = sr.getStamp();
                            boolean fixedDuration = sr.isFlagged();
                            elem = new TmsPlaylistElement(null, realtemplateToShow, (byte) 1, null, null, 0, (short) 0, true,fileduration,fixedDuration);
                            elem.setParametreMacro(contenttoshow );
                            //Mark the last element that has no fixed duration
                            for( int i = listElements.size() -1; i >= 0; i-- ){
                                // The scan walks back from the most recently added element and
                                // marks only the first one whose offset-kind-start flag is false,
                                // so at most one element is marked per kind 1 row, and none if all
                                // flags are true.
                                if ( !listElements.get(i).getMacroOffsetKindStart() ) {
                                    listElements.get(i).setContenuPackEntracte(true);
                                    break;
                                }
                            }
                        }
                        // A null elem comes only from an unhandled row kind; skipping it keeps the
                        // list free of nulls.
                        if (elem != null) listElements.add(elem);
                        
                    }
                }
                // The elements are attached after every row is processed, because kind 1 rows
                // change elements that were added earlier.
                mspl.setTmsPlaylistElementList(listElements);
                // The playlist's own SPL id is sent alongside it and the screenid, so the
                // hypervisor can match the reply to its screen.
                responder.sendCurrentSpl(mspl,mspl.getTmsPlaylistPK().getSplid(), sid);
            }
        }
    }
    
    /**
     * Runs a server macro synchronously and maps the result to a message key. It never throws: any
     * exception's message is returned as the status, and that message can be null.
     */
    private static String executeMacroAndGetStatus(ScreenTarget s, InfosMacroWebSocket imwsocket) {
        try {
            // The macro id is used both as the entry's key and as its value, with 0L as the second
            // constructor argument. The user parameter goes into the description.
            MacroEntry timeline = new MacroEntry(imwsocket.getId(), 0L);
            timeline.setValue(imwsocket.getId());
            timeline.setDescription(imwsocket.getParameter());
            
            ServerLink sl = s.getServer();
            
            // Codes 0 to 3 map to success, error, interrupted and failed keys. Any other byte, for
            // example -1 or 4, yields the not-executed key.
            byte result = sl.computeCode(timeline);
            String statusMess = "";
            if (result == 0) {
                statusMess = "MSG_EXECUTE_MACRO_ERROR_CODE_EXECUTED_SUCCESS";
            }
            else if (result == 1) {
                statusMess = "MSG_EXECUTE_MACRO_ERROR_CODE_EXECUTED_ERROR";
            }
            else if (result == 2) {
                statusMess = "MSG_EXECUTE_MACRO_ERROR_CODE_EXECUTED_INTERRUPTED";
            }
            else if (result == 3) {
                statusMess = "MSG_EXECUTE_MACRO_ERROR_CODE_FAILED";
            }
            else {
                // Fallback for any code outside 0 to 3.
                statusMess = "MSG_EXECUTE_MACRO_ERROR_CODE_NOT_EXECUTED";
            }
            return statusMess;
        }catch (Exception e) {
            // The exception is swallowed here, so onMessage's catch does not log macro failures;
            // only this returned text reaches the hypervisor.
            return e.getMessage();
        }
    }

    /**
     * getControlBoxes must not return null here; a null list would throw while iterating, and
     * onMessage's catch would log it.
     */
    private void scheduleMacroTask(ScreenTarget s, String macroname, String macrostatus) {
        ArrayList<ActionBase> automationBoxs = s.getControlBoxes();
        Map<String, Action> actMacro = new HashMap<>();
        for (Iterator<ActionBase> itab = automationBoxs.iterator(); itab.hasNext();) {
            ActionBase box = itab.next();
            for (Action boxAction : box.openSocket().values()) {
                if (!boxAction.getDisplayText(true).isEmpty()) {
                    // Macros are keyed by display text, so when two actions share a name, the one
                    // iterated later replaces the earlier one. Actions with empty text are
                    // skipped, as in the macro list sent to the hypervisor.
                    actMacro.put(boxAction.getDisplayText( true), boxAction);
                }
            }
        }
        LightingCommandTask task = new LightingCommandTask(this,actMacro,macroname,macrostatus,s);
        // The map is built now, but the lookup of macroname and the execution happen in the task
        // 500 ms later on the scheduler.
        scheduler.schedule(task,500,TimeUnit.MILLISECONDS);
    }

    /** (non-Javadoc)
     * @param code
     * @param reason
     * @param remote
     * @see org.java_websocket.client.WebSocketClient#onClose(int, java.lang.String, boolean)
     */
    @Override
    public void onClose( int code, String reason, boolean remote ) {
        // Only the reason is logged; the close code and remote flag are ignored, and nothing in
        // this class reconnects.
        LogManager.logHypervisorData("wss onClose " + reason);
    }

    /** (non-Javadoc)
     * @param ex
     * @see org.java_websocket.client.WebSocketClient#onError(java.lang.Exception)
     */
    @Override
    public void onError( Exception ex ) {
        // The error is both logged through LogManager and printed to standard error with its stack
        // trace.
        LogManager.logHypervisorData("wss onError " + ex.getMessage());
        ex.printStackTrace();
    }

}
