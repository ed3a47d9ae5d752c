/*
 * Draws each list cell as a bare label of the String value, in the owning dialog's content-list
 * font, ignoring selection and focus.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

final class StringRenderer implements ListCellRenderer {
	private ContentInfoDialog owner;

	StringRenderer(ContentInfoDialog contentDialog) {
		owner = contentDialog;
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Any non-String value throws ClassCastException.
		JLabel label = new JLabel((String) value);
		label.setFont(owner.contentList.getFont());
		return label;
	}
}
