package fr.ralvedor.tms.modele;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.gui.transportDCP.Cinego.CinegoService;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.TextHolder;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerArea;
import fr.ralvedor.webservice.tablettes.modele.AudioPlayerAreaStatus;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.CalibrationMeasure;
import fr.ralvedor.webservice.tablettes.modele.CalibrationStatus;
import fr.ralvedor.webservice.tablettes.modele.Catalog;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.MediaDbContract;
import fr.ralvedor.webservice.tablettes.modele.SPLcontent;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.Vector;

// Client of the tablet web service: playlists, calibration, licence, schedules and audio areas.
public final class TabletWebServiceClient extends TmsModelFacade {

	public static final File displayDirectory = new File(LogManager.getLogDirectory() + File.separator + "display");
	/**
	 * Both directories are resolved once, when the class loads, from the log directory and
	 * java.io.tmpdir.
	 */
	public static final File TEMP_DIR = new File(System.getProperty("java.io.tmpdir") + File.separator + "dcpTempDistant");
	String host;
	private String serverName;
	String port;
	String token = null;
	private MainTMS mainTms;
	private Vector<ListElementCPL> cplElements = new Vector<>();
	private Vector<ListElementMacros> macroElements = new Vector<>();
	private HashMap<String, Vector<ListElementMacros>> macrosByKey = new HashMap<>();
	private Vector<ListElementTriggers> triggerElements = new Vector<>();
	private Vector<ListElementSPL> splElements = new Vector<>();
	private Vector<Tag> tags = new Vector<>();
	private Vector<ListElementSPL> splList = new Vector<>();
	private ArrayList<KDMinfos> kdmInfos = new ArrayList<>();
	private ArrayList<CPLinventory> cplInventories = new ArrayList<>();
	private Vector<ListElementSPL> secondarySplElements = new Vector<>();
	private Vector<ListElementCPL> secondaryCplElements = new Vector<>();
	private long lastTimestamp = -1L;
	private long timestamp = 0L;
	private String cachedText = null;
	private long lastRefresh = 0L;
	private boolean loaded = false;
	private Vector<ModelNode> modelNodes = new Vector<>();
	private Boolean optionEnabled = null;
	private Integer cachedCount = null;
	private CinemaProviderConfig current;
	private Vector<ListElementSPL> intermissions;
	private Integer cachedNumber = null;
	private boolean firstLoad = true;
	private Boolean cachedFlag = null;
	private ArrayList<ModelGroup> modelGroups = new ArrayList<>();

