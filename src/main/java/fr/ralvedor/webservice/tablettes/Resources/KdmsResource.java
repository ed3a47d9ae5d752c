/*
 * Serves tablet clients over Restlet with a KDM management endpoint. A GET request carries a
 * "command" query parameter that selects an operation: delete, ingest, receive from a mailbox,
 * list, export, save or remove from the inventory. Other commands report the status of, or cancel,
 * the job that an earlier operation started. A PUT request uploads one KDM file into the KDM
 * folder. Every job is stored in a static map keyed by the caller's token, so a status or cancel
 * call only finds a job after an operation with the same token has registered one. When KDM FTP is
 * configured, the FTP folder and the alternate job types are used instead of the local ones.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.Ostermiller.util.Base64;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.kdm.ImportTask;
import fr.ralvedor.tms.gui.kdm.KdmCollector;
import fr.ralvedor.tms.gui.kdm.KdmDownloader;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.gui.kdm.KdmSuppressionJob;
import fr.ralvedor.tms.gui.kdm.KdmSync;
import fr.ralvedor.tms.gui.kdm.KdmTransferJob;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.modele.persistence.MacroTriggerStore;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.LabelValue;
import fr.ralvedor.tms.serveurs.ScheduleRequest;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.webservice.tablettes.modele.KDMElement;
import fr.ralvedor.webservice.tablettes.modele.ProgressionInfos;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.restlet.Request;
import org.restlet.data.Disposition;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.data.Parameter;
import org.restlet.data.Reference;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Put;
import org.restlet.util.Series;

/**
 * Token checks, JSONP wrapping, database access and user-action logging come from methods that are
 * not declared here (verifierToken, valeurRetour, ajouterCallback, getBDD, logUserAction).
 */
public class KdmsResource extends BaseResource {
	
	/**
	 * The job maps are static, so they are shared by every request and every resource instance.
	 * Each holds at most one job per token, and a new operation with the same token replaces the
	 * previous entry. This map holds local-folder receive jobs.
	 */
	private static Map<String, ImportTask> receiveThreads = Collections.synchronizedMap(new HashMap<String, ImportTask>());
	/**
	 * Receive jobs used instead of ImportTask when KDM FTP is configured.
	 */
	private static Map<String, KdmDownloader> receiveAltThreads = Collections.synchronizedMap(new HashMap<String, KdmDownloader>());
	/**
	 * Delete, ingest, list (local and FTP variants) and export jobs follow the same one-per-token
	 * rule as the receive maps.
	 */
	private static Map<String, KdmSuppressionJob> deleteThreads = Collections.synchronizedMap(new HashMap<String, KdmSuppressionJob>());
	private static Map<String, KdmTransferJob> ingestThreads = Collections.synchronizedMap(new HashMap<String, KdmTransferJob>());
	private static Map<String, KdmCollector> kdmListThreads = Collections.synchronizedMap(new HashMap<String, KdmCollector>());
	private static Map<String, KdmSync> kdmListAltThreads = Collections.synchronizedMap(new HashMap<String, KdmSync>());
	private static Map<String, LogExporter> exportThreads = Collections.synchronizedMap(new HashMap<String, LogExporter>());
	
