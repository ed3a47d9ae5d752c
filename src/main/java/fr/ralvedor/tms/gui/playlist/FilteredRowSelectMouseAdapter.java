/*
 * Turns a plain press on the owner's tree table into a single-row selection and the row's index in
 * focusRow. A Ctrl or Shift press switches the table to multiple-interval selection and keeps the
 * rows already selected. pressHandled lets the plain branch run once per press-release cycle, and
 * mouseReleased clears it together with the owner's treePlainPressed flag.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ListSelectionModel;

/**
 * Same press handling as RowSelectMouseAdapter, for the tree table, with focusRow and
 * treePlainPressed as its state.
 */
final class FilteredRowSelectMouseAdapter extends MouseAdapter {

    private boolean pressHandled = false;

    private PlaylistPanel owner;

    FilteredRowSelectMouseAdapter(final PlaylistPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(final MouseEvent evt) {
        // A plain press is handled only if no earlier press is still pending; a modified press
        // goes to the else branch every time.
        if (!evt.isControlDown() && !evt.isShiftDown() && !this.pressHandled) {
            // With an empty tree table nothing changes, and pressHandled stays false.
            if (this.owner.treeTable.getRowCount() > 0) {
                this.pressHandled = true;

                if (!this.owner.treePlainPressed) {
                    if (this.owner.treeTable.getSelectedRow() != -1) {
                        this.owner.focusRow = this.owner.treeTable.getSelectedRow();
                    }
                }

                this.owner.treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                // The row is the press height divided by a uniform row height: y = 95 with
                // 20-pixel rows gives view row 4.
                int y = evt.getY();
                int rowHeight = this.owner.treeTable.getRowHeight();

                this.owner.focusRow = (y / rowHeight);

                // In single-selection mode, adding an interval replaces the selection, so only
                // focusRow ends up selected; a press below the last row leaves focusRow at -1.
                if ((this.owner.focusRow != -1) && (this.owner.focusRow < this.owner.treeTable.getRowCount())) {
                    this.owner.treeTable.addRowSelectionInterval(this.owner.focusRow, this.owner.focusRow);
                } else {
                    this.owner.focusRow = -1;
                }

                this.owner.treePlainPressed = true;
            }
        } else if (evt.isControlDown() || evt.isShiftDown()) {

            this.owner.treePlainPressed = false;

            int[] selection = this.owner.treeTable.getSelectedRows();

            // The rows read just before are added back so the
            // change of mode does not lose them.
            this.owner.treeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            if (selection.length != 0) {
                for (int i = 0; i < selection.length; i++) {
                    this.owner.treeTable.addRowSelectionInterval(selection[i], selection[i]);
                }
            }
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent evt) {
        // Resets both flags so the next plain press is handled again.
        this.pressHandled = false;
        this.owner.treePlainPressed = false;
    }
}
