/*
 * Draws each Boolean cell as a centred check box inside a freshly built panel, with no shared
 * component between calls. Selected rows take the look-and-feel selection colour. Unselected odd
 * rows take the LogsPanel's backgroundColor, while even rows keep this renderer's own background.
 * The border comes from the LogsPanel's emptyBorder.
 */
package fr.ralvedor.tms.gui.dialogs2;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

final class CheckBoxCellRenderer extends DefaultTableCellRenderer
{
	private LogsPanel panel;
    CheckBoxCellRenderer(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final Component getTableCellRendererComponent(final JTable table, final Object o, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		final Color color = (Color)UIManager.get("Table.selectionBackground");
		Color backgroundColor = this.getBackground();
		if (isSelected) {
			backgroundColor = color;
		}
		else if (row % 2 == 1) {
			backgroundColor = this.panel.backgroundColor;
		}
		// o must be a non-null Boolean, since null fails when unboxed
		final JCheckBox checkBox = new JCheckBox();
		checkBox.setSelected((Boolean)o);
		checkBox.setFont(new Font("Dialog", Font.PLAIN, 18));
		// This local panel shadows the field, so from here on the LogsPanel is reached only
		// through this.panel.
		final JPanel panel = new JPanel();
		panel.add(checkBox);
		// the box is centred with no gaps
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel.setOpaque(true);
		panel.setBackground(backgroundColor);
		panel.setBorder(this.panel.emptyBorder);
		return panel;
	}
}
