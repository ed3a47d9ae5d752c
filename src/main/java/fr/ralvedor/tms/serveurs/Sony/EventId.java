package fr.ralvedor.tms.serveurs.Sony;

import fr.ralvedor.tms.serveurs.SerialValue;

/**
 * Id of one event (a CPL, a black gap or a nested SPL) in a Sony show playlist, built from its
 * position in the playlist.
 */
public final class EventId extends SerialValue {

    public EventId(String id) {
        super(id);
    }

    @Override
    public final String asText() {
        return (String) value;
    }

    @Override
    public final String toString() {
        return (String) value;
    }
}
