/*
 * On each mouse press, sets the owning ScheduleBlock's modified flag: true when Ctrl is held or
 * the session date is already in the past, otherwise false.
 */
package fr.ralvedor.tms.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

final class ExpiryCheckMouseListener extends MouseAdapter {
    private ScheduleBlock owner;

    ExpiryCheckMouseListener(ScheduleBlock owner) {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent event) {
        if (!event.isControlDown() && !owner.session.getDate().before(Calendar.getInstance().getTime())) {
            this.owner.modified = false;
            return;
        }
        this.owner.modified = true;
    }
}
