/*
 * Backs a two-column table whose rows are added one macro at a time. Each row's checkbox toggles a
 * flag stored on that row's wrapper. Both header texts are read once, when the class loads, from
 * the message catalogs.
 */
package fr.ralvedor.assistant;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.tms.gui.dialogs2.SpreadsheetExporter;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.Messages;

/**
 * Table of macros with a checkbox column (0) and a title column (1). Each row wraps a
 * MacroBinding in a SpreadsheetExporter whose flag holds the selection.
 */
public final class ServerSelectionTableModel extends AbstractTableModel {

  private static String selectionColumnHeader = Messages.getAssistantMessage("COLONNE_SELECTION");

  private static String titleColumnHeader = Messages.getCamerasIpMessage("COLONNE_TITRE");

  /**
   * Shared by all instances and filled by the static block; its size fixes the column count at
   * two.
   */
  private static ArrayList<String> columnHeaders        = new ArrayList<String>();

  /**
   * Row wrappers in insertion order, visible to the package. A row index in the table is an index
   * into this list.
   */
  ArrayList<SpreadsheetExporter>   rows                 = new ArrayList<SpreadsheetExporter>();

  static {
    columnHeaders.add(selectionColumnHeader);
    columnHeaders.add(titleColumnHeader);
  }

  @Override
  public final int getRowCount() {
    return rows.size();
  }

  @Override
  public final int getColumnCount() {
    return columnHeaders.size();
  }

  @Override
  public final Object getValueAt(final int rowIndex, final int columnIndex) {
    final SpreadsheetExporter row = rows.get(rowIndex);
    final boolean toggle = row.getFlag();
    if (columnIndex == 1) {
      return row.getServer().getMacro().getKey();
    }
    else if (columnIndex == 0) {
      return toggle;
    }
    else {
      // Any column index past 1 yields the placeholder X.
      return "X";
    }
  }

  @Override
  public final void setValueAt(final Object value, final int rowIndex, final int colIndex) {
    // The edited value is ignored: an edit on column 0 flips the flag, so each checkbox click
    // toggles it whatever value the editor passes.
    if (colIndex == 0) {
      final SpreadsheetExporter selected = this.rows.get(rowIndex);
      selected.setFlag(!selected.getFlag());
    }
  }

  @Override
  public final String getColumnName(final int column) {
    return columnHeaders.get(column);
  }

  @Override
  public final Class<?> getColumnClass(final int columnIndex) {
    // Boolean for column 0 makes JTable draw a checkbox there.
    if (columnIndex == 1) {
      return String.class;
    }
    else {
      return Boolean.class;
    }
  }

  public final void addMacro(final MacroBinding macro) {
    // New rows start unselected. The data-changed event makes the view reload every row.
    this.rows.add(new SpreadsheetExporter(macro, false));
    fireTableDataChanged();
  }

  @Override
  public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
    if (columnIndex == 0) {
      return true;
    }
    return false;
  }

  /**
   * Renvoie la macro à la position donnée
   * 
   * @param rowIndex
   *          Index de la macro
   * @return La macro
   */
  public final MacroBinding getMacro(final int rowIndex) {
    // Unwraps the MacroBinding through getServer; an index out of range throws
    // IndexOutOfBoundsException.
    return this.rows.get(rowIndex).getServer();
  }

}
