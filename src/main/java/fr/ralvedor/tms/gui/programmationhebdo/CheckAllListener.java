/*
 * Handles the check-all button by passing the owning dialog's listPanel to
 * GuiUtils.setCheckBoxesSelected with true; that panel holds either the day boxes or the room
 * boxes, depending on the dialog's mode.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.GuiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CheckAllListener implements ActionListener {

    private WeeklyDeleteDialog owner;
    
    CheckAllListener(WeeklyDeleteDialog o) {
        owner = o;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        GuiUtils.setCheckBoxesSelected(owner.listPanel, true, false);
    }
}
