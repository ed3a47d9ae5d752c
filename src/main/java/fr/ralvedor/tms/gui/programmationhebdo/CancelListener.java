/*
 * Handles the cancel button by calling the owning dialog's onToggle(false), which hides it and
 * leaves any earlier confirmation unchanged.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
    
    private WeeklyDeleteDialog owner;
    
    CancelListener(WeeklyDeleteDialog o) {
        owner = o;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onToggle(false);
    }
    
}
