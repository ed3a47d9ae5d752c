/*
 * Answers JSON or JSONP GET requests about content transfers ("ingests") to screens, libraries and
 * a local directory store. acceptJson checks the token, then branches on the "command" query
 * parameter. List commands build IngestInfos or SplInfoTransfer objects from schedule entries and
 * serialize them with Gson. Transfer commands queue an FXP job, start a TaskLauncher for a stored
 * playlist, or cancel by handle or sequence number. The FTP helpers open a client, probe a
 * directory or file, and quit in a finally block. Failures are logged through queryForLog, so the
 * token never reaches the log.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.google.gson.Gson;

import fr.ralvedor.tms.gui.playlist.ShowPlaylistWriter;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.DirectorySessionStore;
import fr.ralvedor.tms.modele.PlaylistEntry;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.ServerTarget;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.IntegerValue;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TaskLauncher;
import fr.ralvedor.webservice.tablettes.modele.IngestInfos;
import fr.ralvedor.webservice.tablettes.modele.SplInfoTransfer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.restlet.data.Form;
import org.restlet.resource.Get;

/**
 * Restlet resource whose token check, response wrapping, user-action logging and access to the
 * main application and database come from BaseResource. It holds no fields, so each request works
 * only from its query parameters and that shared application state.
 */
public class IngestResource extends BaseResource {

