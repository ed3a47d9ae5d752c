/*
 * Serves theater display clients over SOAP. Each web method turns an auditorium number, design
 * name or media id into projection status, schedule lists, the next show, media playlists,
 * ticketing performance data or trouble-ticket exchanges, reading through the shared Database and
 * the DAO helpers. The data model and every cache are static, so all instances share them,
 * including the one published by lancerWebService. Playlist, composition, ignore-flag, media-info
 * and display-property lookups go through timestamped maps that reload an entry once it is too
 * old. Per-room media rotations are filled by ScheduleRefresher tasks that start lazily on the
 * first request, and that first request returns null.
 */
package fr.ralvedor.webservice;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fr.ralvedor.assistant.KdmMailChecker;
import fr.ralvedor.assistant.MailOAuthLogin;
import fr.ralvedor.assistant.PerformanceScheduleLoader;
import fr.ralvedor.assistant.ScheduleFetcher;
import fr.ralvedor.assistant.ScheduleLoader2;
import fr.ralvedor.assistant.TicketingServiceClient;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.process.ScheduleImporter;
import fr.ralvedor.tms.gui.programmationhebdo.AdditionalInformation;
import fr.ralvedor.tms.gui.programmationhebdo.Performance;
import fr.ralvedor.tms.gui.programmationhebdo.Status;
import fr.ralvedor.tms.gui.programmationhebdo.cinesystem.CineSystemScheduleLoader;
import fr.ralvedor.tms.gui.programmationhebdo.jvwsclient.JvwsScheduleLoader;
import fr.ralvedor.tms.gui.programmationhebdo.loader.ScheduleLoader;
import fr.ralvedor.tms.gui.programmationhebdo.monnaie.MonnaieScheduleLoader;
import fr.ralvedor.tms.gui.programmationhebdo.readytheater.ReadyTheaterScheduleLoader;
import fr.ralvedor.tms.gui.programmationhebdo.veezi.VeeziScheduleLoader;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.LayoutItem;
import fr.ralvedor.tms.modele.LayoutRegion;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TicketQuestion;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.RoomDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.webservice.Resources.ProjectionStatusV2;
import fr.ralvedor.webservice.Resources.ScheduleV2;
import fr.ralvedor.webservice.Resources.ScreenInfos;
import fr.ralvedor.webservice.Resources.SplCplInfos;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.swing.SwingUtilities;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

@WebService
public class WebServiceTMS {

	/**
	 * Static, so whichever constructor or lancerWebService call ran last decides the database
	 * every instance queries; every web method reads it without a null check.
	 */
	private static Database dataModel;				          // data model

	/**
	 * Computed once at class load from the configured minutes, for example 5 minutes gives 300000
	 * ms; later configuration changes are not picked up. Passed to every ScheduleRefresher and
	 * used as the freshness limit of the media-info and schedule display-property caches.
	 */
	private static long cacheDurationMs = ConfigSettings.getWebserviceMediaRefreshMinutes() * 60000;                          // cache duration in milliseconds
	/**
	 * Room to daily media list, handed to the daily ScheduleRefresher and read by
	 * getScheduledMedias and getScheduledMediasByPlayer; the V2 map below plays the same role for
	 * the V2 task and getScheduledMediasV2.
	 */
	private static HashMap<Salle, Vector<MediaInfosSchedule>> scheduledMediasBySalle = new HashMap<Salle, Vector<MediaInfosSchedule>>();
	private static HashMap<Salle, Vector<MediaInfosSchedule>> scheduledMediasV2BySalle = new HashMap<Salle, Vector<MediaInfosSchedule>>();
	public  static HashMap<Salle, Integer>                    salleIndexes = new HashMap<Salle, Integer>();   // correspondence between Salles and indexes
	/**
	 * Per room, the position of the next daily media to hand out. getScheduledMedias and
	 * getScheduledMediasV2 both advance this same map, so mixing the two calls for one room makes
	 * them share one rotation.
	 */
	private static HashMap<Salle, Integer>                    dayIndexBySalle = new HashMap<Salle, Integer>(); // pointers to the number of the next medias to send
	/**
	 * Per room, then per player name, the next position in the daily media list, so each player
	 * walks the rotation on its own.
	 */
	private static HashMap<Salle, HashMap<String, Integer>>   playerIndexBySalle = new HashMap<Salle, HashMap<String, Integer>>(); 
	/**
	 * Null until the first getScheduledMedias or getScheduledMediasByPlayer call. It is created
	 * once under the class lock and never replaced.
	 */
	private static ScheduleRefresher                          seancesJourTask;                        // Task to refresh the media infos
	private static ScheduleRefresher                          seancesSemaineTask;                     // Task to refresh the media infos
	/**
	 * Room to seven-day media list, filled by the weekly tasks; the V2 map is the variant for the
	 * V2 weekly task.
	 */
	private static HashMap<Salle, Vector<MediaInfosSchedule>> weekMediasBySalle = new HashMap<Salle, Vector<MediaInfosSchedule>>();
	private static HashMap<Salle, Vector<MediaInfosSchedule>> weekMediasV2BySalle = new HashMap<Salle, Vector<MediaInfosSchedule>>();
	/**
	 * Set only through setMainTMSParent. When null, postTroubleTicketQuestion stores the question
	 * but opens no dialog.
	 */
	MainTMS                                                   mainTMS;                                // Reference to parent MainTMS
	/**
	 * Chooses, almost everywhere below, between the ticketing-system lookups and the SPL/CPL
	 * lookups.
	 */
	private boolean                                           modeCaisse;                             // indicates if TMS run in ticketing mode
	
	private static ScheduleRefresher                          seancesJourV2Task;                        // Task to refresh the media infos
	private static ScheduleRefresher                          seancesSemaineV2Task;                     // Task to refresh the media infos

	/**
	 * Loaded from the database the first time a caller finds it empty, then reused for the life of
	 * the process. It is never reloaded while it holds entries.
	 */
	private static Vector<DisplayProperty> displayPropertyList = new Vector<DisplayProperty>(); 
	
	/**
	 * Playlist cache keyed by schedule title. An entry is reused for 600000 ms, which is ten
	 * minutes, from its load time. A null result is cached like any other, so a missing playlist
	 * is not queried again before the ten minutes pass.
	 */
	static HashMap<String, Long> splCacheTimes = new HashMap<String, Long>();
	static HashMap<String, ShowInfo2> splCache = new HashMap<String, ShowInfo2>();

	/**
	 * Composition cache keyed by the playlist id's string form. It follows the same ten-minute
	 * rule as the playlist cache, including cached nulls.
	 */
	static HashMap<String, Long> cplCacheTimes = new HashMap<String, Long>();
	static HashMap<String, Composition2> cplCache = new HashMap<String, Composition2>();

	/**
	 * Ignore-on-displays flags keyed by playlist id string, reused for ten minutes.
	 */
	static HashMap<String, Boolean> ignoreFlagCache = new HashMap<String, Boolean>();
	static HashMap<String, Long> ignoreFlagTimes = new HashMap<String, Long>();

	/**
	 * Model settings are loaded lazily by the first method that needs the ticketing type or
	 * address, then kept.
	 */
	private static TmsModelFacade serverConfig = null;
	/**
	 * Room list loaded once by recupererSalles and kept for the life of the process, so rooms
	 * added later are not seen.
	 */
	private static ArrayList<Salle> salles = null;
	
	// schedule infos cache
	
	static HashMap<String, MediaInfo> infosMediaCache = new HashMap<String, MediaInfo>();
	/**
	 * Media-info cache keyed by media id. Unlike the playlist and composition caches, it expires
	 * after cacheDurationMs.
	 */
	static HashMap<String, Long> infosMediaCacheTimes = new HashMap<String, Long>();

	// schedule display properties cache
	
	static HashMap<String, Vector<DisplayProperty>> scheduleDisplayPropsCache = new HashMap<String, Vector<DisplayProperty>>();
	/**
	 * Display properties per schedule session id, expiring after cacheDurationMs.
	 */
	static HashMap<String, Long> scheduleDisplayPropsTimes = new HashMap<String, Long>();

	/**
	 * A single timer thread for the daily purge task. Each purgeCache call schedules one more task
	 * on it.
	 */
	private static Timer     purgeTimer = new Timer(); 

	/**
	 * Injected per request by the JAX-WS runtime; only getIp reads it.
	 */
	@Resource
	private WebServiceContext wsContext;

	/**
	 * Leaves the static data model untouched, and modeCaisse stays false.
	 */
	public WebServiceTMS() {

		System.out.println("");

	}

	/**
	 * Constructor
	 * 
	 * @param database reference to the database
	 */

	public WebServiceTMS(Database database, boolean modeCaisse) {

		// Writes the static field, so building any instance switches the database for all
		// instances.
		dataModel = database;
		this.modeCaisse = modeCaisse;		
	}
	
	/**
	 * Builds the log prefix naming the calling client. Any failure, such as a missing message
	 * context outside a request, falls back to the prefix without an address.
	 */
	public String getIp() {

		Object response = null;
		try {
			MessageContext mc = wsContext.getMessageContext();
			// Reads the HttpExchange that the JAX-WS HTTP transport stores in the message context
			// under this key. Without it there is no remote address to log.
			HttpExchange httpExchange = (HttpExchange) mc.get("com.sun.xml.ws.http.exchange");
			
			if(httpExchange == null) {
				httpExchange = (HttpExchange) mc.get("com.sun.xml.ws.http.exchange");
			}
			
			InetSocketAddress remoteAddress = httpExchange.getRemoteAddress();
			InetAddress address = remoteAddress.getAddress();
			// InetAddress.toString yields "hostname/literal", with an empty host name when none
			// was resolved, so the prefix carries that form.
			response = "Afficheur" + address + " - ";

			return (String) response;
		} catch ( Exception e ) {
			return "Afficheur - ";
		}
	}
	
	/**
	 * Excluded from the WSDL. It sets the shared state, starts the daily purge and then publishes
	 * a new instance built with the same arguments. Fields set later on this object, such as
	 * mainTMS, belong to this instance and not to the published one.
	 */
	@WebMethod(exclude=true)
	public String lancerWebService(Database database, boolean modeCaisse) { // start web service

		dataModel = database;
		this.modeCaisse = modeCaisse;
		// Every call adds another daily purge task to the shared timer.
		purgeCache();

		// define service port
		try {
			int port = ConfigSettings.getWebservicePort();
		
			// Without a configured pool size, Endpoint.publish binds the address itself using the
			// runtime's default executor. Otherwise a dedicated HttpServer runs requests on a
			// fixed pool of poolSize threads.
			if(!ConfigSettings.isWebservicePoolSizeSet()) {
				Endpoint.publish("http://" + ConfigSettings.getWebserviceIp() + ":" + port + "/WebServiceTMS/tmsfunctions", new WebServiceTMS(database,modeCaisse));
			} else {
				int poolSize = ConfigSettings.getWebservicePoolSize();
				// A backlog of 0 lets the HttpServer use the system default.
				HttpServer httpServer = HttpServer.create(new InetSocketAddress(ConfigSettings.getWebserviceIp(), port), 0);
				httpServer.setExecutor(Executors.newFixedThreadPool(poolSize));
				httpServer.start();
			
				// Contexts may be added to an already started HttpServer. The path matches the one
				// used in the default branch, so clients see the same URL either way.
				HttpContext context = httpServer.createContext("/WebServiceTMS/tmsfunctions");
				// The binding id given here is the standard SOAP 1.1 over HTTP binding URI.
				Endpoint endpoint = Endpoint.create("http://schemas.xmlsoap.org/wsdl/soap/http", new WebServiceTMS(database,modeCaisse));
				endpoint.publish(context);
			}
		} catch (Exception e) {
			// Startup errors are reported but not rethrown. The finally block still logs the
			// success message, and the method returns an empty string in every case.
			HypervisorDao.showError(e, null);
			e.getMessage();
		} finally {
			LogManager.logMainInfo("Lancement du webservice OK!!!!");			
		}
		return "";
	}
	
	/**
	 * Auxiliary initialization to set a reference to the invoking MainTMS
	 * 
	 * @param mainTMS reference to parent MainTMS
	 */

	@WebMethod(exclude=true)
	public void setMainTMSParent(MainTMS mainTMS) {

		this.mainTMS = mainTMS;
	}
	
	/**
	 * Returns a fixed version string; the call is only traced at FINEST level.
	 */
	@WebMethod
	public @WebResult(name = "tmsVersion") String getTmsVersion() { // current TMS ihm version
		LogManager.logMainWithLevel(null, "++++++++ " + getIp() + " ", Level.FINEST, -1);
		return "3.1.27";
	}
	
	/**
	 * Integer.parseInt runs outside any try, so a non-numeric auditorium number reaches the SOAP
	 * runtime as a fault. An unknown room yields an empty ProjectionStatus.
	 */
	@WebMethod
	public @WebResult(name = "projectionStatus") ProjectionStatus getProjectionStatus(@WebParam(name = "auditoriumNumber") String auditoriumNumber) { // theatre screen to use

		LogManager.logMainInfo(getIp() + "projectionStatus - salle " + auditoriumNumber);
		Date now = Calendar.getInstance().getTime();
		Salle theater = dataModel.findSalleByNumero(Integer.parseInt(auditoriumNumber));
		String playlistId = "-1";
		
		if(theater == null) {
			LogManager.logMainWithLevel(null, getIp() + "getprojectionStatus retour = Salle null", Level.FINEST, -1);
			return new ProjectionStatus();
		}

		// The calibration date serves as the time of the room's last live status update.
		// retrieveProjectionStatus treats anything older than ten minutes as stale.
		Date lastChange = theater.getCalibrationDate(); 
		// Loads the current regular showing, honoring ticketing mode. The "-1" playlist id passed
		// below is the marker for "no id found yet".
		ScheduleEntry2 schedule = dataModel.loadShowing(theater, modeCaisse, false);

		return retrieveProjectionStatus(schedule, null, null, now, lastChange, auditoriumNumber, null, playlistId, theater);
	}

