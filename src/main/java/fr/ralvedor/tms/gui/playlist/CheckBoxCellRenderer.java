/*
 * Renders the cells of a two-column table: model column 0 becomes a centered checkbox showing a
 * Boolean, column 1 becomes a large text label, and any other column becomes an empty label. Each
 * call builds a new component and gives it a 3-pixel empty border. Selected rows use the
 * look-and-feel selection colors; other rows are black on white.
 */
package fr.ralvedor.tms.gui.playlist;


import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public final class CheckBoxCellRenderer implements TableCellRenderer {

    /**
     * One 3-pixel empty border, reused as the inset of every cell component built below.
     */
    private Border cellBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);

    @Override
    public final Component getTableCellRendererComponent(final JTable table, final Object value,
            final boolean isSelected, final boolean hasFocus, final int row, final int column) {
        JComponent component = null;

        Color selectionBackgroundColor = (Color) UIManager.get("Table.selectionBackground");
        Color selectionForegroundColor = (Color) UIManager.get("Table.selectionForeground");
        table.convertRowIndexToModel(row);
        Color foregroundUnselectedColor = Color.BLACK;
        Color backgroundUnselectedColor = Color.WHITE;

        // Switching on the model index keeps the checkbox on the Boolean column even when the user
        // drags the columns into another order.
        switch (table.convertColumnIndexToModel(column)) {
            case 0:
                JCheckBox check = new JCheckBox();
                // The value must be a non-null Boolean; anything else throws here.
                check.setSelected(((Boolean) value).booleanValue());

                JPanel p = new JPanel();

                p.add(check);

                p.setLayout(new GridBagLayout());

                check.setHorizontalAlignment(SwingConstants.CENTER);

                GridBagConstraints gbc = new GridBagConstraints();

                gbc.gridx = 0;
                gbc.gridy = 0;
                // Together with the large weights, the checkbox cell
                // fills the panel.
                gbc.fill = GridBagConstraints.BOTH;
                gbc.weightx = 100.0D;
                gbc.weighty = 100.0D;

                // Adding the checkbox again with constraints replaces its first add, so the panel
                // ends with one child laid out by gbc.
                p.add(check, gbc);
                p.setOpaque(true);
                p.setBorder(this.cellBorder);
                p.setBackground(isSelected ? selectionBackgroundColor : backgroundUnselectedColor);
                p.setForeground(isSelected ? selectionForegroundColor : foregroundUnselectedColor);

                // Returns early because the panel already has its colors and border; the shared
                // styling below applies to labels only.
                return p;
            case 1:
                String s = (String) value;

                component = new JLabel(s);

                component.setFont(new Font("Dialog", Font.PLAIN, 18));
                break;
            default:
                component = new JLabel("");
        }

        component.setOpaque(true);
        component.setBorder(this.cellBorder);
        component.setBackground(isSelected ? selectionBackgroundColor : backgroundUnselectedColor);
        component.setForeground(isSelected ? selectionForegroundColor : foregroundUnselectedColor);

        return component;
    }
}
