package fr.ralvedor.movies;

import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Movie table model.
 */
public final class MovieTableModel extends AbstractTableModel
{
    /**
     * The caller's list is held by reference, not copied. Later changes to it show in the table,
     * but no change events are fired.
     */
    private ArrayList <Movie> movies;

    /**
     * Object constructor.
     *
     * @param movies Movies
     */
    public MovieTableModel(ArrayList <Movie> movies)
    {
        this.movies = movies;
    }

    /**
     * Returns the number of rows.
     */
    @Override
    public final int getRowCount()
    {
        return movies.size();
    }

    /**
     * Returns the number of columns.
     */
    @Override
    public final int getColumnCount()
    {
        // Must match the cases handled in getValueAt and getColumnName (0 to 3).
        return 4;
    }

    /**
     * Returns the value at row and column.
     *
     * @param row Row index.
     * @param col Column index.
     */
    @Override
    public final Object getValueAt(int row, int col)
    {
        switch (col)
        {
        case 0: return movies.get(row).getId();
        case 1: return movies.get(row).getTitle();
        case 2: return movies.get(row).getDirector();
        case 3: return movies.get(row).getYear();
        }

        // Any column outside 0 to 3 yields null.
        return null;
    }

    /**
     * Returns the name of a column.
     *
     * @param col Column index.
     */
    @Override
    public final String getColumnName(int col)
    {
        switch (col)
        {
        case 0:
            // The id header is a fixed literal; the other headers come from Messages.
            return "IdFilm";

        case 1:
            return Messages.getCalibrationMessage("COLONNE_TITRE");

        case 2:
            return Messages.getCalibrationMessage("COLONNE_REALISATEUR");

        case 3:
            return Messages.getCalibrationMessage("COLONNE_ANNEE_PRODUCTION");
        }

        return null;
    }

    /**
     * Returns movie at index.
     *
     * @param index Object index.
     */
    public final Movie getMovie(int index)
    {
        // index is a position in the list; ArrayList throws IndexOutOfBoundsException outside 0 to
        // size-1.
        return movies.get(index);
    }
}
