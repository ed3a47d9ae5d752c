/*
 * Draws each list entry as a new plain label showing the item's label text in the content list's
 * font. Selection and focus flags are ignored, so selected rows look unchanged.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class ItemRenderer implements ListCellRenderer {
	private ContentInfoDialog owner;

	ItemRenderer(ContentInfoDialog contentDialog) {
		owner = contentDialog;
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every list value must be a ContentItem, or this cast throws ClassCastException.
		ContentItem item = (ContentItem) value;
		JLabel label = new JLabel(item.getLabel());
		label.setFont(owner.contentList.getFont());
		return label;
	}
}
