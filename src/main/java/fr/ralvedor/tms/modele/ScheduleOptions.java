/*
 * Mutable holder for a schedule's enabled flag and time. Its dirty flag changes only through
 * setDirty; the other setters never mark it.
 */
package fr.ralvedor.tms.modele;

import java.util.Calendar;

public final class ScheduleOptions {

    /**
     * Boxed Boolean, so it stays null until setEnabled is called.
     */
    private Boolean enabled;
    private Calendar scheduledTime;
    private boolean dirty = false;

    public final Boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public final Calendar getScheduledTime() {
        return scheduledTime;
    }

    public final void setScheduledTime(Calendar scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public final boolean isDirty() {
        return dirty;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
