package fr.ralvedor.tms.gui.planning;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards {@code actionPerformed} to the owning panel's static
 * {@code startDateChanged} handler.
 *
 * @see SchedulePanel2#startDateChanged(SchedulePanel2, ActionEvent)
 */
final class ActionForwarder implements ActionListener {
    private SchedulePanel2 owner;

    ActionForwarder(SchedulePanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Every action event goes to one static handler, which receives the owning panel as an
        // explicit argument.
        SchedulePanel2.startDateChanged(this.owner, evt);
    }
}
