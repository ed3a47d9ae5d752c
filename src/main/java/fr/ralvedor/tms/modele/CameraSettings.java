/*
 * Takes a snapshot of five camera display values when built from a CamerasConfiguration. The
 * fields are primitives copied once, so later changes to that configuration are not seen here, and
 * the setters change only this copy.
 */
package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.CamerasConfiguration;

/**
 * Affichage des cameras IP : onglet visible, colonnes et lignes de la grille, numero de salle et
 * heure affiches.
 */
public class CameraSettings {

    private boolean enabled;  // onglet affiche
    private int count;  // colonnes
    private int limit;  // lignes
    private boolean active;  // numero de salle affiche
    private boolean mirrored;  // heure affichee

    /**
     * This constructor is the only way in, so an instance always starts from a configuration. No
     * value is checked, so zero or negative column and row counts are kept as given.
     */
    public CameraSettings(CamerasConfiguration configuration) {
        this.enabled = configuration.getDisplayTab();
        this.count = configuration.getNbColumns();
        this.limit = configuration.getNbRows();
        this.active = configuration.getDisplayScreenNumber();
        this.mirrored = configuration.getDisplayTime();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getLimit() {
        return limit;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isMirrored() {
        return mirrored;
    }

    public final void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

}
