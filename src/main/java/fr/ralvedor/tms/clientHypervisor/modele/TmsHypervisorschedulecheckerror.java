/*
 * Copies a ScheduleCheckItem into an error row for one cinema. Its key combines the item's id with
 * the cinema id, and the schedule id, SPL id, error text, CPL title, CPL id and room code are
 * copied as they come.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

import fr.ralvedor.tms.modele.ScheduleCheckItem;

public class TmsHypervisorschedulecheckerror {
    private TmsHypervisorschedulecheckerrorPK tmsHypervisorschedulecheckerrorPK;
    private String scheduleid;
    private String splid;
    private String error;
    private String cpltitle;
    private String cplid;
    private String codesalle;


    public TmsHypervisorschedulecheckerror(String cinemaId, ScheduleCheckItem scheduleCheckItem) {
        // The cinema id comes from the caller rather than the item, and is stored only inside the
        // key.
        tmsHypervisorschedulecheckerrorPK = new TmsHypervisorschedulecheckerrorPK(scheduleCheckItem.getId(), cinemaId);
        this.scheduleid = scheduleCheckItem.getScheduleId();
        this.splid = scheduleCheckItem.getSplId();
        this.error = scheduleCheckItem.getError();
        this.cpltitle = scheduleCheckItem.getCplTitle();
        this.cplid = scheduleCheckItem.getCplId();
        this.codesalle = scheduleCheckItem.getCodeSalle();
    }
}
