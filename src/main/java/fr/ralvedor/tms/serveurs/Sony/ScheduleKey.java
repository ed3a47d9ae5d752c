package fr.ralvedor.tms.serveurs.Sony;

import fr.ralvedor.tms.serveurs.TextHolder;

/**
 * Id of a schedule entry on a Sony server, as given by /show/schedule/info/list and used by
 * /show/schedule/manage/deletebyId.
 */
public final class ScheduleKey extends TextHolder {

    public ScheduleKey(String scheduleId) {
        super(scheduleId);
    }

    @Override
    public final String toString() {
        return (String) value;
    }
}
