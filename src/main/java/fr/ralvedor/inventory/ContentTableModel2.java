/*
 * Serves cells straight from the row vectors and column names handed to it rather than from
 * DefaultTableModel's own storage, so the caller's vector and this model share rows. Column
 * classes are fixed by index. Only the selection cell at index 15 accepts edits, and only when the
 * row's status is not -3.
 */
package fr.ralvedor.inventory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

final class ContentTableModel2 extends DefaultTableModel {
  private Vector rows;
  
  private Vector columnNames;
  
  ContentTableModel2(ContentTableFactory factory, Vector rows, Vector columnNames) {
    // Stored by reference, so removeRow shrinks the caller's vector too; the factory argument is
    // not kept.
    this.rows = rows;
    this.columnNames = columnNames;
  }
  
  @Override
  public final int getRowCount() {
    // DefaultTableModel's constructor asks for the row count before rows is set.
    return this.rows == null ? 0 : this.rows.size();
  }
  
  @Override
  public final int getColumnCount() {
    return this.columnNames.size();
  }
  
  @Override
  public final Object getValueAt(int row, int column) {
    // Any failure, such as a row or column out of range, yields null instead of an exception.
    try {
      Vector vector = (Vector)this.rows.get(row);
      return vector.get(column);
    } catch (Exception exception) {
      return null;
    } 
  }
  
  @Override
  public final Class<?> getColumnClass(int column) {
    // Example: column 15 gives Boolean, which JTable draws as a check box, while column 21 falls
    // through to String.
    return (column == 1) ? Byte.class : ((column == 2 || column == 10) ? Long.class : ((column == 4) ? Double.class : ((column == 6 || column == 9) ? ArrayList.class : ((column == 7 || column == 8 || column == 14 || column == 15 || column == 17 || column == 20) ? Boolean.class : ((column == 11) ? Integer.class : ((column == 12 || column == 13 || column == 19) ? Date.class : String.class))))));
  }
  
  @Override
  public final String getColumnName(int column) {
    return (String)this.columnNames.get(column);
  }
  
  @Override
  public final void removeRow(int row) {
    this.rows.removeElementAt(row);
    fireTableRowsDeleted(row, row);
  }
  
  @Override
  public final void setValueAt(Object value, int row, int column) {
    if (column == 15 && ((Byte)((Vector)this.rows.get(row)).get(1)).byteValue() != -3) {
      Vector vector = (Vector)this.rows.get(row);
      vector.set(column, (Boolean)value);
      this.rows.set(row, vector);
    } 
  }
  
  @Override
  public final boolean isCellEditable(int row, int column) {
    // A row whose status is null throws NullPointerException here instead of reporting the cell as
    // not editable.
    return (column == 15 && ((Byte)((Vector)this.rows.get(row)).get(1)).byteValue() != -3);
  }
}
