/*
 * Drives a digital cinema server through its SOAP web services, overriding the parent server's
 * operations for storage, ingest tasks, schedules, KDMs, certificates and software version. Each
 * service proxy is built lazily from a WSDL bundled on the classpath. Its endpoint is redirected
 * to this host and SoapConstants.SOAP_PORT, and the proxy is then kept in a field. All calls share
 * one session token: a method makes sure its proxy exists, logs in if the token is null, calls the
 * service, and on a SOAP fault asks handleAuthFault whether to retry once after a fresh login.
 * Replies are mapped into the program's own types such as Segment, ScheduleEntry, LabelValue and
 * ScheduleRequest. Ingest task entries also get display names looked up in the local database.
 */
package fr.ralvedor.tms.serveurs.dolbysoap;

import com.garvovan.dc.dcp.ws.v1.ConfigManagementV10;
import com.garvovan.dc.dcp.ws.v1.ConfigManagementV10_Service;
import com.garvovan.dc.dcp.ws.v1.IngestManagementV10;
import com.garvovan.dc.dcp.ws.v1.IngestManagementV10_Service;
import com.garvovan.dc.dcp.ws.v1.KDMManagementV10;
import com.garvovan.dc.dcp.ws.v1.KDMManagementV10_Service;
import com.garvovan.dc.dcp.ws.v1.ScheduleManagementV10;
import com.garvovan.dc.dcp.ws.v1.ScheduleManagementV10_Service;
import com.garvovan.dc.dcp.ws.v1.SessionManagementV10;
import com.garvovan.dc.dcp.ws.v1.SessionManagementV10_Service;
import com.garvovan.dc.dcp.ws.v1.StorageManagementV10;
import com.garvovan.dc.dcp.ws.v1.StorageManagementV10_Service;
import com.garvovan.dc.dcp.ws.v1.SystemInformationV10;
import com.garvovan.dc.dcp.ws.v1.SystemInformationV10_Service;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ContentTypeInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskInfos;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskParameters;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskProperties;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskStateInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskStatus;
import com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ParamDescription;
import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmId;
import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.KDMInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.ArrayOfStorage;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.storagemanagement.StorageType;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ArrayOfCertificate;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.CertificateInfo;
import com.garvovan.dc.dcp.ws.v1.schemas.systeminformation.ProductInformationInfo;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.serveurs.Segment;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.SocketFactory;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;
import javax.xml.ws.soap.SOAPFaultException;

import lombok.SneakyThrows;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Gestion avancee d'un server Dolby via webservice; surcharge les parties speciales. 
 */
public class ServeurDolbyIms extends DoremiServer{

    /**
     * Device address, returned as the label and built into every endpoint URL; changing it through
     * setLabel only affects proxies that have not been created yet, since existing ones keep their
     * endpoint.
     */
    private String host;

    /**
     * Local database used by buildIngestTask to turn a server IP into a library or room name; may
     * be null, in which case the raw IP is shown.
     */
    private Database site;
    /**
     * Room passed to ScheduleDao.deleteSchedule when a schedule is removed in sendTo.
     */
    private Salle tmsContext;

    /**
     * One proxy per web service, each null until the first method that needs it creates it; once
     * set, a proxy is reused for the life of this object.
     */
    private SessionManagementV10 sessionService;
    private IngestManagementV10 ingestService;
    private KDMManagementV10 kdmService;
    private ScheduleManagementV10 scheduleService;
    private SystemInformationV10 systemInfoService;
    private StorageManagementV10 storageService;
    private ConfigManagementV10 configService;

    /**
     * Credentials replayed by every automatic login; they start as empty strings rather than null,
     * so closeStreams only refuses to log in if they were explicitly set to null.
     */
    private String username=""; 
    private String password="";
    /**
     * Current session token; null means "log in before the next call". It is written by login
     * (null on failure) and cleared by handleAuthFault.
     */
    private String sessionToken=null;

	/**
	 * Feature-support answers derived from the software version: null means not yet asked,
	 * otherwise the Boolean is reused so the version is fetched at most once per flag.
	 */
	private Boolean kdm2210Cache = null;
	private Boolean kdm3513Cache = null;
	private Boolean kdm3520Cache = null;

	public ServeurDolbyIms(String host,Salle room, Database database)
	{
	    super(host,room,database);
	    // SOAP_PORT is a static field read by every proxy initialiser, so this assignment sets the
	    // port for proxies created later by any instance, not just this one; the current value is
	    // passed as the fallback.
	    SoapConstants.SOAP_PORT = portSetting("imsSoapPort", SoapConstants.SOAP_PORT);
	    SocketFactory.getDefault();
	    new Vector<>();
	    new Vector<>();
	    new ArrayList<>();
		this.host = host;
		this.tmsContext = room;
		this.site = database;
	}
	

	/**
	 * The label is simply the host address given to the constructor or to setLabel.
	 */
	@Override
	public final String getLabel() 
	{
		return host;
	}

	@Override
	public     final void setLabel(String label) 
	{
		this.host = label;
	}	

	/**
	 * Has no effect for this server type; the directory is not stored.
	 */
	@Override
	public final void setDirectory(String directory) 
	{
	}

	/**
	 * Has no effect for this server type; the name is not stored.
	 */
	@Override
	public     final void setServerName(String servername) 
	{
	}

	/**
	 * Takes effect at the next login only; an existing session token stays in use until it is
	 * cleared.
	 */
	public final void setUsername(String username) 
	{
		this.username = username;
	}

	public final void setPassword(String password) 
	{
		this.password = password;
	}

	/**
	 * Main de test.
	 * @param args none
	 */
	public static void main(String[] args)
    {
    	// Manual test entry point: logs in, then lists KDM identifiers and storage names; any
    	// exception is logged at SEVERE level.
    	try
        {
            ServeurDolbyIms cli = new ServeurDolbyIms("10.75.61.12",null,null);
            cli.setUsername("root");
            cli.setPassword("<password>");
            
            String token = cli.login("root", "<password>");
            System.out.println("");
            
            ArrayList<LabelValue> labels = cli.listChannels();
            ArrayList<String> nexts = cli.nextSequenceBytes();
        }
        catch (Exception ex)
        {
        	Logger.getLogger(ServeurDolbyIms.class.getName()).log(Level.SEVERE, null, ex);
		}
    }

