package fr.ralvedor.tms.clientHypervisor.modele;

/**
 * Holds id, idtms, cinemaid and nom as passed to the constructor.
 */
public class TmsTrigger {

    private Integer id=null;
    private String idtms;
    private String cinemaid;
    private String nom;

    public TmsTrigger(Integer id, String idtms, String cinemaid, String nom) {
        this.id = id;
        this.idtms = idtms;
        this.cinemaid = cinemaid;
        this.nom = nom;
    }
}