    /**
     * Dispatches on "command" and answers through valeurRetour with the JSONP callback. Branches
     * that do not return early fall through to the final block, which turns ret and messageErreur
     * into the reply.
     */
    @Get("json")
    public String represent() 
    {
    	// The final block returns messageErreur only when ret is false and the message is
    	// non-empty; otherwise it returns "OK" or "NOK".
    	boolean ret = false;
    	String messageErreur = "";
    	
    	/* récupération des paramètres */
    	Request request = getRequest();
        Reference reference = request.getResourceRef();
        Form form = reference.getQueryAsForm();
        String callback = form.getFirstValue("callback", "");
        String command = form.getFirstValue("command", "");
        String token = form.getFirstValue("token", "");
        
    	// The token is checked before the command is read, so an invalid token gets INVALID_TOKEN
    	// whatever the command is.
    	if(!verifierToken(token)) {
    		return valeurRetour(callback, "INVALID_TOKEN", token);
    	}
    	
    	if("".equals(command)) {
    		return valeurRetour(callback, "NOK", token);
    	}
    	
    	MainTMS main = getMainTMS();
    	if("delete".equals(command))
    	{
    		String kdmId = form.getFirstValue("kdmId", "");
    		if("".equals(kdmId)) {
    			return valeurRetour(callback, "NOK", token);
    		}
    		else {
    			// Ids are separated by semicolons, e.g. "a;b" gives [a, b]. String.split drops
    			// trailing empty strings, so "a;" gives [a], but ";a" gives ["", a].
    			String[] kdmIdTable = kdmId.split(";");
        		ArrayList<String> kdmIdList = new ArrayList<String>();
        		kdmIdList.addAll(Arrays.asList(kdmIdTable));
        		
    			ret = deleteKDM(main, token, kdmIdList);
    			
    			if(!ret) {
    				messageErreur = "ERROR_DELETE";
    			}
    			
    			// ret is recomputed from messageErreur, so it is true only when no error message
    			// was set.
    			ret = "".equals(messageErreur);
    		}
    	}
    	else if("ingest".equals(command))
    	{
    		ArrayList<Salle> screens = main.getRooms();
    		
    		String kdmId = form.getFirstValue("kdmId", "");
    		if("".equals(kdmId)) {
    			return valeurRetour(callback, "NOK", token);
    		}
    		else {
    			String[] kdmIdTable = kdmId.split(";");
    			ArrayList<String> kdmIdList = new ArrayList<String>();
    			kdmIdList.addAll(Arrays.asList(kdmIdTable));
    			
    			// ingestKDM blocks until the transfer job stops reporting progress, so this
    			// request lasts as long as the transfer.
    			ret = ingestKDM(main, token, kdmIdList, screens);
    		}
    	}
    	else if("receive".equals(command))
    	{
    		MacroTriggerStore mailBox = HypervisorDao.loadMailBoxAccount(main.getDatabase());
    		// Receiving only goes ahead when a mailbox account is stored and has both an id and a
    		// name. Otherwise ret stays false and MAILBOX_NOT_CONFIGURED is returned by the final
    		// block.
    		if(mailBox != null && mailBox.hasIdAndName())
    		{
            	String date = form.getFirstValue("date", "");
            	
            	Date lastDate = null;
            	
            	try {
            		// An empty date means no lower bound. A date that fails to parse ends the
            		// request with ERROR_DATE.
            		if(!"".equals(date)) {
                		lastDate = HypervisorDao.parseIsoDateTime(date);
                	}
            	}
            	catch(Exception e) {
            		return valeurRetour(callback, "ERROR_DATE", token);
            	}
            	
        		Calendar calendar = Calendar.getInstance();
        		
        		if(lastDate != null) {
        			calendar.setTime(lastDate);
        		}
        		else {
        			// A null calendar is passed to receiveKDMs when no date was given.
        			calendar = null;
        		}
    			
        		int nbMessageReceived = receiveKDMs(main, token, calendar, mailBox);
    			// The reply is the received count, e.g. "3", rather than OK or NOK.
    			return valeurRetour(callback, ""+nbMessageReceived, token);
    		}
    		else {
    			messageErreur = "MAILBOX_NOT_CONFIGURED";
    		}
    	}
    	else if("getLastConsultationDate".equals(command))
    	{
    		// messageErreur is reused here as the reply: the formatted last interrogation date, or
    		// an empty string when none is stored.
    		Date lastDate = HypervisorDao.loadLastInterrogationDate(main.getDatabase());
    		
    		if(lastDate != null) {
    			messageErreur = HypervisorDao.formatDayHourWithYear(lastDate);
    		}
    		else {
    			messageErreur = "";
    		}
    		
    		return valeurRetour(callback, messageErreur, token);
    	}
    	else if("checkMailbox".equals(command))
    	{
    		MacroTriggerStore mailBox = HypervisorDao.loadMailBoxAccount(main.getDatabase());
    		
    		if(mailBox == null || !mailBox.hasIdAndName()) {
    			messageErreur = "MAILBOX_NOT_CONFIGURED";
    		}
    		
    		ret = "".equals(messageErreur);
    	}
    	else if("getStatusThreadIngest".equals(command))
    	{
    		// The status comes from the ingest job registered for this token by ingestKDM:
    		// RUNNING, NOT_RUNNING or THREAD_NOT_FOUND.
    		if(ingestThreads.containsKey(token)) {
    			KdmTransferJob t = ingestThreads.get(token);
    			if(t != null && t.isRunning()) {
    				return valeurRetour(callback, "RUNNING", token);
    			}
    			else {
    				return valeurRetour(callback, "NOT_RUNNING", token);
    			}
    		}
    		else {
    			return valeurRetour(callback, "THREAD_NOT_FOUND", token);
    		}
    	}
    	else if("getStatusThreadDelete".equals(command))
    	{
    		// Unlike the other status commands, the delete status is read from the job's progress
    		// (isInProgress) rather than from an isRunning flag.
    		if(deleteThreads.containsKey(token)) {
    			KdmSuppressionJob t = deleteThreads.get(token);
    			if(t != null) {
    				t.getProgress();
    				ProgressionInfos progression = t.getProgress();
    				
    				if(progression.isInProgress()) {
    					return valeurRetour(callback, "RUNNING", token);
    				}
    			}
    			return valeurRetour(callback, "NOT_RUNNING", token);
    		}
    		else {
    			return valeurRetour(callback, "THREAD_NOT_FOUND", token);
    		}
    	}
    	else if("cancelDelete".equals(command))
    	{
    		if(!deleteThreads.containsKey(token)) {
    			return valeurRetour(callback, "THREAD_NOT_FOUND", token);
    		}
    		
    		// The cancelled flag is set only while the deletion is in progress. The reply is OK
    		// even when nothing was running.
    		KdmSuppressionJob t = deleteThreads.get(token);
    		if(t != null) {
    			t.getProgress();
    			ProgressionInfos progression = t.getProgress();
    			if(progression.isInProgress()) {
    				t.setCancelled(true);
    			}
    		}
    		
    		ret = true;
    	}
    	else if("getStatusThreadReceive".equals(command))
    	{
    		// The local-folder map is checked first, so if both maps hold a job for this token,
    		// the ImportTask decides the status.
    		if(!receiveThreads.containsKey(token) && !receiveAltThreads.containsKey(token)) {
    			return valeurRetour(callback, "THREAD_NOT_FOUND", token);
    		}
    		
    		if(receiveThreads.containsKey(token)) {
    			ImportTask t = receiveThreads.get(token);
    			if(t != null && t.isRunning()) {
    				return valeurRetour(callback, "RUNNING", token);
    			}
    			else
    			{
    				return valeurRetour(callback, "NOT_RUNNING", token);
    			}
    		}
    		else if(receiveAltThreads.containsKey(token)) {
    			KdmDownloader t = receiveAltThreads.get(token);
    			if(t != null && t.isRunning()) {
    				return valeurRetour(callback, "RUNNING", token);
    			}
    			else
    			{
    				return valeurRetour(callback, "NOT_RUNNING", token);
    			}
    		}
    	}
    	else if("cancelReceive".equals(command))
    	{
    		if(!receiveThreads.containsKey(token) && !receiveAltThreads.containsKey(token)) {
    			return valeurRetour(callback, "THREAD_NOT_FOUND", token);
    		}
    		
    		// At most one job is cancelled: the ImportTask if it is running, otherwise the
    		// KdmDownloader if that one is running.
    		ImportTask t = receiveThreads.get(token);
    		KdmDownloader t2 = receiveAltThreads.get(token);
    		
    		if(t != null && t.isRunning()) {
    			t.cancel(true);
    		}
    		else if(t2 != null && t2.isRunning()) {
    			t2.cancel(true);
    		}
    		
    		ret = true;
    	}
    	else if("getListKDM".equals(command))
    	{
			// With FTP configured, the FTP folder replaces the local KDM folder. It must already
			// exist, or NO_DIRECTORY is returned.
			String folder = ConfigSettings.getKdmFolder();
			
			if(ConfigSettings.isKdmFtpConfigured()) {
				folder = ConfigSettings.getKdmFtpFolder();
			}
				
			File targetFolder = new File(folder);
			if(!targetFolder.exists()) {
				return valeurRetour(callback, "NO_DIRECTORY", token);
			}
			
			if(ConfigSettings.isKdmFtpConfigured()) {
				// In FTP mode a "KDM" folder under the log directory is created if missing. mkdir
				// creates one level only, so it fails when the log directory itself is absent.
				File localRootDirectory = new File(LogManager.getLogDirectory() + File.separator +"KDM");
				if(!localRootDirectory.exists()) {
					if(!localRootDirectory.mkdir()) {
						return valeurRetour(callback, "ERROR_CREATE_DIRECTORY", token);
					}
				}
			}
    		ArrayList<KDMElement> array = getListKDM(main, token, folder);
    		
    		// The TypeToken keeps the element type for Gson's generic serialization.
    		// ajouterCallback returns the raw JSON array, not a status word.
    		Type listType = new TypeToken<ArrayList<KDMElement>>(){}.getType();
			Gson gson = new Gson();
			String json = gson.toJson(array,listType);
			
			return ajouterCallback(callback, json);
    	}
    	else if("getStatusThreadGetKDMList".equals(command))
    	{
    		// Same order as the receive status: the local collector is checked before the FTP sync
    		// job.
    		if(!kdmListThreads.containsKey(token) && !kdmListAltThreads.containsKey(token)) {
    			return valeurRetour(callback, "THREAD_NOT_FOUND", token);
    		}
    		
    		if(kdmListThreads.containsKey(token)) {
    			KdmCollector t = kdmListThreads.get(token);
    			if(t != null && t.isRunning()) {
    				return valeurRetour(callback, "RUNNING", token);
    			}
    			else
    			{
    				return valeurRetour(callback, "NOT_RUNNING", token);
    			}
    		}
    		else if(kdmListAltThreads.containsKey(token)) {
    			KdmSync t = kdmListAltThreads.get(token);
    			if(t != null && t.isRunning()) {
    				return valeurRetour(callback, "RUNNING", token);
    			}
    			else
    			{
    				return valeurRetour(callback, "NOT_RUNNING", token);
    			}
    		}
    	}
    	else if("deleteKDMinventaire".equals(command))
    	{
    		String kdmId = form.getFirstValue("kdmId", "");
    		if("".equals(kdmId)) {
    			return valeurRetour(callback, "NOK", token);
    		}
    		else {
    			
    			String screenId = form.getFirstValue("screenId", "");
    			String libraryId = form.getFirstValue("libraryId", "");
    			
    			ServerTarget target = null;
    			// screenId takes precedence over libraryId. If neither resolves to a target, ret
    			// stays false and the reply is NOK.
    			if(screenId != null && !"".equals(screenId)) {
    				target = main.getSalle(screenId);
    			}
    			else if(libraryId != null && !"".equals(libraryId)) {
    				target = main.findServerConfig(libraryId);
    			}
    			
    			if(target != null) {
    				ScheduleDao.deleteKdm(getBDD(), null, kdmId, target);
    				ret = true;
    			}
    		}
    	}
    	else if("saveKDM".equals(command))
    	{
    		try {
    			String kdmId = form.getFirstValue("kdmId", "");
    			String libraryId = form.getFirstValue("libraryId", "");
    			String numeroSerie = form.getFirstValue("numeroSerie", "");
    			
    			// All three of kdmId, libraryId and numeroSerie are required. path is optional and
    			// defaults to "".
    			if("".equals(kdmId) || "".equals(libraryId) || "".equals(numeroSerie)) {
        			return valeurRetour(callback, "NOK", token);
        		}
    			else {
    				String path = form.getFirstValue("path", "");
    				
    				ServerConfig config = main.findServerConfig(libraryId);
        			 
        			LabelValue kdmLabel = new LabelValue(kdmId);
        			// The stored KDM found by its id supplies the text, validity dates and code.
        			// Only the server, path and serial number come from the request. Any
        			// exception, such as a missing row, is logged and leaves ret false, giving
        			// NOK.
        			ScheduleRequest ks = ScheduleDao.findKdm(getBDD(), kdmLabel);
        			getBDD().saveKdm(config, ks.getData().getText(), kdmId, ks.getStart(), ks.getEnd(), ks.getCode(), path, numeroSerie, false);
        			ret = true;
    			}
    		}
    		catch(Exception e) {
    			LogManager.logWebService("SERVER "+form.getQueryString() + " " + e.getMessage());
    		}
    	}
    	else if("export".equals(command))
        {
    		String kdmId = form.getFirstValue("kdmId", "");
    		String libraryId = form.getFirstValue("libraryId", "");
    		
    		if("".equals(kdmId) || "".equals(libraryId)) {
    			return valeurRetour(callback, "NOK", token);
    		}
    		else {
    			String[] kdmIdTable = kdmId.split(";");
        		ArrayList<String> kdmIdList = new ArrayList<String>();
        		kdmIdList.addAll(Arrays.asList(kdmIdTable));
        		
        		ServerConfig server = main.findServerConfig(libraryId);
        		
        		// exportKDM runs the export before returning, and its progress stays readable
        		// through getStatusThreadExport.
        		exportKDM(main, token, kdmIdList, server);
        		ret = true;
    		}
        }
    	else if("getStatusThreadExport".equals(command))
    	{
    		// With no exporter registered for the token, a progress of (false, 0) is returned as
    		// JSON instead of THREAD_NOT_FOUND.
    		if(!exportThreads.containsKey(token) && !exportThreads.containsKey(token)) {
    			ProgressionInfos progress = new ProgressionInfos(false, 0);
				Gson gson = new Gson();
				String json = gson.toJson(progress, ProgressionInfos.class);
				return ajouterCallback(callback, json);
    		}
    		
    		LogExporter t = exportThreads.get(token);
			// Reports the progress of the most recent exporter stored for this token.
			ProgressionInfos progress = t.getProgression();
			
			Gson gson = new Gson();
			String json = gson.toJson(progress, ProgressionInfos.class);
			return ajouterCallback(callback, json);
    		
    	}
    	else if("getStatusThreadIngest".equals(command))
    	{
    		KdmTransferJob t = null;
    		
    		if(ingestThreads.containsKey(token)) {
    			t = ingestThreads.get(token);
    		}
    		
    		ProgressionInfos progress = null;
    		
    		if(t != null) {
    			progress = t.getProgress();
    		}
    		else {
    			progress = new ProgressionInfos(false, 0);
    		}
    		
			Gson gson = new Gson();
			String json = gson.toJson(progress, ProgressionInfos.class);
			return ajouterCallback(callback, json);
    	}
    	
    	// This is reached by every branch without an early return. For example, checkMailbox with
    	// no mailbox gives ret false and a message, so the reply is MAILBOX_NOT_CONFIGURED.
    	if(!ret && !"".equals(messageErreur)) {
    		return valeurRetour(callback, messageErreur, token);
    	}
    	
		return valeurRetour(callback, (ret ? "OK" : "NOK"), token);
    }

