package fr.ralvedor.tms.modele;

/**
 * Objet métier permettent d'associer un objet à un élément sélectionnable ou
 * non.
 *
 */
public final class SelectableValue implements Comparable
{

    /**
     * Si la valeur est selectionnée
     */
    private boolean selected;

    /**
     * Objet associé à cette valeur
     */
    private Object  value;

    /**
     * Constructeur de la valeur selectionnable
     *
     * @param value Objet à associer à cette valeur
     */
    public SelectableValue(final Object value)
    {
        this.value = value;
    }

    /**
     * Indique si l'élement est sélectionné ou non
     *
     * @return Vrai si sélectionné sinon faux
     */
    public boolean isSelected()
    {
        return selected;
    }

    /**
     * @return l'objet associé à la valeur selectionnable
     */
    public Object getValue()
    {
        return value;
    }

    /**
     * Permet d'indiquer si cette valeur est sélectionné ou non
     *
     * @param selected Vrai si sélectionné sinon faux
     */
    public void setSelected(final boolean selected)
    {
        this.selected = selected;
    }

    /**
     * @return le libellé de la valeur
     */
    public String getLabel()
    {
        // Requires a non-null value, otherwise it throws a NullPointerException.
        return value.toString();
    }

    /**
     * Comparer deux valeurs sélectionnables
     *
     * @param obj Objet comparé souhaité
     *
     * @return entier identifiant la comparaison
     */
    public int compareTo(final Object obj)
    {
        // Orders by the wrapped value's toString ignoring case. A null or foreign object gives -1.
        if (obj == null) { return -1; }
        if (!(obj instanceof SelectableValue)) { return -1; }
        // Both wrapped values must be non-null, or toString throws before the null check applies.
        if (this.value.toString() == null || ((SelectableValue)obj).value.toString() == null) { return -1; }
        return this.value.toString().compareToIgnoreCase(((SelectableValue)obj).value.toString());
    }
}
