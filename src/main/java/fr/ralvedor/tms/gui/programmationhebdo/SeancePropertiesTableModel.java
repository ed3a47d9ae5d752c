/*
 * Table model built on two parallel lists: a label per row in column 0 and an editable selection
 * flag in column 1. addSeance appends to both lists together so their indexes stay aligned, then
 * fires a full data change.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.modele.DisplayProperty;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public final class SeancePropertiesTableModel extends AbstractTableModel
{
	private static String proprietesLabel = Messages.getInventoryMessage("LBL_PROPRIETES_SEANCES");
	private static String selectionColumnLabel = Messages.getAssistantMessage("COLONNE_SELECTION");

	private static ArrayList<String> columnNames;

	static
	{
		columnNames = new ArrayList<String>();
		columnNames.add(proprietesLabel);
		columnNames.add(selectionColumnLabel);
	}
   
	ArrayList<DisplayProperty> seances = new ArrayList<DisplayProperty>();
	ArrayList<Boolean> selections = new ArrayList<Boolean>();

	public final int getRowCount()
	{
		return this.seances.size();
	}

	public final int getColumnCount()
	{
		return this.columnNames.size();
	}

	public final Object getValueAt(int rowindex, int columnindex)
	{
		DisplayProperty info      = this.seances.get(rowindex);
		boolean         selection = this.selections.get(rowindex).booleanValue();

		if (columnindex == 0) return info.getLabel();
		else if (columnindex == 1) return Boolean.valueOf(selection);
		else return "X";
	}
   
	public final void setValueAt(Object value, int rowindex, int columnindex)
	{
		// The passed value is ignored: an edit in column 1 just flips the stored flag, true to
		// false or false to true. Other columns are left untouched, and no change event is fired
		// here.
		if (columnindex == 1)
		{
			if (this.selections.get(rowindex)) this.selections.set(rowindex, Boolean.valueOf(false));
			else this.selections.set(rowindex, Boolean.valueOf(true));
		}
	}

	public final String getColumnName(int columnindex)
	{
		return this.columnNames.get(columnindex);
	}
	
	public final Class<?> getColumnClass(int columnindex)
	{
		// Reporting Boolean for column 1 lets a JTable render that column as check boxes.
		if (columnindex == 0) return String.class;
		else return Boolean.class;
	}

	public final void addSeance(DisplayProperty seance, boolean selection)
	{
		this.seances.add(seance);
		this.selections.add(Boolean.valueOf(selection));
		fireTableDataChanged();
	}

	public final boolean isCellEditable(int rowindex, int columnindex)
	{
		if (columnindex == 1) return true;
		else return false;
	}
}