	/**
	 * Branches on "command". Most branches return their own answer. The rest set isOK and fall
	 * through to the shared "OK"/"NOK" reply at the end, as do unknown commands. An exception
	 * caught inside a branch leaves isOK false, so the caller gets "NOK" rather than an error.
	 */
	@Get("json")
 	public String acceptJson(String variant){
		Form form = getRequest().getResourceRef().getQueryAsForm();
		String callback =  form.getFirstValue("callback", "");
		String cmd =  form.getFirstValue("command", "");
		String token =  form.getFirstValue("token", "");
		// The token is checked before the command is even read, so an unauthenticated caller gets
		// INVALID_TOKEN whatever else the query holds.
		boolean ok = verifierToken(token);	
		if(!ok){
			return valeurRetour(callback,"INVALID_TOKEN",token); 
		}
		String returnStatus = "";
		boolean isOK = false;
		String ret = "NOK";
		if("".equals(cmd)){
			return valeurRetour(callback,"NOK",token); 
		}
		if("getInfosIngest".equals(cmd)){
			// Récupèrer un ingest en cours par son ID
			String ingestId = form.getFirstValue("ingestId", "");
			if("".equals(ingestId)){
				return valeurRetour(callback,"NOK",token); 
			}
			IngestInfos ingest = null;
			try {
				// Returns null when the transfer is unknown or incomplete. An exception, for
				// example when there is no transfer panel, is logged and also ends as NOK.
				ingest = getIngestInfos(ingestId);	
			} catch (Exception e) {
				LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
			}
			if(ingest !=null  ){
				String value = new Gson().toJson(ingest, IngestInfos.class);
				return ajouterCallback(callback,value);
			}else{
				return valeurRetour(callback,"NOK",token); 
			}
		}else if("getLocalIngests".equals(cmd)){
			// Récupèrer les ingest en cours sur la centrale
			ArrayList<IngestInfos> listIngests = getLocalIngests(form);
			// Gson is given the full generic Type from the token object, because an ArrayList's
			// runtime class carries no element type and the elements could not otherwise be
			// described.
			Type collectionType = new IngestInfosListToken(this).getType();
			String result = new Gson().toJson(listIngests, collectionType);
			return ajouterCallback(callback,result);
		}else if("getLibrariesIngests".equals(cmd)){
			HashMap<String, ArrayList<IngestInfos>> result = getLibrariesIngests(form);
			Type collectionType = new IngestInfosMapToken(this).getType();
			String resp = new Gson().toJson(result, collectionType);
			return ajouterCallback(callback,resp);
		}else if("getScreensIngests".equals(cmd)){
			HashMap<String, ArrayList<IngestInfos>> result = getScreensIngests(form);
			// Keys are room names, as built by getScreensIngests.
			Type collectionType = new IngestInfosGroupMapToken(this).getType();
			String resp = new Gson().toJson(result, collectionType);
			return ajouterCallback(callback,resp);
		}else if("ingestFXP".equals(cmd)){
			// ingestFXP
			ServerTarget src = null;
			String sourceScreenId = form.getFirstValue("sourceScreenId", "");
			String sourceLibraryId = form.getFirstValue("sourceLibraryId", "");
			// A screen id takes precedence over a library id. When neither is given, src stays
			// null and the request answers NOK below.
			if(!"".equals(sourceScreenId)){
				src = getMainTMS().getSalle(sourceScreenId);
			}else if(!"".equals(sourceLibraryId)){
				src = getMainTMS().findServerConfig(sourceLibraryId);
			}
			ServerTarget dest = null;
			String destScreenId = form.getFirstValue("destScreenId", "");
			String destLibraryId = form.getFirstValue("destLibraryId", "");
			if(!"".equals(destScreenId)){
				dest = getMainTMS().getSalle(destScreenId);
			}else if(!"".equals(destLibraryId)){
				dest = getMainTMS().findServerConfig(destLibraryId);
				// When the id matches no server config, the configs' getName2 values are compared
				// with it instead. The loop does not break, so the last config with that name
				// wins.
				if(dest==null){
					ArrayList<ServerConfig> listLibraries = getMainTMS().getServerConfigs();
					for (ServerConfig libr : listLibraries) {
						if(destLibraryId.equals(libr.getName2())){
							dest = libr;
						}
					}
				}
			}
			if(dest==null || src ==null){
				return valeurRetour(callback,"NOK",token); 
			}
			try {
				String cplPath =  form.getFirstValue("cplPath", "");
				String destDirectoryName =  form.getFirstValue("destDirectoryName", "");			
			    String begin =  form.getFirstValue("beginDate", "");
			    String idCPL =  form.getFirstValue("idCPL", "");
				// 'Z' is quoted, so it is matched as a literal character and not read as a zone.
				// The text is therefore interpreted in the formatter's default time zone. An empty
				// or malformed beginDate makes parse throw; the catch logs it and the request ends
				// as NOK.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				java.util.Date date;
				date = formatter.parse(begin);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// The response status is the string form of the value returned by queueTransfer.
				// The user action is logged only after queuing returned without throwing.
				BaseValue res = getMainTMS().getTransfertPanel().queueTransfer(src, dest, destDirectoryName, cplPath,new EncodedText(idCPL),calendar);
				logUserAction(token, "Transfer", "Transfer FXP CPL "+idCPL+" from "+src.getLabel()+" to "+dest.getLabel()+" at "+begin);
				isOK = true;
				return valeurRetour(callback,res.getValue().toString(),token); 
			} catch (Exception e) {
				LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
			}		
		}else if("cancelIngestFXP".equals(cmd)){
			try {
				String screenId = form.getFirstValue("screenId", "");
				String libraryId = form.getFirstValue("libraryId", "");
				String ingestId = form.getFirstValue("ingestId", "");
				if("".equals(ingestId)){
					return valeurRetour(callback,"NOK",token); 
				}
				// The branch is chosen by whether the transfer panel exists, not by the shape of
				// ingestId. With a panel, ingestId is compared with job handles. Without one, it
				// must be an integer sequence number; a non-numeric value throws
				// NumberFormatException and ends as NOK.
				if(getMainTMS().getTransfertPanel()!=null){
					ScheduledJob job = null;
					ArrayList<ScheduledJob> listJobs = getMainTMS().getTransfertPanel().getPendingTransfers();
					// The job is looked up before removal so its details can still be logged
					// afterwards. Removal is attempted by id even when no job matched, but logging
					// needs both a successful removal and a found job.
					for (ScheduledJob item : listJobs) {
						if(item.getHandle().toString().equals(ingestId)){
							job = item;
							break;
						}
					}
					// ingestId est le handle retourné lorsqu'on a demandé le transfert CPL
					boolean result = getMainTMS().getTransfertPanel().removeTransferById(ingestId);
					isOK = result;
					if(result && job!=null){
						logUserAction(token, "Transfer", "Cancel ingest CPL "+job.getSlotPayload().toString()+" from "+job.getKey()+" to "+job.getDisplayName());
					}
				}else{
					// ingestId est le sequenceNumber retourné par le getLocalIngest ou getLibraryIngest
					IntegerValue ingestNumber = new IntegerValue(Integer.parseInt(ingestId));
					// Screen id takes precedence, then library id, then the local directory store.
					// Each path follows the same order: read the entry for the sequence number,
					// wrap it in a ScheduledJob, close the session, then set busy to the negation
					// of confirmTransfers on that job.
					if(!"".equals(screenId)){
						Salle screen = getMainTMS().getSalle(screenId);
						Database bdd = getBDD();
						getMainTMS().getTransfertPanel();
						// The entry is read before closeSession, so its payload, description and
						// reference are still available for the log line below.
						ScheduleEntry entry = screen.getStatus(bdd,ingestNumber);
						ScheduledJob job = new ScheduledJob(getMainTMS(), entry, screen);	
						screen.closeSession(ingestNumber);
						getMainTMS().setBusy(!getMainTMS().confirmTransfers(job));
						logUserAction(token, "Transfer", "Cancel ingest CPL "+entry.getPayload().toString()+" from "+entry.getDescription()+" to "+entry.getReference());
						isOK = true;
					}else if(!"".equals(libraryId)){
						ServerConfig library = getMainTMS().findServerConfig(libraryId);
						// Same name fallback as for FXP destinations: the last config whose
						// getName2 equals libraryId is used.
						if(library==null){
							ArrayList<ServerConfig> listLibraries = getMainTMS().getServerConfigs();
							for (ServerConfig libr : listLibraries) {
								if(libraryId.equals(libr.getName2())){
									library = libr;
								}
							}
						}
						Database bdd = getBDD();
						getMainTMS().getTransfertPanel();
						ScheduleEntry entry = library.getStatus(bdd,ingestNumber);
						ScheduledJob job = new ScheduledJob(getMainTMS(), entry, library);	
						library.closeSession(ingestNumber);
						getMainTMS().setBusy(!getMainTMS().confirmTransfers(job));
						logUserAction(token, "Transfer", "Cancel ingest CPL "+entry.getPayload().toString()+" from "+entry.getDescription()+" to "+entry.getReference());
						isOK = true;
					}else{
						DirectorySessionStore store = getMainTMS().getFolderDestination();
						// Without a screen id, a library id or a local store, nothing can be
						// cancelled, so the request answers NOK.
						if(store == null){
							return valeurRetour(callback,"NOK",token); 
						}
						Database bdd = getBDD();
						getMainTMS().getTransfertPanel();
						ScheduleEntry entry = store.getStatus(bdd,ingestNumber);
						ScheduledJob job = new ScheduledJob(getMainTMS(), entry, store);	
						store.closeSession(ingestNumber);
						getMainTMS().setBusy(!getMainTMS().confirmTransfers(job));
						logUserAction(token, "Transfer", "Cancel ingest CPL "+entry.getPayload().toString()+" from "+entry.getDescription()+" to "+entry.getReference());
						isOK = true;
					}
				}
			} catch (Exception e) {
				LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
			}		
		}else if("isDirectoryFXPexist".equals(cmd)){
			try {
				boolean result = false;
				ServerTarget server = null;
				String screenId = form.getFirstValue("screenId", "");
				String libraryId = form.getFirstValue("libraryId", "");
				String path = form.getFirstValue("path", "");
				String directoryName = form.getFirstValue("directoryName", "");
				// directoryName is required and path is optional. An empty path makes the probe
				// change into directoryName relative to the login directory.
				if("".equals(directoryName)){
					return valeurRetour(callback,"NOK",token); 
				}
				if(!"".equals(screenId)){
					server = getMainTMS().getSalle(screenId);
				}else if(!"".equals(libraryId)){
					server = getMainTMS().findServerConfig(libraryId);
					// Falls back to matching getName2 when no config has this id; the last match
					// wins.
					if(server==null){
						ArrayList<ServerConfig> listLib = getMainTMS().getServerConfigs();
						for (ServerConfig lib : listLib) {
							if(libraryId.equals(lib.getName2())){
								server = lib;
							}
						}
					}
				}
				if(server==null){
					return valeurRetour(callback,"NOK",token); 
				}
				// True only when the FTP server accepts a change into the directory. Connection or
				// login failures come back as false, not as exceptions.
				result = isDirectoryFXPexist( form, server,  path,  directoryName);
				if(result){
					return valeurRetour(callback,"OK",token); 
				}
				return valeurRetour(callback,"NOK",token); 
			} catch (Exception e) {
				LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
			}	
		}else if("isFileExist".equals(cmd)){
			try {
				boolean result = false;
				ServerConfig library = null;
				String libraryId = form.getFirstValue("libraryId", "");
				// The parameter is read as "FileName" with a capital F, and the name must match
				// exactly.
				String fileName = form.getFirstValue("FileName", "");
				if("".equals(fileName)){
					return valeurRetour(callback,"NOK",token); 
				}
				// Libraries only: the id is tried first, then the getName2 values, keeping the
				// last match.
				library = getMainTMS().findServerConfig(libraryId);
				if(library==null){
					ArrayList<ServerConfig> listLib = getMainTMS().getServerConfigs();
					for (ServerConfig lib : listLib) {
						if(libraryId.equals(lib.getName2())){
							library = lib;
						}
					}
				}
				if(library==null){
					return valeurRetour(callback,"NOK",token); 
				}
				result = isFileExist(form, library, fileName);
				if(result){
					return valeurRetour(callback,"OK",token); 
				}
				return valeurRetour(callback,"NOK",token); 
			} catch (Exception e) {
				LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
			}	
		}else if("isSourceUp".equals(cmd)){
			try {
				boolean result = false;
				ServerTarget server = null;
				String screenId = form.getFirstValue("screenId", "");
				String libraryId = form.getFirstValue("libraryId", "");
				// Screens are probed through their server's hasSlot and libraries through
				// testConnection. When neither id is given, server stays null and result false, so
				// the check below answers NOK.
				if(!"".equals(screenId)){
					server = getMainTMS().getSalle(screenId);
					result = ((Salle) server).getServer().hasSlot(2000);
				}else if(!"".equals(libraryId)){
					server = getMainTMS().findServerConfig(libraryId);
					if(server==null){
						ArrayList<ServerConfig> listLib = getMainTMS().getServerConfigs();
						for (ServerConfig lib : listLib) {
							if(libraryId.equals(lib.getName2())){
								server = lib;
							}
						}
					}
					result = ((ServerConfig) server).testConnection(21,2000);
				}
				if(server==null){
					return valeurRetour(callback,"NOK",token); 
				}
				if(result){
					return valeurRetour(callback,"OK",token); 
				}
				return valeurRetour(callback,"NOK",token); 
			} catch (Exception e) {
				LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
			}	
		}else if("ingestSPLlibrary".equals(cmd)){
			try {
				ServerConfig library = null;
				String libraryId = form.getFirstValue("libraryId", "");
				String fileName = form.getFirstValue("FileName", "");
				// FileName names the stored playlist to load. It is also passed to TaskLauncher
				// with the XML rebuilt from that playlist.
				if("".equals(fileName)){
					return valeurRetour(callback,"NOK",token); 
				}
				library = getMainTMS().findServerConfig(libraryId);
				if(library==null){
					ArrayList<ServerConfig> listLib = getMainTMS().getServerConfigs();
					for (ServerConfig lib : listLib) {
						if(libraryId.equals(lib.getName2())){
							library = lib;
						}
					}
				}
				if(library==null){
					return valeurRetour(callback,"NOK",token); 
				}
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				Calendar calendar = null;
				// An unparsable date returns ERROR_DATE at once, unlike ingestFXP, where a bad
				// date ends as a generic NOK.
				String dateBegin = form.getFirstValue("dateBegin",""); // format yyyy-MM-dd'T'HH:mm:ss'Z'
				if(!"".equals(dateBegin)){// Sinon démarrer immediatement
					Date date;
					try {
						date = formatter.parse(dateBegin);
					} catch (Exception e) {
						LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
						return valeurRetour(callback,"ERROR_DATE",token); 
					}
					calendar = Calendar.getInstance();
					calendar.setTime(date);
				}
				// Boolean.parseBoolean yields true only for "true" in any letter case. Missing or
				// other values, such as "1" or "yes", give false.
				boolean transferContent = Boolean.parseBoolean(form.getFirstValue("transferContent",""));	
				boolean overWrite = Boolean.parseBoolean(form.getFirstValue("overwriteContent",""));	
				boolean transferKDM = Boolean.parseBoolean(form.getFirstValue("transferKDM",""));	
				// The playlist is loaded from the database and serialized again as XML. That XML,
				// the library, the optional start time and the three flags are handed to
				// TaskLauncher. OK here means the task was built and started without an exception.
				ShowInfo2 spl = getBDD().loadPlaylist(fileName);
				String content = ShowPlaylistWriter.buildShowXml(spl,fileName,spl.getFormat(), spl.isFlagged(),null);
				TaskLauncher task = new TaskLauncher(getMainTMS(), getMainTMS().getTransfertPanel(), null, library, fileName, content, transferContent, calendar, false, overWrite, transferKDM, false);
				task.start();
				logUserAction(token, "Transfer", "Transfer SPL "+spl.getTitle()+" to library "+library.getLabel());
				isOK = true;
			} catch (Exception e) {
				LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
			}	
		}else if("getInfosIngestCentralized".equals(cmd)){
			// Récupèrer le résultat des CPL ingérés
			boolean isCentraliseIngest = true; 
			// A null result means the listing could not be produced and answers NOK. An empty list
			// is still serialized as an empty JSON array.
			ArrayList<PlaylistEntry> listIngestEntry = PlaylistDao.listTransfers(getBDD(), isCentraliseIngest);
			if(listIngestEntry!=null){
				ArrayList<SplInfoTransfer> listIngest = new ArrayList <SplInfoTransfer>();
				for (PlaylistEntry playlistEntry : listIngestEntry) {
					SplInfoTransfer transfert = new SplInfoTransfer(playlistEntry);
					listIngest.add(transfert);			
				}
				Type collectionType = new SplInfoTransferListToken(this).getType();
				String result = new Gson().toJson(listIngest, collectionType);
				return ajouterCallback(callback,result); 
			}else{
				return valeurRetour(callback,"NOK",token); 
			}
		}else if("deleteIngestCentralized".equals(cmd)){
			// Access à l'id du transfert en base
			String id = form.getFirstValue("id", "");
			// The id is the database identifier of the transfer record, passed to deleteTransfert
			// as text. The branch then falls through to the shared OK reply.
			if("".equals(id)){
				return valeurRetour(callback,"NOK",token); 
			}
			getBDD().deleteTransfert(id);
			isOK = true;
		}
		if(!isOK && !"".equals(returnStatus)){
			return valeurRetour(callback,returnStatus,token);
		}
		// Reached by unknown commands and by branches that did not return themselves; only a
		// branch that set isOK turns the answer into "OK".
		ret = isOK?"OK" : "NOK";
		return valeurRetour(callback,ret,token);
	}

