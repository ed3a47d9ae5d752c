/*
 * Answers tablet client commands about cinema log data, distributor contributions per CPL, and
 * background log retrieval and sending. The GET handler reads callback, command and token from the
 * query string, rejects bad tokens, then branches on the command to database or model calls. Data
 * answers go out as Gson JSON through ajouterCallback, and status answers as strings through
 * valeurRetour. Retrieve and send tasks are started here and stored per token in static maps
 * guarded by synchronized blocks, so later status and cancel commands with the same token find
 * them. The POST handler parses a form body and saves contribution data, answering in plain text.
 * Dates travel as "yyyy-MM-dd'T'HH:mm:ss'Z'" strings, where the Z is a quoted literal, so
 * SimpleDateFormat parses and formats them in the JVM default time zone.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.tms.modele.ContributionData;
import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.modele.ItemDetails;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.LogExporter;
import fr.ralvedor.tms.gui.dialogs2.LogReportSender;
import fr.ralvedor.tms.gui.dialogs2.LogRetriever;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.webservice.tablettes.modele.CPLcontributionsInfos;
import fr.ralvedor.webservice.tablettes.modele.DataLog;
import fr.ralvedor.webservice.tablettes.modele.Distributor;
import fr.ralvedor.webservice.tablettes.modele.RetrieveLogsInfos;
import fr.ralvedor.webservice.tablettes.modele.WeekInfos;
import fr.ralvedor.database.HypervisorDao;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

public class LogResource extends BaseResource {

	/**
	 * Static, so every instance of this class shares it. It maps a client token to the last
	 * LogRetriever started for it, with at most one entry per token. Every access below is inside
	 * synchronized (retrieveLogTasks).
	 */
	private static HashMap<String, LogRetriever> retrieveLogTasks = new HashMap<String, LogRetriever>();
	/**
	 * Same per-token scheme as retrieveLogTasks, for LogReportSender tasks started by sendLog and
	 * looked up by cancelSendLog.
	 */
	private static HashMap<String, LogReportSender> sendLogTasks = new HashMap<String, LogReportSender>();

	/**
	 * Branches that return early answer directly. All other branches fall through to the final
	 * check, where a non-empty chaineRetour is returned and anything else becomes "NOK". That
	 * covers unknown commands, caught exceptions and lookups that find nothing.
	 */
	@Get("json")
	public String acceptJson( String data_str) {
		Form form_c = this.getRequest().getResourceRef().getQueryAsForm();
		String callback_s = form_c.getFirstValue("callback", "");
		String command_str = form_c.getFirstValue("command", "");
		String token = form_c.getFirstValue("token", "");
		// The token is checked before the command, so a bad token gets INVALID_TOKEN even when the
		// command is empty or unknown.
		if (!verifierToken(token)) {
			return valeurRetour(callback_s, "INVALID_TOKEN", token);
		}
		if ("".equals(command_str)) {
			return valeurRetour(callback_s,"NOK",token);
		}
		boolean erreur = false;
		String chaineRetour = "";
		if ("getCPLcontributionInfos".equals(command_str)) {
			String cplId_str = form_c.getFirstValue("cplId", "");
			if ("".equals(cplId_str)) {
				return valeurRetour(callback_s,"NOK",token);
			}

			// The raw cplId is wrapped in EncodedText before the lookup. A null result from
			// getCplRelease becomes "NOK".
			EncodedText cplId_et = new EncodedText(cplId_str); 
			ContributionData contributionData = HypervisorDao.getCplRelease(getBDD(), cplId_et);
			if (contributionData == null) {
				return valeurRetour(callback_s, "NOK", token);
			} else {
				Distributor2 d = contributionData.getDistributor();
				// A contribution without a distributor keeps dis null, and Gson leaves null fields
				// out of its JSON by default.
				Distributor dis = null;
				if (d != null) {
					dis = new Distributor(d.getId(),d.getName(),d.isUnique(),d.getAmount());
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				// A null release date stays null here rather than being formatted.
				String cplReleaseStr = null;
				if (contributionData.getDate() != null) {
					cplReleaseStr = sdf.format(contributionData.getDate());
				}
				CPLcontributionsInfos infos = new CPLcontributionsInfos(cplReleaseStr,dis,contributionData.isSpecificAmounts(), contributionData.isUniqueContribution(), contributionData.getAmount()); 
				Gson gson = new Gson();
				return ajouterCallback(callback_s, gson.toJson(infos,CPLcontributionsInfos.class));
			}          
		} else if ("getCPLcontributionOrDistributorData".equals(command_str)) {
			try
			{
				String cplId_str = form_c.getFirstValue("cplId", "");
				String distributorId_str = form_c.getFirstValue("distributorId", "");
				// At least one of cplId or distributorId is required. Whichever one is absent is
				// passed to getContributions as null.
				if (("".equals(cplId_str)) && ("".equals(distributorId_str))) {
					return valeurRetour(callback_s,"NOK",token);
				}
				EncodedText cplId_et = null;
				if (!"".equals(cplId_str)) {
					cplId_et = new EncodedText(cplId_str);
				}
				Distributor2 d = null;
				if (!"".equals(distributorId_str)) {
					d = new Distributor2(Integer.parseInt(distributorId_str),"",true,0.0); //le distributeur ID suffit
				}

				// Each row must hold an Integer at index 0 and a Double at index 1. A row like [3,
				// 12.5] becomes WeekInfos(3, 12.5). A row of any other shape throws, and the whole
				// command ends in the catch with "NOK".
				Vector<Vector> data = HypervisorDao.getContributions(getBDD(), cplId_et, d);
				Vector<WeekInfos> infos = new Vector<WeekInfos>();
				for (Vector data_l : data) {
					int nbWeeks_i = ((Integer)data_l.get(0)).intValue();
					double gbSize_f = ((Double)data_l.get(1)).doubleValue();
					infos.add(new WeekInfos(nbWeeks_i,gbSize_f));
				}
				// Gson is given the collection type from WeekInfosVectorToken2, because the
				// element type of the Vector is not known at runtime.
				java.lang.reflect.Type collectionType = new WeekInfosVectorToken2(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback_s, gson.toJson(infos,collectionType));
			}
			catch(Exception e)
			{
				// The query string and the exception message are logged, chaineRetour stays empty,
				// and the client receives "NOK".
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		} else if ("getLogs".equals(command_str)) {
			try
			{
				String cplId_str = form_c.getFirstValue("cplId", "");
				String dateDebut_str = form_c.getFirstValue("dateBegin", "");
				String dateFin_str = form_c.getFirstValue("dateEnd", "");
				// Unlike the other parameters, screenId defaults to null, so loadLogs receives
				// null rather than "" when the client omits it.
				String screenId = form_c.getFirstValue("screenId", null);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				Date dateDebut = null;
				// Missing or blank dates stay null and reach loadLogs that way. A date that does
				// not match the pattern makes parse throw, which ends the command with "NOK".
				if ((dateDebut_str != null) && (!"".equals(dateDebut_str))) {
					dateDebut = sdf.parse(dateDebut_str);
				}
				Date dateFin = null;
				if ((dateFin_str != null) && (!"".equals(dateFin_str))) {
					dateFin = sdf.parse(dateFin_str);
				}

				Vector<Vector> data = getBDD().loadLogs(cplId_str, dateDebut, dateFin,screenId);
				Vector<DataLog> logs = new Vector<DataLog>();
				for (Vector data_l : data) {
					// Each row is converted inside its own try, so one malformed row is logged and
					// skipped while the remaining rows are still returned.
					try
					{
						String nomSalle = (String)data_l.get(0);
						// replace removes every occurrence of the localized word followed by a
						// space, not just a leading one. If the message were "Room", then "Room 3"
						// would become "3".
						nomSalle = nomSalle.replace(Messages.getMessage("MOT_SALLE")+" ", "");
						// The DataLog arguments do not follow column order. Index 11 comes before
						// 8, and indices 12 and 13 are not read. Each cast must match the column
						// type, or the row is dropped by the catch.
						DataLog dl = new DataLog(nomSalle, (Timestamp)data_l.get(1), (Timestamp)data_l.get(2), (String)data_l.get(3), (String)data_l.get(4), (String)data_l.get(5), ((Boolean)data_l.get(6)).booleanValue(), (String)data_l.get(7), (String)data_l.get(11), (String)data_l.get(8), (String)data_l.get(9), ((Integer)data_l.get(10)).intValue(), (String)data_l.get(14), (String)data_l.get(15));
						logs.add(dl);
					}
					catch(Exception e)
					{
						String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
						LogManager.logWebService(message);
					}
				}
				java.lang.reflect.Type collectionType = new DataLogListType(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback_s, gson.toJson(logs,collectionType));
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		} else if ("getDistributorList".equals(command_str)) {
			try
			{
				// Every Distributor2 is copied into the web-side Distributor model before
				// serialization.
				Vector<Distributor2> distributors = HypervisorDao.getDistributors(getBDD());
				Vector<Distributor> distrs = new Vector<Distributor>();
				for (Distributor2 distributor : distributors) {
					distrs.add(new Distributor(distributor.getId(),distributor.getName(),distributor.isUnique(),distributor.getAmount()));
				}
				java.lang.reflect.Type collectionType = new DistributorListType(this).getType();
				Gson gson = new Gson();
				return ajouterCallback(callback_s, gson.toJson(distrs,collectionType));
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		} else if ("saveDistributor".equals(command_str)) {
			try
			{
				String distributorTxt_str = form_c.getFirstValue("distributorTxt", "");
				Distributor2 distributor = HypervisorDao.insertDistributor(getBDD(), distributorTxt_str);
				Distributor distr = new Distributor(distributor.getId(),distributor.getName(),distributor.isUnique(),distributor.getAmount());

				// Caches are cleared only after the insert succeeds. A failing insert skips this
				// and ends in the catch.
				getMainTMS().clearCaches();

				Gson gson = new Gson();
				return ajouterCallback(callback_s, gson.toJson(distr,Distributor.class));
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		} else if ("deleteDistributor".equals(command_str)) {
			try
			{
				String distributorId_str = form_c.getFirstValue("distributorId", "");
				// deleteDistributor takes a full Distributor2, so the matching object is searched
				// for by id in the complete list. A non-numeric id throws in parseInt, and an
				// unknown id leaves chaineRetour empty. Both outcomes produce "NOK".
				Vector<Distributor2> distributors = HypervisorDao.getDistributors(getBDD());
				int id = Integer.parseInt(distributorId_str);
				Distributor2 toDelete_d = null;
				for (Distributor2 distributor : distributors) {
					if (distributor.getId() == id) {
						toDelete_d = distributor;
						break;
					}
				}
				if (toDelete_d != null) {
					HypervisorDao.deleteDistributor(getBDD(), toDelete_d);
					getMainTMS().clearCaches();
					chaineRetour = "OK";
				}
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		} else if ("getCplDistributor".equals(command_str)) {
			try
			{
				String distributorId_str = form_c.getFirstValue("distributorId", "");
				Vector<Distributor2> distributors = HypervisorDao.getDistributors(getBDD());
				int id = Integer.parseInt(distributorId_str);
				Distributor2 d = null;
				for (Distributor2 distributorTmp : distributors) {
					if (distributorTmp.getId() == id) {
						d = distributorTmp;
						break;
					}
				}
				// An id matching no distributor skips the query and falls through to "NOK" rather
				// than returning an empty JSON list.
				if (d != null) {
					Vector<String> titles = HypervisorDao.getCplTitlesByDistributor(getBDD(), d);
					java.lang.reflect.Type collectionType = new StringListType(this).getType();
					Gson gson = new Gson();
					return ajouterCallback(callback_s, gson.toJson(titles,collectionType));
				}
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		} else if ("retrieveLog".equals(command_str)) {
			try
			{
				String dateDebut_str = form_c.getFirstValue("beginDate", "");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				// Without beginDate, the retriever is built with a null start date.
				Date dateDebut = null;
				if ((dateDebut_str != null) && (!"".equals(dateDebut_str))) {
					dateDebut = sdf.parse(dateDebut_str);
				}
				LogRetriever task = null;
				// Under the map lock, a fresh LogRetriever is stored for this token, replacing any
				// earlier entry. getStatusThreadRetrieveLog then reports on the newest task.
				synchronized (retrieveLogTasks) {
				if (retrieveLogTasks.containsKey(token))
				{
					task = retrieveLogTasks.get(token);
				}
				task = new LogRetriever(this.getMainTMS(), this.getMainTMS().getLogsPanel(), dateDebut);
				if (retrieveLogTasks .containsKey(token))
				{
					retrieveLogTasks.remove(token);
				}
				retrieveLogTasks.put(token, task);
				}

				// The task is started after the lock is released, so a long start does not block
				// other requests waiting on the map.
				task.start();		
				logUserAction(token, "Logs", "Retrieve logs since "+dateDebut_str);
				chaineRetour = "OK";
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		} else if ("isRetrieveLogInProgress".equals(command_str)) {
			// isRunning is called on the class, not on this token's task, so the answer reflects
			// any retrieval, whoever started it.
			boolean inProgress = LogRetriever.isRunning();
			if (inProgress) {
				return valeurRetour(callback_s,"RUNNING",token);
			} else {
				return valeurRetour(callback_s,"NOT_RUNNING",token);
			}
		} else if ("getStatusThreadRetrieveLog".equals(command_str)) {
			RetrieveLogsInfos r = null;
			synchronized (retrieveLogTasks) {
			// A token with no stored task gets a fixed RetrieveLogsInfos with placeholder values
			// instead of an error, so a status poll always receives JSON.
			if ((!retrieveLogTasks.containsKey(token)) && (!retrieveLogTasks.containsKey(token))) {
				r = new RetrieveLogsInfos(false,"","",100,100,0,0,false);
			} else {
				LogRetriever task = retrieveLogTasks.get(token);
				if (task == null) {
					r = new RetrieveLogsInfos(false,"","",100,100,0,0,false);
				} else {
					r = task.getInfos();
				}
			}
			}
			Gson gson = new Gson();
			return ajouterCallback(callback_s, gson.toJson(r,RetrieveLogsInfos.class));	
		} else if ("sendLog".equals(command_str)) {
			try
			{
				// One playlist list is loaded per ItemDetails of the cinema, keyed by that item
				// and looked up by its type name. The map is handed to the sender only after it
				// has been built in full.
				HashMap<ItemDetails,Vector<com.solvelia.showLOGREQUEST10.LogPlaylistType>> playlists = new HashMap<ItemDetails,Vector<com.solvelia.showLOGREQUEST10.LogPlaylistType>>();
				ArrayList<ItemDetails> def_tl = getCinema().getItemDetails();
				for (ItemDetails def : def_tl) {
					Vector<com.solvelia.showLOGREQUEST10.LogPlaylistType> playlist_tl = getBDD().loadLogPlaylists(def.getType().getName());
					playlists.put(def, playlist_tl);
				}
				LogReportSender task = new LogReportSender(this.getMainTMS(), playlists);
				// As with retrieveLog, the new sender replaces any previous entry for this token
				// before it is started outside the lock.
				synchronized (sendLogTasks) {
				if (sendLogTasks.containsKey(token))
				{
					sendLogTasks.remove(token);
				}
				sendLogTasks.put(token, task);
				}
				task.start();
				logUserAction(token, "Logs", "Send logs");
				chaineRetour = "OK";
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}

		} else if ("cancelSendLog".equals(command_str)) {
			synchronized (sendLogTasks) {
			// Only a token with no stored sender gets THREAD_NOT_FOUND. Otherwise the answer is
			// "OK" even when nothing was running and so nothing was cancelled.
			if ((!sendLogTasks.containsKey(token)) && (!sendLogTasks.containsKey(token))) {
				return valeurRetour(callback_s,"THREAD_NOT_FOUND",token);
			} else {
				LogReportSender task = sendLogTasks.get(token);
				if (task != null) {
					// The running check is class-wide, but the cancel flag is set only on this
					// token's task.
					boolean inProgress = LogReportSender.isRunning();
					if (inProgress) {
						task.setCancelled(true);
						logUserAction(token, "Logs", "Cancel logs");
					}
				}
				chaineRetour = "OK";
			}
			}
		} else if ("isSendLogInProgress".equals(command_str)) {
			boolean inProgress = LogReportSender.isRunning();
			if (inProgress) {
				return valeurRetour(callback_s,"RUNNING",token);
			} else {
				return valeurRetour(callback_s,"NOT_RUNNING",token);
			}
		} else if ("isFirstQuery".equals(command_str)) {
			try
			{
				boolean found = false;
				ArrayList<Salle> theatreRooms = this.getMainTMS().getRooms();
				for (Salle thRoom : theatreRooms) {
					// Only rooms whose type code is in this fixed set are checked. The answer is
					// "OK" as soon as one of them has no last log date. With no rooms, or all
					// rooms already logged, it is "NOK".
					if ((thRoom.getType() == 1) || (thRoom.getType() == 2) || (thRoom.getType() == 3) || (thRoom.getType() == 4) || (thRoom.getType() == 7) || (thRoom.getType() == 11) || (thRoom.getType() == 9) || (thRoom.getType() == 12) || (thRoom.getType() == 10)) {
						Date last = LogExporter.getLastLogDate(getBDD(), thRoom);
						if (last == null) {
							found = true;
							break;
						}
					}
				}
				if (found) {
					chaineRetour = "OK";
				} else {
					chaineRetour = "NOK";
				}
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		} else if ("getDateLogsAllOK".equals(command_str)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			// When getMinLastLogDate returns null, the client receives an empty string rather than
			// "NOK".
			Date date = LogExporter.getMinLastLogDate(getBDD());
			String formatedDate = "";
			if (date != null)
			{
				formatedDate = sdf.format(date);
			}
			return valeurRetour(callback_s,formatedDate,token);
		} else if ("getAuditoriumsWithErrorLogs".equals(command_str)) {
			// The string from getRoomsToSync is passed to the client unchanged.
			String rooms = LogExporter.getRoomsToSync(getBDD());
			return valeurRetour(callback_s,rooms,token);
		} else if ("getLastDateLogs".equals(command_str)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			// The null second argument is passed as is to getMaxLastLogDate. A null result is sent
			// as an empty string.
			Date date = LogExporter.getMaxLastLogDate(getBDD(),null);
			String formatedDate = "";
			if (date != null)
			{
				formatedDate = sdf.format(date);
			}
			return valeurRetour(callback_s,formatedDate,token);
		} else if ("getDateLastSend".equals(command_str)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			Date date = HypervisorDao.getLastQueryLogDate(getBDD());
			String formatedDate = "";
			if (date != null)
			{
				formatedDate = sdf.format(date);
			}
			return valeurRetour(callback_s,formatedDate,token);
		} else if ("getDateLastCentralizedLogSend".equals(command_str)) {
			Date date = null;
			TmsModelFacade cinema = HypervisorDao.loadCinema(getBDD());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			// The unsent-log date is looked up only when the cinema logs to the database.
			// Otherwise the date stays null and the reply is an empty string.
			if (cinema.isLogToDb()) {
				date = LogExporter.getMinUnsentLogDate(getBDD());
			}
			String formatedDate = "";
			if (date != null)
			{
				formatedDate = sdf.format(date);
			}
			return valeurRetour(callback_s,formatedDate,token);
		} else if ("isSendLogReminder".equals(command_str)) {
			TmsModelFacade cinema = HypervisorDao.loadCinema(getBDD());
			if (cinema.isSendLogReminder()) {
				return valeurRetour(callback_s,"OK",token);
			} else {
				return valeurRetour(callback_s,"NOK",token);
			}
		} else if ("getIntervalLogReminder".equals(command_str)) {
			TmsModelFacade cinema = HypervisorDao.loadCinema(getBDD());
			// The interval is turned into text by concatenation with "" so that valeurRetour
			// receives a string.
			return valeurRetour(callback_s, cinema.getLogReminderInterval()+"",token);
		}
		else if ("setAutomatic".equals(command_str)) {
			// This branch has no try block, so an exception from setRepeatAll leaves the method
			// instead of becoming "NOK".
			HypervisorDao.setRepeatAll(getBDD());
			chaineRetour = "OK";
		}
		// erreur is not assigned after its declaration, so only chaineRetour decides the outcome
		// here.
		if ((!erreur) && (!"".equals(chaineRetour))) {
			return valeurRetour(callback_s, chaineRetour,token);
		} else {
			String etat = "NOK";
			if (erreur) {
				etat = "OK";
			}
			return valeurRetour(callback_s, etat,token);	
		}
	}

	/**
	 * The parameters come from the request body, not the query string. Replies are plain text with
	 * no callback wrapping.
	 */
	@Post
	public Representation acceptItem(Representation entity)
	{
		Form form_c = new Form(entity);
		String command_str = form_c.getFirstValue("command", "");
		String token = form_c.getFirstValue("token", "");
		if (!verifierToken(token)) {
			return new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
		}
		if ("".equals(command_str)) {
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}
		if ("saveDistributorContrib".equals(command_str)) {
			try
			{
				String distributor_str = form_c.getFirstValue("distributor", "");
				if ("".equals(distributor_str)) {
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}
				Gson gson = new Gson();
				// Gson builds the web model from the distributor JSON, which is then copied field
				// by field into the Distributor2 that saveContributions expects.
				Distributor d = gson.fromJson(distributor_str, Distributor.class);
				Distributor2 distributor = new Distributor2(d.getDistributorId(),d.getName(),d.isUniqueAmount(),d.getAmount());
				String data_str = form_c.getFirstValue("data", "");
				if ("".equals(data_str)) {
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}
				java.lang.reflect.Type collectionType = new WeekInfosVectorToken(this).getType();
				Vector<WeekInfos> infos = gson.fromJson(data_str, collectionType);
				Vector<Vector> data = new Vector<Vector>();
				// Each WeekInfos becomes a two-element row [Integer week, Double amount], so
				// WeekInfos(2, 40.0) becomes [2, 40.0]. This is the same row shape the GET branch
				// reads from getContributions.
				for (WeekInfos infos_l : infos) {
					Vector data_l = new Vector();
					data_l.add(Integer.valueOf(infos_l.getWeek()));
					data_l.add(Double.valueOf(infos_l.getAmount()));
					data.add(data_l);
				}
				getBDD().saveContributions(distributor, data);
				StringRepresentation reponse = new StringRepresentation("OK", MediaType.TEXT_PLAIN);
				// Caches are cleared only after saveContributions returns. The reply object is
				// built first but returned only after the clear.
				getMainTMS().clearCaches();
				return reponse;	
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		} else if ("saveCPLcontributionsInfos".equals(command_str)) {
			try
			{
				String cPLcontributionsInfos_str = form_c.getFirstValue("cPLcontributionsInfos", "");
				if ("".equals(cPLcontributionsInfos_str)) {
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}
				String data_str = form_c.getFirstValue("data", "");
				if ("".equals(data_str)) {
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}
				// Unlike the other parameters, cplId is not checked for emptiness, so "" is
				// wrapped in EncodedText and passed on.
				String cplId_str = form_c.getFirstValue("cplId", "");
				Gson gson = new Gson();
				CPLcontributionsInfos infos = gson.fromJson(cPLcontributionsInfos_str, CPLcontributionsInfos.class);
				EncodedText key_et = null;
				key_et = new EncodedText(cplId_str);
				// The boolean from the helper maps directly onto "OK" or "NOK". The helper logs
				// its own failures.
				if (saveCPLcontributionsInfos(form_c, infos, data_str, key_et)) {	
					return new StringRepresentation("OK", MediaType.TEXT_PLAIN);
				} else {
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}
			}
			catch(Exception e)
			{
				String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
				LogManager.logWebService(message);
			}
		}
		return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
	}

	/**
	 * Every exception is caught and logged, and false is returned. A missing or malformed start
	 * date makes parse throw, and so does bad week JSON. In those cases saveCplPacks is never
	 * called.
	 */
	public boolean saveCPLcontributionsInfos(Form form_c, CPLcontributionsInfos infos, String data_str, EncodedText key_et) {
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			Distributor2 d = null;
			Distributor dis = infos.getDistributor();
			// A CPL without a distributor is saved with a null Distributor2.
			if (dis != null) {
				d = new Distributor2(dis.getDistributorId(),dis.getName(),dis.isUniqueAmount(),dis.getAmount());
			}

			ContributionData contributionData_s = new ContributionData(sdf.parse(infos.getStartDate()),d, infos.isSpecificsAmount(), infos.isUniqueAmount(), infos.getAmount());
			Gson gson = new Gson();
			java.lang.reflect.Type collectionType = new WeekInfosVectorType(this).getType();
			Vector<WeekInfos> weeks = gson.fromJson(data_str, collectionType);
			Vector<Vector> data = new Vector<Vector>();
			// Rows use the same [Integer week, Double amount] shape as saveDistributorContrib, so
			// stored packs can be read back by the same row logic.
			for (WeekInfos week : weeks) {
				Vector data_l = new Vector();
				data_l.add(Integer.valueOf(week.getWeek()));
				data_l.add(Double.valueOf(week.getAmount()));
				data.add(data_l);
			}
			getBDD().saveCplPacks(key_et, contributionData_s, data);
			return true;
		}
		catch(Exception e)
		{
			String message = "SERVER "+form_c.getQueryString() +" "+e.getMessage();
			LogManager.logWebService(message);
			return false;
		}
	}
}
