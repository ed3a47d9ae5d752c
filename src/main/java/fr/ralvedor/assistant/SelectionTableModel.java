package fr.ralvedor.assistant;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.util.Messages;

/**
 * Modèle de table utilisé pour la boite de sélection d'un contenu
 *
 */
public final class SelectionTableModel extends AbstractTableModel {

    /**
     * Headers come from three message bundles and are read once at class load.
     */
    private static String titleHeader = Messages.getCamerasIpMessage("COLONNE_TITRE");
    private static String durationHeader = Messages.getUserManagementMessage("COLONNE_DUREE");
    private static String selectionHeader = Messages.getAssistantMessage("COLONNE_SELECTION");
    private static ArrayList<String> columnNames = new ArrayList<String>();

    static {
        columnNames.add(titleHeader);
        columnNames.add(durationHeader);
        columnNames.add(selectionHeader);
    }

    /**
     * items and selected are parallel lists: the same index refers to the same row. addItem and
     * clear keep their sizes equal.
     */
    ArrayList<Composition2> items = new ArrayList<Composition2>();
    ArrayList<Boolean>      selected = new ArrayList<Boolean>();

    /**
     * Renvoie le nombre de lignes
     */
    @Override
    public int getRowCount() {
        return items.size();
    }

    /**
     * Renvoie le nombre de colonnes
     */
    @Override
    public int getColumnCount() {
        return columnNames.size();
    }

    /**
     * Renvoie la valeur à la place row,column
     */
    @Override
    public Object getValueAt(int row, int col) {
        Composition2 item = items.get(row);
        // Unboxing throws if a null flag was stored.
        boolean      isSelected = selected.get(row);

        // Column 1 is the timecode divided by the ratio, or by 24 when the ratio is 0, truncated
        // to an Integer. For example, 2400 at ratio 24 gives 100.
        if (col == 0)
            return item.getName();
        else if (col == 1)
            return item.getRatio() == 0 ? (int)(item.getTimecode()/24) : (int)(item.getTimecode()/item.getRatio());
        else if (col == 2)
            return isSelected;
        else
            return "X";
    }

    /**
     * Définit la valeur à la place row,column
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        // The passed value is ignored and the flag is flipped, so two calls in a row restore the
        // original state.
        if (col == 2) {
            boolean isSelected = selected.get(row);
            if (isSelected) {
                selected.set(row, false); // on déselectionne
            } else {
                selected.set(row, true);  // on selectionne
            }
        }
    }

    /**
     * Renvoie le nom d'une colonne
     */
    @Override
    public String getColumnName(int col) {
        return columnNames.get(col);
    }

    /**
     * Renvoie la classe d'un colonne
     */
    @Override
    public Class<?> getColumnClass(int col) {
        // Reporting Boolean for column 2 makes JTable use its check-box renderer and editor.
        if ((col == 0) || (col == 1))
            return String.class;
        else
            return Boolean.class;
    }

    /**
     * Ajoute un élement à la table
     * @param asset l'élement à ajouter
     * @param selected true si l'élément est sélectionné
     */
    public void addItem(Composition2 asset, boolean selected) {
        items.add(asset);
        this.selected.add(selected);
        // Each addition fires a full data-change event, so adding n items fires n events.
        fireTableDataChanged();
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        if (col == 2) return true;
        return false;
    }

    public void clear() {
        // Both lists are replaced together by new empty ones, which keeps them the same size.
        items       = new ArrayList<Composition2> ();
        selected    = new ArrayList<Boolean> ();
        fireTableDataChanged();
    }
}
