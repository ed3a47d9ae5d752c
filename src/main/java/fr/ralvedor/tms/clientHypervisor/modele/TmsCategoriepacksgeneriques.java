/*
 * Generic pack category for one cinema, holding its composite key, a name and a selected flag, all
 * set through the constructor.
 */
package fr.ralvedor.tms.clientHypervisor.modele;

public class TmsCategoriepacksgeneriques {
    protected TmsCategoriepacksgeneriquesPK tmsCategoriepacksgeneriquesPK;
    private String idtms;
    private String nom;
    private Boolean selectionne;


    public TmsCategoriepacksgeneriques(TmsCategoriepacksgeneriquesPK tmsCategoriepacksgeneriquesPK, String nom, Boolean selectionne) {
        this.tmsCategoriepacksgeneriquesPK=tmsCategoriepacksgeneriquesPK;
        this.idtms=idtms;
        this.nom=nom;
        this.selectionne=selectionne;
    }


}