	/**
	 * Connects to the server's alternate host on the client's default port and logs in with the
	 * server's credentials. It then tries to change into path/directoryName; with path "films" and
	 * directoryName "X" the target is "films/X". A successful change means the directory exists,
	 * and cdup steps back up.
	 */
	public boolean isDirectoryFXPexist(Form form, ServerTarget server, String path,
			String directoryName) {
		boolean result = false;
		FTPClient client = null;
		try {
			client = new FTPClient();
			client.setRemoteHost(server.getAltHost());	
			client.connect();
			client.login(server.getUsername(), server.getPassword());
			try {
				if(!"".equals(path)) {
					client.chdir(path+"/"+directoryName);	
				}else {
					client.chdir(directoryName);			
				}
				client.cdup();
				result = true;
			} catch (Exception e) {}
		} catch (Exception e) {
			LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
		} finally {
			// quit runs whenever a client was created, even after a failed connect or login. Its
			// own errors are ignored so they cannot replace the result.
			if(client != null) {
				try { client.quit(); } catch (Exception e) {}
			}
		}
		return result;
	}

	/**
	 * Builds a map from each room's getName2 to the ingest progress entries returned by
	 * collectProgress. Rooms with the same name overwrite each other in the map.
	 */
	public HashMap<String, ArrayList<IngestInfos>>  getScreensIngests(Form form) {
		HashMap<String, ArrayList<IngestInfos>> result = new HashMap<String, ArrayList<IngestInfos>>();
		try {
			ArrayList<Salle> listSalles = getMainTMS().getRooms();
			for (Salle salle : listSalles) {
				ArrayList<ScheduleEntry> liste = salle.collectProgress(getBDD());
				ArrayList<IngestInfos> splListe = new ArrayList <IngestInfos>();						
				
				for (ScheduleEntry scheduleEntry : liste) {
					int value = 0;
					String code = "";
					// Without details, the status rank defaults to 0 and the status name to "".
					if(scheduleEntry.getDetails() != null) {
						value = scheduleEntry.getDetails().getRank();
						code =  scheduleEntry.getDetails().getName();
					}
					IntegerValue seqNumber = null;
					// Only entries owned by an IntegerValue are reported, because that integer
					// becomes the ingest id a client later sends to cancelIngestFXP as a sequence
					// number.
					if(scheduleEntry.getOwner() instanceof IntegerValue) {
						seqNumber = (IntegerValue) scheduleEntry.getOwner();
					}
					if(seqNumber != null) {
						IngestInfos spl = new IngestInfos(seqNumber.getInteger()+"",scheduleEntry.isActive(), (byte)scheduleEntry.getTypeCode(),(byte)scheduleEntry.getCategory() ,scheduleEntry.getTitle(),scheduleEntry.getRank(), scheduleEntry.getSortOrder(), scheduleEntry.isEnabled(), value, code);
						spl.setSize(scheduleEntry.getStamp()); // taille
						spl.setName(scheduleEntry.getCaption()); // nom du full dci 
						spl.setSrcName(scheduleEntry.getDescription()); // titre du film
						spl.setBegin(scheduleEntry.getExpiry()); // Calendar date de validité (date de la séance)
						spl.setCplId(scheduleEntry.getPayload().getText());
						spl.setProgressMessage(scheduleEntry.getUserNote());
						splListe.add(spl);
					}
				}
				// A room with no qualifying entries still appears in the map with an empty list.
				result.put(salle.getName2(), splListe);
			}
		} catch (Exception e) {
			// An exception stops the loop, and the rooms already added are still returned.
			LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
		}
		return result;
	}

