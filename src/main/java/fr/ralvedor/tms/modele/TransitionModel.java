package fr.ralvedor.tms.modele;

import fr.ralvedor.webservice.tablettes.modele.DisplayTransition;
import fr.ralvedor.tms.util.TextUtils;

/**
 * Transition d'afficheur : nom, type (libelle), utilisable en entree (visible) et en sortie
 * (enabled), duree (order).
 */
public class TransitionModel {

    private String label;
    private String name;
    private boolean visible;  // transition d'entree
    private boolean enabled;  // transition de sortie
    private Integer order;  // duree

    public TransitionModel(String name, String label, boolean visible, boolean enabled) {
        this.label = label;
        this.name = name;
        this.visible = visible;
        this.enabled = enabled;
    }

    // Copie recue du service des tablettes : nom et type y sont encodes en Base64
    public TransitionModel(DisplayTransition transition) {
        this(TextUtils.base64Decode(transition.getName()), TextUtils.base64Decode(transition.getType()),
                transition.isInTransition(), transition.isOutTransition());
        this.order = transition.getTransitionDuration();
    }

    public final String getLabel() {
        return label;
    }

    public final String getName() {
        return name;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Integer getOrder() {
        return order;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    // Une transition est reconnue par son type, seul retenu dans la region d'un design
    @Override
    public boolean equals(Object other) {
        return other instanceof TransitionModel && java.util.Objects.equals(label, ((TransitionModel) other).label);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(label);
    }

    @Override
    public String toString() {
        return label;
    }

}
