/*
 * Drives row selection in the owner's table from mouse presses and shares the anchorRow and
 * rowSelecting fields with the panel. A plain press switches the table to single selection and
 * selects the row under the pointer. A press with Control or Shift switches it to
 * multiple-interval selection and re-adds the current rows. Release clears both flags.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

/**
 * Allow for multiple row selection in table on shift-click and control-click.
 */
final class RowSelectionMouseAdapter extends MouseAdapter {

	/** Set while a plain press is handled, cleared on release */
	private boolean armed = false;

	private BrowserPanel owner;

	RowSelectionMouseAdapter(BrowserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		if ((!e.isControlDown() && !e.isShiftDown()) && !armed) {
			armed = true;
			if (!owner.rowSelecting && owner.table.getSelectedRow() != -1) {
				owner.anchorRow = owner.table.getSelectedRow();
			}
			owner.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			int y = e.getY();
			int hgh = owner.table.getRowHeight();
			// The row is derived from the pointer height: with rows 20 pixels high, y = 45 gives
			// 45 / 20 = row 2; a y below the last row leaves anchorRow at -1.
			owner.anchorRow = y / hgh;
			if (owner.anchorRow != -1 && owner.anchorRow < owner.table.getRowCount()) {
				owner.table.addRowSelectionInterval(owner.anchorRow, owner.anchorRow);
			} else {
				owner.anchorRow = -1;
			}
			owner.rowSelecting = true;
		} else if (e.isControlDown() || e.isShiftDown()) {
			owner.rowSelecting = false;
			// The rows selected before the mode change are captured and added back one at a time
			// afterwards.
			int[] selnow = owner.table.getSelectedRows();
			owner.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			if (selnow.length != 0) {
				for (int i = 0; i < selnow.length; i++) {
					owner.table.addRowSelectionInterval(selnow[i], selnow[i]);
				}
			}
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		armed = false;
		owner.rowSelecting = false;
	}
}