	/**
	 * Uploads one file. The token and the Base64-encoded file name travel as Content-Disposition
	 * parameters. The reply is plain text "OK" or "NOK", and any missing entity, disposition or
	 * valid token gives "NOK".
	 */
	@Put
	public Representation accept(Representation entity) 
	{
		if(entity != null){
			
			Disposition disposition = entity.getDisposition();
		
			String token = "";
			String fileName = "";
			
			// The target folder is chosen the same way as for getListKDM: the FTP folder when
			// configured, else the local KDM folder.
			String dirName = ConfigSettings.getKdmFolder();
			
			if(ConfigSettings.isKdmFtpConfigured()) {
				dirName = ConfigSettings.getKdmFtpFolder();
			}

			if (disposition != null) {
				
				Series<Parameter> parameters = disposition.getParameters();
		        
				/* récupération des paramètres */
	            for (Parameter parameter : parameters) {
	            	if("token".equals(parameter.getName())) {
	            		token = parameter.getValue();
	            	}
	            	else if("fileName".equals(parameter.getName())) {
	            		fileName = Base64.decode(parameter.getValue());
					}
	            }
	            
	            // The token is checked only after the parameters have been read. A missing token
	            // parameter stays "" and goes through the same check.
	            if(!verifierToken(token)) {
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}

				File localDirectory = new File(dirName);
				if (!localDirectory.exists()) {
					// mkdir creates a single level and its result is not checked. A failure shows
					// up later as a failed copy.
					localDirectory.mkdir();
				}

				try {
					/* seul le nom du fichier est gardé, pour rester dans le dossier des KDM */
					String path = localDirectory + File.separator + new File(fileName).getName();
					// For example, a decoded name "a/b/x.xml" becomes "x.xml" inside the target
					// folder.
					File file = new File(path);

					boolean ret = false;

					try {
						InputStream is = entity.getStream();

						if (is != null) {
							FileDownloader fd = new FileDownloader();
							// copyStreamToFile reports success as a boolean. A null stream leaves
							// ret false, so the reply is NOK.
							ret = fd.copyStreamToFile(is, file);
							is.close();
						}
						
						return new StringRepresentation((ret ? "OK" : "NOK"), MediaType.TEXT_PLAIN);
					} catch (Exception e) {
						return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
					}
				} catch (Exception e) {
					LogManager.logWebService("SERVER UPLOAD " + e.getMessage());
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}
				

			} else {
				return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			}
			
		}else {
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}

	}	
	
