/*
 * Renders each table cell as a freshly built, opaque JLabel in an 18-point Dialog font. Long cells
 * show the value AutomationTaskPanel.sumColumnUpTo gives for the row, formatted by
 * HypervisorDao.formatHms, and other cells show their text as is.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import fr.ralvedor.database.HypervisorDao;

/**
 * Renderer speciaux pour les cellules.
 * 
 */
final class LightCellRenderer implements TableCellRenderer {

    /** Border for all cells. */
    private Border cellBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);

    /**
     * Constructeur.
     * 
     */
    LightCellRenderer(StripedTableStyle parent) {
        // The parent is not kept; the constructor only swaps the field's 3-pixel border for one
        // with no left inset.
        cellBorder = BorderFactory.createEmptyBorder(3, 0, 3, 3);
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int,
     *      int)
     */
    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        // The value is read again from the table at the view row and column, so the value argument
        // passed in is ignored.
        value = table.getValueAt(row, column);
        String second = "";
        if (value instanceof Long) {
            long sum = AutomationTaskPanel.sumColumnUpTo(table, row);
            second = HypervisorDao.formatHms(sum);
        } else {
            // Any value that is not a Long is cast to String; a null value gives a label with no
            // text.
            second = ((String)value); 
        }

        JLabel label = new JLabel(second);
        StripedTableStyle.styleCell(label, isSelected, row);
        // Configure this Renderer.
        label.setOpaque(true);
        label.setBorder(cellBorder);
        label.setFont(new Font("Dialog", Font.PLAIN, 18));
        return label;
    }
}
