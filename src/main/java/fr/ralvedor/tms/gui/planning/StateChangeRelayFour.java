/*
 * Relays every ChangeEvent it receives to the static SchedulePanel2.timeChanged, together with the
 * panel fixed at construction; it behaves exactly like the other StateChangeRelay classes.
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
final class StateChangeRelayFour implements ChangeListener {
    private SchedulePanel2 owner;

    StateChangeRelayFour(SchedulePanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        SchedulePanel2.timeChanged(this.owner, evt);
    }
}
