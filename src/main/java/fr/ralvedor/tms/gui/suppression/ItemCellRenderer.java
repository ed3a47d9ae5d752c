/*
 * Renders each list cell as a plain label with the content item's label in the panel's content
 * list font. Unlike the choice renderer, it sets no icon, colour or tooltip.
 */
package fr.ralvedor.tms.gui.suppression;

import fr.ralvedor.tms.gui.playlist.ContentItem;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class ItemCellRenderer implements ListCellRenderer {

    private SuppressionPanel panel;

    ItemCellRenderer(SuppressionPanel panel) {
        this.panel = panel;
    }

    /**
     * Selection and focus are ignored, so the list shows no selection highlight for these cells.
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The value must be a ContentItem, or the cast throws.
        ContentItem contentItem = (ContentItem) value;
        JLabel jLabel = new JLabel(contentItem.getLabel());
        jLabel.setFont(panel.contentList.getFont());
        return jLabel;
    }
}
