/*
 * Pair of an id and a cinemaid, both strings, used as the key field of TmsProjectordata.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsProjectordataPK {

    private String id;
    private String cinemaid;

    public TmsProjectordataPK(String id, String cinemaid) {
        this.id=id;
        this.cinemaid=cinemaid;
    }
}
