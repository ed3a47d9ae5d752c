package fr.ralvedor.tms.modele;

/**
 * Regle d'alerte.
 */
public class AlertRule {

    private String id;


    public final String getId() {
        return id;
    }
}
