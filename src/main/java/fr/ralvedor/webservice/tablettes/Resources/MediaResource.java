/*
 * Serves schedule lists of media to tablet clients as JSON, from three shared sorted vectors
 * covering roughly the current hour, the rest of today and the next thirty days.
 * lancerThreadsBorneTactile creates one ScheduleRunner per vector. recupererMedias builds a list
 * by calling getScheduleList for each eligible room and then replaces the vector's content.
 * represent checks the token and waits while the relevant runners report running. It then
 * serializes one vector, or for "all" a genre-filtered merge of the three, wrapped by
 * ajouterCallback.
 */
package fr.ralvedor.webservice.tablettes.Resources;

import com.google.gson.Gson;

import fr.ralvedor.data.MediaDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.persistence.PlaylistDao;
import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.webservice.tablettes.modele.MediaInfosSchedule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Vector;

import org.restlet.data.Form;
import org.restlet.resource.Get;

public class MediaResource extends BaseResource {

	/**
	 * Shared result vectors, one per period, each handed to its runner by
	 * lancerThreadsBorneTactile; represent reads them, and its soon branch also removes entries
	 * from soonSchedules.
	 */
	private static Vector<MediaInfosSchedule> daySchedules = new Vector<>();

	private static Vector<MediaInfosSchedule> hourSchedules = new Vector<>();

	private static Vector<MediaInfosSchedule> soonSchedules = new Vector<>();

	/**
	 * Stay null until lancerThreadsBorneTactile runs, and represent calls isRunning on them with
	 * no null check, so that method must run before any period request is served.
	 */
	private static ScheduleRunner hourRefreshThread = null;

	private static ScheduleRunner dayRefreshThread = null;

	private static ScheduleRunner soonRefreshThread = null;

	// Interval de temps entre 2 recherches des prochaines projections
	private static long refreshPeriodMs = 60000;

	/**
	 * Accepted values of the "period" query parameter; "soon" and "hour" also choose the time
	 * window in recupererMedias, and any other value gets the today window.
	 */
	private static String hourPeriod = "hour";

	private static String dayPeriod = "day";

	private static String soonPeriod = "soon";

	private static String allPeriod = "all";

