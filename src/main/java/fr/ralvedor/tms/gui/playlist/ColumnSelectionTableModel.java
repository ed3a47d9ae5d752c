/*
 * Table model for picking values from a list of criteria. Column 0 shows a Boolean that is true
 * when the row's string is in the selected list, and column 1 shows the string itself. Only the
 * checkbox column is editable. Toggling it adds the string to selectedValues or removes it, and
 * getSelectedValues hands out that list directly.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public final class ColumnSelectionTableModel extends AbstractTableModel {

    public static final String SELECTION_COLUMN_TITLE = Messages.getAssistantMessage("COLONNE_SELECTION");
    public static final String TITLE_COLUMN_TITLE = Messages.getCamerasIpMessage("COLONNE_TITRE");

    private ArrayList<String> rows = new ArrayList<>();
    private ArrayList<String> selectedValues = new ArrayList<>();
    /**
     * Static, so every instance shares the same two column titles; the static block fills it once,
     * when the class loads.
     */
    private static Vector<String> columnNames = new Vector<>();

    static {
        // Static fields initialize in textual order, so both titles above are already set here;
        // moving this block above them would add nulls.
        columnNames.add(SELECTION_COLUMN_TITLE);
        columnNames.add(TITLE_COLUMN_TITLE);
    }

    public ColumnSelectionTableModel(final MainTMS tms, final ArrayList<String> criteres,
            final ArrayList<String> enCours) {
        // The caller's list is kept, not copied, so later changes to criteres change the rows
        // shown.
        this.rows = criteres;

        for (String s : enCours) {
            // Empty entries are dropped; a null entry would throw on isEmpty.
            if (!s.isEmpty()) {
                this.selectedValues.add(s);
            }
        }
    }

    @Override
    public final int getRowCount() {
        return this.rows.size();
    }

    @Override
    public final int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        String item = this.rows.get(rowIndex);

        if (columnIndex == 1) {
            return item;
        }
        if (columnIndex == 0) {
            // Membership is tested with String equals: row "Stereo" shows as checked when
            // selectedValues contains "Stereo".
            return this.selectedValues.contains(item);
        }

        return "X";
    }

    @Override
    public final String getColumnName(final int index) {
        return columnNames.get(index);
    }

    @Override
    public final Class<?> getColumnClass(final int index) {
        if (index == 0) {
            return Boolean.class;
        }
        return String.class;
    }

    @Override
    public final void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
        if ((columnIndex == 0) && ((value instanceof Boolean))) {
            String item = this.rows.get(rowIndex);

            if (((Boolean) value).booleanValue()) {
                // Checking first keeps each value in the list at most once, even if true is set
                // twice.
                if (!this.selectedValues.contains(item)) {
                    this.selectedValues.add(item);
                }
                return;
            }
            // Removes one occurrence; a value not in the list is left as it is.
            this.selectedValues.remove(item);
        }
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        if (columnIndex == 0) {
            return true;
        }
        return false;
    }

    public final ArrayList<String> getSelectedValues() {
        return this.selectedValues;
    }
}
