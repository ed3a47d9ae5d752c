/*
 * Reuses the single-row channel model for a summary view of eleven columns, L through Unif, whose
 * cells are raw Measurement readings rather than deltas. indexOfChannel is overridden so that
 * CalibrationDialog can find summary columns by these names. In summary mode the cell renderer
 * adds percent marks to columns 9 and 10 and converts column 8.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.util.ArrayList;
import java.util.Date;

import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;

public final class SummaryTableModel extends CalibrationChannelTableModel {
	private static ArrayList<String> summaryColumnNames = new ArrayList<String>();

	static {
		summaryColumnNames.add("L");
		summaryColumnNames.add("C");
		summaryColumnNames.add("R");
		summaryColumnNames.add("LFE");
		summaryColumnNames.add("Rs");
		summaryColumnNames.add("Ls");
		summaryColumnNames.add("BRs");
		summaryColumnNames.add("BLs");
		summaryColumnNames.add("LUM");
		summaryColumnNames.add("Ecart");
		summaryColumnNames.add("Unif");
	}

	public SummaryTableModel(CalibrationAction session, Measurement reading, CalibrationTolerance correction,
			Date date) {
		super(session, reading, correction, date);
	}

	@Override
	public final int getColumnCount() {
		return summaryColumnNames.size();
	}

	@Override
	public final String getColumnName(int column) {
		return summaryColumnNames.get(column);
	}

	@Override
	public final Object getValueAt(int row, int column) {
		Measurement reading = readings.get(row);
		if (column >= 0 && column <= 10) {
			// L, C and R take readings 0, 3 and 6, the LOW positions of the channel table. LFE to
			// BLs take readings 9 to 13 and LUM takes 16, as they do there. Ecart and Unif take
			// readings 17 and 18, which have no column in the channel table.
			switch (column) {
			case 0:
				return reading.getReading0();
			case 1:
				return reading.getReading3();
			case 2:
				return reading.getReading6();
			case 3:
				return reading.getReading9();
			case 4:
				return reading.getReading10();
			case 5:
				return reading.getReading11();
			case 6:
				return reading.getReading12();
			case 7:
				return reading.getReading13();
			case 8:
				return reading.getReading16();
			case 9:
				return reading.getReading17();
			case 10:
				return reading.getReading18();
			}
		}
		return "X";
	}

	@Override
	public final int indexOfChannel(String channel) {
		if (channel.equals("L")) {
			return 0;
		}
		if (channel.equals("C")) {
			return 1;
		}
		if (channel.equals("R")) {
			return 2;
		}
		if (channel.equals("LFE")) {
			return 3;
		}
		if (channel.equals("Rs")) {
			return 4;
		}
		if (channel.equals("Ls")) {
			return 5;
		}
		if (channel.equals("BRs")) {
			return 6;
		}
		if (channel.equals("BLs")) {
			return 7;
		}
		if (channel.equals("LUM")) {
			return 8;
		}
		if (channel.equals("Ecart")) {
			return 9;
		}
		if (channel.equals("Unif")) {
			return 10;
		}
		return -1;
	}
}
