/*
 * Key of a schedule error, made of the source error's int id paired with the cinema id.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsHypervisorscheduleerrorPK {
    private int id;
    private String cinemaid;

    public TmsHypervisorscheduleerrorPK(int posScheduleErrorId, String cinemaId) {
        this.id = posScheduleErrorId;
        this.cinemaid = cinemaId;

    }

}
