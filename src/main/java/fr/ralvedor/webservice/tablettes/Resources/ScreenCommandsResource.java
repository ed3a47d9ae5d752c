/*
 * Runs tablet web-service commands against one screen, chosen by its screenId. A GET dispatches on
 * the command parameter: it can store playlist XML, list triggers or CPL ids, resolve a CPL path,
 * add or delete schedules, start, cancel or inspect ingests, run a macro, refresh the scheduler
 * view, and return the current playlist or the next showing. A POST handles only storeSPL. Each
 * request checks its token first, looks up the screen through MainTMS, then calls that screen's
 * server link, the schedule and playlist DAOs or the transfer panel. Replies are either Gson JSON
 * passed to ajouterCallback or a status string passed to valeurRetour, and most failures are
 * logged and answered with NOK.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.gui.transfer.ScheduledJob;
import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.ServerConfig;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ServerLink;
import fr.ralvedor.tms.serveurs.IntegerValue;
import fr.ralvedor.tms.serveurs.MacroEntry;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.serveurs.Sony.ScheduleKey;
import fr.ralvedor.tms.serveurs.Sony.ServeurSony;
import fr.ralvedor.tms.serveurs.dolby.SmiScheduleId;
import fr.ralvedor.tms.serveurs.dolby.DolbySmiServer;
import fr.ralvedor.tms.serveurs.ServerException;
import fr.ralvedor.tms.serveurs.barco.BarcoPeriod;
import fr.ralvedor.tms.serveurs.barco.ServeurBarco;
import fr.ralvedor.tms.serveurs.christie.ChristieServer;
import fr.ralvedor.tms.serveurs.christie.ResourceKey;
import fr.ralvedor.tms.serveurs.doremi.BigIntegerValue;
import fr.ralvedor.tms.serveurs.doremi.DoremiServer;
import fr.ralvedor.tms.serveurs.dolbysoap.LongField;
import fr.ralvedor.tms.serveurs.dolbysoap.ServeurDolbyIms;
import fr.ralvedor.tms.serveurs.gdc.GdcTextItem;
import fr.ralvedor.tms.serveurs.gdc.ServeurGDC;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.PlaylistUtils;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.tms.util.TransferHelper;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.IngestInfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.SPLcontent;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.apache.commons.lang.StringEscapeUtils;
import org.restlet.data.Form;
import org.restlet.data.MediaType;
import org.restlet.representation.Representation;
import org.restlet.representation.StringRepresentation;
import org.restlet.resource.Get;
import org.restlet.resource.Post;

/**
 * A Restlet resource that relies on inherited helpers for token checks, reply building, database
 * and MainTMS access, and user-action logging.
 */
public class ScreenCommandsResource extends BaseResource {

	/**
	 * Instance state rather than a parameter: acceptJson stores the parsed query string here, and
	 * executeMacro reads it for its error log line, so that log shows the form from the last
	 * acceptJson call on this instance.
	 */
	private Form queryForm;

