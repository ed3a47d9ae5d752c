/*
 * Shows a list of KdmEntry objects in a Swing table as nine read-only columns. The header texts
 * are looked up once, when the class loads. getValueAt, getColumnClass and getColumnName all use
 * the same column index order, so moving a column means changing all three together. The room
 * column's text depends on whether the application runs in multi-cinema mode.
 */
package fr.ralvedor.tms.gui.kdm;

import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the KDM list. Column indices follow the order of columnNames.
 */
public final class KdmTableModel extends AbstractTableModel
{
    private static String contentNameColumn;
    public static final String startDateColumn = Messages.getPlaylistsManagerMessage("COLONNE_DATE_DEBUT");
    public static final String endDateColumn = Messages.getPlaylistsManagerMessage("COLONNE_DATE_FIN");
    public static final String roomColumn = Messages.getPlaylistsManagerMessage("COLONNE_SALLE");
    public static final String contentPresentColumn = Messages.getPlaylistsManagerMessage("COLONNE_CONTENU_PRESENT");
    public static final String kdmInstalledColumn = Messages.getPlaylistsManagerMessage("COLONNE_KDM_INSTALLEE");
    public static final String cinemaLabel = Messages.getMessage("LBL_CINEMA");
    private static String unknownRoomLabel;
    private MainTMS mainApp;
    /**
     * Filled once in the static block, and its size sets the column count to nine. Index 0 has an
     * empty header, and index 6 has the literal text "LIGNE_KDM".
     */
    static final ArrayList<String> columnNames;
    private ArrayList<KdmEntry> rows;
    
    public KdmTableModel(final MainTMS application, final ArrayList<KdmEntry> data) {
        this.rows = new ArrayList<>();
        this.mainApp = application;
        // Rows are the caller's list itself, not a copy.
        this.rows = data;
    }
    
    /**
     * Reads the size of the caller's list on every call, so the row count follows that list. A
     * null list makes this throw.
     */
    public final int getRowCount() {
        return this.rows.size();
    }
    
    public final int getColumnCount() {
        return KdmTableModel.columnNames.size();
    }
    
    public final Object getValueAt(final int row, final int col) {
        final KdmEntry entry = this.rows.get(row);
        if (col == 0) {
            return entry.getStatus();
        }
        if (col == 1) {
            return entry.getCplName();
        }
        if (col == 2) {
            return entry.getValidFrom();
        }
        if (col == 3) {
            return entry.getExpiration();
        }
        if (col == 4) {
            // In single-cinema mode, a key with no room shows "S/N : " plus its issuer;
            // RoomRowFilter relies on this prefix. In multi-cinema mode the alias is shown, or the
            // unknown-room label when the alias is empty.
            if (entry.getOrigin() == null && !this.mainApp.isCentralModel()) {
                return "S/N : " + entry.getIssuer();
            }
            if (this.mainApp.isCentralModel()) {
                if (entry.getAlias() == null || entry.getAlias().isEmpty()) {
                    return KdmTableModel.unknownRoomLabel;
                }
                return entry.getAlias();
            }
            else {
                return entry.getOrigin().getDisplayName();
            }
        }
        else if (col == 5) {
            // Column 5, headed by contentPresentColumn, shows isReady. Column 7, headed by
            // kdmInstalledColumn, shows isPresent.
            return entry.isReady();
        }
        if (col == 7) {
            return entry.isPresent();
        }
        // Column 6 returns the whole entry, matching its KdmEntry column class.
        if (col == 6) {
            return entry;
        }
        // In multi-cinema mode, RoomRowFilter casts this column to String and calls startsWith on
        // it. An empty string for a missing certificate passes that call, where null would throw.
        if (col == 8) {
            if (entry.getCertificate() == null) {
                return "";
            }
            return entry.getCertificate().getName();
        }
        else {
            // Any index outside 0 to 8 gives "X". getColumnCount reports nine columns, so the
            // table never asks for one.
            return "X";
        }
    }
    
    public final String getColumnName(final int col) {
        return KdmTableModel.columnNames.get(col);
    }
    
    /**
     * Date for columns 2 and 3 and Boolean for columns 5 and 7 let the table choose its default
     * renderers for those types. Every index not listed here, including 1, 4 and 8, is reported as
     * String.
     */
    public final Class<?> getColumnClass(final int col) {
        if (col == 0) {
            return Integer.class;
        }
        if (col == 5 || col == 7) {
            return Boolean.class;
        }
        if (col == 2 || col == 3) {
            return Date.class;
        }
        if (col == 6) {
            return KdmEntry.class;
        }
        return String.class;
    }
    
    /**
     * Every cell is read-only, and the model adds no setValueAt.
     */
    public final boolean isCellEditable(final int row, final int col) {
        return false;
    }
    
    static {
        KdmTableModel.contentNameColumn = Messages.getPlaylistsManagerMessage("COLONNE_NOM_CONTENU");
        KdmTableModel.unknownRoomLabel = Messages.getMessage("LBL_SALLE_INCONNUE");
        (columnNames = new ArrayList<>()).add("");
        KdmTableModel.columnNames.add(KdmTableModel.contentNameColumn);
        KdmTableModel.columnNames.add(KdmTableModel.startDateColumn);
        KdmTableModel.columnNames.add(KdmTableModel.endDateColumn);
        KdmTableModel.columnNames.add(KdmTableModel.roomColumn);
        KdmTableModel.columnNames.add(KdmTableModel.contentPresentColumn);
        KdmTableModel.columnNames.add("LIGNE_KDM");
        KdmTableModel.columnNames.add(KdmTableModel.kdmInstalledColumn);
        KdmTableModel.columnNames.add(KdmTableModel.cinemaLabel);
    }
}