	/**
	 * Registers the collector under the token before collecting, so that getStatusThreadGetKDMList
	 * can see it while the collection runs. Each KdmEntry found is then converted into a
	 * KDMElement for the JSON reply.
	 */
	public ArrayList<KDMElement> getListKDM(MainTMS main, String token, String folder)
	{
		ArrayList<KDMElement> resultats = new ArrayList<KDMElement>();
		ArrayList<KdmEntry> lstKdm = new ArrayList<KdmEntry>();
		
		if(!ConfigSettings.isKdmFtpConfigured()) 
		{
			if(kdmListThreads.containsKey(token)) {
    			kdmListThreads.get(token);
    		}
    		
			KdmCollector collecteur = new KdmCollector(main, main.getKdmManagerPanel(), folder);
			
			if(kdmListThreads.containsKey(token)) {
				kdmListThreads.remove(token);
    		}
			kdmListThreads.put(token, collecteur);
			
			// The rooms passed here come from getMainTMS(), not from the main parameter.
			lstKdm = collecteur.collect(false, getMainTMS().getRooms());
		}
		else
		{
			if(kdmListAltThreads.containsKey(token)) {
    			kdmListAltThreads.get(token);
    		}
    		
			KdmSync collecteur = new KdmSync(main, main.getKdmManagerPanel());
			
			if(kdmListAltThreads.containsKey(token)) {
				kdmListAltThreads.remove(token);
    		}
			kdmListAltThreads.put(token, collecteur);
			
			lstKdm = collecteur.synchronize(false, folder, getMainTMS().getRooms());			
		}
		
		// Field mapping: the CPL name becomes contentName, isReady becomes contentPresent,
		// isPresent becomes kdmInstalled, and the issuer is stored as the screen serial number.
		for(KdmEntry k : lstKdm)
		{
			KDMElement e = new KDMElement();
			e.setContentName(k.getCplName());
			e.setContentPresent(k.isReady());
			e.setKdmInstalled(k.isPresent());
			e.setKdmStatus(k.getStatus());
			e.setNotValidAfter(k.getExpiration());
			e.setNotValidBefore(k.getValidFrom());
			e.setScreenSerialNumber(k.getIssuer());
			e.setKdmId(k.getUuid());
			e.setCplId(k.getCplUuid());
			
			Salle origin = k.getOrigin();
			// Without an origin room, the screen number and name are left unset on the element.
			if(origin != null)
			{
				e.setScreenNumber(origin.getNumber());
				e.setScreenName(origin.getDisplayLabel());
			}
			
			resultats.add(e);
		}
		
		return resultats;
	}
	
