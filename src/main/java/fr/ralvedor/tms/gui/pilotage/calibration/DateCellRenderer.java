package fr.ralvedor.tms.gui.pilotage.calibration;

import fr.ralvedor.tms.util.Messages;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** The Class DateCellRenderer. */
public final class DateCellRenderer extends DefaultTableCellRenderer {

	/** Date format instance. */
	private SimpleDateFormat dateFormat;

	/**Instantiates a new date cell renderer. */
	public DateCellRenderer() {
		// The pattern comes from the FORMAT_JOUR_HEURE message. SimpleDateFormat is not
		// thread-safe, and this one instance formats every cell the renderer paints.
		dateFormat = new SimpleDateFormat(Messages.getMessage("FORMAT_JOUR_HEURE"));
	}

	/**
	 *Gets the tables the cell render component.
	 * 
	 * @param table
	 *            Table used
	 * @param value
	 *            Value to be retrieved
	 * @param isSelected
	 *            Is row item selected
	 * @param hasFocus
	 *            Does row item has focus
	 * @param row
	 *            Table row index
	 * @param cellIndex
	 *            Table column index
	 * @return Returns an awt component
	 */
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int cellIndex) {
		Object obtainValue = value;
		// Only Date values are formatted. Other values, including null, pass unchanged to the
		// default renderer.
		if (obtainValue instanceof Date) {
			obtainValue = dateFormat.format(obtainValue);
		}
		return super.getTableCellRendererComponent(table, obtainValue, isSelected, hasFocus, row, cellIndex);
	}
}
