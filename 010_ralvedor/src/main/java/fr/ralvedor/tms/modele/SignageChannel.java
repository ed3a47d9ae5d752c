package fr.ralvedor.tms.modele;

/**
 * Chaine d'affichage dynamique.
 */
public class SignageChannel {

    private String id;


    public final String getId() {
        return id;
    }
}
