/*
 * On a double click, opens the dialog's editor for the selected row.
 */
package fr.ralvedor.tms.gui.planning;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

final class RowDoubleClickListener extends MouseAdapter {
	private ScheduleDialog2 dialog;
	
	RowDoubleClickListener(ScheduleDialog2 owner) {
		dialog = owner;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		if (e.getClickCount()==2) {
			JTable table = (JTable)e.getSource();
			int row = table.getSelectedRow();
			// The view row is mapped to the model row, so sorting or filtering of the table does
			// not pick the wrong entry.
			int modelrow = dialog.table.convertRowIndexToModel(row);
			dialog.editEntry(modelrow);
		}
	}

}
