/*
 * Composite key made of three strings, id, cinemaid and codesalle, set once. Unlike TmsSallePK,
 * codesalle is a String here. Getters cover the id and codesalle but not cinemaid.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsSchedulePK {

    private String id;
    private String cinemaid;
    private String codesalle;

    public TmsSchedulePK(String id, String cinemaid, String codesalle) {
        this.id = id;
        this.cinemaid = cinemaid;
        this.codesalle = codesalle;
    }

    public final String getScheduleId() {
        return id;
    }

    public final String getCodesalle() {
        return codesalle;
    }
}
