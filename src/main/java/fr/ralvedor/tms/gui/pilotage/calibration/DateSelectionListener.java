/*
 * Reloads the owning frame's measure table and status panel from the date table's selected row.
 * The row's measurement and date go to fillMeasureTable, and the same measurement goes to
 * showStatusPanel. This happens only for selection events still flagged as adjusting.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.util.Date;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTable;

final class DateSelectionListener implements ListSelectionListener {
	private JXTable table;
	private CalibrationDialog2 frame;

	DateSelectionListener(CalibrationDialog2 frame, JXTable table) {
		this.frame = frame;
		this.table = table;
	}

	@Override
	public final void valueChanged(ListSelectionEvent ev) {
		if (ev.getValueIsAdjusting()) {
			int row = table.getSelectedRow();
			frame.fillMeasureTable(((DateTableModel) table.getModel()).readingAt(row),
					frame.measureMode.getData(), (Date) table.getModel().getValueAt(row, 0));
			frame.showStatusPanel(((DateTableModel) table.getModel()).readingAt(row));
		}
	}

}
