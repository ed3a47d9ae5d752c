package fr.ralvedor.tms.modele;
import com.google.gson.Gson;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.playlist.TicketData;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.SerialValue;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.serveurs.ValidationIssue;
import fr.ralvedor.tms.serveurs.cache.LabelKey;
import fr.ralvedor.webservice.tablettes.modele.CPLinfos;
import fr.ralvedor.webservice.tablettes.modele.CPLinventory;
import fr.ralvedor.webservice.tablettes.modele.GenericPack;
import fr.ralvedor.webservice.tablettes.modele.KDMinfos;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementCPLInventory;
import fr.ralvedor.webservice.tablettes.modele.ListElementMacros;
import fr.ralvedor.webservice.tablettes.modele.ListElementSPL;
import fr.ralvedor.webservice.tablettes.modele.ListElementTriggers;
import fr.ralvedor.webservice.tablettes.modele.SPLcontent;
import fr.ralvedor.webservice.tablettes.modele.SPLelementTMS;
import fr.ralvedor.webservice.tablettes.modele.ScheduleInfos;
import fr.ralvedor.webservice.tablettes.modele.Tag;
import fr.ralvedor.webservice.tablettes.modele.ValeurRetour;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

// Client of the tablet web service: each call logs in first when no token is held yet.
public final class TabletWebServiceClient extends TmsModelFacade {

	/**
	 * Null until login() succeeds; every remote call checks it and logs in on demand, so the first
	 * call after construction pays for the login.
	 */
	String token = null;

	private MainTMS mainTms;

	public static final File displayDirectory = new File(
			fr.ralvedor.tms.util.LogManager.getLogDirectory() + File.separator
					+ "display");

	public static final File TEMP_DIR = new File(
			System.getProperty("java.io.tmpdir") + File.separator
					+ "dcpTempDistant");

	String host;

	private String login2;

	String port;

	private Vector<ListElementCPL> cplElements = new Vector<>();

	private Vector<ListElementMacros> macros = new Vector<>();
	private HashMap<String, Vector<ListElementMacros>> macrosByGroup = new HashMap<>();
	private Vector<ListElementTriggers> triggers = new Vector<>();
	private Vector<ListElementSPL> splElements = new Vector<>();
	private Vector<Tag> tags = new Vector<>();
	private Vector<ListElementSPL> splCache = new Vector<>();
	private ArrayList<KDMinfos> kdmInfos = new ArrayList<>();
	private ArrayList<CPLinventory> cplInventories = new ArrayList<>();
	private Vector<ListElementSPL> splCache2 = new Vector<>();
	private Vector<ListElementCPL> cplCache = new Vector<>();
	private long lastUpdate = -1;
	private long bytesRead = 0;
	private String lastError = null;

	private long lastSync = 0;

	private boolean loaded = false;

	private Vector<MediaInfo> cnItems = new Vector<>();

	private Boolean cachedFlag;

	private Integer cachedCount;

	private static final HashMap<String, String> lookupCache;

