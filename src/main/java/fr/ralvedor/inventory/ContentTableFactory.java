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
   * The column order fixes the indexes that ContentTableModel2 relies on: 1 is the Byte status, 15
   * is the selection and 21 is the cinema. Inserting or reordering a column breaks getColumnClass,
   * setValueAt and the status checks.
   */
  public final DefaultTableModel createTableModel(Vector<Vector> paramVector) {
    Vector vector = new Vector();
    vector.add(columnContent);
    vector.add("Type");
    vector.add(columnDuration);
    vector.add("Identifiant");
    vector.add("Editrate");
    // "Dossier" here and "dossier" at index 11 differ only in case, and hideInternalColumns looks
    // up each one separately.
    vector.add("Dossier");
    vector.add("KDM");
    vector.add("Encrypte");
    vector.add("autonome");
    vector.add("dependance");
    vector.add("TAILLE");
    vector.add("dossier");
    vector.add("DATE_PREMIER_LOG");
    vector.add("DATE_DERNIER_LOG");
    vector.add("3D");
    vector.add(columnSelection);
    vector.add("NOTE");
    vector.add("ARCHIVE");
    vector.add("TOOLTIP");
    vector.add("DATE_FIN_KDM");
    vector.add("CONTENU_INCONNU_KDM");
    vector.add(columnCinema);
    return new ContentTableModel2(this, paramVector, vector);
  }
  
  /**
   * A missing row makes getValueAt return null, and unboxing that throws NullPointerException.
   */
  public static boolean hasNonNegativeStatus(AbstractTableModel paramAbstractTableModel, int paramInt) {
    Byte byte_ = (Byte)paramAbstractTableModel.getValueAt(paramInt, 1);
    return (byte_.byteValue() >= 0);
  }
  
  public static boolean isSelectable(AbstractTableModel paramAbstractTableModel, int paramInt, boolean paramBoolean) {
    Byte byte_ = (Byte)paramAbstractTableModel.getValueAt(paramInt, 1);
    // Status -5 is always selectable, and -6 only when the flag is set.
    return (byte_.byteValue() == -5 || (paramBoolean && byte_.byteValue() == -6));
  }
  
  /**
   * This removes columns from the view only, so model indexes stay unchanged. Each name must match
   * its header in createTableModel exactly. Only content, duration and selection stay visible.
   */
  public static void hideInternalColumns(JXTable paramJXTable) {
    paramJXTable.removeColumn(paramJXTable.getColumn("Type"));
    paramJXTable.removeColumn(paramJXTable.getColumn("Identifiant"));
    paramJXTable.removeColumn(paramJXTable.getColumn("Editrate"));
    paramJXTable.removeColumn(paramJXTable.getColumn("Dossier"));
    paramJXTable.removeColumn(paramJXTable.getColumn("KDM"));
    paramJXTable.removeColumn(paramJXTable.getColumn("Encrypte"));
    paramJXTable.removeColumn(paramJXTable.getColumn("autonome"));
    paramJXTable.removeColumn(paramJXTable.getColumn("dependance"));
    paramJXTable.removeColumn(paramJXTable.getColumn("TAILLE"));
    paramJXTable.removeColumn(paramJXTable.getColumn("dossier"));
    paramJXTable.removeColumn(paramJXTable.getColumn("DATE_PREMIER_LOG"));
    paramJXTable.removeColumn(paramJXTable.getColumn("DATE_DERNIER_LOG"));
    paramJXTable.removeColumn(paramJXTable.getColumn("3D"));
    paramJXTable.removeColumn(paramJXTable.getColumn("NOTE"));
    paramJXTable.removeColumn(paramJXTable.getColumn("ARCHIVE"));
    paramJXTable.removeColumn(paramJXTable.getColumn("TOOLTIP"));
    paramJXTable.removeColumn(paramJXTable.getColumn("DATE_FIN_KDM"));
    paramJXTable.removeColumn(paramJXTable.getColumn("CONTENU_INCONNU_KDM"));
    paramJXTable.removeColumn(paramJXTable.getColumn(columnCinema));
  }
}
