/*
 * Head-office key made of a cinema id and a CPL id, of which only the CPL id can be read back.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsCplheadofficePK {
    private String cinemaid;
    private String cplid;

    public TmsCplheadofficePK(String cinemaId, String cplId) {
        this.cinemaid = cinemaId;
        this.cplid = cplId;
    }

    public final String getCplId() {
        return cplid;
    }
}
