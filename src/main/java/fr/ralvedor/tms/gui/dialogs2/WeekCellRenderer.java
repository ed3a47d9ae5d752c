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
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import fr.ralvedor.tms.util.Messages;

/**
 * Affiche le libellé de la semaine ou le montant d'une ligne de contribution.
 */
final class WeekCellRenderer extends DefaultTableCellRenderer
{
	private Color stripeColor;

	private Border emptyBorder;

	/** Null for the distributor dialog, which is always editable. */
	private ContentPropertiesDialog owner;


	WeekCellRenderer(DistributorDialog dialog)
	{
		super();
		this.stripeColor = dialog.stripeColor;
		this.emptyBorder = dialog.emptyBorder;
	}

	WeekCellRenderer(ContentPropertiesDialog dialog)
	{ owner = dialog; stripeColor = dialog.highlightColor; emptyBorder = dialog.emptyBorder; }


	/**
	 * Builds a fresh panel for every cell, and odd rows get the owner's stripe colour. Selection
	 * colour overrides the striping.
	 */
	@Override
	public final Component getTableCellRendererComponent(
			JTable table, Object value,
			boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		Color selectedColor = (Color)UIManager.get("Table.selectionBackground");
		// Odd rows get the stripe color unless selected. For example, row 3 is striped and row 2
		// keeps the default background.
		Color bgColor = isSelected ? selectedColor : ((row % 2) == 1 ? stripeColor : getBackground());
		String msg;
		if (0 == column) {
			// Column 0 must hold an Integer. -1 and 99 are the before and after buckets. Any other
			// value, for example 3, shows the week label followed by " 3".
			if (((Integer)value).intValue() == -1) {
				msg = Messages.getVersionLiteMessage("LBL_SEMAINES_AVANT");
			} else if (((Integer)value).intValue() == 99) {
				msg = Messages.getVersionLiteMessage("LBL_SEMAINES_APRES");
			} else {
				msg = Messages.getVersionLiteMessage("LBL_SEMAINE_X") + " " + value;
			}
		} else {
			// The amount is formatted with the default-locale number format, so the value must be
			// a Number.
			msg = DecimalFormat.getNumberInstance().format(value);
		}
		JLabel lbl = new JLabel(msg);
		lbl.setFont(new Font("Dialog", Font.PLAIN, 18));
		if (owner != null) {
			// The amount column is greyed when the owner is not editable.
			lbl.setForeground(column == 1 && !owner.editable ? Color.GRAY : Color.BLACK);
		}
		JPanel cell = new JPanel();
		cell.add(lbl);
		cell.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		cell.setOpaque(true);
		cell.setBackground(bgColor);
		cell.setBorder(emptyBorder);
		return cell;
	}
}
