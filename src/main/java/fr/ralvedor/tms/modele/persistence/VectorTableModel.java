package fr.ralvedor.tms.modele.persistence;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Implementation personnalisé de la classe TableModel
 *
 */
final class VectorTableModel
extends AbstractTableModel
{
	private String column1Name;
	private String column2Name;
	private String column3Name;
	private String column4Name;
	private Vector rows;


	/**
	 * Constructeur
	 *
	 * @param rows   données du tableau
	 * @param column1Name   nom de la première colonne particulière
	 * @param column2Name   nom de la deuxième colonne particulière
	 * @param column3Name   nom de la troisième colonne particulière
	 * @param column4Name   nom de la quatrième colonne particulière
	 */
	VectorTableModel (final Vector rows, final String column1Name, final String column2Name, final String column3Name, final String column4Name)
	{
		super();
		// The vector is kept by reference, so changes made outside fire no table event.
		this.rows = rows;
		this.column1Name = column1Name;
		this.column2Name = column2Name;
		this.column3Name = column3Name;
		this.column4Name = column4Name;
	}


	// Implémentation de AbstractTableModel

	public final int getColumnCount ()
	{
		// colonnes
		if (rows.size () > 0)
			return ((Vector)rows.get (0)).size ();
		// The width is taken from the first row, so every row needs that many cells; with no rows
		// there are no columns.
		return 0;
	}


	public final int getRowCount ()
	{
		// lignes
		return rows.size ();
	}


	public final Object getValueAt (final int row, final int column)
	{
		// A row shorter than getColumnCount throws an index exception here.
		return ((Vector)rows.get (row)).get (column);
	}


	public final void setValueAt (final Object value, final int row, final int column)
	{
		((Vector)rows.get (row)).set (column, value);
		// isCellEditable is not overridden and stays false, so only code calls this, not the table
		// editor.
		fireTableCellUpdated (row, column);
	}


	public final Class<?> getColumnClass (final int column)
	{
		// les colonnes renvoient des données texte, sauf celle d'index 3 qui renvoie une information booléenne
		if (column == 3)
			return Boolean.class;
		// Column 3 must hold Boolean values, which the table shows as check boxes.
		return String.class;
	}


	public final String getColumnName (final int column)
	{
		// nom des colonnes
		switch (column)
		{
			// Column 0 is named "id"; custom names begin at column 1, so column3Name labels index
			// 3.
			case 0 :
				// colonne technique
				return "id";
				
			case 1 :
				// première colonne particulière
				return column1Name;
				
			case 2 :
				// deuxième colonne particulière
				return column2Name;
				
			case 3 :
				// troisième colonne particulière
				return column3Name;
				
			case 4 :
				// quatrième colonne particulière
				return column4Name;
				
			default :
				// pour ne pas renvoyer un nul
				return "";
		}
	}

}
