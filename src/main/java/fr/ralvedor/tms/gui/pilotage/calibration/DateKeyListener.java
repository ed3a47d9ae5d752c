package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Date;

import org.jdesktop.swingx.JXTable;

final class DateKeyListener extends KeyAdapter {
	private JXTable table;
	private CalibrationDialog2 frame;

	DateKeyListener(CalibrationDialog2 frame, JXTable table) {
		this.frame = frame;
		this.table = table;
	}

	@Override
	public final void keyReleased(KeyEvent ev) {
		// Every key release reloads the measure table and status panel for the selected row. With
		// no selection there is nothing to reload.
		int row = table.getSelectedRow();
		if (row < 0) {
			return;
		}
		frame.fillMeasureTable(
				((DateTableModel) table.getModel()).readingAt(row),
				frame.measureMode.getData(),
				(Date) table.getModel().getValueAt(row, 0));
		frame.showStatusPanel(((DateTableModel) table.getModel()).readingAt(row));
	}

}