	/**
	 * Imports KDMs from the mailbox, optionally only those since sinceWhen, and returns how many
	 * were received. The folder is ConfigSettings.getKdmFolder() in both modes; only the job type
	 * changes with the FTP setting.
	 */
	public int receiveKDMs(MainTMS main, String token, Calendar sinceWhen, MacroTriggerStore mailbox)
	{
		String folder = ConfigSettings.getKdmFolder();
		
		int nbReceived = 0;
		
		if(!ConfigSettings.isKdmFtpConfigured())
		{
			if(receiveThreads.containsKey(token)) {
    			receiveThreads.get(token);
    		}
			
			ImportTask t = new ImportTask(main);
    		
    		if(receiveThreads.containsKey(token)) {
    			receiveThreads.remove(token);
    		}
    		// The job is registered before the import starts, so getStatusThreadReceive and
    		// cancelReceive can reach it while importFiles runs.
    		receiveThreads.put(token, t);
			
    		nbReceived = t.importFiles(folder, sinceWhen, mailbox);
		}
		else
		{
			if(receiveAltThreads.containsKey(token)) {
    			receiveAltThreads.get(token);
    		}
			
    		KdmDownloader t = new KdmDownloader(main);
    		
    		if(receiveAltThreads.containsKey(token)) {
    			receiveAltThreads.remove(token);
    		}
    		receiveAltThreads.put(token, t);
    		
    		nbReceived = t.download(folder, sinceWhen, mailbox);
		}
		
		String mess = "Receive KDM : "+nbReceived;
		// The received count is logged as a user action under the "KDM" category.
		logUserAction(token, "KDM", mess);
		
		return nbReceived;
	}
	