	@Override
	public final ShowInfo2 getSplContent(BinaryValue splId) {
		try {
			// The login is lazy and happens only when no token is held yet.
			if(token == null) {
				login();
			}

			// login can leave the token null. Throwing routes that case to the catch, which logs
			// and returns null like any other failure.
			if(token==null)
				throw new Exception("NO TOKEN");
			
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/playlist/splContent" + "?token="+token+"&splId="+splId.toString());
		 String result = HttpUtil.fetchTextWithToken(url, this);

		 Gson gson = new Gson();
		 // The TypeToken subclass keeps the generic type that Gson needs to rebuild parameterized
		 // collections.
		 Type type = new SplContentTypeToken(this).getType();
		 SPLcontent contenuSPLTms = gson.fromJson(result, type);

		 Vector<ScheduleRow> segments = null;
		  // With no elements in the response, segments stays null rather than empty, and ShowInfo2
		  // receives null.
		  if(contenuSPLTms.getSPLelements()!=null) {
			segments = new Vector<>();
			 for(SPLelementTMS elt : contenuSPLTms.getSPLelements()){
				 SerialValue elementId = null;
				 if(elt.getElementId()!=null)
					 elementId =new SerialValue(elt.getElementId());
				 EncodedText cplId = null;
				 if(elt.getCPLid()!=null)
					 cplId =new EncodedText(elt.getCPLid());
				 ScheduleRow segment = new ScheduleRow(elementId,elt.getTexte(),elt.getElementType(),cplId, splId, elt.getDuration(),elt.getEditRate(),elt.isChild(),elt.getOffsetMacro(),elt.isMacroOffsetKindStart() );
				 segment.setGenericPackId(elt.getGenericPackId());
				 segment.setMarked(elt.isMovieSlot());
				 segment.setSelected(elt.isMissingInventory());
				 segment.setLastTime(elt.getTimeStartMacroExec());
				 segment.setStartTime(elt.getTimeStartElement());
				 segment.setSubtitle(elt.getMacroParameter());
				 segment.setTitle(elt.getCPLtype());
				 segment.setLimit(elt.getOffsetIntermissionPack());
				 segment.setBound(elt.getIntermissionPackContentOffsetResume());
				 segment.setExpanded(elt.isIntermissionPackOffsetKindStart());
				 segment.setVisible(elt.isSaveElement());
				 segment.setForced(elt.isIntermissionPackElement());
				 segment.setLocked(elt.isStartSessionSlot());
				 segments.add(segment);
			 }
		 }

		 ShowInfo2 spl = new ShowInfo2(segments, contenuSPLTms.getSPLid(), contenuSPLTms.getDisplayMode(), contenuSPLTms.getDurationSecondes(),contenuSPLTms.getStartMovieSecondes());
		 spl.setCount(contenuSPLTms.getMinimumAge());
		 // There is no break, so if the cached list holds the same SPL id twice, the last note
		 // wins. With an empty cache the key is left unset.
		 for(ListElementSPL elt : this.splElements) {
			 if(elt.getSPLid().equals(spl.getTitle())) {
				 spl.setKey(elt.getNote());   
			 } 
		 }
		 GenericPack genericPack = contenuSPLTms.getGenericPack();
		 if (genericPack!=null) {	
			// The TicketData arguments follow the GenericPack getters in a fixed order. The same
			// mapping appears in getSchedules, and the two must be kept in step.
			spl.setContext(new TicketData(genericPack.getPackCategoryId(), genericPack.getScreenNumber(), genericPack.is3DMovie(), genericPack.getIdMovie(), genericPack.getDateStartWeek(), genericPack.getDateEndWeek(), genericPack.getMinimumAge(), genericPack.getCinemediaIds(), genericPack.getStartTimeSlot(), genericPack.getEndTimeSlot(), genericPack.getCriteriaScreen(), genericPack.getHypervisorMediaId(), genericPack.getHypervisorMediaName(), genericPack.getHypervisorMediaList(), genericPack.isHypervisorMediaListExcluded(), genericPack.getHypervisorMediaCategory(), genericPack.getCriteriaSelectedDay()));
		 }
		 
		 spl.setHint(contenuSPLTms.getPlaylistFormat());
		 spl.setComment(contenuSPLTms.getPlaylistAudio());
		 spl.setReady(contenuSPLTms.isPlaylistTemplate());
		 spl.setApproved(contenuSPLTms.is3DPlaylist());
		 spl.setFlagged(contenuSPLTms.isHFRplaylist());
		 spl.setNote(contenuSPLTms.getSPLtitle());
		 spl.setHidden(contenuSPLTms.isScheduleByShortStart());
		 spl.setPrimaryLevel(contenuSPLTms.getMoviePosition());
		 spl.setSecondaryLevel(contenuSPLTms.getShortPosition());
		 spl.setTertiaryLevel(contenuSPLTms.getTagPosition());
		 spl.setSignature(contenuSPLTms.getTicketingId());
		 spl.setVisible(contenuSPLTms.isPlaylistWeischer());
		 spl.setExported(contenuSPLTms.isHeadofficeOrigin());
		 spl.setDate(contenuSPLTms.getModificationdate());
		 
		return spl;
		}catch (Exception e) {
			// The token is masked as *** in the log. Any failure, including an unparsable
			// response, ends in a null return.
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/playlist/splContent token=***"
					+ " splId="
					+ "&splId=" + splId.toString()
					+ " " + e.getMessage());
		}
		return null;
	}

	@Override
	public final Vector<EncodedText> findDestinations(String suggestion, java.util.ArrayList<ServerConfig> serversAttaches, EncodedText playlistUUID) {
		Vector<EncodedText> destinataires = new Vector<>();
		// The inventory cache is refilled only while empty, so an empty server answer triggers a
		// fetch on every call. If the fetch returns null, no destinations are found.
		if(cplInventories == null || cplInventories.isEmpty()){
			 cplInventories = fetchCplInventories();
		}
		
		// The CPL list is also loaded lazily before the per-server lookups below.
		if(cplElements == null || cplElements.isEmpty()){
			cplElements = getCplList(false);
		}
		
		if(cplInventories!=null) {
			for(ServerConfig serveurAttache : serversAttaches) {
				Vector<Composition2> cpls = getCplsByLibraryId(serveurAttache.getName2());
				for (Composition2 cplTest : cpls) {
					// The prefix test is case-sensitive and an empty suggestion matches every
					// titled CPL. The owner is checked against the list already built so each
					// owner appears once, and the playlist itself is left out. playlistUUID must
					// not be null.
					if(cplTest.getTitle()!=null && cplTest.getTitle().startsWith(suggestion) && !destinataires.contains(cplTest.getOwner()) && !playlistUUID.equals(cplTest.getOwner())) {
						destinataires.add(cplTest.getOwner());
					}
				}
			}
		}

		return destinataires;
	}

	@Override
	public final Vector<String> findDestinationNames(String suggestion, java.util.ArrayList<ServerConfig> serversAttaches, EncodedText playlistUUID) {
		Vector<String> destinataires = new Vector<>();
		if(cplInventories == null || cplInventories.isEmpty()){
			 cplInventories = fetchCplInventories();
		}
		
		if(cplElements == null || cplElements.isEmpty()){
			cplElements = getCplList(false);
		}
		
		if(cplInventories!=null) {
			for(ServerConfig serveurAttache : serversAttaches) {
				Vector<Composition2> cpls = getCplsByLibraryId(serveurAttache.getName2());
				for (Composition2 cplTest : cpls) {
					// Deduplication here is by name, not owner, so two owners sharing a name give
					// one entry. The self-exclusion still compares owners.
					if(cplTest.getTitle()!=null && cplTest.getTitle().startsWith(suggestion) && !destinataires.contains(cplTest.getName()) && !playlistUUID.equals(cplTest.getOwner())) {
						destinataires.add(cplTest.getName());
					}
				}
			}
		}
		// Names are sorted in natural String order, which puts uppercase before lowercase.
		Collections.sort(destinataires);
		return destinataires;
	}

	/**
	 * Fetches the measure map for one screen and stores it on that screen's calibration.
	 */
	public final void loadCalibrationMeasures(final Salle salle) {
		HashMap<Date, Measurement> result = new HashMap<>();
		try {
			if(token == null) {
				login();
			}
	
			if(token==null)
				throw new Exception("NO TOKEN");
			
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/calibration" + "?token="+token+"&command=getMeasureMap&screenId="+salle.getName2());
		 String json = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Type type = new CalibrationMeasureMapTypeToken(this).getType();
		 HashMap<Long, CalibrationMeasure> measures = gson.fromJson(json, type);
		 for(Long key:measures.keySet()) {
			 // Server keys are epoch milliseconds, and each becomes a Date. For example, key 0
			 // maps to 1970-01-01T00:00:00Z.
			 result.put(new Date(key), new Measurement(measures.get(key)));
		 }
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/calibration token=***"
					+ " command getMeasureMap"
					+ " screenId=" + salle.getName2()
					+ " " + e.getMessage());
		}
		
		// This runs after failures too, so any error replaces the screen's previous measures with
		// an empty map.
		salle.getCalibration().setMeasures(result);
	}

	/**
	 * Each call starts a new unpooled thread and returns at once, without waiting for it.
	 */
	public final void startCalibrationLoad(final Salle salle) {
		CalibrationRunnable worker = new CalibrationRunnable(this, salle);
		Thread source = new Thread(worker);
		source.start();
	}

	/**
	 * Returns null if login, the request or parsing fails.
	 */
	public final CalibrationState getCalibrationStatus(Salle salle) {
		CalibrationState result = null;
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/calibration" + "?token="+token+"&command=getCalibrationStatus&screenId="+salle.getName2());
		 String json = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Type type = new CalibrationStatusTypeToken(this).getType();
		 CalibrationStatus status = gson.fromJson(json, type);
		 result = new CalibrationState(status);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/calibration token=***"
					+ " command getMeasureMap"
					+ " screenId=" + salle.getName2()
					+ " " + e.getMessage());
		}
		
		return result;
	}
	
	/**
	 * The result is not stored in the current licence; setLicence has to be called for
	 * getValidLicence to see it. Returns null on failure.
	 */
	public final CinemaProviderConfig getLicenceInformation() {
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
				
			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/licenceInformation" + "?token="+token+"&command=getContratMediasDB");
			String result = HttpUtil.fetchTextWithToken(url, this);
			Gson gson = new Gson();
			MediaDbContract licence = gson.fromJson(result, MediaDbContract.class);
			return new CinemaProviderConfig(licence);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/licenceInformation token=***"
					+ "&command=isModeDeconnecte"
					+ " " + e.getMessage());
		}
		return null;
	
	}

	@Override
	public final CinemaProviderConfig getValidLicence() {
		// A licence is returned only while its date is not before the current time, so one
		// expiring at this very instant still counts; a null licence or a null date yields null.
		if(current != null && current.getDate()!=null && !current.getDate().before(Calendar.getInstance().getTime())) {
			return current;
		}
		return null;
	}

	@Override
	public final void setLicence(CinemaProviderConfig licence) {
		current = licence;
		
	}

	@Override
	public final void deleteSchedule(Salle screen, ScheduleEntry2 session2) {
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 // The response is ignored, and a failure is only logged, so the caller cannot tell
		 // whether the delete happened.
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/event" + "?token="+token+"&command=deleteSchedule&idSchedule="+session2.getSession().toString()+"&screenId="+screen.getName2());
		 HttpUtil.fetchTextWithToken(url, this);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/event token=***"
					+ " command=deleteSchedule"
					+ " idSchedule= " + session2.getSession().toString()
					+ " screenId=" + screen.getName2()
					+ " " + e.getMessage());
		}
	}

	@Override
	public final void saveSchedule(ScheduleEntry2 session2, Salle salle) {
		// This is declared outside the try so the log shows whatever body was serialized before
		// the failure.
		String json="";
		try {
			TextHolder idSchedule = session2.getSession();
			if(idSchedule==null)
				UUID.randomUUID();

			ScheduleInfos entry = new ScheduleInfos(session2);

			Type type = new ScheduleInfosTypeToken(this).getType();
			json = new Gson().toJson(entry, type);


			URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/event");
			// Unlike the reads, this method makes no login attempt; the token is sent as it
			// currently stands.
			HttpUtil.postText(url,"token="+token+"&screenId="+salle.getName2()+"&schedule=" + json);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/event token=***"
					+ " screenId=" + salle.getName2()
					+ " schedule=" + json
					+ " " + e.getMessage());
		}
		
		
	}

	public final boolean isDisplayEventEnabled() {
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/event" + "?token="+token+"&command=isEnableDisplayEvent");
		 String result = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 ValeurRetour retour = gson.fromJson(result, ValeurRetour.class);
		 // Only an explicit NOK disables display events; any other value counts as enabled. A null
		 // response makes getRetour throw, and the catch returns false.
		 if(ValeurRetour.NOK.equals(retour.getRetour()))
			 return false;
		 else
			 return true;
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/event token=***"
					+ " command=isEnableDisplayEven"
					+ " " + e.getMessage());
		}
		
		return false;
	}

	@Override
	public final Vector<ChannelItem> getSchedules() {
		// The intermission list is reloaded before each iteration, and the loop reads the field
		// that this call fills.
		fetchIntermissions(true);
		Vector<ChannelItem> channels = new Vector<>();
		Iterator<ListElementSPL> it = this.intermissions.iterator();
		while(it.hasNext()) {
			ListElementSPL elt = it.next();
			ChannelItem channel = new ChannelItem(new BinaryValue(elt.getSPLid()), elt.getTitle());
			channel.setTimeout(elt.getDuration());
			channel.setVisible(elt.is3DPlaylist());
			channel.setOnline(elt.is4KPlaylist());
			channel.setDescription(elt.getLibraryPath());
			channel.setSelected(elt.isPack());
			channel.setIndex(elt.getMinimumAge());
			channel.setLabel(elt.getPlaylistFormat());
			channel.setEnabled(elt.isPlaylistTemplate());
			channel.setPrimary(elt.isIntermissionPack());
			channel.setAlias(elt.getPlaylistAudio());
			GenericPack genericPack = elt.getGenericPack();
			 if (genericPack!=null) {
				channel.setPanel(new TicketData(genericPack.getPackCategoryId(), genericPack.getScreenNumber(), genericPack.is3DMovie(), genericPack.getIdMovie(), genericPack.getDateStartWeek(), genericPack.getDateEndWeek(), genericPack.getMinimumAge(), genericPack.getCinemediaIds(), genericPack.getStartTimeSlot(), genericPack.getEndTimeSlot(), genericPack.getCriteriaScreen(), genericPack.getHypervisorMediaId(), genericPack.getHypervisorMediaName(), genericPack.getHypervisorMediaList(), genericPack.isHypervisorMediaListExcluded(), genericPack.getHypervisorMediaCategory(), genericPack.getCriteriaSelectedDay()));
			 }
			channels.add(channel);
		}
		return channels;
	}

	@Override
	public final CinegoService getCatalogCinego() {
		try {
			if(token == null) {
				login();
			}
	
			if(token==null)
				throw new Exception("NO TOKEN");
			
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/getCatalogCinego" + "?token="+token);
		 String result = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Catalog catalog= gson.fromJson(result, Catalog.class);

		 // The catalog response carries the login and password used to build the service. Null is
		 // returned on failure.
		 return new CinegoService(catalog.getLogin(), catalog.getPassword(), catalog.getElementNumberPerPage());
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/getCatalog token=***"
					+ " " + e.getMessage());
		}
		
		return null;
	}

	@Override
	public final ArrayList<AudioArea> getAudioPlayerAreas() {
		// Areas are added one by one, so a failure partway through returns the ones already
		// converted, not an empty list.
		ArrayList<AudioArea> areas = new ArrayList<>();
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/AudioRessources" + "?token="+token+"&command=getAudioPlayerArea");
		 String json = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Type type = new AudioPlayerAreaListTypeToken(this).getType();
		 ArrayList<AudioPlayerArea> areasTms =  gson.fromJson(json, type);
		 for(AudioPlayerArea areaTms:areasTms) {
			 areas.add(new AudioArea(areaTms));
		 }
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/AudioRessources token=***"
					+ " command=getAudioPlayerArea "
					+ e.getMessage());
		}
		
		return areas;
	}

	@Override
	public final void saveAudioPlayerArea(AudioArea zone) {
		String contenuSPL="";
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
			
			// The area is converted to the web service model before serialization.
			AudioPlayerArea elt = new AudioPlayerArea(zone);
		 Type type = new AudioPlayerAreaToken(this).getType();
		 contenuSPL = new Gson().toJson(elt, type);


		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/AudioRessources");
		 HttpUtil.postText(url,"token="+token+"&command=updateAudioPlayerArea"+"&area="+contenuSPL);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/AudioRessources token=***"
					+ " command=savePlaylist"
					+ " contenuSPL=" + contenuSPL + " "				
					+ e.getMessage());
		}
		
		
		
	}
	
	/**
	 * Returns the deserialized status, or null if anything fails.
	 */
	public final AudioPlayerAreaStatus getAudioPlayerAreaStatus(AudioArea zone) {
		AudioPlayerAreaStatus res = null;
		try {
			if(token == null) {
				login();
			}

			if(token==null)
				throw new Exception("NO TOKEN");
		 URL url = new URL("https://"+host+":"+port+"/tabletWebService/tmsFunctions/AudioRessources" + "?token="+token+"&command=getAudioPlayerAreaStatus&idZone="+zone.getId());
		 String json = HttpUtil.fetchTextWithToken(url, this);
		 Gson gson = new Gson();
		 Type type = new AudioPlayerAreaStatusToken(this).getType();
		 res =  gson.fromJson(json, type);
		}catch (Exception e) {
			LogManager.logWebService(
					"CLIENT tabletWebService/tmsFunctions/AudioRessources token=***"
					+ " command=getAudioPlayerAreaStatus"
					+ " IdZone " + zone.getId()
					+ e.getMessage());
		}
		
		return res;
	}
}
