package fr.ralvedor.tms.modele;

/**
 * Ecran d'affichage dynamique : identifiant, groupe et modele.
 */
public class SignageScreen {

    private String id;
    private String group;
    private String model;


    public final String getId() {
        return id;
    }

    public final String getGroup() {
        return group;
    }

    public final String getModel() {
        return model;
    }
}
