/*
 * Holds an icon and the text shown with it, both fixed at construction since neither field has a
 * setter.
 */
package fr.ralvedor.tms.modele;

import javax.swing.ImageIcon;

/**
 * Une icone d'etat et son libelle (info-bulle).
 */
public class IconLabel {

    private ImageIcon icon;
    private String label;

    public IconLabel(ImageIcon icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    public final ImageIcon getIcon() {
        return icon;
    }

    public final String getLabel() {
        return label;
    }

}
