package fr.ralvedor.tms.gui.design;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;

/**
 * Allow for multiple row selection in tree table on shift-click
 * and control-click.
 * 
 * This code is completely analogous to RowSelectionMouseAdapter
 * except for the check that there are any rows at all.
 */
final class GuardedRowSelectionMouseAdapter extends MouseAdapter {

	/** Set while a plain press is handled, cleared on release */
	private boolean armed = false;

	private BrowserPanel owner;

	GuardedRowSelectionMouseAdapter(BrowserPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		if ((!e.isControlDown() && !e.isShiftDown()) && !armed) {
			// With no rows there is nothing to select, and armed stays clear so the next press
			// tries again.
			if (owner.treeTable.getRowCount() <= 0) {
				return;
			}
			armed = true;
			if (!owner.treeRowSelecting && owner.treeTable.getSelectedRow() != -1) {
				owner.treeAnchorRow = owner.treeTable.getSelectedRow();
			}
			owner.treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			int y = e.getY();
			int hgh = owner.treeTable.getRowHeight();
			// This uses the same arithmetic as the plain table: y 45 with row height 20 gives row
			// 2, and a row past the last clears the anchor.
			owner.treeAnchorRow = y / hgh;
			if (owner.treeAnchorRow != -1 && owner.treeAnchorRow < owner.treeTable.getRowCount()) {
				owner.treeTable.addRowSelectionInterval(owner.treeAnchorRow, owner.treeAnchorRow);
			} else {
				owner.treeAnchorRow = -1;
			}
			owner.treeRowSelecting = true;
		} else if (e.isControlDown() || e.isShiftDown()) {
			owner.treeRowSelecting = false;
			int[] selnow = owner.treeTable.getSelectedRows();
			owner.treeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			if (selnow.length != 0) {
				for (int i = 0; i < selnow.length; i++) {
					owner.treeTable.addRowSelectionInterval(selnow[i], selnow[i]);
				}
			}
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		armed = false;
		// Release always clears both flags, even after the early return on an empty tree table.
		owner.treeRowSelecting = false;
	}
}
