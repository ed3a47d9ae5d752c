/*
 * Handles the confirm button by calling the owning dialog's onToggle(true), which marks it
 * confirmed and hides it, so its getters return the user's choices.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {
    
    private WeeklyDeleteDialog owner;
    
    ConfirmListener(WeeklyDeleteDialog o) {
        owner = o;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onToggle(true);
    }
    
}