	/**
	 * The callback value is passed along with every reply so the inherited helpers can wrap the
	 * result. The token is checked before the parameters, so a bad token yields INVALID_TOKEN even
	 * when command is missing. Most branches return at once. The rest only set ok or errorMessage
	 * and fall through to the shared tail at the end of the method.
	 */
	@Get("json")
	public String acceptJson(String paramTypeRetour) {
		queryForm = getRequest().getResourceRef().getQueryAsForm();
		String typeRetour = queryForm.getFirstValue("callback", "");
		String command = queryForm.getFirstValue("command", "");
		String screenId = queryForm.getFirstValue("screenId", "");
		String token = queryForm.getFirstValue("token", "");

		if (!verifierToken(token)) {
			return valeurRetour(typeRetour, "INVALID_TOKEN", token);
		}
		// Missing command or screenId is rejected before any screen lookup, with NOK.
		if ("".equals(command) || "".equals(screenId)) {
			return valeurRetour(typeRetour, "NOK", token);
		}

		// Outcome of the branches that do not return directly. The tail returns errorMessage if ok
		// is false and errorMessage is non-empty, and otherwise returns OK or NOK.
		boolean ok = false;
		String errorMessage = "";

		MainTMS mainTms = getMainTMS();
		Salle screen = mainTms.getSalle(screenId);
		// The playlist id is read from the raw XML, but the XML sent to the screen is first
		// resolved by the screen's own server. The server-specific steps run in a fixed order: a
		// schedulability check for type 8, deletion of the old show for type 5, sending, and then
		// a duration update for the remaining types.
		if ("storeSPL".equals(command)) {
			try {
				// get xml data
				String splXml = queryForm.getFirstValue("splXml", "");
				if ("".equals(splXml)) {
					return valeurRetour(typeRetour, "NOK", token);
				}

				// extract playlist id from the xml
				String playlistId = TransferHelper.extractPlaylistId(splXml);
				// resolve xml data for resources on this screen
				String resolvedXml = screen.getServer().resolveValue(splXml);

				// Stays false for every screen type except 8. For type 8 it comes from parsing the
				// resolved XML into a composition playlist and testing it against this screen.
				boolean schedulable = false;
				if (screen.getType() == 8) {
					Database db = getBDD();
					schedulable = PlaylistUtils.isSchedulable(mainTms, screen, HypervisorDao.parseCompositionPlaylist(resolvedXml, db, null, false));
				}

				// For type 5 the server is cast and the show with the same id is deleted before
				// the new XML is sent. A failure here is reported through showError and does not
				// stop the store.
				if (screen.getType() == 5) {
					try {
						ServeurBarco barco = (ServeurBarco) screen.getServer();
						barco.deleteShow(new BinaryValue(playlistId));
					} catch (Exception e) {
						HypervisorDao.showError(e, mainTms);
					}
				}

				screen.sendCommand(resolvedXml, schedulable);

				// Screen types 1, 5, 9, 10 and 12 are excluded, as are XML documents whose id
				// could not be extracted. For the other types, the stored playlist duration is
				// copied into this screen's schedule rows, narrowed from long to int.
				if (screen.getType() != 1 && screen.getType() != 5 && screen.getType() != 9
						&& screen.getType() != 12 && screen.getType() != 10 && playlistId != null) {
					BinaryValue play = new BinaryValue(playlistId);
					Database db = getBDD();
					long duration = PlaylistDao.findPlaylistDuration(db, play);

					ScheduleDao.updateDuration(getBDD(), play, screen, (int) duration);
				}
				// Set only when every step above succeeded. An exception skips this line, so the
				// tail answers NOK because errorMessage is still empty.
				ok = true;

			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
			}

		} else if ("getTriggerList".equals(command)) {
			try {
				// Each Assignment becomes one list element, holding the key's string form and the
				// value's text.
				Vector<Assignment> triggers = screen.getServer().listOperators();
				Vector<ListElementTriggers> triggerListHypervisor = new Vector<ListElementTriggers>();
				for (Assignment trigger : triggers) {
					ListElementTriggers elt = new ListElementTriggers(trigger.getKey().toString(), trigger.getValue().getText());
					triggerListHypervisor.add(elt);
				}

				// Gson needs the TypeToken to see the generic element type of the Vector, because
				// the runtime class alone has lost it.
				java.lang.reflect.Type collectionType = new TypeToken<Vector<ListElementTriggers>>() {
				}.getType();
				Gson gson = new Gson();

				String triggerListHypervisorGson = gson.toJson(triggerListHypervisor, collectionType);
				// The JSON goes back through ajouterCallback rather than valeurRetour, so the
				// reply is the list itself and not a status word.
				return ajouterCallback(typeRetour, triggerListHypervisorGson);

			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}
		} else if ("getCPLidList".equals(command)) {
			try {

				// Only the exact text "true" enables the filter. For example, "TRUE", "1" or a
				// missing parameter all leave valide false.
				String sValide = queryForm.getFirstValue("bValide", "");
				boolean valide = false;
				if (sValide.equals("true")) {
					valide = true;
				}

				// Each returned id text becomes a ListElementCPL whose second field is left null.
				ArrayList<EncodedText> cPlIds = screen.getServer().listServers(valide);
				Vector<ListElementCPL> CPLidListGsonHypervisor = new Vector<ListElementCPL>();
				for (EncodedText cplId : cPlIds) {
					ListElementCPL elt = new ListElementCPL(cplId.getText(), null);
					CPLidListGsonHypervisor.add(elt);

				}

				java.lang.reflect.Type collectionType = new TypeToken<Vector<ListElementCPL>>() {
				}.getType();
				Gson gson = new Gson();

				String cPLidListGsonHypervisor = gson.toJson(CPLidListGsonHypervisor, collectionType);
				return ajouterCallback(typeRetour, cPLidListGsonHypervisor);

			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}
		} else if ("getCPLPath".equals(command)) {
			try {

				// cplId is required. The reply is the server's display name, sent as a plain
				// status string and not as JSON.
				String cplIdS = queryForm.getFirstValue("cplId", "");
				if ("".equals(cplIdS)) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				EncodedText cplId = new EncodedText(cplIdS);
				String displayName = screen.getServer().getDisplayName2(cplId);

				return valeurRetour(typeRetour, displayName, token);

			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}
		} else if ("getInfosIngests".equals(command)) {
			// The helper returns null only when it caught an exception. An empty Vector is still
			// serialized and returned, as an empty JSON array.
			Vector<IngestInfos> ingestInfosHypervisor = null;
			if ((ingestInfosHypervisor = getInfosIngests(queryForm, screen)) == null) {
				return valeurRetour(typeRetour, "NOK", token);
			}
			java.lang.reflect.Type collectionType = new TypeToken<Vector<IngestInfos>>() {
			}.getType();
			Gson gson = new Gson();
			String ingestInfosHypervisorGson = gson.toJson(ingestInfosHypervisor, collectionType);
			return ajouterCallback(typeRetour, ingestInfosHypervisorGson);
		} else if ("deleteSchedule".equals(command)) {
			try {
				// The schedule id text is converted into the session key type that the screen's
				// server class expects. The numeric kinds throw on non-numeric text such as "abc",
				// which ends in NOK. A server class that matches none of the branches leaves
				// sessionObj null, so nothing is sent and the tail replies NOK.
				String scheduleId = queryForm.getFirstValue("scheduleId", "");
				if ("".equals(scheduleId)) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				TextHolder sessionObj = null;
				ScheduleEntry2 playlist = null;
				if (screen.getServer() instanceof ServeurDolbyIms) {
					sessionObj = new LongField(Long.valueOf(scheduleId));
				} else if (screen.getServer() instanceof DoremiServer) {
					sessionObj = new BigIntegerValue(BigInteger.valueOf(Long.parseLong(scheduleId)));
				} else if (screen.getServer() instanceof ServeurGDC) {
					sessionObj = new GdcTextItem(scheduleId);
				} else if (screen.getServer() instanceof DolbySmiServer) {
					sessionObj = new SmiScheduleId(scheduleId);
				} else if (screen.getServer() instanceof ChristieServer) {
					sessionObj = new ResourceKey(scheduleId);
				} else if (screen.getServer() instanceof ServeurSony) {
					sessionObj = new ScheduleKey(scheduleId);
				} else if (screen.getServer() instanceof ServeurBarco) {
					// Only this branch reloads the stored schedule item, so its title and date can
					// appear in the log. The load may return null, and the placeholder below then
					// covers that case.
					playlist = ScheduleDao.loadScheduleItem(getBDD(), getMainTMS(), scheduleId);
					sessionObj = new BarcoPeriod(scheduleId, null, null);
				}
				if (sessionObj != null) {
					if (playlist == null) {
						// The placeholder carries nothing but the session key. Its date is null,
						// so the log line below takes its short form.
						playlist = new ScheduleEntry2(null, null, "", 0L, null);
					}
					playlist.setSession(sessionObj);

					// The server is told first and the database row is deleted second. If sendTo
					// throws, the row is kept and the reply is NOK.
					screen.getServer().sendTo(playlist, mainTms);
					ScheduleDao.deleteSchedule(getBDD(), screen, scheduleId);
					// log command source
					if (playlist.getDate() == null) {
						logUserAction(token, "Scheduler", "Delete schedule on Screen " + screen.getNumber() + " : " + sessionObj);
					} else {
						logUserAction(token, "Scheduler", "Delete schedule on Screen " + screen.getNumber() + " : " + sessionObj + " - " + playlist.getTitle() + " at " + playlist.getDate().toString());

					}
					ok = true;
				}

			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}

		} else if ("addSchedule".equals(command)) {
			try {

				// splId and date are required. The date must match the pattern exactly, with 'Z'
				// taken as a literal character, so SimpleDateFormat reads the time in the JVM's
				// default time zone. Text that does not match throws and yields NOK.
				String playlistId = queryForm.getFirstValue("splId", "");
				String dateS = queryForm.getFirstValue("date", "");
				if ("".equals(playlistId) || "".equals(dateS)) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				long duration = 0;
				String durationS = queryForm.getFirstValue("duration", "");
				// A duration that is not a number is only logged. It stays 0, which is then
				// replaced by the stored duration: "90x" gives 0 and then the playlist's own
				// duration.
				if (!durationS.isEmpty()) {
					try {
						duration = Long.parseLong(durationS);

					} catch (Exception e) {
						LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
					}
				}
				Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(dateS);

				BinaryValue playlist = new BinaryValue(playlistId);
				ShowInfo2 playlistInfos = PlaylistDao.loadPlaylistById(mainTms.getDatabase(), playlist);
				// A duration of 0, whether missing or unparsable, means the stored playlist
				// duration is used when the playlist is known.
				if (duration == 0 && playlistInfos != null)
					duration = playlistInfos.getDuration();

				// For a playlist not found in the database, the show is still scheduled, with an
				// empty note and duration 0, even if a duration was given.
				if (playlistInfos != null) {
					screen.getServer().scheduleShow(getMainTMS(), playlist, date, false, playlistInfos.getNote(), duration, null, screen.getParentServer());
				} else {
					screen.getServer().scheduleShow(getMainTMS(), playlist, date, false, "", 0, null, screen.getParentServer());
				}

				// The listener is notified only when the new date falls inside the executor's
				// window.
				if (TaskExecutor.isInWindow(date)) {
					TaskExecutor.notifyListener(mainTms);
				}
				// log action
				logUserAction(token, "Scheduler", "Add schedule on Screen " + screen.getNumber() + " : Spl " + playlistId + " at " + date.toString());
				ok = true;
			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}
		} else if ("addSchedule2".equals(command)) {
			// Same flow as addSchedule, except that displayPropertyList is split on commas into
			// DisplayProperty values. Per String.split, "a,b" gives two entries, "a,,b" gives
			// three with an empty middle one, and "a,b," gives two. An absent or empty parameter
			// leaves the list null.
			try {
				String playlistId = queryForm.getFirstValue("splId", "");
				String dateS = queryForm.getFirstValue("date", "");
				if ("".equals(playlistId) || "".equals(dateS)) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				long duration = 0;
				String durationS = queryForm.getFirstValue("duration", "");
				String displayPropertiesString = queryForm.getFirstValue("displayPropertyList", "");
				if (!durationS.isEmpty()) {
					try {
						duration = Long.parseLong(durationS);

					} catch (Exception e) {
						LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
					}
				}
				Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(dateS);
				ArrayList<DisplayProperty> displayPropertyList = null;
				if (displayPropertiesString != null && !displayPropertiesString.isEmpty()) {
					displayPropertyList = new ArrayList<DisplayProperty>();
					String[] displayPropertiesStringArray = displayPropertiesString.split(",");
					for (String propValue : displayPropertiesStringArray) {
						DisplayProperty dp = new DisplayProperty(propValue, null);
						displayPropertyList.add(dp);
					}
				}
				BinaryValue playlist = new BinaryValue(playlistId);
				ShowInfo2 playlistInfos = PlaylistDao.loadPlaylistById(mainTms.getDatabase(), playlist);

				if (duration == 0 && playlistInfos != null)
					duration = playlistInfos.getDuration();

				if (playlistInfos != null) {
					screen.getServer().scheduleShow(getMainTMS(), playlist, date, false, playlistInfos.getNote(), duration, displayPropertyList, screen.getParentServer());
				} else {
					screen.getServer().scheduleShow(getMainTMS(), playlist, date, false, "", 0, displayPropertyList, screen.getParentServer());
				}

				if (TaskExecutor.isInWindow(date)) {
					TaskExecutor.notifyListener(mainTms);
				}
				// log action
				logUserAction(token, "Scheduler", "Add schedule on Screen " + screen.getNumber() + " : Spl " + playlistId + " at " + date.toString());
				ok = true;
			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}
		} else if ("ingest".equals(command)) {
			try {
				// The source of the ingest is either an origin screen or an origin library. A
				// non-empty OriginScreenId takes precedence: if it names an unknown screen, the
				// library id is not tried, result stays null and the reply is NOK.
				String originScreenId = queryForm.getFirstValue("OriginScreenId", "");
				String originLibraryId = queryForm.getFirstValue("OriginLibraryId", "");
				String cplPath = queryForm.getFirstValue("cplPath", "");
				String cplTitle = queryForm.getFirstValue("cplName", "");
				String cplStamp = queryForm.getFirstValue("cplId", "");
				String atDate = queryForm.getFirstValue("date", "");
				// Unlike the other parameters, serverstorage defaults to null rather than to an
				// empty string.
				String serverstorage = queryForm.getFirstValue("serverstorage", null);
				// Path, name, CPL id and date are required. The date uses the same literal-'Z'
				// pattern as addSchedule and is wrapped in a Calendar for the transfer calls.
				if ("".equals(cplPath) || "".equals(cplTitle) || "".equals(cplStamp) || "".equals(atDate)) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				Date ingestDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(atDate);
				Calendar ingestDateC = Calendar.getInstance();
				ingestDateC.setTime(ingestDate);
				BaseValue result = null;
				if (originScreenId != null && !"".equals(originScreenId)) {
					Salle originScreen = mainTms.getSalle(originScreenId);
					if (originScreen != null) {
						// When MainTMS has a model, the transfer is queued on the transfer panel,
						// with the CPL path XML-escaped by StringEscapeUtils. Otherwise a session
						// is opened directly on the target screen, using the raw path and a newly
						// allocated transfer id.
						if (mainTms.getModel() != null) {
							result = mainTms.getTransfertPanel().addTransfer(cplTitle, originScreen, screen, StringEscapeUtils.escapeXml(cplPath), new EncodedText(cplStamp), ingestDateC, new ArrayList<ScheduledJob>(), false, serverstorage, false);
						} else {
							// 21: link type used for the transfer
							IntegerValue transferId;
							// The shared counter is pre-incremented while holding the ScheduledJob
							// class monitor, and the new value becomes the id. For example, a
							// counter at 41 yields id 42.
							synchronized (ScheduledJob.class) {
								transferId = new IntegerValue(++ScheduledJob.idCounter);
							}
							result = screen.openSession(null, transferId, originScreen, 21, cplPath, new EncodedText(cplStamp), cplTitle, mainTms, ingestDateC, false, true, cplTitle, serverstorage, false);
						}
						// log action
						logUserAction(token, "Transfer", "Ingest CPL " + cplTitle + " (" + cplStamp + ") " + "from " + originScreen.getLabel() + " to " + screen.getLabel());
					}
				} else {
					if (originLibraryId != null && !"".equals(originLibraryId)) {
						ServerConfig config = mainTms.findServerConfig(originLibraryId);
						if (config != null) {
							if (mainTms.getModel() != null) {
								result = mainTms.getTransfertPanel().addTransfer(cplTitle, config, screen, StringEscapeUtils.escapeXml(cplPath), new EncodedText(cplStamp), ingestDateC, new ArrayList<ScheduledJob>(), false, serverstorage, false);
							} else {
								IntegerValue transferId;
								synchronized (ScheduledJob.class) {
									transferId = new IntegerValue(++ScheduledJob.idCounter);
								}
								result = screen.openSession(null, transferId, config, 21, cplPath, new EncodedText(cplStamp), cplTitle, mainTms, ingestDateC, false, true, cplTitle, serverstorage, false);
							}
							// log action
							logUserAction(token, "Transfer", "Ingest CPL " + cplTitle + " (" + cplStamp + ") " + "from " + config.getLabel() + " to " + screen.getLabel());
						}
					}
				}

				// The reply is the string form of whatever the transfer call returned, or NOK when
				// no source matched.
				if (result != null) {
					return valeurRetour(typeRetour, result.toString(), token);
				} else {
					return valeurRetour(typeRetour, "NOK", token);
				}
			} catch (Exception e) {
				// Only a ServerException with a non-empty message adds text after "NOK:". Any
				// other exception replies with just "NOK:".
				String message = "";
				if (e instanceof ServerException) {
					if (((ServerException) e).getMessage() != null && !((ServerException) e).getMessage().equals("")) {
						message = ((ServerException) e).getMessage();
					}
				}
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage() + message);
				return valeurRetour(typeRetour, "NOK:" + message, token);
			}
		} else if ("cancelIngest".equals(command)) {
			try {
				String ingestIdString = queryForm.getFirstValue("ingestId", "");
				if ("".equals(ingestIdString)) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				// Cancelling works only through the transfer panel. Without a model, cancel stays
				// false and the reply is NOK.
				boolean cancel = false;
				if (mainTms.getModel() != null) {
					cancel = mainTms.getTransfertPanel().removeTransferById(ingestIdString);
				}
				if (cancel) {
					// log action
					logUserAction(token, "Transfer", "Cancel ingest " + ingestIdString);
				}
				if (cancel) {
					return valeurRetour(typeRetour, "OK", token);
				} else {
					return valeurRetour(typeRetour, "NOK", token);
				}
			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}
		} else if ("getIngestInfos".equals(command)) {
			try {
				// The helper returns null for an unknown id, or for a job lacking a result or a
				// result description. Either case answers NOK.
				String ingestIdString = queryForm.getFirstValue("ingestId", "");
				if ("".equals(ingestIdString)) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				IngestInfos ingestInfosHypervisor = null;
				if ((ingestInfosHypervisor = getIngestInfos(queryForm, screen, ingestIdString)) == null) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				Gson gson = new Gson();
				// A single object is serialized here, so the plain class is enough and no
				// TypeToken is needed.
				String ingestInfosHypervisorGson = gson.toJson(ingestInfosHypervisor, IngestInfos.class);
				return ajouterCallback(typeRetour, ingestInfosHypervisorGson);
			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}
		} else if ("executeMacro".equals(command)) {
			try {
				// macroId is required. param is optional and is passed on as the macro's
				// description.
				String macroId = queryForm.getFirstValue("macroId", "");
				if ("".equals(macroId)) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				String param = queryForm.getFirstValue("param", "");

				// An empty string means success. Any other text is the server's error code or the
				// exception message, and the tail returns it as the reply, for example "3".
				errorMessage = executeMacro(screen, macroId, param);
				if ("".equals(errorMessage)) {
					ok = true;
					logUserAction(token, "Server automation", "Execute macro " + macroId);

				}
			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}
		}