    // ==================================================
    private void initIngestService()
    {
        // Creates the ingest proxy once; on failure the exception goes to
        // HypervisorDao.handleException and the field stays null, so the next caller tries to
        // create it again.
        try
        {
            if (this.ingestService == null) 
            {
                URL url = ServeurDolbyIms.class.getResource("/fr/ralvedor/tms/serveurs/dolbysoap/wsdl/IngestManagement.wsdl");
                IngestManagementV10_Service ss = new IngestManagementV10_Service(url);
                // The WSDL only describes the port; the address put into the request context below
                // is what sends calls to this particular host.
                String wsurl = "http://" + host + ":" + SoapConstants.SOAP_PORT + "/dc/dcp/ws/v1/IngestManagement";
                ingestService = ss.getSOAPOverHTTP();
                ((BindingProvider) ingestService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsurl);
            }
        }
        catch (Exception ex)
        {
            HypervisorDao.handleException(ex, null, false,null);
        }
    }

    // ==================================================
    private void initKdmService()
    {
        // Same lazy creation as the ingest proxy, for the KDM management service.
        try
        {
            if(this.kdmService == null)
            {
                URL url = ServeurDolbyIms.class.getResource("/fr/ralvedor/tms/serveurs/dolbysoap/wsdl/KDMManagement.wsdl");
                KDMManagementV10_Service ss = new KDMManagementV10_Service(url);
                String wsurl = "http://" + host + ":" + SoapConstants.SOAP_PORT + "/dc/dcp/ws/v1/KDMManagement";
                kdmService = ss.getSOAPOverHTTP();
                ((BindingProvider) kdmService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsurl);
            }
        }
        catch (Exception ex)
        {
            HypervisorDao.handleException(ex, null, false,null);
        }
    }

    // ==================================================
    private void initSystemInfoService()
    {
        // Same lazy creation, for the system information service used by fetchVersion and
        // getCertificate.
        try
        {
            if(this.systemInfoService == null)
            {
	            URL url = ServeurDolbyIms.class.getResource("/fr/ralvedor/tms/serveurs/dolbysoap/wsdl/SystemInformation.wsdl");
	            SystemInformationV10_Service ss = new SystemInformationV10_Service(url);
	            String wsurl = "http://" + host + ":" + SoapConstants.SOAP_PORT + "/dc/dcp/ws/v1/SystemInformation";
	            this.systemInfoService = ss.getSOAPOverHTTP();
	            ((BindingProvider) this.systemInfoService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsurl);
            }
        }
        catch (Exception ex)
        {
            HypervisorDao.handleException(ex, null, false,null);
        }
    }
    
    // ==================================================
    private void initStorageService()
    {
        // Same lazy creation, for the storage service used by getProjector and nextSequenceBytes.
        try
        {
            if(this.storageService == null)
            {
	            URL url = ServeurDolbyIms.class.getResource("/fr/ralvedor/tms/serveurs/dolbysoap/wsdl/StorageManagement.wsdl");
	            StorageManagementV10_Service ss = new StorageManagementV10_Service(url);
	            String wsurl = "http://" + host + ":" + SoapConstants.SOAP_PORT + "/dc/dcp/ws/v1/StorageManagement";
	            this.storageService = ss.getSOAPOverHTTP();
	            ((BindingProvider) this.storageService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsurl);
            }
        }
        catch (Exception ex)
        {
            HypervisorDao.handleException(ex, null, false,null);
        }
    }

    /**
     * Always performs a fresh login, replacing any current token, and returns true only when the
     * server hands back a non-empty token.
     */
    public final boolean closeStreams()
    {
    	if (username == null || password == null)
    	{
    		return false;
    	}
    	
    	
    	String token = login(username, password);
    	if(token == null || token.isEmpty())
    		return false;
    	
    	return true;
    }
    
