/*
 * A thin ChangeListener that passes the owner stored at construction and the event to
 * SchedulePanel2.timeChanged, matching the other three relay classes line for line.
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
final class StateChangeRelayTwo implements ChangeListener {
    private SchedulePanel2 owner;

    StateChangeRelayTwo(SchedulePanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        SchedulePanel2.timeChanged(this.owner, evt);
    }
}
