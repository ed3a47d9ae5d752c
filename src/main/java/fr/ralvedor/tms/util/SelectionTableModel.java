/*
 * Table model for a two-column checklist: column 0 is an editable Boolean checkbox and column 1
 * the item label. Rows are SelectableValue objects, re-sorted by their natural order after each
 * addItem. Selection state lives in the row objects themselves, which getSelectedItems,
 * clearSelection and selectItem read or change directly. Column names are loaded once from the
 * message bundles in a static block shared by every instance.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.modele.SelectableValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Modèle de données pour un tableau de sélection.
 */
public final class SelectionTableModel extends AbstractTableModel {
    public static final String selectionColumnName = Messages.getAssistantMessage("COLONNE_SELECTION");
    private static String titleColumnName = Messages.getCamerasIpMessage("COLONNE_TITRE");
    /**
     * Static and filled by the static block, so every instance shares the same two headers.
     */
    private static ArrayList<String> columnNames = new ArrayList<String>();

    private Vector<SelectableValue> rows = new Vector<SelectableValue>();

    static {
	columnNames.add(selectionColumnName);
	columnNames.add(titleColumnName);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return rows.size();
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return columnNames.size();
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
	final SelectableValue rowValue = rows.get(rowIndex);
	if (columnIndex == 1) {
	    return rowValue.getLabel();
	} else if (columnIndex == 0) {
	    return rowValue.isSelected();
	} else {
	    // Column indices other than 0 and 1 yield the placeholder "X".
	    return "X";
	}
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column) {
        return columnNames.get(column);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return Boolean.class;
        }
        return String.class;
    }

    /**
     * Ajoute un élément à la sélection.
     *
     * @param value l'élément.
     */
    public void addItem(SelectableValue value) {
	rows.add(value);
	// Sorting after each insertion keeps rows ordered by SelectableValue's compareTo, so row
	// indices can change when an item is added.
	Collections.sort(rows);
	fireTableDataChanged();
    }

    /**
     * Renvoie la liste des éléments sélectionnés.
     *
     * @return un vecteur d'éléments sélectionnés.
     */
    public Vector<SelectableValue> getSelectedItems() {
	final Vector<SelectableValue> selected = new Vector<SelectableValue>();
	for(SelectableValue row : rows) {
	    if (row.isSelected()) {
		selected.add(row);
	    }
	}
	return selected;
    }

    /**
     * Désélectionne tous les éléments.
     */
    public void clearSelection() {
	for(SelectableValue row : rows) {
	    row.setSelected(false);
	}
	fireTableDataChanged();
    }

    /**
     * Sélectionne un élément.
     *
     * @param value l'élément.
     */
    public void selectItem(SelectableValue value) {
	for(SelectableValue row : rows) {
	    // Matching is by label, so every row sharing that label is selected; value's label must
	    // not be null.
	    if (value.getLabel().equals(row.getLabel())) {
		row.setSelected(true);
	    }
	}
	fireTableDataChanged();
    }

    /*
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
	final SelectableValue rowValue = rows.get(rowIndex);
	// Rows whose value is null are read-only in every column.
	if (rowValue.getValue() == null) {
	    return false;
	}
	if (columnIndex == 0) {
	    return true;
	}
	return false;
    }

    /*
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt(final Object aValue, int rowIndex, int columnIndex) {
	// Only Boolean input for column 0 changes state; the row object is updated without firing a
	// table event.
	if (columnIndex == 0) {
	    if (aValue instanceof Boolean) {
		final SelectableValue rowValue = rows.get(rowIndex);
		rowValue.setSelected(((Boolean)aValue).booleanValue());
	    }
	}
    }
}