    /**
     * login; on initialise le ws de session si besoin.
     * @param login username
     * @param password password
     * @return le token, null en cas d'erreur
     */
    private String login(String login, String password)
    {
        // Stays null unless the login call returns, so any failure below results in a null return
        // rather than an exception.
        String res = null;
        URL url;

        try 
        {
            // The session proxy is created here rather than in a separate initialiser; if creation
            // fails the field stays null, the login call then throws, and the outer catch turns
            // that into a null result.
            if(this.sessionService == null)
            {
                try
                {
	                url = ServeurDolbyIms.class.getResource("/fr/ralvedor/tms/serveurs/dolbysoap/wsdl/SessionManagement.wsdl");
	                SessionManagementV10_Service ss = new SessionManagementV10_Service(url);
	                String wsurl = "http://" + host + ":" + SoapConstants.SOAP_PORT + "/dc/dcp/ws/v1/SessionManagement";
	                this.sessionService = ss.getSOAPOverHTTP();
	                ((BindingProvider) this.sessionService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsurl);
                }
                catch (Exception ex)
                {
                    HypervisorDao.handleException(ex, null, false,null);
                }
            }
        
            res = this.sessionService.login(login, password);
		    // The token is stored even when null, so a failed login leaves the object in the "not
		    // logged in" state and the next operation tries again.
		    this.sessionToken = res;
        
            return res;
        }
        catch (Exception ex)
        {
            HypervisorDao.handleException(ex, null, false,null);
            return null;
        }
    }
    
    
    /**
     * Builds a disk usage tree: one child Segment per data or removable volume, plus a parent
     * whose totals are the sums of the children. The storage list call gets one retry after an
     * authentication fault.
     */
    @Override
    @SneakyThrows
    public final Segment getProjector()
    {
        if (this.storageService == null)
        {
        	this.initStorageService();
        }
        
        // Login failure is not checked here; a null token reaches the server, whose fault is then
        // handled below.
        if(this.sessionToken == null)
        	this.login(username, password);
    	
        ArrayOfStorage lids;
        try
        {
            lids = this.storageService.getStorageList(this.sessionToken);
        }
        catch (SOAPFaultException ex)
        {
            // Only a "not authenticated" fault is retried, once, with the token just obtained; any
            // other fault is rethrown to the caller.
            if (!this.handleAuthFault(ex))
            {
                throw ex;
            }
            lids = this.storageService.getStorageList(this.sessionToken);
        }

        // A null list is reported as a MessageBase error rather than an empty Segment.
        if (lids == null)
        {
        	throw new MessageBase();
        }
        
        long usedTemp;
        long freeTemp;
        long cpTotal = 0;
        long cpUsed = 0;
		ArrayList<Segment> children = new ArrayList<Segment>();
		
		for(StorageInfo storage : lids.getStorage())
		{
	        // Keeps volumes of type DATA whose name contains "data", plus every REMOVABLE volume;
	        // nextSequenceBytes applies the same filter, so both report the same set of volumes.
	        if ((storage.getType().equals(StorageType.DATA) && storage.getName().contains("data")) || storage.getType().equals(StorageType.REMOVABLE))
	        {
	            long tot = storage.getCapacity();
	            // Fullness is a percentage applied with integer division after multiplying, e.g.
	            // capacity 2000 and fullness 37 give 2000*37/100 = 740; multiplying first keeps
	            // the fraction from being truncated to 0.
	            long used = storage.getCapacity() * storage.getFullness() / 100;

				// Both values are scaled by 1024*1024: with the example above, total
				// 2,097,152,000, used 775,946,240, free 1,321,205,760.
				tot = tot * 1024 * 1024;
	        	used = used * 1024 * 1024;
				
	        	usedTemp = used;
	        	freeTemp =  tot - used;
	        	
	        	Segment temp = new Segment(tot,usedTemp, freeTemp);
	        	temp.setName(storage.getName());
	        	children.add(temp);
	        	
	        	cpTotal += tot;
	        	cpUsed+= usedTemp;
	        	
	        }
		}  

    	// Parent totals are the sums over the kept volumes; with no matching volume the result is
    	// a zero Segment with an empty child list.
    	Segment sp = new Segment(cpTotal,cpUsed, cpTotal - cpUsed);
        sp.setChildren(children);
		return sp;
    }


    /**
     * Creates an ingest task on the server that pulls a package file over FTP from the target,
     * scheduled at start_dt. It returns the server task id wrapped in a LongValue, which is the
     * handle later given to addFeature and findPlanning.
     */
    @Override
    @SneakyThrows
    public final BaseValue createFeature(ServerTarget target, int chunk, String soapfilePath
    		,String cpl, String title, EncodedText auditorium, Calendar start_dt, String soapdestination)
    {
//voir si autres parametres serveur a renseigner ici!
        if (this.ingestService == null) 
        {
        	this.initIngestService();
        }
        
        if(this.sessionToken == null)
        	this.login(username, password);
        
    	// start_dt must not be null; its time is read here for the log and again for the scheduled
    	// start date.
    	LogManager.logNamed(this.host," serviceIngestManagement.createIngestTask "+soapfilePath+" "+start_dt.getTime().toString());

        IngestTaskParameters param = new IngestTaskParameters();
        param.setContentType(ContentTypeInfo.PACKAGE_FILE);
        ParamDescription desc = new ParamDescription();
        desc.setDescription(target.getLabel());
		String uri = "ftp://"+target.getMountPath()+":"+target.getBasePath()+"@"+target.getAltHost()+""+soapfilePath;
        param.setPassword(target.getBasePath());
        param.setSourceDescription(desc);
        param.setUri(uri);
        param.setUsername(target.getMountPath());

        // A destination is sent only when it is given and is not an absolute path; otherwise the
        // server chooses where to store the content.
        if (soapdestination != null && !soapdestination.startsWith("/"))
            param.setDestination(soapdestination);

        IngestTaskProperties props = new IngestTaskProperties();
        props.setCreator("Cine Digital Manager");
        props.setDescription(title);
        // Private data uses the layout CDM|cpl|title|auditorium, which buildIngestTask splits back
        // into payload, caption and description; a null auditorium becomes an empty last field.
        props.setPrivateData("CDM|"+cpl+"|"+title+"|"+((auditorium == null)?"":auditorium.getText()));

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(start_dt.getTime());
        // DatatypeFactory.newInstance can throw a checked configuration exception, which
        // @SneakyThrows lets escape undeclared.
        XMLGregorianCalendar wsc = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);

        props.setScheduledStartDate(wsc);

        long tid;
        try
        {
            tid = this.ingestService.createIngestTask(this.sessionToken, param, props);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            tid = this.ingestService.createIngestTask(this.sessionToken, param, props);
        }
        // A task id of -1 returned by the server is treated as a failed creation.
        if(tid == -1)
        	throw new MessageBase();