	/**
	 * Library counterpart of getScreensIngests: entries come from listStatuses and the map is
	 * keyed by each config's getName2.
	 */
	public HashMap<String, ArrayList<IngestInfos>> getLibrariesIngests(Form form) {
		HashMap<String, ArrayList<IngestInfos>> result = new HashMap<String, ArrayList<IngestInfos>>();
		try {
			ArrayList<ServerConfig> listLibrary  =  (ArrayList<ServerConfig>) getMainTMS().getServerConfigs().clone();
			ArrayList<ServerConfig> servs = getMainTMS().getServerConfigs();
			if(servs!=null) {
				listLibrary.addAll(servs);
			}
			for (ServerConfig server : listLibrary) {
				ArrayList<ScheduleEntry> liste = server.listStatuses(getBDD());
				ArrayList<IngestInfos> splListe = new ArrayList <IngestInfos>();						
				
				for (ScheduleEntry scheduleEntry : liste) {
					int value = 0;
					String code = "";
					if(scheduleEntry.getDetails() != null) {
						value = scheduleEntry.getDetails().getRank();
						code =  scheduleEntry.getDetails().getName();
					}
					IntegerValue seqNumber = null;
					if(scheduleEntry.getOwner() instanceof IntegerValue) {
						seqNumber = (IntegerValue) scheduleEntry.getOwner();
					}
					if(seqNumber != null) {
						IngestInfos spl = new IngestInfos(seqNumber.getInteger()+"",scheduleEntry.isActive(), (byte)scheduleEntry.getTypeCode(),(byte)scheduleEntry.getCategory() ,scheduleEntry.getTitle(),scheduleEntry.getRank(), scheduleEntry.getSortOrder(), scheduleEntry.isEnabled(), value, code);
						spl.setSize(scheduleEntry.getStamp()); // taille
						spl.setName(scheduleEntry.getCaption()); // nom du full dci 
						spl.setSrcName(scheduleEntry.getDescription()); // titre du film
						spl.setBegin(scheduleEntry.getExpiry()); // Calendar date de validité (date de la séance)
						spl.setCplId(scheduleEntry.getPayload().getText());
						spl.setProgressMessage(scheduleEntry.getUserNote());
						splListe.add(spl);
					}
				}
				result.put(server.getName2(), splListe);
			}
		} catch (Exception e) {
			LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
		}
		return result;
	}

