/*
 * Mouse handler for the owner's plain table. A plain press selects the single row under the
 * pointer and records it in the owner's selectedRow. A Ctrl or Shift press switches to
 * multiple-interval selection and keeps the current rows. pressHandled and the owner's
 * tablePlainPressed are set by a plain press and cleared on release.
 */
package fr.ralvedor.tms.gui.playlist;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ListSelectionModel;

final class RowSelectMouseAdapter extends MouseAdapter {

    private boolean pressHandled = false;

    private PlaylistPanel owner;

    RowSelectMouseAdapter(final PlaylistPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(final MouseEvent evt) {
        // Unlike the tree-table adapter, there is no row-count check; with an empty table the
        // computed row fails the bounds test and selectedRow becomes -1.
        if (!evt.isControlDown() && !evt.isShiftDown() && !this.pressHandled) {

            this.pressHandled = true;

            if (!this.owner.tablePlainPressed) {
                if (this.owner.table.getSelectedRow() != -1) {
                    this.owner.selectedRow = this.owner.table.getSelectedRow();
                }
            }

            this.owner.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            int y = evt.getY();
            int rowHeight = this.owner.table.getRowHeight();

            // The view index comes from uniform row heights: y = 47 with 16-pixel rows gives 47 /
            // 16 = 2.
            this.owner.selectedRow = (y / rowHeight);

            if ((this.owner.selectedRow != -1) && (this.owner.selectedRow < this.owner.table.getRowCount())) {
                this.owner.table.addRowSelectionInterval(this.owner.selectedRow, this.owner.selectedRow);
            } else {
                this.owner.selectedRow = -1;
            }

            this.owner.tablePlainPressed = true;
        } else if (evt.isControlDown() || evt.isShiftDown()) {

            this.owner.tablePlainPressed = false;

            int[] selection = this.owner.table.getSelectedRows();

            // The rows read just before are added back so the
            // change of mode does not lose them.
            this.owner.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            if (selection.length != 0) {
                for (int i = 0; i < selection.length; i++) {
                    this.owner.table.addRowSelectionInterval(selection[i], selection[i]);
                }
            }
        }
    }

    @Override
    public final void mouseReleased(final MouseEvent evt) {
        // Clearing pressHandled lets the next plain press through.
        this.pressHandled = false;
        this.owner.tablePlainPressed = false;
    }
}
