/*
 * Adapts ScheduleBlock's formComponentResized to a ComponentAdapter, forwarding each resize event
 * of the listened component to that owner.
 */
package fr.ralvedor.tms.util;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ScheduleBlockResizeForwarder extends ComponentAdapter {
    private ScheduleBlock owner;

    ScheduleBlockResizeForwarder(ScheduleBlock owner) {
        this.owner = owner;
    }

    @Override
    public final void componentResized(ComponentEvent event) {
        this.owner.formComponentResized(event);
    }
}
