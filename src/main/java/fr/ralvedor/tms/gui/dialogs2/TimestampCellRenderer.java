/*
 * Renders a table cell as an 18-point label inside a new panel, showing timestamps through
 * HypervisorDao.formatDayHourWithYear and other values through toString.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.sql.Timestamp;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

final class TimestampCellRenderer extends DefaultTableCellRenderer
{
	private LogsPanel panel;
    TimestampCellRenderer(final LogsPanel panel){
        this.panel = panel;
    }
	@Override
	public final Component getTableCellRendererComponent(final JTable table, final Object o, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		final Color color = (Color)UIManager.get("Table.selectionBackground");
		Color backgroundColor = this.getBackground();
		// Selected rows take the look-and-feel selection color, unselected odd rows (1, 3, 5) take
		// the panel's stripe color, and even rows keep this renderer's own background.
		if (isSelected) {
			backgroundColor = color;
		}
		else if (row % 2 == 1) {
			backgroundColor = this.panel.backgroundColor;
		}
		// A null value shows as an empty label.
		String formatDayHourWithYear = "";
		if (o instanceof Timestamp) {
			formatDayHourWithYear = HypervisorDao.formatDayHourWithYear((Timestamp)o);
		}
		else if (o != null) {
			formatDayHourWithYear = o.toString();
		}
		final JLabel label = new JLabel(formatDayHourWithYear);
		label.setFont(new Font("Dialog", Font.PLAIN, 18));
		final JPanel panel = new JPanel();
		panel.add(label);
		// left-aligned with no gaps; a new panel is built for every cell
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.setOpaque(true);
		panel.setBackground(backgroundColor);
		// The returned panel, not this renderer, is what paints, so the border and background must
		// be set on it.
		panel.setBorder(this.panel.emptyBorder);
		return panel;
	}
}