	/**
	 * Loads every stored KDM row and keeps those whose uuid is in kdmIdList. Ids that match no row
	 * are ignored. The suppression job runs in this call, then each of its messages is logged as a
	 * user action. The method returns true in every case.
	 */
	public boolean deleteKDM(MainTMS main, String token, ArrayList<String> kdmIdList)
	{
		String folder = ConfigSettings.getKdmFolder();
		
		if(ConfigSettings.isKdmFtpConfigured()) {
			folder = ConfigSettings.getKdmFtpFolder();
		}
		
		ArrayList<KdmEntry> lstKdm = ScheduleDao.loadAllRows(main.getDatabase(), main);
		
		ArrayList<KdmEntry> kdmToDelete = new ArrayList<KdmEntry>();
		
		for(KdmEntry k : lstKdm)
		{
			if(kdmIdList.contains(k.getUuid())) {
				kdmToDelete.add(k);
			}
		}
		
		if(deleteThreads.containsKey(token)) {
			deleteThreads.get(token);
		}
		
		KdmSuppressionJob suppressionJob = new KdmSuppressionJob(main);
		
		if(deleteThreads.containsKey(token)) {
			deleteThreads.remove(token);
		}
		// The job is registered before suppressKdms runs, so getStatusThreadDelete and
		// cancelDelete can see it during the deletion.
		deleteThreads.put(token, suppressionJob);
		
		suppressionJob.suppressKdms(kdmToDelete, folder);
		
		/* on met les messages de suppression dans les logs */
    	if(suppressionJob.getMessages() != null)
    	{
    		for(String currentMessage : suppressionJob.getMessages()) {
    			logUserAction(token, "KDM", currentMessage);
    		}
    	}
		
		return true;
	}
	
