/*
 * A read-only table model over a list of ScheduledJob rows, with three fixed columns: status rank,
 * label and status name. Rows are only appended. addItem defers the append to the Swing thread
 * through AddItemTask, which adds the job and fires a data-change event.
 */
package fr.ralvedor.tms.gui.transfer;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.util.Messages;

public final class TransferTableModel2 extends AbstractTableModel {

	public static final String statusHeader = Messages.getMessage("COLONNE_STATUT");
	private static String nameHeader = Messages.getMessage("COLONNE_NOM");
	private static String errorHeader = Messages.getMessage("COLONNE_MESSAGE_ERREUR");
	static final ArrayList<String> headers = new ArrayList<String>();

	/**
	 * AddItemTask changes this list directly on the Swing thread, and the getters read it there as
	 * well.
	 */
	ArrayList<ScheduledJob> items = new ArrayList();

	static {
		headers.add(statusHeader);
		headers.add(nameHeader);
		headers.add(errorHeader);
	}

	/**
	 * synchronized covers only the scheduling step. The row shows up in getRowCount after
	 * AddItemTask runs later on the event thread.
	 */
	public synchronized final void addItem(ScheduledJob item) {
		SwingUtilities.invokeLater(new AddItemTask(this, item));
	}

	public final int getRowCount() {
		return items.size();
	}

	public final int getColumnCount() {
		return headers.size();
	}

	public final Object getValueAt(int rowIndex, int columnIndex) {
		ScheduledJob job = items.get(rowIndex);
		if (columnIndex == 0) {
			return job.getStatus().getRank();
		}
		if (columnIndex == 1) {
			return job.getLabel();
		}
		if (columnIndex == 2) {
			return job.getStatus().getName();
		}
		// Any column index past 2 returns "X".
		return "X";
	}

	public final String getColumnName(int columnIndex) {
		return headers.get(columnIndex);
	}

	public final Class<?> getColumnClass(int columnIndex) {
		// Column 0 is declared as Integer, matching the cast in the status renderer.
		if (columnIndex == 0)
			return Integer.class;
		return String.class;
	}

	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
}
