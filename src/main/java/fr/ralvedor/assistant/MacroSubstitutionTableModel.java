/*
 * Table model of macro substitutions, with one row per ServerConnectionPair. In each pair the
 * first binding is the original macro and the second is its substitute, or null. Column 0 shows
 * the original macro's key, column 1 the substitute binding and column 2 the substitute macro's
 * description. setRows installs the rows, setValueAt edits only the description, updateRow
 * replaces a row's substitute with a copy or clears it, and getSubstitutions turns the rows into a
 * map.
 */
package fr.ralvedor.assistant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.ServerConnectionPair;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.util.Messages;

public final class MacroSubstitutionTableModel
        extends AbstractTableModel {

  private static String macroRowTitle = Messages
          .getUserManagementMessage("LIGNE_TITRE_MACRO");

  private static String macroSubstitutionTitle = Messages
          .getAssistantMessage("TITRE_MACRO_SUBSTITION");

  private static String macroParameterTitle = Messages
          .getAssistantMessage("TITRE_PARAMETRE_MACRO_SUBSTITION");

  /**
   * The order of these titles fixes the column indexes used by getValueAt, setValueAt and
   * isCellEditable.
   */
  private static final ArrayList<String> columnNames = new ArrayList<>();

  static {
    columnNames.add(macroRowTitle);
    columnNames.add(macroSubstitutionTitle);
    columnNames.add(macroParameterTitle);
  }

  /**
   * setRows stores the Vector it is given itself, so setValueAt and updateRow edit the caller's
   * own pairs.
   */
  private Vector<ServerConnectionPair> rows = new Vector<>();

  @Override
  public final int getRowCount() {
    return rows.size();
  }

  @Override
  public final int getColumnCount() {
    return columnNames.size();
  }

  @Override
  public final Object getValueAt(final int rowIndex,
                                 final int columnIndex) {
    // the first column shows the original macro, the others its substitution
    ServerConnectionPair pair = rows.get(rowIndex);
    // Columns 1 and 2 both read the substitute. A null binding or a null macro yields an empty
    // cell rather than an exception.
    MacroBinding binding = (columnIndex == 0) ? pair.getFirst() : pair
            .getSecond();
    if (columnIndex == 0) {
      if (binding != null && binding.getMacro() != null) {
        return binding.getMacro().getKey();
      } else {
        return "";
      }
    } else if (columnIndex == 1) {
      return (binding == null) ? "" : binding;
    } else if (columnIndex == 2) {
      if (binding != null && binding.getMacro() != null
          && binding.getMacro().getDescription() != null && !binding.getMacro().getDescription().isEmpty()) {
        return binding.getMacro().getDescription();
      } else {
        return "";
      }
    } else {
      // Only reached for an index beyond the three columns.
      return "X";
    }
  }

  @Override
  public final String getColumnName(final int column) {
    return columnNames.get(column);
  }

  @Override
  public final Class<?> getColumnClass(final int columnIdx) {
    // all columns are reported as text
    return String.class;
  }

  @Override
  public final void setValueAt(final Object data,
                               final int rowIndex,
                               final int columnIndex) {
    if (columnIndex == 2) {
      MacroBinding binding =
          rows.get(rowIndex).getSecond();
      if (binding != null && binding.getMacro() != null) {
        // When the substitute was set by updateRow its macro is a copy, so this edit does not
        // change the chosen macro itself.
        binding.getMacro().setDescription((String) data);
      }
      fireTableDataChanged();
    }
  }

  @Override
  public final boolean isCellEditable(final int rowIndex,
                                      final int columnIndex) {
    // Column 0, the original macro, is read-only.
    return (columnIndex == 2 || columnIndex == 1);
  }

  /**
   * Replaces the table rows with the given macro pairings.
   * 
   * @param pairs
   *          a set of pairings
   */
  public final void setRows(final Vector<ServerConnectionPair> pairs) {
    rows = pairs;
    fireTableDataChanged();
  }

  /**
   * Handles user changes in Macro table column.
   * 
   * @param newBinding
   *          macro binding modified by the user
   * @param rowIndex
   *          the modified row index
   */
  public final void updateRow(final Object newBinding,
                              final int rowIndex) {
    ServerConnectionPair pair = rows.get(rowIndex);
    // An empty key means no substitution: the substitute becomes null, and getSubstitutions then
    // skips the row.
    if (((MacroBinding) newBinding).getMacro().getKey()
        .isEmpty()) {
      pair.setSecond(null);
    } else {
      try {
        // The macro is copied so that later description edits in column 2 affect this row only.
        pair.setSecond(new MacroBinding(((MacroBinding) newBinding)
                .getOwner(),
                        ((MacroBinding) newBinding)
                                .getMacro().copy()));
      } catch (CloneNotSupportedException e) {
        // If the copy fails, the row keeps its previous substitute and the table is still
        // refreshed below.
        HypervisorDao.handleException(e, null, true, null);
      }
    }
    fireTableDataChanged();
  }

  /**
   * @return the macro substitutions expressed as pairings of macro assignments
   */
  public final HashMap<MacroBinding, MacroBinding> getSubstitutions() {
    HashMap<MacroBinding, MacroBinding> substitutions = new HashMap<>();
    for (ServerConnectionPair pair : rows) {
      if (pair.getSecond() != null) {
        // Keys are the original bindings; if two rows have equal first bindings, the later row's
        // substitute wins.
        substitutions.put(pair.getFirst(), pair.getSecond());
      }
    }
    return substitutions;
  }
}