	@Get("json")
	public String represent() {
		Form form = getRequest().getResourceRef().getQueryAsForm();
		String callback = form.getFirstValue("callback", "");
		String token = form.getFirstValue("token", "");
		String period = form.getFirstValue("period", "");

		// The token is checked before the period, so a bad token always yields INVALID_TOKEN, even
		// when the period is unknown.
		if (!verifierToken(token)) {
			return this.valeurRetour(callback, "INVALID_TOKEN", token);
		} else if (hourPeriod.equals(period)) {
			// Polls once a second until the hour runner stops, so the vector is not serialized
			// halfway through a refresh; an interrupted sleep is only logged and the wait goes on.
			while (hourRefreshThread.isRunning()) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
				}
			}
			Type mediasType = new MediaInfosScheduleListTypeToken(this).getType();
			return this.ajouterCallback(callback, new Gson().toJson(hourSchedules, mediasType));
		} else if (dayPeriod.equals(period)) {
			while (dayRefreshThread.isRunning()) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
				}
			}
			Type mediasType = new DaySchedulesType(this).getType();
			return this.ajouterCallback(callback, new Gson().toJson(daySchedules, mediasType));
		} else if (soonPeriod.equals(period)) {
			// Waits on all three runners because the answer depends on the hour and day vectors;
			// the removeAll calls below change the shared soonSchedules vector itself, not a copy.
			while (hourRefreshThread.isRunning() || dayRefreshThread.isRunning() || soonRefreshThread.isRunning()) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
				}
			}
			// Suppression des éléments de la prochaine heure
			soonSchedules.removeAll(hourSchedules);
			// Suppression des éléments du jour
			soonSchedules.removeAll(daySchedules);
			Type mediasType = new SoonSchedulesType(this).getType();
			return this.ajouterCallback(callback, new Gson().toJson(soonSchedules, mediasType));
		} else if (allPeriod.equals(period)) {
			while (hourRefreshThread.isRunning() || dayRefreshThread.isRunning() || soonRefreshThread.isRunning()) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					LogManager.logWebService("SERVER " + form.getQueryString() + " " + e.getMessage());
				}
			}
			// Matching is a case-insensitive substring test, so "com" matches "Comédie", and the
			// default empty filter matches any entry whose genre is not null.
			String filter = form.getFirstValue("filter", "");
			Vector<MediaInfosSchedule> allSchedules = new Vector<>();
			// Merges soon, then day, then hour; contains (based on equals) keeps the first copy of
			// a duplicate, and entries with a null genre are always dropped.
			for (MediaInfosSchedule mediaInfos : soonSchedules) {
				if (mediaInfos.getFilmGenre() != null
						&& mediaInfos.getFilmGenre().toUpperCase().contains(filter.toUpperCase())
						&& !allSchedules.contains(mediaInfos)) {
					allSchedules.add(mediaInfos);
				}
			}
			for (MediaInfosSchedule mediaInfos : daySchedules) {
				if (mediaInfos.getFilmGenre() != null
						&& mediaInfos.getFilmGenre().toUpperCase().contains(filter.toUpperCase())
						&& !allSchedules.contains(mediaInfos)) {
					allSchedules.add(mediaInfos);
				}
			}
			for (MediaInfosSchedule mediaInfos : hourSchedules) {
				if (mediaInfos.getFilmGenre() != null
						&& mediaInfos.getFilmGenre().toUpperCase().contains(filter.toUpperCase())
						&& !allSchedules.contains(mediaInfos)) {
					allSchedules.add(mediaInfos);
				}
			}
			// Sorts the merged copy by MediaInfosSchedule's natural order; the shared vectors are
			// left untouched.
			Collections.sort(allSchedules);
			Type mediasType = new AllSchedulesType(this).getType();
			return this.ajouterCallback(callback, new Gson().toJson(allSchedules, mediasType));
		} else {
			// A missing or unrecognised period ends here with NOK.
			return this.valeurRetour(callback, "NOK", token);
		}
	}

	/**
	 * Builds one entry per distinct media scheduled in the room between timeFrom and timeTo;
	 * returns null when salle is null or when any exception is thrown (logged), and callers must
	 * handle that null.
	 */
	public static ArrayList<MediaInfosSchedule> getScheduleList(MainTMS mainTMS, Salle salle, Calendar timeFrom,
			Calendar timeTo, boolean withTime) {
		try {
			ArrayList<MediaInfosSchedule> entriesVector = new ArrayList<>();
			if (salle == null) {
				return null;
			}
			Calendar currentTime = Calendar.getInstance();
			// A copy of the window end, so only screenings starting at or before timeTo create a
			// new element.
			Calendar timeGap = (Calendar) timeTo.clone();
			Vector<ScheduleEntry2> entries = mainTMS.getDatabase().loadPlanning(salle, timeFrom,
					timeTo, false, false, false);
			for (ScheduleEntry2 entry : entries) {
				BinaryValue playlistId = entry.getRoom();
				// Resolves the media code from the main CPL first, then from the secondary one; if
				// neither exists, the path of the loaded playlist is used.
				Composition2 pl = PlaylistDao.findMainCpl(mainTMS.getDatabase(), playlistId);
				if (pl == null) {
					pl = PlaylistDao.findSecondaryCpl(mainTMS.getDatabase(), playlistId);
				}
				// On ignore ce qui est totalement passé
				if (entry.getDate().before(currentTime.getTime()) && pl != null) {
					long duration = entry.getDuration();
					// Example: started at 20:00 with duration 7200, timecode 3600 and ratio 2,
					// realLength is 5400 s, so the screening counts until 21:30 and is skipped at
					// 21:45. Entries without a playlist are never skipped here.
					long realLength = (long) (duration - pl.getTimecode() / pl.getRatio());
					if ((entry.getDate().getTime() + realLength * 1000) < currentTime.getTime().getTime()) {
						continue;
					}
				}
				String alid = playlistId == null ? null : playlistId.toString();
				String mediaId = null;
				if (pl != null) {
					mediaId = pl.getCode();
				}
				if (mediaId == null) {
					ShowInfo2 si = mainTMS.getDatabase().loadPlaylist(alid);
					if (si != null) {
						mediaId = si.getPath();
					}
				}
				if (mediaId != null) {
					MediaInfo mediaInfo = MediaDao.getMedia(mainTMS.getDatabase(), mediaId);
					if (mediaInfo != null) {
						MediaInfosSchedule mediaInfoScheduleElement = new MediaInfosSchedule(mediaInfo);
						// A media seen for the first time is added only if its date is within the
						// window; a media already present takes the extra date on its existing
						// element, with no window check.
						if (!entriesVector.contains(mediaInfoScheduleElement)
								&& timeGap.getTime().compareTo(entry.getDate()) >= 0) {
							mediaInfoScheduleElement.a(entry.getDate(), withTime);
							entriesVector.add(mediaInfoScheduleElement);
						} else if (entriesVector.contains(mediaInfoScheduleElement)) {
							MediaInfosSchedule mediaInfoScheduleElementFind = entriesVector
									.get(entriesVector.indexOf(mediaInfoScheduleElement));
							mediaInfoScheduleElementFind.a(entry.getDate(), withTime);
						}
					}
				}
			}
			return entriesVector;
		} catch (Exception e) {
			LogManager.logWebService("SERVER  " + e.getMessage());
			return null;
		}
	}

	/**
	 * Computes the period's window, gathers distinct media from every eligible room and optionally
	 * from MediaDao, then replaces mediaVector's content with the sorted result. Any exception is
	 * logged and swallowed.
	 */
	public static void recupererMedias(MainTMS mainTMS, String period, Vector<MediaInfosSchedule> mediaVector,
			boolean withTime) {
		try {
			Vector<MediaInfosSchedule> allVector = new Vector<>();
			// Default window: one hour ago until 23:59:59 today (milliseconds are not reset), so
			// at 14:20 it covers 13:20 to the end of the day.
			Calendar timeFrom = Calendar.getInstance();
			timeFrom.add(Calendar.HOUR_OF_DAY, -1);
			Calendar timeTo = Calendar.getInstance();
			timeTo.set(Calendar.HOUR_OF_DAY, 23);
			timeTo.set(Calendar.SECOND, 59);
			timeTo.set(Calendar.MINUTE, 59);
			boolean polymorphic = true;
			// "soon" covers tomorrow 00:00:00.000 through thirty days later and passes false
			// instead of true to getScheduleList.
			if (soonPeriod.equals(period)) {
				timeFrom = Calendar.getInstance();
				timeFrom.add(Calendar.DAY_OF_YEAR, 1);
				timeFrom.set(Calendar.HOUR_OF_DAY, 0);
				timeFrom.set(Calendar.SECOND, 0);
				timeFrom.set(Calendar.MINUTE, 0);
				timeFrom.set(Calendar.MILLISECOND, 0);
				timeTo = (Calendar) timeFrom.clone();
				timeTo.add(Calendar.DAY_OF_YEAR, 30);
				polymorphic = false;
			} else if (hourPeriod.equals(period)) {
				timeTo = Calendar.getInstance();
				timeTo.add(Calendar.HOUR_OF_DAY, 1);
			}
			ArrayList<Salle> salles = mainTMS.getRooms();
			for (Salle salle : salles) {
				// Only rooms whose server answers hasSlot(1500) are queried; a null list from
				// getScheduleList skips that room.
				if (salle.getServer().hasSlot(1500)) {
					ArrayList<MediaInfosSchedule> listMedias = getScheduleList(mainTMS, salle, timeFrom, timeTo,
							polymorphic);
					if (listMedias == null) {
						continue;
					}
					for (MediaInfosSchedule mediaInfos : listMedias) {
						if (!allVector.contains(mediaInfos)) {
							allVector.add(mediaInfos);
						}
					}
				}
			}
			// With withTime, the window end moves one year later and media from
			// MediaDao.getMediasBetween are merged in, each unless already present.
			if (withTime) {
				timeTo.add(Calendar.YEAR, 1);
				ArrayList<MediaInfo> listAMedias = MediaDao.getMediasBetween(mainTMS.getDatabase(), timeFrom, timeTo);
				for (MediaInfo mediaInfo : listAMedias) {
					MediaInfosSchedule mediaInfos = new MediaInfosSchedule(mediaInfo);
					mediaInfos.a(mediaInfo.getStartDate(), polymorphic);
					if (!allVector.contains(mediaInfos)) {
						allVector.add(mediaInfos);
					}
				}
			}
			// The shared vector is changed only after all lookups succeed, so a failure earlier
			// leaves its previous content; clear and addAll are two separate calls.
			mediaVector.clear();
			mediaVector.addAll(allVector);
			Collections.sort(mediaVector);
		} catch (Exception e) {
			LogManager.logWebService("SERVER  " + e.getMessage());
		}
	}

	/**
	 * Creates and starts each runner only once, so repeated calls do not start duplicates; every
	 * runner uses the same 60 s period.
	 */
	public static void lancerThreadsBorneTactile(MainTMS mainTMS) {
		if (hourRefreshThread == null) {
			hourRefreshThread = new ScheduleRunner(mainTMS, hourPeriod, hourSchedules, false, refreshPeriodMs);
			hourRefreshThread.start();
		}
		if (dayRefreshThread == null) {
			dayRefreshThread = new ScheduleRunner(mainTMS, dayPeriod, daySchedules, false, refreshPeriodMs);
			dayRefreshThread.start();
		}
		if (soonRefreshThread == null) {
			soonRefreshThread = new ScheduleRunner(mainTMS, soonPeriod, soonSchedules, true, refreshPeriodMs);
			soonRefreshThread.start();
		}
	}
}
