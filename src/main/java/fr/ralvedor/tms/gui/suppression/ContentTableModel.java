/*
 * Swing table model holding rows of strings under two column headings shared by every instance.
 * The headings are looked up once, in the static block, when the class is first loaded; cells stay
 * non-editable through AbstractTableModel's default.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.util.Messages;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public final class ContentTableModel extends AbstractTableModel
{
  private static ArrayList<String> columnNames;
  private static String sourceColumn;
  private static String columnTitle;
  private ArrayList<ArrayList<String>> rows = new ArrayList();

  @Override
  public final int getRowCount()
  {
    return this.rows.size();
  }

  @Override
  public final int getColumnCount() {
    return columnNames.size();
  }

  @Override
  public final Object getValueAt(int row, int column) {
    // Each row list needs at least two entries, one per column, or this get throws
    // IndexOutOfBoundsException when the table renders that cell.
    return ((ArrayList)this.rows.get(row)).get(column);
  }

  @Override
  public final String getColumnName(int column) {
    return columnNames.get(column);
  }

  @Override
  public final Class<?> getColumnClass(int columnIndex)
  {
    return String.class;
  }

  public final void addRow(ArrayList<String> item) {
    // This fires a full data-changed event rather than a row-insert event, so attached tables
    // redraw everything after each add.
    this.rows.add(item);
    fireTableDataChanged();
  }

  static
  {
    columnTitle = Messages.getCamerasIpMessage("COLONNE_TITRE");
    sourceColumn = Messages.getDeletionToolMessage("LBL_SOURCE_SUPPRESSION");

    columnNames = new ArrayList();
    columnNames.add(columnTitle);
    columnNames.add(sourceColumn);
  }
}
