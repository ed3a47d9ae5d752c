/*
 * Renders a table cell as a new opaque JLabel holding the value's text, or empty text for null.
 * The label is styled by the media type held in column 1 of the same model row, with a padded
 * border, an 18-point font and an HTML tooltip that repeats the text.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import fr.ralvedor.inventory.TableStyles;
import fr.ralvedor.tms.modele.MediaInfo;

/**
 * Simple renderer
 *
 *
 */
final class LabelTableCellRenderer implements TableCellRenderer {
	private Border notFocusBorder;

	LabelTableCellRenderer() {
		notFocusBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		String valueStr;
		JLabel component;
		// the value to be rendered
		if (value == null) {
			valueStr = "";
		} else {
			valueStr = value.toString();
		}
		// object type
		int mediaType = ((MediaInfo) table.getModel().getValueAt(table.convertRowIndexToModel(row), 1)).getMediaType();
		component = new JLabel(valueStr);
		TableStyles.styleCell(component, isSelected, mediaType);
		component.setOpaque(true);
		component.setBorder(notFocusBorder);
		component.setFont(new Font("Dialog", Font.PLAIN, 18));
		component.setToolTipText("<html><body><font size=+1>" + component.getText() + "</font></body></html>");
		component.setOpaque(true);
		return component;
	}
}
