package fr.ralvedor.data;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.persistence.Database;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Media lookups of the media schedules (MediaResource), over the media of the TMS pool.
 */
public final class MediaDao {

	private MediaDao() {
	}

	/** The media of this id, or null. */
	public static MediaInfo getMedia(Database database, String mediaId) {
		return HypervisorDao.findMediaById(database, mediaId);
	}

	/** The media of the pool whose date lies between from and to (both included). */
	public static ArrayList<MediaInfo> getMediasBetween(Database database, Calendar from, Calendar to) {
		ArrayList<MediaInfo> medias = new ArrayList<MediaInfo>();
		for (MediaInfo media : HypervisorDao.loadCplEntries(database)) {
			Date date = media.getStartDate();
			if (date != null && !date.before(from.getTime()) && !date.after(to.getTime())) {
				medias.add(media);
			}
		}
		return medias;
	}
}
