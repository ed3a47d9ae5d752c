package fr.ralvedor.inventory;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The row vector passed in is kept by reference, so removals and edits change the caller's data.
 */
final class ContentTableModel2 extends DefaultTableModel {
  private Vector rows;
  
  private Vector columnNames;
  
  ContentTableModel2(ContentTableFactory paramContentTableFactory, Vector paramVector1, Vector paramVector2) {
    this.rows = paramVector1;
    this.columnNames = paramVector2;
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
  public final Object getValueAt(int paramInt1, int paramInt2) {
    // Any bad row or column index yields null instead of throwing.
    try {
      Vector vector = (Vector)this.rows.get(paramInt1);
      return vector.get(paramInt2);
    } catch (Exception exception) {
      return null;
    } 
  }
  
  @Override
  public final Class<?> getColumnClass(int paramInt) {
    // These types must follow the order in ContentTableFactory.createTableModel: 1 Byte, 2 and 10
    // Long, 4 Double, 6 and 9 lists, 7, 8, 14, 15, 17 and 20 Boolean, 11 Integer, and 12, 13 and
    // 19 Date.
    return (paramInt == 1) ? Byte.class : ((paramInt == 2 || paramInt == 10) ? Long.class : ((paramInt == 4) ? Double.class : ((paramInt == 6 || paramInt == 9) ? ArrayList.class : ((paramInt == 7 || paramInt == 8 || paramInt == 14 || paramInt == 15 || paramInt == 17 || paramInt == 20) ? Boolean.class : ((paramInt == 11) ? Integer.class : ((paramInt == 12 || paramInt == 13 || paramInt == 19) ? Date.class : String.class))))));
  }
  
  @Override
  public final String getColumnName(int paramInt) {
    return (String)this.columnNames.get(paramInt);
  }
  
  @Override
  public final void removeRow(int paramInt) {
    this.rows.removeElementAt(paramInt);
    fireTableRowsDeleted(paramInt, paramInt);
  }
  
  @Override
  public final void setValueAt(Object paramObject, int paramInt1, int paramInt2) {
    // Only the selection column of a row whose status is not -3 is written. Every other write is
    // silently dropped, and a non-Boolean value throws ClassCastException.
    if (paramInt2 == 15 && ((Byte)((Vector)this.rows.get(paramInt1)).get(1)).byteValue() != -3) {
      Vector vector = (Vector)this.rows.get(paramInt1);
      vector.set(paramInt2, (Boolean)paramObject);
      this.rows.set(paramInt1, vector);
    } 
  }
  
  @Override
  public final boolean isCellEditable(int paramInt1, int paramInt2) {
    // This matches setValueAt, so an editor never opens on a cell whose write would be dropped.
    return (paramInt2 == 15 && ((Byte)((Vector)this.rows.get(paramInt1)).get(1)).byteValue() != -3);
  }
}