		else if ("deleteSchedules".equals(command)) {
			// Ids are separated by semicolons, so "12;13" deletes two schedules in turn, each
			// converted as in deleteSchedule. The first failure returns NOK at once, and deletions
			// already done are not undone. Ids on an unmatched server class are skipped without
			// error, and the reply is still OK.
			try {
				String scheduleIds = queryForm.getFirstValue("schedulesId", "");
				if ("".equals(scheduleIds)) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				String[] scheduleIdsArray = scheduleIds.split(";");
				ArrayList<String> scheduleIdsList = new ArrayList<String>();
				scheduleIdsList.addAll(Arrays.asList(scheduleIdsArray));

				for (String scheduleIdForDeletion : scheduleIdsList) {
					try {
						if (scheduleIdForDeletion != null) {
							TextHolder sessionObj = null;
							ScheduleEntry2 playlist = null;
							if (screen.getServer() instanceof ServeurDolbyIms) {
								sessionObj = new LongField(Long.valueOf(scheduleIdForDeletion));
							} else if (screen.getServer() instanceof DoremiServer) {
								sessionObj = new BigIntegerValue(BigInteger.valueOf(Long.parseLong(scheduleIdForDeletion)));
							} else if (screen.getServer() instanceof ServeurGDC) {
								sessionObj = new GdcTextItem(scheduleIdForDeletion);
							} else if (screen.getServer() instanceof DolbySmiServer) {
								sessionObj = new SmiScheduleId(scheduleIdForDeletion);
							} else if (screen.getServer() instanceof ChristieServer) {
								sessionObj = new ResourceKey(scheduleIdForDeletion);
							} else if (screen.getServer() instanceof ServeurBarco) {
								// As in deleteSchedule, only this branch reloads the stored item.
								// Its title and date are not used in this log line.
								playlist = ScheduleDao.loadScheduleItem(getBDD(), getMainTMS(), scheduleIdForDeletion);
								sessionObj = new BarcoPeriod(scheduleIdForDeletion, null, null);
							} else if (screen.getServer() instanceof ServeurSony) {
								sessionObj = new ScheduleKey(scheduleIdForDeletion);
							}
							if (sessionObj != null) {
								if (playlist == null) {
									playlist = new ScheduleEntry2(null, null, "", 0L, null);
								}
								playlist.setSession(sessionObj);
								// The server is updated before the database row is removed, just
								// as in the single-delete branch.
								screen.getServer().sendTo(playlist, mainTms);
								ScheduleDao.deleteSchedule(getBDD(), screen, scheduleIdForDeletion);
								// log command source
								logUserAction(token, "Scheduler", "Delete schedule on Screen " + screen.getNumber() + " : " + scheduleIdForDeletion);
							}
						}

					} catch (Exception e) {
						LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
						return valeurRetour(typeRetour, "NOK", token);
					}
				}

				return valeurRetour(typeRetour, "OK", token);
			} catch (Exception e) {
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
				return valeurRetour(typeRetour, "NOK", token);
			}

		} else if ("refreshScheduler".equals(command)) {

			// This only re-enables the controls of the current scheduler view, and only when the
			// GUI panel and view exist. ok is not set, so the tail replies NOK.
			if (mainTms.getProgrammationPanel() != null && mainTms.getProgrammationPanel().getCurrentView() != null) {
				mainTms.getProgrammationPanel().getCurrentView().setControlsEnabled(true, true);
			}

		} else if ("retrievespl".equals(command)) {
			try {
				// Copies the screen's current playlist into the tablet model. A screen with no
				// media block answers NOK.
				ShowInfo2 mediaBlock = screen.getMediaBlock();
				if (mediaBlock == null) {
					return valeurRetour(typeRetour, "NOK", token);
				}
				Vector<SPLelementTMS> elemsHypervisor = null;
				// When the block has no entries, the element list stays null rather than empty,
				// and Gson by default then leaves that field out of the JSON.
				if (mediaBlock.getEntries() != null) {
					elemsHypervisor = new Vector<SPLelementTMS>();
					for (ScheduleRow row : mediaBlock.getEntries()) {
						// The arguments are mapped by position. Holder, payload and key are
						// checked for null before conversion and become null when absent.
						SPLelementTMS element = new SPLelementTMS((row.getHolder() != null && row.getHolder().getValue() != null) ? row.getHolder().asText() : null, row.getTitle(), (row.getPayload() != null) ? row.getPayload().getText() : null, row.isHidden(), row.getKind(), (row.getKey() != null) ? row.getKey().toString() : null, row.getSubKind(),
								row.getStartTime(), row.getEndTime(), row.getDuration(), row.getRank(), row.getStamp(), row.isFlagged(), row.isSelected(), row.getLabel(), row.getSubtitle(), row.isMarked());
						// These setters copy extra row flags under different names. Each
						// getter-to-setter pairing must be kept exactly when either model changes.
						element.setIntermissionPackElement(row.isForced());
						element.setSaveElement(row.isVisible());
						element.setIntermissionPackOffsetKindStart(row.isExpanded());
						element.setIntermissionPackContentOffsetResume(row.getBound());
						element.setOffsetIntermissionPack(row.getLimit());
						element.setStartSessionSlot(row.isLocked());
						elemsHypervisor.add(element);
					}
				}
				TicketData contextHypervisor = mediaBlock.getContext();
				GenericPack packHypervisor = null;
				// Without a context, the pack argument stays null.
				if (contextHypervisor != null) {
					packHypervisor = new GenericPack(contextHypervisor.getCode(), contextHypervisor.getNumber(), contextHypervisor.isEnabled(), contextHypervisor.getLabel(), contextHypervisor.getStartDate(), contextHypervisor.getEndDate(), contextHypervisor.getDuration(),
							contextHypervisor.getSubtitle(), contextHypervisor.getStartTime(), contextHypervisor.getEndTime(), contextHypervisor.getLanguage(), contextHypervisor.getChannel(), contextHypervisor.getFormat(), contextHypervisor.getComment(), contextHypervisor.getReference());
				}
				SPLcontent mediaBlockHypervisor = new SPLcontent(elemsHypervisor, mediaBlock.getTitle(), mediaBlock.getFormat(), mediaBlock.isReady(), mediaBlock.isApproved(), mediaBlock.getHint(), mediaBlock.getComment(), mediaBlock.getDuration(), mediaBlock.getExtra(), mediaBlock.getCount(),
						packHypervisor, mediaBlock.getNote(), mediaBlock.isFlagged(), mediaBlock.isLocked(), mediaBlock.isEnabled(), mediaBlock.isHidden(), mediaBlock.isVisible());
				// Further fields are copied by setters whose names differ from the getters, for
				// example getIndex into the ambient music delay. isVisible and isExported are each
				// used twice.
				mediaBlockHypervisor.setAmbientMusicDelay(mediaBlock.getIndex());
				mediaBlockHypervisor.setAmbientMusicName(mediaBlock.getLanguage());
				mediaBlockHypervisor.setMediaId(mediaBlock.getPath());
				mediaBlockHypervisor.setMoviePosition(mediaBlock.getPrimaryLevel());
				mediaBlockHypervisor.setShortPosition(mediaBlock.getSecondaryLevel());
				mediaBlockHypervisor.setTagPosition(mediaBlock.getTertiaryLevel());
				mediaBlockHypervisor.setTicketingId(mediaBlock.getSignature());
				mediaBlockHypervisor.setPlaylistWeischer(mediaBlock.isVisible());
				mediaBlockHypervisor.setHeadofficeOrigin(mediaBlock.isExported());
				mediaBlockHypervisor.setModificationdate(mediaBlock.getDate());
				mediaBlockHypervisor.setHypervisorOrigin(mediaBlock.isExported());

				Gson gson = new Gson();
				java.lang.reflect.Type collectionTypeSPL = new TypeToken<SPLcontent>() {
				}.getType();
				String mediaBlockString = null;
				mediaBlockString = gson.toJson(mediaBlockHypervisor, collectionTypeSPL);

				return ajouterCallback(typeRetour, mediaBlockString);
			} catch (Exception e) {
				// The exception is logged without returning, so control reaches the tail, which
				// replies NOK.
				LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
			}

		}
		// This is a separate if rather than part of the else-if chain. Since no branch above
		// handles this command, it is only reached with ok false. A screen with no upcoming
		// showing answers NOK.
		if ("getNextSchedule".equals(command)) {
			ScheduleEntry2 playlistPair = null;
			if ((playlistPair = getBDD().loadShowing(screen, false, false)) == null) {
				return valeurRetour(typeRetour, "NOK", token);
			}
			ScheduleInfos nextSchedule = new ScheduleInfos(playlistPair);
			Gson gson = new Gson();
			java.lang.reflect.Type collectionTypeNextSchedule = new TypeToken<ScheduleInfos>() {
			}.getType();
			String nextSchedulesString = null;
			nextSchedulesString = gson.toJson(nextSchedule, collectionTypeNextSchedule);

			return ajouterCallback(typeRetour, nextSchedulesString);

		}
		// The shared tail: an error text from executeMacro wins, and otherwise ok picks OK or NOK.
		if (!ok && !"".equals(errorMessage)) {
			return valeurRetour(typeRetour, errorMessage, token);
		} else {
			return valeurRetour(typeRetour, ok ? "OK" : "NOK", token);
		}
	}

	/**
	 * Reads a form-encoded body and replies in plain text, with no callback wrapping. Only
	 * storeSPL is accepted, and any other command gives NOK.
	 */
	@Post
	public Representation acceptItem(Representation entity) {

		Form form = new Form(entity);
		String command = form.getFirstValue("command", "");
		String token = form.getFirstValue("token", "");
		String screenId = form.getFirstValue("screenId", "");

		// As in acceptJson, the token is checked before the other parameters.
		if (!verifierToken(token)) {
			return new StringRepresentation("INVALID_TOKEN", MediaType.TEXT_PLAIN);
		}
		if ("".equals(command) || "".equals(screenId)) {
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}

		MainTMS mainTms = getMainTMS();
		Salle screen = mainTms.getSalle(screenId);
		if ("storeSPL".equals(command)) {
			try {
				// get xml data
				String splXml = form.getFirstValue("splXml", "");
				if ("".equals(splXml)) {
					return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
				}

				// extract playlist id from the xml
				String playlistId = TransferHelper.extractPlaylistId(splXml);

				// resolve xml data for resources on this screen
				String resolvedXml = screen.getServer().resolveValue(splXml);

				// The type 5 deletion runs before the type 8 check here, the reverse of the GET
				// order. A screen has a single type, so at most one of the two blocks runs.
				if (screen.getType() == 5) {
					try {
						ServeurBarco barco = (ServeurBarco) screen.getServer();
						barco.deleteShow(new BinaryValue(playlistId));
					} catch (Exception e) {
						HypervisorDao.showError(e, mainTms);
					}
				}
				boolean schedulable = false;
				if (screen.getType() == 8) {
					Database db = getBDD();
					schedulable = PlaylistUtils.isSchedulable(mainTms, screen, HypervisorDao.parseCompositionPlaylist(resolvedXml, db, null, false));
				}

				screen.sendCommand(resolvedXml, schedulable);

				// The same type exclusions as the GET branch decide whether the stored duration is
				// written to this screen's schedule rows.
				if (screen.getType() != 1 && screen.getType() != 5 && screen.getType() != 9
						&& screen.getType() != 12 && screen.getType() != 10 && playlistId != null) {
					BinaryValue play = new BinaryValue(playlistId);
					Database db = getBDD();
					long duration = PlaylistDao.findPlaylistDuration(db, play);

					ScheduleDao.updateDuration(getBDD(), play, screen, (int) duration);

				}

				return new StringRepresentation("OK", MediaType.TEXT_PLAIN);

			} catch (Exception e) {
				// The log uses the body form rather than the queryForm field, which this method
				// never sets.
				LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
				return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
			}
		} else {
			return new StringRepresentation("NOK", MediaType.TEXT_PLAIN);
		}
	}

	/**
	 * Builds one entry per transfer whose target is a non-batch Salle with the same label as this
	 * screen. The match is by label, so screens sharing a label share entries. Any exception makes
	 * the whole result null instead of a partial list.
	 */
	private Vector<IngestInfos> getInfosIngests(Form queryForm, Salle screen) {
		Vector<IngestInfos> ingestInfosHypervisor = new Vector<IngestInfos>();
		try {
			ArrayList<ScheduledJob> ingests = null;
			ingests = getMainTMS().getTransfertPanel().getTransfers();
			for (ScheduledJob job : ingests) {
				if (job.resolveTarget() != null && job.resolveTarget() instanceof Salle && job.resolveTarget().getLabel().equals(screen.getLabel()) && !((Salle) job.resolveTarget()).isBatchMode()) {
					// A job without a status keeps rank 0 and empty text. Only rank 1 sets the
					// constructor's boolean flag.
					int status = 0;
					String statustext = "";
					if (job.getStatus() != null) {
						status = job.getStatus().getRank();
						statustext = job.getStatus().getName();
					}
					IngestInfos infosHypervisor = null;
					String handlerString = null;
					if (job.getHandle() != null) {
						handlerString = job.getHandle().toString();
					}
					// Without a result, the type code, category, rank and sort order are sent as
					// zeros rather than skipping the job.
					if (job.getResult() != null) {
						infosHypervisor = new IngestInfos(handlerString, (status == 1), (byte) job.getResult().getTypeCode(), (byte) job.getResult().getCategory(), job.getLabel(), job.getResult().getRank(), job.getResult().getSortOrder(), false, status,
								statustext);
					} else {
						infosHypervisor = new IngestInfos(handlerString, (status == 1), (byte) 0, (byte) 0, job.getLabel(), 0, 0, false, status, statustext);
					}
					// Size is taken from the job's sequence value, and the status text also serves
					// as the progress message.
					infosHypervisor.setSize(job.getSequence());
					infosHypervisor.setName(job.getLabel());
					infosHypervisor.setSrcName(job.getKey());
					infosHypervisor.setBegin(job.getDate());
					if (job.getSlotPayload() != null) {
						infosHypervisor.setCplId(job.getSlotPayload().getText());
					}
					infosHypervisor.setProgressMessage(statustext);
					ingestInfosHypervisor.add(infosHypervisor);
				}
			}
		} catch (Exception e) {
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());
			return null;
		}
		return ingestInfosHypervisor;
	}

	/**
	 * Looks up a single transfer by its id string. Unlike the list version, a job missing its
	 * result or the result's description gives null instead of zeroed fields.
	 */
	private IngestInfos getIngestInfos(Form queryForm, Salle screen, String ingestIdString) {
		ScheduledJob job = getMainTMS().getTransfertPanel().findTransfer(ingestIdString);
		if (job != null && job.getResult() != null && job.getResult().getDescription() != null) {
			int status = 0;
			String statustext = "";
			if (job.getStatus() != null) {
				status = job.getStatus().getRank();
				statustext = job.getStatus().getName();
			}
			// The type code and category are narrowed to byte, as in the list version.
			IngestInfos IngestInfosHypervisor = new IngestInfos((job.getHandle() != null) ? job.getHandle().toString() : null, (status == 1), (byte) job.getResult().getTypeCode(), (byte) job.getResult().getCategory(), job.getLabel(), job.getResult().getRank(),
					job.getResult().getSortOrder(), false, status, statustext);

			IngestInfosHypervisor.setSize(job.getSequence());
			IngestInfosHypervisor.setName(job.getLabel());
			IngestInfosHypervisor.setSrcName(job.getKey());
			IngestInfosHypervisor.setBegin(job.getDate());
			if (job.getSlotPayload() != null) {
				IngestInfosHypervisor.setCplId(job.getSlotPayload().getText());
			}
			IngestInfosHypervisor.setProgressMessage(statustext);
			return IngestInfosHypervisor;
		} else {
			return null;
		}
	}

	/**
	 * The macro id fills both the entry id and its value, and param becomes the description. The
	 * entry is then passed to the server's computeCode.
	 */
	private String executeMacro(Salle screen, String macroId, String param) {
		try {

			MacroEntry macro = new MacroEntry(macroId, 0L);
			macro.setValue(macroId);
			macro.setDescription(param);
			ServerLink server = screen.getServer();
			// A byte code of 0 means success and becomes an empty string. Any other code becomes
			// its decimal text, so 7 gives "7".
			byte code = server.computeCode(macro);

			// an empty string means success, otherwise the server's error code
			return (code == 0 ? "" : "" + code);

		} catch (Exception e) {
			// Reads the queryForm field, which holds the form of the last acceptJson call on this
			// instance.
			LogManager.logWebService("SERVER " + queryForm.getQueryString() + " " + e.getMessage());

			// The exception message is returned as the error text, or NOK when there is none.
			return (e.getMessage() != null ? e.getMessage() : "NOK");
		}
	}

}
