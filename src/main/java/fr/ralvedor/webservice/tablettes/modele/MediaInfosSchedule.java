package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.webservice.MediaInfos;

import java.util.ArrayList;
import java.util.Date;

/**
 * Media info plus formatted schedule labels, ordered by the earliest date passed to a(Date,
 * boolean).
 */
public class MediaInfosSchedule extends MediaInfos implements Comparable {
	
	ArrayList<ValeurRetour> scheduleList;
	private Date datePremierePlanification = null;
	
	public MediaInfosSchedule(MediaInfo media)
	{
		super(media);
		scheduleList = new ArrayList<>();
	}
	
	/**
	 * Each call can move the earliest date back; it never moves forward. The label is a time when
	 * isHourContext is true, otherwise a day label.
	 */
	public final void a(Date date,boolean isHourContext)
	{
		// Répertorie le premier screening pour affiner le tri
		if (datePremierePlanification == null || date.before(datePremierePlanification))
			datePremierePlanification = date;

		String strValue = null;
		if (isHourContext)
			strValue = HypervisorDao.formatTimeSafe(date);
		else
			strValue = HypervisorDao.formatDayLabel(date);
		// Dates whose label formats to null still count for ordering but add no entry.
		if (strValue != null) {
			scheduleList.add(new ValeurRetour(strValue));
		}
	}
	
	@Override
	public int compareTo(Object o)
	{
		// Returns -1 for null or for another type; items with no earliest date yet sort last.
		// Otherwise the earlier first screening sorts first.
		if (o == null)
			return -1;
		if (!(o instanceof MediaInfosSchedule))
			return -1;
		MediaInfosSchedule item = (MediaInfosSchedule)o;
		if (this.datePremierePlanification==null || item.datePremierePlanification==null)
			return (this.datePremierePlanification==null ? 1 : 0) - (item.datePremierePlanification==null ? 1 : 0);
		return this.datePremierePlanification.compareTo(item.datePremierePlanification);
	}
}
