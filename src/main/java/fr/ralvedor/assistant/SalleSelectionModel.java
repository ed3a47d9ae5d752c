/*
 * Table model of two columns listing Salle rows with a check box each, which starts checked when
 * the row's getName2() is among the given ids. rows and rowSelected are parallel lists kept in
 * step by addRows, and editing a cell in column 1 flips its flag.
 */
package fr.ralvedor.assistant;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public final class SalleSelectionModel extends AbstractTableModel {
   private static String salleColumnName = Messages.getMessage("LBL_SALLE");
   private static String selectionColumnName = Messages.getAssistantMessage("COLONNE_SELECTION");
	private static ArrayList<String> columnNames;
	ArrayList<Salle> rows;
	ArrayList<Boolean> rowSelected;

	static {
		columnNames = new ArrayList<>();
      columnNames.add(salleColumnName);
      columnNames.add(selectionColumnName);
	}

	public SalleSelectionModel() {
      rows = new ArrayList<>();
		rowSelected = new ArrayList<>();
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
	public final Object getValueAt(int rowIndex, int columnIndex) {
		Salle salle = rows.get(rowIndex);
		boolean selected = rowSelected.get(rowIndex).booleanValue();
		if (columnIndex == 0) {
			return salle.getLabel();
		} else if (columnIndex == 1) {
			return Boolean.valueOf(selected);
		}

		return "X";
	}

	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex) {
      // The passed value is ignored: each edit toggles the stored flag, so true becomes false and
      // false becomes true.
      if (columnIndex == 1) {
			if (rowSelected.get(rowIndex).booleanValue()) {
            rowSelected.set(rowIndex, Boolean.FALSE);
			} else {
            rowSelected.set(rowIndex, Boolean.TRUE);
			}
		}
	}

	@Override
	public final String getColumnName(int column) {
		return columnNames.get(column);
	}

	@Override
	public final Class<?> getColumnClass(int column) {
      // Boolean in column 1 lets JTable draw it as a check box.
      return column == 0 ? String.class : Boolean.class;
	}

	public final void addRows(ArrayList<Salle> salles, ArrayList<String> selectedIds) {
		for (Salle salle : salles) {
			boolean selected = false;
			if (selectedIds.contains(salle.getName2())) {
				selected = true;
			}
         rows.add(salle);
			rowSelected.add(Boolean.valueOf(selected));
		}
      fireTableDataChanged();
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
      return columnIndex != 1 ? false : true;
	}
}
