/*
 * Composite key of a room, made of a cinemaid string and an int code; only the cinemaid has a
 * getter.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsSallePK {

    private String cinemaid;
    private int codesalle;

    public TmsSallePK(String cinemaid, int codesalle) {
        this.cinemaid = cinemaid;
        this.codesalle = codesalle;
    }

    public final String getCinemaid() {
        return cinemaid;
    }
}
