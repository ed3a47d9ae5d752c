/*
 * Paints each cell of the media table as a newly built Swing component, coloured by the row's type
 * code read from model column 5 and by the table's selection state. Column 1 becomes a large text
 * label, column 0 a centred check box, columns 2 and 3 non-focusable combo boxes filled from the
 * language and format lists given at construction, and any other column an empty label. Header
 * rows get an empty panel in columns 0, 2 and 3 in place of a control.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.util.progress.ThemeColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public final class MediaCellRenderer2 implements TableCellRenderer
{
	/**
	 * Shared 3-pixel padding, set on the check-box panel and on every label cell.
	 */
	private Border emptyBorder = BorderFactory.createEmptyBorder(3, 3, 3, 3);
	
	private Vector<String> formatOptions;
	private Vector<String> languageOptions;

	public MediaCellRenderer2(Vector<String> formatOptions, Vector<String> languageOptions)
	{
		this.formatOptions = formatOptions;
		// Inserts a blank choice at index 0 of the caller's own vector, so a null cell value has
		// an item to select; the vector passed in is changed rather than copied, and building a
		// second renderer on the same vectors adds a second blank.
		this.formatOptions.add(0, "");
		this.languageOptions = languageOptions;
		this.languageOptions.add(0, "");
	}

	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
	{
		Color selectBackColor = null;
		Color selectForeColor = null;
		
		// Read on every call, so the selection colours follow the current look and feel; when a
		// cell is selected they replace the row's type colour.
		selectBackColor = (Color) UIManager.get("Table.selectionBackground");
		selectForeColor = (Color) UIManager.get("Table.selectionForeground");
		
		JComponent comp;
		JCheckBox checkBox;
		// View indices are turned into model indices so that sorting or moved columns still read
		// the right data and pick the right kind of component.
		int modelRow = table.convertRowIndexToModel(rowIndex);
		int modelColumn = table.convertColumnIndexToModel(columnIndex);
		
		// Row type code from the hidden "Type" column: -110 header, -100 radio, 1 playlist, 7 unit
		byte code = -1;
		// A model row of -1 leaves the code at -1, which matches no case below and keeps black
		// text on white; otherwise column 5 must hold a Byte for this cast to work.
		if (modelRow != -1) code = (Byte) table.getModel().getValueAt(modelRow, 5);
	
		Color foregroundColor = Color.BLACK;
		Color backgroundColor = Color.WHITE;
		
		if (code == -110)
		{
			backgroundColor = ThemeColors.BLUE_SLATE;
			foregroundColor = Color.WHITE;
		}
		else if (code == 1)
		{
			backgroundColor = ScheduleRow.LIGHT_BLUE;
		}
		else if (code == 7)
		{
			backgroundColor = ScheduleRow.AQUA;
		} 
		else if (code == -100)
		{
			backgroundColor = Color.LIGHT_GRAY;
		}

		
		// Example: column 1 of an unselected code-7 row gives an 18-point label on aqua; the same
		// cell when selected uses the look-and-feel selection colours instead.
		if (modelColumn == 1)
		{
			String currentValue = (String) value;
			comp = new JLabel(currentValue);
			comp.setFont(new Font("Dialog", Font.PLAIN, 18));
		}
		else if ((modelColumn == 0) && (code != -110))
		{
			checkBox = new JCheckBox();
			checkBox.setSelected((Boolean) value);
			
			JPanel panel = new JPanel();
			panel.add(checkBox);
			panel.setLayout(new GridBagLayout());
			
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setOpaque(false);
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			// A single cell with equal weights and BOTH fill takes the whole panel, and the box's
			// CENTER alignment then centres the tick inside it.
			gbc.weightx = 100;
			gbc.weighty = 100;
			panel.add(checkBox, gbc);
			panel.setOpaque(true);
			panel.setBorder(emptyBorder);
			panel.setBackground(isSelected ? selectBackColor : backgroundColor);
			panel.setForeground(isSelected ? selectForeColor : foregroundColor);
			
			return panel;
		}
		else if ((modelColumn == 0) && (code == -110))
		{
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			panel.setBackground(isSelected ? selectBackColor : backgroundColor);
			panel.setForeground(isSelected ? selectForeColor : foregroundColor);

			return panel;
		}
		else if (((modelColumn == 2) || (modelColumn == 3)) && (code != -110))
		{
			// A null value becomes "" so the combo selects the blank option that the constructor
			// inserted.
			if (value == null)
				value = "";

			JComboBox<String> comboBox;
			
			// Column 2 takes the language list and column 3 the format list, matching the model's
			// primary and secondary values.
			if (modelColumn == 2)
				comboBox = new JComboBox<String>(languageOptions);
			else
				comboBox = new JComboBox<String>(formatOptions);
			
			comboBox.setSelectedItem(value);
			comboBox.setFocusable(false);
			
			JPanel panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 90;
			gbc.weighty = 100;
			gbc.ipadx=10;
			panel.add(comboBox, gbc);
			panel.setBackground(isSelected ? selectBackColor : backgroundColor);
			panel.setForeground(isSelected ? selectForeColor : foregroundColor);
			
			return panel;
		}
		else if (((modelColumn == 2) || (modelColumn == 3)) && (code == -110))
		{
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			panel.setBackground(isSelected ? selectBackColor : backgroundColor);
			panel.setForeground(isSelected ? selectForeColor : foregroundColor);
			return panel;
		}
		else
		{
			// Columns 4 and 5, identifier and type, land here and are drawn as a blank label.
			comp = new JLabel("");
		}
		
		// A JLabel paints its background colour only when opaque.
		comp.setOpaque(true);
		comp.setBorder(emptyBorder);
		comp.setBackground(isSelected ? selectBackColor : backgroundColor);
		comp.setForeground(isSelected ? selectForeColor : foregroundColor);
		
		return comp;
	}

}
