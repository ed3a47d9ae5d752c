/*
 * Handles the uncheck-all button by passing the owning dialog's listPanel to
 * GuiUtils.setCheckBoxesSelected with false; that panel holds either the day boxes or the room
 * boxes, depending on the dialog's mode.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.tms.util.GuiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UncheckAllListener implements ActionListener {

    private WeeklyDeleteDialog owner;
    
    UncheckAllListener(WeeklyDeleteDialog o) {
        owner = o;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        GuiUtils.setCheckBoxesSelected(owner.listPanel, false, false);
    }
    
}
