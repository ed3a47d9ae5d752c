/*
 * Draws a table cell as a label showing the entry's name, and adds the shared camera icon only
 * when the entry has a non-empty title.
 */
package fr.ralvedor.assistant;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import fr.ralvedor.tms.modele.ProgramEntry;

final class IconCellRenderer implements TableCellRenderer {

    private CameraIconHolder holder;

    IconCellRenderer(CameraIconHolder holder) {
        this.holder = holder;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int col) {

        // Reads the entry straight from the model and ignores value, so the table's model must be
        // a SelectionTableModel2; row is passed on as given, without conversion from view to model
        // index.
        ProgramEntry item = ((SelectionTableModel2)table.getModel()).getRow(row);
        JLabel label = new JLabel();
        if (null != item.getTitle() && !item.getTitle().isEmpty())
            label.setIcon(holder.icon);

        label.setText(item.getName());
        // A new JLabel is transparent, so it is made opaque only on selected rows, which lets the
        // selection colours show.
        if (isSelected) {
            label.setBackground(table.getSelectionBackground());
            label.setForeground(table.getSelectionForeground());
            label.setOpaque(true);
        }
        return label;
    }
}
