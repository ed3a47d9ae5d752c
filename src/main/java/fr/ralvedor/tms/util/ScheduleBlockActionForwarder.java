/*
 * Adapts ScheduleBlock's deleteItemActionPerformed to ActionListener, so a Swing component can
 * pass its action event straight to that method.
 */
package fr.ralvedor.tms.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScheduleBlockActionForwarder implements ActionListener {
    private ScheduleBlock owner;

    ScheduleBlockActionForwarder(ScheduleBlock owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        this.owner.deleteItemActionPerformed(event);
    }
}
