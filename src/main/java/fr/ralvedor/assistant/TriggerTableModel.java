/*
 * Table model over a vector of trigger/substitution pairs. Column 0 shows the trigger's text, and
 * column 1 returns the substitution Assignment itself for a renderer or editor to match against
 * its options. setRows swaps in the caller's vector, setSubstitution changes one row's second
 * element, and getSubstitutionPairs gathers the rows that have a substitution into a map keyed by
 * trigger. setValueAt does nothing, so cell edits change data only through setSubstitution.
 */
package fr.ralvedor.assistant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.modele.ServerHandlePair;
import fr.ralvedor.tms.serveurs.Assignment;
import fr.ralvedor.tms.util.Messages;

/**
 * Le modèle de données pour la table des triggers et de leurs substitutions.
 *
 */
public final class TriggerTableModel extends AbstractTableModel {

    /**
     * The headers are read once, when the class loads, so they keep the language that was active
     * then.
     */
    private static String titleHeader = Messages.getUserManagementMessage("LIGNE_TITRE_TRIGGER");
    private static String substitutionHeader = Messages.getAssistantMessage("TITRE_TRIGGER_SUBSTITION");

    private static final ArrayList<String> columnNames = new ArrayList<String>();
    static {
        columnNames.add(titleHeader);
        columnNames.add(substitutionHeader);
    }

    /**
     * Starts empty, so the table shows no rows until setRows is called.
     */
    private Vector<ServerHandlePair> rows = new Vector<ServerHandlePair>();

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public Object getValueAt(int row, int column) {
        Assignment trigger;
        // Column 0 reads the pair's first element and every other column its second; a null
        // element shows as an empty string in any column.
        if (column == 0) {
            trigger = rows.get(row).getFirst();
        } else {
            trigger = rows.get(row).getSecond();
        }

        if (trigger == null) {
            return "";
        }

        if (column == 0) {
            // A trigger whose value is null also shows as an empty string.
            return trigger.getValue() == null ? "" : trigger.getValue().getText();
        } else if (column == 1) {
            return trigger;
        } else {
            return "X";
        }
    }

    @Override
    public String getColumnName(int col) {
        return columnNames.get(col);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    /**
     * Left empty on purpose, so editor commits are dropped here, and setSubstitution is the only
     * write path.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Both columns are editable, so the table opens an editor on either.
        if (columnIndex == 0 || columnIndex == 1)
            return true;
        return false;
    }

    public void setRows(Vector<ServerHandlePair> rows) {
        // Keeps the caller's vector by reference; changes made to it later reach the view only
        // after another change event.
        this.rows = rows;
        fireTableDataChanged();
    }

    public void setSubstitution(Object value, int row) {
        // A row outside the vector throws ArrayIndexOutOfBoundsException.
        ServerHandlePair pair = rows.get(row);
        Assignment subst = pair.getSecond();
        // Writes only when the row has no substitution yet or the new one differs by equals; a
        // null value replaces an existing one, because equals(null) is false. No change event is
        // fired here. A value that is not an Assignment throws ClassCastException.
        if (subst == null || !subst.equals((Assignment)value))
            pair.setSecond((Assignment)value);
    }

    /**
     * Renvoie les paires formées entre les triggers et leurs substitutions positionnées
     * @return la table associant chaque trigger à sa substitution
     */
    public HashMap<Assignment,Assignment> getSubstitutionPairs() {
        HashMap<Assignment,Assignment> list = new HashMap<Assignment,Assignment>();
        for (ServerHandlePair pair : rows) {
            // Rows without a substitution are skipped; if two rows have equal triggers, the later
            // row's substitution wins, because put overwrites.
            if (pair.getSecond() != null) {
                list.put(pair.getFirst(), pair.getSecond());
            }
        }
        return list;
    }
}
