/*
 * Lists the dates of a date-to-measurement map in a single DATE column, newest first. readingAt
 * returns the measurement for a row by looking up that row's date in the map.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.modele.calibration.Measurement;

public final class DateTableModel extends AbstractTableModel {
	private static ArrayList<String> columnNames = new ArrayList<String>();

	static {
		columnNames.add("DATE");
	}

	private ArrayList<Date> dates = new ArrayList<Date>();
	private HashMap<Date, Measurement> readingsByDate = new HashMap<Date, Measurement>();

	public DateTableModel(HashMap<Date, Measurement> readingsByDate) {
		this.readingsByDate = readingsByDate;
		for (Date date : readingsByDate.keySet()) {
			dates.add(date);
		}
		// Descending order puts the most recent date in row 0.
		Collections.sort(dates, Collections.reverseOrder());
	}

	@Override
	public final int getRowCount() {
		// Counts the map, while the rows come from dates, which is filled only once; the map must
		// not change after construction, or the two no longer agree.
		return readingsByDate.size();
	}

	@Override
	public final int getColumnCount() {
		return columnNames.size();
	}

	@Override
	public final Object getValueAt(int row, int column) {
		// Every column returns the row's date.
		return dates.get(row);
	}

	@Override
	public final String getColumnName(int column) {
		return columnNames.get(column);
	}

	@Override
	public final Class<?> getColumnClass(int column) {
		return Date.class;
	}

	public final Measurement readingAt(int row) {
		return readingsByDate.get(getValueAt(row, 0));
	}
}
