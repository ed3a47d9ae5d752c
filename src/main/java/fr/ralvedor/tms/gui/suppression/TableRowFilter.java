package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.serveurs.BinaryValue;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.LabelValue;

import java.util.ArrayList;

import javax.swing.RowFilter;

/**
 * Cette classe contrôle le filtrage de chaque ligne dans le tableau d'inventaire en fonction des
 * différents champs de filtres et fonctions de recherche.
 */
final class TableRowFilter extends RowFilter<Object, Object> {

    private SuppressionPanel panel;
    private ArrayList typeFilter;

    TableRowFilter(SuppressionPanel panel, ArrayList typeFilter) {
        super();
        this.panel = panel;
        this.typeFilter = typeFilter;
    }

    /**
     * Columns read: 0 name, 1 type, 2 linked type for type -3 rows, 3 server, key or host, 16
     * notes, 17 base flag.
     */
    @Override
    public boolean include(RowFilter.Entry<? extends Object, ? extends Object> entry) {
        boolean result = true;
        // Column 1 must hold a non-null Byte, or unboxing throws.
        byte rowType = (Byte) entry.getValue(1);
        if (typeFilter != null && !typeFilter.isEmpty()) {
            // Type -3 rows are matched on the Long in column 2, cut to a byte.
            if (rowType == -3) {
                byte linkedType = ((Long) entry.getValue(2)).byteValue();
                result = typeFilter.contains((Byte) linkedType);
            } else {
                result = typeFilter.contains((Byte) rowType);
            }
        }

        if (!result) { // on ne va pas plus loin.
            return false;
        }

        // Base rows are shown only when the type filter contains 102. A null or empty filter hides
        // them.
        if (rowType != -3) {
            boolean base = (Boolean) entry.getValue(17);
            // Sans filtre de type, les versions de base sont exclues.
            if (typeFilter == null && base) {
                return false;
            }
            // Filtre sur les versions de base.
            if (typeFilter != null && typeFilter.contains((byte) 102)) {
                if (!base) {
                    return false;
                }
                // Filtre pour exclure les versions de base.
            } else if (typeFilter != null && !typeFilter.contains((byte) 102)) {
                if (base) {
                    return false;
                }
            }
        }

        // The class of column 3 decides which selection set applies. Any other class passes this
        // step.
        Object hash = entry.getValue(3);
        // Les lignes de type -3 sont exclues dès qu'une sélection est active.
        if (rowType == -3 && (!panel.selectedServers.isEmpty()
                || !panel.selectedKeys.isEmpty() || !panel.selectedHosts.isEmpty())) {
            return false;
        } else if (hash instanceof EncodedText) {
            // Le serveur est-il filtré ?
            if (panel.selectedServers.contains((EncodedText) hash)) {
                return false;
            }
        } else if (hash instanceof BinaryValue) {
            // La clé est-elle filtrée ?
            if (panel.selectedKeys.contains((BinaryValue) hash)) {
                return false;
            }
        } else if (hash instanceof LabelValue) {
            // L'hôte est-il filtré ?
            if (panel.selectedHosts.contains((LabelValue) hash)) {
                return false;
            }
        }

        // Nom/notes correspondant ?
        String value = (String) entry.getValue(0);
        // Type -3 rows have no notes, so they match on name alone.
        String notes = "";
        if (rowType != -3) {
            notes = (String) entry.getValue(16);
        }
        if (notes == null) {
            notes = "";
        }
        // Case-insensitive substring test on name or notes. An empty search field matches every
        // row.
        if (!value.toUpperCase().contains(panel.searchField.getText().toUpperCase())
                && !notes.toUpperCase().contains(panel.searchField.getText().toUpperCase())) {
            return false;
        }
        return result;
    }
}
