/*
 * Renders each cell as a new opaque JLabel styled from its model row. The Byte status in column 2
 * and the Boolean enabled flag in column 7 go to KdmCellRenderer.styleCell, and statuses -5 and
 * -10 make the 18-point font bold italic.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import fr.ralvedor.inventory.KdmCellRenderer;

/**
 * Determines the rendering of the text in the table cell and the background
 * color from the row's status (column 2) and flag (column 7).
 * 
 *
 */
final class RowTableCellRenderer implements TableCellRenderer {
	private Border notFocusBorder;

	RowTableCellRenderer() {
		notFocusBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
	}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		JLabel component;
		// Cells in the column named Identifiant show no text; in every other column the value must
		// be a String, or the cast fails.
		if ("Identifiant".equals(table.getColumnName(column))) {
			component = new JLabel();
		} else {
			component = new JLabel((String) value);
		}
		// The view row is converted so that sorting cannot mix up status and flag between rows.
		byte status = (Byte) table.getModel().getValueAt(table.convertRowIndexToModel(row), 2);
		boolean enabled = ((Boolean) table.getModel().getValueAt(table.convertRowIndexToModel(row), 7)).booleanValue();
		KdmCellRenderer.styleCell(component, isSelected, status, true, enabled);
		component.setOpaque(true);
		component.setBorder(notFocusBorder);
		int fontStyle;
		if (status == -5 || status == -10) {
			fontStyle = Font.ITALIC + Font.BOLD;
		} else {
			fontStyle = Font.PLAIN;
		}
		component.setFont(new Font("Dialog", fontStyle, 18));
		component.setToolTipText("<html><body><font size=+1>" + component.getText() + "</font></body></html>");
		return component;
	}
}
