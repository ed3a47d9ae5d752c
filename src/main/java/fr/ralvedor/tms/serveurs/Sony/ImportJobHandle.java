package fr.ralvedor.tms.serveurs.Sony;

import fr.ralvedor.tms.serveurs.BaseValue;

/**
 * DCP import job of a Sony server, by the job id that the server returned for CPLImport.
 */
public final class ImportJobHandle extends BaseValue {

    public ImportJobHandle(String jobId) {
        super(jobId);
    }

    public final String getId() {
        return (String) getValue();
    }

    @Override
    public final String toString() {
        return (String) getValue();
    }
}
