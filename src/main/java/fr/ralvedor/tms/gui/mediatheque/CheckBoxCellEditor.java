package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;

/**
 * Table editor that builds a fresh centred checkbox panel on every edit and writes the incoming
 * value straight back to the model.
 */
public final class CheckBoxCellEditor extends AbstractCellEditor implements TableCellEditor {
	private JPanel panel;
	private int modelRow;
	private JCheckBox checkBox;

	public final Object getCellEditorValue() {
		// Reads the checkbox of the latest edit; on a row with no source that box was never
		// ticked, so the result is false.
		return this.checkBox.isSelected();
	}

	/**
	 * Column 4 of the model row picks the look. Null gives an empty blue panel with no checkbox,
	 * playlist rows (type code 1 in column 5) give light blue, radio rows (-100) give grey, and
	 * anything else gives white.
	 */
	public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.checkBox = new JCheckBox();
		this.modelRow = table.convertRowIndexToModel(row);
		Color selectionBackground = (Color) UIManager.get("Table.selectionBackground");
		Color selectionForeground = (Color) UIManager.get("Table.selectionForeground");
		Object rowSource = null;
		if (this.modelRow != -1) {
			// column 4 holds the row's source, which picks the background colour
			rowSource = table.getModel().getValueAt(this.modelRow, 4);
		}

		// A model row of -1 leaves rowSource null, so the row gets the empty blue panel.
		Color foreground = Color.BLACK;
		Color background = Color.WHITE;
		if (rowSource == null) {
			background = ThemeColors.BLUE_MID;
			foreground = Color.WHITE;
		} else {
			// Same colours as MediaCellRenderer2, from the row type code of model column 5:
			// 1 playlist, -100 radio.
			Object rowCode = table.getModel().getValueAt(this.modelRow, 5);
			if (Byte.valueOf((byte) 1).equals(rowCode)) {
				background = ScheduleRow.LIGHT_BLUE;
			} else if (Byte.valueOf((byte) -100).equals(rowCode)) {
				background = Color.LIGHT_GRAY;
			}
		}

		this.panel = new JPanel();
		if (rowSource != null) {
			// Rows with a source must carry a Boolean value here. The same value is written back
			// to the model before any click.
			this.checkBox.setSelected(((Boolean) value).booleanValue());
			table.getModel().setValueAt((Boolean) value, this.modelRow, column);
			this.panel.setLayout(new GridBagLayout());
			this.checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 100.0D;
			constraints.weighty = 100.0D;
			this.panel.add(this.checkBox, constraints);
		}

		// Selected rows take the look-and-feel selection colours over the server-type colours.
		this.panel.setBackground(isSelected ? selectionBackground : background);
		this.panel.setForeground(isSelected ? selectionForeground : foreground);
		return this.panel;
	}
}
