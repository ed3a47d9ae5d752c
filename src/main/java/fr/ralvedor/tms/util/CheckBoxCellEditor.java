/*
 * Edits a boolean table cell by showing a centred checkbox on a panel painted in the table's
 * selection or plain colours. Rows whose model value in column 1 is null get an empty panel
 * instead. Each call to getTableCellEditorComponent builds a fresh checkbox and panel, and
 * getCellEditorValue reads that checkbox, so the value comes from the latest edit.
 */
package fr.ralvedor.tms.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;

public final class CheckBoxCellEditor extends AbstractCellEditor implements TableCellEditor {


	
	private JPanel panel;
	/**
	 * Created only in getTableCellEditorComponent, so getCellEditorValue needs that call to have
	 * happened first.
	 */
	private JCheckBox checkBox;
	
	private int rowIndex;
	public CheckBoxCellEditor() {
	}
	
	
	public final Object getCellEditorValue() {
	      
        
        // For a row that shows no checkbox this is false, the state of the untouched fresh
        // checkbox.
        return checkBox.isSelected();
    }
	
	public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		
		checkBox = new JCheckBox();
		// The view row is converted to a model row so that column 1 is read from the right row
		// even when the table is sorted or filtered.
		rowIndex = table.convertRowIndexToModel(row);
		
		Color color = (Color)UIManager.get("Table.selectionBackground");
        Color selectForeground = (Color)UIManager.get("Table.selectionForeground");
         
        Object elementDate = null;
        
        if(rowIndex != -1)
        	elementDate = table.getModel().getValueAt(rowIndex, 1);     
        
        Color noselectForeground = Color.BLACK;

        Color noselectBackground = Color.WHITE;
        
       
         
        panel = new JPanel();
         
        // Only rows holding a value in column 1 get a checkbox
        if(elementDate != null){
        	
        	// The value is cast to Boolean, so this column must hold non-null Boolean values, and
        	// the same value is written straight back to the model.
        	checkBox.setSelected(((Boolean)value).booleanValue());
        	table.getModel().setValueAt(((Boolean)value).booleanValue(), rowIndex, column);
        	
        	panel.setLayout(new GridBagLayout());
        	checkBox.setHorizontalAlignment(JCheckBox.CENTER);
            GridBagConstraints  gridBagConstraints = new GridBagConstraints();

            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;

            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 100.0D;
            gridBagConstraints.weighty = 100.0D;
            panel.add(checkBox, gridBagConstraints);
        }
         
        panel.setBackground(isSelected ? color : noselectBackground);
        panel.setForeground(isSelected ? selectForeground : noselectForeground);
         
        return panel;
    }
	
}
