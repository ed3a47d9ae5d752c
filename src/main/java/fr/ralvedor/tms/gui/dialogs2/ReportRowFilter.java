/*
 * Row filter for the logs table that keeps rows matching a LogQueries criteria set: start date
 * within range, distributor id equal to the chosen playlist, and cinema name in the chosen list. A
 * null criteria keeps every row. Each rejected row switches on the panel's filter toggle button if
 * it is off.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.tms.modele.Distributor2;
import fr.ralvedor.tms.modele.database.LogQueries;
import fr.ralvedor.tms.util.IconToggleButton;
import fr.ralvedor.tms.util.Messages;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.RowFilter;

final class ReportRowFilter
  extends RowFilter<Object,Object>
{
	private LogsPanel owner;
	private LogQueries criteria;

	ReportRowFilter(LogsPanel panel, LogQueries filterCriteria)
	{
		owner = panel;
		criteria = filterCriteria;
	}

	public final boolean include(Entry<? extends Object, ? extends Object> entry)
	{
		if (criteria == null) return true;
		boolean matches = true;
		// The date column is found by its localized header, so the header text must match that
		// message.
		Date entryStartDate = (Date)entry.getValue(owner.logTable.getColumn(Messages.getVersionLiteMessage("COLONNE_DATE_DEBUT")).getModelIndex());
		Date startDate = criteria.getStartDate(), endDate = criteria.getEndDate();
		// Bounds are inclusive: with startDate 10:00 an entry at 09:00 is rejected, while one at
		// exactly 10:00 is kept.
		if (startDate != null && startDate.getTime() > entryStartDate.getTime()) matches = false;
		if (endDate   != null && endDate  .getTime() < entryStartDate.getTime()) matches = false;

		Distributor2 playlist;
		if ((playlist = criteria.getPlaylist()) != null && (Integer) entry.getValue(LogsPanel.findColumn(owner.logTable.getModel(), "IDENTIFIANTDISTRIBUTEUR")) != playlist.getId()) matches = false;
		Vector cinemaList;
		// A null or empty cinema list applies no cinema restriction.
		if ((cinemaList = criteria.getCinemaNames()) != null && !cinemaList.isEmpty()) {
			// The name loop runs only for rows still matching, and the row is rejected unless one
			// listed name equals the entry's cinema exactly.
			if (matches) {
				matches = false;
				String entryCinemaName = (String)entry.getValue(LogsPanel.findColumn(owner.logTable.getModel(), Messages.getVersionLiteMessage("LBL_CINEMA")));
				Iterator it = cinemaList.iterator();
				while (it.hasNext()) {
					if (entryCinemaName.equals((String)it.next())) {
						matches = true;
						break;
					}
				}
			}
		}
		if (!matches) {
			if (owner.logFilterButton instanceof IconToggleButton && !((IconToggleButton)owner.logFilterButton).isOn())
				((IconToggleButton)owner.logFilterButton).setOn();
		}
		return matches;
	}
}
