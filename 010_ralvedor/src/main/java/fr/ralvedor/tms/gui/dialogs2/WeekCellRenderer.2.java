package fr.ralvedor.tms.gui.dialogs2;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import fr.ralvedor.tms.util.Messages;

final class WeekCellRenderer
  extends DefaultTableCellRenderer
{
	private ContentPropertiesDialog owner;

	WeekCellRenderer(ContentPropertiesDialog dialog)
	{ owner = dialog; }

	/**
	 * Builds a fresh panel for every cell, and odd rows get the owner's highlightColor. Selection
	 * colour overrides the striping.
	 */
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Color tableSelectionColor = (Color)UIManager.get("Table.selectionBackground");
		Color bg;
		if (isSelected) bg = tableSelectionColor;
		else bg = row%2 == 1 ? owner.highlightColor : getBackground();
		String text;
		// Column 0 holds Integer weeks: -1 shows LBL_SEMAINES_AVANT and 99 shows
		// LBL_SEMAINES_APRES. Any other value, for example 3, shows LBL_SEMAINE_X followed by "
		// 3".
		if (column == 0) {
			if (((Integer)value).intValue() == -1)
				text = Messages.getVersionLiteMessage("LBL_SEMAINES_AVANT");
			else if (((Integer)value).intValue() == 99)
				text = Messages.getVersionLiteMessage("LBL_SEMAINES_APRES");
			else
				text = Messages.getVersionLiteMessage("LBL_SEMAINE_X")+" "+value;
		}
		else text = DecimalFormat.getNumberInstance().format(value);
		JLabel textLabel = new JLabel(text);
		textLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
		// The amount column is greyed when the owner is not editable.
		textLabel.setForeground(column == 1 && !owner.editable ? Color.GRAY : Color.BLACK);
		JPanel panel = new JPanel();
		panel.add(textLabel);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		panel.setOpaque(true);
		panel.setBackground(bg);
		panel.setBorder(owner.emptyBorder);

		return panel;
	}
}
