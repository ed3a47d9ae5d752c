/*
 * Swing table model for a two-column list of media entries, content and duration. addRow appends
 * to the rows Vector and calls fireTableDataChanged, so the whole table refreshes after each
 * addition. StyledCellRenderer reads that same Vector directly through the package-private field,
 * so both must index it by model row. Column headers come from localized messages, loaded once in
 * the static block.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public final class ContentTableModel extends AbstractTableModel {
    /**
     * Package-private so the renderer can fetch the MediaInfo for a model row; as a Vector, each
     * single add or get is synchronized.
     */
    final Vector<MediaInfo> rows = new Vector<>();

    public static final String contentColumnKey =
            Messages.getUserManagementMessage("COLONNE_CONTENU");
    public static final String durationColumnKey =
            Messages.getUserManagementMessage("COLONNE_DUREE");
    public static final String startColumnKey =
            Messages.getUserManagementMessage("COLONNE_DEBUT");

    /**
     * Only the content and duration headers are added here, so getColumnCount returns 2 and
     * getColumnName accepts indexes 0 and 1.
     */
    private static ArrayList<String> columnNames;

    static {
        columnNames = new ArrayList<>();
        columnNames.add(contentColumnKey);
        columnNames.add(durationColumnKey);
    }

    @Override
    public final int getRowCount() {
        return rows.size();
    }

    @Override
    public final int getColumnCount() {
        return columnNames.size();
    }

    @Override
    public final Object getValueAt(int row, int col) {
        MediaInfo mediaInfo = rows.get(row);

        // Column 0 returns the MediaInfo itself rather than a String, and a renderer shows it
        // through toString, as StyledCellRenderer does.
        if (col == 0)
            return mediaInfo;
        else if (col == 1)
            return mediaInfo.getDuration();
        else
            return "X";
    }

    @Override
    public final String getColumnName(int col) {
        return columnNames.get(col);
    }

    @Override
    public final Class<?> getColumnClass(int col) {
        if (col == 0)
            return String.class;
        else if (col == 1)
            return Long.class;
        else
            return String.class;
    }

    public final void addRow(MediaInfo mediaInfo, boolean isMp3Audio) {
        rows.add(mediaInfo);
        this.fireTableDataChanged();
    }
}
