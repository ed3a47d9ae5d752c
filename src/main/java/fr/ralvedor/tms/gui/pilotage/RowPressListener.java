package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ListSelectionModel;

/**
 * pressed blocks a second plain-click pass until mouseReleased resets it, and loading stays true
 * from a plain press until release or a Ctrl/Shift press.
 */
final class RowPressListener extends MouseAdapter {
    private boolean pressed = false;
    private AutomationTaskPanel owner;

    RowPressListener(AutomationTaskPanel panel) {
        owner = panel;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        if (!e.isControlDown() && !e.isShiftDown() && !pressed) {
            // Plain click: single selection of the row under the cursor
            if (owner.actionTable.getRowCount() > 0) {
                pressed = true;
                // The table's previous selection is kept only when loading is false. It is
                // overwritten at once by the row under the cursor.
                if (!owner.loading && owner.actionTable.getSelectedRow() != -1) {
                    owner.selectedActionIndex = owner.actionTable.getSelectedRow();
                }
                // JTable clears the current selection when the mode changes, so only the clicked
                // row ends up selected.
                owner.actionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                int y = e.getY();
                int rowHeight = owner.actionTable.getRowHeight();
                // Rows are assumed to share one height. For example, y = 95 with 30-pixel rows
                // gives row 3. A click below the last row gives -1.
                owner.selectedActionIndex = y / rowHeight;
                if (owner.selectedActionIndex != -1 && owner.selectedActionIndex < owner.actionTable.getRowCount()) {
                    owner.actionTable.addRowSelectionInterval(owner.selectedActionIndex, owner.selectedActionIndex);
                } else {
                    owner.selectedActionIndex = -1;
                }
                owner.loading = true;
            }
        } else if (e.isControlDown() || e.isShiftDown()) {
            // Ctrl or Shift: switch to multiple selection, keeping the current rows
            owner.loading = false;
            // The rows are read before setSelectionMode, which clears the selection. The loop
            // then re-adds them under MULTIPLE_INTERVAL_SELECTION.
            int[] indices = owner.actionTable.getSelectedRows();
            owner.actionTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            if (indices.length != 0) {
                for (int i = 0; i < indices.length; i++) {
                    owner.actionTable.addRowSelectionInterval(indices[i], indices[i]);
                }
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        pressed = false;
        owner.loading = false;
    }
}
