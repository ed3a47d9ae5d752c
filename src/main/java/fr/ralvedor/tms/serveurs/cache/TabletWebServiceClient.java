/*
 * Drives one screen of a remote playback server over HTTPS. Each operation builds a request under
 * /tabletWebService/tmsFunctions on the host and port of the injected connection object, with its
 * session token and the screen's name2 as screenId. It sends the request through HttpUtil, decodes
 * the JSON reply with Gson, and copies the result into the application's own value types.
 * Depending on the method, a failure becomes a DefaultKey, a false, null or empty result, or only
 * a log line with the token masked. getStatus2 is the only call that refreshes the cached flags,
 * scheduler mode, first-feature CPL id and last update time that several getters return.
 */
package fr.ralvedor.tms.serveurs.cache;

import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.ProgressState;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.core.AbstractConnection;
import fr.ralvedor.tms.modele.core.Device;
import fr.ralvedor.tms.modele.core.Item;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.DateRange;
import fr.ralvedor.tms.serveurs.Playlist;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleItem;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.remote.RemoteServerController;
import fr.ralvedor.tms.serveurs.SessionItem;
import fr.ralvedor.tms.serveurs.ItemEntry;
import fr.ralvedor.tms.serveurs.SortableEntry;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Caption;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.DiskSpace;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.InfosValidateSPL;
import fr.ralvedor.webservice.tablettes.modele.IngestInfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.Macro;
import fr.ralvedor.webservice.tablettes.modele.NextScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.SPL;
import fr.ralvedor.webservice.tablettes.modele.SPLcontent;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import lombok.SneakyThrows;

/**
 * Client for Doremi Tabletweb service
 */
public final class TabletWebServiceClient implements Device, ServerLink, RemoteServerController
{
    
    /**
     * Context-menu entries returned by getElements. The constructor adds exactly two, and
     * addElement recognises them only by their label keys, so a new entry needs a matching branch
     * there.
     */
    private ArrayList<Item> menuItems = new ArrayList();
    /**
     * nom du serveur
     */
    private String name;
    /**
     * instance du client tablette webService
     */
    private fr.ralvedor.tms.modele.TabletWebServiceClient serverConfig;
    /**
     * salle / projecteur de reference au niveau du service web Player
     */
    private Salle screen;
    /**
     * date de la dernière mise à jour d'état
     */
    private Date lastStatusDate;
    /**
     * mode du scheduler
     */
    private byte schedulerMode;
    /**
     * projecteur connecté
     */
    private boolean enabled;
    
    /**
     * raid actif
     */
    private boolean visible;
    
    
    /**
     * raid dégradé
     */
    private boolean locked;
    /**
     * identifiant du cpl du premier long métrage programmé
     */
    private EncodedText currentContentId;
    /**
     * element de lecture en cours
     */
    private ScheduleItem status;
    /**
     * Read once from ConfigSettings when the class is initialised, and shared by every instance;
     * later configuration changes do not alter it.
     */
    public final static long startTime = ConfigSettings.getRemoteQuerySleep();
    
    /**
     * espace disque du serveur
     */
    private Segment diskSpace;
    
    private long nextScheduleTime;
    /**
     * prochaine séance programmée
     */
    private ScheduleEntry2 nextSchedule;
    /*
     * nom de l'écran
     */
    private String screenName;
    /**
     * setEnabled keeps at most one alert line here. listNames hands out this same Vector, so
     * callers see its later changes.
     */
    private Vector<String> logLines;
    
    /**
     * état de communication du serveur (2 = échec)
     */
    private int statusCode;
    /**
     * numéro du hall
     */
    private int level;
    
    
    /**
     * constructeur
     *
     * @param _name nom du serveur
     * @param _conn instance du client tablette webService
     * @param _screen salle / projecteur de reference
     */
    public TabletWebServiceClient(String _name, fr.ralvedor.tms.modele.TabletWebServiceClient _conn, Salle _screen)
    {
        // addElement tells these two entries apart by these label keys, so the strings here and
        // there must stay identical.
        menuItems.add(new SessionItem(1, this, "LBL_ALLUMER_SERVEUR"));
        menuItems.add(new SessionItem(2, this, "LBL_ETEINDRE_SERVEUR"));
        
        // These defaults hold until the first getStatus2 that reaches the update. Until then
        // getVolumeLevel and getContrast report 1 and getBrightness reports 0.
        enabled = true;
        visible = true;
        locked = false;
        nextScheduleTime = 0;
        statusCode = 0;
        // Default screen name used by setEnabled's alert line and by toString until setScreenName
        // replaces it.
        screenName = "Doremi";
        logLines = new Vector();
        
        this.name = _name;
        this.serverConfig = _conn;
        this.screen = _screen;
    }
    
    /**
     * nom du serveur
     *
     * @return _name nom du serveur
     */
    @Override
    public final String getLabel()
    {
        return name;
    }
    
    /**
     * définit le nom du serveur
     *
     * @param _name nom
     */
    @Override
    public final void setLabel(String _name)
    {
        name = _name;
    }
    
    
    
    
    
    /**
     * vérifie si le serveur est en ligne
     *
     * @return true si le serveur est actif
     */
    @Override
    public synchronized final boolean isReady()
    {
        // This method is synchronized on the instance, but hasSlot is not, so a direct hasSlot
        // call can run alongside it. A delay of 0 is passed through to the service unchanged.
        return hasSlot(0);
    }
    