	@Override
	public final ArrayList<Composition2> listBlacks() {
		ArrayList<Composition2> ret = new ArrayList<>();
		try {
			if (token == null) {
				login();
			}
			// login() can leave the token null. The throw sends control to the catch, so the
			// caller gets the method's default result instead of a request without a token.
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token
					+ "&command=getListBlacks");
			String json = fr.ralvedor.tms.util.HttpsRequest.get(url, this);
			ArrayList<ListElementCPL> lCpls = new Gson().fromJson(json,
					new ListElementCplListTypeToken(this).getType());
			for (ListElementCPL lCpl : lCpls) {
				CPLinfos cplInfos = lCpl.getCplInfos();
				ProgramLine cpl = new ProgramLine(new EncodedText(cplInfos.getCplId()), cplInfos.getTitle(),
						cplInfos.getDurationFrame(), cplInfos.getContentType(), cplInfos.getEditRate(),
						cplInfos.getPictureEncoding(), cplInfos.getPictureWidth(), cplInfos.getPictureHeight(),
						cplInfos.getPictureFormat(), cplInfos.getPictureEncryption(), (byte) 0, (byte) 0, null,
						cplInfos.isEncrypte());
				cpl.setWatched(cplInfos.is3D());
				cpl.setEndDate(cplInfos.getDateLogEndDate());
				cpl.setStartDate(cplInfos.getDateLogStartDate());
				cpl.parseKind(cplInfos.getDistributorId());
				cpl.setPosition(cplInfos.getSize());
				Composition2 c2 = new Composition2(new EncodedText(lCpl.getIdCPL()), cpl);
				c2.setSelected(lCpl.isValidContent());
				c2.setTitle(lCpl.getCplPath());
				c2.setExcluded(lCpl.getPresentAssets());
				c2.setIncluded(lCpl.getReferenceAssets());
				c2.setTracks(lCpl.getDependanceCPL());
				ret.add(c2);
			}
		} catch (Exception e) {
			// Every failure, including a null list from Gson on an empty body, ends here and is
			// only logged. The caller gets whatever was added to ret before the failure, possibly
			// a partial list. The token is masked as "***" in the log.
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
							+ (token != null ? "***" : null) + " command=getListBlacks " + e.getMessage());

		}
		return ret;
	}

	@Override
	public final Date getLastTimePlayedCpl(EncodedText cplId, Salle screen) {
		Date lastPlayed = null;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token
					+ "&command=getLastTimePlayed&cplId=" + cplId.getText() + "&screenId=" + screen.getName2());
			String json = fr.ralvedor.tms.util.HttpsRequest.get(url, this);
			ValeurRetour date = new Gson().fromJson(json, ValeurRetour.class);
			// The 'Z' is a quoted literal, not a zone pattern, and no zone is set. The text is
			// read in the JVM default zone, so "T14:30:00Z" becomes 14:30 local time. A new
			// formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			// A null or empty value means the content was never played, and the method returns
			// null. A null ValeurRetour throws here and also ends with null.
			if (date.getRetour() != null && !"".equals(date.getRetour())) {
				lastPlayed = sdf.parse(date.getRetour());
			}
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
					+ (token != null ? "***" : null)
					+ " command=getLastTimePlayed cplId=" + cplId.getText() + " screenId=" + screen.getName2() + " "
					+ e.getMessage());

		}
		return lastPlayed;
	}

	@Override
	public final Date getLastTimePlayedSpl(BinaryValue splId, Salle screen) {
		Date lastPlayed = null;
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token
					+ "&command=getLastTimePlayed&splId=" + splId.toString() + "&screenId=" + screen.getName2());
			String json = fr.ralvedor.tms.util.HttpsRequest.get(url, this);
			ValeurRetour date = new Gson().fromJson(json, ValeurRetour.class);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			if (date.getRetour() != null && !"".equals(date.getRetour())) {
				lastPlayed = sdf.parse(date.getRetour());
			}
		} catch (Exception e) {
			 fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token="+ (token != null ? "***" : null) +
					 " command=getLastTimePlayed splId="+ splId.toString() +" screenId="+ screen.getName2() +" "+ e.getMessage());
		}
		return lastPlayed;
	}

	@Override
	public final void deleteCplFromLibrary(EncodedText cplId, ServerConfig lib, String currentPath) {
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			// Only cplPath is URL-encoded, as UTF-8. The ids and library name are appended as they
			// are.
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token
					+ "&command=deleteCPLlibraryInventoryWithPath&cplId=" + cplId.getText()
					+ "&libId=" + lib.getName2() + "&cplPath="
					+ URLEncoder.encode(currentPath, "UTF-8"));
			// The response body is ignored, so the caller cannot tell success from failure. Errors
			// appear only in the log.
			fr.ralvedor.tms.util.HttpsRequest.get(url, this);
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token="
					+ (token != null ? "***" : null)
					+ " command=deleteCPLlibraryInventoryWithPath cplId=" + cplId.getText() + " lib="
					+ lib.getName2() + " cplPath=" + currentPath + " "
					+ e.getMessage());
		}
	}

	@Override
	public final void deleteSplFromLibrary(BinaryValue splId, ServerConfig lib) {
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/playlist?token=" + token
					+ "&command=deleteSPLlibraryInventory&splId=" + splId.toString() + "&libId=" + lib.getName2());
			fr.ralvedor.tms.util.HttpsRequest.get(url, this);
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist token=" + (token != null ? "***" : null) + " command=deleteSPLlibraryInventory splId="
					+ splId.toString() + " lib=" + lib.getName2() + " " + e.getMessage());

		}
	}

	@Override
	public final Vector<ChannelItem> getPlaylistsForCpl(EncodedText cplId) {
		Vector<ChannelItem> lPlaylists = new Vector<>();
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			URL url = new URL("https://" + host + ":" + port + "/tabletWebService/tmsFunctions/content?token=" + token
					+ "&command=getPlaylistsWithContent&cplId=" + cplId.getText());
			String json = fr.ralvedor.tms.util.HttpsRequest.get(url, this);
			// This local shadows the splElements field, so the cached field is not changed by this
			// call.
			Vector<ListElementSPL> splElements = new Gson().fromJson(json,
					new ListElementSplVectorSecondTypeToken(this).getType());
			for (ListElementSPL splElt : splElements) {
				ChannelItem item = new ChannelItem(new BinaryValue(splElt.getSplId()),
						splElt.getTitle());
				item.setTimeout(splElt.getTimeout());
				item.setVisible(splElt.isVisible());
				item.setOnline(splElt.isOnline());
				item.setDescription(splElt.getDescription());
				item.setSelected(splElt.isSelected());
				item.setIndex(splElt.getIndex());
				item.setLabel(splElt.getLabel());
				item.setEnabled(splElt.isEnabled());
				item.setPrimary(splElt.isPrimary());
				item.setPrimary(splElt.isPrimary());
				item.setAlias(splElt.getAlias());
				item.setFolder(splElt.getFolder());
				GenericPack pack = splElt.getGenericPack();
				if (pack != null) {
					item.setPanel(new TicketData(pack.getPackCategoryId(), pack.getScreenNumber(),
							pack.is3DMovie(), pack.getIdMovie(), pack.getDateStartWeek(), pack.getDateEndWeek(),
							pack.getMinimumAge(), pack.getMediaIds(), pack.getStartTimeSlot(),
							pack.getEndTimeSlot(), pack.getCriteriaScreen(), pack.getHypervisorMediaId(),
							pack.getHypervisorMediaName(), pack.getHypervisorMediaList(),
							pack.isHypervisorMediaListExcluded(), pack.getHypervisorMediaCategory(),
							pack.getCriteriaSelectedDay()));
				}
				lPlaylists.add(item);
			}
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/content token=" + (token != null ? "***" : null) + " command=getPlaylistsWithContent cplId="
							+ cplId.getText() + " " + e.getMessage());

		}
		return lPlaylists;
	}

	@Override
	public final ShowInfo2 getSplContent(String playlistName,
			ArrayList<ServerTarget> conns) {
		// These are declared outside the try so the catch can log them. Each id is followed by
		// ";", so two screens give "s1;s2;". An empty or null conns sends empty screensId and
		// libsId parameters.
		String screensId = "";
		String libsId = "";
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			if (conns != null) {
				for (ServerTarget c : conns) {
					if (c instanceof Salle) {
						screensId += ((Salle) c).getName2() + ";";
					} else if (c instanceof ServerConfig) {
						libsId += ((ServerConfig) c).getName2() + ";";
					}
				}
			}
			// Only the playlist name is URL-encoded. screensId and libsId go into the query as
			// built.
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/playlist/splContent?token=" + token + "&splName="
					+ URLEncoder.encode(playlistName, "UTF-8") + "&screensId=" + screensId + "&libsId="
					+ libsId);
			String json = fr.ralvedor.tms.util.HttpsRequest.get(url, this);
			SPLcontent splContent = new Gson().fromJson(json, new SplContentSecondTypeToken(this).getType());
			Vector<ScheduleRow> rows = new Vector<>();
			// Any of the three ids may be absent. A missing id stays null instead of being
			// wrapped.
			for (SPLelementTMS tms : splContent.getSPLelements()) {
				SerialValue serial = null;
				if (tms.getElementId() != null)
					serial = new SerialValue(tms.getElementId());
				BinaryValue spl = null;
				if (tms.getSPLid() != null)
					spl = new BinaryValue(tms.getSPLid());
				EncodedText cpl = null;
				if (tms.getCPLid() != null)
					cpl = new EncodedText(tms.getCPLid());
				ScheduleRow r = new ScheduleRow(serial, tms.getCPLtype(), tms.isMovieSlot(), cpl,
						spl, tms.getDuration(), tms.getEditRate(), tms.getGenericPackId(),
						tms.getOffsetMacro(), tms.isMissingInventory());
				r.setLabel(tms.getLabel());
				r.setMarked(tms.isMarked());
				r.setSelected(tms.isSelected());
				r.setLastTime(tms.getTimeStartMacroExec());
				r.setStartTime(tms.getTimeStartElement());
				r.setSubtitle(tms.getMacroParameter());
				r.setTitle(tms.getTitle());
				r.setLimit(tms.getOffsetIntermissionPack());
				r.setBound(tms.getIntermissionPackContentOffsetResume());
				r.setExpanded(tms.isIntermissionPackOffsetKindStart());
				r.setVisible(tms.isSaveElement());
				r.setForced(tms.isIntermissionPackElement());
				r.setLocked(tms.isStartSessionSlot());
				rows.add(r);
			}
			ShowInfo2 ShowInfo2 = new ShowInfo2(rows, splContent.getSPLid(),
					splContent.getDisplayMode(), splContent.getDurationSecondes(),
					splContent.getStartMovieSecondes());
			ShowInfo2.setCount(splContent.getMinimumAge());
			// The key comes from the cached splElements field, not from this response. If the
			// field is empty, the key stays unset. If several entries match, the last one wins.
			for (ListElementSPL spl : splElements) {
				if ((spl.getSplId().equals(ShowInfo2.getTitle()))) {
					ShowInfo2.setKey(spl.getKey());
				}
			}
			GenericPack genericPackObj = splContent.getGenericPack();
			if (genericPackObj != null) {
				ShowInfo2.setContext(new TicketData(genericPackObj.getPackCategoryId(),
						genericPackObj.getScreenNumber(), genericPackObj.is3DMovie(),
						genericPackObj.getIdMovie(), genericPackObj.getDateStartWeek(),
						genericPackObj.getDateEndWeek(), genericPackObj.getMinimumAge(),
						genericPackObj.getMediaIds(), genericPackObj.getStartTimeSlot(),
						genericPackObj.getEndTimeSlot(), genericPackObj.getCriteriaScreen(),
						genericPackObj.getHypervisorMediaId(), genericPackObj.getHypervisorMediaName(),
						genericPackObj.getHypervisorMediaList(),
						genericPackObj.isHypervisorMediaListExcluded(),
						genericPackObj.getHypervisorMediaCategory(),
						genericPackObj.getCriteriaSelectedDay()));
			}
			ShowInfo2.setHint(splContent.getPlaylistFormat());
			ShowInfo2.setComment(splContent.getPlaylistAudio());
			ShowInfo2.setReady(splContent.isPlaylistTemplate());
			ShowInfo2.setApproved(splContent.is3DPlaylist());
			ShowInfo2.setFlagged(splContent.isHFRplaylist());
			ShowInfo2.setLanguage(splContent.getAmbientMusicName());
			ShowInfo2.setIndex(splContent.getAmbientMusicDelay());
			ShowInfo2.setLocked(splContent.isIgnoreOnDigitalSignage());
			ShowInfo2.setHidden(splContent.isScheduleByShortStart());
			ShowInfo2.setPath(splContent.getMediaId()); 
			ShowInfo2.setCode(splContent.getLanguage()); 
			ShowInfo2.setAlias(splContent.getFormat()); 
			ShowInfo2.setPrimaryLevel(splContent.getMoviePosition());
			ShowInfo2.setSecondaryLevel(splContent.getShortPosition());
			ShowInfo2.setTertiaryLevel(splContent.getTagPosition());
			ShowInfo2.setVisible(splContent.isVisible());
			ShowInfo2.setExported(splContent.isHeadofficeOrigin());
			ShowInfo2.setDate(splContent.getModificationdate());
			return ShowInfo2;
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/playlist/splContent token=" + (token != null ? "***" : null)
							+ " splName=" + playlistName + " screensId=" + screensId + " libsId=" + libsId + " "
							+ e.getMessage());

			// Any failure, including a login that gives no token, returns null, not a partial
			// ShowInfo2.
			return null;
		}
	}

	@Override
	public final ArrayList<ContentList2> getLibraryInventory(ServerConfig lib) {
		// The inventories are fetched once and reused while the cache is non-empty, so later
		// server changes are not seen here.
		if (cplInventories == null || cplInventories.isEmpty()) {
			cplInventories = fetchCplInventories();
		}
		ArrayList<ContentList2> libraryList = new ArrayList<>();
		for (CPLinventory inventory : cplInventories) {
			String libId = inventory.getLibraryId();
			String salleId = inventory.getScreenId();
			// A null lib selects every inventory. An inventory with a null library id never
			// matches a given lib.
			if (lib == null || lib.getName2().equals(libId)) {
				ArrayList<Composition2> compositionList = new ArrayList<>();
				for (ListElementCPLInventory inventoryRow : inventory.getListCpl()) {
					EncodedText id = new EncodedText(inventoryRow.getIdCPL());
					// Inventory rows carry only id, path and validity, so the composition is built
					// without program details.
					Composition2 c2 = new Composition2(id, null);
					c2.setSelected(inventoryRow.isValidContent());
					c2.setTitle(inventoryRow.getCplPath());
					compositionList.add(c2);
				}
				libraryList.add(new ContentList2(compositionList, salleId, libId));
			}
		}
		return libraryList;
	}

	/**
	 * Returns null when no screens or dates are given, on any failure, or on an empty result
	 * unless unfiltered is true. Callers must handle null and an empty map differently.
	 */
	public final HashMap<Salle, Vector<ScheduleEntry2>> getSchedule(ArrayList<Salle> salles,
			Calendar dateBegin, Calendar dateEnd, boolean unfiltered) {
		HashMap<Salle, Vector<ScheduleEntry2>> retour = new HashMap<>();
		String dateB = "";
		String dateE = "";
		String screensId = "";
		try {
			if (token == null) {
				login();
			}
			if (token == null) {
				throw new Exception("NO TOKEN");
			}
			// This check runs after the login attempt, so a call with no screens can still trigger
			// a login.
			if (salles == null || salles.isEmpty()) {
				return null;
			}
			for (Salle s : salles) {
				screensId += s.getName2() + ";";
			}
			if (dateBegin == null || dateEnd == null) {
				return null;
			}
			// The same quoted-'Z' pattern formats local time without conversion. For example,
			// 14:30 local is sent as "...T14:30:00Z".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
			dateB = sdf.format(dateBegin.getTime());
			dateE = sdf.format(dateEnd.getTime());
			URL url = new URL("https://" + host + ":" + port
					+ "/tabletWebService/tmsFunctions/scheduler?token=" + token + "&dateBegin=" + dateB + "&dateEnd="
					+ dateE + "&screensId=" + screensId);
			String json = fr.ralvedor.tms.util.HttpsRequest.get(url, this);
			HashMap<String, ArrayList<ScheduleInfos>> map = new Gson().fromJson(json,
					new ScheduleInfosByKeyMapTypeToken(this).getType());
			// Response keys are looked up through findGroup. If two keys resolve to the same
			// Salle, the later put replaces the earlier schedules.
			for (String ip : map.keySet()) {
				Salle salleToSet = findGroup(ip);
				ArrayList<ScheduleInfos> scheduleInfosList = map.get(ip);
				Vector<ScheduleEntry2> schedules = new Vector<>();
				for (ScheduleInfos info : scheduleInfosList) {
					ScheduleEntry2 scheduleToAdd = new ScheduleEntry2(new BinaryValue(info.getSplId()),
							info.getScheduleDate(), info.getSPLtitle(), info.getDurationSeconds(),
							new ValidationIssue(info.getStatus(), new EncodedText(info.getFaultyCPL()),
									info.getFaultyCPLTitle(), info.getErrorMsg()));
					scheduleToAdd.setType(info.getTicketingDepth());
					scheduleToAdd.setName(info.getTicketingId());
					scheduleToAdd.setLabel(info.getTicketingVersion());
					// The ticketing CPL id is set only when it is non-empty, so an empty id leaves
					// the extra field unset.
					if (info.getTicketingCPLid() != null && !"".equals(info.getTicketingCPLid())) {
						scheduleToAdd.setExtra(new EncodedText(info.getTicketingCPLid()));
					}
					scheduleToAdd.setCode(info.getScreenIP());
					scheduleToAdd.setReady(info.isTicketingOrigin());
					scheduleToAdd.setKeyInfo(new LabelKey(info.getScheduleID()));
					scheduleToAdd.setDubbed(info.isEvent());
					scheduleToAdd.setLanguage(info.getEventMedia());
					scheduleToAdd.setSubtitled(info.isDisplayTicketing());
					scheduleToAdd.setHd(info.isDisplayEventProgress());
					scheduleToAdd.setFormat(info.getEventFormat());
					scheduleToAdd.setAudio(info.getEventLanguage());
					scheduleToAdd.setLocked(info.isEventWheelchairAccess());
					scheduleToAdd.setExpired(info.isIgnoreForAutomation());
					schedules.add(scheduleToAdd);
				}
				retour.put(salleToSet, schedules);
			}
			// In filtered mode an empty schedule is reported as null, not as an empty map.
			if (!unfiltered && retour.isEmpty()) {
				retour = null;
			}
			return retour;
		} catch (Exception e) {
			fr.ralvedor.tms.util.LogManager.logWebService("CLIENT tabletWebService/tmsFunctions/scheduler token=" + (token != null ? "***" : null) + " dateBegin="
							+ dateB + " dateEnd=" + dateE + " screensId=" + screensId + " " + e.getMessage());
			return null;
		}
	}

	/**
	 * Deletion runs on a new thread and this method returns before it finishes. Nothing here waits
	 * for the thread or reports its outcome.
	 */
	public final void runInBackground(ArrayList<ServerTarget> connexions, ArrayList<String> composList,
										ArrayList<String> xmlList, ArrayList<String> kdmList,
										boolean removeFromTms) {
		Runnable deleteRunnable = new DeleteRunnable(this, composList, xmlList, kdmList,
				connexions, removeFromTms);
		Thread t = new Thread(deleteRunnable);
		t.start();
	}

}
