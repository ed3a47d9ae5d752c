/*
 * Carries a schedule UUID string from listPeriod, which builds it from reply bytes, to
 * getScheduleInfo, which accepts only this key type and sends the id back.
 */
package fr.ralvedor.tms.serveurs.doremi.imax;

import fr.ralvedor.tms.serveurs.TextHolder;

public final class ScheduleKey extends TextHolder {

    public ScheduleKey(String uuid) {
        super(uuid);
    }

    public String getScheduleId() {
        return (String) super.getValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return (String) value;
    }


    @Override
    public String getValue() {
        return (String) super.getValue();
    }
}
