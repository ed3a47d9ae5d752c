/*
 * Table model for the job list: each row is a ScheduledJob in the package-visible ingests list,
 * and the columns come from COLUMN_NAMES, filled in a fixed order by the static block. Callers
 * change rows through addIngest, removeIngest, clearIngests and refresh, which only queue task
 * objects on the Swing thread. Those tasks edit ingests directly and call fireTableDataChanged.
 * setTable links the JTable whose selection fireTableDataChanged reads.
 */
package fr.ralvedor.tms.gui.transfer;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public final class IngestTableModel extends AbstractTableModel {
	public static final String STATUS_COLUMN = Messages.getAllocineMessage("COLONNE_STATUT");
	private static String NAME_COLUMN = Messages.getAllocineMessage("COLONNE_NOM");
	static String PROGRESS_COLUMN = Messages.getAllocineMessage("COLONNE_AVANCEMENT");
	public static final String START_COLUMN = Messages.getAllocineMessage("COLONNE_DEMARRAGE");
	public static final String SOURCE_COLUMN = Messages.getAllocineMessage("COLONNE_SOURCE");
	public static final String DESTINATION_COLUMN = Messages.getAllocineMessage("COLONNE_DESTINATION");
	public static final String DELETE_COLUMN = Messages.getAllocineMessage("COLONNE_SUPPRIMER");
	public static final String END_DATE_COLUMN = Messages.getWebMessage("COLONNE_DATE_FIN");
	public static final String PRIORITY_COLUMN = Messages.getWebMessage("COLONNE_PRIORITE");
	public static final String STEP_COLUMN = Messages.getTransportMessage("LBL_COLONNE_ETAPE");
	/**
	 * A name's position in this list is the column index used by getValueAt, getColumnClass,
	 * isCellEditable and the cell renderer, so reordering the static block shifts all of them.
	 */
	public static final ArrayList<String> COLUMN_NAMES = new ArrayList<String>();

	private JTable table = null;

	/**
	 * Package-visible so the queued tasks can edit it; they run on the Swing thread, not under
	 * this model's lock.
	 */
	ArrayList<ScheduledJob> ingests = new ArrayList<ScheduledJob>();

	static {
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.STATUS_COLUMN);
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.NAME_COLUMN);
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.PROGRESS_COLUMN);
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.START_COLUMN);
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.SOURCE_COLUMN);
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.DESTINATION_COLUMN);
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.DELETE_COLUMN);
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.END_DATE_COLUMN);
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.PRIORITY_COLUMN);
		IngestTableModel.COLUMN_NAMES.add(IngestTableModel.STEP_COLUMN);
	}

	@Override
	public final void fireTableDataChanged() {
		// Without a linked table, the selection step is skipped and listeners are notified
		// directly.
		if (table != null) {
			// The selected model rows are collected but not restored afterwards
			final int[] selectedRows = table.getSelectedRows();
			int j = 0;
			final int n = selectedRows.length;
			final ArrayList<Integer> selection = new ArrayList<Integer>();
			for (j = 0; j < n; ++j) {
				// View indexes at or past the current row count are dropped before conversion.
				if (selectedRows[j] < table.getRowCount()) {
					selection.add(table.convertRowIndexToModel(selectedRows[j]));
				}
			}
			super.fireTableDataChanged();
		} else {
			super.fireTableDataChanged();
		}
	}

	/**
	 * Returns before the job is in the list, because the add happens later on the Swing thread;
	 * getRowCount called right after this does not count it yet.
	 */
	public final synchronized void addIngest(final ScheduledJob i) {
		SwingUtilities.invokeLater(new AddIngestTask(this, i));
	}

	public final synchronized void removeIngest(final ScheduledJob i) {
		SwingUtilities.invokeLater(new RemoveIngestTask(this, i));
	}

	public final synchronized void clearIngests() {
		SwingUtilities.invokeLater(new ClearIngestsTask(this));
	}

	public final synchronized void refresh() {
		SwingUtilities.invokeLater(new RefreshTableTask(this));
	}

	public final ScheduledJob getIngest(final int i) {
		// An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
		return ingests.get(i);
	}

	@Override
	public final int getRowCount() {
		return ingests.size();
	}

	@Override
	public final int getColumnCount() {
		return IngestTableModel.COLUMN_NAMES.size();
	}

	/**
	 * Column 6 has no case and shows "X". Columns 7 and 8 show nothing for a job without a result.
	 */
	@Override
	public final Object getValueAt(final int i, final int j) {
		final ScheduledJob ingest = ingests.get(i);
		if (j == 0) {
			return ingest.getStatus();
		} else if (j == 1) {
			return ingest.getLabel();
		} else if (j == 2) {
			return ingest.getPercent();
		} else if (j == 3) {
			return ingest.getDate();
		} else if (j == 4) {
			return ingest.getKey();
		} else if (j == 5) {
			// A null target gives an empty string.
			if (ingest.resolveTarget() != null) {
				return ingest.resolveTarget().getLabel();
			}
			return "";
		} else if (j == 7) {
			if (ingest.getResult() == null) {
				return null;
			}
			return ingest.getResult().getCreated();
		} else if (j == 8) {
			if (ingest.getResult() == null) {
				return "";
			}
			// The result index is concatenated into text, so the cell holds its decimal String
			// form.
			return ingest.getResult().getIndex() + "";
		} else if (j == 9) {
			if (ingest.getResult() == null) {
				return "";
			}
			return ingest.getResult().getUserNote();
		}
		return "X";
	}

	@Override
	public final String getColumnName(final int columnIndex) {
		return IngestTableModel.COLUMN_NAMES.get(columnIndex);
	}

	@Override
	public final Class<?> getColumnClass(final int column) {
		if (column == 0 || column == 2 || column == 8) {
			return Integer.class;
		}
		if (column == 3 || column == 7) {
			return Date.class;
		}
		return String.class;
	}

	@Override
	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		// getIngest throws for a row outside the list, so the null checks below only cover a null
		// job stored in it.
		final ScheduledJob ingest = getIngest(rowIndex);
		// A done job whose result has priority 0 and whose target is a special-type Salle locks
		// every column, including delete.
		if (ingest != null && ingest.getResult() != null && ingest.getResult().getPriority() == 0 && ingest.isDone()
				&& ingest.resolveTarget() instanceof Salle
				&& ((Salle) ingest.resolveTarget()).isSpecialType()) {
			return false;
		}
		// Otherwise a result with priority 2 leaves only column 6 editable, while any other
		// result, or no result, allows columns 6 and 8; for example, priority 1 makes both
		// editable.
		if (ingest != null && ingest.getResult() != null) {
			if (ingest.getResult().getPriority() == 2) {
				if (columnIndex == 6) {
					return true;
				}
				return false;
			} else {
				if (columnIndex == 6 || columnIndex == 8) {
					return true;
				}
				return false;
			}
		} else {
			if (columnIndex == 6 || columnIndex == 8) {
				return true;
			}
			return false;
		}
	}

	public final void setTable(final JTable table) {
		this.table = table;
	}
}
