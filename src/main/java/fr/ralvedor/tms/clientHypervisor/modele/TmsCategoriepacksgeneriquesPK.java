/*
 * Composite key for a generic pack category, made of its id plus the owning cinema id.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsCategoriepacksgeneriquesPK {
    private String id;
    private String cinemaid;

    public TmsCategoriepacksgeneriquesPK(String id, String cinemaid) {
        this.id = id;
        this.cinemaid = cinemaid;
    }
}
