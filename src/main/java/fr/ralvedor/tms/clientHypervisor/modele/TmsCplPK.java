/*
 * Composite key of a cinema id and a CPL id, both read-only after construction.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsCplPK {
    private String cinemaid;
    private String cplid;

    public TmsCplPK(String cinemaId, String cplId) {
        this.cinemaid = cinemaId;
        this.cplid = cplId;
    }

    public final String getCinemaId() {
        return this.cinemaid;
    }

    public final String getCplId() {
        return this.cplid;
    }
}