	/**
	 * Returns the local directory store's playlist entries as a flat list. When no store is
	 * configured, the list is empty.
	 */
	public ArrayList<IngestInfos> getLocalIngests(Form form) {
		ArrayList<IngestInfos> regroupResult = new ArrayList <IngestInfos>();
		try {
			DirectorySessionStore store = getMainTMS().getFolderDestination();
			if(store!=null) {
				ArrayList<ScheduleEntry> liste = store.listPlaylists(getBDD());
				for (ScheduleEntry scheduleEntry : liste) {
					int value = 0;
					String code = "";
					if(scheduleEntry.getDetails() != null) {
						value = scheduleEntry.getDetails().getRank();
						code =  scheduleEntry.getDetails().getName();
					}
					// Unlike the screen and library listings, the owner is cast without a type
					// check. A non-integer owner throws ClassCastException, which the catch below
					// logs, and the entries collected so far are returned.
					IntegerValue seqNumber = (IntegerValue) scheduleEntry.getOwner();
					if(seqNumber != null) {
						IngestInfos spl = new IngestInfos(seqNumber.getInteger()+"",scheduleEntry.isActive(), (byte)scheduleEntry.getTypeCode(),(byte)scheduleEntry.getCategory() ,scheduleEntry.getTitle(),scheduleEntry.getRank(), scheduleEntry.getSortOrder(), scheduleEntry.isEnabled(), value, code);
						spl.setSize(scheduleEntry.getStamp()); // taille
						spl.setName(scheduleEntry.getCaption()); // nom du full dci 
						spl.setSrcName(scheduleEntry.getDescription()); // titre du film
						spl.setBegin(scheduleEntry.getExpiry()); // Calendar date de validité (date de la séance)
						// The payload is null-checked only here, so an entry without one is still
						// listed, just without a CPL id.
						if(scheduleEntry.getPayload()!=null) {
							spl.setCplId(scheduleEntry.getPayload().getText());
						}
						spl.setProgressMessage(scheduleEntry.getUserNote());
						regroupResult.add(spl);
					}
				}
			}
		} catch (Exception e) {
			LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
		}
		return regroupResult;
	}
	
	
	/**
	 * Builds the status of one queued transfer found by its handle. It needs a job, a result and
	 * an expiry on that result, or it returns null. The active flag is true only when the status
	 * rank is 1, and the status name doubles as the progress message. A missing transfer panel
	 * throws, which the caller turns into NOK.
	 */
	private IngestInfos getIngestInfos(String ingestId) {
		ScheduledJob job = null;
		job = getMainTMS().getTransfertPanel().findTransfer(ingestId);
		if(job!=null && job.getResult()!=null && job.getResult().getExpiry()!=null){
			int value = 0;
			String code = "";
			if(job.getStatus() != null) {
				value = job.getStatus().getRank();
				code =  job.getStatus().getName();
			}
			IngestInfos spl = new IngestInfos(job.getHandle().toString(),value==1,(byte)job.getResult().getTypeCode(),(byte)job.getResult().getCategory() ,job.getLabel(),job.getResult().getRank(), job.getResult().getSortOrder(), false, value, code);
			spl.setSize(job.getSequence()); // taille
			spl.setName(job.getLabel()); // nom du full dci 
			spl.setSrcName(job.getKey()); // titre du film
			spl.setBegin(job.getDate()); // Calendar date de validité (date de la séance)
			spl.setCplId(job.getSlotPayload().getText());
			spl.setProgressMessage(code);
			spl.setDestination(job.getDisplayName());
			return spl;
		}
		return null;
	}

