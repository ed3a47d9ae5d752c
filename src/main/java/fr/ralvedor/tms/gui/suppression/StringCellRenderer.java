/*
 * Renders each list value as a plain label of its string text in the content list's font.
 * Selection and focus are ignored, so these cells never show a highlight.
 */
package fr.ralvedor.tms.gui.suppression;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class StringCellRenderer implements ListCellRenderer {

    private SuppressionPanel panel;

    StringCellRenderer(SuppressionPanel panel) {
        this.panel = panel;
    }

    /**
     * The value must be a String, or the cast throws.
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel jLabel = new JLabel((String) value);
        jLabel.setFont(panel.contentList.getFont());
        return jLabel;
    }
}
