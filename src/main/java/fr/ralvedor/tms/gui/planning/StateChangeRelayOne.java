/*
 * Passes each state change straight to SchedulePanel2.timeChanged along with the owner given to
 * the constructor, so all four relay classes reach the same shared handler.
 */
package fr.ralvedor.tms.gui.planning;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards {@code stateChanged} back to
 * {@code SchedulePanel2.timeChanged}.
 *
 * @see SchedulePanel2#timeChanged(SchedulePanel2, ChangeEvent)
 */
final class StateChangeRelayOne implements ChangeListener {
    private SchedulePanel2 owner;

    StateChangeRelayOne(SchedulePanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        SchedulePanel2.timeChanged(this.owner, evt);
    }
}
