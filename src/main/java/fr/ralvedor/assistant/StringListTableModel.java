/*
 * A read-only, one-column table over a list of strings. The header text is read once from the
 * message catalog when the class loads.
 */
package fr.ralvedor.assistant;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.util.Messages;

public final class StringListTableModel extends AbstractTableModel {

  private static String titleColumnHeader = Messages.getCamerasIpMessage("COLONNE_TITRE");

  private static ArrayList<String> columnHeaders        = new ArrayList<String>();

  /**
   * A package-visible backing list. The model fires no change events, so code that edits the list
   * has to refresh the table itself.
   */
  ArrayList<String>                values               = new ArrayList<String>();

  static {
    columnHeaders.add(titleColumnHeader);
  }

  @Override
  public final int getRowCount() {
    return this.values.size();
  }

  @Override
  public final int getColumnCount() {
    return columnHeaders.size();
  }

  @Override
  public final Object getValueAt(final int rowIndex, final int columnIndex) {
    // The column index is ignored because there is only one column.
    return this.values.get(rowIndex);
  }

  @Override
  public final String getColumnName(final int column) {
    return columnHeaders.get(column);
  }

  @Override
  public final Class<?> getColumnClass(final int columnIndex) {
    return String.class;
  }

}
