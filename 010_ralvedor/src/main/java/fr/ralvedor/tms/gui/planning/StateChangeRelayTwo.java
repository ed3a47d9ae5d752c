package fr.ralvedor.tms.gui.planning;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Forwards {@code stateChanged} back to
 * {@code SchedulePanel2.handleStateChange}.
 *
 * @see SchedulePanel2#handleStateChange(SchedulePanel2, ChangeEvent)
 */
final class StateChangeRelayTwo implements ChangeListener {
    private SchedulePanel2 owner;

    StateChangeRelayTwo(SchedulePanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void stateChanged(ChangeEvent evt) {
        // Same routing as the other relays: one static handler receives both the owning panel and
        // the change event.
        SchedulePanel2.handleStateChange(this.owner, evt);
    }
}
