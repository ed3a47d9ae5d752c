/*
 * Supplies a read-only table with one Float column per entry in channelNames, seventeen in all.
 * Its rows are measurements, and each cell is the reading's computeDelta for that column against
 * the session's current measure. The model starts with a single row. indexOfChannel turns a column
 * name back into its position, which CalibrationDialog uses to pick the same channel from other
 * measurements.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;

public class CalibrationChannelTableModel extends AbstractTableModel {
	/**
	 * The order here fixes every column index, and indexOfChannel must return the same positions;
	 * for example, "Rs" is 10 in both.
	 */
	private static ArrayList<String> channelNames = new ArrayList<String>();

	static {
		channelNames.add("L LOW");
		channelNames.add("L MID");
		channelNames.add("L HIGH");
		channelNames.add("C LOW");
		channelNames.add("C MID");
		channelNames.add("C HIGH");
		channelNames.add("R LOW");
		channelNames.add("R MID");
		channelNames.add("R HIGH");
		channelNames.add("LFE");
		channelNames.add("Rs");
		channelNames.add("Ls");
		channelNames.add("BRs");
		channelNames.add("BLs");
		channelNames.add("COL X");
		channelNames.add("COL Y");
		channelNames.add("LUM");
	}

	/**
	 * Protected so that SummaryTableModel reads the same single-row list.
	 */
	protected ArrayList<Measurement> readings;
	private CalibrationAction session;

	public CalibrationChannelTableModel(CalibrationAction session, Measurement reading, CalibrationTolerance correction,
			Date date) {
		new HashMap<>();
		this.readings = new ArrayList<Measurement>();
		this.session = session;
		// The table starts with exactly one row, holding this reading.
		this.readings.add(reading);
	}

	@Override
	public int getRowCount() {
		return readings.size();
	}

	@Override
	public int getColumnCount() {
		return channelNames.size();
	}

	@Override
	public Object getValueAt(int row, int column) {
		Measurement reading = readings.get(row);
		// The table has exactly 17 columns, so every valid column falls in this range. Any other
		// column yields the string "X", which the renderer leaves unstyled because it is not a
		// Float.
		if (column >= 0 && column <= 16) {
			return reading.computeDelta(column, session.getCurrentMeasure());
		}
		return "X";
	}

	@Override
	public String getColumnName(int column) {
		return channelNames.get(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return Float.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Matches names exactly and case-sensitively. An unknown name returns -1, and a null name
	 * throws NullPointerException.
	 */
	public int indexOfChannel(String channel) {
		if (channel.equals("L LOW")) {
			return 0;
		}
		if (channel.equals("L MID")) {
			return 1;
		}
		if (channel.equals("L HIGH")) {
			return 2;
		}
		if (channel.equals("R LOW")) {
			return 6;
		}
		if (channel.equals("R MID")) {
			return 7;
		}
		if (channel.equals("R HIGH")) {
			return 8;
		}
		if (channel.equals("C LOW")) {
			return 3;
		}
		if (channel.equals("C MID")) {
			return 4;
		}
		if (channel.equals("C HIGH")) {
			return 5;
		}
		if (channel.equals("LFE")) {
			return 9;
		}
		if (channel.equals("Ls")) {
			return 11;
		}
		if (channel.equals("Rs")) {
			return 10;
		}
		if (channel.equals("BLs")) {
			return 13;
		}
		if (channel.equals("BRs")) {
			return 12;
		}
		if (channel.equals("COL X")) {
			return 14;
		}
		if (channel.equals("COL Y")) {
			return 15;
		}
		if (channel.equals("LUM")) {
			return 16;
		}
		return -1;
	}
}