	/**
	 * Picks one of three ways to describe what is on screen. An event that is not flagged HD gets
	 * a fixed status. Ticketing mode, a stale live status or a dubbed schedule lead to timing
	 * computed from the schedule, either from SPL rows or from configured durations. Otherwise the
	 * room's live playback counters are used. Any exception returns an empty ProjectionStatus.
	 */
	private ProjectionStatus retrieveProjectionStatus(ScheduleEntry2 scheduleEvent, Date start, Date end, Date now, Date lastChange, String auditoriumNumber, String playlistTitle, String playlistId, Salle theater) {

		try {
			// Event showings are loaded separately from regular ones. A current event either
			// answers at once or replaces the regular schedule for the rest of the method.
			ScheduleEntry2 eventSchedule = dataModel.loadShowing(theater, false, true);
			
			// An event not flagged HD returns right away, with its title reused as the type text
			// and progress display turned off. Its end is the event date plus its duration in
			// seconds.
			if((eventSchedule != null) && (!eventSchedule.isHd())) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(eventSchedule.getDate());
				cal.add(Calendar.SECOND, eventSchedule.getDuration().intValue());
				LogManager.logMainWithLevel(null, getIp() + "getprojectionStatus Salle" + auditoriumNumber + "retour = " + eventSchedule.getTitle(), Level.FINEST, -1);
				ProjectionStatus status = new ProjectionStatus(eventSchedule.getRoom().toString(), eventSchedule.getTitle(), 0, 0, 0, eventSchedule.getTitle(), eventSchedule.getLanguage(), eventSchedule.getRoom().toString(), eventSchedule.getDate(), cal.getTime());
				status.setEvent(true);
				status.setDisplayEventProgress(false);
				return status;
			}

			if(eventSchedule != null) {
				scheduleEvent = eventSchedule;
			}

			// Sets start and end for the schedule path. End is the schedule date plus its
			// duration. Start is pulled earlier by HypervisorDao's lead time, which uses the SPL
			// only outside ticketing mode.
			if(scheduleEvent != null) {
				BinaryValue binPlaylistId = scheduleEvent.getRoom();

				// don't display content flagged as ignored

				if((!modeCaisse) && (binPlaylistId != null) && isPlaylistIgnorerSurAfficheurs(binPlaylistId)) {
					scheduleEvent = null;
				}
				else {
					Calendar cal = Calendar.getInstance();
					cal.setTime(scheduleEvent.getDate());
					cal.add(Calendar.SECOND, scheduleEvent.getDuration().intValue());

					ShowInfo2 spl = recupererContenuSPL(scheduleEvent.getTitle(), dataModel, modeCaisse);
					start = HypervisorDao.subtractItemLeadTime(dataModel, scheduleEvent.getDate(), modeCaisse ? null : spl);
					end = cal.getTime();
				}
			}
										
			// The schedule-based branch runs in ticketing mode, when the live status is over
			// 600000 ms (ten minutes) old, or when the schedule is dubbed. Otherwise the else
			// branch reads the live theater counters.
			if((modeCaisse) || (now.getTime() - lastChange.getTime() > 600000) || ((scheduleEvent != null) && scheduleEvent.isDubbed())) {

				if(scheduleEvent == null) {
					LogManager.logMainWithLevel(null, getIp() + "getprojectionStatus retour salle " + auditoriumNumber + " = Inter Session", Level.FINEST, -1);
					return new ProjectionStatus("Inter Session");
				}
				else {
					String scheduleTitle = scheduleEvent.getTitle();
					BinaryValue binPlaylistId = scheduleEvent.getRoom();

					// SPL object lookup to get file path
					ShowInfo2  spl = recupererContenuSPL(scheduleTitle, dataModel, modeCaisse);

					// compute the schedule status based on timestamps (past, present, next)

					long filmOffset = 0;
					boolean hd = false;
					// Seconds elapsed since the adjusted start. Before the show starts this is
					// negative, which makes every derived remainder below negative too.
					long offset = (now.getTime() - start.getTime()) / 1000;

					// Film start offset: durations of SPL rows are summed until the first row
					// lasting 3509 seconds or more. That row and all later rows are left out. For
					// example, rows of 600, 900, 5400 and 300 seconds give 1500.
					if((spl != null) && !modeCaisse) {
						Vector<ScheduleRow> entries = spl.getEntries(); 
						Iterator<ScheduleRow> it = entries.iterator();

						while(it.hasNext()) {
							ScheduleRow row = it.next();

							if(row.getDuration() >= 3509) {
								hd = true;
							}

							if(!hd) {
								filmOffset += row.getDuration();
							}
						}

						long filmTimeRemaining = offset - filmOffset;
						// Credits are taken to begin 300 seconds before the SPL's total duration
						// ends.
						long creditsRemaining = offset - (spl.getDuration() - 300);

						if(binPlaylistId != null) {
							playlistTitle = binPlaylistId.toString();
						}

						String playlistVersion = null;
						// Only for a regular schedule with a playlist: the SPL path becomes the
						// id, and the main composition supplies the version text and, when the
						// path is missing or "-1", the id itself.
						if((playlistTitle != null) && (eventSchedule == null)) {
							playlistId = spl.getPath();

							// test if there is a main composition in the playlist

							Composition2 composition = recupererCplPrincipalPlaylist(binPlaylistId);

							if(composition != null) {
								if(composition.getOwner() != null) {
									playlistVersion = composition.getOwner().getText(); // end version
								}
								
								// no path, so we use the CPL title
								
								if((playlistId == null) || "-1".equals(playlistId)) { 
									playlistId = composition.getCode(); 
								}
							}
						} 
						else {
							if(eventSchedule != null) {
								playlistId = eventSchedule.getLanguage();
							}
						}

						String scheduleTypeText = "content";
						
						// The last threshold passed sets the type. For example, offset 2000, film
						// offset 1500 and SPL duration 7200 give credits -4900 and film 500, so
						// the type is "Film". Before both thresholds it stays "content".
						if(creditsRemaining >= 0) scheduleTypeText = "Credits";
						else if(filmTimeRemaining >= 0) scheduleTypeText = "Film";

						LogManager.logMainWithLevel(null, getIp() + "retrieveProjectionStatus Salle" + auditoriumNumber + "retour = " + scheduleTitle, Level.FINEST, -1);
						ProjectionStatus status = new ProjectionStatus(playlistTitle, scheduleTitle, offset, filmTimeRemaining, creditsRemaining, scheduleTypeText, playlistId, playlistVersion, start, end);
						status.setEvent(eventSchedule != null);
						status.setDisplayEventProgress((eventSchedule != null) && (eventSchedule.isHd()));
						return status;
					}

					// no SPL content: use the configured pre-show duration or the live theater state

					long intermissionDuration = theater.getFetchDelay();
					boolean hasIntermission = theater.isFlagged();
					long filmTimeRemaining = offset - ConfigSettings.getPreShowDuration();
					long creditsRemaining = offset - (scheduleEvent.getDuration() - 300);
					// The playlist title is resolved from the schedule name. Without an event, the
					// language value comes from that title's playlist code.
					String playlistName = ScheduleDao.getPlaylistTitle(dataModel, scheduleEvent.getName());
					String language;

					if(eventSchedule != null) {
						language = eventSchedule.getLanguage();
					}
					else {
						language = HypervisorDao.findPlaylistCode(dataModel, playlistName);
					}

					// With live status enabled, the room's counters refine the schedule timing.
					// The live offset itself is replaced by elapsed time since start once the
					// status is more than ten minutes old.
					if(ConfigSettings.isLiveStatusEnabled()) {
						long liveOffset = theater.getOffset();

						if(now.getTime() - lastChange.getTime() > 600000) {
							liveOffset = (now.getTime() - start.getTime()) / 1000;
						}

						// A counter of 0 means "not set", so the raw offset is kept. The same rule
						// applies to the film and credits timestamps below, where credits fall
						// back to the total duration.
						long timeToIntermission = (theater.getFetchTimeBase() != 0) ? liveOffset - theater.getFetchTimeBase() : liveOffset;
						long filmDuration = theater.getDelay();
						long creditsTimestamp = theater.getTimestamp();
						long duration = theater.getStartTime();
						long creditsDuration = (creditsTimestamp != 0) ? liveOffset - creditsTimestamp : liveOffset - duration;
						long liveFilmTimeRemaining = (filmDuration != 0) ? liveOffset - filmDuration : liveOffset;

						try {
							// Seconds left according to the room's total duration. When positive,
							// end becomes now plus that amount, and drift is the gap in seconds
							// between the new end and the scheduled end.
							int secondsToEnd = (int) (duration - liveOffset);

							if(secondsToEnd > 0) {
								Calendar cal = Calendar.getInstance();
								cal.add(Calendar.SECOND, secondsToEnd);
								long drift = (cal.getTimeInMillis() - end.getTime()) / 1000;
								end = cal.getTime();

								// resynchronize the stored schedule duration with the server playback

								if(((drift > 60 && drift < ConfigSettings.getMaxResyncMinutes() * 60) || (drift < -60 && drift > -1800))
										&& (scheduleEvent.getSession() != null) && (theater.getState() == 2)) {
									dataModel.updateScheduleDuration(scheduleEvent.getDuration().longValue() + drift, scheduleEvent.getSession().toString());
								}
							}
						} catch(Exception e) {
							// A failure while computing or saving the drift ends the request with
							// an empty status rather than a partial one.
							LogManager.logMainWithLevel(e, getIp() + "----getprojectionStatus retour salle " + auditoriumNumber + " = ", Level.FINEST, -1);
							return new ProjectionStatus();
						}

						byte flag = theater.getUnknownFlag();

						// get the media type

						String scheduleTypeText = "test";

						// Maps room state and content flag to a label. State 4 gives
						// "Intermission". State 2 with flag 1 gives "Film" until the offset
						// reaches the credits timestamp (or always when that timestamp is 0), then
						// "Credits". Flags 2, 4 and 8 give "Trailer", 6 and 9 "Advertisement", and
						// 7 "Short Film". Any other flag keeps the default "test", and any other
						// state gives "Inter Session".
						if ((theater.getState() == 2) || (theater.getState() == 4)) {
							if(theater.getState() == 4) {
								scheduleTypeText = "Intermission";
							} else if (flag == 0x01) {
								if((theater.getTimestamp() == 0) || (theater.getOffset() < theater.getTimestamp())) {
									scheduleTypeText = "Film";
								}
								else {
									scheduleTypeText = "Credits"; 
								}
							} else if ((flag == 0x02) || (flag == 0x04) || (flag == 0x08)) {
								scheduleTypeText = "Trailer";
							} else if ((flag == 0x06) || (flag == 0x09)) {
								scheduleTypeText = "Advertisement";
							} else if (flag == 0x07) {
								scheduleTypeText = "Short Film";
							} else {
								if ((theater.getState() == 3) || (theater.getState() == 5)) {
									scheduleTypeText = "Inter Session";
								}
							}
						} else {
							scheduleTypeText = "Inter Session";
						}

						// The playlist slot holds the schedule name, or the event's room string
						// for an event. The language found above fills the id slot, and no version
						// is sent.
						ProjectionStatus status = new ProjectionStatus((eventSchedule == null) ? scheduleEvent.getName() : eventSchedule.getRoom().toString(), scheduleTitle, liveOffset, liveFilmTimeRemaining, creditsDuration, scheduleTypeText, language, null, start, end);
						status.setHasIntermission(hasIntermission);
						status.setTimeBeforeIntermission(timeToIntermission);
						status.setIntermissionDuration(intermissionDuration);
						status.setEvent(eventSchedule != null);
						status.setDisplayEventProgress((eventSchedule != null) && (eventSchedule.isHd()));
						LogManager.logMainWithLevel(null, getIp() + "retrieveProjectionStatus retour salle " + auditoriumNumber + " = " + scheduleTitle, Level.FINEST, -1);
						return status;
					}

					// Live status disabled: the configured and schedule durations from above set
					// the type, using the same thresholds as the SPL branch.
					String scheduleTypeText = "content";
					
					if(creditsRemaining >= 0) scheduleTypeText = "Credits";
					else if(filmTimeRemaining >= 0) scheduleTypeText = "Film";

					LogManager.logMainWithLevel(null, getIp() + "retrieveProjectionStatus Salle" + auditoriumNumber + "retour = " + scheduleTitle, Level.FINEST, -1);
					ProjectionStatus status = new ProjectionStatus((eventSchedule == null) ? scheduleEvent.getName() : eventSchedule.getRoom().toString(), scheduleTitle, offset, filmTimeRemaining, creditsRemaining, scheduleTypeText, language, null, start, end);
					status.setEvent(eventSchedule != null);
					status.setDisplayEventProgress((eventSchedule != null) && (eventSchedule.isHd()));
					return status;
				}
			}
		else {
				// Live branch: the server URL stands in as the title and the server settings as
				// the playlist name. A present event replaces both with its own room and title.
				String statusServerUrl = theater.getServerUrl(); 
				String ticketingServerName = null;
				BinaryValue ticketingMediaId = theater.getServerSettings();

				if((ticketingMediaId != null) && (ticketingMediaId.getBytes() != null)) {
					ticketingServerName = ticketingMediaId.toString();
				}

				// Without an event, content whose playlist is flagged as ignored is shown as
				// "Inter Session".
				if((eventSchedule == null) && (ticketingServerName != null) && isPlaylistIgnorerSurAfficheurs(theater.getServerSettings())) {
					return new ProjectionStatus("Inter Session");
				}

				if(eventSchedule != null) {
					ticketingServerName = eventSchedule.getRoom().toString();
					statusServerUrl = eventSchedule.getTitle();
				}

				long offset = theater.getOffset();

				// theater variables

				long filmDuration = theater.getDelay();
				long creditsTimestamp =  theater.getTimestamp();
				long duration = theater.getStartTime();
				// Seconds left until the room's total duration is reached. End is replaced by now
				// plus this value only when a schedule already set an end. For example, a duration
				// of 7000 and an offset of 6400 put the end 600 seconds from now.
				long creditsRemaining = duration - offset;

				Calendar cal = Calendar.getInstance();		
				cal.add(Calendar.SECOND, (int) creditsRemaining);
				Date creditsEnd = cal.getTime();

				if(end != null) {
					end = creditsEnd;
				}

				long creditsDuration = 0;

				if (creditsTimestamp != 0) {
					creditsDuration = offset - creditsTimestamp;
				}
				else {
					creditsDuration = offset - duration;
				}

				long filmTimeRemaining = offset;

				if(filmDuration != 0) {
					filmTimeRemaining = offset - filmDuration;
				}

				long timeToIntermission = offset;

				if(theater.getFetchTimeBase() != 0) {
					timeToIntermission = offset - theater.getFetchTimeBase();
				}

				long intermissionDuration = theater.getFetchDelay();
				boolean hasIntermission = theater.isFlagged();
				byte flag = theater.getUnknownFlag();

				// get the media type

				String scheduleTypeText = "test";
				String playlistVersion = null;

				if ((theater.getState() == 2) || (theater.getState() == 4)) {
					if(theater.getState() == 4) {
						scheduleTypeText = "Intermission";
					} else if (flag == 0x01) {
						if((theater.getTimestamp() == 0) || (theater.getOffset() < theater.getTimestamp())) {
							scheduleTypeText = "Film";
						}
						else {
							scheduleTypeText = "Credits"; 
						}
					} else if ((flag == 0x02) || (flag == 0x04) || (flag == 0x08)) {
						scheduleTypeText = "Trailer";
					} else if ((flag == 0x06) || (flag == 0x09)) {
						scheduleTypeText = "Advertisement";
					} else if (flag == 0x07) {
						scheduleTypeText = "Short Film";
					} else {
						if ((theater.getState() == 3) || (theater.getState() == 5)) {
							scheduleTypeText = "Inter Session";
						}
					}
				} else {
					scheduleTypeText = "Inter Session";
				}

				// As in the schedule path, the SPL path and then the main composition's code
				// supply the id, and the composition owner supplies the version. An event's
				// language overrides the id afterwards.
				if(ticketingServerName != null) {

					// SPL object lookup to get file path

					ShowInfo2 spl = recupererContenuSPL(statusServerUrl, dataModel, modeCaisse);

					if(spl != null) {
						playlistId = spl.getPath();
					}

					// test if there is a main composition in the playlist					

					Composition2 composition = recupererCplPrincipalPlaylist(new BinaryValue(ticketingServerName));

					if(composition != null) {
						if(composition.getOwner() != null) {
							playlistVersion = composition.getOwner().getText();
						}

						// no path, so we use the CPL title

						if(playlistId == null || "-1".equals(playlistId)) {
							playlistId = composition.getCode(); 
						}
					}
				}

				// an event gives its own language

				if (eventSchedule != null) {
					playlistId = eventSchedule.getLanguage();
				}

				ProjectionStatus status = new ProjectionStatus(ticketingServerName, statusServerUrl, offset, filmTimeRemaining, creditsDuration, scheduleTypeText, playlistId, playlistVersion, start, end);

				status.setEvent(eventSchedule != null);
				status.setHasIntermission(hasIntermission);
				status.setTimeBeforeIntermission(timeToIntermission);
				status.setIntermissionDuration(intermissionDuration);
				status.setDisplayEventProgress((eventSchedule != null) && (eventSchedule.isHd()));

				LogManager.logMainWithLevel(null, getIp() + "retrieveProjectionStatus retour salle " + auditoriumNumber + " = " + statusServerUrl, Level.FINEST, -1);
				return status;
			}	
		} catch(Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----retrieveProjectionStatus retour salle " + auditoriumNumber + " = ", Level.FINEST, -1);
			return new ProjectionStatus();
		}
	}

	/**
	 * Returns the main composition of a playlist, or the secondary one when there is no main one.
	 * A null id or one without bytes returns null without touching the cache. Results, null
	 * included, are reused for ten minutes per id string.
	 */
	private static Composition2 recupererCplPrincipalPlaylist(BinaryValue playlistId) {

		if(playlistId == null || playlistId.getBytes() == null) { return null; }
		
		String idLoc = playlistId.toString();
		Composition2 result;
		if(!(cplCacheTimes.containsKey(idLoc) && System.currentTimeMillis() - cplCacheTimes.get(idLoc) <= 600000L)) {
			if((result = PlaylistDao.findMainCpl(dataModel, playlistId)) == null) {
				result = PlaylistDao.findSecondaryCpl(dataModel, playlistId);
			}
			cplCacheTimes.put(idLoc, System.currentTimeMillis());
			cplCache.put(idLoc, result);
		}
		else {
			result = cplCache.get(idLoc);
		}
		
		return result;		
	}

	/**
	 * Loads the playlist by title from the ticketing tables in ticketing mode, otherwise from the
	 * regular playlists. The cache key is the title alone, so both modes share entries.
	 */
	private static ShowInfo2 recupererContenuSPL(String scheduleTitle, Database database, boolean modeCaisse) {

		if(scheduleTitle == null) {
			return null;
		}
		
		ShowInfo2 result;
		if(!(splCacheTimes.containsKey(scheduleTitle) && System.currentTimeMillis() - splCacheTimes.get(scheduleTitle) <= 600000L)) {
			if(!modeCaisse) {
				result = database.loadPlaylist(scheduleTitle);
			}
			else {
				result = PlaylistDao.loadTicketingPlaylist(database, scheduleTitle);
			}

			splCacheTimes.put(scheduleTitle, System.currentTimeMillis());
			splCache.put(scheduleTitle, result);
		}
		else {
			result = splCache.get(scheduleTitle);
		}
		
		return result;
	}

	/**
	 * The argument must not be null, since its string form is the cache key. Callers check this
	 * before calling. The flag is reused for ten minutes.
	 */
	private boolean isPlaylistIgnorerSurAfficheurs(BinaryValue binPlaylist) {
		if(ignoreFlagCache.containsKey(binPlaylist.toString())  && 
				System.currentTimeMillis() - ignoreFlagTimes.get(binPlaylist.toString()) <= 600000L) {
			return ignoreFlagCache.get(binPlaylist.toString());
		}

		boolean result = PlaylistDao.isIgnoredOnDisplays(dataModel, binPlaylist);

		ignoreFlagCache.put(binPlaylist.toString(), result);
		ignoreFlagTimes.put(binPlaylist.toString(), System.currentTimeMillis());
		return result;
	}
	
	/**
	 * Builds the V1 status first, then adds media details, format, language, rating, wheelchair
	 * access, the server-side film duration and the show type from the ticketing performances.
	 */
	@WebMethod
	public @WebResult(name = "projectionStatusV2") ProjectionStatusV2 getProjectionStatusV2(@WebParam(name = "auditoriumNumber") String auditoriumNumber) { // theatre screen to use

		LogManager.logMainInfo(getIp() + "projectionStatusV2 - salle " + auditoriumNumber);
		Date now = Calendar.getInstance().getTime();
		Salle theater = dataModel.findSalleByNumero(Integer.parseInt(auditoriumNumber));
		String playlistId = "-1";
		
		if((!modeCaisse) && (theater == null)) {
			LogManager.logMainWithLevel(null, getIp() + "getprojectionStatusV2 retour = Salle null", Level.FINEST, -1);
			return new ProjectionStatusV2();
		}

		Date lastChange = theater.getCalibrationDate(); 
		ScheduleEntry2 schedule = dataModel.loadShowing(theater, modeCaisse, false);

		ProjectionStatus fullProjStatus = retrieveProjectionStatus(schedule, null, null, now, lastChange, auditoriumNumber, null, playlistId, theater);
		if(fullProjStatus == null){
			return null;
		}
		// For an event, the schedule is reloaded as the event showing, so that the SPL/CPL lookup
		// and show-type matching below use the event rather than the regular showing.
		if (fullProjStatus.isEvent()) {
			schedule = dataModel.loadShowing(theater, false, true);
		}
		
		String identifiantSPL = fullProjStatus.getIdentifiantSPL(); 
		String playlistTitle = fullProjStatus.getPlaylistTitle();
		
		ProjectionStatusV2 result = new ProjectionStatusV2(fullProjStatus);
		
		// The SPL/CPL details are fetched only when the status carries a playlist id or title.
		// Otherwise those fields keep the defaults set by the ProjectionStatusV2 constructor.
		if((identifiantSPL != null) || (playlistTitle != null)) {
			SplCplInfos splCplInfos = WebServiceTMS.recupererInformationSplCpl(dataModel, identifiantSPL, playlistTitle, schedule, theater, modeCaisse);
			result.setMediaInfos(new MediaInfos(splCplInfos.getMediaInfo()));
			result.setFormat(splCplInfos.getFormat());
			result.setLanguage(splCplInfos.getLanguage());
			result.setRating(splCplInfos.getRating());
			result.setWheelchairAccess(splCplInfos.getWheelchairAccess());
		}
		
		// Looked up by playlist title. This may be null when the room is unknown or the lookup
		// fails.
		result.setFilmDurationServer(this.getPlaylistFilmDuration(auditoriumNumber, playlistTitle));
		
		if(schedule != null) {
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(schedule.getDate());
			cal1.add(Calendar.SECOND, schedule.getDuration().intValue());
			
			// getTypeShow returns performances for only one configured ticketing type, so other
			// setups get an empty list and no show type.
			ArrayList<Performance> perf = this.getTypeShow(theater.getNumber()+"", schedule.getDate(), cal1.getTime());
			if(perf!=null){
				Performance pel = null;
				for (Performance el : perf) {
					// Takes the first performance that starts after the schedule, or whose window
					// strictly contains the schedule start. For example, a schedule at 20:00
					// matches a performance from 19:30 to 21:30. A performance starting exactly at
					// 20:00 passes neither test.
					if(schedule.getDate().before(el.getShowStart())||
							(schedule.getDate().after(el.getShowStart()) && schedule.getDate().before(el.getShowEnd()))){
							pel = el;
							break;
					}
				}
				if(pel!=null){
					result.setTypeShow(pel.getShowType());
				}
			}
		}
		
		LogManager.logMainWithLevel(null, getIp() + "retrieveProjectionStatus retour salle " + auditoriumNumber + " = " + playlistTitle, Level.FINEST, -1);
		return result;
	}
	
	@WebMethod
	public @WebResult(name = "showSwapInformation") ShowSwapInformation getShowSwapInformation(@WebParam(name = "filmId") String filmId, @WebParam(name = "filmDepth") String filmDepth, @WebParam(name = "filmVersion") String filmVersion, @WebParam(name = "showStart") Date showStart, @WebParam(name = "auditoriumNumber") String auditoriumNumber) {

		// Both fields stay "undefined" when no composition matches the film key or any step
		// throws.
		ShowSwapInformation result = new ShowSwapInformation("undefined", "undefined");

		try {
			LogManager.logMainInfo(getIp() + "showSwapInformation - salle " + auditoriumNumber);
			HashMap<String, EncodedText> cpls = HypervisorDao.loadCplEntries2(dataModel);
			// Compositions are indexed by "id/depth/version", so all three parameters must match
			// the stored key exactly.
			EncodedText cpl = cpls.get(filmId + "/" + filmDepth + "/" + filmVersion);

			if(cpl != null) {
				Salle theater = getSalle(auditoriumNumber);
				// Content is "ok" when the room's server reports the composition available at the
				// show start, and the KDM is "valid" when isBlocked returns true. An unknown room
				// throws here, and the catch then returns the defaults.
				result.setContentValidity(theater.getServer().isAvailable(cpl, showStart) ? "ok" : "not ok");
				result.setKdmValidity(theater.getServer().isBlocked(cpl, showStart) ? "valid" : "not valid");
			}
		} catch(Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----showSwapInformation retour salle " + auditoriumNumber + " = ", Level.FINEST, -1);
		} finally {
			LogManager.logMainWithLevel(null, getIp() + "showSwapInformation retour salle " + auditoriumNumber + " contentValidity = " + result.getContentValidity(), Level.FINEST, -1);
		}

		return result;
	}

	@WebMethod
	public @WebResult(name = "showInformation") ShowInformation getShowInformation(@WebParam(name = "filmId") String filmId, @WebParam(name = "filmDepth") String filmDepth, @WebParam(name = "filmVersion") String filmVersion, @WebParam(name = "showStart") Date showStart, @WebParam(name = "auditoriumNumber") String auditoriumNumber) {

		ShowInformation result = new ShowInformation("undefined", "undefined", null);

		try {
			LogManager.logMainInfo(getIp() + "showInformation - salle " + auditoriumNumber);
			HashMap<String, EncodedText> cpls = HypervisorDao.loadCplEntries2(dataModel);
			EncodedText cpl = cpls.get(filmId + "/" + filmDepth + "/" + filmVersion);

			if(cpl != null) {
				Salle theater = getSalle(auditoriumNumber);
				result.setContentValidity(theater.getServer().isAvailable(cpl, showStart) ? "ok" : "not ok");
				result.setKdmValidity(theater.getServer().isBlocked(cpl, showStart) ? "valid" : "not valid");

				Calendar beginDate = Calendar.getInstance();
				beginDate.setTime(showStart);
				// Searches schedules from 30 minutes before to 30 minutes after the requested
				// start, so a show that drifted slightly is still matched.
				beginDate.add(Calendar.MINUTE, -30);

				Calendar endDate = Calendar.getInstance();
				endDate.setTime(showStart);
				endDate.add(Calendar.MINUTE, 30);

				ArrayList<Schedule> scheduleList = getScheduleList(auditoriumNumber, beginDate.getTime(), endDate.getTime());

				Iterator<Schedule> it2 = scheduleList.iterator();
				while(it2.hasNext()) {
					Schedule schedule = it2.next();

					String playlistId = schedule.getIdentifiantSPL();
					
					// test if there is a main composition in the playlist
					
					Composition2 composition = recupererCplPrincipalPlaylist(new BinaryValue(playlistId));
					
					if(composition != null) { 
						
						// comparison between the CPLs of the schedule and the input parameter
						
						if(cpl.equals(composition.getOwner())) {
							Calendar cal2 = Calendar.getInstance();
							cal2.setTime(schedule.getDate());
							cal2.add(Calendar.SECOND, schedule.getDuree().intValue());
							result.setShowEnd(cal2.getTime());
						}
					}
				}
			}
		} catch(Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----showInformation retour salle " + auditoriumNumber + " = ", Level.FINEST, -1);
			HypervisorDao.handleException(e, null, false, null);
		} finally {
			LogManager.logMainWithLevel(null, getIp() + "showInformation retour - salle " + auditoriumNumber + " contentValidity = " + result.getContentValidity(), Level.FINEST, -1);
		}

		return result;
	}

	/**
	 * Returns the room's regular schedules for the window with any that an event covers removed,
	 * the events appended at the end, and each entry converted by recupererSchedule. Entries it
	 * rejects, such as ignored ones, are dropped. An unknown room returns null.
	 */
	@WebMethod
	public @WebResult(name = "scheduleList") ArrayList<Schedule> getScheduleList(@WebParam(name = "auditoriumNumber") String auditoriumNumber, @WebParam(name = "from") Date start, @WebParam(name = "to") Date end) {

		LogManager.logMainInfo(getIp() + "scheduleList - salle " + auditoriumNumber);
		Salle scheduleTheater = getSalle(auditoriumNumber);
		
		if(scheduleTheater == null) {
			LogManager.logMainWithLevel(null, getIp() + "scheduleList retour salle " + auditoriumNumber + " salle = null", Level.FINEST, -1);
			return null;
		}

		// recuperation de seances

		Calendar s = Calendar.getInstance();
		s.setTime(start);

		Calendar e = Calendar.getInstance();
		e.setTime(end);

		// Loaded with the caller's ticketing mode; the two false flags are passed through as they
		// stand.
		Vector<ScheduleEntry2> scheduleList = dataModel.loadPlanning(scheduleTheater, s, e, modeCaisse, false, false);

		// recuperation des evenements

		Vector<ScheduleEntry2> eventSchedules = ScheduleDao.listSchedule(dataModel, scheduleTheater, s, e);
		
		if((eventSchedules != null) && (!eventSchedules.isEmpty())) {
			retirerSeancesAvecEvenements(scheduleList, eventSchedules);
		}

		ArrayList<Schedule> result = new ArrayList<Schedule>();

		Iterator<ScheduleEntry2> it = scheduleList.iterator();

		while(it.hasNext()) {
			ScheduleEntry2 schedule = it.next();
		
		Schedule item = recupererSchedule(auditoriumNumber, schedule);
			if(item != null)
				result.add(item);
		}
		LogManager.logMainWithLevel(null, getIp() + "scheduleList retour - salle " + auditoriumNumber + " Taille de la liste = " + result.size(), Level.FINEST, -1);

		return result;
	}
	
	/**
	 * Same list as getScheduleList, but each item is wrapped in a ScheduleV2 and enriched like
	 * getProjectionStatusV2: SPL/CPL details, film duration and show type from the ticketing
	 * performances.
	 */
	@WebMethod
	public @WebResult(name = "scheduleListV2") ArrayList<ScheduleV2> getScheduleListV2(@WebParam(name = "auditoriumNumber") String auditoriumNumber, @WebParam(name = "from") Date start, @WebParam(name = "to") Date end) {

		LogManager.logMainInfo(getIp() + "scheduleList - salle " + auditoriumNumber);
		Salle scheduleTheater = getSalle(auditoriumNumber);
		
		if(scheduleTheater == null) {
			LogManager.logMainWithLevel(null, getIp() + "scheduleList retour salle " + auditoriumNumber + " salle = null", Level.FINEST, -1);
			return null;
		}

		// recuperation de seances

		Calendar s = Calendar.getInstance();
		s.setTime(start);

		Calendar e = Calendar.getInstance();
		e.setTime(end);

		Vector<ScheduleEntry2> scheduleList = dataModel.loadPlanning(scheduleTheater, s, e, modeCaisse, false, false);

		// recuperation des evenements

		Vector<ScheduleEntry2> eventSchedules = ScheduleDao.listSchedule(dataModel, scheduleTheater, s, e);
		
		if((eventSchedules != null) && (!eventSchedules.isEmpty())) {
			retirerSeancesAvecEvenements(scheduleList, eventSchedules);
		}

		ArrayList<ScheduleV2> result = new ArrayList<ScheduleV2>();

		Iterator<ScheduleEntry2> it = scheduleList.iterator();

		while(it.hasNext()) {
			ScheduleEntry2 schedule = it.next();

			Schedule item = recupererSchedule(auditoriumNumber, schedule);
			if(item != null) {
				ScheduleV2 result2 = new ScheduleV2(item);

				String identifiantSPL = item.getIdentifiantSPL();
				String titreSPL = item.getTitreSPL();

				if((identifiantSPL != null) || (titreSPL != null)) {
					SplCplInfos splCplInfos = WebServiceTMS.recupererInformationSplCpl(dataModel, identifiantSPL, titreSPL, schedule, scheduleTheater, modeCaisse);
					result2.setMediaInfos(new MediaInfos(splCplInfos.getMediaInfo()));
					result2.setFormat(splCplInfos.getFormat());
					result2.setLanguage(splCplInfos.getLanguage());
					result2.setRating(splCplInfos.getRating());
					result2.setWheelchairAccess(splCplInfos.getWheelchairAccess());
				}

				result2.setFilmDurationServer(this.getPlaylistFilmDuration(auditoriumNumber, titreSPL));

				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(schedule.getDate());
				cal1.add(Calendar.SECOND, schedule.getDuration().intValue());

				ArrayList<Performance> perf = this.getTypeShow(scheduleTheater.getNumber()+"", schedule.getDate(), cal1.getTime());
				if(perf!=null){
					Performance pel = null;
					for (Performance el : perf) {
						if(schedule.getDate().before(el.getShowStart())||
								(schedule.getDate().after(el.getShowStart()) && schedule.getDate().before(el.getShowEnd()))){
								pel = el;
								break;
						}
					}
					if(pel!=null){
						result2.setTypeShow(pel.getShowType());
					}
				}
				
				result.add(result2);
			}
			
		}
		LogManager.logMainWithLevel(null, getIp() + "scheduleList retour - salle " + auditoriumNumber + " Taille de la liste = " + result.size(), Level.FINEST, -1);

		return result;
	}
	
	/**
	 * Converts one stored schedule into the SOAP Schedule. Dubbed entries are built straight from
	 * their own fields. Other entries need a main composition outside ticketing mode or a
	 * ticketing playlist inside it. Null means the entry is left out: it is ignored, has no
	 * composition, or its conversion threw.
	 */
	private Schedule recupererSchedule(String auditoriumNumber, ScheduleEntry2 schedule) {
		try {
			String endVersion = null;

			if(schedule.isDubbed()) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(schedule.getDate());
				cal.add(Calendar.SECOND, schedule.getDuration().intValue());

				// For a dubbed entry, the room string fills both the id and version slots, the
				// language becomes the SPL id, and the component duration is 0.
				return new Schedule(schedule.getRoom().toString(), schedule.getDate(), schedule.getDuration(),
						schedule.getTitle(), Long.valueOf(0L), Boolean.FALSE, schedule.getLanguage(), schedule.getRoom().toString(), cal.getTime());
			} else {
				BinaryValue playlistId = schedule.getRoom();

				// don't display content flagged as ignored

				if((playlistId != null) && isPlaylistIgnorerSurAfficheurs(playlistId)) {
					return null;
				}

				String playlistTitle = schedule.getTitle();
				Composition2 composition = null;

				if(!modeCaisse) { // associated main composition lookup

					composition = recupererCplPrincipalPlaylist(playlistId);
				}

				Date end = schedule.getDate();

				if(end != null) {
					Calendar cal = Calendar.getInstance();
					cal.setTime(end);
					cal.add(Calendar.SECOND, schedule.getDuration().intValue());
					end = cal.getTime();
				}

				if(composition != null) {
					// A composition detail URL, when present, replaces the schedule title. The SPL
					// lookup below then uses that replaced title.
					if((composition.getDetails() != null) && composition.getDetails().hasUrl()) {
						playlistTitle = composition.getDetails().getUrl();
					}

					long d = composition.getTimecode();
					double fps = composition.getRatio();

					if(fps == 0.0) {
						fps = 24.0;
					}

					// Component duration in seconds from frame count and frame rate. A rate of 0
					// falls back to 24, so 172800 frames give 7200 seconds.
					long duree = (long)(d / fps);
					boolean isReady = composition.isValid();
					String playlistCode = "-1";

					if(composition.getOwner() != null) {
						endVersion = composition.getOwner().getText();
					}

					// SPL object lookup to get file path

					ShowInfo2  spl = recupererContenuSPL(playlistTitle, dataModel, modeCaisse);

					if(spl != null) {
						playlistCode = spl.getPath();
					}

					if((playlistCode == null) || "-1".equals(playlistCode)) {
						playlistCode = composition.getCode();
					}

					// The start sent to displays is pulled earlier by the lead time, which is
					// based on the SPL outside ticketing mode.
					Date start = HypervisorDao.subtractItemLeadTime(dataModel, schedule.getDate(), modeCaisse ? null : spl);
					Schedule result = new Schedule(playlistId.toString(), start, schedule.getDuration(), playlistTitle, new Long(duree), isReady, playlistCode, endVersion, end);
					return result;
				}
				else { 
					// Outside ticketing mode, a schedule whose playlist has no composition is not
					// sent.
					if(!modeCaisse) {
						return null;
					}
					else {
						Date start = schedule.getDate();
						String mediaId = schedule.getName();
						boolean isReady = false;
						String type = schedule.getType();
						// In ticketing mode the ready flag means "3D": true when the schedule type
						// contains "3d" in any letter case.
						if(type != null && type.toLowerCase().contains("3d")) {
							isReady = true;
						}
						PlaylistEntry2 playlist = ScheduleDao.loadTicketingPlaylist(dataModel, schedule.getName());

						Schedule result = new Schedule(mediaId, start, schedule.getDuration(), playlistTitle, schedule.getDuration(), isReady, playlist.getPlaylistTitle(), null, end);
						return result;
					}
				}
			}
		}
		catch(Exception ex) {
			LogManager.logMainWithLevel(ex, getIp() + "----scheduleList retour salle " + auditoriumNumber + " = ", Level.FINEST, -1);
			return null;
		}		
	}
	
	@WebMethod
	public @WebResult(name = "nextSchedule") Schedule getNextSchedule(@WebParam(name = "auditoriumNumber") String auditoriumNumber) {
		LogManager.logMainInfo(getIp() + "nextSchedule - salle " + auditoriumNumber);
		Salle scheduleTheater = getSalle(auditoriumNumber);


		if(scheduleTheater == null) {
			LogManager.logMainWithLevel(null, getIp() + "nextSchedule retour salle " + auditoriumNumber + " Salle = null ", Level.FINEST, -1);
			return null;
		}

		// Finds the room's next schedule through ScheduleDao with both flags true. No schedule or
		// an unknown room yields null.
		ScheduleEntry2 nextSchedule = ScheduleDao.findSchedule(dataModel, scheduleTheater, modeCaisse, true, true);

		if(nextSchedule == null) {
			LogManager.logMainWithLevel(null, getIp() + "nextSchedule retour salle " + auditoriumNumber + " schedule = null ", Level.FINEST, -1);
			return null;
		}
		
		return retrieveNextSchedule(nextSchedule, auditoriumNumber);
	}
	
	/**
	 * Fills the next-show record from the main composition outside ticketing mode, or from the
	 * ticketing playlist inside it. A usable SPL path then overrides the id and supplies a
	 * duration when none was found. On any exception it returns an empty Schedule rather than
	 * null.
	 */
	private Schedule retrieveNextSchedule(ScheduleEntry2 nextSchedule, String auditoriumNumber){
		try {
			String playlistId = "-1";
			String endVersion = null;
			BinaryValue binPlaylistId = null;

			if(!modeCaisse) {
				binPlaylistId = nextSchedule.getRoom();
			}

			long duration = 0L;
			boolean isReady = false;

			if(!modeCaisse) {
				// CPL/SPL object lookups to get file path / component duration

				Composition2 composition = recupererCplPrincipalPlaylist(binPlaylistId);

				if(composition != null) {

					// duration from the frame count and the frame rate

					long d = composition.getTimecode();
					double fps = composition.getRatio();

					if(fps == 0.0) {
						fps = 24.0; // erroneous datain database, set default fps
					}		

					// Same frames-to-seconds rule as recupererSchedule, with 24 fps when the
					// stored rate is 0.
					duration = (long) (d / fps);
					isReady  = composition.isValid();
					if(composition.getOwner() != null) {
						endVersion = composition.getOwner().getText();
					}

					playlistId = composition.getCode();
				}
			}
			else {
				// get SPL object

				PlaylistEntry2 playlist = ScheduleDao.loadTicketingPlaylist(dataModel, nextSchedule.getName());
				playlistId = playlist.getPlaylistTitle();
				duration = nextSchedule.getDuration();
				isReady = false;

				String type = nextSchedule.getType();
				if(type != null && type.toLowerCase().contains("3d")) {
					isReady = true;
				}
			}

			ShowInfo2 spl = recupererContenuSPL(nextSchedule.getTitle(), dataModel, modeCaisse);

			// An SPL path of null or "-1" counts as absent, so the composition code or ticketing
			// title stays as the id.
			if((spl != null) && (spl.getPath() != null) && (!"-1".equals(spl.getPath()))) {
				playlistId = spl.getPath();

				if(duration == 0) {
					duration = spl.getDuration();
				}
			}

			// For a dubbed schedule the language becomes the id, and outside ticketing mode the
			// room string becomes the version.
			if(nextSchedule.isDubbed()) {
				playlistId = nextSchedule.getLanguage();
			}

			if (nextSchedule.isDubbed() && (binPlaylistId != null)) {
				endVersion = binPlaylistId.toString();
			}

			Date end = nextSchedule.getDate();

			if(end != null) { // correct last schedule end date with current compo duration
				Calendar cal = Calendar.getInstance();
				cal.setTime(end);
				cal.add(Calendar.SECOND, nextSchedule.getDuration().intValue());
				end = cal.getTime();
			}

			String id = null;
			Date start = HypervisorDao.subtractItemLeadTime(dataModel, nextSchedule.getDate(), modeCaisse ? null : spl);

			if(!modeCaisse) {
				// Outside ticketing mode a null room id throws here. The catch then returns the
				// empty Schedule.
				id = binPlaylistId.toString();
			}
			else {
				id = nextSchedule.getName();
			}

			Schedule infoseance = new Schedule(id, start, nextSchedule.getDuration(), nextSchedule.getTitle(), duration, isReady, playlistId, endVersion, end);
			LogManager.logMainWithLevel(null, getIp() + "retrieveNextSchedule retour - salle " + auditoriumNumber + " infoseance = " + infoseance.getMediaId(), Level.FINEST, -1);
			return infoseance;
		} catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----retrieveNextSchedule retour salle " + auditoriumNumber + " = ", Level.FINEST, -1);
		}

		return new Schedule();
	}
	
	/**
	 * V2 form of getNextSchedule. It wraps the next schedule and adds SPL/CPL details, film
	 * duration and show type, matched on the item's lead-adjusted start.
	 */
	@WebMethod
	public @WebResult(name = "nextScheduleV2") ScheduleV2 getNextScheduleV2(@WebParam(name = "auditoriumNumber") String auditoriumNumber) {
		LogManager.logMainInfo(getIp() + "nextScheduleV2 - salle " + auditoriumNumber);
		Salle scheduleTheater = getSalle(auditoriumNumber);


		if(scheduleTheater == null) {
			LogManager.logMainWithLevel(null, getIp() + "nextScheduleV2 retour salle " + auditoriumNumber + " Salle = null ", Level.FINEST, -1);
			return null;
		}

		ScheduleEntry2 nextSchedule = ScheduleDao.findSchedule(dataModel, scheduleTheater, modeCaisse, true, true);

		if(nextSchedule == null) {
			LogManager.logMainWithLevel(null, getIp() + "nextScheduleV2 retour salle " + auditoriumNumber + " schedule = null ", Level.FINEST, -1);
			return null;
		}
		
		Schedule item = retrieveNextSchedule(nextSchedule, auditoriumNumber);
		// retrieveNextSchedule returns an empty Schedule on failure, not null, so this check
		// passes for failed conversions too.
		if(item == null)
			return null;
		
		ScheduleV2 result = new ScheduleV2(item);
		
		String identifiantSPL = item.getIdentifiantSPL();
		String titreSPL = item.getTitreSPL();
		
		if((identifiantSPL != null) || (titreSPL != null)) {
			LogManager.logMainWithLevel(null, getIp() + "nextScheduleV2 retour - salle RECUPERATION DES INFOS " + result.getMediaId(), Level.FINEST, -1);
			SplCplInfos splCplInfos = WebServiceTMS.recupererInformationSplCpl(dataModel, identifiantSPL, titreSPL, nextSchedule, scheduleTheater, modeCaisse);
			result.setMediaInfos(new MediaInfos(splCplInfos.getMediaInfo()));
			result.setFormat(splCplInfos.getFormat());
			result.setLanguage(splCplInfos.getLanguage());
			result.setRating(splCplInfos.getRating());
			result.setWheelchairAccess(splCplInfos.getWheelchairAccess());
		}
		
		result.setFilmDurationServer(this.getPlaylistFilmDuration(auditoriumNumber, titreSPL));
		
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(item.getDate());
		cal1.add(Calendar.SECOND, item.getDuree().intValue());
		
		ArrayList<Performance> perf = this.getTypeShow(scheduleTheater.getNumber()+"", item.getDate(), cal1.getTime());
		if(perf!=null){
			Performance pel = null;
			for (Performance el : perf) {
				if(item.getDate().before(el.getShowStart())||
						(item.getDate().after(el.getShowStart()) && item.getDate().before(el.getShowEnd()))){
						pel = el;
						break;
				}
			}
			if(pel!=null){
				result.setTypeShow(pel.getShowType());
			}
		}
		
		LogManager.logMainWithLevel(null, getIp() + "nextScheduleV2 retour - salle " + auditoriumNumber + " infoseance = " + result.getMediaId(), Level.FINEST, -1);
		return result;
	}

	/**
	 * Linear search by room number in the cached room list. A non-numeric number throws
	 * NumberFormatException to the caller. An unknown number returns null.
	 */
	private Salle getSalle(String auditoriumNumber){
		recupererSalles();
		if(salles == null) {
			return null;
		}
		
		Salle sal = null;
		Iterator<Salle> itSalle = salles.iterator();
		
		while(itSalle.hasNext()) {
			Salle salleLeCourant = itSalle.next();
			
			if(salleLeCourant.getNumber() == Integer.parseInt(auditoriumNumber)) {
				sal = salleLeCourant;
				break;
			}
		}
		return sal;
	}
	
	/**
	 * Lists the cached room numbers as strings. A failed room load yields null.
	 */
	@WebMethod
	public @WebResult(name = "screenNumbersList") ArrayList<String> getScreenNumbersList() {
		try {
			LogManager.logMainInfo(getIp() + "screenNumbersList");
			ArrayList<String> rList = new ArrayList<String>();
			recupererSalles();
			
			if(salles == null) {
				return null;
			}
			
			Iterator<Salle> itSalle = salles.iterator();

			while(itSalle.hasNext()) {
				Salle leCourant = itSalle.next();

				rList.add(leCourant.getNumber() + "");
			}
			LogManager.logMainWithLevel(null, getIp() + "screenNumbersList retour sizelist = " + rList.size(), Level.FINEST, -1);
			return rList;
		} catch (Exception e) {
			LogManager.logMainWithLevel(e, "----screenNumbersList retour = ", Level.FINEST, -1);
			HypervisorDao.handleException(e, null, false, null);
		}

		return null;
	}
	
	/**
	 * Like getScreenNumbersList, but pairs each room with an accessibility value. The first
	 * display property marked handicapped supplies a list of room names and a value. A room whose
	 * secondary name is in that list gets the value, and every other room gets an empty string.
	 */
	@WebMethod
	public @WebResult(name = "screenNumbersListV2") ArrayList<ScreenInfos> getScreenNumbersListV2() {
		try {
			if(displayPropertyList == null || displayPropertyList.isEmpty()) {
				displayPropertyList = HypervisorDao.loadDisplayProperties(dataModel);
			}
			ArrayList<String> options = null; 
			String value = "";
			for (DisplayProperty displayProperty : displayPropertyList) {
				if(!displayProperty.isHandicapped()) {
					continue;
				}
				options = displayProperty.getOptions();
				// An empty or null value leaves the empty string, so matching rooms still get "".
				if (displayProperty.getValue() != null && !displayProperty.getValue().isEmpty()) {
					value = displayProperty.getValue();
				}
				break;
			}
			if (options == null) {
				options = new ArrayList<String>();
			}
			LogManager.logMainInfo(getIp() + "screenNumbersList");
			ArrayList<ScreenInfos> rList = new ArrayList<ScreenInfos>();
			recupererSalles();
			
			if(salles == null) {
				return null;
			}
			
			Iterator<Salle> itSalle = salles.iterator();

			while(itSalle.hasNext()) {
				Salle leCourant = itSalle.next();

				rList.add(new ScreenInfos(leCourant.getNumber() + "", options.contains(leCourant.getName2()) ? value : ""));
			}
			LogManager.logMainWithLevel(null, getIp() + "getScreenNumbersListV2 retour sizelist = " + rList.size(), Level.FINEST, -1);
			return rList;
		} catch (Exception e) {
			LogManager.logMainWithLevel(e, "----getScreenNumbersListV2 retour = ", Level.FINEST, -1);
			HypervisorDao.handleException(e, null, false, null);
		}

		return null;
	}
	
	/**
	 * Returns the current server clock so displays can align with it; the room number is only
	 * logged.
	 */
	@WebMethod
	public @WebResult(name = "serverTime") Date getServerTime(@WebParam(name = "auditoriumNumber") String auditoriumNumber) {
		try {
			LogManager.logMainInfo(getIp() + "serverTime salle " + auditoriumNumber);
			Date result = Calendar.getInstance().getTime();
			LogManager.logMainWithLevel(null, getIp() + "serverTime retour date = " + result, Level.FINEST, -1);
			return result;
		} catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----serverTime retour Salle " + auditoriumNumber + " = ", Level.FINEST, -1);

			return null;
		}
	}

	/**
	 * Film duration in seconds for a playlist name. Outside ticketing mode it goes from the SPL to
	 * the main composition found by the SPL title, then frames divided by fps. It is 0 when either
	 * is missing. In ticketing mode ScheduleDao supplies it. An unknown room or an exception
	 * returns null.
	 */
	@WebMethod
	public @WebResult(name = "filmDuration") Long getPlaylistFilmDuration(@WebParam(name = "auditoriumNumber") String auditoriumNumber, @WebParam(name = "playlistName") String playlistName) {
		Long duration = new Long(-1);
		try {
			LogManager.logMainInfo(getIp() + "filmDuration salle " + auditoriumNumber);
			
			Salle theater = getSalle(auditoriumNumber);
			if(theater == null) {
				return null;
			}
			
			long dur = 0;

			if(!modeCaisse) {
				ShowInfo2 spl = recupererContenuSPL(playlistName, dataModel, modeCaisse);

				if(spl != null) {
					// The composition cache is keyed by the SPL title wrapped as a binary id, so
					// the title must match how playlists are identified there.
					BinaryValue binPlaylistId = new BinaryValue(spl.getTitle());

					// test if there is a main composition in the playlist
					
					Composition2 composition = recupererCplPrincipalPlaylist(binPlaylistId);
					
					if(composition != null) { // on recherche la duration du composant
						
						long d = composition.getTimecode();
						double fps = composition.getRatio();
						
						if(fps == 0.0) {
							fps = 24.0; // erroneous datain database, set default fps
						}
						
						dur = (long)(d / fps);
					}
				}
			}
			else {
				dur = ScheduleDao.getScheduleDuration(dataModel, playlistName);
			}
			duration = new Long(dur);
			LogManager.logMainWithLevel(null, getIp() + "filmDuration  Retour salle " + auditoriumNumber + " duree film = " + duration, Level.FINEST, -1);
			return duration;

		} catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----filmDuration retour salle " + auditoriumNumber + " = ", Level.FINEST, -1);
		}
		return null;
	}
	
	/**
	 * Resolves the playlist id to a name, through PlaylistDao outside ticketing mode or
	 * ScheduleDao inside it, then delegates to getPlaylistFilmDuration, which logs the request
	 * again.
	 */
	@WebMethod
	public @WebResult(name = "filmDuration") Long getPlaylistFilmDurationByPlaylistId(@WebParam(name = "auditoriumNumber") String auditoriumNumber, @WebParam(name = "playlistId") String playlistId) {
		Long duration = new Long(-1);
		try {
			LogManager.logMainInfo(getIp() + "filmDurationByPlaylistId salle " + auditoriumNumber);
			
			Salle theater = getSalle(auditoriumNumber);
			if(theater == null) {
				return null;
			}
			
			String playlistName = null;

			if(!modeCaisse) {
				playlistName = PlaylistDao.findPlaylistName(dataModel, new BinaryValue(playlistId));
			}
			else {
				playlistName = ScheduleDao.getPlaylistTitle(dataModel, playlistId);
			}
			
			duration = this.getPlaylistFilmDuration(auditoriumNumber, playlistName);
			LogManager.logMainWithLevel(null, getIp() + "filmDurationByPlaylistId  Retour salle " + auditoriumNumber + " duree film = " + duration, Level.FINEST, -1);
			return duration;
		} catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----filmDurationByPlaylistId retour salle " + auditoriumNumber + " = ", Level.FINEST, -1);
		}
		return null;
	}
	
	/**
	 * Post a troubleTicket question to the parent TMS
	 * 
	 * @param troubleTicketId unique identifier of the troubleTicket
	 * @param troubleTicketNumber unique number of the troubleTicket
	 * @param troubleTicketTitle title of the troubleTicket
	 * @param troubleTicketDescription description of the troubleTicket
	 * @param author technician who posted the question
	 * @param questionId unique identifier of the question
	 * @param question title of the question
	 * @param yesNoQuestion true if the question is a yes/no question
	 * @return a confirmation of the operation status ["OK" or "NOK"]
	 */

	@WebMethod
	public @WebResult(name = "confirmStatus") String postTroubleTicketQuestion(@WebParam(name = "troubleTicketId") String troubleTicketId,
			@WebParam(name = "troubleTicketNumber") String troubleTicketNumber,
			@WebParam(name = "troubleTicketTitle") String troubleTicketTitle,
			@WebParam(name = "troubleTicketDescription") String troubleTicketDescription,
			@WebParam(name = "author") String author, @WebParam(name = "questionId") String questionId,
			@WebParam(name = "question") String question,
			@WebParam(name = "yesNoQuestion") Boolean yesNoQuestion) {

		// "OK" is returned once the question is stored, whether or not a parent window exists to
		// show it.
		String result = "NOK";

		try {
			LogManager.logMainInfo(getIp() + "confirmStatus");
			TicketQuestion ticketQuestion = new TicketQuestion(troubleTicketId, troubleTicketNumber, troubleTicketTitle, troubleTicketDescription, author, questionId, question, yesNoQuestion);
			HypervisorDao.addTicketQuestion(dataModel, ticketQuestion);

			if(mainTMS != null) {
				// invokeLater only queues the dialog on the Swing event thread. The question is
				// marked as displayed and the pending flag cleared right away, before the dialog
				// actually appears.
				SwingUtilities.invokeLater(new TicketQuestionDialogTask(this, ticketQuestion));
				// Marks the question through the parent's database, not the shared data model.
				HypervisorDao.markQuestionDisplayed(mainTMS.getDatabase(), questionId);
				mainTMS.setPendingFlag(false);
			}

			result = "OK";
			LogManager.logMainWithLevel(null, getIp() + "confirmStatus  Retour = " + result, Level.FINEST, -1);
		} catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----confirmStatus retour = ", Level.FINEST, -1);
		}

		return result;
	}

	/**
	 * Retrieve the answer to a question from the database
	 * 
	 * @param questionId unique identifier of the question
	 * @return a reference to the corresponding ticket QUestion
	 */

	@WebMethod
	public @WebResult(name = "answer") TicketQuestion retrieveTroubleTicketAnswer(@WebParam(name = "questionId") String questionId) {
		// When no question matches, reading its author in the log line throws. The catch logs it,
		// and null is still returned.
		TicketQuestion result = null;

		try {
			LogManager.logMainInfo(getIp() + "answer questionId = " + questionId);
			result = HypervisorDao.findTicketQuestion(dataModel, questionId);
			LogManager.logMainWithLevel(null, getIp() + "answer Retour questionId = " + questionId + " result author = " + result.getAuthor(), Level.FINEST, -1);
		} catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----answer retour = ", Level.FINEST, -1);
		}

		return result;
	}
	
	@WebMethod
	public @WebResult(name = "mediaInfos") MediaInfos getMediaInfos(@WebParam(name = "mediaId") String mediaId) {
		// Returns the media's details plus four maps: format and language per SPL and per CPL. A
		// media id unknown to the cache or database returns null.
		MediaInfo infosFilm;
		try {
			LogManager.logMainInfo(getIp() + "mediaInfos - mediaId = " + mediaId);
			if((infosFilm = recupererInfosMedia(mediaId)) == null) {
				LogManager.logMainWithLevel(null, getIp() + "mediaInfos  Retour - mediaId = " + mediaId + " infosFilm = null", Level.FINEST, -1);
				return null;
			}

			HashMap<String, String> cplFormatList = new HashMap<String, String>();
			HashMap<String, String> splFormatList = new HashMap<String, String>();
			HashMap<String, String> cplLanguageList = new HashMap<String, String>();
			HashMap<String, String> splLanguageList = new HashMap<String, String>();

			if(modeCaisse) {
				Vector<PlaylistEntry2> plsEntry = HypervisorDao.loadTicketingPlaylists(dataModel, null, mediaId);

				Iterator<PlaylistEntry2> it2 = plsEntry.iterator();

				while(it2.hasNext()) {
					PlaylistEntry2 row = it2.next();

					// Ticketing playlists are keyed by their ticketing id. When two rows share an
					// id, the later row's values win.
					splFormatList.put(row.getTicketingId(), row.getFormat());
					splLanguageList.put(row.getTicketingId(), row.getLanguage());

					// In ticketing mode, don't distinguish SPL/CPL and have the CPL keys duplicate SPL  

					cplFormatList.put(row.getTicketingId(), row.getFormat());
					cplLanguageList.put(row.getTicketingId(), row.getLanguage());
				}
			}
			else {
	
				// get the CPLs associated to media
	
				Vector<Composition2> cpls = HypervisorDao.loadCpls(dataModel, null, infosFilm);
	
				// get the SPLs referencing media
	
				Vector<ChannelItem> plsEntry = HypervisorDao.loadPlaylists(dataModel, null, infosFilm);
	
				Iterator<ChannelItem> it2 = plsEntry.iterator();
	
				while(it2.hasNext()) {
					ChannelItem row = it2.next();
	
					// SPL maps are keyed by the playlist owner's string form, with host as format
					// and user as language. The CPL maps below use the owner text, with version as
					// format and comment as language.
					splFormatList.put(row.getOwner().toString(), row.getHost());
					splLanguageList.put(row.getOwner().toString(), row.getUser());
				}
	
				Iterator<Composition2> it = cpls.iterator();
	
				while(it.hasNext()) {
					Composition2 row = it.next();
	
					cplFormatList.put(row.getOwner().getText(), row.getVersion());
					cplLanguageList.put(row.getOwner().getText(), row.getComment());
				}
			}

			MediaInfos result = new MediaInfos(infosFilm);
			result.setCplFormatList(cplFormatList);
			result.setSplFormatList(splFormatList);
			result.setCplLanguageList(cplLanguageList);
			result.setSplLanguageList(splLanguageList);
			LogManager.logMainWithLevel(null, getIp() + "mediaInfos  Retour - mediaId = " + mediaId + " result titre film = " + result.getTitle(), Level.FINEST, -1);
			return result;
		} catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----mediaInfos retour = ", Level.FINEST, -1);
		}

		return null;
	}
	
	/**
	 * Version 1 returns ages as stored; getMediaPlayingV2 differs only by replacing matching ages
	 * with an image tag and base64-encoding them.
	 */
	@WebMethod
	public @WebResult(name = "getMediaPlaying") ArrayList<MediaInfos> getMediaPlaying(@WebParam(name = "designName") String designName, @WebParam(name = "regionName") String regionName) {
		return recupererListeMedias(designName, regionName, false);
	}
	
	@WebMethod
	public @WebResult(name = "getMediaPlaying") ArrayList<MediaInfos> getMediaPlayingV2(@WebParam(name = "designName") String designName, @WebParam(name = "regionName") String regionName) {
		return recupererListeMedias(designName, regionName, true);
	}
		
	/**
	 * Builds the playlist for one region of a named design, copies the region's transitions onto
	 * every media, then repeats media until the region lasts as long as the design's longest
	 * region. An unknown design returns an empty list. An exception while building any single
	 * media makes the whole result null.
	 */
	private ArrayList<MediaInfos> recupererListeMedias(String designName, String regionName, boolean v2) {
		try {
			LogManager.logMainInfo(getIp() + "getMediaPlaying - designName = " + designName + " regionName = " + regionName);
			ArrayList<MediaInfos> result = new ArrayList<MediaInfos>();
			LayoutItem design = HypervisorDao.loadDesignByName(dataModel, designName);
			Vector<MediaInfo> medias = HypervisorDao.loadMediaForDesign(dataModel, designName, regionName);
			long totalDurationMedias = 0;

			if(design == null) {
				LogManager.logMainWithLevel(null, getIp() + "getMediaPlaying Retour - designName = " + designName + " regionName = " + regionName + " design = null" + result.size(), Level.FINEST, -1);
				return result;
			}

			// transitions of the region
			Vector<LayoutRegion> mainAreas = design.getMainAreas();

			String inputTransition = null;
			int inputTransitionDuration = 0;

			String outputTransition = null;
			int outputTransitionDuration = 0;

			if(mainAreas != null) {
				for(LayoutRegion current : mainAreas) {
					// Transitions come from the main area whose name equals the region. If several
					// match, the last one wins, and with none they stay null and 0.
					if (current.getName().equals(regionName)) {
						inputTransition = current.getInTransition();
						outputTransition = current.getOutTransition();
						inputTransitionDuration = current.getInTransitionDuration();
						outputTransitionDuration = current.getOutTransitionDuration();
					}
				}
			}

			long durationMaxDesign = recupererDureeMaxDesign(design);
			Iterator<MediaInfo> it;

			for(it = medias.iterator(); it.hasNext(); ) {
				MediaInfo mediaInfo = it.next();
				totalDurationMedias += mediaInfo.getDuration();
			}
			for(it = medias.iterator(); it.hasNext(); ) {
				try {
					MediaInfo mediaInfo = it.next();

					MediaInfos leMedia = new MediaInfos(mediaInfo);

					// The media type sent to clients is taken from getSizeBytes, the same value
					// getMediaZone reads as 1 for images and 2 for videos.
					leMedia.setMediaType(mediaInfo.getSizeBytes());
					leMedia.setMediaDuration(mediaInfo.getDuration());
					leMedia.setInputTransition(inputTransition);
					leMedia.setInputTransitionDuration(inputTransitionDuration);
					leMedia.setOutputTransition(outputTransition);
					leMedia.setOutputTransitionDuration(outputTransitionDuration);
					HashMap<String, String> cplFormatList = new HashMap<String, String>();
					HashMap<String, String> splFormatList = new HashMap<String, String>();
					HashMap<String, String> cplLanguageList = new HashMap<String, String>();
					HashMap<String, String> splLanguageList = new HashMap<String, String>();

					if(modeCaisse) {
						Vector<PlaylistEntry2> plsEntry = HypervisorDao.loadTicketingPlaylists(dataModel, null, mediaInfo.getKey());

						Iterator<PlaylistEntry2> it2 = plsEntry.iterator();

						while(it2.hasNext()) {
							PlaylistEntry2 row = it2.next();

							splFormatList.put(row.getTicketingId(), row.getFormat());
							splLanguageList.put(row.getTicketingId(), row.getLanguage());

							// In ticketing mode, don't distinguish SPL/CPL and have the CPL keys duplicate SPL  

							cplFormatList.put(row.getTicketingId(), row.getFormat());
							cplLanguageList.put(row.getTicketingId(), row.getLanguage());
						}
					}
					else {

						// get the CPLs associated to media

						Vector<Composition2> cpls = HypervisorDao.loadCpls(dataModel, null, mediaInfo);					

						// get the SPLs containing the media

						Vector<ChannelItem> plsEntry = HypervisorDao.loadPlaylists(dataModel, null, mediaInfo);

						Iterator<ChannelItem> it2 = plsEntry.iterator();

						while(it2.hasNext()) {
							ChannelItem row = it2.next();

							splFormatList.put(row.getOwner().toString(), row.getHost());
							splLanguageList.put(row.getOwner().toString(), row.getUser());
						}

						Iterator<Composition2> itCpl = cpls.iterator();

						while(itCpl.hasNext()) {
							Composition2 row = itCpl.next();

							cplFormatList.put(row.getOwner().getText(), row.getVersion());
							cplLanguageList.put(row.getOwner().getText(), row.getComment());
						}
					}

					leMedia.setCplFormatList(cplFormatList);
					leMedia.setSplFormatList(splFormatList);
					leMedia.setCplLanguageList(cplLanguageList);
					leMedia.setSplLanguageList(splLanguageList);

					result.add(leMedia);
				}
				catch (Exception e) {
					LogManager.logMainWithLevel(e, getIp() + "getMediaPlaying Retour - designName = " + designName + " regionName = " + regionName, Level.FINEST, -1);
					return null;
				}
			}

			// si la duration totale des medias est inferieur ou doit etre repete pour remplir la region

			if((totalDurationMedias < durationMaxDesign) && (totalDurationMedias > 0)) {
				long tempDurreSum = durationMaxDesign - totalDurationMedias;

				while(true) {
					Iterator<MediaInfos> it4;

					// Iterates a clone because entries are appended to result inside the loop.
					// Each outer pass starts again from the first original entry.
					for(it4 = ((ArrayList<MediaInfos>) result.clone()).iterator(); it4.hasNext(); ) {
						MediaInfos leMedia = it4.next();

						if(tempDurreSum - leMedia.getMediaDuration() >= 0) {
							result.add(new MediaInfos(leMedia));
						}
						else {
							MediaInfos mediaToExtent = result.get(result.size() - 1);
							mediaToExtent.setMediaDuration(mediaToExtent.getMediaDuration() + tempDurreSum);
						}

						tempDurreSum -= leMedia.getMediaDuration();

						if(!(tempDurreSum > 0)) {
							break;
						}
					}

					if(tempDurreSum > 0) {	
						continue;
					}
					break;	
				}
			}			
			if(v2) {
				// The shared display-property list is loaded on first use and then reused.
				if(displayPropertyList == null || displayPropertyList.isEmpty()) {
					displayPropertyList = HypervisorDao.loadDisplayProperties(dataModel);
				}
				for(MediaInfos media : result) {
					// Stores the replaced age in base64, including ages that match no property.
					media.setAge(remplacerAgeHorsSeances(displayPropertyList,media.getAge()));
				}
			}
			LogManager.logMainWithLevel(null, getIp() + "getMediaPlaying Retour - designName = " + designName + " regionName = " + regionName + " listeMediaPlaying size = " + result.size(), Level.FINEST, -1);
			return result;
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----getMediaPlaying retour = ", Level.FINEST, -1);
		}

		return null;
	}

	/**
	 * Returns one DesignProperty per non-main area of the design: name, area name, type and value.
	 * An unknown design returns an empty list, and an exception returns null.
	 */
	@WebMethod
	public @WebResult(name = "getDesignProperties") ArrayList<DesignProperty> getDesignProperties(@WebParam(name = "designName") String designName) {
		try {
			ArrayList<DesignProperty> result = new ArrayList<DesignProperty>();
			LogManager.logMainInfo(getIp() + "getDesignProperties - designName = " + designName);
			LayoutItem design = HypervisorDao.loadDesignByName(dataModel, designName);

			if(design != null) {
				Iterator<LayoutRegion> otherAreas = design.getOtherAreas().iterator();

				while(otherAreas.hasNext()) {
					LayoutRegion current = otherAreas.next(); 
					result.add(new DesignProperty(current.getName(), current.getAreaName(), current.getType(), current.getValue()));
				}
			}

			LogManager.logMainWithLevel(null, getIp() + "getDesignProperties Reponse - designName = " + designName + " listeDesignProperties size = " + result.size(), Level.FINEST, -1);
			return result;
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----getDesignProperties retour = ", Level.FINEST, -1);
			return null;
		}
	}
	
	/**
	 * Like getMediaPlaying, but returns lighter elements. A media with type code 1 becomes an
	 * image with its media path, code 2 a video with its key path, and other codes are skipped.
	 * Skipped media still count toward the total duration.
	 */
	@WebMethod
	public @WebResult(name = "getMediaZone") ArrayList<ElementInfos> getMediaZone(@WebParam(name = "designName") String designName, @WebParam(name = "regionName") String regionName) {
		try {
			LogManager.logMainInfo(getIp() + "getMediaZone - designName = " + designName + " regionName = " + regionName);
			ArrayList<ElementInfos> result = new ArrayList<ElementInfos>();
			LayoutItem design = HypervisorDao.loadDesignByName(dataModel, designName);
			if(design == null) {
				LogManager.logMainWithLevel(null, getIp() + "getMediaZone Reponse - designName = " + designName + " listeDesignProperties size = " + result.size(), Level.FINEST, -1);
				return result;
			}
			Vector<MediaInfo> medias = HypervisorDao.loadMediaForDesign(dataModel, design.getTitle(), regionName);
			long totalDurationMedias = 0;
			long durationMaxDesign = recupererDureeMaxDesign(design);
			Vector<LayoutRegion> mainAreas = design.getMainAreas();
			String inputTransition = null;
			int inputTransitionDuration = 0;

			String outputTransition = null;
			int outputTransitionDuration = 0;

			if(mainAreas != null) {
				for(LayoutRegion current : mainAreas) {
					if (current.getName().equals(regionName)) {
						inputTransition = current.getInTransition();
						outputTransition = current.getOutTransition();
						inputTransitionDuration = current.getInTransitionDuration();
						outputTransitionDuration = current.getOutTransitionDuration();
					}
				}
			}

			for(MediaInfo mediaInfo: medias){
				totalDurationMedias += mediaInfo.getDuration();
			}
			for(MediaInfo mediaInfo: medias){						
				if (mediaInfo.getSizeBytes() == 1 ){ //get images
					ElementInfos image = new ElementInfos(mediaInfo.getMediaPath(),"image", mediaInfo.getDuration(),mediaInfo.getGenre());
					image.setInputTransition(inputTransition);
					image.setInputTransitionDuration(inputTransitionDuration);
					image.setOutputTransition(outputTransition);
					image.setOutputTransitionDuration(outputTransitionDuration);
					result.add(image);
				}
				else if(mediaInfo.getSizeBytes() == 2 ){ //get videos
					ElementInfos video = new ElementInfos(mediaInfo.getKeyPath(),"video", mediaInfo.getDuration(),mediaInfo.getGenre());
					video.setInputTransition(inputTransition);

					video.setInputTransitionDuration(inputTransitionDuration);
					video.setOutputTransition(outputTransition);
					video.setOutputTransitionDuration(outputTransitionDuration);
					result.add(video);
				}
			}

			// Comme dans getMediaPlaying, on reboucle dans le cas ou la somme de la duree de tous les medias est inferieure a la duree max du content. 

			if((totalDurationMedias < durationMaxDesign) && (totalDurationMedias > 0) && !result.isEmpty()) { 
				long tempDurreSum = durationMaxDesign - totalDurationMedias; 

				while(true) {	
					Iterator<ElementInfos> it4 = ((ArrayList<ElementInfos>) result.clone()).iterator();

					while(it4.hasNext()) {
						ElementInfos leMedia = it4.next();

						if(tempDurreSum - leMedia.getDuration() >= 0) {
							ElementInfos copy = new ElementInfos(leMedia);
							copy.setInputTransition(inputTransition);
							copy.setInputTransitionDuration(inputTransitionDuration);
							copy.setOutputTransition(outputTransition);
							copy.setOutputTransitionDuration(outputTransitionDuration);
							result.add(copy);
						}
						else {
							ElementInfos mediaToExtent = result.get(result.size() - 1);
							mediaToExtent.setInputTransition(inputTransition);					
							mediaToExtent.setInputTransitionDuration(inputTransitionDuration);
							mediaToExtent.setOutputTransition(outputTransition);
							mediaToExtent.setOutputTransitionDuration(outputTransitionDuration);
							mediaToExtent.setDuration(mediaToExtent.getDuration() + tempDurreSum);
						}
												
						tempDurreSum -= leMedia.getDuration();

						if(!(tempDurreSum > 0)) {
							break;
						}
					}

					if(tempDurreSum > 0) {
						continue;
					}
					break;
				}
			}			
			LogManager.logMainWithLevel(null, getIp() + "getMediaZone Reponse - designName = " + designName + " listeDesignProperties size = " + result.size(), Level.FINEST, -1);
			return result;
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----getMediaZone retour = ", Level.FINEST, -1);
			return null;
		}
	}
	
	/**
	 * Longest total media duration among the design's main areas. For example, areas totalling 45
	 * and 60 seconds give 60. This loads every area's media, so each getMediaPlaying or
	 * getMediaZone call reads all regions.
	 */
	private long recupererDureeMaxDesign(LayoutItem design){
		long durationMax = 0;
		Vector<LayoutRegion> mainAreas = design.getMainAreas();

		// get medias for each region and put them in a hash 
		HashMap<LayoutRegion, Vector<MediaInfo>> mediasMainAreas = new HashMap<LayoutRegion, Vector<MediaInfo>>();
		for(LayoutRegion current : mainAreas) {
			Vector<MediaInfo> medias = HypervisorDao.loadMediaForDesign(dataModel, design.getTitle(), current.getName());	
			mediasMainAreas.put(current, medias);
		}

		// set totalDurationMedias to the longest region content

		for(LayoutRegion current : mediasMainAreas.keySet()) {
			long totalDurationMedias = 0;
			Vector<MediaInfo> medias = mediasMainAreas.get(current);

			for(MediaInfo mediaInfo: medias) {
				totalDurationMedias += mediaInfo.getDuration();
			}
			if(totalDurationMedias > durationMax) {
				durationMax = totalDurationMedias;
			}
		}
		return durationMax;
	}

	@WebMethod
	public @WebResult(name = "SpectatorsNumber") SpectatorsNumber getSpectatorsNumber(@WebParam(name = "auditoriumNumber") String auditoriumNumber, @WebParam(name = "from") Date from, @WebParam(name = "to") Date to) {
		// -1 is the reply when no performance is found or the schedule is not locked.
		int spectatorsNb = -1;
		boolean interdit = false;
		try {
			LogManager.logMainInfo(getIp() + "SpectatorsNumber - salle = " + auditoriumNumber);
			Salle theater = getSalle(auditoriumNumber);
			ScheduleEntry2 schedule = ScheduleDao.findFirstScheduleItem(dataModel, theater, from, to);
			
			// A found schedule that is not locked short-circuits to -1 without asking the
			// ticketing system.
			if((schedule != null) && (!schedule.isLocked())) {
				return new SpectatorsNumber(-1);
			}

			if(serverConfig == null) {
				serverConfig = HypervisorDao.getModelSettings(dataModel);
			}

			// Only the first performance returned for the window is used, for both the spectator
			// count and the access-forbidden flag.
			ArrayList<Performance> perfomances = MainTMS.getPerformances(serverConfig, from, to, theater);
			
			Performance p = null;
			
			if (perfomances!=null && !perfomances.isEmpty()) {
				p = perfomances.get(0);					
			}
			
			if(p!=null){
				spectatorsNb = p.getSpectatorsNumber();
				interdit = p.isAccessForbidden();
			}
			LogManager.logMainWithLevel(null, getIp() + "SpectatorsNumber Reponse - salle = " + auditoriumNumber + " nbSpectateur = " + spectatorsNb, Level.FINEST, -1);
			SpectatorsNumber result = new SpectatorsNumber(spectatorsNb);
			result.setAccessForbidden(interdit);
			return result; 
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----SpectatorsNumber retour = ", Level.FINEST, -1);
			return null;
		}
	}

	@WebMethod
	public @WebResult(name = "AuditoriumCapacity") SpectatorsNumber getAuditoriumCapacity(@WebParam(name = "auditoriumNumber") String auditoriumNumber) {

		// Stays -1 when the ticketing system returns no performance between now and 24 hours from
		// now.
		int capaciteSalle = -1; 
		
		try {
			LogManager.logMainInfo(getIp() + "AuditoriumCapacity - salle = " + auditoriumNumber);
			Salle theater = getSalle(auditoriumNumber);

			Calendar calBegin = Calendar.getInstance();
			Date begin = calBegin.getTime();
			
			Calendar calEnd = Calendar.getInstance();
			calEnd.add(Calendar.DATE, 1);
			Date end = calEnd.getTime();
		
			ArrayList<Performance> perfomances = new ArrayList<Performance>();
			if(serverConfig == null) {
				serverConfig = HypervisorDao.getModelSettings(dataModel);
			}
			
			ArrayList<Performance> results = MainTMS.getPerformances(serverConfig, begin, end, theater);
			
			Performance p = null;
			if (results!=null && !results.isEmpty()) {
				p = results.get(0);					
			}
				
			if(p!=null){
				capaciteSalle = p.getAuditoriumCapacity();
			}
			LogManager.logMainWithLevel(null, getIp() + "AuditoriumCapacity Reponse - salle = " + auditoriumNumber + " CapaciteSalle = " + capaciteSalle, Level.FINEST, -1);
			return new SpectatorsNumber(capaciteSalle); 
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----AuditoriumCapacity retour = ", Level.FINEST, -1);
			return null;
		}
	}

	@WebMethod
	public @WebResult(name = "AdditionalInformation") AdditionalInformation getAdditionalInformation(@WebParam(name = "auditoriumNumber") String auditoriumNumber, @WebParam(name = "from") Date from, @WebParam(name = "to") Date to) {
		// An unrecognised ticketing type leaves performances empty and screen statuses null, and
		// the AdditionalInformation is built from those.
		ArrayList<Performance> performances = new ArrayList<Performance>();
		ArrayList<Status> horsSeances = null;
		try {
			LogManager.logMainInfo(getIp() + "getAdditionalInformation - salle = " + auditoriumNumber);
			if(serverConfig == null) {
				serverConfig = HypervisorDao.getModelSettings(dataModel);
			}


			// Dispatches on the configured ticketing type string, compared exactly, to the loader
			// for that system. Two of the branches also fetch screen statuses. Loaders that take
			// an int parse the room number, and a non-numeric value ends in the catch with null.
			if("Synek".equals(serverConfig.getTicketingType())) {
				performances = PerformanceScheduleLoader.getPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
			}
			else if("Titan".equals(serverConfig.getTicketingType())) {
				performances = ScheduleLoader2.fetchPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
			}
			else if("CineSystem".equals(serverConfig.getTicketingType())) {
				performances = CineSystemScheduleLoader.fetchPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
			}
			else if("Arinasoft".equals(serverConfig.getTicketingType())) {
				performances = JvwsScheduleLoader.fetchPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
			}
			else if("MonnaieServices".equals(serverConfig.getTicketingType())) {
				performances = MonnaieScheduleLoader.loadPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
			}
			else if("UGC".equals(serverConfig.getTicketingType())) {
				performances = ScheduleFetcher.fetchPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
			}
			else if("Omnico".equals(serverConfig.getTicketingType())) {
				performances = HypervisorDao.fetchSchedule(serverConfig.getTicketingAddress(), from, to,auditoriumNumber);
			}
			else if("Standard".equals(serverConfig.getTicketingType())){
				performances = fr.ralvedor.assistant.PlaylistDao.loadPerformancesFromWebService(serverConfig.getTicketingAddress(), from, to,auditoriumNumber);
			}
			else if("Standard v2".equals(serverConfig.getTicketingType())){
				performances = fr.ralvedor.assistant.ScheduleLoader.fetchShows(serverConfig.getTicketingAddress(),from,to,auditoriumNumber);
				horsSeances = fr.ralvedor.assistant.ScheduleLoader.fetchScreenStatuses(serverConfig.getTicketingAddress());
			}
			else if("Compeso".equals(serverConfig.getTicketingType()))
				performances = ScheduleImporter.fetchCompesoPerformances(serverConfig.getTicketingAddress(), serverConfig.getTmsTitle(), serverConfig.getTmsSubtitle(), from, to,
						auditoriumNumber);
			else if("Ready Theater Systems".equals(serverConfig.getTicketingType()))
				performances = ReadyTheaterScheduleLoader.loadPerformances(serverConfig.getTicketingAddress(), from, to, Integer.parseInt(auditoriumNumber));
			else if("Tixos".equals(serverConfig.getTicketingType())){
				performances = fr.ralvedor.assistant.ScheduleLoader.fetchShowsFromFile(serverConfig.getTicketingAddress(),from,to,Integer.parseInt(auditoriumNumber));
			}
			else if("Ressources SI".equals(serverConfig.getTicketingType())){
				performances = KdmMailChecker.getPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
			}
			else if("Compeso Export Files".equals(serverConfig.getTicketingType())){
				performances = fr.ralvedor.assistant.PerformanceLoader.fetchPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
			}
			else if("Vista".equals(serverConfig.getTicketingType())){
				performances = ScheduleLoader.loadPerformances(serverConfig.getTicketingAddress(), serverConfig.getTmsTitle(), from, to, auditoriumNumber);
			}
			else if("Veezi".equals(serverConfig.getTicketingType())){
				performances = VeeziScheduleLoader.loadPerformances(serverConfig.getTicketingAddress(), serverConfig.getTmsTitle(), from, to, auditoriumNumber);
			}
			else if("Standard XML".equals(serverConfig.getTicketingType())){
				performances = fr.ralvedor.assistant.PlaylistDao.loadPerformancesFromXml(serverConfig.getTicketingAddress(), from, to, Integer.parseInt(auditoriumNumber));
			}
			else if("Empire".equals(serverConfig.getTicketingType())){
				performances = HypervisorDao.fetchScheduleFromXml(serverConfig.getTicketingAddress(), from, to, Integer.parseInt(auditoriumNumber));
			}
			else if("Datronic".equals(serverConfig.getTicketingType())){
				performances = MailOAuthLogin.fetchPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
			}
			else if("Eugenetek".equals(serverConfig.getTicketingType())){
				performances = TicketingServiceClient.fetchPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber);
				horsSeances = TicketingServiceClient.fetchStatuses(serverConfig.getTicketingAddress());
			}
			else if("Integra".equals(serverConfig.getTicketingType())){
				performances = ScheduleImporter.fetchXmlPerformances(serverConfig.getTicketingAddress(), from, to, auditoriumNumber+"");
			}

			LogManager.logMainWithLevel(null, getIp() + "getAdditionalInformation Reponse - salle = " + auditoriumNumber, Level.FINEST, -1);
			return new AdditionalInformation(performances, horsSeances); 
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----getAdditionalInformation retour = ", Level.FINEST, -1);
			return null;
		}
	}

	@WebMethod
	public @WebResult(name = "ScheduledMedias") MediaInfosSchedule getScheduledMediasByPlayer(@WebParam(name = "index") int index, @WebParam(name = "player") String player) {
		// Per-player rotation over the day's media for a room. The room index is 1-based into a
		// fresh room list loaded with the caller's ticketing mode. The cached list is not used
		// here.
		MediaInfosSchedule result = new MediaInfosSchedule();

		try {
			LogManager.logMainInfo(getIp() + "ScheduledMedias - index = " + index);
			// The very first call only starts the daily refresh task and answers null; media
			// become available once the task has filled the map.
			if(seancesJourTask == null) {
				lancerRecuperationSeancesJour(dataModel,modeCaisse);
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "tacheSeancesSemaine = null", Level.FINEST, -1);
				return null;
			}
			ArrayList<Salle> recupererSalles = RoomDao.loadRooms(dataModel, null, modeCaisse, false);
			
			// Accepts indexes from 1 up to the room count. 0, negatives and indexes past the end
			// give null.
			if(recupererSalles.size() < index || index-1 < 0) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "recupererSalles.size()<index", Level.FINEST, -1);
				return null;
			}
			
			Salle salle = recupererSalles.get(index-1);
			
			if(salle == null) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "salle = null", Level.FINEST, -1);
				return null;
			}

			if(!scheduledMediasBySalle.containsKey(salle)) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "listeMediasParSalle.containsKey(salle) == false", Level.FINEST, -1);
				return null;			
			}
			
			Vector<MediaInfosSchedule> listeMedias = scheduledMediasBySalle.get(salle);
			if(listeMedias.isEmpty()) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "listeMedias.isEmpty()", Level.FINEST, -1);
				return null;
			}
			
			// The lock makes the read, wrap and increment of the player's position one atomic step
			// across concurrent requests.
			synchronized(playerIndexBySalle) {
			int playlistIndex = 0;
			HashMap<String, Integer> playerIndexByScreen = playerIndexBySalle.get(salle);
			if(playerIndexByScreen != null) {
				if (playerIndexByScreen.containsKey(player)) {
					playlistIndex = playerIndexByScreen.get(player);
				}
			}

			// Wraps to the start when the stored position is past the end, which also covers a
			// list that shrank on refresh. For example, with 3 media and a stored 3, item 0 is
			// sent and 1 is stored.
			if(playlistIndex >= listeMedias.size()) {
				playlistIndex = 0;
			}
			
			result = listeMedias.get(playlistIndex);
		
			if (playerIndexByScreen == null) {
				playerIndexByScreen = new HashMap<String, Integer>();
			}
			playerIndexByScreen.put(player, playlistIndex + 1);
			playerIndexBySalle.put(salle, playerIndexByScreen);
			}

			LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + " media format = " + result.getStrFormat(), Level.FINEST, -1);
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----ScheduledMedias retour = ", Level.FINEST, -1);
			return null;			
		}

		return result;
	}
	
	/**
	 * Same rotation as getScheduledMediasByPlayer, but one position per room shared by all
	 * players. The index is 1-based into the cached room list.
	 */
	@WebMethod
	public @WebResult(name = "ScheduledMedias") MediaInfosSchedule getScheduledMedias(@WebParam(name = "index") int index) {
		MediaInfosSchedule result = new MediaInfosSchedule();

		try {
			LogManager.logMainInfo(getIp() + "ScheduledMedias - index = " + index);
			if(seancesJourTask == null) {
				lancerRecuperationSeancesJour(dataModel,modeCaisse);
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "tacheSeancesSemaine = null", Level.FINEST, -1);
				return null;
			}
			recupererSalles();
			
			if(salles == null) {
				return null;
			}
			
			if(salles.size() < index || index-1 < 0) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "recupererSalles.size()<index", Level.FINEST, -1);
				return null;
			}
			
			Salle salle = salles.get(index-1);
			
			if(salle == null) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "salle = null", Level.FINEST, -1);
				return null;
			}

			if(!scheduledMediasBySalle.containsKey(salle)) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "listeMediasParSalle.containsKey(salle) == false", Level.FINEST, -1);
				return null;			
			}
			
			Vector<MediaInfosSchedule> listeMedias = scheduledMediasBySalle.get(salle);
			if(listeMedias.isEmpty()) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "listeMedias.isEmpty()", Level.FINEST, -1);
				return null;
			}
			
			// The lock guards the shared per-room position; getScheduledMediasV2 locks the same
			// map, so their read-increment steps do not interleave.
			synchronized(dayIndexBySalle) {
			int playlistIndex = 0;
			if(dayIndexBySalle.containsKey(salle)) {
				playlistIndex = dayIndexBySalle.get(salle);
			}
			if(playlistIndex >= listeMedias.size()) {
				playlistIndex = 0;
			}
			result = listeMedias.get(playlistIndex);
		
			dayIndexBySalle.put(salle, playlistIndex + 1);
			}

			LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + " media format = " + result.getStrFormat(), Level.FINEST, -1);
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----ScheduledMedias retour = ", Level.FINEST, -1);
			return null;			
		}

		return result;
	}
	
	/**
	 * V2 rotation reads the V2 daily map but advances the same per-room positions as
	 * getScheduledMedias.
	 */
	@WebMethod
	public @WebResult(name = "ScheduledMediasV2") MediaInfosSchedule getScheduledMediasV2(@WebParam(name = "index") int index) {
		MediaInfosSchedule result = new MediaInfosSchedule();

		try {
			LogManager.logMainInfo(getIp() + "ScheduledMedias - index = " + index);
			if(seancesJourV2Task == null) {
				lancerRecuperationSeancesJourV2(dataModel,modeCaisse);
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "tacheSeancesSemaine = null", Level.FINEST, -1);
				return null;
			}
			recupererSalles();
			
			if(salles == null) {
				return null;
			}
			
			if(salles.size() < index || index-1 < 0) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "recupererSalles.size()<index", Level.FINEST, -1);
				return null;
			}
			
			Salle salle = salles.get(index-1);
			
			if(salle == null) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "salle = null", Level.FINEST, -1);
				return null;
			}

			if(!scheduledMediasV2BySalle.containsKey(salle)) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "listeMediasParSalle.containsKey(salle) == false", Level.FINEST, -1);
				return null;			
			}
			
			Vector<MediaInfosSchedule> listeMedias = scheduledMediasV2BySalle.get(salle);
			if(listeMedias.isEmpty()) {
				LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + "listeMedias.isEmpty()", Level.FINEST, -1);
				return null;
			}
			
			synchronized(dayIndexBySalle) {
			int playlistIndex = 0;
			if(dayIndexBySalle.containsKey(salle)) {
				playlistIndex = dayIndexBySalle.get(salle);
			}
			if(playlistIndex >= listeMedias.size()) {
				playlistIndex = 0;
			}
			result = listeMedias.get(playlistIndex);
		
			dayIndexBySalle.put(salle, playlistIndex + 1);
			}

			LogManager.logMainWithLevel(null, getIp() + "ScheduledMedias Reponse - index = " + index + " media format = " + result.getStrFormat(), Level.FINEST, -1);
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----ScheduledMedias retour = ", Level.FINEST, -1);
			return null;			
		}

		return result;
	}
	
	/**
	 * Returns the room's whole seven-day media list. The first call only starts the weekly task
	 * and returns null. The vector handed back is the one held in the map.
	 */
	@WebMethod
	public @WebResult(name = "ScheduledMedias") Vector<MediaInfosSchedule> getWeekScheduledMedias(@WebParam(name = "index") int index) {
		Vector<MediaInfosSchedule> result = new Vector<MediaInfosSchedule>();		

		try {
			LogManager.logMainInfo(getIp() + "getWeekScheduledMedias - index = " + index);
			if(seancesSemaineTask == null) {
				lancerRecuperationSeancesSemaine(dataModel,modeCaisse);
				LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMedias Reponse - index = " + index + "tacheSeancesSemaine = null", Level.FINEST, -1);
				return null;
			}
			
			recupererSalles();

			if(salles == null) {
				return null;
			}
			
			if(salles.size() < index || index-1 < 0) {
				LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMedias Reponse - index = " + index + "recupererSalles.size()<index", Level.FINEST, -1);
				return null;
			}
			
			Salle salle = salles.get(index-1);
			
			if(salle == null) {
				LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMedias Reponse - index = " + index + "salle = null", Level.FINEST, -1);
				return null;
			}

			if(!weekMediasBySalle.containsKey(salle)) {
				LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMedias Reponse - index = " + index + "listeMediasSemaineParSalle.containsKey(salle) == false", Level.FINEST, -1);
				return null;			
			}
			
			Vector<MediaInfosSchedule> listeWeekScheduledMedias = weekMediasBySalle.get(salle);
			result = listeWeekScheduledMedias;
			LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMedias Reponse - index = " + index + " listeWeekScheduledMedias size = " + result.size(), Level.FINEST, -1);
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----getWeekScheduledMedias retour = ", Level.FINEST, -1);
			return null;			
		}

		return result;		
	}
	
	/**
	 * V2 form of getWeekScheduledMedias, backed by the V2 weekly task and map.
	 */
	@WebMethod
	public @WebResult(name = "ScheduledMediasV2") Vector<MediaInfosSchedule> getWeekScheduledMediasV2(@WebParam(name = "index") int index) {
		Vector<MediaInfosSchedule> result = new Vector<MediaInfosSchedule>();		

		try {
			LogManager.logMainInfo(getIp() + "getWeekScheduledMedias - index = " + index);
			if(seancesSemaineV2Task == null) {
				lancerRecuperationSeancesSemaineV2(dataModel,modeCaisse);
				LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMediasV2 Reponse - index = " + index + "tacheSeancesSemaine = null", Level.FINEST, -1);
				return null;
			}
			
			recupererSalles();

			if(salles == null) {
				return null;
			}
			
			if(salles.size() < index || index-1 < 0) {
				LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMediasV2 Reponse - index = " + index + "recupererSalles.size()<index", Level.FINEST, -1);
				return null;
			}
			
			Salle salle = salles.get(index-1);
			
			if(salle == null) {
				LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMediasV2 Reponse - index = " + index + "salle = null", Level.FINEST, -1);
				return null;
			}

			if(!weekMediasV2BySalle.containsKey(salle)) {
				LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMediasV2 Reponse - index = " + index + "listeMediasSemaineParSalle.containsKey(salle) == false", Level.FINEST, -1);
				return null;			
			}
			
			Vector<MediaInfosSchedule> listeWeekScheduledMedias = weekMediasV2BySalle.get(salle);
			result = listeWeekScheduledMedias;
			LogManager.logMainWithLevel(null, getIp() + "getWeekScheduledMediasV2 Reponse - index = " + index + " listeWeekScheduledMedias size = " + result.size(), Level.FINEST, -1);
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, getIp() + "----getWeekScheduledMediasV2 retour = ", Level.FINEST, -1);
			return null;			
		}

		return result;		
	}
		
	/**
	 * Loads non-ticketing rooms first and falls back to ticketing rooms only when that list is
	 * empty. The result is kept, even when both are empty, and is not reloaded.
	 */
	private static ArrayList<Salle> recupererSalles(){
		if(salles == null){
			salles = RoomDao.loadRooms(dataModel, null, false, false);

			if(salles.isEmpty()) {
				salles = RoomDao.loadRooms(dataModel, null, true, false);
			}
		}
		return salles;
	}
			
	/**
	 * Start a task that periodically refreshes the media properties of the day
	 *  
	 * @param database - reference to the Hypervisor database
	 * @param modeCaisse - true if the TMS runs in ticketing mode
	 */

	private void lancerRecuperationSeancesJour(Database database, boolean modeCaisse) {
		// The class lock and the second null check ensure that concurrent first requests start
		// only one daily task. The 1 is the number of days covered, and false selects the non-V2
		// task.
		synchronized(WebServiceTMS.class) {
			if(seancesJourTask == null) {
				seancesJourTask = new ScheduleRefresher(this, database, cacheDurationMs, scheduledMediasBySalle, 1, modeCaisse, false, recupererSalles());
				seancesJourTask.start();
			}
		}
	}

	private void lancerRecuperationSeancesSemaine(Database database, boolean modeCaisse) {
		// Same single-start rule for the weekly task, which covers 7 days.
		synchronized(WebServiceTMS.class) {
			if(seancesSemaineTask == null) {
				seancesSemaineTask = new ScheduleRefresher(this, database, cacheDurationMs, weekMediasBySalle, 7, modeCaisse, false, recupererSalles());
				seancesSemaineTask.start();
			}
		}
	}
	
	private void lancerRecuperationSeancesJourV2(Database database, boolean modeCaisse) {
		// V2 daily task: the same as the daily one with the V2 flag set, filling the V2 map.
		synchronized(WebServiceTMS.class) {
			if(seancesJourV2Task == null) {
				seancesJourV2Task = new ScheduleRefresher(this, database, cacheDurationMs, scheduledMediasV2BySalle, 1, modeCaisse, true, recupererSalles());
				seancesJourV2Task.start();
			}
		}
	}

	private void lancerRecuperationSeancesSemaineV2(Database database, boolean modeCaisse) {
		// V2 weekly task, filling the V2 weekly map.
		synchronized(WebServiceTMS.class) {
			if(seancesSemaineV2Task == null) {
				seancesSemaineV2Task = new ScheduleRefresher(this, database, cacheDurationMs, weekMediasV2BySalle, 7, modeCaisse, true, recupererSalles());
				seancesSemaineV2Task.start();
			}
		}
	}

	// supprimer les seances coincide par les evenements
	public static void retirerSeancesAvecEvenements(Vector<ScheduleEntry2> schedules, Vector<ScheduleEntry2> events){
		
		// Iterates a clone so schedules can be removed from the original during the loop. A
		// schedule is dropped when its start falls inside an event, bounds included. For example,
		// an event at 20:00 for 3600 s removes a schedule at 20:30 but keeps one at 19:45. All
		// events are then appended, unsorted.
		for(ScheduleEntry2 schedule: (Vector<ScheduleEntry2>)schedules.clone()){
			Date dateBegin = schedule.getDate();
			Calendar calEnd = Calendar.getInstance();
			calEnd.setTime(dateBegin);
			calEnd.add(Calendar.SECOND, schedule.getDuration().intValue());
			Date dateEnd = calEnd.getTime();
			
			for(ScheduleEntry2 event: events){
				Date eBegin = event.getDate();
				Calendar calEndEvent = Calendar.getInstance();
				calEndEvent.setTime(eBegin);
				calEndEvent.add(Calendar.SECOND, event.getDuration().intValue());
				Date eEnd = calEndEvent.getTime();
				
				if(eBegin.compareTo(dateBegin) <= 0 && eEnd.compareTo(dateBegin) >= 0){
					schedules.remove(schedule);
					break;
				}
			}
		}
		schedules.addAll(events);
	}

	/**
	 * Recuperation des information d'un SPL et CPL couple
	 * 
	 * @param database base Hypervisor
	 * @param identifiantSPL identifiant du SPL
	 * @param titreSPL titre du SPL
	 * @param schedule schedule dans la base Hypervisor
	 * @param salle salle concerne le schedule
	 * @param modeCaisse true en mode caisse
	 * @return - SplCplInfos, etat de sortie de la methode
	 * */
	@WebMethod(exclude = true)
	public static SplCplInfos recupererInformationSplCpl(Database database, String identifiantSPL, String titreSPL, ScheduleEntry2 schedule, Salle salle, boolean modeCaisse){

		// Collects the country, format and language keys from the first source that has them: the
		// SPL with a non-empty path, then the main CPL with a non-empty code, then a dubbed
		// schedule's own fields. It then turns matching display-property labels into image tags.
		String pays = "";
		String format = "";
		String age = "";
		String langue = null;
		boolean infosTrouvees = false;
		// Starts true, so in multi mode the accessibility image shows unless the dubbed schedule's
		// locked flag sets it false; outside multi mode this value is not used.
		boolean deficience = true;
		boolean modeMulti = false;
		String playlistId = null;
		
		if((schedule != null) && (schedule.getSession() != null)) {
			// The session id selects schedule-specific display properties. Without it, only the
			// room's property options apply.
			playlistId = schedule.getSession().toString();
		}
		
		// recuperer information
		
		if (titreSPL != null) {
			// recuperation du SPL
			ShowInfo2 spl = recupererContenuSPL(titreSPL, database, modeCaisse);

			if((spl != null) && (spl.getPath() != null) && (!spl.getPath().isEmpty())) {
				pays = spl.getCode();
				format = spl.getAlias();
				langue = spl.getPath();
				infosTrouvees = true;
			}
		}
		
		if (!infosTrouvees && identifiantSPL != null && !identifiantSPL.isEmpty()) {
			// recuperation du CPL principal
			Composition2 cplPrincipal = recupererCplPrincipalPlaylist(new BinaryValue(identifiantSPL));
			
			if(cplPrincipal != null){
				if((cplPrincipal.getCode() != null) && (!cplPrincipal.getCode().isEmpty())){
					pays = cplPrincipal.getComment();
					format = cplPrincipal.getVersion();
					langue = cplPrincipal.getCode();
					infosTrouvees = true;
				}
			}
		}
		
		if(!infosTrouvees && (schedule != null) && (schedule.isDubbed())) {
			langue = schedule.getLanguage();
			pays = schedule.getName();
			format = schedule.getFormat();
			deficience = schedule.isLocked();
			modeMulti = true;
		}
		
		String kdmPath = "";
		MediaInfo infosFilm = null;

		// The language key doubles as the media id used to find the film details and KDM path. An
		// empty key leaves both unset.
		if((langue != null) && (!langue.isEmpty())) {
			if((infosFilm = recupererInfosMedia(langue)) != null) {
				kdmPath = infosFilm.getKdmPath();
			}

			if(kdmPath == null) {
				kdmPath = "";
			}
		}

		// recuperer la properties pour le schedule
		
		Vector<DisplayProperty> displayPropertyScheduleList = null;
		
		if(playlistId != null) {
			displayPropertyScheduleList = getScheduleDisplayProperties(playlistId);
		}
		
		// recuperer la properties

		if(displayPropertyList == null || displayPropertyList.isEmpty()) {
			displayPropertyList = HypervisorDao.loadDisplayProperties(database);
		}
		
		String hanStringArray = null;
		
		if(salle != null) {
			// A handicapped property applies when the room's secondary name is in its options and
			// the schedule has no property list, when the schedule's list contains it, or in multi
			// mode. Each applicable property with a value rewrites the tag, so the last one wins.
			// Other properties have their labels replaced in the KDM path, country and format
			// text.
			for (DisplayProperty disPro : displayPropertyList) { // pour chaque display property
			    if(disPro.isHandicapped() && ((disPro.getOptions().contains(salle.getName2()) && displayPropertyScheduleList == null && !modeMulti)
			    		|| (displayPropertyScheduleList != null && displayPropertyScheduleList.contains(disPro) && !modeMulti) || (deficience && modeMulti))) {
			    	if((disPro.getValue() != null) && (!disPro.getValue().isEmpty())) {
			    		String imageName = disPro.getValue().substring(disPro.getValue().lastIndexOf("/") + 1);
						hanStringArray = "<img src=\"http://127.0.0.1/getImage.php?FICHIER=" + imageName + "\">";			    		
					}
			    }
			    else {
			    	if(kdmPath != null) { //  Pour les kdmPath
			    		if(kdmPath.toUpperCase().contains(disPro.getLabel().toUpperCase())) {
			    			kdmPath = remplacerDisplayProperty(displayPropertyScheduleList, disPro, kdmPath, salle, true);
			    		}
			    	}

			    	if(pays != null) { // pour les commments
			    		if(pays.toUpperCase().contains(disPro.getLabel().toUpperCase())) {
			    			pays = remplacerDisplayProperty(displayPropertyScheduleList, disPro, pays, salle, false);
			    		}
			    	}

			    	if(format != null) { // pour les versions
			    		if(format.toUpperCase().contains(disPro.getLabel().toUpperCase())) {
			    			format = remplacerDisplayProperty(displayPropertyScheduleList, disPro, format, salle, false);
			    		}
			    	}
			    }
			}
		}

		SplCplInfos resultat = new SplCplInfos(pays, format, kdmPath, hanStringArray, infosFilm);
		return resultat;
	}

	/**
	 * Replaces a property label inside text. When the property applies to the room and schedule
	 * and has an image value, the label becomes an image tag: the whole text must equal the label
	 * when withContent is true, otherwise each whole-word match is replaced. A label that does not
	 * apply is removed from non-withContent text.
	 */
	private static String remplacerDisplayProperty(Vector<DisplayProperty> displayPropertyScheduleList, DisplayProperty disPro, String content, Salle salle, boolean withContent) {

		// traiter les donnees string Format et Pays 

		Pattern localPattern = Pattern.compile("\\b" + Pattern.quote(disPro.getLabel()) + "\\b", Pattern.CASE_INSENSITIVE);

		Matcher matcher = localPattern.matcher(content);

		if(disPro.getOptions().contains(salle.getName2()) && (displayPropertyScheduleList == null || displayPropertyScheduleList.contains(disPro))) {
			if((disPro.getOptions().contains(salle.getName2()) || (displayPropertyScheduleList != null && displayPropertyScheduleList.contains(disPro)))) {
				if((disPro.getValue() != null) && (!disPro.getValue().isEmpty())) { // traiter les donees image

					if((withContent && (content.toUpperCase().equals(disPro.getLabel().toUpperCase())))
							|| (!withContent && matcher.find())) {
						String imageName = disPro.getValue().substring(disPro.getValue().lastIndexOf("/") + 1); // derrnier / du path

						if(withContent) {
							content = "<img src=\"http://127.0.0.1/getImage.php?FICHIER=" + imageName + "\">"; // en utilisant L'API web service TMS (PHP).
						}
						else {
							content = matcher.replaceAll("<img src=\"http://127.0.0.1/getImage.php?FICHIER=" + imageName + "\">");
						}
					}
				}				

				// Removes the property from the schedule list passed in. That list is the vector
				// held in the schedule display-property cache, so the removal lasts until the
				// entry is reloaded.
				if(displayPropertyScheduleList != null) {
					displayPropertyScheduleList.remove(disPro);
				}
			}
		}
		else {
			// For text such as "3D VF" whose "VF" label does not apply here, the label is removed,
			// leaving "3D " before the trim below.
			if(!withContent) {
				if(matcher.find()) {
					content = matcher.replaceAll("");
				}
			}
		}

		// Collapses the space between adjacent image tags, then trims. So "<img A> <img B> "
		// becomes "<img A><img B>".
		content = content.replaceAll("> <", "><"); // remplacer les caracteres espacer.

		content = content.trim();

		return content;
	}
	
	/**
	 * Replaces an age equal to a property label, ignoring case, with an image tag built from the
	 * file name at the end of the property value. When several properties match, the last one
	 * wins. The result is always base64-encoded, changed or not.
	 */
	private String remplacerAgeHorsSeances(Vector<DisplayProperty> displayPropertyList, String age) {
		String content = age;
		if(displayPropertyList != null){
			for (DisplayProperty disPro : displayPropertyList) { // pour chaque display property
				if ((content != null) && (disPro.getLabel() != null) && content.toUpperCase().equals(disPro.getLabel().toUpperCase())) {
					if((disPro.getValue() != null) && (!disPro.getValue().isEmpty())) { // traiter les donees image
						String imageName = disPro.getValue().substring(disPro.getValue().lastIndexOf("/") + 1); // derrnier / du path
						content = "<img src=\"http://127.0.0.1/getImage.php?FICHIER=" + imageName + "\">";
					}
				}
			}
		}
		
		return TextUtils.base64Encode(content);
	}

	/**
	 * Returns the configured hour at which a schedule day starts.
	 */
	@WebMethod
	public @WebResult(name = "getScheduleStartHour") int getScheduleStartHour() {
		return ConfigSettings.getStartHour();
	}
	
	/**
	 * Schedule display properties per session id. Results, null included, are reused for
	 * cacheDurationMs after loading.
	 */
	private static Vector<DisplayProperty> getScheduleDisplayProperties(String scheduleId) {

		if(scheduleId == null) { return null; }
		
		Vector<DisplayProperty> result;
		if(!(scheduleDisplayPropsTimes.containsKey(scheduleId) && 
				System.currentTimeMillis() - scheduleDisplayPropsTimes.get(scheduleId) <= cacheDurationMs)) {
			result = HypervisorDao.loadDisplayPropertiesForSchedule(dataModel, scheduleId);
			scheduleDisplayPropsTimes.put(scheduleId, System.currentTimeMillis());
			scheduleDisplayPropsCache.put(scheduleId, result);
		}
		else {
			result = scheduleDisplayPropsCache.get(scheduleId);
		}
		
		return result;
	}

	/**
	 * Media details per id, reused for cacheDurationMs. A null id returns null and is never
	 * cached.
	 */
	private static MediaInfo recupererInfosMedia(String mediaId) {
		
		if(mediaId == null) { return null; }
		
		MediaInfo result;
		if(!(infosMediaCacheTimes.containsKey(mediaId) && 
				System.currentTimeMillis() - infosMediaCacheTimes.get(mediaId) <= cacheDurationMs)) {
			result = HypervisorDao.findMediaById(dataModel, mediaId);
			infosMediaCacheTimes.put(mediaId, System.currentTimeMillis());
			infosMediaCache.put(mediaId, result);
		}
		else {
			result = infosMediaCache.get(mediaId);
		}
		
		return result;
	}
		
	/**
	 * Initiate a task to purge the media cache at a regular interval
	 */
	
	public static void purgeCache() {
		
		// planifie a 1 jour d'intervalle et repeter toute les jours
		purgeTimer.scheduleAtFixedRate(new CachePurgeTask(), 86400000, 86400000);
	}

	/**
	 * Reports the ticketing mode of the instance serving the request.
	 */
	@WebMethod
	public @WebResult(name = "isModeCaisse") boolean isModeCaisse() {
		return this.modeCaisse;
	}

	/**
	 * Only the one configured ticketing type handled here fetches performances. Every other type
	 * gets an empty list, and an exception gives null, which callers check before matching.
	 */
	public ArrayList<Performance> getTypeShow(String auditorium, Date from, Date to){
		ArrayList<Performance> result = new ArrayList<Performance>();
		try {
			if(serverConfig == null) {
				serverConfig = HypervisorDao.getModelSettings(dataModel);
			}
			if("UGC".equals(serverConfig.getTicketingType())) {
				result = ScheduleFetcher.fetchPerformances(serverConfig.getTicketingAddress(), from, to, auditorium);
			}
		}
		catch (Exception e) {
			LogManager.logMainWithLevel(e, "----getTypeShow ", Level.FINEST, -1);
			return null; 
		}
		return result;
	}
}
