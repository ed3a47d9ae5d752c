package fr.ralvedor.tms.modele;

/**
 * Reglages du site (module actif ou non).
 */
public class SiteSettings {

    private boolean enabled;


    public final boolean isEnabled() {
        return enabled;
    }
}
