/*
 * Renders a table cell as a left-aligned 18-point label on a striped, bordered panel. String
 * values are shown as they are, and any other value is replaced by a duration text built from the
 * table.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import fr.ralvedor.database.HypervisorDao;

final class LabelCellRenderer extends DefaultTableCellRenderer {
    private AutomationTaskPanel owner;

    LabelCellRenderer(AutomationTaskPanel panel) {
        owner = panel;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Color selectionColor = (Color) UIManager.get("Table.selectionBackground");
        Color background = isSelected ? selectionColor : (row % 2 == 1 ? owner.highlightColor : getBackground());
        JLabel lbl;
        if (value instanceof String) {
            lbl = new JLabel((String) value);
        } else {
            // Non-string cells show AutomationTaskPanel.sumColumnUpTo for this row, formatted by
            // HypervisorDao.formatHms, and the cell's own value is not used.
            long sum = AutomationTaskPanel.sumColumnUpTo(table, row);
            lbl = new JLabel(HypervisorDao.formatHms(sum));
        }
        lbl.setFont(new Font("Dialog", Font.PLAIN, 18));
        JPanel panel = new JPanel();
        panel.add(lbl);
        // Left alignment with no gaps.
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.setOpaque(true);
        panel.setBackground(background);
        // The border comes from the owner, so every cell of this renderer uses the same one.
        panel.setBorder(owner.emptyBorder);
        return panel;
    }
}
