/*
 * Backs a Swing table of scheduled tasks, one row per TaskModel, with selection, name, schedule
 * description, progress and room number columns. Three lists parallel to items hold each row's
 * selection, progress and running executor; initLists and reset keep them as long as items, and
 * every row lookup depends on that. startTask links an executor to its row and starts a
 * ProgressPoller thread, which writes progress and frees the row at 100.
 */
package fr.ralvedor.tms.gui.pilotage;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TaskModel;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TaskExecutor;
import fr.ralvedor.tms.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.table.AbstractTableModel;

/** Table model for schedule items display */
public final class ScheduleTableModel extends AbstractTableModel {
	
	public static final String taskColumnTitle = Messages.getCreationDcpMessage("LBL_TACHE");
	public static final String weeklyColumnTitle = Messages.getMessage("MENU_PROGRAMMATION_HEBDO");	
	public static final String progressColumnTitle = Messages.getAllocineMessage("COLONNE_AVANCEMENT");
	/**
	 * This order fixes the indexes used by getValueAt, getColumnClass and ProgressPoller, where
	 * column 3 is progress.
	 */
	private static ArrayList<String> columnNames;
	
	static {
		columnNames = new ArrayList<String>();
		columnNames.add("Sel.");
		columnNames.add(taskColumnTitle);
		columnNames.add(weeklyColumnTitle);
		columnNames.add(progressColumnTitle);
		columnNames.add("CODESALLE");
	}
	
	/** Items to display */
	private ArrayList<TaskModel> items;
	
	/** Players list */
	private ArrayList<Salle> players;
	
	private ArrayList<Boolean> selected = new ArrayList<Boolean>();
	
	/**
	 * Package-private so ProgressPoller can write it; each row holds -1 until the first poll.
	 */
	ArrayList<Long> progress = new ArrayList<Long>();
	
	/**
	 * A non-null entry marks a row already being polled, and startTask refuses a second executor
	 * for it.
	 */
	ArrayList<TaskExecutor> runningTasks = new ArrayList<TaskExecutor>();
	
	public ScheduleTableModel(ArrayList<TaskModel> items, ArrayList<Salle> players)
	{
		this.items = items;
		this.players = players;
		
		initLists();
				
	}
	
	private void initLists() {
		for (TaskModel task : items)
		{
			this.selected.add(false);
			this.progress.add(-1L);
			this.runningTasks.add(null);
		}
	}
	
	@Override
	public final int getRowCount() {
		return items.size();
	}
	
	@Override
	public final int getColumnCount() {
		return columnNames.size();
	}
	
	/**
	 * Returns the room number, not a name, of the first Salle whose getName2 equals the serial, or
	 * an empty string when none match.
	 */
	private String findPlayerName(String serialNumber) {
		for (Salle player : players)
		{
			if (serialNumber.equals(player.getName2())) {
				return Integer.toString(player.getNumber());
			}
		}
		return "";
	}
	
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		
		if (columnIndex == 0) return selected.get(rowIndex);
		
