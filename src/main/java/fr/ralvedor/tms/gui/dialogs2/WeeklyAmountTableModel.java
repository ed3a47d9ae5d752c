package fr.ralvedor.tms.gui.dialogs2;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.util.Messages;

/**
 * Each row is a Vector of cells holding the week in column 0 and the amount in column 1. Edits
 * write straight into the caller's vectors.
 */
final class WeeklyAmountTableModel
  extends AbstractTableModel
{
	private Vector rows;

	WeeklyAmountTableModel(Vector items)
	{ rows = items; }

	//$$ Méthode override.
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		((Vector)rows.get(rowIndex)).set(columnIndex, aValue);
		// Repaints only the edited cell.
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	//$$ Méthode override. Fixe le type des cellules d'une colonne.
	public final Class<?> getColumnClass(int columnIndex)
	{
		switch (columnIndex) {
		case 0:
			return Integer.class;
		default:
			// Every column after 0 reports Double, so numeric editing and rendering apply.
			return Double.class;
		}
	}

	//$$ Méthode override. Fixe le titre des colonnes.
	public final String getColumnName(int column)
	{
		switch (column) {
		case 0:
			return Messages.getVersionLiteMessage("LBL_SEMAINE_X");
		case 1:
			return Messages.getVersionLiteMessage("LBL_MONTANT");
		default:
		}
		return "";
	}

	public final int getRowCount()
	{ return rows.size(); }

	/**
	 * Column count comes from the first row, so all rows must have the same length. An empty model
	 * has 0 columns.
	 */
	public final int getColumnCount()
	{ return rows.size() > 0 ? ((Vector)rows.get(0)).size(): 0; }

	public final Object getValueAt(int x, int y)
	{ return ((Vector)rows.get(x)).get(y); }

	//$$ Méthode override. Fixe la possibilité de modifier une cellule.
	public final boolean isCellEditable(int nRow, int nCol)
	{
		// Only the amount column can be edited.
		if (nCol == 1) return true;
		else return false;
	}
}
