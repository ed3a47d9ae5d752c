/*
 * Key of a schedule check error, made of the checker item's int id combined with the cinema id.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsHypervisorschedulecheckerrorPK {
    private int id;
    private String cinemaid;

    public TmsHypervisorschedulecheckerrorPK(int scheduleCheckerItemId, String cinemaid) {
        this.id = scheduleCheckerItemId;
        this.cinemaid = cinemaid;
    }
}
