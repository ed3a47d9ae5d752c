package fr.ralvedor.tms.serveurs.dolby;

import fr.ralvedor.tms.serveurs.TextHolder;

/**
 * Identifier of a schedule on a Dolby SMI server; it is the session of the schedule entries that
 * the server lists and the key that sendTo deletes.
 */
public final class SmiScheduleId extends TextHolder {

    public SmiScheduleId(String scheduleId) {
        super(scheduleId);
    }

    public final String getText() {
        return (String) getValue();
    }
}