		if (columnIndex == 1) {
			return items.get(rowIndex).getName();
		}
		if (columnIndex == 2) {
			TaskModel task = items.get(rowIndex);
			// Position selects the text: 0 manual, 1 and 3 relative to sessions, anything else a
			// start time with week days.
			if (task.getPosition() == 0) {
				return Messages.getCreationDcpMessage("LBL_MANUEL");
			}
			if (task.getPosition() == 1) {
				String description = task.getDuration() + " " + Messages.getCreationDcpMessage("LBL_MINUTES") + " ";
				// The enabled flag picks before the first or after the last session; a null label
				// means the whole complex.
				description += " " + ((task.isEnabled()) ? Messages.getCreationDcpMessage("MSG_AVANT_LA_PREMIERE_SEANCE") : Messages.getCreationDcpMessage("MSG_APRES_LA_DERNIERE_SEANCE"));
				if (task.getLabel() == null) {
					description += " " + Messages.getCreationDcpMessage("MSG_DU_COMPLEXE");
				}
				else {
					description += " " + Messages.getCreationDcpMessage("MSG_DE_LA_SALLE") + " " + findPlayerName(task.getLabel());
				}
				return description;
			}
			if (task.getPosition() == 3) {
				// Position 3 builds two minute counts, from repeatCount and priority; recurring
				// picks between the two interval messages and note gives the room serial, null
				// meaning the complex.
				String description = task.getRepeatCount() + " " + Messages.getCreationDcpMessage("LBL_MINUTES");
				description += " " + ((task.isRecurring()) ? Messages.getCreationDcpMessage("MSG_AVANT_FIN_INTERSEANCE") : Messages.getCreationDcpMessage("MSG_APRES_DEBUT_INTERSEANCE"));
				description += " " + Messages.getCreationDcpMessage("LBL_DE_PLUS_DE");
				description += " " + task.getPriority() + " " + Messages.getCreationDcpMessage("LBL_MINUTES");
				if (task.getNote() == null) {
					description += " " + Messages.getCreationDcpMessage("MSG_DU_COMPLEXE");
				}
				else {
					description += " " + Messages.getCreationDcpMessage("MSG_DE_LA_SALLE") + " " + findPlayerName(task.getNote());
				}
				return description;
			}
			String taskInfo = Messages.getCreationDcpMessage("LBL_MOT_A") + " " + task.getStartTime();
			// Genere la liste des jours
			String tousDays = "1234567";
			// Days are digits 1 to 7; only the exact string "1234567" counts as every day, any
			// other order or subset is listed day by day.
			String days = task.getDescription();
			if (tousDays.equals(days)) {
				taskInfo += " " + Messages.getCreationDcpMessage("LBL_TOUS_LES_JOURS");
			}
			else {
				// Reference date: a Monday, shifted to get each day name
				Calendar calendar = Calendar.getInstance();
				calendar.set( 2013 , 02 , 18 , 00 , 00 ) ;
				//Decodage des jours
				char tabDays[] = days.toCharArray();	
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE");
				for (int i = 0; i < tabDays.length; i++) {
					// Decale la date en fonction du jour a ajouter
					int addDays = Integer.parseInt(String.valueOf(tabDays[i]))  - 1;
					calendar.add( Calendar.DATE, addDays);
					taskInfo = TextUtils.join(", " , taskInfo , simpleDateFormat.format( calendar.getTime() ) );
					calendar.add( Calendar.DATE , -addDays);	
				}			
			}
			return taskInfo;
		}

		// Room number column
		if (columnIndex == 4) {
			// Only the label is read for the room number; any column other than 0, 1, 2 and 4
			// falls through to the progress value.
			TaskModel task = items.get(rowIndex);
			if (task.getLabel() == null) {
				return "";
			}
			else {
				return findPlayerName(task.getLabel());
			}
		}

		// Progress column
		return this.progress.get(rowIndex);
		
	}
	
	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex) { 
		// Only the selection checkbox is stored; other columns ignore edits.
		if (columnIndex == 0) {
			this.selected.set(rowIndex, (Boolean)value);
		}
	}
	
	@Override
	public final String getColumnName(int columnIndex) {
		return columnNames.get(columnIndex);
	}
	
	@Override
	public final Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return Boolean.class;
		}
		if (columnIndex == 3) {
			return Long.class;
		}
		return String.class;
	}
	
	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 0) return true;
		return false;
	}
	
	public final TaskModel getItem(int rowIndex) {
		return items.get(rowIndex);
	}

	/**
	 * The lists are emptied, then initLists appends one entry per item to each.
	 */
	public final void reset() {
		this.selected.clear();
		this.progress.clear();
		this.runningTasks.clear();
		initLists();
		fireTableDataChanged();
	}	
	
	public final ArrayList<TaskModel> getSelectedItems() {
		ArrayList<TaskModel> tasksToLaunch = new ArrayList<TaskModel>();
		for (int j = 0; j < items.size(); j++) {
			// Relies on selected matching items index for index.
			if (this.selected.get(j)) {
				tasksToLaunch.add(items.get(j));
			}
		}
		return tasksToLaunch;
	}
	
	public final void clearSelection() {
		this.selected.clear();
		for (@SuppressWarnings("unused") TaskModel task : items) {
			this.selected.add(false);
		}
	}
	
	public final void startTask(TaskModel task, TaskExecutor taskExecutor) {
		if (taskExecutor.isOffsetting()) return;
		int i = -1;
		for (int j = 0; j < items.size(); j++) {
			// Rows are matched by identity, so an equal but distinct TaskModel is not found and
			// the call does nothing.
			if (items.get(j) == task) {
				i = j;
				break;
			}
		}
		if (i == -1) return;
		if (this.runningTasks.get(i) != null) return;
		this.runningTasks.set(i, taskExecutor);
		fireTableCellUpdated(i, 3);
		ProgressPoller poller = new ProgressPoller(this, taskExecutor, i);
		Thread t = new Thread(poller);
		t.start();
	}
	
	public final ArrayList<TaskModel> getItems() {
		// Returns the model's own list; after changing it, reset must be called to realign the
		// parallel lists.
		return items;
	}

}
