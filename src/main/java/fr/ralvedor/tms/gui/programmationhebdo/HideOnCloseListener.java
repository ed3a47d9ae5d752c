/*
 * Hides the owning dialog when its window is closing, without confirming, so the modal wait ends
 * and the getters report nothing unless confirm was pressed.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class HideOnCloseListener extends WindowAdapter {
    
    private WeeklyDeleteDialog owner;
    
    HideOnCloseListener(WeeklyDeleteDialog o) {
        owner = o;
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
        owner.setVisible(false);
    }
    
}
