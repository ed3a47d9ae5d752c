/*
 * Defines the 22 columns of the content table, builds a ContentTableModel2 over row vectors
 * supplied by the caller, and offers helpers that read the status byte in column 1.
 * hideInternalColumns strips every column except content, duration and selection from a JXTable
 * view. The order of names in createTableModel fixes each column's index. ContentTableModel2 types
 * and edits cells by those indexes, so the two must change together.
 */
package fr.ralvedor.inventory;

import fr.ralvedor.tms.util.Messages;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;

public final class ContentTableFactory {
  public static final String columnContent = Messages.getUserManagementMessage("COLONNE_CONTENU");
  
  public static final String columnDuration = Messages.getUserManagementMessage("COLONNE_DUREE");
  
  public static final String columnStart = Messages.getUserManagementMessage("COLONNE_DEBUT");
  
  public static final String columnSelection = Messages.getDeletionToolMessage("LBL_SELECTION");
  
  private static String columnCinema = Messages.getVersionLiteMessage("LBL_CINEMA");
  
  /**
   * Each row vector must hold its values in this order, so index 1 is the Byte status, 15 the
   * selection Boolean and 21 the cinema label. Adding or moving a name here shifts every later
   * index.
   */
  public final DefaultTableModel createTableModel(Vector<Vector> rows) {
    Vector columnNames = new Vector();
    columnNames.add(columnContent);
    columnNames.add("Type");
    columnNames.add(columnDuration);
    columnNames.add("Identifiant");
    columnNames.add("Editrate");
    columnNames.add("Dossier");
    columnNames.add("KDM");
    columnNames.add("Encrypte");
    columnNames.add("autonome");
    columnNames.add("dependance");
    columnNames.add("TAILLE");
    // This lower-case dossier is a different identifier from Dossier at index 5, because JTable
    // matches column identifiers with equals.
    columnNames.add("dossier");
    columnNames.add("DATE_PREMIER_LOG");
    columnNames.add("DATE_DERNIER_LOG");
    columnNames.add("3D");
    columnNames.add(columnSelection);
    columnNames.add("NOTE");
    columnNames.add("ARCHIVE");
    columnNames.add("TOOLTIP");
    columnNames.add("DATE_FIN_KDM");
    columnNames.add("CONTENU_INCONNU_KDM");
    columnNames.add(columnCinema);
    return new ContentTableModel2(this, rows, columnNames);
  }
  
  public static boolean hasNonNegativeStatus(AbstractTableModel model, int row) {
    // A null status, or a row the model cannot serve, unboxes null and throws
    // NullPointerException.
    Byte status = (Byte)model.getValueAt(row, 1);
    return (status.byteValue() >= 0);
  }
  
  public static boolean isSelectable(AbstractTableModel model, int row, boolean centralModel) {
    Byte status = (Byte)model.getValueAt(row, 1);
    // Status -5 is selectable for any model, and -6 only when centralModel is true. For example,
    // -6 gives false for a local model and true for the central one.
    return (status.byteValue() == -5 || (centralModel && status.byteValue() == -6));
  }
  
  /**
   * Removes columns from the view only, so the model keeps all 22 and its indexes stay valid.
   * JTable.getColumn throws IllegalArgumentException for an unknown identifier, so a second call
   * on the same table fails at the first removal.
   */
  public static void hideInternalColumns(JXTable table) {
    table.removeColumn(table.getColumn("Type"));
    table.removeColumn(table.getColumn("Identifiant"));
    table.removeColumn(table.getColumn("Editrate"));
    table.removeColumn(table.getColumn("Dossier"));
    table.removeColumn(table.getColumn("KDM"));
    table.removeColumn(table.getColumn("Encrypte"));
    table.removeColumn(table.getColumn("autonome"));
    table.removeColumn(table.getColumn("dependance"));
    table.removeColumn(table.getColumn("TAILLE"));
    table.removeColumn(table.getColumn("dossier"));
    table.removeColumn(table.getColumn("DATE_PREMIER_LOG"));
    table.removeColumn(table.getColumn("DATE_DERNIER_LOG"));
    table.removeColumn(table.getColumn("3D"));
    table.removeColumn(table.getColumn("NOTE"));
    table.removeColumn(table.getColumn("ARCHIVE"));
    table.removeColumn(table.getColumn("TOOLTIP"));
    table.removeColumn(table.getColumn("DATE_FIN_KDM"));
    table.removeColumn(table.getColumn("CONTENU_INCONNU_KDM"));
    table.removeColumn(table.getColumn(columnCinema));
  }
}
