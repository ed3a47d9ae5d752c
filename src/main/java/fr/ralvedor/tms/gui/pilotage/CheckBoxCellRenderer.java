/*
 * Draws a boolean table cell as a centred checkbox on a panel. The panel's background follows the
 * same striping rule as the other renderers, taking the odd-row colour from the owning
 * AutomationTaskPanel.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

final class CheckBoxCellRenderer extends DefaultTableCellRenderer {
    private AutomationTaskPanel owner;

    CheckBoxCellRenderer(AutomationTaskPanel panel) {
        owner = panel;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Color selectionColor = (Color) UIManager.get("Table.selectionBackground");
        // Row 3 unselected gets owner.highlightColor, row 2 unselected gets the renderer's own
        // background, and selection overrides both.
        Color background = isSelected ? selectionColor : (row % 2 == 1 ? owner.highlightColor : getBackground());
        JCheckBox cb = new JCheckBox();
        // The value must be a non-null Boolean, otherwise the cast or the unboxing throws.
        cb.setSelected(((Boolean)value).booleanValue());
        JPanel panel = new JPanel();
        panel.setOpaque(true);
        panel.setBackground(background);
        panel.add(cb);
        panel.setLayout(new GridBagLayout());
        cb.setHorizontalAlignment(SwingConstants.CENTER);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 100.0d;
        gbc.weighty = 100.0d;
        // Re-adding with constraints puts the checkbox in a single stretched cell, so it sits
        // centred in the cell's full area.
        panel.add(cb, gbc);
        return panel;
    }
}
