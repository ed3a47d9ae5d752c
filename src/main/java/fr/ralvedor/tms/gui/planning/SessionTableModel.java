package fr.ralvedor.tms.gui.planning;

import fr.ralvedor.tms.modele.TimedEntry;
import fr.ralvedor.tms.modele.persistence.ScheduleDao;
import fr.ralvedor.tms.util.Messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model listing the planning sessions.
 */
public final class SessionTableModel extends AbstractTableModel {

	/** Title for KDM column. */
	private static String columnTitle = Messages.getCamerasIpMessage("COLONNE_TITRE");
	/** Title for Start date column. */
	private static String startDateLabel = Messages.getAfficheursMessage("LBL_DATE_DEBUT");
	/** Title for End date column. */
	private static String endDateLabel = Messages.getAfficheursMessage("LBL_DATE_FIN");
	/** Title for order column. */
	public static final String ORDER_LABEL = Messages.getAfficheursMessage("LBL_ORDRE");
	/** Column names. */
	private static ArrayList<String> columnNames;

	static {
		// This order fixes the column indices 0 to 3 used by getValueAt.
		columnNames = new ArrayList<String>();
		columnNames.add(columnTitle);
		columnNames.add(startDateLabel);
		columnNames.add(endDateLabel);
		columnNames.add(ORDER_LABEL);
	}

	/** List of sessions associated to this model. */
	private Vector<TimedEntry> sessions;
	/** List of rows associated to this model. */
	private Vector<ScheduleDao> rows;

	/**
	 * Build a planning model. Initializes with an empty list of sessions.
	 */
	public SessionTableModel() {
		sessions = new Vector<TimedEntry>();
		rows = new Vector<ScheduleDao>();
	}

	/**
	 * Add a list of sessions to the data of this model. Then reloads the template for displaying the
	 * updated information in the table.
	 * @param newSessions New sessions that must be added to the planning.
	 */
	public final void addSessions(Vector<TimedEntry> newSessions) {
		// A null argument adds nothing, but the sessions are still sorted and
		// renumbered.
		if (newSessions != null) {
			sessions.addAll(newSessions);
		}
		Collections.sort(sessions);

		// A row is added, in sorted order, only for the sessions passed to this call.
		for (TimedEntry currentSession : sessions) {
			if (newSessions != null && newSessions.contains(currentSession)) {
				rows.add(new ScheduleDao(currentSession, false, false));
			}
		}

		// Renumbering runs after sorting, so the numbers follow the sorted order.
		renumberSessions();

		fireTableDataChanged();
	}

	/**
	 * Return the number of rows in the table.
	 * @return Number of rows in the table.
	 */
	@Override
	public final int getRowCount() {
		// The count follows sessions, not rows. rows also keeps removed sessions, flagged as
		// uploaded.
		return sessions.size();
	}

	/**
	 * Returns the number of columns of the table.
	 * @return Number of columns of the table.
	 */
	@Override
	public final int getColumnCount() {
		return columnNames.size();
	}

	/**
	 * Returns the element located at the displayed coordinates.
	 * @param rowIndex Row number.
	 * @param columnIndex Column number.
	 * @return The matching object.
	 */
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		// The pattern is taken from the message key on every call.
		SimpleDateFormat format = new SimpleDateFormat(Messages.getMessage("FORMAT_JOUR_HEURE_ANNEE_SIMPLE"));
		final TimedEntry session = this.sessions.get(rowIndex);
		if (columnIndex == 0) {
			return session.getCode();
		} else if (columnIndex == 1) {
			return format.format(session.getStartDate());
		} else if (columnIndex == 2) {
			return format.format(session.getEndDate());
		}

		else if (columnIndex == 3) {
			// The order column shows the duration field, which renumberSessions sets to the
			// 1-based position.
			return Long.toString(session.getDuration());
		}
		// Any column index outside 0 to 3 shows "X".
		return "X";
	}

	/**
	 * Returns the name of columns.
	 * @param columnNumber Column index.
	 * @return The name of this column.
	 */
	@Override
	public final String getColumnName(final int columnNumber) {
		return columnNames.get(columnNumber);
	}

	@Override
	public final Class<?> getColumnClass(final int columnNumber) {
		return String.class;
	}

	/**
	 * Replaces a session with another one. The row of the session that replaces the previous one
	 * is marked as verified.
	 * @param current Current session.
	 * @param replacement Session that will replace the specified one.
	 */
	public final void replaceSession(TimedEntry current, TimedEntry replacement) {
		sessions.remove(current);
		sessions.add(replacement);

		Collections.sort(sessions);

		// The loop runs over a clone because rows is changed inside it. Rows are matched on the
		// replacement's id, not on that of current.
		for (final ScheduleDao currentRow : (Vector<ScheduleDao>) rows.clone()) {
			if (currentRow.getKdm().getId() == replacement.getId()) {
				rows.remove(currentRow);
				// The new row goes to the end, flagged verified.
				rows.add(new ScheduleDao(replacement, true, false));
			}
		}

		fireTableDataChanged();
	}

	/**
	 * Returns the session of the specified index.
	 * @param index Session index.
	 * @return The desired session.
	 */
	public final TimedEntry getSession(int index) {
		return sessions.get(index);
	}

	/**
	 * Remove a session from the planning. The matching rows are marked as uploaded.
	 * @param cancel The session that must be removed.
	 */
	public final void removeSession(TimedEntry cancel) {
		// The row is kept and flagged uploaded, so getRows still returns it.
		sessions.remove(cancel);

		for (final ScheduleDao currentRow : rows) {
			if (currentRow.getKdm().getId() == cancel.getId()) {
				currentRow.setUploaded(true);
			}
		}

		Collections.sort(sessions);
		// Renumbering closes the gap. Removing the second of 1, 2, 3 turns the 3 into 2.
		renumberSessions();

		fireTableDataChanged();
	}

	/**
	 * Apply the modifications made to a given session.
	 * @param update Updated session.
	 */
	public final void updateSession(TimedEntry update) {
		// Only the first session with a matching id is updated. This method does not renumber and
		// does not fire a table event.
		for (TimedEntry existing : sessions) {
			if (existing.getId() == update.getId()) {
				existing.setDuration(update.getDuration());
				for (final ScheduleDao currentRow : rows) {
					if (currentRow.getKdm().getId() == existing.getId()) {
						currentRow.getKdm().getDuration();
						currentRow.setVerified(true);
					}
				}
				break;
			}
		}

		Collections.sort(sessions);
	}

	/**
	 * Modifies the sessions numbers to align them with their actual sequence.
	 */
	private void renumberSessions() {
		// Initializations.
		int index = 1;

		// Sessions are numbered 1 to n in list order. Only sessions whose number changes get their
		// rows flagged verified.
		for (final TimedEntry existing : sessions) {
			if (existing.getDuration() != index) {
				// Modify the duration.
				existing.setDuration(index);
				for (final ScheduleDao currentRow : rows) {
					if (currentRow.getKdm().getId() == existing.getId()) {
						currentRow.getKdm().getDuration();
						currentRow.setVerified(true);
					}
				}

			}

			// Increment the index.
			index++;
		}
	}

	/**
	 * Return a reference to the rows associated to the sessions.
	 * @return KDM rows list.
	 */
	public final Vector<ScheduleDao> getRows() {
		// This is the live vector, including rows of removed sessions.
		return rows;
	}

}