	/**
	 * Connects to the server's main host on port 21 in binary mode. It changes into the home path
	 * when one is set, then lists fileName there. The file counts as present when the listing has
	 * at least one entry. Any failure is logged and yields false.
	 */
	public boolean isFileExist(Form form, ServerTarget server, String fileName) {
		boolean result = false;
		FTPClient client = null;
		try {
			client = new FTPClient();
			client.setRemoteHost(server.getHost());
			client.setRemotePort(21);
			client.connect();
			client.login(server.getUsername(), server.getPassword());
			client.setType(FTPTransferType.BINARY);
			String homePath = server.getHomePath();
			if(homePath != null && !"".equals(homePath)){
				client.chdir(homePath);		
			}
			result = client.dir(fileName).length > 0;
		} catch (Exception e) {
			LogManager.logError("SERVER "+queryForLog(form)+" "+e.getMessage()); 
		} finally {
			if(client != null) {
				try { client.quit(); } catch (Exception e) {}
			}
		}
		return result;
	}

	// Query string without the authentication token, for logging
	private static String queryForLog(Form form) {
		// A new Form is built from the query string, so removing "token" leaves the request's own
		// Form unchanged. For "command=x&token=t" the logged text is "command=x".
		Form copy = new Form(form.getQueryString());
		copy.removeAll("token");
		return copy.getQueryString();
	}
	
}
