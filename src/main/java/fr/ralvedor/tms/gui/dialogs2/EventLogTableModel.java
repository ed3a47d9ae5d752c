package fr.ralvedor.tms.gui.dialogs2;

import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.util.Messages;

/**
 * Le modèle de données de la table de visualisation des logs de TMS
 */
final class EventLogTableModel extends AbstractTableModel {

    /**
     * Le modèle de données
     */
    private Vector rows;

    /** Constructeur à partir du modèle de données. */
    EventLogTableModel(Vector rows) {
        super();
        // The vector is kept by reference, so later changes to it reach the table without a change
        // event.
        this.rows = rows;
    }

    /**
     * Renvoie le type de données de la colonne d'indice {@code columnIndex}
     *
     * @param columnIndex index de la colonne
     * @return le type de données de la colonne
     */
    @Override
    public final Class<?> getColumnClass(int columnIndex) {
        // gestion des dates
        if (columnIndex == 1 ||
        		columnIndex == 2) {
            // Cells here must hold Timestamp values, Boolean in column 6 and Double in 13, to
            // match the classes declared for them.
            return Timestamp.class;
        // gestion de la duree
        } else if (columnIndex == 13) {
            return Double.class;
        // gestion du film complet booleen
        } else if (columnIndex == 6) {
            return Boolean.class;
        } else {
            // Every other index, including those past 15, is declared String.
            return String.class;
        }
    }

    /**
     * Renvoie la chaine associée à la colonne passée en paramètre. Les valeurs
     * sont traduites si nécessaire.
     *
     * @param column l'index de la colonne
     * @return la chaine associée à la colonne
     */
    @Override
    public final String getColumnName(int column) {
        switch (column) {
            case 0:
                return Messages.getVersionLiteMessage("COLONNE_SALLE");
            case 1:
                return Messages.getVersionLiteMessage("COLONNE_DATE_DEBUT");
            case 2:
                return Messages.getVersionLiteMessage("COLONNE_DATE_FIN");
            case 3:
                return "EVENTID";
            case 4:
                return "TYPELOG";
            case 5:
                return "NOMFICHIER";
            case 6:
                return Messages.getVersionLiteMessage("COLONNE_COMPLET");
            case 7:
                return Messages.getVersionLiteMessage("COLONNE_FILM_SUIVANT");
            case 8:
                return Messages.getVersionLiteMessage("COLONNE_TITRE_CONTENU");
            case 9:
                return "IDENTIFIANTCPL";
            case 10:
                return "IDENTIFIANTDISTRIBUTEUR";
            case 11:
                return "IDENTIFIANTFILMSUIVANT";
            case 12:
                return Messages.getVersionLiteMessage("LBL_CINEMA");
            case 13:
                return Messages.getVersionLiteMessage("LBL_DUREE");
            case 14:
                return "SERIALNUMBER";
            case 15:
            	return "SERVERMODEL";
            default:
                // Indexes past 15 get an empty header.
                return "";
        }
    }

    /** Renvoie le nombre de lignes du modèle de données de la table */
    @Override
    public final int getRowCount() {
        return rows.size();
    }

    /** Renvoie le nombre de colonnes du modèle de données de la table */
    @Override
    public final int getColumnCount() {
        // The width is taken from the first row, and every row is read as having that width. An
        // empty model reports no columns.
        if (rows.size() > 0) {
            return ((Vector) rows.get(0)).size();
        }
        return 0;
    }

    /**
     * Renvoie l'objet associé à une cellule
     *
     * @param rowIndex index de la ligne (de la cellule)
     * @param columnIndex index de la colonne (de la cellule)
     * @return l'objet associé à la cellule
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        // There is no bounds check, so an index out of range throws from the Vector.
        return ((Vector) rows.get(rowIndex)).get(columnIndex);
    }
}
