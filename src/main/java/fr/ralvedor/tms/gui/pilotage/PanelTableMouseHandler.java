/*
 * Mouse handler for the owner's entry table that chooses the selection mode from the modifier keys
 * and keeps the owner's selectedTaskIndex and checked flag in step with the click. A plain press
 * switches the table to single selection and selects the row under the pointer. A Ctrl or Shift
 * press switches to multiple-interval selection and keeps the rows already chosen. The clickArmed
 * flag, cleared on release, lets only the first plain press of each press-release pair act.
 */
package fr.ralvedor.tms.gui.pilotage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.ListSelectionModel;

final class PanelTableMouseHandler extends MouseAdapter {

    private AutomationTaskPanel owner;
    private boolean clickArmed;

    PanelTableMouseHandler(AutomationTaskPanel owner) {
        this.clickArmed = false;
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        int idx;
        if (!evt.isControlDown() && !evt.isShiftDown() && !clickArmed) {
            clickArmed = true;
            if (!owner.checked && owner.entryTable.getSelectedRow() != -1) {
                owner.selectedTaskIndex = owner.entryTable.getSelectedRow();
            }
            owner.entryTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The row comes from the pointer's pixel offset, so every row is taken to share one
            // height; for example, y 47 with row height 16 gives row 2.
            idx = evt.getY() / owner.entryTable.getRowHeight();
            owner.selectedTaskIndex = idx;
            // A click below the last row gives an index at or past the row count, which becomes -1
            // and adds no selection.
            if (owner.selectedTaskIndex == -1 || owner.selectedTaskIndex >= owner.entryTable.getRowCount()) {
                owner.selectedTaskIndex = -1;
            } else {
                owner.entryTable.addRowSelectionInterval(owner.selectedTaskIndex, owner.selectedTaskIndex);
            }
            owner.checked = true;
        } else if (evt.isControlDown() || evt.isShiftDown()) {
            owner.checked = false;
            int sels[] = owner.entryTable.getSelectedRows();
            owner.entryTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            if (sels.length != 0) {
                for (int k = 0; k < sels.length; k++) {
                    owner.entryTable.addRowSelectionInterval(sels[k], sels[k]);
                }
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        // Disarms the handler so the next plain press acts again, and clears the owner's checked
        // flag.
        clickArmed = false;
        owner.checked = false;
    }
}
