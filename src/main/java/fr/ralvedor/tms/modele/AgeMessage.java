package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.DisplayRatingCriteria;

/**
 * Critere d'age d'un film pour les afficheurs : la classification, s'il faut afficher quand il n'y en
 * a pas, et le mot-cle a afficher.
 */
public class AgeMessage {

    private String rating;
    private boolean displayIfNothing;
    private String keyWord;

    public AgeMessage(String rating, boolean displayIfNothing, String keyWord) {
        this.rating = rating;
        this.displayIfNothing = displayIfNothing;
        this.keyWord = keyWord;
    }

    public AgeMessage(DisplayRatingCriteria criteria) {
        this(criteria.getRating(), criteria.getDisplayIfNothing(), criteria.getKeyWord());
    }

    public final String getRating() {
        return rating;
    }

    public final boolean isDisplayIfNothing() {
        return displayIfNothing;
    }

    public final String getKeyWord() {
        return keyWord;
    }

    @Override
    public String toString() {
        return rating;
    }

}
