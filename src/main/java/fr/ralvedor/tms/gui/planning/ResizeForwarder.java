package fr.ralvedor.tms.gui.planning;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards component-resize events back to the owning
 * {@code SchedulePanel2}'s static handler.
 *
 * @see SchedulePanel2#calendarResized(SchedulePanel2, ComponentEvent)
 */
final class ResizeForwarder extends ComponentAdapter {
    private SchedulePanel2 owner;

    ResizeForwarder(SchedulePanel2 owner) {
        super();
        this.owner = owner;
    }

    /**
     * Only resizes are forwarded; moved, shown and hidden events fall through to
     * ComponentAdapter's empty defaults.
     */
    @Override
    public final void componentResized(ComponentEvent evt) {
        SchedulePanel2.calendarResized(this.owner, evt);
    }
}
