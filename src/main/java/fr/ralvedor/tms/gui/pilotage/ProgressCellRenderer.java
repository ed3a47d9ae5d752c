/*
 * Renders a progress column. For a row whose TaskModel is active, it hands the cell to a fallback
 * renderer with a shared label value. For -1 it shows an empty striped panel, and otherwise it
 * draws a 0-100 progress bar with its percentage text.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import fr.ralvedor.tms.modele.TaskModel;

final class ProgressCellRenderer extends DefaultTableCellRenderer {
    private DefaultTableCellRenderer fallbackRenderer;
    private AutomationTaskPanel owner;

    ProgressCellRenderer(AutomationTaskPanel panel, DefaultTableCellRenderer fallback) {
        owner = panel;
        fallbackRenderer = fallback;
    }

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Color selectionColor = (Color) UIManager.get("Table.selectionBackground");
        // Same striping as the other renderers: the selection colour first, then
        // owner.highlightColor on odd rows.
        Color background = isSelected ? selectionColor : (row % 2 == 1 ? owner.highlightColor : getBackground());
        ScheduleTableModel model = (ScheduleTableModel) table.getModel();
        TaskModel task = model.getItem(row);
        if (task.isActive()) {
            // The fallback draws AutomationTaskPanel.cancelledIngestLabel in place of a bar, so
            // the progress value is never read.
            return fallbackRenderer.getTableCellRendererComponent(table, AutomationTaskPanel.cancelledIngestLabel, isSelected, hasFocus, row, column);
        }
        // The value must be a non-null Long.
        Long progress = (Long)value;
        // -1 means no progress to show
        if (progress.longValue() == -1L) {
            JPanel panel = new JPanel();
            panel.setOpaque(true);
            panel.setBackground(background);
            return panel;
        }
        JProgressBar pb = new JProgressBar(0, 100);
        // Values outside 0-100 are clamped by JProgressBar's model; a value of 42 shows a bar at
        // 42 percent with the text 42%.
        pb.setValue(progress.intValue());
        pb.setFont(new Font("Dialog", Font.PLAIN, 18));
        pb.setStringPainted(true);
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 100.0d;
        gbc.weighty = 100.0d;
        panel.add(pb, gbc);
        return panel;
    }
}
