/*
 * Routes action events from a listener registration to the owning CalibrationDialog2's launch
 * handler.
 */
package fr.ralvedor.assistant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionForwarderA implements ActionListener {

    private CalibrationDialog2 owner;

    /**
     * A null owner is accepted here but throws a NullPointerException on the first event.
     */
    OwnerActionForwarderA(CalibrationDialog2 owner) {
        this.owner = owner;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // Passes the event unchanged to the owner's launchButtonActionPerformed handler.
        owner.launchButtonActionPerformed(ae);
    }
}
