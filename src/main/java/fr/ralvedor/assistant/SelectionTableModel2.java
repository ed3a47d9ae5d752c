/*
 * Table model for a two-column selection table: column 0 is an editable checkbox flag, and column
 * 1 holds the ProgramEntry itself. rows and selected are parallel lists read by the same index,
 * and getValueAt reads the flag for every column, so each row needs a flag at its position.
 * selectAll and deselectAll rewrite every flag and then notify the table.
 */
package fr.ralvedor.assistant;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.modele.ProgramEntry;
import fr.ralvedor.tms.util.Messages;

public final class SelectionTableModel2 extends AbstractTableModel{
	/**
	 * Column headers are resolved once, when the class loads.
	 */
	public final static String selectionColumnName = Messages.getAssistantMessage("COLONNE_SELECTION");
	public final static String titleColumnName = Messages.getCamerasIpMessage("COLONNE_TITRE");
	private static ArrayList<String> columnNames;
	ArrayList<ProgramEntry> rows = new ArrayList<ProgramEntry>();
	ArrayList<Boolean> selected = new ArrayList<Boolean>();

	static {
		columnNames = new ArrayList<String>();
		columnNames.add(selectionColumnName);
		columnNames.add(titleColumnName);
	}
	
	@Override
	public final int getRowCount() {
		return rows.size();
	}

	@Override
	public final int getColumnCount() {
		return columnNames.size();
	}

	@Override
	public final Object getValueAt(int row, int column) {
		ProgramEntry rowObject = rows.get(row);
		boolean selectObject = selected.get(row).booleanValue();
		if (column == 1){
			return rowObject;
		}
		if (column == 0){
			return selectObject;
		}
		return null;
	}
	
	 /**
	  * The incoming value is ignored: an edit of column 0 flips the stored flag, so each checkbox
	  * click toggles it.
	  */
	 public final void setValueAt(Object value, int row, int column){
		if (column == 0){
			// toggles the selection of the row
			if (selected.get(row).booleanValue()){
				selected.set(row, Boolean.FALSE);
			}else{
				selected.set(row, Boolean.TRUE);
			}
		}
	}
	
	public final String getColumnName(int column){
		return columnNames.get(column);
	}
	
	public final Class<?> getColumnClass(int column) {
		if (column == 1){
			return String.class;
		}
		return Boolean.class;
	}
	
	public final boolean isCellEditable(int row, int column){
		if (column == 0){
			// checkbox is editable
			return true;
		}
		return false;	
	}
	
	public final boolean isSelected(int row){
		return selected.get(row).booleanValue();
	}
	
	public final ProgramEntry getRow(int row){
		return rows.get(row);
	}
	
	public final void selectAll() {
		for (int i = 0 ; i < selected.size() ; ++i){
			selected.set(i, Boolean.TRUE);
		}
		this.fireTableDataChanged();
	}
	
	public final void deselectAll() {
		for (int i = 0 ; i < selected.size() ; ++i){
			selected.set(i, Boolean.FALSE);
		}
		this.fireTableDataChanged();
	}
	

}
