/*
 * Has no logic of its own: stateChanged hands the event and the owning SchedulePanel2, set once in
 * the constructor, to the static timeChanged method.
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
final class StateChangeRelayThree implements ChangeListener {
    private SchedulePanel2 owner;

    StateChangeRelayThree(SchedulePanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        SchedulePanel2.timeChanged(this.owner, evt);
    }
}
