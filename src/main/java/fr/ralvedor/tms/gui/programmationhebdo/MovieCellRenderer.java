package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Rendu de cellule qui prend les donn\u00e9es du 'MovieTableModel'
 * et cr\u00e9e un label.
 */
public final class MovieCellRenderer implements TableCellRenderer {
  /** Une bordure vide. **/
  private Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);

  /* (non-Javadoc)
   * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(
   *     javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
   */
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {

    // These are fetched on every call, so a look-and-feel change shows on the next paint.
    Color selectionBackground =
        (Color) UIManager.get("Table.selectionBackground"); //$NON-NLS-1$
    Color selectionForeground =
        (Color) UIManager.get("Table.selectionForeground"); //$NON-NLS-1$

    // Type de la ligne, lu dans la colonne 2 du mod\u00e8le.
    Byte type = null;
    // Column 2 is read through the model even though the dialogs remove it from the view;
    // removeColumn only affects the view.
    if (table.convertRowIndexToModel(row) != -1) {
      type =
          (Byte) table.getModel().getValueAt(
              table.convertRowIndexToModel(row), 2);
    }

    Color foreground = Color.black;
    Color background = Color.white;
    JLabel label;

    // Conversion de l'index car on peut r\u00e9arranger les colonnes.
    // C'est un moyen de les rep\u00e9rer par l'index de la vue plut\u00f4t que par
    // le mod\u00e8le.
    if (table.convertColumnIndexToModel(column) == 0) {
      // Only the title column carries text; any other column renders as an empty label.
      String text = (String) value;
      label = new JLabel(text);
      label.setFont(new Font("Dialog", Font.PLAIN, 18)); //$NON-NLS-1$
    } else {
      label = new JLabel(""); //$NON-NLS-1$
    }

    // A null type gets the same slate colours as an unlisted type, but keeps the plain font.
    if (type == null) {
      foreground = Color.white;
      background = ThemeColors.BLUE_SLATE;

    } else if (type.byteValue() == 0x01) {
      foreground = Color.BLACK;
      background = ScheduleRow.LIGHT_BLUE;
    } else if (type.byteValue() == 0x07) {
      foreground = Color.BLACK;
      background = ScheduleRow.AQUA;
    } else if (type.byteValue() == (byte) -100) {
      foreground = Color.BLACK;
      background = Color.LIGHT_GRAY;
    } else {
      foreground = Color.white;
      background = ThemeColors.BLUE_SLATE;
      // Unlisted type values are shown in bold.
      label.setFont(label.getFont().deriveFont(Font.BOLD));
    }

    // Without opaque set, JLabel does not paint its background colour.
    label.setOpaque(true);
    label.setBorder(emptyBorder);

    // When a row is selected, the selection colours fully replace the type colours.
    Color backgroundColor = isSelected ? selectionBackground : background;
    Color foregroundColor = isSelected ? selectionForeground : foreground;
    label.setBackground(backgroundColor);
    label.setForeground(foregroundColor);

    return label;
  }
}