    /**
     * teste la connexion à l'écran
     *
     * @param _delay délai transmis au service
     * @return true si le service ne répond pas NOK
     */
    @Override
    public final boolean hasSlot(int _delay)
    {
        try
        {
            URL url;
            String html = "";
            // Unlike ensureToken, a token still missing after one login attempt yields false
            // rather than an exception, so a polling caller never sees DefaultKey from this
            // method.
            if (serverConfig.getToken() == null){
                serverConfig.login();
            }
            if (serverConfig.getToken() == null)
                return false;
            // screenId and delay are appended as they are, without URL encoding.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screens/TestConnection?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&delay="+_delay);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            ValeurRetour data = gson.fromJson(html, ValeurRetour.class);
            // Any retour other than the NOK constant counts as reachable. An empty body makes Gson
            // return null, and the exception that follows also ends in false through the catch.
            if(!data.getRetour().equals(ValeurRetour.NOK)){
                return true;
            }else{
                return false;
            }
        } catch (Exception exc)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/TestConnection token=*** screenId="+screen.getName2()+" delay="+_delay+" "+exc.getMessage());
            return false;
        }
        
    }
    
    
    /**
     * espace disque du serveur
     *
     * @return diskSpace espace disque du serveur
     */
    @Override
    @SneakyThrows
    public final Segment getProjector()
    {
        // @SneakyThrows lets the checked DefaultKey leave this method although the overridden
        // signature does not declare it; callers must still be ready for it. The same applies to
        // every @SneakyThrows method here.
        DiskSpace data;
        try{
            // serverConfig.getDiskSpace supplies the figures without any request built here. A
            // null answer clears the cached diskSpace before failing. That DefaultKey is caught
            // below, so callers only ever receive DefaultKey("NOK"), never this message.
            if((data = serverConfig.getDiskSpace(screen))== null){
                diskSpace = null;
                throw new DefaultKey("COMMUNICATION SERVEUR ECHEC");
            }
            // The root Segment takes total, used and free space plus the library name. Each entry
            // of getLibraryList becomes a child Segment in the same way, and a null list leaves
            // the children empty.
            diskSpace = new Segment(data.getDiskSpace(), data.getSpaceUsed(), data.getFreeDiskSpace());
            diskSpace.setName(data.getLibraryName());
            ArrayList<DiskSpace> listOfLibraryDiskSpaces = data.getLibraryList();
            ArrayList<Segment> childrenOfLibraryDiskSpaces = new ArrayList();
            if(listOfLibraryDiskSpaces!=null){
                for(DiskSpace ld:listOfLibraryDiskSpaces){
                    Segment ls = new Segment(ld.getDiskSpace(), ld.getSpaceUsed(), ld.getFreeDiskSpace());
                    ls.setName(ld.getLibraryName());
                    childrenOfLibraryDiskSpaces.add(ls);
                }
            }
            // diskSpace is assigned before the children are built. If a library entry throws, the
            // field keeps the root segment without the children set here, while the caller
            // receives DefaultKey.
            diskSpace.setChildren(childrenOfLibraryDiskSpaces);
            return diskSpace;
        }catch (Exception e) {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/diskspace token=*** screenId="+screen.getName2()+" "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * status du serveur
     *
     * @return status status du serveur
     */
    @Override
    @SneakyThrows
    public final ScheduleItem getStatus2()
    {
        ScreenStatus data;
        try{
            
            // serverConfig.getScreenStatus is asked first, and /screens/status is requested
            // directly only when it returns null. That fallback needs a JSON array with exactly
            // one entry. For example, an empty array or one with two entries both count as screen
            // not found.
            if ((data = serverConfig.getScreenStatus(screen))== null){
                ensureToken();
                URL url;
                String html = "";
                url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screens/status?token="+serverConfig.getToken()+"&screenId="+screen.getName2());
                html = HttpUtil.fetchTextWithToken(url, serverConfig);
                Gson gson = new Gson();
                Type rowListType = new ScreenStatusListType(this).getType();
                
                List<ScreenStatus> statuses = gson.fromJson(html, rowListType);
                if (statuses.size() != 1){
                    data = null;
                }else{
                    data = statuses.get(0);
                }
                // The not-found path resets status and stamps lastStatusDate with the local clock,
                // then throws. The catch below logs a second line and throws again, so every
                // failure of this method reaches the caller as a DefaultKey with an empty
                // message.
                if (data == null){
                    status = new ScheduleItem((byte) 0);
                    LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/status token=*** screenId="+screen.getName2()+" SCREEN NOT FOUND");
                    lastStatusDate = Calendar.getInstance().getTime();
                    throw new DefaultKey("");
                }
            }
            // statusCode is stored before the check. After a failure with code 2 the field still
            // reads 2, while the catch has reset status to state 0.
            statusCode = data.getIntServerCommunicationStatus();
            if (statusCode == 2){
                throw new DefaultKey("COMMUNICATION SERVEUR ECHEC");
            }
            // The ProgressState fields do not follow the reply names. count takes the intermission
            // begin timestamp, start takes the duration in seconds, and end takes the position in
            // seconds. getIntermission hands this object out through screen.getCounter, so its
            // readers must follow the same mapping.
            ProgressState counter = new ProgressState();
            counter.setCount(data.getLngIntermissionBeginTimestamp());
            counter.setStart(data.getLngIntermissionDurationSeconds());
            counter.setEnd(data.getLngIntermissionPositionSeconds());
            counter.setState(data.getByteIntermissionStatus());
            screen.setCounter(counter);
            
            // On success lastStatusDate comes from the server's clock, but the not-found path uses
            // the local clock, so getLastUpdate can report either source.
            lastStatusDate = data.getDateServerTime();
            
            this.enabled = data.getBlnProjectorConnected();
            
            // schedulerMode must be stored before the playback state is mapped, because state 5 is
            // resolved through readStatusByte, which returns this field. The mode used is
            // therefore the one from this same reply.
            this.schedulerMode = data.getByteSchedulerMode();
            
            this.visible = data.getBlnRaidActive();
            this.locked = data.getBlnRaidDegraded();
            
            // A new EncodedText is built on every successful poll, even when the first-feature CPL
            // id in the reply is null; findMatch returns it unchanged.
            currentContentId = new EncodedText(data.getStrCPLidFirstFeatureSchedule());
            
            // l'état 4 est traité comme 3, l'état 5 dépend du mode du scheduler
            byte currentStatus = data.getBytePlaybackState();
            if (currentStatus == 4){
                currentStatus = 3;
            }
            // Worked case: a reply with state 5 and scheduler mode 1 becomes state 1 and takes the
            // short branch below. State 5 with any other mode becomes 3 and takes the detailed
            // branch.
            if (currentStatus == 5) {
                if(readStatusByte() == 1){
                    currentStatus = 1;
                }else{
                    currentStatus = 3;
                }
            }
            
            // Only states 2 and 3 carry playlist and composition details; 3 includes a remapped 4
            // and a 5 remapped to 3. Every other state builds a ScheduleItem holding just the
            // state byte. A missing SPL or CPL id stays null rather than being wrapped.
            if (currentStatus == 3 || currentStatus == 2)
            {
                BinaryValue itemSPLidUUID = null;
                if (data.getStrSPLid() != null){
                    itemSPLidUUID = new BinaryValue(data.getStrSPLid());
                }
                EncodedText itemCPLidUUID = null;
                if (data.getStrCPLid() != null){
                    itemCPLidUUID = new EncodedText(data.getStrCPLid());
                }
                status = new ScheduleItem(currentStatus,itemSPLidUUID,data.getStrSPLTitle() , data.getLngSPLDurationSeconds(), data.getLngSPLPositionSeconds(), itemCPLidUUID,data.getStrCPLTitle(),new SerialValue(data.getStrElementId()) ,  data.getLngCPLDurationSeconds(), data.getLngCPLPositionSeconds(), data.getByteCPLType());
            }
            else  {
                status = new ScheduleItem(currentStatus);
            }
        }catch (Exception e) {
            // Besides the log line, the stack trace goes to standard error. status is replaced by
            // state 0, so after any failure the stored status reads as state 0.
            e.printStackTrace();
            status = new ScheduleItem((byte) 0);
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/status token=*** screenId="+screen.getName2()+" "+e.getMessage());
            throw new DefaultKey("");
        }
        return status;
    }
    
    /**
     * Shared precondition for most requests: if no token is held, login is called once, and
     * DefaultKey("NO TOKEN") is thrown if there is still none. Most callers invoke it inside their
     * own try and turn it into a logged DefaultKey("NOK"). sendTo, close and reset call it
     * outside, so it reaches their callers unchanged. hasSlot, createFeature, getDisplayName2,
     * findPlanning and addFeature repeat the check inline and return false or null instead.
     */
    private void ensureToken() throws DefaultKey {
        if (serverConfig.getToken() == null){
            serverConfig.login();
        }
        if (serverConfig.getToken() == null)
            throw new DefaultKey("NO TOKEN");
    }

    @Override
    @SneakyThrows
    public final ValidationIssue createRecord(BinaryValue splidUUID, Date splDate, ServerLink server)
    {
        SimpleDateFormat sDF = null;
        String splDateRepresentation = "";
        try
        {
            ensureToken();
            
            URL url;
            String html = "";
            // The date pattern writes Z as a literal letter, not as a zone offset. isAvailable,
            // isBlocked, scheduleShow, listPeriod and createFeature use the same pattern.
            sDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            splDateRepresentation = sDF.format(splDate);
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screens/spl/validateSPL?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&splId="+splidUUID.toString()+"&date="+splDateRepresentation);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            InfosValidateSPL data = gson.fromJson(html, InfosValidateSPL.class);
            // The reply's status, faulty CPL id, faulty CPL title and error message are passed on
            // unchanged; the status value is interpreted by ValidationIssue's users, not here.
            ValidationIssue vi = new ValidationIssue(data.getStatus(), new EncodedText(data.getFaultyCplId()), data.getFaultyCplTitle(), data.getErrorMsg());
            return vi;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/spl/validateSPL token=*** screenId="+screen.getName2()+" splId="+splidUUID.toString()+" date="+splDateRepresentation+" "+e.getMessage());
            throw new DefaultKey("NOK");
        }
        
    }
    
    /**
     * verifie si un cpl est valide
     *
     * @param identifiant du cpl
     * @param date de réference
     * @return true si valide
     */
    @Override
    @SneakyThrows
    public final boolean isAvailable(EncodedText cplidUUID, Date dateReference)
    {
        SimpleDateFormat sDF = null;
        String dateRepresentation = "";
        try
        {
            ensureToken();
            URL url;
            String html = "";
            sDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateRepresentation = sDF.format(dateReference);
            // Returns true for any retour other than NOK. An empty reply or a request failure is
            // logged and rethrown as DefaultKey("NOK"), not reported as false.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screens/cpl/validateCPL?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&cplId="+cplidUUID.getText()+"&date="+dateRepresentation);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            ValeurRetour data = gson.fromJson(html, ValeurRetour.class);
            if(!data.getRetour().equals(ValeurRetour.NOK)){
                return true;
            }else{
                return false;
            }
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/cpl/validateCPL token=*** screenId="+screen.getName2()+" cplId="+cplidUUID.getText()+" date="+dateRepresentation+" "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * verifie si un cpl est valide en tenant compte de sa kdm
     *
     * @param identifiant du cpl
     * @param date de réference
     * @return true si valide
     */
    @Override
    @SneakyThrows
    public final boolean isBlocked(EncodedText cplidUUID, Date dateReference)
    {
        SimpleDateFormat sDF = null;
        String dateRepresentation = "";
        try
        {
            ensureToken();
            URL url;
            String html = "";
            sDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateRepresentation = sDF.format(dateReference);
            // Same endpoint and decision rule as isAvailable, with kdm=true appended. The log line
            // shows that flag after the date.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screens/cpl/validateCPL?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&cplId="+cplidUUID.getText()+"&date="+dateRepresentation+"&kdm=true");
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            ValeurRetour data = gson.fromJson(html, ValeurRetour.class);
            if(!data.getRetour().equals(ValeurRetour.NOK)){
                return true;
            }else{
                return false;
            }
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/cpl/validateCPL token=*** screenId="+screen.getName2()+" cplId="+cplidUUID.getText()+" date="+dateRepresentation+"&kdm=true "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * supprime un spl
     * @param splidUUID du spl à supprimer
     *
     */
    @Override
    public final void addEntry(BinaryValue splidUUID) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            // This sends deleteSPLbyId. The reply body is not read, so only an exception from the
            // token check or the request raises DefaultKey.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/playlist?token="+serverConfig.getToken()+"&command=deleteSPLbyId&splId="+splidUUID.toString()+"&screenId="+screen.getName2());
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        } catch (Exception exc)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=***&command=deleteSPLbyId splId="+splidUUID.toString()+" screenId="+screen.getName2()+" "+exc.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    
    
    
    
    @Override
    public final void applyProfile(EncodedText cplidUUID) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            // Sends deleteCPLbyId to /content for this screen. As with the playlist deletion, the
            // reply is not inspected, so a refusal by the server still returns normally.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/content?token="+serverConfig.getToken()+"&command=deleteCPLbyId&cplId="+cplidUUID.getText()+"&screenId="+screen.getName2());
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        } catch (Exception exc)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token=***&command=deleteCPLbyId cplId="+cplidUUID.getText()+" screenId="+screen.getName2()+" "+exc.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    @Override
    @SneakyThrows
    public final ProgramLine loadProfile(EncodedText cplidUUID)
    {//identifiant cpl
        try
        {
            ensureToken();
            URL url;
            String html = "";
            // /cpl/cplInfos is queried by CPL id alone, with no screenId.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/cpl/cplInfos?token="+serverConfig.getToken()+"&cplId="+cplidUUID.getText());
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            CPLinfos data = (gson.fromJson(html, CPLinfos.class));
            // The two zero bytes and the null passed to ProgramLine are fixed values, not taken
            // from the reply.
            ProgramLine formatProjection = new ProgramLine(new EncodedText(data.getCplId()),data.getTitle(),data.getDurationFrame(),data.getContentType(),data.getEditRate(),data.getPictureEncoding(), data.getPictureWidth(), data.getPictureHeight(), data.getPictureFormat(), data.getPictureEncryption(),(byte)0,(byte)0,null, data.isEncrypte());
            // Several values land in setters whose names differ from the reply fields: the 3D flag
            // goes to setWatched, the distributor id to setCount and the size to setPosition.
            // Readers of ProgramLine must follow that mapping.
            formatProjection.setWatched(data.is3D());
            
            formatProjection.setEndDate(data.getDateLogEndDate());
            formatProjection.setStartDate(data.getDateLogStartDate());
            formatProjection.setCount(data.getDistributorId());
            
            formatProjection.setPosition(data.getSize());
            
            
            return formatProjection;
        } catch (Exception exc)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/cpl/cplInfos token=*** cplId="+cplidUUID.getText()+" "+exc.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * lance la lecture
     */
    @Override
    public final void refresh() throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            // Sends play through /commands. As with the pause, stop, intermission, skip and jump
            // commands, only whether the request succeeds matters; the reply body is never read.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=play");
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=play "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * met la lecture en pause
     */
    @Override
    public final void reconnect() throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=pause");
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=pause "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    public final ProgressState getIntermission()
    {
        // Makes no request. It returns the counter that the last successful getStatus2 stored on
        // the screen, with the field mapping set there.
        return screen.getCounter();
    }
    
    /**
     * annule l'entracte
     */
    public final void cancelIntermission() throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=cancelIntermission");
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=cancelIntermission "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * programme un entracte
     *
     * @param delai durée en secondes
     */
    public final void startIntermission(long delai) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            // delai is appended as the seconds parameter as given; no range check is made here.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=setIntermission&seconds="+delai);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" setIntermission=cancelIntermission seconds="+delai+" "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * arrête la lecture
     */
    @Override
    public final void disconnect() throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=stop");
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=stop "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * passe à l'élément suivant de la playlist
     *
     * @param elementId élément attendu, ou null
     */
    public final void jumpToNext(SerialValue elementId) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String reqLink = "https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=skipForwardSPL";
            // A non-null elementId is sent as expectedElementId. With null the parameter is left
            // out, which is what unlock does.
            if (elementId != null){
                reqLink += "&expectedElementId="+elementId.asText();
            }
            url =new URL(reqLink);
            HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=skipForwardSPL "+e.getMessage());
            throw new DefaultKey("NOK");
        }
        
    }
    
    /**
     * passe à l'élément suivant de la playlist
     */
    @Override
    public final void unlock() throws DefaultKey
    {
        jumpToNext(null);
    }
    
    /**
     * revient à l'élément précédent de la playlist
     */
    @Override
    public final void lock() throws DefaultKey
    {
        // Skips backward, mirroring unlock; both leave out expectedElementId.
        jumpToPrevious(null);
    }
    
    /**
     * revient à l'élément précédent de la playlist
     *
     * @param elementId élément attendu, ou null
     */
    public final void jumpToPrevious(SerialValue elementId) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            
            String reqLink = "https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=skipBackwardSPL";
            if (elementId != null){
                reqLink += "&expectedElementId="+elementId.asText();
            }
            url =new URL(reqLink);
            HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=skipBackwardSPL "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * avance la lecture de _seconds secondes
     */
    @Override
    public final void stopPlayback(int _seconds) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            // Sends jumpForwardSPL with _seconds as given, while startPlayback below sends
            // jumpBackwardSPL. Neither the sign nor the range of the value is checked here.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=jumpForwardSPL&seconds="+_seconds);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=jumpForwardSPL seconds="+_seconds+" "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    /**
     * recule la lecture de _seconds secondes
     */
    @Override
    public final void startPlayback(int _seconds) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=jumpBackwardSPL&seconds="+_seconds);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=jumpBackwardSPL seconds="+_seconds+" "+e.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    @Override
    @SneakyThrows
    public final Vector<ChannelItem> listEntries()
    {
        Vector<ChannelItem> listTrack = new Vector();
        try
        {
            ensureToken();
            URL url;
            String html = "";
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screens/playlists?token="+serverConfig.getToken()+"&screenId="+screen.getName2());
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            // The Type from SplListType lets Gson decode the array into a Vector of SPL, and each
            // SPL becomes a ChannelItem keyed by a BinaryValue of its id. A null parse result
            // throws in the loop and is rethrown as DefaultKey("NOK") after logging, so callers
            // never receive null.
            Type rowListType = new SplListType(this).getType();
            Vector<SPL> data = gson.fromJson(html, rowListType);
            for (SPL permis :data){
                listTrack.add(new ChannelItem(new BinaryValue(permis.getStrId()),permis.getStrTitle()));
            }
            return listTrack;
        } catch (Exception exc)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/playlists token=*** screenId="+screen.getName2()+" "+exc.getMessage());
            throw new DefaultKey("NOK");
        }
    }
    
    @Override
    public final void removeEntry(BinaryValue splId) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            // Sends loadSPL with the given id to /commands for this screen; the reply is not read.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=loadSPL&splId="+splId.toString());
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/playlists token=*** screenId="+screen.getName2()+" command=loadSPL splId="+splId.toString()+" "+e.getMessage());
            throw new DefaultKey("NOK");
        }
        
    }
    
    @Override
    @SneakyThrows
    public final String getEntryLabel(BinaryValue identifiant)
    {
        String xml = null;
        try
        {
            ensureToken();
            URL url;
            String html = "";
            url =new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screens/playlist/xml?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&splId="+identifiant.toString());
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            ValeurRetour data = (gson.fromJson(html, ValeurRetour.class));
            // A missing or empty retour means no XML. That DefaultKey is thrown after the
            // try, so unlike a request failure it is not logged.
            if (data != null && !"".equals(data.getRetour())) {
                // The playlist XML arrives as the retour string of a ValeurRetour, not as a raw
                // document.
                xml = data.getRetour();
            }
        } catch (Exception exc)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/playlists/xml token=*** screenId="+screen.getName2()+" splId="+identifiant.toString()+" "+exc.getMessage());
            throw new DefaultKey("NOK");
        }
        
        
        if (xml == null){
            throw new DefaultKey("NOK");
        }
        return xml;
    }
    
    /**
     * récupère le contenu de la playlist chargée sur l'écran
     *
     * @return ShowInfo2 éléments et paramètres de la playlist, null en cas d'erreur
     */
    @Override
    public final ShowInfo2 findEntry(BinaryValue identifiant)
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            
            // Requests retrievespl, the playlist the screen currently holds. The reply decodes
            // into one SPLcontent carrying the elements and the playlist settings.
            url =new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=retrievespl");
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            Type rowListType = new SplContentType(this).getType();
            SPLcontent data = gson.fromJson(html, rowListType);
            SerialValue itemElementID;
            BinaryValue itemSPLID;
            EncodedText itemCPLid;
            Vector<ScheduleRow> entries = new Vector<ScheduleRow>();
            for (SPLelementTMS ele: data.getSPLelements())
            {
               // Each id is wrapped only when present, so a missing element, SPL or CPL id stays
               // null in the ScheduleRow.
               itemElementID =null;
                if (ele.getElementId() != null){
                    itemElementID = new SerialValue(ele.getElementId());
                }
                itemSPLID = null;
                if (ele.getSPLid() != null){
                    itemSPLID = new BinaryValue(ele.getSPLid());
                }
                itemCPLid = null;
                if (ele.getCPLid()!= null){
                    itemCPLid = new EncodedText(ele.getCPLid());
                }
                ScheduleRow entry =new ScheduleRow(itemElementID,ele.getTexte(),ele.getElementType(),itemCPLid,itemSPLID,ele.getDuration(),ele.getEditRate(),ele.isChild(),ele.getOffsetMacro(),ele.isMacroOffsetKindStart());
                // The ScheduleRow setter names do not match what they store. For example,
                // setSelected receives the missing-inventory flag, setLocked the
                // start-session-slot flag and setVisible the save-element flag. Code that reads
                // these rows must follow this mapping.
                entry.setLabel(ele.getGenericPackId());
                entry.setMarked(ele.isMovieSlot());
                entry.setSelected(ele.isMissingInventory());
                entry.setLastTime(ele.getTimeStartMacroExec());
                entry.setStartTime(ele.getTimeStartElement());
                entry.setSubtitle(ele.getMacroParameter());
                entry.setSubKind(ele.getCPLtype());
                entry.setLimit(ele.getOffsetIntermissionPack());
                entry.setBound(ele.getIntermissionPackContentOffsetResume());
                entry.setExpanded(ele.isIntermissionPackOffsetKindStart());
                entry.setVisible(ele.isSaveElement());
                entry.setForced(ele.isIntermissionPackElement());
                entry.setLocked(ele.isStartSessionSlot());
                entries.add(entry);
            }
            
            // The same applies to ShowInfo2. setCount takes the minimum age, setLanguage the
            // ambient music name and setIndex its delay.
            ShowInfo2 itemFull =new ShowInfo2(entries,data.getSPLid(),data.getDisplayMode(),data.getDurationSecondes(),data.getStartMovieSecondes());
            itemFull.setCount(data.getMinimumAge());
            GenericPack pack = data.getGenericPack();
            // The generic pack is optional; without it no TicketData context is attached.
            if (pack != null){
                TicketData context = new TicketData(pack.getPackCategoryId(),pack.getScreenNumber(),pack.is3DMovie(), pack.getIdMovie(), pack.getDateStartWeek(), pack.getDateEndWeek(),  pack.getMinimumAge(), pack.getCinemediaIds(),pack.getStartTimeSlot() ,pack.getEndTimeSlot(), pack.getCriteriaScreen(), pack.getHypervisorMediaId(), pack.getHypervisorMediaName(), pack.getHypervisorMediaList(), pack.isHypervisorMediaListExcluded(), pack.getHypervisorMediaCategory(), pack.getCriteriaSelectedDay());
                itemFull.setContext(context);
            }
            itemFull.setHint(data.getPlaylistFormat());
            itemFull.setReady(data.isPlaylistTemplate());
            itemFull.setFlagged(data.isHFRplaylist());
            itemFull.setLanguage(data.getAmbientMusicName());
            itemFull.setIndex(data.getAmbientMusicDelay());
            itemFull.setLocked(data.isIgnoreOnDigitalSignage());
            itemFull.setPath(data.getMediaId());
            itemFull.setHidden(data.isScheduleByShortStart());
            
            itemFull.setNote(data.getSPLtitle());
            itemFull.setPrimaryLevel(data.getMoviePosition());
            itemFull.setSecondaryLevel(data.getShortPosition());
            itemFull.setTertiaryLevel(data.getTagPosition());
            itemFull.setVisible(data.isPlaylistWeischer());
            itemFull.setExported(data.isHeadofficeOrigin());
            itemFull.setDate(data.getModificationdate());
            itemFull.setArchived(data.isHypervisorOrigin());
           
            return itemFull;
        }catch (Exception exc)
        {
            // Every failure, including a missing token or an empty reply, returns null without a
            // log line, unlike the other queries in this class.
            return null;
        }
    }
    
    @Override
    public final void sendCommand(String xml, boolean urgent) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            url =new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands");
            // The playlist is stored with a POST through HttpUtil.postText, with parameters in the
            // body. Only the XML is URL-encoded as UTF-8; the token and screenId go in as they
            // are. The log line leaves the XML out.
            html = HttpUtil.postText(url, "token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=storeSPL&splXml="+URLEncoder.encode(xml,"UTF-8"));
            
        } catch (Exception exc)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/commands token=*** screenId="+screen.getName2()+" command=storeSPL splXml= "+exc.getMessage());
            throw new DefaultKey("NOK");
        }
        
        
    }
    
    /**
     * projecteur connecté ?
     *
     * @return 1 si le projecteur est connecté
     */
    @Override
    public final Byte getVolumeLevel()
    {
        // Makes no request. It turns the projector-connected flag from the last status poll into 1
        // or 0.
        if (enabled){
            return (byte)1;
        }
        return (byte)0;
    }
    
    /**
     * raid dégradé ?
     *
     * @return 1 si le raid est dégradé
     */
    @Override
    public final Byte getBrightness()
    {
        // Turns the RAID-degraded flag cached by getStatus2 into 1 or 0, with no request.
        if (locked){
            return (byte)1;
        }
        return (byte)0;
    }
    
    /**
     * raid actif ?
     *
     * @return 1 si le raid est actif
     */
    @Override
    public final Byte getContrast()
    {
        // Turns the RAID-active flag cached by getStatus2 into 1 or 0, with no request.
        if (visible){
            return (byte)1;
        }
        return (byte)0;
    }
    
    
    /**
     * mode du scheduler
     */
    @Override
    public final byte readStatusByte()
    {
       // Returns the mode cached by the last getStatus2, or 0 before the first poll.
       // writeStatusByte does not update it, so a change shows here only after the next status
       // poll.
       return schedulerMode;
    }
    
    
    /**
     * définit le mode du scheduler
     */
    @Override
    public final void writeStatusByte(byte targetValue) throws DefaultKey
    {
        try
        {
            ensureToken();
            URL url;
            String html = "";
            // targetValue is sent in decimal as the mode parameter, and the reply is not checked.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=setSchedulerMode&mode="+targetValue);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        } catch (Exception exc)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/commands token=*** screenId="+screen.getName2()+" command=setSchedulerMode mode="+targetValue+" "+exc.getMessage());
            throw new DefaultKey("NOK");
        }
        
    }
    
    @Override
    public final boolean scheduleShow(MainTMS plug, BinaryValue splUUID, Date date, boolean preview, String project, long duree, ArrayList<DisplayProperty> properties, ServerLink serveur)
    {
        String propertiesDb = "";
        SimpleDateFormat isoFormat = null;
        String dateRepresentation = "";
        try
        {
            ensureToken();
            URL url;
            String html = "";
            isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateRepresentation = isoFormat.format(date);
            // The display property codes are joined with a comma through TextUtils.join, starting
            // from an empty string. A null list sends an empty displayPropertyList.
            if (properties != null){
                for (DisplayProperty prop:properties){
                    propertiesDb = TextUtils.join(",", propertiesDb,prop.getCode()+"");
                }
            }
            
            url =new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=addSchedule2&splId="+splUUID.toString()+"&date="+dateRepresentation+"&duration="+duree+"&displayPropertyList="+propertiesDb);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            ValeurRetour data = (gson.fromJson(html, ValeurRetour.class));
            // Returns false only on an explicit NOK or on any logged exception, such as an empty
            // reply. Any other retour counts as success.
            if (ValeurRetour.NOK.equals(data.getRetour())) {
                return false;
            }
            
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/commands token=*** screenId="+screen.getName2()+" command=addSchedule2 splId="+splUUID.toString()+" date="+dateRepresentation+" duration="+duree+" displayPropertyList="+propertiesDb+" "+e.getMessage());
            return false;
        }
        return true;
    }
    
    /**
     * prochaine séance programmée
     */
    @Override
    public final ScheduleEntry2 createSession(boolean preview, ServerLink serveur)
    {
        // Delegates to fetchNextSchedule, which also caches the result in nextSchedule.
        return fetchNextSchedule();
    }
    
    /**
     * cherche la prochaine séance programmée
     *
     * @return ScheduleEntry2
     */
    private ScheduleEntry2 fetchNextSchedule()
    {
        
        NextScheduleInfos data;
        try
        {
            // serverConfig.getNextSchedule2 supplies the data without a request built here. A null
            // answer returns null but leaves the previously cached nextSchedule in place, whereas
            // an exception clears it.
            if ((data = serverConfig.getNextSchedule2(screen))== null){
                return null;
            }
             nextSchedule = new ScheduleEntry2(new BinaryValue(data.getSplId()), data.getDate(), data.getSplTitle(), data.getDuration(), null);
                // The schedule id is attached as a TextHolder session, whereas listPeriod attaches
                // the LabelKey sessions that sendTo deletes.
                nextSchedule.setSession(new TextHolder(data.getScheduleId()));
            return nextSchedule;
            
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/scheduler/nextSchedule token=*** screenId="+screen.getName2()+" "+e.getMessage());
            nextSchedule = null;
            return nextSchedule;
        }
        
        
    }
    
    /**
     * date de la dernière mise à jour
     *
     * @return derniere date de la dernière mise à jour
     */
    @Override
    public final Date getLastUpdate()
    {
        // Null until getStatus2 first succeeds or finds no screen; see getStatus2 for which clock
        // each path uses.
        return lastStatusDate;
    }
    
    @Override
    @SneakyThrows
    public final Vector<MacroBinding> listTracks()
    {
        ContentKey identifiant;
        Vector<MacroBinding> listTrack = new Vector();
        String html = "";
        
        try
        {
            ensureToken();
            URL url;
            
            url =new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screens/macros?token="+serverConfig.getToken()+"&screenId="+screen.getName2());
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            Type rowListType = new MacroListType(this).getType();
            Vector<Macro> data = gson.fromJson(html, rowListType);
            
            // Each macro id becomes both the ContentKey and the MacroEntry value, and every entry
            // starts with the number 0.
            for (Macro permis : data){
                identifiant = new ContentKey(permis.getId());
                MacroEntry entry = new MacroEntry(permis.getTitle(), 0L);
                entry.setValue(permis.getId());
                listTrack.add(new MacroBinding(identifiant,entry));
            }
            
            
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screens/macros token=*** screenId="+screen.getName2()+" "+e.getMessage());
            throw new DefaultKey("NOK");
        }
        // Sorting runs only after a successful fetch and uses MacroBinding's natural ordering,
        // which Collections.sort requires.
        Collections.sort(listTrack);
        return listTrack;
        
    }
    
    @Override
    public final byte computeCode(MacroEntry permission)
    {
        String param = "";
        try
        {
            ensureToken();

            // The tooltip becomes the param value, empty when absent, and is not URL-encoded,
            // while the macro id is. A non-null shortcut replaces the key as the macro id.
            if (permission.getTooltip() != null) {
                param = permission.getTooltip();
            }
            String permit = permission.getKey(); // identifiant macro

            if (permission.getShortcut() != null) {
                permit = permission.getShortcut();
            }
            URL url = new URL("https://" + serverConfig.getHost() + ":" + serverConfig.getPort()
                    + "/tabletWebService/tmsFunctions/screen/commands?token=" + serverConfig.getToken()
                    + "&screenId=" + screen.getName2() + "&command=executeMacro&macroId="
                    + URLEncoder.encode(permit, "UTF-8") + "&param=" + param);
            String html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            Type rowListType = new ReturnValueType(this).getType();
            ValeurRetour info = gson.fromJson(html, rowListType);
            // Result codes: 0 when the reply is anything but NOK, and 4 on NOK or on any failure,
            // including a missing token. No other value is returned.
            if(info.getRetour().equals(ValeurRetour.NOK))
            {
                return 4;
            }
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=*** screenId="+screen.getName2()+" command=executeMacro macroId="+permission.getShortcut()+" param="+param+" "+e.getMessage());
            return 4;
        }
        return 0;
    }
    
    @Override
    public final Vector<Composition2> listSubtitles()
    {
        // Same as listSchedules but without the per-CPL availability request.
        return listSchedules(false);
    }
    
    @Override
    public final Vector<Composition2> listSchedules(boolean selection)
    {
        // Each CPL costs several requests: one from loadProfile, one from getDisplayName2, and one
        // more from isAvailable when selection is true. With 40 CPLs and selection on, that is 120
        // requests after the listing call. A DefaultKey from loadProfile or isAvailable ends
        // the whole listing. If the listing itself fails, the result is an empty vector.
        ArrayList<EncodedText> listIdentifiants = listServers(false);
        Vector<Composition2> listeFormats = new Vector();
        Composition2 format;
        for (EncodedText item : listIdentifiants)
        {
            format = new Composition2(item, this.loadProfile( item));
            // The title is the CPL path, a slash, then the inventory value. String concatenation
            // writes null for a missing part, so a failed path lookup gives a title starting with
            // null/.
            format.setTitle(this.getDisplayName2(item)+"/"+getDescription(item));
            if (selection)
            {
                // Availability is checked against the current time, read again on each iteration.
                format.setSelected(this.isAvailable(item,  Calendar.getInstance().getTime()));
            }
            listeFormats.add(format);
        }
        return listeFormats;
    }
    
    @Override
    public final String getDescription( EncodedText identifiant)
    {
        // The inventory text for one CPL on this screen comes from serverConfig; no request is
        // built here.
        return serverConfig.getInventoryValue(screen,identifiant);
    }
    
    /**
     * liste les identifiants de cpl de l'écran
     *
     * @param  bEnabled valeur transmise au paramètre bValide
     * @return les identifiants de cpl, liste vide en cas d'erreur
     */
    @Override
    public final ArrayList<EncodedText> listServers(boolean bEnabled)
    {
        String html = "";
        ArrayList<EncodedText> cplIdentifyList = new ArrayList<EncodedText>();
        URL url;
        try
        {
            ensureToken();
            // bEnabled is sent as bValide. The method never throws: any failure is logged, and the
            // list collected so far, usually empty, is returned.
            url =new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=getCPLidList&bValide="+bEnabled);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            Type rowListType = new CplListType(this).getType();
            Vector<ListElementCPL> data = gson.fromJson(html, rowListType);
            
            for (ListElementCPL item : data){
                String cplIdentifyId = item.getIdCPL();
                EncodedText encodedCplIdentifyId = new  EncodedText(cplIdentifyId);
                cplIdentifyList.add(encodedCplIdentifyId);
            }
        } catch (Exception exc)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=*** screenId="+screen.getName2()+" command=getCPLidList bValide="+bEnabled+" "+exc.getMessage());
        }
        return cplIdentifyList;
    }
    
    /**
     * permet de connaitre le cpl joué par le projecteur
     *
     * @param splElements éléments de la playlist
     * @return identifiant de cpl joué par le projecteur
     */
    @Override
    public final EncodedText findMatch(Vector<ScheduleRow> splElements)
    {
        // Makes no request. It returns the first-feature CPL id stored by the last successful
        // getStatus2, or null before one.
        return currentContentId;
    }
    
    
    /**
     * liste les trigger
     *
     * @return triggers liste les trigger
     */
    @Override
    @SneakyThrows
    public final Vector<Assignment> listOperators()
    {
        Vector<Assignment> listTriggers = new Vector();
        try
        {
            ensureToken();
            URL url;
            String html = "";
            url =new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=getTriggerList");
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            Type rowListType = new TriggersListType(this).getType();
            // Each trigger id becomes a StatusKey and its name a Caption inside an Assignment, in
            // the order the server sends them.
            Vector<ListElementTriggers> data = gson.fromJson(html, rowListType);
            
            for (ListElementTriggers permis : data){
                listTriggers.add(new Assignment(new StatusKey(permis.getTriggerID()),new Caption(permis.getName())));
            }
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=*** screenId="+screen.getName2()+" command=getTriggerList "+e.getMessage());
            throw new DefaultKey("NOK");
        }
        return listTriggers;
        
    }
    
    @Override
    public final void sendTo(ScheduleEntry2 entry, MainTMS plug) throws DefaultKey
    {
        // Only schedules whose content is a LabelKey are deleted; anything else returns without a
        // request. ensureToken runs outside the try, so a missing token reaches the caller as
        // DefaultKey, while a failed request is only logged.
        if ((entry.getSession() instanceof LabelKey))
        {
            LabelKey cle = (LabelKey) entry.getSession();
            ensureToken();
            try
            {
                URL url;
                String html = "";
                
                url = new URL(
                                 "https://" + serverConfig.getHost() + ":" + serverConfig.getPort()
                                 + "/tabletWebService/tmsFunctions/screen/commands?token=" + serverConfig.getToken() + "&screenId="
                                 + screen.getName2() + "&command=deleteSchedule&scheduleId="
                                 + cle.getText());
                html = HttpUtil.fetchTextWithToken(url, serverConfig);
            } catch (Exception e)
            {
                LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=***"
                                         + " screenId=" + screen.getName2()
                                         + " command=deleteSchedule scheduleId=" + cle.getText()
                                         + " " + e.getMessage());
                
            }
        }
    }
    
    @Override
    public final Vector<ScheduleEntry2> listPeriod(Calendar calendarDebut, Calendar calendarFin,	 ServerLink server )
    {
        String dateRepresentationDebut = "";
        String dateRepresentationFin = "";
        Vector<ScheduleEntry2> listPermis = new Vector();
        String strScreenId = screen.getName2();
        try
        {
            ensureToken();
            SimpleDateFormat isoFormat = null;
            
            URL url;
            String html = "";
            // ensureToken runs before this check, so without a token the method logs and returns
            // null even for valid dates. Null calendars also return null, but without a log line.
            if(calendarDebut == null ||   calendarFin==null){
                return null;
            }
            isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateRepresentationDebut = isoFormat.format(calendarDebut.getTime());
            dateRepresentationFin =isoFormat.format(calendarFin.getTime());
            
            url = new URL(
                             "https://" + serverConfig.getHost() + ":" + serverConfig.getPort()
                             + "/tabletWebService/tmsFunctions/scheduler?token=" + serverConfig.getToken() + "&dateBegin="+
                             dateRepresentationDebut +"&dateEnd="+ dateRepresentationFin+ "&screensId=" +strScreenId);
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            Type rowListType = new ScheduleMapType(this).getType();
            // The reply is a map keyed by screen id, and only the entry for this screen's name2 is
            // read; the loop expects that value to be a list of ScheduleInfos. If this screen is
            // absent, the loop throws, and the method logs and returns null rather than an empty
            // vector.
            HashMap<String,Object> mapSchedules = gson.fromJson(html, rowListType);
            ArrayList<ScheduleInfos>  schedules = (ArrayList<ScheduleInfos>)mapSchedules.get(screen.getName2());
            ScheduleEntry2 ticket;
            for(ScheduleInfos schedule : schedules){
                ValidationIssue vi = new ValidationIssue(schedule.getStatus(), new EncodedText(schedule.getFaultyCPL()), schedule.getFaultyCPLTitle(), schedule.getErrorMsg());
                ticket = new ScheduleEntry2(new BinaryValue(schedule.getSplId()), schedule.getScheduleDate(), schedule.getSPLtitle(), schedule.getDurationSeconds(), vi);
                ticket.setType(schedule.getTicketingDepth());
                ticket.setName(schedule.getTicketingId());
                ticket.setLabel(schedule.getTicketingVersion());
                // The faulty CPL is stored as extra only when it is non-empty; the ValidationIssue
                // above wraps it either way.
                if ( schedule.getFaultyCPL() != null && !"".equals(schedule.getFaultyCPL())) {
                    ticket.setExtra(new EncodedText(schedule.getFaultyCPL()));
                }
                ticket.setCode(schedule.getScreenIP());
                ticket.setReady(schedule.isTicketingOrigin());
                // This LabelKey session carries the schedule id that sendTo needs to delete the
                // schedule.
                ticket.setSession(new LabelKey(schedule.getScheduleID()));
               
                listPermis.add(ticket);
            }
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=*** dateBegin="+dateRepresentationDebut+" dateEnd="+dateRepresentationFin+" screensId="+strScreenId+" "+e.getMessage());
            return null;
        }
        return listPermis;
    }
    
    @Override
    public final String getIdentifier()
    {
        // Reads the serial number from the screen status held by serverConfig; no request is built
        // here.
        ScreenStatus data = serverConfig.getScreenStatus(screen);
            return  data.getStrSerialNumberRetrieved();
    }
    
    /**
     * non supporté
     *
     * @throws DefaultKey
     */
    @Override
    @SneakyThrows
    public final SortableEntry getStateInfo()
    {
        // Unsupported operations in this group throw DefaultKey with an empty message.
        // getVersion, setPriority, getPort, setDescription2 and getDescription() instead throw
        // UnsupportedOperationException, which a catch of DefaultKey alone will not stop.
        throw new DefaultKey("");
    }
    
    /**
     * lance l'ingest d'un cpl sur l'écran
     * @param serverTarget écran ou librairie d'origine
     * @param duty non utilisé
     * @param origin chemin du cpl
     * @param originName nom de l'origine
     * @param displayName nom du cpl
     * @param reelId identifiant du cpl
     * @param dueDate date de l'ingest
     * @param serverStorage stockage du serveur
     * @return l'identifiant de l'ingest, null en cas d'erreur
     */
    @Override
    public final BaseValue createFeature(ServerTarget serverTarget, int duty, String origin, String originName, String displayName, EncodedText reelId, Calendar dueDate, String serverStorage)
    {
        PlayerId playerId = null;
        SimpleDateFormat ft =null;
        String dateRepresentation = "";
        try
        {
            // A token still missing after one login attempt returns null quietly, without a log
            // line.
            if (serverConfig.getToken() == null){
                serverConfig.login();
            }
            if (serverConfig.getToken() == null)
                return null;
            ft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            Date date = dueDate.getTime();
            dateRepresentation = ft.format(date);
            String strLibrnayId = "";
            String strScreenId= "";
            // A Salle origin fills OriginScreenId and any other target fills OriginLibraryId,
            // leaving the other parameter empty. The path and name are URL-encoded; the id, date
            // and storage are not.
            if (serverTarget instanceof Salle){
                strScreenId = serverTarget.getName2();
            }else {
                strLibrnayId = serverTarget.getName2();
            }
            URL url;
            String html = "";
            url = new URL("https://" +serverConfig.getHost() + ":" + serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands?token=" +serverConfig.getToken()+ "&screenId="+screen.getName2()+"&command=ingest&OriginScreenId="+strScreenId+"&OriginLibraryId="+strLibrnayId+"&cplPath="+URLEncoder.encode(origin,"UTF-8")+"&cplName="+URLEncoder.encode(displayName,"UTF-8")+"&cplId="+reelId.getText()+"&date="+ft.format(date)+"&serverstorage="+serverStorage);
            
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            ValeurRetour data = (gson.fromJson(html, ValeurRetour.class));
            // Worked case: a retour made of NOK, a colon and a 250-character message gives an
            // error of 250 characters, and the dialog shows its first 200. The DefaultKey thrown
            // next is caught below and only logged, so the method returns null.
            if(data.getRetour().startsWith(ValeurRetour.NOK+":")){
                String error = data.getRetour().replace(ValeurRetour.NOK+":", "");
                GuiUtils.showMessageDialog(null, Messages.getFormattedCalibrationMessage("MSG_ERREUR_TRANSFERT", new Object[]{error.substring(0, error.length()>200?200:error.length())}), Messages.getMessage("TITRE_APPLI_TMS"), 0);
                throw new DefaultKey(error);
            }
            // On success the whole retour text becomes the ingest id. As a PlayerId it passes the
            // type checks in findPlanning and addFeature.
            playerId = new PlayerId(data.getRetour());
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=*** screenId="+screen.getName2()+" command=ingest origineName="+originName+" cplPath="+origin+" cplName="+displayName+" cplId="+reelId.getText()+" date="+dateRepresentation+" "+e.getMessage());
        }
        return playerId;
    }
    
    /**
     * chemin du cpl sur l'écran
     * @param cplidUUID identifiant du cpl
     *
     * @return le chemin du cpl, null en cas d'erreur
     */
    @Override
    public final String getDisplayName2(EncodedText cplidUUID)
    {
        String response = null;
        try
        {
            if (serverConfig.getToken() == null){
                serverConfig.login();
            }
            if (serverConfig.getToken() == null)
                return null;
            URL url;
            String html = "";
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=getCPLPath&cplId="+cplidUUID.getText());
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            ValeurRetour data = (gson.fromJson(html, ValeurRetour.class));
            response = data.getRetour();
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=*** screenId="+screen.getName2()+" command=getCPLPath cplId="+cplidUUID.getText()+" "+e.getMessage());
        }
        return response;
    }
    
    /**
     * informations sur un ingest
     * @param db base de données
     * @param pkey identifiant de l'ingest
     *
     * @return l'état de l'ingest, null en cas d'erreur
     */
    @Override
    public final ScheduleEntry findPlanning(Database db, BaseValue pkey)
    {
        
        // Any id that is not a PlayerId returns null at once, without a request or a log line.
        if (!(pkey instanceof PlayerId))
        {
            return null;
        }
        PlayerId identifiant = (PlayerId) pkey;
        try
        {
            if (serverConfig.getToken() == null){
                serverConfig.login();
            }
            if (serverConfig.getToken() == null)
                return null;
            URL url;
            String html = "";
            IngestInfos data;
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=getIngestInfos&ingestId="+URLEncoder.encode(identifiant.getText(),"UTF-8"));
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
             data = (gson.fromJson(html, IngestInfos.class));
            // The entry wraps the ingest id as a plain BaseValue, not a PlayerId, so passing it
            // back to findPlanning or addFeature returns at once. Entries from filterPlanning
            // carry a PlayerId instead.
            ScheduleEntry schedule = new ScheduleEntry(new BaseValue(data.getIdIngest()),data.isRunning(),  data.getCurrentPercent(), data.getTotalPercent(), data.getDescription(), data.getErrors(), data.getWarnings(), data.isDeletePending(),data.getStatus(),data.getStatusMessage());
            schedule.setUserNote(data.getProgressMessage());
            schedule.setPayloadText(data.getCplId());
            schedule.setExpiry(data.getBegin());
            schedule.setDescription(data.getSrcName());
            schedule.setStamp(data.getSize());
            schedule.setCaption(data.getName());
            return schedule;
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=*** screenId="+screen.getName2()+" command=getIngestInfos ingestId="+identifiant.getText()+" "+e.getMessage());
            return null;
        }
    }
    
    /**
     * liste les ingests de l'écran
     *
     * @param db base de données
     * @param listeServeurs non utilisé
     *
     * @return liste des ingests, vide en cas d'erreur
     */
    @Override
    public final ArrayList<ScheduleEntry> filterPlanning(Database db, ArrayList<ScheduleEntry> listeServeurs)
    {
        ScheduleEntry schedule = null;
        ArrayList<ScheduleEntry> listeTotalServeurs = new ArrayList<ScheduleEntry>();
        try
        {
            ensureToken();
             URL url;
                String html = "";
                url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=getInfosIngests");
                html = HttpUtil.fetchTextWithToken(url, serverConfig);
                Gson gson = new Gson();
                 Type rowListType = new IngestListType(this).getType();
                Vector<IngestInfos> data = gson.fromJson(html, rowListType);
            // Each ingest is mapped onto ScheduleEntry as in findPlanning, except that the id is a
            // PlayerId. A failure is logged, and whatever was collected is returned.
            for( IngestInfos item : data){
                 schedule = new ScheduleEntry(new PlayerId(item.getIdIngest()),item.isRunning(),  item.getCurrentPercent(), item.getTotalPercent(), item.getDescription(), item.getErrors(), item.getWarnings(), item.isDeletePending(),item.getStatus(),item.getStatusMessage());
            schedule.setUserNote(item.getProgressMessage());
            schedule.setPayloadText(item.getCplId());
            schedule.setExpiry(item.getBegin());
            schedule.setDescription(item.getSrcName());
            schedule.setStamp(item.getSize());
            schedule.setCaption(item.getName());
            listeTotalServeurs.add(schedule);
            }
            
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=*** screenId="+screen.getName2()+" command=getInfosIngests "+e.getMessage());
        }
        return listeTotalServeurs;
    }
    
    /**
     * annule un ingest
     * @param identifiant
     *
     */
    @Override
    public final void addFeature(BaseValue identifiant)
    {
        if (!(identifiant instanceof PlayerId))
        {
            return;
        }
        PlayerId id = (PlayerId) identifiant;
        try
        {
            if (serverConfig.getToken() == null){
                serverConfig.login();
            }
            if (serverConfig.getToken() == null)
                return ;
            URL url;
            String html= "";
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/screen/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=cancelIngest&ingestId="+URLEncoder.encode(id.getText(),"UTF-8"));
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
            Gson gson = new Gson();
            ValeurRetour data = (gson.fromJson(html, ValeurRetour.class));
            // Only the exact reply OK counts as cancelled. Anything else throws, but the catch
            // below logs it and the method returns normally either way, so the outcome shows only
            // in the log.
            if(!data.getRetour().equals("OK"))
            {
                throw new DefaultKey("CANCEL FAILED");
            }
            
        } catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/screen/commands token=*** screenId="+screen.getName2()+" command=cancelIngest ingestId="+id.getText()+" "+e.getMessage());
        }
        return;
    }
    
    /**
     * non supporté
     */
    @Override
    public final ArrayList<LabelValue> listChannels() throws DefaultKey
    {
        throw new DefaultKey("");
    }
    
    @Override
    public final ArrayList<ScheduleRequest> listDevices() throws DefaultKey{
        throw new DefaultKey("");
    }
    
    @Override
    public final ArrayList<Composition2> listDocuments(){
        // Returns null rather than an empty list, so callers must check for null.
        return null;
    }
    
    @Override
    public final String resolveValue(String value){
        // Returns the argument unchanged.
        return value;
    }
    
    @Override
    public final void upload(byte[] donnee)  throws DefaultKey
    {
        throw new DefaultKey("");
    }
    
    @Override
    public final void register(LabelValue identifiant) throws DefaultKey

    {
        throw new DefaultKey("");
    }
    
    @Override
    public final String describeHandle(LabelValue identifiant) throws DefaultKey
    {
        throw new DefaultKey("");
    }
    
    @Override
    public final long getDuration(EncodedText keyServer) throws DefaultKey
    {
        throw new DefaultKey("");
    }
    
    @Override
    public final ArrayList<Playlist> listGroups(DateRange query) throws DefaultKey
    {
        throw new DefaultKey("");
    }
    
    @Override
    public final void close() throws DefaultKey
    {
        // ensureToken sits outside the try, so a missing token propagates as DefaultKey. A
        // failed shutdown request is only logged.
        ensureToken();
        try
        {
            URL url;
            String html = "";
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=shutdown");
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=shutdown "+e.getMessage());
        }
    }
    
    @Override
    public final void reset() throws DefaultKey
    {
        ensureToken();
        try
        {
            URL url;
            String html = "";
            // Sends wakeup; addElement reaches this through the LBL_ALLUMER_SERVEUR menu entry. As
            // in close, a missing token propagates, while a failed request is only logged.
            url = new URL("https://"+serverConfig.getHost()+":"+serverConfig.getPort()+"/tabletWebService/tmsFunctions/commands?token="+serverConfig.getToken()+"&screenId="+screen.getName2()+"&command=wakeup");
            html = HttpUtil.fetchTextWithToken(url, serverConfig);
        }catch (Exception e)
        {
            LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/commands token=*** screenId="+screen.getName2()+" command=wakeup "+e.getMessage());
        }
        
        
    }
    
    @Override
    public final void setDirectory(String date)
    {
    }
    
    @Override
    public final void setServerName(String name)
    {
        
    }
    
    
    /**
     * retourne le dernier log
     *
     * @return le dernier log
     */
    @Override
    public final Vector<String> listNames()
    {
        // Returns the live Vector, so the caller sees later changes made by setEnabled.
        return logLines;
    }
    
    /**
     * ajoute ou retire la ligne de l'écran
     *
     * @param state true pour ajouter
     */
    @Override
    public final void setEnabled(boolean state)
    {
        // With true, any earlier line is replaced by screenName, a dash and the current
        // AbstractConnection.alertMessage. With false, the line equal to that text, built now, is
        // removed. If the name or message changed since the line was added, nothing matches and
        // the line stays.
        if(state){
            if (logLines.size()>0){
                logLines.clear();
            }
            logLines.add(screenName+" - "+AbstractConnection.alertMessage);
        }else{
            logLines.remove(screenName+" - "+AbstractConnection.alertMessage);
        }
    }
    
    
    @Override
    public final String getVersion()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public final int getMode(){
        return 0;
    }
    
    @Override
    public final int getTimeout(){
        return 0;
    }
    
    @Override
    public final ArrayList<Item> getElements(){
        // Hands out the live list, so changes made by a caller alter this server's menu.
        return this.menuItems;
    }
    
    @Override
    public final void addElement(Item item){
        try{
            // An ItemEntry runs its macro. Other items are matched on the
            // label keys given to the menu items in the constructor, so those strings must stay
            // identical in both places. Any exception, including a missing token from reset or
            // close, is shown through HypervisorDao.showError instead of propagating.
            if(item instanceof ItemEntry)
            {
                computeCode(((ItemEntry)item).getSource());
            }else  if(item.getName().equals("LBL_ALLUMER_SERVEUR")){
                reset();
            }else if(item.getName().equals("LBL_ETEINDRE_SERVEUR")){
                close();
            }
        }catch(Exception e){
            HypervisorDao.showError( e,null);
        }
    }
    
    @Override
    public final void setRoomNumber(int i){
        // Only stored here; getRoomNumber returns it, and no request uses it.
        level = i;
    }
    
    /**
     * retourne le numero de hall du serveur player
     *
     * @return le numero de hall du serveur player
     */
    @Override
    public final int getRoomNumber()
    {
        return level;
    }
    
    /**
     * définit le nom de la salle du serveur player
     *
     * @param name nom de la salle du serveur player
     */
    public final void setScreenName(String name)
    {
        screenName = name;
    }
    
    /**
     * retourne le nom de la salle du serveur player
     *
     * @return le nom de la salle du serveur player
     */
    @Override
    public final String getRoomName()
    {
        return screenName;
    }
    
    @Override
    public final void setPriority(int i){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public final int getPort(){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public final void setDescription2(String address){
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    
    

    @Override
    public final String getDescription()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * retourne le type du serveur player
     *
     * @return le type du serveur player
     */
    @Override
    
    public final int getType2()
    {
        return 1;
    }
    
    /**
     * description mode texte
     *
     * @return description mode texte
     */
    @Override
    public final String toString()
    {
        // A Messages label followed by screenName, so the text changes after setScreenName.
        return Messages.getCreationDcpMessage("LBL_SERVEUR")+" " +screenName;
    }
    
}
