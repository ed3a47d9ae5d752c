/*
 * Copies a PosScheduleError into an error row for one cinema. The key pairs the error's id with
 * the caller's cinema id, and the uniqueposid, error text, date string and room code are copied
 * unchanged.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import fr.ralvedor.tms.modele.PosScheduleError;

public class TmsHypervisorscheduleerror {
    private TmsHypervisorscheduleerrorPK tmsHypervisorscheduleerrorPK;
    private String uniqueposid;
    private String error;
    private String date;
    private String codesalle;


    public TmsHypervisorscheduleerror(String cinemaId, PosScheduleError posScheduleError) {
        // The item must be non-null, since its id is read before any other field.
        tmsHypervisorscheduleerrorPK = new TmsHypervisorscheduleerrorPK(posScheduleError.getId(), cinemaId);
        this.uniqueposid = posScheduleError.getUniquePosId();
        this.error = posScheduleError.getError();
        this.date = posScheduleError.getDate();
        this.codesalle = posScheduleError.getCodeSalle();
    }

}
