package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.movies.Movie;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * .
 * Modèle de données d'une table contenant du média (DCP/CPL...).
 */
public final class MediaTableModel extends AbstractTableModel {

    /**
     * Nom colonne sélection.
     */
    public static final String COLUMN_SELECTION = Messages.getAssistantMessage("COLONNE_SELECTION");

    /**
     * Nom colonne titre.
     */
    public static final String COLUMN_TITLE = Messages.getCamerasIpMessage("COLONNE_TITRE");

    /**
     * Liste des noms de chaque colonne.
     */
    private static ArrayList<String> columnNames;

    static {
        columnNames = new ArrayList<String>();
        columnNames.add(COLUMN_SELECTION);
        columnNames.add(COLUMN_TITLE);
    }

    /**
     * Liste des items de la liste.
     */
    Vector<Movie> items = new Vector<Movie>();

    /**
     * Liste des items cochés de la liste.
     */
    Vector<Boolean> checked = new Vector<Boolean>();

    /**
     * Ctor.
     *
     * @param d Les items de la table
     */
    public MediaTableModel(final Vector<Movie> d) {
        super();
        if (d != null) {
            // The given vector is kept, not copied, so later changes to it show in the table. A
            // null argument leaves both lists empty.
            items = d;
            final Boolean[] tmp = new Boolean[items.size()];
            checked = new Vector<Boolean>(Arrays.asList(tmp));
            // new Boolean[n] holds nulls, which would fail unboxing in setValueAt and
            // getSelectedItems, so every entry starts as FALSE.
            Collections.fill(checked, Boolean.FALSE);
            fireTableDataChanged();
        }
    }

    /**
     * .
     * Fonction permettant de fournir le nombre de lignes de la table.
     * @return : int, le nombre de lignes
     */
    @Override
    public int getRowCount() {
        return items.size();
    }

    /**
     * .
     * Fonction permettant de fournir le nombre de colonnes de la table.
     * @return : int, le nombre de colonnes
     */
    @Override
    public int getColumnCount() {
        // Only two columns are shown. getValueAt still answers indexes 2 to 4, which the renderer
        // reads straight from the model.
        return columnNames.size();
    }

    /**
     * .
     * Permet de donner la valeur d'une cellule de la table.
     * @param rowIndex : int, indice indiquant la ligne où se trouve la cellule concernée
     * @param columnIndex : int, indice indiquant la colonne où se trouve la cellule concernée
     * @return : Object, objet représentant la valeur de la cellule
     */
    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {

        // Gives "title - year", plus " - director" when a director is set. For example, Heat from
        // 1995 with no director gives "Heat - 1995".
        if(columnIndex == 1) { // titre + realisateur

            final Movie m = items.get(rowIndex);
            String director = "";
            if(m.getDirector() != null && !m.getDirector().isEmpty()) {
                director = " - " + m.getDirector();
            }
            return m.getTitle() + " - " + m.getYear() + director;

        } else if(columnIndex == 2) { // source

            final Movie m = items.get(rowIndex);
            // The poster URL holds the source name, such as themoviedb or cinego, that the
            // renderer and getSelectedItems compare against.
            return m.getPosterUrl();

        } else if(columnIndex == 0) { // checkbox

            return checked.get(rowIndex);

        } else if(columnIndex == 4) { // camera

            final Movie m = items.get(rowIndex);
            return m.getIndex();

        } else if(columnIndex == 3) { // video

            final Movie m = items.get(rowIndex);
            return m.getNumberOfVideos();

        } else {
            // Any other index reads as "X".
            return "X";
        }
    }

    /**
     * .
     * Permet de changer la valeur d'une cellule de la table.
     * @param value : Object, objet servant pour définir la nouvelle valeur de la cellule
     * @param rowIndex : int, indice indiquant la ligne où se trouve la cellule concernée
     * @param columnIndex : int, indice indiquant la colonne où se trouve la cellule concernée
     */
    @Override
    public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
        if(columnIndex == 0) {
            // The passed value is ignored, and each call flips the box. The row must already have
            // an entry in checked.
            final Boolean b = checked.get(rowIndex).booleanValue();
            if(b) {
                checked.set(rowIndex, Boolean.FALSE);
            } else {
                checked.set(rowIndex, Boolean.TRUE);
            }
        }
        fireTableDataChanged();
    }

    /**
     * .
     * Donne le nom d'une des colonnes de la table.
     * @param columnIndex : int, indice indiquant la colonne à considérer
     * @return : String, le nom de la colonne
     */
    @Override
    public String getColumnName(final int columnIndex) {
        return columnNames.get(columnIndex);
    }

    /**
     * .
     * Donne la classe utilisée pour représenter les données appartenant aux cellules d'une colonne de la table.
     * @param columnIndex : int, indice indiquant la colonne à considérer
     * @return : Class, la classe représenté les données appartenant aux cellules de la colonne
     */
    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        if(columnIndex == 0) {
            return Boolean.class;
        } else if (columnIndex == 4 || columnIndex == 4) {
            return Integer.class;
        } else {
            return String.class;
        }
    }

    /**
     * .
     * Fournit la liste des items sélectionnés de la liste.
     *
     * @return : Vector, la liste des items sélectionnés de la liste
     * de type Vector<Movie>
     */
    public Vector<Movie> getSelectedItems() {

        int i = 0;

        final Vector<Movie> res = new Vector<Movie>();

        // Liste des films cochés
        for(final Boolean b : checked) {
            // checked and items are walked in step, so both must have the same size.
            if(b) {
                res.add(items.get(i));
            }
            i++;
        }

        // Regroupement des films par source, ceux de la source "cinego" en tête

        final HashMap<String, ArrayList<Movie>> logoMovie = new HashMap<String, ArrayList<Movie>>();    // Map source => films
        // Groups by poster URL, a null URL included. Each group keeps the order the movies were
        // checked in.
        for(final Movie title : res){

            if(logoMovie.containsKey(title.getPosterUrl())) {
                logoMovie.get(title.getPosterUrl()).add(title);
            } else {
                final ArrayList<Movie> l = new ArrayList<Movie>();
                l.add(title);
                logoMovie.put(title.getPosterUrl(), l);
            }
        }

        res.clear();
        // Only the cinego group is forced to the front. The other groups follow HashMap order,
        // which is not defined.
        for(final String s : logoMovie.keySet()) {
            if("cinego".equals(s) && logoMovie.get(s) != null) {
                res.addAll(0, logoMovie.get(s));
            } else if(logoMovie.get(s) != null) {
                res.addAll(logoMovie.get(s));
            }
        }

        return res;
    }

    /**
     * .
     * Fonction renvoyant un booléen indiquant si une cellule de la table est éditable ou pas.
     * @param rowIndex : int, indice indiquant la ligne où se trouve la cellule concernée
     * @param columnIndex : int, indice indiquant la colonne où se trouve la cellule concernée
     * @return boolean, true si la cellule est éditable, false s'il s'agit du contraire
     */
    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        if(columnIndex == 0) {
            return true;    // Checkbox
        }
        return false;
    }
}