	/**
	 * Selects the requested KDM rows, starts a transfer job with start(), and polls its progress
	 * until it stops. This request is therefore held for the whole transfer. The method returns
	 * true even when polling throws.
	 */
	public boolean ingestKDM(MainTMS main, String token, ArrayList<String> kdmIdList, ArrayList<Salle> screens)
	{
		ArrayList<KdmEntry> localData = ScheduleDao.loadAllRows(main.getDatabase(), main);
		
		ArrayList<KdmEntry> inventaireData = new ArrayList<KdmEntry>();
		
		for(KdmEntry k : localData)
		{
			if(kdmIdList.contains(k.getUuid())) {
				inventaireData.add(k);
			}
		}
    	
		if(ingestThreads.containsKey(token)) {
			ingestThreads.get(token);
		}
		
		KdmTransferJob transfertJob = new KdmTransferJob(main, main.getKdmManagerPanel(), null, inventaireData);
		// Passes the token and this resource into the job's user context.
		transfertJob.setUserContext(token, this);
		
		if(ingestThreads.containsKey(token)) {
			ingestThreads.remove(token);
		}
		ingestThreads.put(token, transfertJob);
		
		/* lancement du transfert si il n'est pas déjà en cours */
		if(!transfertJob.isRunning())
		{
			transfertJob.start();
		}
		
		try 
		{
        	boolean en_cours = true;
        	while(en_cours)
            {
        		// Polls once per second, so a transfer that lasts ten seconds holds the request
        		// for about ten seconds.
        		Thread.sleep(1000);
        		ProgressionInfos progression = transfertJob.getProgress();
        		en_cours = progression.isInProgress();
            }
		}
		catch (Exception e2) {     		
    		// An exception while sleeping or polling is reported through showError and ends the
    		// wait.
    		HypervisorDao.showError(e2, main);
    	}
		
		return true;
	}
	
