package fr.ralvedor.tms.serveurs.dolby;

import fr.ralvedor.tms.serveurs.LabelValue;

/**
 * Identifier (UUID text, without urn:uuid:) of a KDM stored on a Dolby SMI server.
 */
public final class SmiKdmId extends LabelValue {

    public SmiKdmId(String kdmId) {
        super(kdmId);
    }

    @Override
    public final String toString() {
        return (String) value;
    }
}
