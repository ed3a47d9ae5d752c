/*
 * Draws each table cell as a new padded, opaque label in an 18-point font, coloured by
 * MediaRendererFactory from the row's Integer in model column 2.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

import fr.ralvedor.tms.gui.mediatheque.MediaRendererFactory;

final class IdentifierCellRenderer implements TableCellRenderer {

	/**
	 * Les marges intérieures des étiquettes.
	 */
	private Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);

	/*
	 * (non-Javadoc)
	 * @see
	 * javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable
	 * , java.lang.Object, boolean, boolean, int, int)
	 */
	public final Component getTableCellRendererComponent (JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		JLabel view;

		// Le renderer est un JLabel.
		if ("Identifiant".equals(table.getColumnName(table.convertColumnIndexToModel(column)))) {
			view = new JLabel();
		} else {
			view = new JLabel((String) value);
		}
		
		// The row is converted to model order first, so sorting or filtering still reads column 2
		// of the right row; that cell must hold an Integer.
		MediaRendererFactory.styleComponent (
				view, 
				((Integer)table.getModel().getValueAt(table.convertRowIndexToModel(row), 2)).intValue(), 
				isSelected,
				true);
		view.setOpaque(true);

		view.setBorder(emptyBorder);

		view.setFont(new Font("Dialog", Font.PLAIN, 18));

		view.setToolTipText("<html><body><font size=+1>" + view.getText() +
				"</font></body></html>");

		return view;
	}

}