	/**
	 * Selects the requested KDM rows and exports them to the given server in this call. The
	 * exporter is stored under the token so getStatusThreadExport can read its progression. Its
	 * messages, if any, are logged as user actions.
	 */
	public void exportKDM(MainTMS main, String token, ArrayList<String> kdmIdList, ServerConfig server)
	{
		ArrayList<KdmEntry> localData = ScheduleDao.loadAllRows(main.getDatabase(), main);
		
		ArrayList<KdmEntry> archiveData = new ArrayList<KdmEntry>();
		
		for(KdmEntry k : localData)
		{
			if(kdmIdList.contains(k.getUuid())) {
				archiveData.add(k);
			}
		}
		
		if(exportThreads.containsKey(token)) {
			exportThreads.get(token);
		}
		
		LogExporter export = new LogExporter(main, server, archiveData);
		
		if(exportThreads.containsKey(token)) {
			exportThreads.remove(token);
		}
		// Registered before exportKdms runs, replacing any earlier exporter for this token.
		exportThreads.put(token, export);
		
		export.exportKdms();
		
		/* on met les messages de transfert dans les logs */
    	if(export.getMessages() != null)
    	{
    		for(String currentMessage : export.getMessages()) {
    			logUserAction(token, "KDM", currentMessage);
    		}
    	}
	}
}
