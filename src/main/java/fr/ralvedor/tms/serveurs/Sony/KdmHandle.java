package fr.ralvedor.tms.serveurs.Sony;

import fr.ralvedor.tms.serveurs.LabelValue;

/**
 * KDM on a Sony server, by its id without the "urn:uuid:" prefix.
 */
public final class KdmHandle extends LabelValue {

    public KdmHandle(String kdmId) {
        super(kdmId);
    }

    @Override
    public final String toString() {
        return (String) value;
    }
}
