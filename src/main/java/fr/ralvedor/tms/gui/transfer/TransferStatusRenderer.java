/*
 * Draws the transfer table's cells, building a new JLabel on each call: model column 0 becomes a
 * status icon, and every other column becomes padded 18-point text.
 */
package fr.ralvedor.tms.gui.transfer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Rend des icones dans la premiere colonne en fonction du statut du transfert.
 *
 */
public final class TransferStatusRenderer implements TableCellRenderer {
	
    /**
     * Three pixels of padding on each side of the text cells.
     */
    private Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);

    /**
     * The icons are loaded from the classpath once per renderer instance and are shared by all
     * rows.
     */
    private ImageIcon okIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/good32.png"));
    private ImageIcon errorIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/erreur32.png"));
    private ImageIcon pauseIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/pause32.png"));
    private ImageIcon playIcon = new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/play32.png"));

	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Using the model index keeps the rendering tied to the data column when the user reorders
        // columns.
        int modelIndex = table.convertColumnIndexToModel(column);
        JLabel label;
        if (modelIndex == 0) {
            // The value must be an Integer, matching the status rank that the model returns. 3
            // maps to error, 2 to done, 0 to paused and 1 to running, and any other rank gives an
            // empty label.
            int status = ((Integer) value).intValue();
            if (status == 3) {
                label = new JLabel(this.errorIcon);
            } else if (status == 2) {
                label = new JLabel(this.okIcon);
            } else if (status == 0) {
                label = new JLabel(this.pauseIcon);
            } else if (status == 1) {
                label = new JLabel(this.playIcon);
            } else {
                label = new JLabel("");
            }
        } else {
            // Text cells must hold Strings. Model columns 1 and 2 are left-aligned and show their
            // full text as a tooltip, so a truncated name or message can still be read.
            label = new JLabel((String) value);
            label.setBorder(this.emptyBorder);
            label.setFont(new Font("Dialog", Font.PLAIN, 18));
            int columnIndex = table.convertColumnIndexToModel(column);
            if (columnIndex == 2 || columnIndex == 1) {
                label.setHorizontalAlignment(SwingConstants.LEFT);
            }
            if (columnIndex == 2) {
                label.setToolTipText((String) value);
            } else if (columnIndex == 1) {
                label.setToolTipText((String) value);
            }
        }
        return label;
    }
}