        return new LongValue(tid);
    }

    /**
     * Deletes the server ingest task whose id the LongValue holds, the value returned by
     * createFeature; any other kind of value is ignored without a call.
     */
    @Override
    public final void addFeature(BaseValue feature)
    {
    	if(!(feature instanceof LongValue))
    		return;
    	
    	if (this.ingestService == null) 
    	{
    		this.initIngestService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
	    
    	LogManager.logNamed(this.host," serviceIngestManagement.deleteIngestTask "+((LongValue)feature).getLong());
    	
        try
        {
            this.ingestService.deleteIngestTask(this.sessionToken, ((LongValue)feature).getLong());
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            this.ingestService.deleteIngestTask(this.sessionToken, ((LongValue)feature).getLong());
        }
    }

    /**
     * Returns one ScheduleEntry per server ingest task. Tasks that buildIngestTask rejects are
     * dropped because it is called with onlyPendingTasks set to true.
     */
    @Override
    @SneakyThrows
    public final ArrayList<ScheduleEntry> filterPlanning(Database db, ArrayList<ScheduleEntry> prev)
    {
    	if (this.ingestService == null) 
    	{
    		this.initIngestService();
    	}
	    
	    if(this.sessionToken == null)
	    {
	    	this.login(username, password);
	    }

		LogManager.logNamed(this.host," serviceIngestManagement.getIngestTaskListInfo ");
        
	    com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskFullInfo fullInfo = null;
        try
        {
            fullInfo = this.ingestService.getIngestTaskListInfo(this.sessionToken);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            fullInfo = this.ingestService.getIngestTaskListInfo(this.sessionToken);
        }
	    if (fullInfo == null)
	    {
	    	throw new MessageBase();
	    }	    
	    
		// Every task in the server list is mapped; entries for which buildIngestTask returns null
		// are skipped, so the result may be shorter than the server list.
		Iterator<com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskFullInfo> it = fullInfo.getIngestTask().iterator();
		ArrayList<ScheduleEntry> results = new ArrayList<ScheduleEntry>();	    
		ScheduleEntry entry;
	    while(it.hasNext())
	    {
	        com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskFullInfo tpi = it.next();

	        
            LongValue siteTaskId = new LongValue(tpi.getTaskId());
		    entry = buildIngestTask(siteTaskId, tpi.getTaskStatus(), tpi.getTaskInfos(), tpi.getTaskProperties(),true);
		    if(entry != null)
			    results.add(entry);
	    }
	    
		return results;
	}
	

    /**
     * Maps one server ingest task to a ScheduleEntry. Tasks this program created are recognised by
     * their "CDM|" private data and decoded from it. Other tasks have their CPL taken from the
     * event log and a display name derived from the source IP; the method returns null when
     * onlyPendingTasks is true and no CPL was found.
     */
    private ScheduleEntry buildIngestTask(LongValue siteTaskId, IngestTaskStatus status, IngestTaskInfos infos, IngestTaskProperties props,boolean onlyPendingTasks) {
        ScheduleEntry ti;
		long errorCount = status.getErrorCount();
		long warningCount = status.getWarningCount();
		long eventCount = status.getEventCount();
		long actionProgress = status.getActionProgress();
		long totalProgress = status.getTotalProgress();
		String currentAction = status.getCurrentAction();
		
		String title = props.getDescription();

        int stateCode = 0;
        String ip = "";

		// Only RUNNING counts as active; this flag is also what gives state code 1 below.
		boolean active = IngestTaskStateInfo.RUNNING.equals(status.getState());

		// State codes: 0 for pending, paused or scheduled; 1 for running; 2 for completed; 3 for
		// every other state.
		if(IngestTaskStateInfo.PENDING.equals(status.getState()) || IngestTaskStateInfo.PAUSED.equals(status.getState()) || IngestTaskStateInfo.SCHEDULED.equals(status.getState()))
		{
			stateCode = 0;
		}
		else if(active)
		{
			stateCode = 1;
		}
		else if(IngestTaskStateInfo.COMPLETED.equals(status.getState()))
		{
			stateCode = 2;
		}
		else
		{
			stateCode = 3;
		}
		
		// The progress values are cast to byte, which keeps only their low eight bits; error and
		// warning counts are narrowed to int.
		ti = new ScheduleEntry(siteTaskId,active,(byte)actionProgress,(byte)totalProgress,title,(int)errorCount,(int)warningCount,false,stateCode,ip);
		
		// The scheduled start date must be present in the properties, since it is converted
		// without a null check.
		ti.setExpiry(props.getScheduledStartDate().toGregorianCalendar().getTime());

		String privateData = props.getPrivateData();
		// A "CDM|" prefix marks private data written by createFeature; the event log lookup below
		// is skipped for these tasks.
		if (privateData != null && privateData.startsWith("CDM|"))
		{
			if(ti.isEnabled() == false)
			{
        		// The -1 limit keeps empty trailing fields, so "CDM|abc|Film|" splits into four
        		// parts and data[3] is an empty description instead of being missing.
        		String[] data = privateData.split("\\|", -1);
        		ti.setPayloadText(data[1]);
        		ti.setCaption(data[2]);
        		ti.setDescription(data[3]);
			}
		}
		else
		{
		

    	// Foreign tasks: the event list is fetched without the authentication retry used
    	// elsewhere, so a SOAP fault here propagates to the caller.
    	LogManager.logNamed(this.host," serviceIngestManagement.getIngestTaskEventList "+siteTaskId.getLong());
        
        com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.ArrayOfIngestTaskEvent evts;
        evts = this.ingestService.getIngestTaskEventList(this.sessionToken, siteTaskId.getLong());

		Iterator<com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskEvent> eventIterator = evts.getEvent().iterator();
		
        String data = null;
		// Every event is scanned and the last message containing "CPL" wins.
		while(eventIterator.hasNext())
		{
			com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskEvent task = eventIterator.next();
			
			String tasktitle = task.getMessage();
			//Mux field : CPL=. . [urn:uuid:...]
			if(tasktitle.contains("CPL"))
			{
	            try
	            {
	                // Takes from the first "[" up to, but not including, the last character, e.g.
	                // "CPL=X [urn:uuid:abc]" yields "[urn:uuid:abc"; a message without "[" throws,
	                // is ignored, and leaves the previous match in place.
	                data = tasktitle.substring(tasktitle.indexOf("["), tasktitle.length() - 1);
	            }
	            catch (Exception ex)
	            {
	            }
			}
		}
		// NE PAS AFFICHER LES ITEM DU FILTRE
        if (onlyPendingTasks && data == null)
        {
        	// With onlyPendingTasks true, as in filterPlanning, a task whose events never named a
        	// CPL is left out; findPlanning passes false and keeps such a task with a null
        	// payload.
        	return null;
        }
		ti.setPayloadText(data);
		ti.setCaption(props.getDescription());

                String name;
                Database db = this.site;
                if (db != null)
                {
                    // Name lookup order: library name for the source IP, then room number for that
                    // IP, then the IP itself, then "Ingest Offline" when the IP is null or empty.
                    String libName = ScheduleDao.findLibrairieNameByIpContenu(db, infos.getIpAddress());

                    String roomNumber = null;
                    if (libName == null || "".equals(libName))
                    {
                        roomNumber = RoomDao.getRoomNumberByServerIp(this.site, infos.getIpAddress());
                    }
                    if (libName != null && !"".equals(libName))
                    {
                        name = libName;
                    }
                    else
                    {
                        if (roomNumber != null && !"".equals(roomNumber))
                        {
                            name = Messages.getMessage("MOT_SALLE") + " " + roomNumber;
                        }
                        else
                        {
                            // Reached only when neither a library nor a room matches the source
                            // IP.
                            name = ((infos.getIpAddress() != null) && !infos.getIpAddress().isEmpty()) ? infos.getIpAddress() : "Ingest Offline";
                        }
                    }
                }
                else
                {
                    // Without a database the raw IP is used, which may be null.
                    name = infos.getIpAddress();
                }
                ti.setDescription(name);


		}//else
		
		return ti;
	}

	/**
	 * Fetches one ingest task by id and maps it with onlyPendingTasks false, so the entry is
	 * returned even when no CPL can be found in its events; any value that is not a LongValue
	 * gives null.
	 */
	@Override
	public final ScheduleEntry findPlanning(Database db, BaseValue feature) 
	{
    	if(!(feature instanceof LongValue))
    		return null;
    	LongValue taskId = (LongValue) feature;

    	if (this.ingestService == null) 
    	{
    		this.initIngestService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
	    
    	LogManager.logNamed(this.host," serviceIngestManagement.getIngestTaskInfo "+taskId.getLong());
        
	    Object params = null;
	    com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskProperties props = null;
	    com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskInfos infos = null;
	    com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskStatus status = null;
        
    	// The web service uses in/out holders: the task id goes in, and parameters, properties and
    	// infos are filled in by the call.
    	Holder holderTaskId = new Holder(taskId.getLong());
    	Holder holderParams = new Holder();
    	Holder holderProps = new Holder();
    	Holder holderInfos = new Holder();
    	Holder holderStatus = new Holder();
    	
        try
        {
            this.ingestService.getIngestTaskInfo(this.sessionToken,holderTaskId,holderParams,holderProps,holderInfos);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            this.ingestService.getIngestTaskInfo(this.sessionToken,holderTaskId,holderParams,holderProps,holderInfos);
        }
        
        
        // The status call reuses the task id holder after the info call and has no authentication
        // retry; it runs only once that call has succeeded.
        this.ingestService.getIngestTaskStatus(this.sessionToken,holderTaskId,holderStatus);

        params = holderParams.value;
    	props = (com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskProperties)holderProps.value;
    	infos = (com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskInfos)holderInfos.value;
        status = (com.garvovan.dc.dcp.ws.v1.schemas.ingestmanagement.IngestTaskStatus)holderStatus.value;
        
        ScheduleEntry entry = null;
        // The holder values are cast to the generated types; buildIngestTask needs props, infos
        // and status to be present.
        entry = buildIngestTask(taskId, status, infos, props,false);
        
		return entry;
	}		    

	/**
	 * Deletes a schedule on the server, then removes its local schedule row and display
	 * properties. It does nothing unless the entry's session is a LongField.
	 */
	@Override
	public final void sendTo(ScheduleEntry2 source, MainTMS siteTms)
	{
    	if(!(source.getSession() instanceof LongField))
    		return;
    	if (this.scheduleService == null) 
		{
    		try 
    		{
				URL url = ServeurDolbyIms.class.getResource("/fr/ralvedor/tms/serveurs/dolbysoap/wsdl/ScheduleManagement.wsdl");
	            ScheduleManagementV10_Service ss = new ScheduleManagementV10_Service(url);
	            String wsurl = "http://" + host + ":" + SoapConstants.SOAP_PORT + "/dc/dcp/ws/v1/ScheduleManagement";
	            scheduleService = ss.getSOAPOverHTTP();
	            ((BindingProvider) scheduleService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsurl);
            }
            catch (Exception ex) 
            {
                HypervisorDao.handleException(ex, null, false,null);
        	}
		}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);

	    // The same id is used as a number on the server and, through toString, as the key of the
	    // local rows.
	    LongField tid = (LongField)source.getSession();
				
        
    	LogManager.logNamed(this.host,"serviceScheduleManagement.deleteSchedule "+tid.getLong());
        
        try
        {
            // The server is updated first; if that call fails with a non-authentication fault, the
            // local rows are left untouched.
            this.scheduleService.deleteSchedule(this.sessionToken, tid.getLong());

            Database sql = siteTms.getDatabase();

            ScheduleDao.deleteSchedule(sql, this.tmsContext, tid.toString());
            HypervisorDao.deleteDisplayPropertiesForSchedule(siteTms.getDatabase(), tid.toString()); 
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            this.scheduleService.deleteSchedule(this.sessionToken, tid.getLong());

            Database sql = siteTms.getDatabase();

            ScheduleDao.deleteSchedule(sql, this.tmsContext, tid.toString());
            HypervisorDao.deleteDisplayPropertiesForSchedule(siteTms.getDatabase(), tid.toString()); 
        }
	}	

    /**
     * Oublie la session et refait le login si le serveur signale une session non authentifiee.
     * @param ex l'erreur SOAP recue
     * @return true si un nouveau login a ete fait et l'appel peut etre relance
     */
    private boolean handleAuthFault(SOAPFaultException ex)
    {
        // The token is cleared for every fault, so even when false is returned the next operation
        // starts by logging in again.
        this.sessionToken = null;
        if (ex.getFault() != null && "not authenticated".equals(ex.getFault().getFaultString()))
            {
            this.login(this.username, this.password);
            return true;
        }
        return false;
    }
    
	/**
	 * True when the server software version is 2.2.10 or later; a version that cannot be read
	 * counts as false and is cached like any other answer.
	 */
	@Override
	public final boolean supportsCplInfoV2()
	{
        if (this.kdm2210Cache == null)
        {
            VersionString v = this.fetchVersion();
            // Compared with VersionString; a null version from fetchVersion fails the test.
            if (v != null && v.compareTo(new VersionString("2.2.10")) >= 0)
            {
                this.kdm2210Cache = Boolean.TRUE;
            }
            else
            {
                this.kdm2210Cache = Boolean.FALSE;
            }
        }
        return this.kdm2210Cache;		
	}

	/**
	 * Same version check, with 3.5.13 as the threshold.
	 */
	@Override
	public final boolean supportsValidationFlag()
	{
        if (this.kdm3513Cache == null)
        {
            VersionString v = this.fetchVersion();
            if (v != null && v.compareTo(new VersionString("3.5.13")) >= 0)
            {
                this.kdm3513Cache = Boolean.TRUE;
            }
            else
            {
                this.kdm3513Cache = Boolean.FALSE;
            }
        }
        return this.kdm3513Cache;		
	}


	/**
	 * Same version check, with 3.5.20 as the threshold.
	 */
	@Override
	public final boolean supportsSmartBlack()
	{
        if (this.kdm3520Cache == null)
        {
            VersionString v = this.fetchVersion();
            if (v != null && v.compareTo(new VersionString("3.5.20")) >= 0)
            {
                this.kdm3520Cache = Boolean.TRUE;
            }
            else
            {
                this.kdm3520Cache = Boolean.FALSE;
            }
        }
        return this.kdm3520Cache;
	}
	
	/**
	 * Reads the main software version from the product information and returns null when the
	 * server reports none. Anything after the last hyphen is removed before it is wrapped in a
	 * VersionString.
	 */
	private VersionString fetchVersion()
	{
    	if (this.systemInfoService == null) 
    	{
    		this.initSystemInfoService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
	    
    	LogManager.logNamed(this.host,"serviceSystemInformation.getProductInformation");

        String version;
        try
        {
	        ProductInformationInfo pii = this.systemInfoService.getProductInformation(this.sessionToken);
	        version = pii.getMainSoftwareVersion();
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
	        ProductInformationInfo pii = this.systemInfoService.getProductInformation(this.sessionToken);
	        version = pii.getMainSoftwareVersion();
        }
        if (version == null)
        {
            return null;
        }
        // Only the last hyphen and what follows it are removed, e.g. "3.5.20-4" becomes "3.5.20"
        // and "3.5.13-1-beta" becomes "3.5.13-1".
        if (version.contains("-"))
        {
            version = version.substring(0, version.lastIndexOf("-"));
        }

        return new VersionString(version);
	}
	
	
    /**
     * Liste les identifiants des KDM du serveur, y compris ceux du processeur audio.
     * @return les identifiants sans prefixe urn:uuid:
     */
    @Override
    @SneakyThrows
    public final ArrayList<LabelValue> listChannels()
    {
    	if (this.kdmService == null) 
    	{
    		this.initKdmService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
    	
    	LogManager.logNamed(this.host,"serviceKdmManagement.getKDMList ");
        
    	ArrayOfKdmId processorKdms = null;
		// The audio processor id is looked up before the server list is requested; getDeviceId
		// throws MessageBase if the configuration content is null.
		String devId = this.getDeviceId();
    	com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.ArrayOfKdmId serverKdms;
        try
        {
            // A null device target asks for the server's own KDMs.
            serverKdms = this.kdmService.getKDMList(this.sessionToken, null);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            serverKdms = this.kdmService.getKDMList(this.sessionToken, null);
        }
        
        if (devId != null)
        {
            // The id is sent without its urn:uuid: prefix as the device manager UUID of the
            // target.
            devId = devId.replaceAll("urn:uuid:", "");

            com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceTarget dt = new com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceTarget();

            com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceManagerTarget dmt = new com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceManagerTarget();
            dmt.setUuid(devId);
            dt.setDevmgr(dmt);

            try {
                processorKdms = this.kdmService.getKDMList(this.sessionToken, dt);
            }
            catch (SOAPFaultException ex)
            {
            	// A non-authentication fault on the audio processor list is swallowed, leaving
            	// processorKdms null so only the server's own KDMs are returned.
            	if (handleAuthFault(ex))
                    processorKdms = this.kdmService.getKDMList(this.sessionToken, dt);
            }
        }
        if (serverKdms == null)
        {
        	throw new MessageBase();
        }
        
        List<String> devices = serverKdms.getKdmId();
        ArrayList<LabelValue> res = new ArrayList<LabelValue>();
        
        for (String s : devices)
        {
            // Ids are returned without the urn:uuid: prefix; register and describeHandle add it
            // back before calling the server.
            String shortHandle = s.replaceAll("urn:uuid:", "");
        	res.add(new StringValue(shortHandle));
        }
        
        // Processor KDMs, when obtained, are appended after the server's own, so duplicates
        // between the two lists are kept.
        if (processorKdms != null)
        {
        	List<String> processorKdmIds = processorKdms.getKdmId();
        	if (processorKdmIds != null)
        	{
                for (String s : processorKdmIds)
                {
                    String shortHandle = s.replaceAll("urn:uuid:", "");
                    res.add(new StringValue(shortHandle));
                }
        	}
        }
        
		return res;
	}

	/**
	 * Reads the DEVICES configuration file from the server and returns the audio processor's
	 * device id, or null when the file has none.
	 */
	@SneakyThrows
	private String getDeviceId()
	{
    	if (this.configService == null) 
    	{
    		try 
    		{
	            URL url = ServeurDolbyIms.class.getResource("/fr/ralvedor/tms/serveurs/dolbysoap/wsdl/ConfigManagement.wsdl");
	            ConfigManagementV10_Service ss = new ConfigManagementV10_Service(url);
	            String wsurl = "http://" + host + ":" + SoapConstants.SOAP_PORT + "/dc/dcp/ws/v1/ConfigManagement";
	            this.configService = ss.getSOAPOverHTTP();
	            ((BindingProvider) configService).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsurl);
            }
            catch (Exception ex) 
            {
                HypervisorDao.handleException(ex, null, false,null);
        	}
		}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
    	
    	LogManager.logNamed(this.host,"serviceKdmManagement.getKDMList ");
        
        byte[] content;
        try
        {
        	// The last argument, null, is passed to getConfigurationFileContent together with the
        	// DEVICES identifier.
        	content = this.configService.getConfigurationFileContent(this.sessionToken, com.garvovan.dc.dcp.ws.v1.schemas.configmanagement.ConfigurationFileIdentifierEnum.DEVICES, null);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
        	content = this.configService.getConfigurationFileContent(this.sessionToken, com.garvovan.dc.dcp.ws.v1.schemas.configmanagement.ConfigurationFileIdentifierEnum.DEVICES, null);
        }
        
        if (content == null)
        {
        	throw new MessageBase();
        }
       
		// Decoded with the platform default charset.
		final String data = new String(content);
		
		String audioId = parseDeviceId(data);
		
		return audioId;
	}
	 
	/**
	 * Returns the DeviceId text of the first DeviceAudioProcessor under the root's DeviceList, or
	 * null if either element is missing or the text cannot be parsed.
	 */
	private static String parseDeviceId(String source)
	{
		String res = null;
		
		Document d = null;
		try 
		{
			SAXBuilder sax = new SAXBuilder();
			// pas d'entites externes dans le fichier de configuration
			sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			d = sax.build (new StringReader(source));

			Element root = d.getRootElement();
        	// getChild returns only the first matching child, so with several audio processors
        	// only the first one's id is used.
        	Element dl = root.getChild("DeviceList");

			if(dl != null)
			{
				Element audio = dl.getChild("DeviceAudioProcessor");
				if(audio != null)
				{
					res = audio.getChildText("DeviceId");
				}
			}
		}
	    catch (Exception ex)
	    {
	    	// Parse errors are printed and give a null result, which callers treat as "no audio
	    	// processor".
	    	ex.printStackTrace();
		}
		
		return res;
	}
	
    /**
     * Liste les KDM du serveur avec leur CPL et leur periode de validite, y compris ceux du processeur audio.
     * @return les KDM
     */
    @Override
    @SneakyThrows
    public final ArrayList<ScheduleRequest> listDevices()
    {
    	if (this.kdmService == null) 
    	{
    		this.initKdmService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
    	
    	LogManager.logNamed(this.host,"serviceKdmManagement.getKDMListInfo ");
	    
	    ArrayOfKdmInfo processorKdms = null;
	    // The processor list is fetched before the server list, but the result still puts server
	    // KDMs first.
	    String devId = this.getDeviceId();
	    if (devId != null)
        {
            devId = devId.replaceAll("urn:uuid:", "");

            com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceTarget dt = new com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceTarget();

            com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceManagerTarget dmt = new com.garvovan.dc.dcp.ws.v1.schemas.common.DeviceManagerTarget();
            dmt.setUuid(devId);
            dt.setDevmgr(dmt);

            try {
            	processorKdms = this.kdmService.getKDMListInfo(this.sessionToken, dt);
            }
            catch (SOAPFaultException ex)
            {
                // A non-authentication fault on the processor list is swallowed, so the method
                // still returns the server's KDMs.
                if (handleAuthFault(ex))
                	processorKdms = this.kdmService.getKDMListInfo(this.sessionToken, dt);
            }    
        	
        }
        ArrayOfKdmInfo serverKdms;
        try
        {
            serverKdms = this.kdmService.getKDMListInfo(this.sessionToken, null);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            serverKdms = this.kdmService.getKDMListInfo(this.sessionToken, null);
        }
        
        
    	if (serverKdms == null)
        {
        	throw new MessageBase();
        }
        
        List<com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.KDMInfo> kdms = serverKdms.getKdmInfo();
	    
        ArrayList<ScheduleRequest> res = new ArrayList<ScheduleRequest>();
        for (com.garvovan.dc.dcp.ws.v1.schemas.kdmmanagement.KDMInfo s : kdms)
        {
            // Each KDM becomes a ScheduleRequest holding its short id, CPL id, CPL title and
            // validity window.
            String shortHandle = s.getUuid();
            shortHandle = shortHandle.replaceAll("urn:uuid:", "");
            StringValue identifier = new StringValue(shortHandle);
            String cplId = s.getCplId();
            EncodedText payloadId = new EncodedText(cplId);
            // Both validity dates must be present; they are converted without a null check.
            Date validfrom = s.getNotValidBeforeString().toGregorianCalendar().getTime();
            Date validto = s.getNotValidAfterString().toGregorianCalendar().getTime();

            ProgramLine feat = null;
            try
            {
               // If the CPL cannot be loaded, the failure is ignored and the request gets a null
               // title instead of failing the whole list.
               feat = this.loadProfile(payloadId);
            }
            catch (Exception ex)
            {
            }

            String cpl = feat == null ? null : feat.getTitle();

            res.add(new ScheduleRequest(identifier, payloadId, cpl, validfrom, validto));
            
        }
        
        // Processor KDMs are mapped exactly like the server's own and appended after them.
        if (processorKdms != null)
        {
        	List<KDMInfo> processorKdmInfos = processorKdms.getKdmInfo();
        	if (processorKdmInfos != null)
        	{
                for (KDMInfo s : processorKdmInfos)
                {
                    String shortHandle = s.getUuid();
                    shortHandle = shortHandle.replaceAll("urn:uuid:", "");
                    StringValue identifier = new StringValue(shortHandle);
                    String cplId = s.getCplId();
                    EncodedText payloadId = new EncodedText(cplId);
                    Date validfrom = s.getNotValidBeforeString().toGregorianCalendar().getTime();
                    Date validto = s.getNotValidAfterString().toGregorianCalendar().getTime();

                    ProgramLine feat = null;
                    try
                    {
                       feat = this.loadProfile(payloadId);
                    }
                    catch (Exception ex)
                    {
                    }

                    String cpl = feat == null ? null : feat.getTitle();

                    res.add(new ScheduleRequest(identifier, payloadId, cpl, validfrom, validto));
                    
                }        		
        	}
        }
        
		return res;
	}

	/**
	 * Sends raw KDM content to the server, with one retry after an authentication fault.
	 */
	@Override
	@SneakyThrows
	public final void upload(byte[] blob)
	{
    	if (this.kdmService == null) 
    	{
    		this.initKdmService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
    	
    	// The whole KDM body is written to the log, decoded as UTF-8.
    	LogManager.logNamed(this.host,"serviceKdmManagement.setKDMContent "+new String(blob,"UTF-8"));
        try
        {
            this.kdmService.setKDMContent(this.sessionToken, blob);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            this.kdmService.setKDMContent(this.sessionToken, blob);
        }
	}	
    
	/**
	 * Deletes the KDM whose short id the StringValue holds; any other value is ignored without a
	 * call.
	 */
	@Override
	public final void register(LabelValue fqdn)
	{
    	if(!(fqdn instanceof StringValue))
    		return;
    	
    	if (this.kdmService == null) 
    	{
    		this.initKdmService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
    	
    	LogManager.logNamed(this.host,"serviceKdmManagement.deleteKDM urn:uuid:"+fqdn.toString());
    	
        try
        {
            // The urn:uuid: prefix removed by listChannels and listDevices is restored here.
            this.kdmService.deleteKDM(this.sessionToken, "urn:uuid:" + fqdn.toString(), null);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            this.kdmService.deleteKDM(this.sessionToken, "urn:uuid:" + fqdn.toString(), null);
        }
	}	

	/**
	 * Returns the content of one KDM, decoded as UTF-8, or null when the handle is not a
	 * StringValue; a null reply raises MessageBase.
	 */
	@Override
	@SneakyThrows
	public final String describeHandle(LabelValue handle)
	{
    	if(!(handle instanceof StringValue))
    		return null;
    	
    	if (this.kdmService == null) 
    	{
    		this.initKdmService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
    	
    	LogManager.logNamed(this.host,"serviceKdmManagement.getKDMContent urn:uuid:"+handle.toString());
    	
    	byte[] ret;
        try
        {
            ret = this.kdmService.getKDMContent(this.sessionToken, "urn:uuid:"+handle.toString(),null);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
            ret = this.kdmService.getKDMContent(this.sessionToken, "urn:uuid:"+handle.toString(),null);
        }

        if (ret == null)
        {
        	throw new MessageBase();
        }

		return new String(ret,"UTF-8");
	}

	/**
	 * Returns the first certificate whose lower-cased title contains the keyword for the requested
	 * level: "mpeg" for LEVEL_1, "jp2k" for LEVEL_2, "sms" for LEVEL_3. It returns null when none
	 * matches or the level is any other value.
	 */
	@SneakyThrows
	public final String getCertificate(int level)
	{
    	if (this.systemInfoService == null) 
    	{
    		this.initSystemInfoService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
    	
    	LogManager.logNamed(this.host,"serviceSystemInformation.getCertificateList ");
        
    	ArrayOfCertificate cl;
        try
        {
    		cl = this.systemInfoService.getCertificateList(this.sessionToken);
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
    		cl = this.systemInfoService.getCertificateList(this.sessionToken);
        }
        
        if (cl == null)
        {
        	throw new MessageBase();
        }
    	
    	
		Iterator<CertificateInfo> it = cl.getCertificate().iterator();
		
		while(it.hasNext())
		{
			CertificateInfo ci = it.next();
			String data = ci.getCert();
			// Lower-casing makes the keyword match ignore case; each certificate must have a
			// title.
			String title = ci.getTitle().toLowerCase();
	            if (title.contains("mpeg") && level == SoapConstants.LEVEL_1)
	                return data;
	            if (title.contains("jp2k") && level == SoapConstants.LEVEL_2)
	                return data;
	            if (title.contains("sms") && level == SoapConstants.LEVEL_3)
	                return data;
		}
		return null;
	}

	/**
	 * Lists the names of the same data and removable volumes that getProjector measures, in server
	 * order.
	 */
	@SneakyThrows
	public final ArrayList<String> nextSequenceBytes()
	{

    	if (this.storageService == null) 
    	{
    		this.initStorageService();
    	}
	    
	    if(this.sessionToken == null)
	    	this.login(username, password);
    	
    	LogManager.logNamed(this.host,"serviceStorageManagement.getStorageList");
        
    	ArrayOfStorage lids;
        try
        {
        	lids = this.storageService.getStorageList((this.sessionToken));
        }
        catch (SOAPFaultException ex)
        {
            if (!this.handleAuthFault(ex))
                throw ex;
        	lids = this.storageService.getStorageList((this.sessionToken));
        }

        if (lids == null)
        {
        	throw new MessageBase();
        }
		List<StorageInfo> partitions = lids.getStorage();
		
		ArrayList<String> res = new ArrayList<String>();
		
		Iterator<StorageInfo> it = partitions.iterator();
		
		while(it.hasNext())
		{
			StorageInfo l = it.next();
	        if ((l.getType().equals(StorageType.DATA) && l.getName().contains("data")) || l.getType().equals(StorageType.REMOVABLE))
			{
				String name = l.getName();
	            res.add(name);
			}
		}

		return res;
		
	}

	
    /**
     * Reports the server software version, or null when it cannot be read, as its state
     * information.
     */
    @Override
    public final fr.ralvedor.tms.serveurs.SortableEntry getStateInfo()
    {
        return this.fetchVersion();
    }
}
