/*
 * Routes action events from a listener registration to the owning CalibrationDialog2's validate
 * handler.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionForwarderB implements ActionListener {

    private CalibrationDialog2 owner;

    /**
     * A null owner is accepted here but throws a NullPointerException on the first event.
     */
    OwnerActionForwarderB(CalibrationDialog2 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Passes the event unchanged to the owner's validateButtonActionPerformed handler.
        owner.validateButtonActionPerformed(ae);
    }
}
