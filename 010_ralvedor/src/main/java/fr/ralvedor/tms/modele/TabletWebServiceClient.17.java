package fr.ralvedor.tms.modele;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ralvedor.inventory.PeriodicRefresher;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.cache.ScreenStatusCache;
import fr.ralvedor.tms.gui.kdm.KdmEntry;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.CamerasConfiguration;
import fr.ralvedor.webservice.tablettes.modele.KDMElement;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.ListMediaElement;
import fr.ralvedor.webservice.tablettes.modele.PlaylistMediaContent;
import fr.ralvedor.webservice.tablettes.modele.ScreenStatus;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

// Client of the tablet web service.
public final class TabletWebServiceClient extends TmsModelFacade {

	/**
	 * Computed once at class load, under the log directory.
	 */
	public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
	/**
	 * Computed once at class load, under the JVM temporary directory given by java.io.tmpdir.
	 */
	public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");

	String host;
	private String userLogin;
	String port;
	String token = null;
	private Vector<ListElementCPL> cplElements = new Vector<ListElementCPL>();
	private Vector<ListElementMacros> macros = new Vector<ListElementMacros>();
	private Vector<ListElementTriggers> triggers = new Vector<ListElementTriggers>();
	private Vector<ListElementSPL> splElements = new Vector<ListElementSPL>();
	private Vector<Tag> tags = new Vector<Tag>();
	private Vector<ListElementSPL> splCache = new Vector<ListElementSPL>();
	private ArrayList<KDMinfos> kdmInfos = new ArrayList<KDMinfos>();
	private ArrayList<CPLinventory> cplInventories = new ArrayList<CPLinventory>();
	private Vector<ListElementSPL> splCache2 = new Vector<ListElementSPL>();
	private Vector<ListElementCPL> cplCache = new Vector<ListElementCPL>();
	private long lastUpdate = -1;
	private long bytesRead = 0;
	private MainTMS mainTms;
	private Vector<MediaInfo> cnItems = new Vector<MediaInfo>();
	private ScreenStatusCache listener = null;
	private PeriodicRefresher client = null;
	private final static HashMap<String, String> valueCache;
	private final static HashMap<String, Long> valueCacheTime;
	private Vector<MacroBinding> referentMacros = new Vector<MacroBinding>();
	private HashMap<MacroBinding, MacroBinding> screenMap = new HashMap<MacroBinding, MacroBinding>();
	private HashMap<Assignment, Assignment> advertisingMap = new HashMap<Assignment, Assignment>();
	private Boolean connected = null;
	private ArrayList<Salle> screens = new ArrayList<Salle>();
	private boolean ready = false;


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


	public final void stopDownloads() {
		if (client != null)
			client.requestStop(true);
	}

	/**
	 * Each call creates a new refresher and overwrites the field. stopDownloads reaches only the
	 * one started most recently.
	 */
	public final void startDownloads(MainTMS mainTms) {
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
					mediaList.add(new PlaylistMediaContent(item.getMedia(), item.getStart(), item.getEnd()));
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

}
