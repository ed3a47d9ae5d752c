/*
 * Adapts ScheduleBlock's formMouseClicked to a MouseAdapter, forwarding each mouse click event to
 * that owner.
 */
package fr.ralvedor.tms.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ScheduleBlockClickForwarder extends MouseAdapter {
    private ScheduleBlock owner;

    ScheduleBlockClickForwarder(ScheduleBlock owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        this.owner.formMouseClicked(event);
    }
}
